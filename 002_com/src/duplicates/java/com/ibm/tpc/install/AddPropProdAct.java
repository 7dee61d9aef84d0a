/*
 * Sets a single key in a Java properties file at install time. install resolves the file name,
 * key, value and encrypt flag. If the file exists, it loads it, then sets the key. The value is
 * encrypted with DESEncrypter only when the flag resolves to exactly "true". It then writes every
 * property back to the same file. I/O errors are logged as warnings, other exceptions as errors,
 * and neither stops the install; replace simply repeats install.
 */
package com.ibm.tpc.install;

import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.util.Log;
import com.syrerio.agentmgr.util.security.DESEncrypter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class AddPropProdAct extends ProductAction {

	/**
	 * All four fields hold unresolved text that may contain installer variables; install resolves
	 * them and trims the results.
	 */
	private String fileName = "", key = "", value = "", encrypt = "";

	public String getFileName() {
		return fileName;
	} // getFileName


	public void setFileName( String strfileName ) {
		fileName = strfileName;
	} // setFileName


	public String getKey() {
		return key;
	} // getKey


	public void setKey( String strkey ) {
		key = strkey;
	} // setKey


	public String getValue() {
		return value;
	} // getValue


	public void setValue( String strvalue ) {
		value = strvalue;
	} // setValue

	public String getEncrypt() {
		return encrypt;
	} // getEncrypt


	public void setEncrypt( String strencrypt ) {
		encrypt = strencrypt;
	} // setEncrypt


	public void install( ProductActionSupport paps ) throws ProductException {
		String resFile, resKey, resValue, resEncrypt;
		resFile = resolveString( fileName ).trim();
		resKey = resolveString( key ).trim();
		resValue = resolveString( value ).trim();

		resEncrypt ="";
		// A null encrypt leaves resEncrypt empty, so the value is stored as plain text.
		if ( encrypt !=null)
			resEncrypt = resolveString( encrypt ).trim();

		Properties p = new Properties();
		try {
			File file = new File( resFile );
			// Loading the existing file first keeps its other keys; with no file, a new one
			// holding just this key is created.
			if ( file.exists() ) {
				InputStream in;
				in =  new FileInputStream( resFile );
				p.load( in );
				in.close();
			}
			// The test is exact and case-sensitive, so "TRUE" or " true" before trimming are
			// handled as described: only the trimmed, lower-case "true" turns on encryption.
			if ( resEncrypt != null && resEncrypt.equals("true") )
				p.setProperty( resKey, DESEncrypter.encrypt( resValue ) );
			else
				p.setProperty( resKey, resValue );

			// store rewrites the whole file, dropping any comments the original had and adding a
			// date comment line, and the key order may differ from the original.
			OutputStream out = new FileOutputStream( resFile );
	   		p.store( out, null );
	   		out.close();
		}
		catch( IOException ie ) {
			logEvent( this, Log.WARNING, ie );
		}
		catch( Exception e ) {
			paps.logEvent( this, Log.ERROR, e );
		}
	} // install


	public void replace( ProductAction paOldAction, ProductActionSupport paps )
		throws ProductException {
		install( paps );
	} // replace


	public void build( ProductBuilderSupport pbs ) {
		super.build( pbs );
		try {

			pbs.putClass( this.getClass().getName() );
		}
		catch( IOException e ){
			pbs.logEvent( this, Log.ERROR, e );
		}
	} // build
}
