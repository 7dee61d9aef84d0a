/*
 * Registers a license file with the product database during install or replace. install loads
 * connection values from installer variables, opens a TPCUtility connection, resolves
 * licenseLocation and asks getLicenseFile for a file in that directory whose name starts with
 * "nodelock". When one is found it first loads a native library if getOSType returns 11, then
 * calls registerLicense; when none is found nothing is registered. Errors are logged rather than
 * thrown, and the connection is closed in finally.
 */
package com.ibm.tpc.install;

import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.syrerio.itsrm.install.TPCDataInitialize;
import com.syrerio.itsrm.install.TPCUtility;

import java.io.File;
import java.io.IOException;

public class AddLicenseProductAction extends ProductAction
{
    private byte bDbType = 0;
    private String strHost = "";
    private String strDbPort = "";
    private String strDriverName = "";
    private String strDatabase = "";
    private String strSchema = "";
    private String strDbUser = "";
    private String strDbPassWord = "";
    
    /**
     * Holds a path expression that install passes through resolveString before searching it, so it
     * may contain installer variables.
     */
    private String strLicLocation = "";
    
    public void setLicenseLocation(String strLicLocation)
    {                       
        this.strLicLocation = strLicLocation;
    }
    
    public String getLicenseLocation()
    { 
        return strLicLocation;
    }

    public void install(ProductActionSupport support) throws ProductException
    {
        logEvent(this, "dbg", "ENTRY install " + getClass().getName());
        
        TPCUtility tpcUtility = new TPCUtility();
        
        try
        {
            System.setProperty("tpc.environment","TPC Installer");
            logEvent(this, "dbg", "System Variable " + "tpc.environment" + " set to: " + System.getProperty("tpc.environment"));
            
            getDataBaseInfo();
            
            // The connection opens before the license search, so it is opened even when no license
            // file turns up; it is closed at the end of the try and again in finally.
            tpcUtility.setDBConnection(bDbType, strHost, strDbPort, null, strDatabase, strSchema, strDbUser, strDbPassWord);
            
            logEvent(this, "dbg", "Information - AddLicenseProductAction::install() - Connect Database");
            	
            String strLicFile = getLicenseFile(resolveString(strLicLocation));
            
            if(strLicFile != null)
            {
            	//If windows system
            	if(TPCUtility.getOSType() == 11)
                {
                	resolveString("$J(is.external.home)");
                	// The library is loaded from data/server/bin/win32_i386 under the installer's
                	// external home, and this happens before registerLicense runs.
                	String libDir = resolveString("$J(is.external.home)/data/server/bin/win32_i386/");
                	// Keeps the text after the first slash; with no slash indexOf gives -1, the +1
                	// makes it 0 and the whole name is kept, e.g. "a/b" gives "b" and "b" stays
                	// "b".
                	String libName = TPCDataInitialize.strWinLicLibName.substring(
            				TPCDataInitialize.strWinLicLibName.indexOf("/") + 1);
                	System.load(libDir + libName);
                }
                tpcUtility.registerLicense(strLicFile);
            	logEvent(this, "dbg", "Information - AddLicenseProductAction::install() - " + strLicFile);
            }
        	tpcUtility.terminateDBConnection();
        }
        catch (Exception e)
        {
            // Catching Exception keeps install from failing on any checked or runtime exception
            // here; a failing System.load throws an Error, which this catch does not take, though
            // finally still runs.
            logEvent(this, "dbg", "Error - AddLicenseProductAction::install() - Server update error");
            logEvent(this, "err", "Error - AddLicenseProductAction::install() failed.");
            logEvent(this, "err", e);
        }
        finally
        {
            try { tpcUtility.terminateDBConnection(); } catch (Exception lEx) {}
        }

        logEvent(this, "dbg", "EXIT execute " + getClass().getName());	
    }

    public void replace(ProductAction oldAction,
        ProductActionSupport support) throws ProductException
    {
        this.install(support);
    }

    public String getLicenseFile(String strLicLocation)
    {
        String strLicFile = null;
        File fileLicLocation = new File(strLicLocation);

        // Returns null unless the path is an existing directory; otherwise it returns the first
        // regular file, in the order File.list gives, whose name starts with "nodelock", built as
        // the directory path, File.separator and the name.
        if((fileLicLocation.exists() == true) && (fileLicLocation.isDirectory()))
        {
            String strLicPath = fileLicLocation.getPath();
            String[] straFiles = fileLicLocation.list();
            
            int iFilesNum = straFiles.length;
            for (int i = 0; i < iFilesNum; i++)
            {
                File fileLicense = new File(strLicPath, straFiles[i]);
                if((fileLicense != null) && (fileLicense.isFile()))
                {
                    if(straFiles[i].startsWith("nodelock") == true)
                    {
                        strLicFile = strLicPath + File.separator + straFiles[i]; 
                        
                    	logEvent(this, "dbg", "Information - AddLicenseProductAction::getLicenseFile() - " + strLicFile);
                        return strLicFile;
                    }
                    continue;
                }
            }
        }
        return null;
    }   

    private void getDataBaseInfo()
    {
        // Log DATABASE INFORMATION
        
        logEvent(this, "dbg", "Information - AddLicenseWizAction::getDataBaseInfo()"); 
        // Fills the connection fields that install passes to setDBConnection, so it must run
        // before the connection is opened.
        strHost = resolveString("$V(varDBHost)");
        strDbPort = resolveString("$V(varDBPort)");
        strDriverName = resolveString("$V(varDBDriver)");
        strDatabase = resolveString("$V(varDBName)");
        strSchema = resolveString("$V(varDBSchm)");
        strDbUser = resolveString("$V(varDBUsrID)");
        strDbPassWord = resolveString("$V(varDBUsrPW)"); 
    }

    @Override
    public void build(ProductBuilderSupport support)
    {
        super.build(support);
        try
        {
            // An IOException from putClass is logged here rather than thrown, so the build
            // continues.
            support.putClass(TPCUtility.class.getName());
            support.putClass(this.getClass().getName());
        }
        catch (IOException E)
        {
            support.logEvent(this, "err", E);
        }
    }
    
}
