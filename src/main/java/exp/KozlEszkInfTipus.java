/*
 * Maps a container of three optional nested records, foldikozl, legikozl and vizikozl, each
 * written as its own element in that order. They are independent fields rather than a choice, so
 * nothing here limits how many are set, and any combination, including none, marshals.
 */
package exp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "kozl_eszk_inf_tipus", propOrder = {
    "foldikozl",
    "legikozl",
    "vizikozl"
})
public class KozlEszkInfTipus {

    protected FoldikozlTipus foldikozl;
    protected LegikozlTipus legikozl;
    protected VizikozlTipus vizikozl;

    public FoldikozlTipus getFoldikozl() {
        return foldikozl;
    }

    public void setFoldikozl(FoldikozlTipus value) {
        this.foldikozl = value;
    }

    public LegikozlTipus getLegikozl() {
        return legikozl;
    }

    public void setLegikozl(LegikozlTipus value) {
        this.legikozl = value;
    }

    public VizikozlTipus getVizikozl() {
        return vizikozl;
    }

    public void setVizikozl(VizikozlTipus value) {
        this.vizikozl = value;
    }

}
