/*
 * Encrypts an installer-resolved input string when the product action runs and keeps the result,
 * with the install time, as bean properties. install resolves inputString, passes it through
 * encrypt and stores the result in sanPasswordEncr; replace repeats this and uninstall does
 * nothing.
 */
package com.ibm.tpc.install;

import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.syrerio.srm.util.SRMCrypto;

import java.util.Date;

public class SanPasswordEncrypt extends ProductAction {
	final String COPYRIGHT = "Licensed Materials - Property of Acme Software\n5608-TC1\n(C)Copyright Acme Software 2000, 2003 All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication \nor disclosure restricted by GSA ADP Schedule Contract with Acme Software.";

	private String sanPasswordEncr = "";
	private String inputString = "";
	private String lastInstalledTime = "";
	
	public void setLastInstalledTime(String s) {
		lastInstalledTime = s;
	}
	public String getLastInstalledTime() {
		return lastInstalledTime;
	}
	public void setSanPasswordEncr(String s) {
		sanPasswordEncr = s;
	}
	public String getSanPasswordEncr() {
		return sanPasswordEncr;
	}
	
	public void setInputString(String s) {
		inputString = s;
	}
	public String getInputString() {
		return inputString;
	}
	
	public void install(ProductActionSupport support)throws ProductException
	{	
		this.sanPasswordEncr = this.encrypt(this.resolveString(this.inputString));
	
		Date date = new Date();
		// The time is kept as the decimal string of epoch milliseconds.
		lastInstalledTime = ""+date.getTime();
	}
	
	
	public void replace(ProductAction oldAction,ProductActionSupport support)throws ProductException
	{
		this.install(support);	
	}
	
	public void uninstall(ProductActionSupport support)throws ProductException
	{
		 
	}
	
	public String encrypt(String clearString)
	{
		// On any failure the error is logged and the empty string is returned, so install then
		// stores an empty encrypted value rather than throwing.
		String encrString = "";
		
		try {
			encrString = SRMCrypto.encrypt(clearString);
		}
		catch(Exception e){
			logEvent(this, "err", "Error in Install - SanPasswordEncrypt:" + e);
		}
	
		return encrString;
	}
	
	
	public void build(ProductBuilderSupport support){
		super.build(support);
	}
}
