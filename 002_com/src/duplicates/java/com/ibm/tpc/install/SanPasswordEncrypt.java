/*
 * Installer product action that, on install or replace, resolves inputString, encrypts it with
 * SRMCrypto and keeps the result in sanPasswordEncr. It also records the run time in
 * lastInstalledTime. Uninstall does nothing.
 */
package com.ibm.tpc.install;

import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.syrerio.srm.util.SRMCrypto;

import java.util.Date;

public class SanPasswordEncrypt extends ProductAction{ 

	final String COPYRIGHT = "Licensed Materials - Property of IBM\n5608-TC1\n(C)Copyright IBM Corp. 2000, 2003 All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication \nor disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	private String sanPasswordEncr = "";
	private String inputString = "";
	private String lastInstalledTime="";

	public void setLastInstalledTime(String lastInstalledTime) {
		this.lastInstalledTime = lastInstalledTime;
	}

	public String getLastInstalledTime() {
		return lastInstalledTime;
	}

	public void setSanPasswordEncr(String sanPasswordEncr ) {
		this.sanPasswordEncr  = sanPasswordEncr ;
	}

	public String getSanPasswordEncr() {
		return sanPasswordEncr;
	}

	public void setInputString(String  inputString) {
		this.inputString= inputString;
	}

	public String getInputString() {
		return inputString;
	}
	public void install( ProductActionSupport productActionSupport ) throws ProductException {
		// resolveString substitutes installer variables in inputString before encryption. If
		// encryption fails, sanPasswordEncr becomes an empty string and does not keep its previous
		// value.
		sanPasswordEncr = encrypt(resolveString(inputString));

		Date d=new Date();
		// Stores epoch milliseconds as decimal text, so 1500 ms after the epoch gives "1500". The
		// value changes on every install or replace run.
		lastInstalledTime = d.getTime() + ""; 
	}

	public void replace( ProductAction oldProductAction, ProductActionSupport productActionSupport ) throws ProductException {
		// Replace reruns install, so the fields of oldProductAction are not used.
		install( productActionSupport );
	}

	public void uninstall( ProductActionSupport productActionSupport ) throws ProductException {
	}

	public String encrypt(String clearString){
		String encrString="";
		// Exceptions are logged and not rethrown, so on failure the caller receives the empty
		// string set above.
		try{
			encrString = SRMCrypto.encrypt(clearString);

		}catch (Exception e) {
			logEvent(this,"err", "Error in Install - SanPasswordEncrypt:" + e );
		}

		return encrString;

	}
	public SanPasswordEncrypt() {
		super();
	}
	public void build( ProductBuilderSupport productBuilderSupport ){
		super.build( productBuilderSupport );
	}


}
