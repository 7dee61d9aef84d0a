/*
 * Shows a message dialog with an OK button and, when a non-empty help URL is given, a Help button
 * that opens that URL in a browser. The three public display methods differ only in the
 * JOptionPane message type they pass to display. display stores the URL in the static m_helpURL,
 * builds the option array and hands it to NarrowOptionPane.showOptionDialog. Clicking Help parses
 * m_helpURL and calls launchHelpUrlInBrowser. That method either probes for a browser with the
 * which command and runs it, or asks the JNLP BasicService to show the page, and shows an error
 * dialog when neither works.
 */
package com.ibm.usmi.console.lic.framework;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;

import javax.jnlp.BasicService;
import javax.jnlp.ServiceManager;
import javax.jnlp.UnavailableServiceException;
import javax.swing.JButton;
import javax.swing.JOptionPane;

public class HyperLinkDialog
{
    // Log tracing
    private final static String LOG_CLS = HyperLinkDialog.class.getName();
    
    /**
     * Shared by every call, this holds either null or a non-empty URL string; the Help listener
     * reads it when clicked, not when the dialog is built.
     */
    private static String m_helpURL = null;
    
    private static final String PROTECTED_BY_COPYRIGHT =
        "(C) Copyright IBM Corp. 2007";
    
    private static void display(String message, String title, int messageType, String helpURL)
    {
        LicLogger.licLogger.entering(LOG_CLS,"display");
        
        m_helpURL = helpURL;
        // An empty string is folded into null, so "" and null both omit the Help button; for
        // example, "" leaves options holding only the OK string.
        if (m_helpURL != null && m_helpURL.length() != 0) {
            m_helpURL = helpURL;
        } else {
            m_helpURL = null;
        }
        
        LicLogger.licLogger.logp(Level.INFO, LOG_CLS, "display", "Help URL passed in: " + m_helpURL);
         
        Object[] options;
        if (m_helpURL != null) {
            LicLogger.licLogger.logp(Level.INFO, LOG_CLS, "display", "A help URL was passed in... we will add the Help button");
        
            JButton btnHelp = new JButton(LicUtils.getString("HELP"));
            btnHelp.addActionListener(
                    new ActionListener() {
                        public void actionPerformed(ActionEvent e) {
                            try {
                                // The URL is parsed only at click time from the static field; a
                                // malformed string is just logged as a warning and the dialog
                                // stays open with no browser started.
                                launchHelpUrlInBrowser(new URL(m_helpURL));
                            }
                            catch (MalformedURLException mue) {
                                LicLogger.licLogger.logp(Level.WARNING, LOG_CLS, "display",
                                        "MalformedURLException caught in HyperLinkDialog.actionPerformed: " + mue);
                            }
                        }
                    }
            );
            
            // OK comes first and the Help button second, which sets their order in the option
            // array handed to the dialog.
            options = new Object[] {LicUtils.getString("OK"), btnHelp};
        }
        else {
            LicLogger.licLogger.logp(Level.INFO, LOG_CLS, "display", "A help URL was NOT passed in... omit the Help button");
            
            options = new Object[] {LicUtils.getString("OK")};
        }
        
        NarrowOptionPane.showOptionDialog(message, title, messageType, options);
        
        LicLogger.licLogger.exiting(LOG_CLS,"display");
    }
    
    public static void displayInfoMsg(String message, String title, String helpURL) {
         display(message, title, JOptionPane.INFORMATION_MESSAGE,  helpURL);
    }
    
    public static void displayWarningMsg(String message, String title, String helpURL) {
        display(message, title, JOptionPane.WARNING_MESSAGE,  helpURL);
    }
            
    public static void displayErrorMsg(String message, String title, String helpURL) {
        display(message, title, JOptionPane.ERROR_MESSAGE,  helpURL);
    }
    
    private static void launchHelpUrlInBrowser(URL url)
    {
        LicLogger.licLogger.entering(LOG_CLS,"launchHelpUrlInBrowser");
        
        // Only a return value of 3 takes the which-and-exec path; every other value falls through
        // to the JNLP BasicService path.
        switch (LicUtils.getOSType()) {
            case 3:
            {
                // Look for an installed browser with "which" and start it with the URL
                String[] browsers = { "firefox", "mozilla" };
                String browser = null;
            
                try {
                    // The loop stops at the first name whose which process exits with 0, so
                    // firefox is preferred over mozilla when both are installed.
                    for (int count = 0; count < browsers.length && browser == null; count++) {
                        if (Runtime.getRuntime().exec(new String[] { "which", browsers[ count ] }).waitFor() == 0) {
                            browser = browsers[ count ];
                            LicLogger.licLogger.logp(Level.INFO, LOG_CLS, "launchHelpUrlInBrowser",
                                    "Found browser installed: " + browser);
                        }
                    }
                
                    if (browser != null) {
                        // The started browser process is neither waited for nor checked, so a
                        // non-null browser counts as success even if the launch later fails.
                        Runtime.getRuntime().exec(new String[] { browser, url.toString() });
                    }
                }
                catch (InterruptedException ie) {
                    LicLogger.licLogger.logp(Level.SEVERE, LOG_CLS, "launchHelpUrlInBrowser",
                            "Caught InterruptedException: " + ie);
                }
                catch (IOException ioe) {
                    LicLogger.licLogger.logp(Level.SEVERE, LOG_CLS, "launchHelpUrlInBrowser",
                            "Caught IOException: " + ioe);
                }
            
                // This runs when no browser was found or an exception came before one was chosen;
                // an IOException from the launch exec itself leaves browser set, so only the log
                // records it.
                if (browser == null) {
                    NarrowOptionPane.showErrorDialog(LicUtils.getString("BROWSER_NOT_SUPPORTED_MSG"), 
                            LicUtils.getString("IBM_LAUNCH_IN_CONTEXT"));
                    
                    LicLogger.licLogger.logp(Level.SEVERE, LOG_CLS, "launchHelpUrlInBrowser",
                            "Unable to launch URL: " + url.toString());
                }
                
                break;
            }
            default:
            {
                BasicService bs = null;
                try {
                    // When the service cannot be looked up, the exception is logged and bs stays
                    // null, which leads to the error dialog below.
                    bs = (BasicService)ServiceManager.lookup("javax.jnlp.BasicService");
                }
                catch (UnavailableServiceException use) {
                    LicLogger.licLogger.logp(Level.SEVERE, LOG_CLS, "launchHelpUrlInBrowser",
                            "Caught UnavailableServiceException: " + use);
                }
                
                // retval becomes true only when showDocument succeeds, so a missing service,
                // unsupported browser and a false showDocument all end in the same error dialog.
                boolean retval = false;
                if (bs != null) {
                    if (bs.isWebBrowserSupported()) {
                        retval = bs.showDocument(url);
                        if (! retval) {
                            LicLogger.licLogger.logp(Level.SEVERE, LOG_CLS, "launchHelpUrlInBrowser",
                                    "BasicService.showDocument returned false");
                        }
                    }
                    else {
                        LicLogger.licLogger.logp(Level.SEVERE, LOG_CLS, "launchHelpUrlInBrowser",
                                "BasicService.isWebBrowserSupported returned false");
                    }
                }
                else {
                    LicLogger.licLogger.logp(Level.SEVERE, LOG_CLS, "launchHelpUrlInBrowser",
                            "javax.jnlp.BasicService reference is null");
                }
                
                if (! retval) {
                    NarrowOptionPane.showErrorDialog(LicUtils.getString("BROWSER_NOT_SUPPORTED_MSG"),
                            LicUtils.getString("IBM_LAUNCH_IN_CONTEXT"));
                    
                    LicLogger.licLogger.logp(Level.SEVERE, LOG_CLS, "launchHelpUrlInBrowser",
                            "Unable to launch URL: " + url.toString());
                }
                
                break;
            }
        }
        
        LicLogger.licLogger.exiting(LOG_CLS,"launchHelpUrlInBrowser");
    }
}
