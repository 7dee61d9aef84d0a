/*
 * Registers a license during install by looking in a configured directory for a license file and
 * handing it to TPCUtility over a database connection. install first resolves the database
 * settings from wizard variables into the fields through getDataBaseInfo, then opens the
 * connection with them. It then picks the license file with getLicenseFile and, when one is found,
 * registers it; when getOSType returns 11, a native library is loaded first. The connection is
 * closed at the end of the try and again in finally. Any exception is logged and not rethrown, so
 * a failed registration does not stop the install. replace runs install again, and build packs
 * TPCUtility and this class into the installer.
 */
package com.ibm.tpc.install;

import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.util.Log;
import com.syrerio.itsrm.install.TPCDataInitialize;
import com.syrerio.itsrm.install.TPCUtility;

import java.io.File;
import java.io.IOException;

public class AddLicenseProductAction extends ProductAction {

	/* Database type passed to the connection */
	private byte	bDbType = 0;
	private String	strHost = "";		// host name
	private String	strDbPort = "";		// port number
	private String	strDriverName = "";	// driver name
	private String	strDatabase = "";	// database name
	private String	strSchema = "";		// database Schema
	private String	strDbUser = "";		// database user name
	private String	strDbPassWord = "";	// password of database user

	private String	strLicLocation = "";	// directory holding the license file

	/**
	 * Holds the unresolved location, which may contain installer variables; install resolves it
	 * only when it runs.
	 */
	public void setLicenseLocation (String	cLicLocation) {
		strLicLocation = cLicLocation;
	}

	public String getLicenseLocation() {
		return strLicLocation;
	} // getLicenseLocation

	/**
	 * The steps depend on order: getDataBaseInfo must fill the fields before setDBConnection reads
	 * them, and the native library must be loaded before registerLicense is called.
	 */
	public void install(ProductActionSupport paps) throws ProductException {
		String strLicFile;	// License File

		logEvent( this, Log.DBG, "ENTRY install " + this.getClass().getName());

		//Create a db connection object
		TPCUtility tpcUtility = new TPCUtility();

		try{
			// The property is set before any database work, and the value is read back and logged
			// so the debug log shows what was in effect.
			System.setProperty("tpc.environment", "TPC Installer");
			logEvent( this, Log.DBG, "System Variable tpc.environment set to: " + (String)System.getProperty("tpc.environment"));

			getDataBaseInfo();

			tpcUtility.setDBConnection(bDbType, strHost, strDbPort, null, strDatabase, strSchema, strDbUser, strDbPassWord);
			logEvent( this, Log.DBG, "Information - AddLicenseProductAction::install() - Connect Database" );

			// Get license file name from nodelock directory
			strLicFile = getLicenseFile(resolveString(strLicLocation));

			// Add license
			if (strLicFile != null) {
				// On Windows, dynamically load the licensing api dll
				if (TPCUtility.getOSType() == 11) {
					resolveString( "$J(is.external.home)" );
					// Keeps only the part after the first '/', so "dir/name" becomes "name"; with
					// no '/', indexOf gives -1 and the whole string is kept.
					String	strLicName = TPCDataInitialize.strWinLicLibName.substring( 
						TPCDataInitialize.strWinLicLibName.indexOf( '/' ) + 1 );
					// System.load needs a full path, so the resolved external home, a fixed
					// subdirectory and the bare library name are joined here.
					System.load(resolveString("$J(is.external.home)/data/server/bin/win32_i386/") + strLicName);
				}

				tpcUtility.registerLicense(strLicFile);

				logEvent( this, Log.DBG, "Information - AddLicenseProductAction::install() - " + strLicFile );
			}

			tpcUtility.terminateDBConnection();
		} //Main try
		catch ( Exception e ) {
			logEvent( this, Log.DBG,  "Error - AddLicenseProductAction::install() - Server update error" );
			logEvent( this, Log.ERROR, "Error - AddLicenseProductAction::install() failed." );
			logEvent( this, Log.ERROR, e );
		} // catch
		finally {
			// The finally block closes the connection on the failure path too; any error while
			// closing is ignored so that it cannot hide the original outcome.
			try {
				tpcUtility.terminateDBConnection();
			}
			catch(Exception e)
			{}
		}

		logEvent( this, Log.DBG, "EXIT execute " + this.getClass().getName() );
	} // install


	/**
	 * The old action is ignored, and an upgrade repeats the full install, including the
	 * registration.
	 */
	public void replace(ProductAction paOldAction, ProductActionSupport paps) throws ProductException {
		this.install(paps);
	} // replace


	/**
	 * Returns the first regular file whose name starts with "nodelock", in the order File.list
	 * gives, which is not guaranteed to be sorted. It returns null if the path does not exist, is
	 * not a directory, or holds no such file. For example, a directory holding "readme" and
	 * "nodelock" yields "<dir><separator>nodelock".
	 */
	public String getLicenseFile(String	strLicLocation) {
		String strLicFile = null;
		File	fileLicLocation = new File(strLicLocation);
		if (fileLicLocation.exists() && fileLicLocation.isDirectory()) {
			String	strLicPath = fileLicLocation.getPath();
			String	straFiles[] = fileLicLocation.list();
			for (int i=0; i < straFiles.length; i++) {
				File fileLicense = new File(strLicPath, straFiles[i]);
				// The isFile check skips subdirectories, even when their names start with
				// "nodelock".
				if (fileLicense.isFile() && straFiles[i].startsWith("nodelock")) {
					strLicFile = strLicPath + File.separator + straFiles[i];
					logEvent( this, Log.DBG, "Information - AddLicenseProductAction::getLicenseFile() - " + strLicFile);
					return strLicFile;
				}
			}
		}
		return null;
	}	// GetLicenseFile


	/**
	 * Reads each $V(...) wizard variable into its field; it must run before the connection is
	 * opened, because the fields start out empty.
	 */
	private void getDataBaseInfo()
	{
		logEvent( this, Log.DBG, "Information - AddLicenseWizAction::getDataBaseInfo()" );

		strHost = resolveString( "$V(varDBHost)" );
		strDbPort = resolveString( "$V(varDBPort)" );
		strDriverName = resolveString( "$V(varDBDriver)" );
		strDatabase = resolveString( "$V(varDBName)" );
		strSchema = resolveString( "$V(varDBSchm)" );
		strDbUser = resolveString( "$V(varDBUsrID)" );
		strDbPassWord = resolveString( "$V(varDBUsrPW)" );
	}

	/**
	 * putClass adds the named classes to the built installer so that they can be loaded at install
	 * time; a failure is logged and the build goes on.
	 */
	public void build(ProductBuilderSupport pbs) {
		super.build(pbs);
		try {
			pbs.putClass( TPCUtility.class.getName() );
			pbs.putClass( this.getClass().getName() );
		}
		catch ( IOException e )
		{
			pbs.logEvent( this, Log.ERROR, e );
		}
	} // build
}
