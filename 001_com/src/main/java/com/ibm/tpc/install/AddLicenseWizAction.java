/*
 * Registers a license file with the database during an installer wizard step. execute sets the JVM
 * system property tpc.environment, then getDataBaseInfo fills the connection fields from wizard
 * variables. After that a TPCUtility connection is opened, the first nodelock file under the
 * resolved license location is registered, and the connection is closed. Any exception is logged
 * rather than rethrown, so the wizard continues even when registration fails.
 */
package com.ibm.tpc.install;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.itsrm.install.TPCUtility;

import java.io.File;
import java.io.IOException;

public class AddLicenseWizAction extends WizardAction
{

	/** License File Location **/
	private String licenseLocation = "";

	/** Set License File Location **/
	public void setLicenseLocation( String location )
	{
		licenseLocation = location;
	}

	/** Return License File Location **/
	public String getLicenseLocation()
	{
		return licenseLocation;
	}
	
  /** SRM Database Configuration Info **/
  private byte dbType = 0;
  private String host = "";
  private String dbPort = "";
  private String driverName = "";
  private String database = "";
  private String schema = "";
  private String dbUser = "";
  private String dbPassWord = "";
  private String dbAdmin = "";
  private String dbAdminPW = "";

	/**
	 * Registers the nodelock license file found in the license location with the database
	*/
	public void execute( WizardBeanEvent event )
	{
	  logEvent( this, "dbg", "ENTRY execute " + this.getClass().getName() );
	  
    TPCUtility tpcUtility = new TPCUtility();
    			
		try
		{
      System.setProperty("tpc.environment", "TPC Installer");
      logEvent(this, "dbg", "System Variable tpc.environment set to: " + System.getProperty("tpc.environment"));
			
			// Must come before setDBConnection, because the connection uses the fields this call
			// reads.
			getDataBaseInfo();	
      
      tpcUtility.setDBConnection(dbType, host, dbPort, null, database, schema, dbUser, dbPassWord);
      logEvent(this, "dbg","Information - AddLicenseWizAction::install() - Connect Database");
      
      String licenseFile = getLicenseFile(resolveString(licenseLocation));
      // A null result means the directory is missing or nothing matched, so nothing is registered
      // but the connection is still closed.
      if (licenseFile != null) {
            tpcUtility.registerLicense(licenseFile);
            logEvent(this, "dbg","Information - AddLicenseWizAction::execute() - " + licenseFile);
      }
      tpcUtility.terminateDBConnection();
			
		} catch ( Exception e )
		{
		  logEvent(this, "dbg","Error - AddLicenseWizAction::install() - Server update error");
		  logEvent(this, "err", "Error - AddLicenseWizAction::execute() failed.");
			logEvent(this, "err", e );
		} finally {
		  try {
		    // Runs after both success and failure, so the connection is closed even if
		    // registration threw; errors from closing are ignored.
		    tpcUtility.terminateDBConnection();
		  } catch (Exception e1) {}
		}
		
		logEvent( this, "dbg", "EXIT execute " + this.getClass().getName() );
	}
	
  /**
   * Returns the first regular file, in the order File.list reports entries, whose name begins with
   * "nodelock", joined to the directory path. Returns null if dirname is not an existing directory
   * or nothing matches. For example, a directory holding nodelock.lic and readme.txt yields
   * dirname, a separator, then nodelock.lic.
   */
  public String getLicenseFile(String dirname)
  {
      String licenseFile = null;
      File f = new File(dirname);

      if (f.exists() && f.isDirectory()) {
          String path = f.getPath();
          String[] files = f.list();
  
          for (int i = 0; i < files.length; i++)
          {
              File f2 = new File(path, files[i]);
              if (f2.isFile() && (files[i].startsWith("nodelock"))) {
                  licenseFile = path + File.separator + files[i];
                  logEvent(this, "dbg","Information - AddLicenseWizAction::getLicenseFile() - " + licenseFile);
                  return licenseFile;
              }
          }
      }
      return null;
  }

	private void getDataBaseInfo()
	{
		logEvent( this, "dbg", "Information - AddLicenseWizAction::getDataBaseInfo()" );

		/** Locate Database Information **/
		host = resolveString( "$V(varDBHost)" );
		dbPort = resolveString( "$V(varDBPort)" );
		driverName = resolveString( "$V(varDBDriver)" );
		database = resolveString( "$V(varDBName)" );
		schema = resolveString( "$V(varDBSchm)" );
		dbUser = resolveString( "$V(varDBUsrID)" );
		dbPassWord = resolveString( "$V(varDBUsrPW)" );
		dbAdmin = resolveString( "$V(varDBAdmUsr)" );
		dbAdminPW = resolveString( "$V(varDBAdmPW)" );
		
		return;
	}
  
	/**
	 * Build method for beans
	 * 
	 * @param support Support
	 */
	public void build( WizardBuilderSupport support )
	{
		super.build( support );
		
		try
		{
			// Asks the builder to package TPCUtility and this class so both are present when the
			// installer runs.
			support.putClass( TPCUtility.class.getName() );
			support.putClass( this.getClass().getName() );
		} catch ( IOException e )
		{
			support.logEvent( this, "err", e );
		}
	}


}
