package io;

import java.io.DataOutputStream;
import java.io.OutputStream;

// A PDF-be ágyazott számlaazonosító kimenő adatfolyama (az e_exp.ObjectFactory.checkConto DataInputStream-mel olvassa vissza)
public class DOS extends DataOutputStream{
	public DOS(OutputStream out){
		super(out);
	}
}
