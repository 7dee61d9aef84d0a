package com.ibm.usmi.console.lic.framework;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.MessageFormat;
import java.util.Vector;
import java.util.logging.Level;

import javax.swing.JOptionPane;

/**
 * Base for consoles that can be downloaded and installed. The image list is filled by
 * askInstallConsole or askInstallPlugins and then used by install, so one of them must run first.
 */
public abstract class InstallableConsole extends ClientConsole implements Installable
{
    // Log tracing
    private final static String LOG_CLS = InstallableConsole.class.getName();
    
    // Information for eImages which need to be installed for a console or plug-in
    private Vector m_imageVector = null;
    
    // Flag to set to true if we need to prompt for reboot after completing plugin installs
    private boolean m_isRebootAfterPluginsInstall = false;
    
    private static final String PROTECTED_BY_COPYRIGHT =
        "(C) Copyright IBM Corp. 2007";
    
    /**
     * InstallableConsole constructor
     * InstallableConsole is an abstract class and is only
     * created as a parent for child InstallableConsole classes.
     * 
     * @param taskCommand An instance of the TaskCommand class
     */
    public InstallableConsole(ExternalTaskCommand taskCommand) {
        super(taskCommand);
    }

    /**
     * Find the size of a jar from its url
     * 
     * @param jarName Filename of the jar - appended to the download source from the taskCommand to
     * create the URL of the jar
     * 
     * @return Jar size in bytes, or 0
     */
    public long getInstallJarSize(String jarName)
    {
        LicLogger.licLogger.entering(LOG_CLS,"getInstallJarSize");
        
        // Stays 0 if the URL is malformed or the request fails. getContentLength gives -1 when no
        // length is reported, so callers test for a value above 0.
        long installJarSize = 0;
        
        try {
            String downloadSource = taskCommand.getProperty("downloadSource");
            downloadSource += (downloadSource.endsWith("/") ? jarName : "/" + jarName);
            URL url = new URL(downloadSource);
            
            // For a file URL the length is read from disk. File.length returns 0 when the file
            // does not exist.
            if (url.getProtocol().equals("file")) {
            	installJarSize = new File(url.getFile()).length();
            }
            else {
                URLConnection connection = url.openConnection();
                // A HEAD request returns the headers without the jar body.
                if (connection instanceof HttpURLConnection) {
                    ((HttpURLConnection) connection).setRequestMethod("HEAD");
                }
                
                installJarSize = connection.getContentLength();
                
                // Retried once for lengths from 1 to 2047 bytes. The second answer is kept,
                // whatever it is.
                if ((installJarSize > 0) && (installJarSize < 2048)) {
                    // A very small content length is treated as unreliable; ask once more.
                    LicLogger.licLogger.logp(Level.INFO, LOG_CLS, "getInstallJarSize", "Trying again to get an accurate content length!");
                
                    connection = url.openConnection();
                    if (connection instanceof HttpURLConnection) {
                        ((HttpURLConnection) connection).setRequestMethod("HEAD");
                    }
                    
                    installJarSize = connection.getContentLength();
                
                }
            }
        }
        catch (MalformedURLException mue) {
            LicLogger.licLogger.logp(Level.SEVERE, LOG_CLS, "getInstallJarSize", "MalformedURLException in getInstallJarSize", mue);
        }
        catch (java.io.IOException ioe) {
            LicLogger.licLogger.logp(Level.SEVERE, LOG_CLS, "getInstallJarSize", "IOException in getInstallJarSize", ioe);
        }

        LicLogger.licLogger.logp(Level.INFO, LOG_CLS, "getInstallJarSize", "Install jar size: " + installJarSize);
        LicLogger.licLogger.exiting(LOG_CLS,"getInstallJarSize",this);
        return installJarSize;
    }
    
    /**
    * Walks through the steps needed to download, extract, and run the install of
    * a console jar.
    *  
    * @param isConsole If true, track given install image is console image.  If false, plug-in. 
    * @return Returns true if the install was successful
    */
    public boolean install(boolean isConsole) throws ClientConsoleException {
        LicLogger.licLogger.entering(LOG_CLS,"install");
        LicLogger.licLogger.logp(Level.INFO, LOG_CLS, "install", "Installing: " + this);

        // Stays true unless a required image is missing or unsupported after its steps. Failures
        // of images not marked required do not change it.
        boolean retVal = true;
        
        // Download, extract and install each image
        for (int index = 0; index < m_imageVector.size(); index++) {
            // m_imageVector must have been filled by askInstallConsole or askInstallPlugins. It
            // starts as null.
            InstallImageInfo iii = (InstallImageInfo) m_imageVector.elementAt(index);
            
            // The jar size passed to the download is the one found by the earlier ask call.
            DownloadImageStep dlStep = new DownloadImageStep(taskCommand.getProperty("downloadSource"), iii.getJarName(), iii.getJarSize());
            ExtractFilesStep extractStep = new ExtractFilesStep(iii.getJarName());
            // Reuses the step cached in the image info, which is built on first request from the
            // image's name and directive.
            InstallExecStep installStep = iii.getInstallStep();
            // Order matters: the jar is downloaded, then extracted, then its install command runs.
            Step tasks[] = new Step[] { dlStep, extractStep, installStep };
            
            StepFatherDialog dlg = new StepFatherDialog(tasks, getTaskCommand().getPropertyIfExists("taskName"),
                isConsole ? "CONSOLE_INSTALLED" : "PLUGIN_INSTALLED", iii.getImageName());
                
            dlg.display();
             
            // If the given image is required (such as a console required for a plug-in invocation),
            // ensure that install was successful for it.
            if (iii.isInstallRequired()) {
                // Checked after the dialog for this image. The first required image that fails
                // stops the loop, so later images are not installed.
                if (! isImageInstalled(iii.getImageNumber()) || ! isImageVersionSupported(iii.getImageNumber())) {
                    LicLogger.licLogger.logp(Level.SEVERE, LOG_CLS, "install",
                            "Required image was not installed: " + iii.getImageName());
                    
                    retVal = false;
                    break;
                }
            }
        }
    
        LicLogger.licLogger.exiting(LOG_CLS,"install",this);
        
        return retVal;
    }
	   
   /**
    * Asks if the user wants to install a console.
    * This method is also used when there is an upgrade console image available.
    *
    * @param isUpgrade Set to false when you are installing a console for the first time. Set to true when
    * you are upgrading an existing console installation.
    *
    * @return Returns true if the user wants to install and false if the user does not want to install.
    */
    public boolean askInstallConsole(boolean isUpgrade) throws ClientConsoleException {

        LicLogger.licLogger.entering(LOG_CLS,"askInstallConsole");
        String message;
        String title;

        // Replaces the image list that install will use. Only the first entry is read here.
        m_imageVector = getInstallImageInfo(true);
        InstallImageInfo iii = (InstallImageInfo) m_imageVector.elementAt(0);

        // Get the jar size for the console image 
        iii.setJarSize(getInstallJarSize(iii.getJarName()));
        
        // 0 or less, for example -1 when no length is reported, means the image was not found.
        if (iii.getJarSize() > 0) {        // Continue with install prompt
            
            if (isUpgrade) {
                // Arguments are {0} image name, {1} jar size as a storage unit, {2} install
                // minutes and {3} Yes or No for reboot.
                message = MessageFormat.format(LicUtils.getString("ASK_CONSOLE_UPGRADE_MSG"),
                iii.getImageName(), LicUtils.getStorageUnit(iii.getJarSize()),
                String.valueOf(iii.getInstallMinutes()),
                (iii.isRebootRequired() ? LicUtils.getString("YES") : LicUtils.getString("NO")));
            }
            else {
                message = MessageFormat.format(LicUtils.getString("ASK_CONSOLE_INSTALL_MSG"),
                iii.getImageName(), LicUtils.getStorageUnit(iii.getJarSize()),
                String.valueOf(iii.getInstallMinutes()),
                (iii.isRebootRequired() ? LicUtils.getString("YES") : LicUtils.getString("NO")));
            }

            title = MessageFormat.format(LicUtils.getString("IBM_LAUNCH_IN_CONTEXT"), getConsoleName());
        
            int response = NarrowOptionPane.showQuestionDialog(message, title);
            // Only YES_OPTION counts as consent.
            return response == JOptionPane.YES_OPTION;
        }
        else {	// Could not get the console image!
            Object [] logArgs = { iii.getJarName(), getTaskCommand().getProperty("downloadSource") };
            LicLogger.licLogger.logp(Level.SEVERE, LOG_CLS, "askInstallConsole",
            "Unable to find console installation image: {0} at source: {1}", logArgs);
                
            String helpURL = null;
            // The Help button is offered only when this property exists and is not empty.
            if (getTaskCommand().isPropertyExists("consoleInstallHelp")) {
                helpURL = getTaskCommand().getProperty("consoleInstallHelp");
            }
                
            HyperLinkDialog.displayErrorMsg(
                MessageFormat.format(LicUtils.getString("CONSOLE_IMAGE_NOT_FOUND"), getConsoleName()),
                LicUtils.getString("IBM_LAUNCH_IN_CONTEXT"), helpURL);    
                   
            // Thrown after the user has already seen the error dialog.
            throw new ClientConsoleException(MessageFormat.format(LicUtils.getString("CONSOLE_IMAGE_NOT_FOUND"),
                getConsoleName()), true);
        }
    }
    
	   
   /**
    * Asks if the user wants to install the plugins.
    * If any of the plugins is installed but not upgradable, the user is told and an exception is thrown.
    * 
    * This method returns a flag indicating what action to take next.
    * 
    * @return Action to take next.  Can be one of:
    * 
    *          0 - user does not want to install the plugin images
    *          1 - user wants to install the plugin images
    *          2 - there are no plugin images to install
    */
    public int askInstallPlugins() throws ClientConsoleException {
        LicLogger.licLogger.entering(LOG_CLS,"askInstallPlugins");
        
        String message;
        String title;
        StringBuffer imageNames = null;
        StringBuffer outcastNames = null;
        long installJarSize = 0;
        int installMinutes = 0;
        boolean stillCare = true;
        
        // Reset on every call, so isRebootAfterPluginsInstall reflects only the latest scan.
        m_isRebootAfterPluginsInstall = false;

        // Get a vector describing all images that need installed for the plug-ins
        m_imageVector = getInstallImageInfo(false);
 		// Returns 2 before any sizing or prompting. The getInstallImageInfo in this class always
 		// returns one entry, so this path needs an override that can return none.
 		if (m_imageVector.size() == 0) {
 		    LicLogger.licLogger.exiting(LOG_CLS,"askInstallPlugins",this);
 		    return 2;	
 		}

        // Scan the plugin images, noting the names of each and adding up the total jar size,
        // total install minutes and noting that a reboot will be required after all plugins
        // have been installed if any one plugin in the list requires it.
        for (int index = 0; index < m_imageVector.size(); index++) {
            InstallImageInfo iii = (InstallImageInfo) m_imageVector.elementAt(index);
            
            // An installed image that cannot be upgraded blocks the whole install. From the first
            // such image on, stillCare is false, and later images are only checked for this, not
            // listed or sized.
            if (iii.isInstalled() && !iii.isVersionUpgradable()) {
                if (outcastNames == null) {
                    outcastNames = new StringBuffer();
                }
                outcastNames.append(iii.getImageName());
                outcastNames.append("\n");
                
                stillCare = false;
            }
            else if (stillCare) {
                if (imageNames == null) {
                    imageNames = new StringBuffer();
                }
                imageNames.append(iii.getImageName());
                imageNames.append("\n");
            
                // Find the size of the jar
                iii.setJarSize(getInstallJarSize(iii.getJarName()));
                
                // Totals are summed over the listed images. For example, jars of 3,000,000 and
                // 1,500,000 bytes give 4,500,000, and install minutes of 5 and 10 give 15.
                installJarSize += iii.getJarSize();
            
                installMinutes += iii.getInstallMinutes();
            
                // One image needing a reboot is enough to ask for a reboot after all plug-ins.
                if (iii.isRebootRequired()) {
                    m_isRebootAfterPluginsInstall = true;
                }
            }
        }
        
        // Some plugins are not upgradable, advise the User and exit.
        if (outcastNames != null) {
            LicLogger.licLogger.logp(Level.INFO, LOG_CLS, "askInstallPlugins", "One or more plug-ins are not upgradable: " + outcastNames);
            
            // No help URL is passed, so the warning offers only OK.
            HyperLinkDialog.displayWarningMsg(MessageFormat.format(LicUtils.getString("PLUGINS_NOT_UPGRADED"),
                getConsoleName(), outcastNames),
                LicUtils.getString("IBM_LAUNCH_IN_CONTEXT"), null);    
                   
            throw new ClientConsoleException(MessageFormat.format(LicUtils.getString("PLUGINS_NOT_UPGRADED"),
                getConsoleName(), outcastNames), true);
        }
        
        // Only the total is tested, so the prompt appears when it is positive even if some images
        // could not be sized.
        if (installJarSize > 0) {
            // Prompt to continue with the install.
            message = MessageFormat.format(LicUtils.getString("ASK_PLUGIN_INSTALL_MSG"),
                getConsoleName(), imageNames, 
                LicUtils.getStorageUnit(installJarSize),  
                String.valueOf(installMinutes),  
                (m_isRebootAfterPluginsInstall ? LicUtils.getString("YES") : LicUtils.getString("NO")));
                
            title = MessageFormat.format(LicUtils.getString("IBM_LAUNCH_IN_CONTEXT"), getConsoleName());
        
            int response = NarrowOptionPane.showQuestionDialog(message, title);
            // Returns 1 for Yes and 0 for any other answer.
            return (response == JOptionPane.YES_OPTION ? 1 : 0);
        }
        else {	// Could not find any of the plugin image file(s)
            LicLogger.licLogger.logp(Level.SEVERE, LOG_CLS, "askInstallPlugins",
                "Unable to find console plug-in installation images at source: " +
                getTaskCommand().getProperty("downloadSource"));
                
            String helpURL = null;
            if (getTaskCommand().isPropertyExists("consoleInstallHelp")) {
                helpURL = getTaskCommand().getProperty("consoleInstallHelp");
            }
            HyperLinkDialog.displayErrorMsg(
                MessageFormat.format(LicUtils.getString("PLUGIN_IMAGES_NOT_FOUND"), getConsoleName()),
                LicUtils.getString("IBM_LAUNCH_IN_CONTEXT"), helpURL);
                   
            throw new ClientConsoleException(MessageFormat.format(LicUtils.getString("PLUGIN_IMAGES_NOT_FOUND"),
                getConsoleName()), true);
        }
    }
    
    /**
    * Get Install and Supported Image Info
    * Creates a vector of install image information for the
    * console or plug-ins that this client launches.
    *
    * @param isConsole If true, the install image is tracked as a console.  If false, as a plug-in. 
    *
    * @return A vector with information on install image(s)
    */
    public Vector getInstallImageInfo(boolean isConsole) {
        LicLogger.licLogger.entering(LOG_CLS,"getInstallImageInfo");
        
        // This implementation ignores isConsole and describes only this console, as image number
        // 0.
        InstallImageInfo iii = new InstallImageInfo();
        iii.setImageNumber(0);
        iii.setImageName(getConsoleName());
        
        iii.setJarName(getInstallJarName());
        iii.setInstallDirective(getInstallDirective());
        iii.setInstallMinutes(getInstallMinutes());
        iii.setRebootRequired(isRebootAfterInstall());
        iii.setInstalled(isInstalled());
        iii.setVersionSupported(isVersionSupported());
        iii.setVersionUpgradable(isVersionUpgradable());
        // Not required, so install never stops early because of this image.
        iii.setInstallRequired(false);
        
        Vector imageVector = new Vector();
        imageVector.add(iii);
        
        LicLogger.licLogger.exiting(LOG_CLS,"getInstallImageInfo",this);
        return imageVector;
    }
    
    /** 
    * Is given image installed
    * 
    * @param imageNumber Image number for the image to check - used in a console with plugins.
    * 
    * @return Returns true if the given image is installed
    */
    public boolean isImageInstalled(int imageNumber)
    {
        // imageNumber is ignored, and the state of the whole console is returned.
        return isInstalled();
    }
    
    /** 
    * Is the installed version of the given image supported
    * 
    * @param imageNumber Image number for the image to check - used in a console with plugins.
    * 
    * @return Returns true if the installed version of the given image is supported
    */
    public boolean isImageVersionSupported(int imageNumber)
    {
        // imageNumber is ignored, and the state of the whole console is returned.
        return isVersionSupported();
    }  
    
    /**
    * Find out if a reboot is required to activate plugins.
    * This is true if any of the plugins to a console require a reboot to be activated.
    *
    * @return Returns true if any of the plugins to a console require a reboot to be activated.
    */
    public boolean isRebootAfterPluginsInstall() {
        // Meaningful only after askInstallPlugins has run. It is false before that.
        return m_isRebootAfterPluginsInstall;
    }
}
