/*
 * Presents a filtered, sortable view of a delegate list model by keeping a list of delegate
 * positions rather than copying elements. The public type flags (szolg, partner, conto, corr, opr,
 * dpr, dn, car, path, pt) say what element class the delegate holds, and the public criteria
 * fields drive matching, so both must be set before setFilter or Sort is called. setFilter
 * rebuilds the position list from the delegate, Sort reorders that list by one column, and getSize
 * and getElementAt answer through it. remove, the refresh methods and the cut methods write back
 * into the delegate, which they cast to DefaultListModel so that setElementAt fires change events
 * that repaint the rows.
 */
package components;

import base.Devizak;
import base.FCar;
import base.FCommon;
import base.FConto;
import base.FCorrType;
import base.FDeviza;
import base.FOilPrice;
import base.FPartner;
import base.FPath;
import base.FSzolg;
import base.FVetTetel;

import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.ListModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

public class ListModelFilter extends AbstractListModelFilter {
  /**
   * Integer positions into the delegate in view order: view row i shows delegate element
   * indexList.get(i), so the list must be adjusted whenever the delegate shrinks or grows.
   */
  protected ArrayList indexList = new ArrayList();
  /**
   * Last object given to setFilter; for szolg and partner views it is a template whose string
   * fields must appear as case-insensitive substrings in each shown element.
   */
  protected Object filter;
  /**
   * Criteria for FConto rows, used only by the one-argument Hasonlo: each b-prefixed boolean turns
   * on one test, Tol and Ig are inclusive lower and upper date bounds, and an Ig of -32768 turns
   * the range into an exact match on Tol.
   */
  public String PartnerName;
  public short ReadyTol, ReadyIg, WriteTol, WriteIg, PayTol, PayIg;
  public boolean Printed, bprint, Storno, bstorno, Payed, bpayed, bready, bwrite, bpay, bpname, beuro, dn;
  public byte Euro;

  /**
   * Type flags: setFilter and Sort cast delegate elements according to whichever flags are true,
   * so a true flag must match the delegate's element class or the casts throw ClassCastException.
   */
  public boolean szolg = false;
  public boolean partner = false;
  public boolean conto = false;
  public boolean pt = false;
  public boolean corr = false;
  public boolean opr = false;
  public boolean car = false;
  public boolean path = false;
  public boolean dpr = false;

  /**
   * Kept here as well as in the superclass because remove, refresh, enterCut and partnerCut need
   * it as a DefaultListModel.
   */
  ListModel delegate;
  public ListModelFilter(ListModel delegate) {
    super(delegate);
    this.delegate = delegate;
    // intervalAdded appends only the event's first index, so one added row is shown at the end of
    // the view without being tested against the filter; contentsChanged and intervalRemoved take
    // no action, and removals are tracked through remove instead.
    addListDataListener(new ListDataListener() {
      public void intervalAdded(ListDataEvent e) {
        addNewElement(e.getIndex0());
      }

      public void contentsChanged(ListDataEvent e) {
        int t = 0;
      }

      public void intervalRemoved(ListDataEvent e) {
      }

    });

  }

  /**
   * Takes a view position, not a delegate index: it removes the mapped element from the delegate
   * first, then drops the view entry and shifts the remaining positions. Example: with indexList
   * [0,3,5], remove(1) deletes delegate row 3 and leaves [0,4].
   */
  public void remove(int index) {
    int deletedIndex = ((Integer) indexList.get(index)).intValue();
    ( (DefaultListModel) delegate).remove(deletedIndex);
    removeElement(index, index);

  }

  /**
   * Each pass reads and removes the entry at position index, so later entries slide into that slot
   * for the next pass. Every remaining position at or above the removed delegate index is lowered
   * by one so it still names the same element after the delegate shrank.
   */
  private void removeElement(int index, int index2) {
    for (int i1 = index; i1 <= index2; i1++) {
      int newIndex = ( (Integer) indexList.get(index)).intValue();
      indexList.remove(index);
      int old = 0;
      for (int i = 0; i < indexList.size(); i++) {
        old = ( (Integer) indexList.get(i)).intValue();
        if (old >= newIndex) {
          indexList.set(i, new Integer(old - 1));
        }
      }
    }
  }

  private void addNewElement(int index) {
    indexList.add(new Integer(index));
  }

  /**
   * Scans the delegate in order, so the result follows delegate order and any earlier Sort is
   * lost. For szolg and partner a null filter keeps every row; conto ignores the argument and
   * tests the public criteria fields; with none of these flags set the view comes out empty.
   */
  public synchronized void setFilter(Object filter) {
    this.filter = filter;
    indexList.clear();
    for (int z = 0; z < delegate.getSize(); z++) {
      Object o = delegate.getElementAt(z);
      if (szolg && (filter == null || Hasonlo(filter, o))) {
        indexList.add(new Integer(z));
      }
      if (partner && (filter == null || Hasonlo(filter, o))) {
        indexList.add(new Integer(z));
      }
      if (conto && Hasonlo(o)) {
        indexList.add(new Integer(z));
      }
    }
    // The event range ends at size, one past the last view row; refresh then re-sets each shown
    // delegate row so it repaints.
    fireContentsChanged(this, 0, indexList.size());
    refresh();
  }

  /**
   * Starts as a match and lets each enabled test clear it, so every enabled test must pass. The
   * Storno test passes when either Storno or helyesbit equals the wanted value. When bpname is
   * set, PartnerName must not be null, and the partner test is a case-insensitive substring check.
   */
  private boolean Hasonlo(Object elem) {
    FConto c=(FConto)elem;
    boolean x=true;
    if (bpayed && c.Payed!=Payed) x=false;
    if (bprint && c.Printed!=Printed) x=false;
    if (bstorno && (c.Storno!=Storno && c.helyesbit!=Storno)) x=false;
    if (beuro && c.Euro!=Euro) x=false;
    if (bpname && c.Partner.toLowerCase().indexOf(PartnerName.toLowerCase())<0) x=false;
    // an upper bound of -32768 means an exact date match
    if (bready) {
      if (ReadyIg==-32768)
        { if (ReadyTol!=c.ReadyDate) x=false;}
      else {
        // Both bounds are inclusive: with ReadyTol 10 and ReadyIg 20, dates 10 through 20 pass and
        // 9 or 21 fail.
        if (ReadyTol>c.ReadyDate || c.ReadyDate>ReadyIg) x=false;
      }
    }
    if (bwrite) {
      if (WriteIg==-32768)
        { if (WriteTol!=c.WriteDate) x=false;}
      else {
        if (WriteTol>c.WriteDate || c.WriteDate>WriteIg) x=false;
      }
    }
    if (bpay) {
      if (PayIg==-32768)
        { if (PayTol!=c.PayDate) x=false;}
      else {
        if (PayTol>c.PayDate || c.PayDate>PayIg) x=false;
      }
    }
    return x;
  }

  /**
   * Starts as no match: for FSzolg the name must contain the filter's name and the SZJ_Nr must
   * contain the filter's SZJ_Nr. For FPartner the name match is required and each of the seven
   * other fields can still clear it. All compared fields on both objects must be non-null.
   * Example: filter name "kft" matches element name "Alfa Kft" when the other filter fields also
   * occur.
   */
  private boolean Hasonlo(Object flt, Object elem) {
    boolean x = false;
    if (flt instanceof FSzolg) {
      FSzolg e = (FSzolg) elem;
      FSzolg f = (FSzolg) flt;
      if (e._Name.toLowerCase().indexOf(f._Name.toLowerCase()) >= 0) x = true;
      if (e._SZJ_Nr.toLowerCase().indexOf(f._SZJ_Nr.toLowerCase()) < 0) x = false;
      return x;
    }
    if (flt instanceof FPartner) {
      FPartner e = (FPartner) elem;
      FPartner f = (FPartner) flt;
      if (e._Name.toLowerCase().indexOf(f._Name.toLowerCase()) >= 0) x = true;
      if (e._City.toLowerCase().indexOf(f._City.toLowerCase()) < 0) x = false;
      if (e._Street.toLowerCase().indexOf(f._Street.toLowerCase()) < 0) x = false;
      if (e._Tel.toLowerCase().indexOf(f._Tel.toLowerCase()) < 0) x = false;
      if (e._Mail.toLowerCase().indexOf(f._Mail.toLowerCase()) < 0) x = false;
      if (e._PostCode.toLowerCase().indexOf(f._PostCode.toLowerCase()) < 0) x = false;
      if (e._ContoNr.toLowerCase().indexOf(f._ContoNr.toLowerCase()) < 0) x = false;
      if (e._TaxNr.toLowerCase().indexOf(f._TaxNr.toLowerCase()) < 0) x = false;
      return x;
    }
    // A filter of any other class lets every element through.
    return true;
  }

  public Object getFilter() {
    return filter;
  }

  public int getSize() {
    return indexList.size();
  }

  /**
   * Returns null instead of throwing when the view row is past the end or its stored position is
   * no longer inside the delegate.
   */
  public Object getElementAt(int index) {
    if (index >= indexList.size()) return null;
    int newIndex = ( (Integer) indexList.get(index)).intValue();
    if (newIndex >= delegate.getSize()) return null;
    return delegate.getElementAt(newIndex);
  }

  /**
   * Linear search over the view, so the refresh loops that call it once per delegate row cost view
   * size times delegate size.
   */
  public boolean contain(int o) {
   return indexList.contains(new Integer(o));
  }

  /**
   * Bubble sort over a copy of the view's positions. Each adjacent pair is compared in two ways at
   * once: text columns set csere directly from compareToIgnoreCase, and numeric columns load Value
   * and Value2, which are tested after all branches. Up means ascending. Both channels are reset
   * for every pair, so a column that no branch handles leaves 0 against 0 and no swap.
   */
  public void Sort(int column, boolean Up) {
    int size = getSize();
    int[] x = new int[size];
    for (int i = 0; i < size; i++) x[i] = ( (Integer) indexList.get(i)).intValue();
    int minInd = 0;
    String Name = "",Name2 = "";
    double Value = 0, Value2 = 0;
      for (int j = 0; j < size - 1; j++) {
        for (int i = 0; i < size - 1 - j; i++) {
          Name = ""; Name2 = "";
          Value = 0; Value2 = 0;
           boolean csere = false;
          int in = x[i], in2 = x[i + 1];
          // Column 5 is sorted as text when FCommon.PIM is false and as a quantity when it is
          // true.
          if (szolg && (column == 2 || column == 0 || (column == 5 && !FCommon.PIM))) {
            if (column == 2) {
              Name = ( (FSzolg) delegate.getElementAt(in))._Name;
              Name2 = ( (FSzolg) delegate.getElementAt(in2))._Name;
            }
            if (column == 0) {
              Name = ( (FSzolg) delegate.getElementAt(in))._SZJ_Nr;
              Name2 = ( (FSzolg) delegate.getElementAt(in2))._SZJ_Nr;
            }
            if (column == 5) {
              Name = ( (FSzolg) delegate.getElementAt(in))._Vevokov;
              Name2 = ( (FSzolg) delegate.getElementAt(in2))._Vevokov;
            }

            if (Up && Name2.compareToIgnoreCase(Name) < 0) csere = true;
            if (!Up && Name2.compareToIgnoreCase(Name) > 0) csere = true;
          }
          if (szolg && (column == 3 || column == 1 || column == 4 || (column == 5 && FCommon.PIM))) {
            if (column == 5) {
              // shortValue narrows the quantity to a short before the comparison.
              Value = ( (FSzolg) delegate.getElementAt(in))._Quantity.shortValue();
              Value2 = ( (FSzolg) delegate.getElementAt(in2))._Quantity.shortValue();
            }
            if (column == 3) {
              Value = ( (FSzolg) delegate.getElementAt(in))._Pr2;
              Value2 = ( (FSzolg) delegate.getElementAt(in2))._Pr2;
            }
            // An AFA of 101 is sorted as -1 here, placing it before a rate of 0.
            if (column == 1) {
              Value = ( (FSzolg) delegate.getElementAt(in))._AFA.byteValue();
              if (Value == 101) Value = -1;
              Value2 = ( (FSzolg) delegate.getElementAt(in2))._AFA.byteValue();
              if (Value2 == 101) Value2 = -1;
            }
            // Sorts by price plus tax, with an AFA of 101 counted as zero tax. Example: price 1000
            // at rate 27 gives 1000*27/100 + 1000 = 1270.
            if (column == 4) {
              int tax1 = ( (FSzolg) delegate.getElementAt(in))._AFA.byteValue();
              int tax2 = ( (FSzolg) delegate.getElementAt(in2))._AFA.byteValue();
              double pr1 = ( (FSzolg) delegate.getElementAt(in))._Pr2;
              double pr2 = ( (FSzolg) delegate.getElementAt(in2))._Pr2;
              if (tax1 == 101) tax1 = 0;
              if (tax2 == 101) tax2 = 0;
              Value = pr1 * tax1 / 100 + pr1;
              Value2 = pr2 * tax2 / 100 + pr2;
            }

          }
          // Name is compared as text for column 0; Value is compared as a number for column 1.
          if (corr && (column == 0 || column == 1)) {
            if (column == 0) {
              Name = ( (FCorrType) delegate.getElementAt(in)).Name;
              Name2 = ( (FCorrType) delegate.getElementAt(in2)).Name;
              if (Up && Name2.compareToIgnoreCase(Name) < 0) csere = true;
              if (!Up && Name2.compareToIgnoreCase(Name) > 0) csere = true;
            }
            if (column == 1) {
              Value = ( (FCorrType) delegate.getElementAt(in)).Value;
              Value2 = ( (FCorrType) delegate.getElementAt(in2)).Value;
            }
          }
          if (opr && (column == 0 || column == 1 || column == 2)) {
            if (column == 1) {
              Name = ( (FOilPrice) delegate.getElementAt(in)).OilName;
              Name2 = ( (FOilPrice) delegate.getElementAt(in2)).OilName;
              if (Up && Name2.compareToIgnoreCase(Name) < 0) csere = true;
              if (!Up && Name2.compareToIgnoreCase(Name) > 0) csere = true;
            }
            if (column == 0) {
              Value = ( (FOilPrice) delegate.getElementAt(in)).FromDate;
              Value2 = ( (FOilPrice) delegate.getElementAt(in2)).FromDate;
            }
            if (column == 2) {
              Value = ( (FOilPrice) delegate.getElementAt(in)).OilPrice;
              Value2 = ( (FOilPrice) delegate.getElementAt(in2)).OilPrice;
            }
          }

          if (dpr && (column == 0 || column == 1 || column == 2)) {
            if (column == 2) {
              Name = ( (FDeviza) delegate.getElementAt(in)).Bank;
              Name2 = ( (FDeviza) delegate.getElementAt(in2)).Bank;
              if (Up && Name2.compareToIgnoreCase(Name) < 0) csere = true;
              if (!Up && Name2.compareToIgnoreCase(Name) > 0) csere = true;
            }
            if (column == 0) {
              Value = ( (FDeviza) delegate.getElementAt(in)).Date;
              Value2 = ( (FDeviza) delegate.getElementAt(in2)).Date;
            }
            if (column == 1) {
              Value = ( (FDeviza) delegate.getElementAt(in)).DevID;
              Value2 = ( (FDeviza) delegate.getElementAt(in2)).DevID;
            }
            if (column == 3) {
              Value = ( (FDeviza) delegate.getElementAt(in)).EuroPrice;
              Value2 = ( (FDeviza) delegate.getElementAt(in2)).EuroPrice;
            }

          }
          if (dn && (column == 0 || column == 1 || column == 2)) {
            if (column == 0) {
              Name = ( (Devizak) delegate.getElementAt(in)).Name;
              Name2 = ( (Devizak) delegate.getElementAt(in2)).Name;
              if (Up && Name2.compareToIgnoreCase(Name) < 0) csere = true;
              if (!Up && Name2.compareToIgnoreCase(Name) > 0) csere = true;
            }
            if (column == 1) {
              Name = ( (Devizak) delegate.getElementAt(in)).ShortName;
              Name2 = ( (Devizak) delegate.getElementAt(in2)).ShortName;
              if (Up && Name2.compareToIgnoreCase(Name) < 0) csere = true;
              if (!Up && Name2.compareToIgnoreCase(Name) > 0) csere = true;
            }

            if (column == 2) {
              Name = ( (Devizak) delegate.getElementAt(in)).Jel;
              Name2 = ( (Devizak) delegate.getElementAt(in2)).Jel;
              if (Up && Name2.compareToIgnoreCase(Name) < 0) csere = true;
              if (!Up && Name2.compareToIgnoreCase(Name) > 0) csere = true;
            }

          }

          // Every column from 0 to 4 is compared as text; any other column leaves both names
          // empty, so the pair keeps its order.
          if (partner) {
            if (column == 0) {
              Name = ( (FPartner) delegate.getElementAt(in))._Name;
              Name2 = ( (FPartner) delegate.getElementAt(in2))._Name;
            }
            if (column == 1) {
              Name = ( (FPartner) delegate.getElementAt(in))._City;
              Name2 = ( (FPartner) delegate.getElementAt(in2))._City;
            }
            if (column == 2) {
              Name = ( (FPartner) delegate.getElementAt(in))._Street;
              Name2 = ( (FPartner) delegate.getElementAt(in2))._Street;
            }
            if (column == 3) {
              Name = ( (FPartner) delegate.getElementAt(in))._Tel;
              Name2 = ( (FPartner) delegate.getElementAt(in2))._Tel;
            }
            if (column == 4) {
              Name = ( (FPartner) delegate.getElementAt(in))._Mail;
              Name2 = ( (FPartner) delegate.getElementAt(in2))._Mail;
            }
            if (Up && Name2.compareToIgnoreCase(Name) < 0) csere = true;
            if (!Up && Name2.compareToIgnoreCase(Name) > 0) csere = true;
          }


          // The partner column is the only text column for FConto rows; every other column is
          // numeric below.
          if (conto && column == 1) {
            Name = ( (FConto) delegate.getElementAt(in)).Partner;
            Name2 = ( (FConto) delegate.getElementAt(in2)).Partner;
            if (Up && Name2.compareToIgnoreCase(Name) < 0) csere = true;
            if (!Up && Name2.compareToIgnoreCase(Name) > 0) csere = true;
          }

          if (conto && column != 1) {
            if (column == 0) {
              Value = ( (FConto) delegate.getElementAt(in)).ID;
              Value2 = ( (FConto) delegate.getElementAt(in2)).ID;
            }
            if (column == 2) {
              Value = ( (FConto) delegate.getElementAt(in)).ReadyDate;
              Value2 = ( (FConto) delegate.getElementAt(in2)).ReadyDate;
            }
            if (column == 3) {
              Value = ( (FConto) delegate.getElementAt(in)).WriteDate;
              Value2 = ( (FConto) delegate.getElementAt(in2)).WriteDate;
            }
            if (column == 4) {
              Value = ( (FConto) delegate.getElementAt(in)).PayDate;
              Value2 = ( (FConto) delegate.getElementAt(in2)).PayDate;
            }
            if (column == 5) {
              Value = ( (FConto) delegate.getElementAt(in)).Netto;
              Value2 = ( (FConto) delegate.getElementAt(in2)).Netto;
            }
            if (column == 6) {
              Value = ( (FConto) delegate.getElementAt(in)).Brutto;
              Value2 = ( (FConto) delegate.getElementAt(in2)).Brutto;
            }
            // Flags 7, 8 and 9 map false to 1 and true to 0, so an ascending sort puts printed,
            // paid or storno rows first.
            if (column == 7) {
              if (!( (FConto) delegate.getElementAt(in)).Printed) Value = 1;
              else Value = 0;
              if (!( (FConto) delegate.getElementAt(in2)).Printed) Value2 = 1;
              else Value2 = 0;
            }
            if (column == 8) {
              if (!( (FConto) delegate.getElementAt(in)).Payed) Value = 1;
              else Value = 0;
              if (!( (FConto) delegate.getElementAt(in2)).Payed) Value2 = 1;
              else Value2 = 0;
            }
            // A row counts as 1 only when it is neither Storno nor helyesbit.
            if (column == 9) {
              if (!( (FConto) delegate.getElementAt(in)).Storno && !( (FConto) delegate.getElementAt(in)).helyesbit) Value = 1;
              else Value = 0;
              if (!( (FConto) delegate.getElementAt(in2)).Storno && !( (FConto) delegate.getElementAt(in2)).helyesbit) Value2 = 1;
              else Value2 = 0;
            }
            // Columns 11 to 13 use the opposite mapping of the flags above: true maps to 1, so
            // ascending order puts these rows last.
            if (column == 12) {
              Value = (((FConto) delegate.getElementAt(in)).Electronic) ? 1 : 0;
              Value2 = (((FConto) delegate.getElementAt(in2)).Electronic) ? 1 : 0;
            }
            if (column == 13) {
              Value = ((FConto) delegate.getElementAt(in)).Euro;
              Value2 = ((FConto) delegate.getElementAt(in2)).Euro;
            }

            if (column == 11) {
              Value = (((FConto) delegate.getElementAt(in)).Mailed) ? 1 : 0;
              Value2 = (((FConto) delegate.getElementAt(in2)).Mailed) ? 1 : 0;
            }

          }

          if (car) {
            if (column == 0) {
              Name = ( (FCar) delegate.getElementAt(in)).RendSzam;
              Name2 = ( (FCar) delegate.getElementAt(in2)).RendSzam;
              if (Up && Name2.compareToIgnoreCase(Name) < 0) csere = true;
              if (!Up && Name2.compareToIgnoreCase(Name) > 0) csere = true;
            }
            if (column == 1) {
              Name = ( (FCar) delegate.getElementAt(in)).Type;
              Name2 = ( (FCar) delegate.getElementAt(in2)).Type;
              if (Up && Name2.compareToIgnoreCase(Name) < 0) csere = true;
              if (!Up && Name2.compareToIgnoreCase(Name) > 0) csere = true;

            }
            if (column == 2) {
              Name = ( (FCar) delegate.getElementAt(in)).OilName;
              Name2 = ( (FCar) delegate.getElementAt(in2)).OilName;
              if (Up && Name2.compareToIgnoreCase(Name) < 0) csere = true;
              if (!Up && Name2.compareToIgnoreCase(Name) > 0) csere = true;
            }
            if (column == 3) {
              Value = ( (FCar) delegate.getElementAt(in)).Fogy;
              Value2 = ( (FCar) delegate.getElementAt(in2)).Fogy;
            }

            if (column == 4) {
              Value = ( (FCar) delegate.getElementAt(in)).Cost;
              Value2 = ( (FCar) delegate.getElementAt(in2)).Cost;
            }

            if (column == 5) {
              Value = ( (FCar) delegate.getElementAt(in)).TaxOfCost;
              Value2 = ( (FCar) delegate.getElementAt(in2)).TaxOfCost;
            }
            if (column == 6) {
              Value = ( (FCar) delegate.getElementAt(in)).WinterCorr;
              Value2 = ( (FCar) delegate.getElementAt(in2)).WinterCorr;
            }

            if (column == 7) {
              Name = ( (FCar) delegate.getElementAt(in)).Owner;
              Name2 = ( (FCar) delegate.getElementAt(in2)).Owner;
              if (Up && Name2.compareToIgnoreCase(Name) < 0) csere = true;
              if (!Up && Name2.compareToIgnoreCase(Name) > 0) csere = true;
            }
            // Same inverted mapping as the FConto flags: rows with WithCorr or Valid set come
            // first when ascending.
            if (column == 8) {
              if (!( (FCar) delegate.getElementAt(in)).WithCorr) Value = 1;
              else Value = 0;
              if (!( (FCar) delegate.getElementAt(in2)).WithCorr) Value2 = 1;
              else Value2 = 0;
            }
            if (column == 9) {
              if (!( (FCar) delegate.getElementAt(in)).Valid) Value = 1;
              else Value = 0;
              if (!( (FCar) delegate.getElementAt(in2)).Valid) Value2 = 1;
              else Value2 = 0;
            }
          }

          if (path) {
            if (column == 0) {
              Value = ( (FPath) delegate.getElementAt(in)).Date;
              Value2 = ( (FPath) delegate.getElementAt(in2)).Date;
            }
            if (column == 1) {
              FPath xx1 = ( (FPath) delegate.getElementAt(in));
              FPath xx2 = ( (FPath) delegate.getElementAt(in2));
              // City and street are joined with no separator, so the route start is sorted by city
              // first and then by street.
              Name = xx1.FromCity + xx1.FromStreet;
              Name2 = xx2.FromCity + xx2.FromStreet;
              if (Up && Name2.compareToIgnoreCase(Name) < 0) csere = true;
              if (!Up && Name2.compareToIgnoreCase(Name) > 0) csere = true;
            }
            if (column == 2) {
              FPath xx1 = ( (FPath) delegate.getElementAt(in));
              FPath xx2 = ( (FPath) delegate.getElementAt(in2));
              Name = xx1.DestCity + xx1.DestStreet;
              Name2 = xx2.DestCity + xx2.DestStreet;
              if (Up && Name2.compareToIgnoreCase(Name) < 0) csere = true;
              if (!Up && Name2.compareToIgnoreCase(Name) > 0) csere = true;
            }
            if (column == 3) {
              Value = ( (FPath) delegate.getElementAt(in)).Distance;
              Value2 = ( (FPath) delegate.getElementAt(in2)).Distance;
            }
            if (column == 4) {
              Value = ( (FPath) delegate.getElementAt(in)).Correction;
              Value2 = ( (FPath) delegate.getElementAt(in2)).Correction;
            }
            if (column == 5) {
              Name = ( (FPath) delegate.getElementAt(in)).Note;
              Name2 = ( (FPath) delegate.getElementAt(in2)).Note;
              if (Up && Name2.compareToIgnoreCase(Name) < 0) csere = true;
              if (!Up && Name2.compareToIgnoreCase(Name) > 0) csere = true;
            }
            if (column == 6) {
              Value = ( (FPath) delegate.getElementAt(in)).Cost;
              Value2 = ( (FPath) delegate.getElementAt(in2)).Cost;
            }
            if (column == 7) {
              Value = ( (FPath) delegate.getElementAt(in)).TaxAndCost;
              Value2 = ( (FPath) delegate.getElementAt(in2)).TaxAndCost;
            }
            if (column == 8) {
              Value = ( (FPath) delegate.getElementAt(in)).NormalCost;
              Value2 = ( (FPath) delegate.getElementAt(in2)).NormalCost;
            }
            if (column == 9) {
              Value = ( (FPath) delegate.getElementAt(in)).SumCost;
              Value2 = ( (FPath) delegate.getElementAt(in2)).SumCost;

            }
            if (column == 10) {
              if (!( (FPath) delegate.getElementAt(in)).Printed) Value = 1;
              else Value = 0;
              if (!( (FPath) delegate.getElementAt(in2)).Printed) Value2 = 1;
              else Value2 = 0;
            }

          }

          if (pt && column == 2) {
            Name = ((FVetTetel) delegate.getElementAt(in)).Partner;
            Name2 = ((FVetTetel) delegate.getElementAt(in2)).Partner;
            if (Up && Name2.compareToIgnoreCase(Name) < 0) csere = true;
            if (!Up && Name2.compareToIgnoreCase(Name) > 0) csere = true;
          }

          if (pt) {
            // items that are not income get a large offset so they group after income items
            boolean be = ((FVetTetel) delegate.getElementAt(in)).Bevet;

            if (column == 0) {
              Value = ((FVetTetel) delegate.getElementAt(in)).Sorsz;
            }
            // The offset survives only for columns 0 and 2; columns 1, 3, 4 and 5 overwrite Value
            // and Value2 afterwards. Example for column 0: an income item with Sorsz 5 sorts as 5,
            // and a non-income item with Sorsz 2 sorts as 1000002.
            if (!be) Value += 1000000;
              // The same income test is applied to the second element of the pair.
              be = ((FVetTetel) delegate.getElementAt(in2)).Bevet;
            if (column == 0) {
              Value2 = ((FVetTetel) delegate.getElementAt(in2)).Sorsz;
            }
            if (!be) Value2 += 1000000;
            if (column == 1) {
              Value = ( (FVetTetel) delegate.getElementAt(in)).Datum;
              Value2 = ( (FVetTetel) delegate.getElementAt(in2)).Datum;
            }
            if (column == 3) {
              Value = ( (FVetTetel) delegate.getElementAt(in)).Osszeg;
              Value2 = ( (FVetTetel) delegate.getElementAt(in2)).Osszeg;
            }
            if (column == 4) {
              if (!( (FVetTetel) delegate.getElementAt(in)).Printed) Value = 1;
              else Value = 0;
              if (!( (FVetTetel) delegate.getElementAt(in2)).Printed) Value2 = 1;
              else Value2 = 0;
            }
            if (column == 5) {
              if (!( (FVetTetel) delegate.getElementAt(in)).Closed) Value = 1;
              else Value = 0;
              if (!( (FVetTetel) delegate.getElementAt(in2)).Closed) Value2 = 1;
              else Value2 = 0;
            }
          }

          // A swap happens when the numbers are out of order or the text comparison asked for one.
          // Equal numbers with no text request keep their order, so equal rows stay in their
          // earlier relative order.
          if ( (Up && Value > Value2) || (!Up && Value < Value2) || csere) {
            int e = x[i];
            x[i] = x[i + 1];
            x[i + 1] = e;
          }

      }
    }

    // Writes the sorted positions back in place; the view keeps the same set of rows and the same
    // size.
    for (int i = 0; i < x.length; i++)
      indexList.set(i, new Integer(x[i]));

    // Notifies listeners across the whole view, then re-sets each shown delegate row so renderers
    // redraw with the new order.
    fireContentsChanged(this, 0, indexList.size());
    refresh();

  }

  /**
   * Needs a delegate of FConto rows: it clears isRendered on every row, hidden ones included, then
   * re-sets only the rows in the view. On a DefaultListModel, setElementAt fires a change event
   * for that row.
   */
  public void enterCut() {
    for (int o = 0; o < delegate.getSize(); o++) {
      ( (FConto) delegate.getElementAt(o)).isRendered = false;
      if (contain(o))
        ( (DefaultListModel) delegate).setElementAt(delegate.getElementAt(o), o);
    }
  }

  /**
   * Counterpart of enterCut for a delegate of FPath rows: it resets isRendered on every row and
   * re-fires only the visible ones.
   */
  public void partnerCut() {
    for (int o = 0; o < delegate.getSize(); o++) {
      ( (FPath) delegate.getElementAt(o)).isRendered = false;
      if (contain(o))
        ( (DefaultListModel) delegate).setElementAt(delegate.getElementAt(o), o);
    }
  }

  /**
   * Sets each visible delegate row to itself; this keeps the data unchanged but makes the
   * DefaultListModel fire a change event per row.
   */
  private void refresh() {

    for (int o = 0; o < delegate.getSize(); o++) {
      if (contain(o)) {
        ( (DefaultListModel) delegate).setElementAt(delegate.getElementAt(o), o);
      }
    }
  }

  /**
   * Maps a view position to its delegate row and re-fires that single row; the position must be
   * inside the view, or the list lookup throws.
   */
  public void refresh(int index) {
    int in = ( (Integer) indexList.get(index)).intValue();
    ( (DefaultListModel) delegate).setElementAt(delegate.getElementAt(in), in);
  }

  /**
   * Empties only the view; the delegate is untouched and no event is fired, so listeners see the
   * new size only after their next query.
   */
  public void clear() {
    indexList.clear();
  }
}
