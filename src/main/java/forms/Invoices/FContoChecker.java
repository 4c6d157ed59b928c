/*
 * Validates an invoice (FConto) by running field checks over the issuer (kibocs), the buyer
 * (ckibocs), an optional representative (kepviselo) and every line item, and records each failure
 * instead of stopping at the first one. Each failure becomes a ContoError holding a message, a
 * readable field name and the offending value, and is appended in check order to one Vector that
 * callers read back through size() and getError(i). FCommon helpers return a message string, and a
 * check counts as failed when that string is not empty by FCommon.isEmpty. The list is never
 * cleared, so reusing one checker for several check calls accumulates the errors of all of them.
 */
package forms.Invoices;

import base.FAfaBontas;
import base.FCatalog;
import base.FCommon;
import base.FConto;
import base.FPartner;
import base.FTitel;

import java.util.Vector;

import utils.JDate;

    public class FContoChecker {
        /**
         * One recorded failure; the fields are package-private, so only code in forms.Invoices can
         * read them directly.
         */
        public static class ContoError {
            String Error;
            String Value;
            String DataName;
        }
        /**
         * Grows with every addError and is never reset here; Vector.get and size are synchronized.
         */
        Vector<ContoError> errors=new Vector<ContoError>();
        /**
         * Valid indexes run from 0 to size()-1; Vector.get throws ArrayIndexOutOfBoundsException
         * outside that range.
         */
        public ContoError getError(int i) {
            return errors.get(i);
        }
        public int size() {
            return errors.size();
        }

        /**
         *
         * @param error Hiba szövege
         * @param DataName Szépen kiírt mező név
         * @param Value Mező tartalma
         */
        private void addError(String error, String DataName, String Value) {
            // Argument order is message, display name, value, while the fields are declared in the
            // order Error, Value, DataName.
            ContoError ce=new ContoError();
            ce.Error=error;
            ce.DataName=DataName;
            ce.Value=Value;
            errors.add(ce);
        }
        public void check(FConto c) {

            String error = FCommon.isTaxNrGoodFilled(c.kibocs.TaxNr, true);
            if (!FCommon.isEmpty(error)) addError(error,"Számlakibocsátó adószáma",c.kibocs.TaxNr);
            error = FCommon.isTaxNrGoodFilled(c.kibocs.GTaxNr, false);
            if (!FCommon.isEmpty(error)) addError(error,"Számlakibocsátó csoportos adószáma",c.kibocs.GTaxNr);
            if (!FCommon.isEmpty(c.kibocs.Kozadoszam)) {
                // Checked only when non-empty: two uppercase letters, then 2 to 13 uppercase
                // letters or digits, so 4 to 15 characters in all; "HU12345678" passes, while
                // "hu12345678" (lowercase) and "HU1" (one trailing character) fail.
                if (!c.kibocs.Kozadoszam.matches("[A-Z]{2}[0-9A-Z]{2,13}"))
                    addError("Nem megfelelő! Pl: HU12345678","A számlakibocsátó közösségi adószáma",c.kibocs.Kozadoszam);
            }

            if (!FCommon.isEmpty(c.kibocs.ExciseLicenceNum)) {
            	// Only lengths over 50 are rejected, so a 50-character number passes.
            	if (c.kibocs.ExciseLicenceNum.length() > 50)
            		addError("50 karakternél rövidebb kell, hogy legyen!","A számlakibocsátó adóraktári/jövedéki engedély száma",c.kibocs.ExciseLicenceNum);
            }

            // The issuer address always passes false as the last flag, while buyer and
            // representative pass their own SimpleAddress; the recorded value is a readable
            // summary of country code, postcode, city and the street built by FPartner.getStreet.
            error=FCommon.isAddressGoodFilled(c.kibocs.PostCode,c.kibocs.City,c.kibocs.Street,c.kibocs.Region,c.kibocs.CountryCode,c.kibocs.LotNumber,c.kibocs.KTJellege,c.kibocs.Hazszam,false);
            if (!FCommon.isEmpty(error)) addError(error,"Számlakibocsátó címe","országkód: "+c.kibocs.CountryCode+", irányítószám: "+c.kibocs.PostCode+", település: "+c.kibocs.City+", "+ FPartner.getStreet(c.kibocs.LotNumber,c.kibocs.Street,c.kibocs.KTJellege,c.kibocs.Hazszam,c.kibocs.Epulet,c.kibocs.Lepcsohaz,c.kibocs.Szint,c.kibocs.Ajto,c.kibocs.CountryCode,c.kibocs.Region,false));

            error=FCommon.isBankGoodFilled(c.kibocs.ContoNr,true);
            if (!FCommon.isEmpty(error)) addError("Nem megfelelő! "+error,"Számlakibocsátó bankszámlaszáma",c.kibocs.ContoNr);

            // The field is empty, so the placeholder text "Üres" is stored as the value.
            if (FCommon.isEmpty(c.kibocs.Name)) addError("Nem lehet üres!","A számlakibocsátó neve","Üres");

            
            // A null buyer type records only this error; otherwise codes 1 and 2 are rejected, and
            // codes 3 to 7 each apply their own field rules, while any other code gets no
            // type-specific check.
            if (c.ckibocs.NAVOrgType == null) {
            	addError(error,"A vevő típusát kötelező beállítani!","");
            } else {
            	if (FCommon.equalNumbers(1,c.ckibocs.NAVOrgType) || 
            			FCommon.equalNumbers(2,c.ckibocs.NAVOrgType)) {
            		addError(error,"A vevő típusát az új besorolásokkal szükséges beállítani!","");
            	}
            
            	if (FCommon.equalNumbers(3, c.ckibocs.NAVOrgType)) {
            		// Type 3 requires a blank foreign tax number and validates the domestic number
            		// with the flag set to true; trim() here and in the blocks below expects these
            		// fields to be non-null.
            		if (c.ckibocs.TaxNr3rd.trim().length() != 0) addError("Belföldi adóalany esetén nem adhat meg külföldi adószámot, köszönjük!","Vevő adószáma",c.ckibocs.TaxNr3rd);
	            	error = FCommon.isTaxNrGoodFilled(c.ckibocs.TaxNr, true);
	            	if (!FCommon.isEmpty(error)) addError(error,"Vevő adószáma",c.ckibocs.TaxNr);
	            	error = FCommon.isTaxNrGoodFilled(c.ckibocs.GTaxNr, false);
	            	if (!FCommon.isEmpty(error)) addError(error,"Vevő csoportos adószáma",c.ckibocs.GTaxNr);
            	}
            
            	// Type 4 needs a community tax number, and whitespace only counts as blank because
            	// of trim().
            	if (FCommon.equalNumbers(4, c.ckibocs.NAVOrgType) && c.ckibocs.Kozadoszam.trim().length() == 0)
        			addError("Közöségi adóalany esetén kötelező a közösségi adószám kitöltése!","Vevő közösségi adószáma",c.ckibocs.Kozadoszam);
            
            	// Types 5, 6 and 7 forbid the tax number fields, and 6 and 7 also forbid the
            	// foreign one; every filled field adds its own error, so type 7 with all four
            	// filled yields four errors.
            	if (FCommon.equalNumbers(5, c.ckibocs.NAVOrgType)) {
            		if (c.ckibocs.Kozadoszam.trim().length() != 0) addError("Nem közösségi adóalany esetén a közösségi adószámot nem kell kitölteni!","Vevő közösségi adószáma",c.ckibocs.Kozadoszam);
            		if (c.ckibocs.TaxNr.trim().length() != 0) addError("Nem közösségi adóalany esetén a magyar adószámot nem kell kitölteni!","Vevő adószáma",c.ckibocs.TaxNr);
            		if (c.ckibocs.GTaxNr.trim().length() != 0) addError("Nem közösségi adóalany esetén a csoportos adószámot nem kell kitölteni!","Vevő adószáma",c.ckibocs.GTaxNr);
            	}
            	if (FCommon.equalNumbers(6, c.ckibocs.NAVOrgType)) {
            		if (c.ckibocs.Kozadoszam.trim().length() != 0) addError("Nem adóalany és nem magánszemély esetén a közösségi adószámot nem kell kitölteni!","Vevő közösségi adószáma",c.ckibocs.Kozadoszam);
            		if (c.ckibocs.TaxNr.trim().length() != 0) addError("Nem adóalany és nem magánszemély esetén a magyar adószámot nem kell kitölteni!","Vevő adószáma",c.ckibocs.TaxNr);
            		if (c.ckibocs.GTaxNr.trim().length() != 0) addError("Nem adóalany és nem magánszemély esetén a csoportos adószámot nem kell kitölteni!","Vevő csoportos adószáma",c.ckibocs.GTaxNr);
            		if (c.ckibocs.TaxNr3rd.trim().length() != 0) addError("Nem adóalany és nem magánszemély esetén a külföldi adószámot nem kell kitölteni!","Vevő külföldi adószáma",c.ckibocs.TaxNr3rd);
            	}
            	if (FCommon.equalNumbers(7, c.ckibocs.NAVOrgType)) {
            		if (c.ckibocs.Kozadoszam.trim().length() != 0) addError("Magánszemély esetén a közösségi adószámot nem kell kitölteni!","Vevő közösségi adószáma",c.ckibocs.Kozadoszam);
            		if (c.ckibocs.TaxNr.trim().length() != 0) addError("Magánszemély esetén a magyar adószámot nem kell kitölteni!","Vevő adószáma",c.ckibocs.TaxNr);
            		if (c.ckibocs.GTaxNr.trim().length() != 0) addError("Magánszemély esetén a csoportos adószámot nem kell kitölteni!","Vevő csoportos adószáma",c.ckibocs.GTaxNr);
            		if (c.ckibocs.TaxNr3rd.trim().length() != 0) addError("Magánszemély esetén a külföldi adószámot nem kell kitölteni!","Vevő külföldi adószáma",c.ckibocs.TaxNr3rd);
            	}
            }

            // The format check runs whatever the buyer type is, so a type-4 buyer with a filled
            // but malformed number gets only this error, not the one above.
            if (!FCommon.isEmpty(c.ckibocs.Kozadoszam)) {
                if (!c.ckibocs.Kozadoszam.matches("[A-Z]{2}[0-9A-Z]{2,13}"))
                    addError("Nem megfelelő! Pl: HU12345678","A vevő közösségi adószáma",c.ckibocs.Kozadoszam);
            }

            error=FCommon.isAddressGoodFilled(c.ckibocs.PostCode,c.ckibocs.City,c.ckibocs.Street,c.ckibocs.Region,c.ckibocs.CountryCode,c.ckibocs.LotNumber,c.ckibocs.KTJellege,c.ckibocs.Hazszam,c.ckibocs.SimpleAddress);
            if (!FCommon.isEmpty(error)) addError(error,"Vevő számlázási címe","országkód: "+c.ckibocs.CountryCode+", irányítószám: "+c.ckibocs.PostCode+", település: "+c.ckibocs.City+", "+ FPartner.getStreet(c.ckibocs.LotNumber,c.ckibocs.Street,c.ckibocs.KTJellege,c.ckibocs.Hazszam,c.ckibocs.Epulet,c.ckibocs.Lepcsohaz,c.ckibocs.Szint,c.ckibocs.Ajto,c.ckibocs.CountryCode,c.ckibocs.Region,c.ckibocs.SimpleAddress));

            if (FCommon.isEmpty(c.ckibocs.Name)) addError("Nem lehet üres!","A vevő neve","Üres");

            // Here the display name is empty and the value is the payment mode name, so the
            // message itself carries the context.
            if (c.NavType==null) addError("A fizetési módnak nincs megadva a NAV típusa!","",c.PayModeName);

            // Representative checks run only when the ID is non-null and its short value is
            // non-zero.
            if (c.KepviseloID!=null && c.KepviseloID.shortValue()!=0) {
                if (FCommon.isEmpty(c.kepviselo.Name)) addError("Ki kell tölteni!","Képviselő neve","Üres");

                error=FCommon.isAddressGoodFilled(c.kepviselo.PostCode,c.kepviselo.City,c.kepviselo.Street,c.kepviselo.Region,c.kepviselo.CountryCode,c.kepviselo.LotNumber,c.kepviselo.KTJellege,c.kepviselo.Hazszam,c.kepviselo.SimpleAddress);
                if (!FCommon.isEmpty(error)) addError(error,"A képviselő címe","országkód: "+c.kepviselo.CountryCode+", irányítószám: "+c.kepviselo.PostCode+", település: "+c.kepviselo.City+", "+ FPartner.getStreet(c.kepviselo.LotNumber,c.kepviselo.Street,c.kepviselo.KTJellege,c.kepviselo.Hazszam,c.kepviselo.Epulet,c.kepviselo.Lepcsohaz,c.kepviselo.Szint,c.kepviselo.Ajto,c.kepviselo.CountryCode,c.kepviselo.Region,c.kepviselo.SimpleAddress));

                error=FCommon.isTaxNrGoodFilled(c.kepviselo.TaxNr,true);
                if (!FCommon.isEmpty(error)) addError(error,"Képviselő adószáma",c.kepviselo.TaxNr);

                error=FCommon.isBankGoodFilled(c.kepviselo.ContoNr,false);
                if (!FCommon.isEmpty(error)) addError("Nem megfelelő! "+error,"Képviselő bankszámlaszáma",c.kepviselo.ContoNr);
            }

            // Items with and without a collective group (Gyujto) are counted so that mixing the
            // two can be reported after the loop.
            int gyujto=0,nemgyujto=0;

            for (int i=0;i<c.Titels.size();i++) {
                FTitel t=c.Titels.get(i);
                // Margin-scheme consistency is checked only on non-storno invoices and on items
                // whose Modified is 0. The tax record comes from FCommon.htTax by _TaxID, and a
                // null TaxType is read as -1 so it never equals 6. An indicator on an item whose
                // tax is not type 6, including an unknown tax ID, is an error, and so is a type-6
                // tax without an indicator.
                if (!c.Storno && t.Modified==0) {
	                FAfaBontas afab = FCommon.htTax.get(t._TaxID);
	                if (t.MarginSchemaIndicator!=null &&
	                	(afab==null || (afab!=null && (afab.TaxType==null?(byte)-1:afab.TaxType.byteValue())!=6))) {
	                	addError("Nem megfelelő kitöltés","Az egyik tételnél meg van adva a különbözet szerinti szabályozás jogcíme, a tétel áfája mégsem különbözet szerinti szabályozású!","Áfa vagy a különbözet szerinti szabályozás jogcím mező");
	                }
	                if (afab!=null && (afab.TaxType==null?(byte)-1:afab.TaxType.byteValue())==6 && t.MarginSchemaIndicator==null) {
	                	addError("Nem megfelelő kitöltés","Az egyik tétel áfája különbözet szerinti szabályozású, de a jogcím nincs beállítva!","Áfa vagy a különbözet szerinti szabályozás jogcím mező");
	                }
	            }
	            // A grouped item needs a PerfDate, and an ungrouped item must not have one; in
	            // that case the date is shown through JDate.GetDate.
	            if (!FCommon.isEmpty(t.Gyujto)) {
                    if (t.PerfDate==null) addError("Nincsen megadva","Gyűjtő csoporthoz kapcsolódó teljesítési dátum","Üres");
                    gyujto++;
                } else {
                    if (t.PerfDate != null) addError("Ki van töltve, holott nincs megadve gyűjtő csoport","Gyűjtő csoporthoz kapcsolódó teljesítési dátum",JDate.GetDate(t.PerfDate,true));
                    nemgyujto++;
                }

	            if (c.Euro>0 && t.CurrencyPrice==null) {                
	                Short s=t.PerfDate;
	            }

                // Identifiers are reduced by FCommon.csakAZ09 before checking; type 8 allows 2 to
                // 255 characters with no space, and every other type must match [A-Z0-9]{2,30}, so
                // "AB1" passes for a non-8 type while "A" fails for any type.
                if (t.catalogs.size() != 0) {
                    for (int j=0;j<t.catalogs.size();j++) {
                        String tid=FCommon.csakAZ09(t.catalogs.get(j)._IID);
                        String typeName = FCatalog.getTypeName(t.catalogs.get(j)._TypeID);
                        if (t.catalogs.get(j)._TypeID != 8) {
                            if (!tid.matches("[A-Z0-9]{2,30}"))
                                addError("Hozzáadott "+typeName+" azonosító nem megfelelő ([A-Z0-9]{2,30})!","Termékkel/szolgáltatással kapcsolatos azonosítók",typeName+" "+tid+" "+t.catalogs.get(j)._Descrip);
                        } else {
                            if (tid.length()<2 || tid.length()>255 || tid.indexOf(" ")>=0)
                                addError("Hozzáadott "+typeName+" azonosító nem megfelelő (.*[^\\s].*) max hossz: 255, szóköz nem lehetséges!","Termékkel/szolgáltatással kapcsolatos azonosítók",typeName+" "+tid+" "+t.catalogs.get(j)._Descrip);
                        }
                    }
                }
            }
            // Three grouped items and one ungrouped item give this single error quoting both
            // counts, while all-grouped or all-ungrouped invoices pass.
            if (gyujto!=0 && nemgyujto!=0)
                addError("Gyűjtőszámla esetén minden tételhez gyűjtőcsoport és teljesítési dátum beállítása szükséges!","Jelenleg "+gyujto+" gyűjtőcsoportos tétel és "+nemgyujto+" gyűjtőcsoport nélküli tétel van a számlán.","");
        }
    }
