/*
 * Decides, while the product is installed on AIX, whether the install may go on and whether event
 * protocol files are needed. install runs two shell commands: one lists the files of an installed
 * package, the other reports the OS level. It parses that level into an OS version and a
 * maintenance number and picks a minimum maintenance level and an allowed flag for the OS range.
 * protocolOSCheck then either sets the flags or logs a localized error. Failures are logged, never
 * thrown.
 */
package com.ibm.tpc.install;

import com.ibm.tpc.install.resources.AgentResources;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.util.LocalizedStringResolver;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

public class AIXProtocolCheckProductAction extends ProductAction {
    /**
     * The flags are held as the strings "true" or "false" and are compared with equals, so setters
     * must pass exactly those values.
     */
    private String eventProtocolInstalled = "false";
    private String eventProtocolFilesNeeded = "false";
    private String osVersion = null;
    private String maintLevel = null;
    private String errMsg = null;
    /**
     * Stays "false" unless protocolOSCheck passes, so every error path leaves the install blocked.
     */
    private String continueInstall = "false";
    
   
   public void setErrMsg(String msg) {
       errMsg = msg;
   }
   
   public String getErrMsg() {
       return errMsg;
   }
   
   public void setContinueInstall(String val) {
       continueInstall = val;
   }
   
   public String getContinueInstall() {
       return continueInstall;
   }
   public void setOsVersion(String osv) {
       osVersion = osv;
   }
   
   public String getOsVersion() {
       return osVersion; 
   }
   
   public void setMaintLevel(String maint) {
       maintLevel = maint; 
   }
   
   public String getMaintLevel() {
           return maintLevel;
   }
   public void setEventProtocolInstalled(String val) {
       eventProtocolInstalled = val;
   }
   
   public String getEventProtocolInstalled() {
       return eventProtocolInstalled; 
   }
   
   public void setEventProtocolFilesNeeded(String val) {
       eventProtocolFilesNeeded = val;
   }
   
   public String getEventProtocolFilesNeeded() {
       return eventProtocolFilesNeeded; 
   }
   
   /*
    * If maint is greater than or equal to the minimum required
    * and eventProtocol is installed and not allowed, log an error message.
    * Otherwise, if maint is greater than or equal to the minimum required,
    * set eventProtocolFilesNeeded to eventProtocolAllowed and let the
    * install continue. If maint is less than the required minimum,
    * log an error message.
    *
    */
   private void protocolOSCheck(int maint, int minMaint, String eventProtocolAllowed) {
       if (maint >= minMaint) {   
           // The maintenance level is high enough, but an installed event protocol is refused on
           // OS ranges whose allowed flag is "false".
           if (getEventProtocolInstalled().equals("true") && eventProtocolAllowed.equals("false")) {
               String resolveMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.AgentResources", "UninstallEventProtocol.install");
               logEvent(this, "err", resolveMsg);
           } else {
                    // Only here does continueInstall become "true"; filesNeeded copies the allowed
                    // flag for the range.
                    setEventProtocolFilesNeeded(eventProtocolAllowed);
                      setContinueInstall("true");
           }    
       
       } else {
           String[] args = new String[1];
           // The required minimum is passed as the message argument so the error can name it.
           args[0] = new Integer(minMaint).toString();
           String resolveMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.AgentResources",  "MaintenceLevelError.install", args);
           logEvent(this, "err", resolveMsg );
       } 
   
   }
   
   /**
    * Determine which event protocol jar to install.
    *
    */
   public void install(ProductActionSupport support) throws ProductException {
       try {
           Runtime runtime = Runtime.getRuntime();
           Process process = null; 
           DataInputStream in = null;
           BufferedReader reader = null; 
           String line = null;
           int retval = 0;
           
           /* Test if TSNM.agent.rte is installed */
           
           process = runtime.exec("lslpp -f TSNM.agent.rte");
           in = new DataInputStream(process.getInputStream());
           reader =  new BufferedReader(new InputStreamReader(in));
           // Only the first line matters: a non-empty line counts as the package being installed.
           line = reader.readLine(); 
           // The rest of the listing is read to the end so that the child can finish writing.
           String rest = line;
           // Reading to the end of the stream lets the child process finish writing before
           // waitFor.
           while (rest != null) {
               rest = reader.readLine();
           }
           process.waitFor(); 
           retval = process.exitValue();
           // On a non-zero exit the installed flag keeps its earlier value, "false" by default.
           if ( retval == 0 ) {
             
               int len = line!= null ? line.length(): 0;
             if (len > 0){
                 setEventProtocolInstalled("true");
               } else {
                   setEventProtocolInstalled("false");
               }
           }
           
           /*Get the oslevel  */
           
           
           process = runtime.exec("oslevel -r");
           process.waitFor();
           in = new DataInputStream(process.getInputStream());
           reader =  new BufferedReader(new InputStreamReader(in));
           line = reader.readLine(); 
           // For output "5300-04", the tokens give osVersion "5300" and maintLevel "04", parsed to
           // 5300 and 4. Null or malformed output throws and is caught below.
           StringTokenizer st = new StringTokenizer(line, "-");
           setOsVersion(st.nextToken());
           setMaintLevel(st.nextToken());
           int os = new Integer(getOsVersion());
           int maint = new Integer(getMaintLevel());
           
          
       // Ranges by version: 5100–5199 needs maintenance 5 and allows the protocol; 5200–5299 needs
       // 2 and 5300–5399 needs 1, neither allowing it. For example, 5300 with maintenance 4
       // passes, since 4 >= 1.
       if (os >= 5100 && os < 5200) {
                protocolOSCheck(maint, 5, "true");    
       } else if (os >= 5200 && os < 5300) {
                protocolOSCheck(maint, 2, "false");
       } else if (os >= 5300 && os < 5400) {
                protocolOSCheck(maint, 1, "false");
       
       } else {
                String [] args = new String[2];
                String resolveMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.AgentResources",  "RequiredOSError.install");
                logEvent(this, "err", resolveMsg );
       }
       } catch (Exception e) {
            // Any parse, process or I/O failure is only logged, so continueInstall keeps whatever
            // value it had.
            logEvent(this, "err", e);
       }
      
   }
   
   public void replace(ProductAction oldAction, ProductActionSupport support)
               throws ProductException   {
            // Replacing an older action repeats the same checks against the current system.
            install(support);
      
      }
   
   
   @Override
   public void build(ProductBuilderSupport support) {
       super.build(support);
           try {
                 // Registers the same bundle name that the LocalizedStringResolver calls use, so
                 // their message keys can be resolved at install time.
                 support.putResourceBundles( AgentResources.class.getName());
           }
        catch ( Exception e ) {
            support.logEvent( this, "err", e );
        }
   }
}
