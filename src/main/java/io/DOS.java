package io;

import java.io.DataOutputStream;
import java.io.OutputStream;

// Data output stream of the invoice identifier embedded in the PDF (read back with DataInputStream in e_exp.ObjectFactory.checkConto)
public class DOS extends DataOutputStream{
	public DOS(OutputStream out){
		super(out);
	}
}
