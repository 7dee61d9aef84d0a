/*
 * Checked exception whose message is a list's text, such as the two DNs a single-match LDAP search
 * found.
 */
package com.ibm.tpc.install.util;

import java.util.List;

public class MultipleMatchesFoundException extends Exception {

    private static final long serialVersionUID = 7760618038251162517L;

    public MultipleMatchesFoundException() {    	
    }
    
	public MultipleMatchesFoundException(List l) {
		// A null list throws NullPointerException here, because toString() is called on it
		// directly.
		super(l.toString());
	}
}
