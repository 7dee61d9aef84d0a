/*
 * Works out whether the install directory of a CA component can be removed on uninstall, and
 * removes it if so. uninstall resolves the configured location and looks for
 * config/endpoint.properties and for a platform-specific launcher under _uninst. It calls
 * deleteTree only when neither file is there. The launcher check always waits ten seconds before
 * it looks. build places the class in the built product so the action can be loaded when it runs.
 */
package com.ibm.tpc.install;

import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;

import java.io.File;
import java.io.IOException;

/**
 * On uninstall, deletes the CA install directory tree, unless
 * a CA uninstall launcher or the endpoint.properties file is
 * still present there.
 */
public class DelCADirectoryTreeProdAction 
    extends ProductAction {
    
    /**
     * Holds the location as configured; resolveString is applied at each use, so installer
     * variables in it expand at uninstall time.
     */
    private String caInstallLoc = "";
    public void setCAInstallLoc(String caInstallLoc)
    {
        this.caInstallLoc = caInstallLoc;
    }
    public String getCAInstallLoc()
    {
        return this.caInstallLoc;
    }
    public void build( ProductBuilderSupport support ) {
        // Please make sure that we call the super implementation
        // as first thing in this method.
        super.build( support );
        try {
            // Stores this class in the built product; an IOException is only logged, so the build
            // carries on without it.
            support.putClass( this.getClass().getName() );
        }
        catch( IOException e ) {
            support.logEvent( this, "err", e );
        }
    }
    public void uninstall( ProductActionSupport support ) 
    throws ProductException {
        logEvent(this, "dbg", "Inside DelCADirectoryTreeProdAction::uninstall()...with caInstallLoc = " + resolveString(this.caInstallLoc));
        // If the location resolves to /opt/ca on Unix, this gives
        // /opt/ca/config/endpoint.properties.
        String endpointFileName = resolveString(this.caInstallLoc) + File.separator + "config" + File.separator + "endpoint.properties";
        boolean endpointFileEx = (new File(endpointFileName).exists() && new File(endpointFileName).isFile());
        // If either the launcher or the endpoint file is present, the directory is left untouched.
        if ((!caUninstallLauncherExists(resolveString(this.caInstallLoc)) && !endpointFileEx )) {
            File fCADir = new File(resolveString(this.caInstallLoc));
            if(fCADir != null && fCADir.exists() ) {
                deleteTree(fCADir);
            }
        }
    }
    
    /**
     * Builds <loc>/_uninst/uninstall.exe on Windows and <loc>/_uninst/uninstall for the five
     * listed Unix names; for any other OS name the path ends at the _uninst directory, which fails
     * the isFile test, so the result is false.
     */
    private boolean caUninstallLauncherExists(String caInstallLoc) {
        logEvent(this, "dbg", "Inside DelCADirectoryTreeProdAction::caUninstallLauncherExists()...with caInstallLoc = " + caInstallLoc);
        boolean exists = false;
        String osName = System.getProperty("os.name");
        logEvent(this, "dbg", "osName = "+osName);
        StringBuffer uninstallLauncher = new StringBuffer();
        if(uninstallLauncher != null) {
            uninstallLauncher.append(caInstallLoc);
            uninstallLauncher.append(File.separator);
            uninstallLauncher.append("_uninst");
            uninstallLauncher.append(File.separator);
            if(osName.toLowerCase().startsWith("windows")) {
                uninstallLauncher.append("uninstall.exe");
            }
            else if(osName.compareToIgnoreCase("AIX")==0 ||
                    osName.compareToIgnoreCase("Linux")==0 ||
                    osName.compareToIgnoreCase("HP-UX")==0 ||
                    osName.compareToIgnoreCase("SunOS")==0 ||
                    osName.compareToIgnoreCase("Solaris")==0) {
                uninstallLauncher.append("uninstall");
            }
            logEvent(this, "dbg", "Cheking for uninstall launcher " + uninstallLauncher.toString() + "...");
            // The pause runs on every call; an interrupt is swallowed and only cuts the wait short
            // before the check goes ahead.
            try{
                // sleep for 10 seconds (10000 milliseconds) before checking the uninstall launcher...
                Thread.sleep(10000);
            } catch(InterruptedException ie) {
            }
            File ulFile = new File(uninstallLauncher.toString());
            if(ulFile != null && ulFile.exists() && ulFile.isFile()) {
                exists = true;
            }
        }
        else {
            logEvent(this, "dbg", "Failed to allocate for uninstallLauncher...");
        }
        logEvent(this, "dbg", "Exiting DelCADirectoryTreeProdAction::caUninstallLauncherExists()...with exists = " + exists);
        return exists;
    }
    private boolean deleteTree(File dir) {
       return deleteTree(dir, true);
    }
    /**
     * The incoming flag is passed down to each child; the returned value is false when this node's
     * own delete fails or the incoming flag was false.
     */
    private boolean deleteTree(File file, boolean complete) { 
        boolean deleteStatus = complete;
        // Children are deleted first because File.delete cannot remove a directory that still has
        // entries.
        if (file.isDirectory()) { 
            File[] files = file.listFiles(); 
            // A null listing (unreadable) or an empty one goes straight to deleting the directory
            // itself.
            if ((files == null) || (files.length == 0)) { 
            } else { 
                for (int i=0; i < files.length; i++) { 
                    deleteTree(files[i], deleteStatus); 
                } 
            } 
        } 
        if ((file.delete() == false) || (!deleteStatus)) { 
            deleteStatus = false;
        } 
        logEvent(this, "dbg", "Exiting DelCADirectoryTreeProdAction::deleteTree(" + file.getAbsolutePath() + ")...with deleteStatus = " + deleteStatus);
        return deleteStatus; 
    }       
}
