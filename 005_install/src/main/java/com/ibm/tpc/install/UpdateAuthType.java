/*
 * Stores the authentication type setting in the product database. install resolves the connection
 * values and opens a TPCUtility connection. It then writes authType as the AuthenticationType
 * value with DeviceServer, resolving authType first when it is an installer variable. uninstall
 * writes back the value of varCurrentAuthType instead. Both paths close the connection in finally,
 * and replace simply reruns install.
 */
package com.ibm.tpc.install;

import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.syrerio.itsrm.install.SilentInstallException;
import com.syrerio.itsrm.install.TPCUtility;

import java.io.IOException;

public class UpdateAuthType extends ProductAction 
{
	
	/**
	 * Default used when no value is set; a value starting with "$V" is treated as an installer
	 * variable and resolved in install.
	 */
	private String authType = "LDAP";
	
  public void setAuthType(String authType)
  {                       
      this.authType = authType;
  }
  
  public String getAuthType()
  { 
      return authType;
  }
	
	private byte aDbType = 0;
  private String aHost = "";
  private String aDbPort = "";
  private String aDriverName = "";
  private String aDatabase = "";
  private String aSchema = "";
  private String aDbUser = "";
  private String aDbPassWord = "";
  
	public void install(ProductActionSupport support) throws ProductException
    {
			logEvent(this, "dbg", "ENTRY install " + getClass().getName());
	        TPCUtility tpcUtility = new TPCUtility();

    		try
            {
                getDataBaseInfo();
                // getDataBaseInfo must run first because it fills the fields passed here.
                tpcUtility.setDBConnection(aDbType, aHost, aDbPort, null, aDatabase, aSchema, aDbUser, aDbPassWord);
                
                logEvent(this, "dbg", "Information - UpdateAuthType::install()  - Connect Database");
    			
            	// Resolution overwrites the field itself, e.g. "$V(x)" becomes its resolved text,
            	// so a later replace call reuses that text without resolving again; a value such
            	// as "LDAP" passes through unchanged.
            	if (authType.startsWith("$V"))
            		authType = resolveString(authType);
           		logEvent(this, "dbg", "authType = " + authType);

                // Writes the AuthenticationType setting through TPCUtility, with DeviceServer as
                // the third argument.
                tpcUtility.setServerConfigData("AuthenticationType",authType,"DeviceServer");
                
            	tpcUtility.terminateDBConnection();
            }
    		catch (SilentInstallException e)
            {
    			logEvent(this, "err", "Error - UpdateAuthType::install() failed.");
	            logEvent(this, "err", e);
            }
            finally
            {
                // Runs on every exit path; an exception from this second close is swallowed.
                try { tpcUtility.terminateDBConnection(); } catch (Exception lEx) {}
            }           
        logEvent(this, "dbg", "EXIT install " + getClass().getName());
    }//end of install()

    public void replace(ProductAction oldAction, ProductActionSupport support) throws ProductException
    {
        this.install(support);
    }
    
    public void uninstall(ProductActionSupport support) throws ProductException
    {
    	logEvent(this, "dbg", "ENTRY uninstall " + getClass().getName());
        TPCUtility tpcUtility = new TPCUtility();

    		try
    		{
    			getDataBaseInfo();
                tpcUtility.setDBConnection(aDbType, aHost, aDbPort, null, aDatabase, aSchema, aDbUser, aDbPassWord);
                
                logEvent(this, "dbg", "Information - UpdateAuthType::uninstall()  - Connect Database");
    						
    			// Uninstall restores the value held in varCurrentAuthType rather than the
    			// configured authType.
    			tpcUtility.setServerConfigData("AuthenticationType",resolveString("$V(varCurrentAuthType)"),"DeviceServer");
    			
    			tpcUtility.terminateDBConnection();
            }
    		catch (SilentInstallException e)
            {
    			// Only SilentInstallException is caught and logged here; uninstall then returns
    			// normally.
    			logEvent(this, "err", "Error - UpdateAuthType::uninstall() failed.");
	            logEvent(this, "err", e);
            }
            finally
            {
                try { tpcUtility.terminateDBConnection(); } catch (Exception lEx) {}
            }           
        logEvent(this, "dbg", "EXIT execute " + getClass().getName());
    }//end of uninstall()
   
    private void getDataBaseInfo()
    {
        // Log DATABASE INFORMATION
        
        logEvent(this, "dbg", "Information - UpdateAuthType::getDataBaseInfo()"); 
        aHost = resolveString("$V(varDBHost)");
        aDbPort = resolveString("$V(varDBPort)");
        aDriverName = resolveString("$V(varDBDriver)");
        aDatabase = resolveString("$V(varDBName)");
        aSchema = resolveString("$V(varDBSchm)");
        aDbUser = resolveString("$V(varDBUsrID)");
        aDbPassWord = resolveString("$V(varDBUsrPW)");
    }

    //Build the neccessary files 
    public void build(ProductBuilderSupport support)
    {
        super.build(support);
        try
        {
            // Registers the classes install and uninstall use; an IOException is logged and the
            // build goes on.
            support.putClass(TPCUtility.class.getName());
            support.putClass(SilentInstallException.class.getName());
            support.putClass(this.getClass().getName());
        }
        catch (IOException E)
        {
            support.logEvent(this, "err", E);
        }
    }
}
