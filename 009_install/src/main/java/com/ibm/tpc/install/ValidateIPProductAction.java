/*
 * Runs a platform-specific miniprobe program against the data server, or against the device server
 * as a fallback, during install or replace. It turns the program's KEY=value output into installer
 * variables. createMiniProbeCmd reads server details and an optional service port from the
 * installer database and builds the command line. install runs the command, waits for it, and
 * parses NUMIP, VALIDIP and VALIDHOST lines into varMultipleIP, varValidIP, varValidHost and
 * varNetworkNameOpt. varMultipleIPTested records whether the run and parse finished without an
 * exception. agentType must be set before install, because its equals call sits outside any try.
 */
package com.ibm.tpc.install;

import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Runs miniprobe to check for multiple IP addresses and stores
 * the results in the installer variables.
 */
public class ValidateIPProductAction extends ProductAction {
    
    /**
     * Directory of the miniprobe binaries, possibly holding installer variables; it is resolved
     * only when the command is built.
     */
    private String miniprobe = null;
    /**
     * "Data" selects per-platform binary names and the -N network option; any other value uses the
     * generic binary names.
     */
    private String agentType = null;

    public ValidateIPProductAction()
    {
    }

    /**
     * Set TPC Agent type
     */
    public void setAgentType(String agentType)
    {
        this.agentType = agentType;
    }
    
    public String getAgentType()		
    {
        return this.agentType;
    }
    
    /**
    * Set Miniprobe program path
    */
    public void setMiniprobe(String s)		    
    {
        this.miniprobe = s;
    }
    
    /**
    * Return Miniprobe program path
    */
    public String getMiniprobe()		       
    {
        return this.miniprobe;
    }
    
    private String createMiniProbeCmd() {

        String cmd = null;
        String miniprobe = null;
        String bindir = null;
        String serverName = null;
        String serverPort = null;
        String miniprobe_service = "";
        short os = Platform.getOSType();
        
        // Retrieve server name and server port from variable DB
        try {
            serverName = getServices().getISDatabase(). getVariableValue("varDataSrvName");
            serverPort = getServices().getISDatabase(). getVariableValue("varDataSrvPort");
            // Look for Device server info if Data Server is not set
            if (serverName.startsWith("$W")) {
                serverName = getServices().getISDatabase(). getVariableValue("varDevSrvName");
                serverPort = getServices().getISDatabase(). getVariableValue("varDevSrvPort");
            }
            // The probe is contacted ten above the configured port, e.g. 9549 becomes 9559; if
            // parsing fails, the error is logged and serverPort keeps its raw value.
            int port = new Integer(serverPort).intValue() + 10;
            serverPort = new Integer(port).toString();
        } catch (Exception e) { 
            logEvent(this, "dbg", "Error:" + e.toString()); 
            String err = e.toString();
        }

        // Configure miniprobe for TWO NIC
        // On TWO NIC environment the device server name and miniprobe server name 
        // are different so we use "--miniprobe-service" option
        try {
          // A non-empty value must parse as an integer; otherwise the exception is ignored and no
          // --miniprobe-service option is added.
          String tmpVal = getServices().getISDatabase().getVariableValue("varMiniprobeService");
          if (tmpVal == null || tmpVal.equals("")) {
          } else {
            // Verify that the variable contains a valid integer
            int tmpInt = Integer.parseInt(tmpVal);
            miniprobe_service = "--miniprobe-service " + tmpVal;
          }
          logEvent(this, "dbg", miniprobe_service);
        } catch (Exception ignore) {} 
        // End TWO NIC

        String linuxType = null;
        // Data agent
        if (getAgentType().equals("Data")){
            // LINUX_X86_64 reuses the i386 binary; an OS type that matches no case leaves
            // miniprobe null, so the text "null" ends up in the path.
            switch (os) {
            case Platform.WINDOWS:
                miniprobe = "miniprobe.exe";
                break;
            case Platform.LINUX_X86:
                miniprobe = "miniprobe.linux_i386";
                break;
            case Platform.LINUX_PPC:
                miniprobe = "miniprobe.linux_power";
                break;
            case Platform.LINUX_S390:
                miniprobe = "miniprobe.linux_s390";
                break;
            case Platform.AIX:
                miniprobe = "miniprobe.aix";
                break;
            case Platform.HPUX:
                miniprobe = "miniprobe.hp-ux";
                break;
            case Platform.SOLARIS:
                miniprobe = "miniprobe.solaris";
                break;
            case Platform.LINUX_X86_64:
                miniprobe = "miniprobe.linux_i386";
                break;
            }
        }else {
            // Fabric, Device agents
            switch (os) {
            case Platform.WINDOWS:
                miniprobe = "miniprobe.exe";
                break;
            default:
                miniprobe = "miniprobe";
            }
        }

        // With "/" separators the path goes in unquoted, e.g. <dir>/miniprobe.aix -l srv 9559 srv;
        // otherwise the program path is wrapped in double quotes.
        if ( File.separator.equals( "/" ) ){
            cmd = resolveString( getMiniprobe() ) + 
                File.separator +
                miniprobe +
                " -l " +
                serverName +
                        " " +
                serverPort +
                        " " +
                serverName;		
        } else {
            cmd = "\"" +
            resolveString( getMiniprobe() ) +
            File.separator +
            miniprobe +
            "\" -l " +
            serverName +
                    " " +
            serverPort +
                    " " +
            serverName;					    	
        }
        
        // Two NIC
        cmd += " " + miniprobe_service;
        // End Two NIC
        return cmd;
    }
    
    /**
     * install method.
     * @param support
     */
    public void install( ProductActionSupport support ) 
    throws ProductException {
        
        Runtime r = Runtime.getRuntime();
        // Only the first read, of at most 1000 bytes of standard output, is parsed.
        byte bArray [] = new byte[1000];
        String cmd = null;
        String[] sArray = null;
        Platform p = new Platform();

        cmd = createMiniProbeCmd();
        logEvent(this, "dbg", "cmd = "+cmd);
        try {
            Process p1 = r.exec(cmd);
            // The process must finish before its output is read, so the whole report is complete.
            p1.waitFor();
            InputStream is = p1.getInputStream();
            is.read(bArray);
            String str = new String(bArray);
            // Output is split on \n; any \r left at a line end is stripped from the value below.
            sArray = str.split("\n");
            String[] token;
            logEvent(this, "dbg", "Checking for multiple IP's");
            // Marked true before parsing; the catch block resets it to false if any later step
            // throws.
            getServices().getISDatabase().setVariableValue("varMultipleIPTested","true");
            for (int i=0;i<sArray.length;i++) {
                // "NUMIP=2\r" splits into ["NUMIP", "2\r"], and val becomes "2".
                token = sArray[i].split("=");
                String val = null;
                String var = null;
                if (token.length>1 && token[1]!=null) {
                    val = token[1];
                    // strip a trailing carriage return
                    int j = val.indexOf('\r');
                    if (j!=-1) {
                        val = val.substring(0,j);
                    }
                }

                
                if (token[0].equals("NUMIP") && token.length>1 && token[1]!=null) {
                    logEvent(this, "dbg", "Found " + val + " IP Addresses");
                    // A non-numeric count throws here and falls into the catch, so
                    // varMultipleIPTested ends up false.
                    if (new Integer(val).intValue() > 1) {
                        getServices().getISDatabase().setVariableValue("varMultipleIP","true");
                        var = getServices().getISDatabase().getVariableValue("varMultipleIP");
                        logEvent(this, "dbg", "varMultipleIP = " + var);
                    } else {
                        if (getAgentType().equals("Data")){
                            // Data agents with a single address get "-N NO"; a later VALIDHOST
                            // line overwrites it with "-N <host>", since lines are processed in
                            // output order.
                            getServices().getISDatabase().setVariableValue("varNetworkNameOpt","-N NO");
                        }
                        getServices().getISDatabase().setVariableValue("varMultipleIP","false");
                        var = getServices().getISDatabase().getVariableValue("varMultipleIP");
                        logEvent(this, "dbg", "varMultipleIP = " + var);
                    }
                } 
                if (token[0].equals("VALIDIP") && token.length>1 && token[1]!=null) {
                    logEvent(this, "dbg", "varValidIP = " + val);
                    getServices().getISDatabase().setVariableValue("varValidIP",val);
                }
                if (token[0].equals("VALIDHOST") && token.length>1 && token[1]!=null) {
                    logEvent(this, "dbg", "varValidHost = " + val);
                    getServices().getISDatabase().setVariableValue("varValidHost",val);
                    if (getAgentType().equals("Data")){
                        String opt = "-N " + val;
                        getServices().getISDatabase().setVariableValue("varNetworkNameOpt",opt);
                    }
                }
            }
        } catch (Exception e) {
            // Nested so that a failure to record false cannot stop the original error from being
            // logged.
            try {
                getServices().getISDatabase().setVariableValue("varMultipleIPTested","false");
            } catch (Exception e2) { 
                String err = e2.toString();
            }
            logEvent(this, "dbg", "Error:" + e.toString());
        }
    }

    /**
     * replace method.
     * @param oldAction
     * @param support
     */
    public void replace( ProductAction oldAction, ProductActionSupport support ) 
    throws ProductException {
        
        // A replacement runs the same probe and updates the variables again, just as a fresh
        // install does.
        install( support );
    }

    /**
     * build method.
     * @param support
     */
    public void build( ProductBuilderSupport support ) {
        
        super.build( support );
        try {
            // Stores this class in the built product so the action can be loaded at install time;
            // an IOException is only logged.
            support.putClass( this.getClass().getName() );
        }
        catch( IOException e ) {
            support.logEvent( this, "err", e );
        }
    }	
}
