package components;

import javax.swing.AbstractListModel;
import javax.swing.ListModel;
import javax.swing.event.ListDataListener;

/**
 * Szűrt lista modell alapja: a figyelők a mögöttes (delegate) modellre iratkoznak fel,
 * így annak változásairól (új elem, módosítás) értesülnek.
 */
public abstract class AbstractListModelFilter extends AbstractListModel {

  private ListModel delegate;

  public AbstractListModelFilter(ListModel delegate) {
    this.delegate = delegate;
  }

  public ListModel getDelegate() {
    return delegate;
  }

  public void addListDataListener(ListDataListener l) {
    delegate.addListDataListener(l);
  }

  public void removeListDataListener(ListDataListener l) {
    delegate.removeListDataListener(l);
  }
}
