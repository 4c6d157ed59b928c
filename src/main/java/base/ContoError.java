/*
 * Collects newline-joined error messages for one FConto and displays its number, which setNr reads
 * from FCommon.getContoNr after setConto.
 */
package base;

public class ContoError {

    public FConto c;
    public String Error;
    public String Nr;

    public void setConto(FConto c) {
	this.c=c;
    }

    public void setNr() {
	this.Nr=FCommon.getContoNr(c);
    }

    public void addError(String err) {

	if(Error!=null) {
	    String s=Error;
	    Error=s + "\n" + err;
	}
	else
	    Error=err;
    }

    public String toString() {
	return Nr;
    }
}
