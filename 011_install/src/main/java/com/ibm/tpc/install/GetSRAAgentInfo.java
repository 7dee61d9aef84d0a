package com.ibm.tpc.install;

import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.syrerio.itsrm.install.TPCUtility;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;

/**
 * Action class to gather SRA agent information
 * 
 */
public class GetSRAAgentInfo extends ProductAction {
    /**
     * full path to Agent or Migration
     */
    private String agentBinary = null;
    /**
     * full path to new installed Agent
     */
    private String installedAgentBinary = null;
    /**
     * host IP address
     */
    private String IP = null;
    /**
     * Data server
     */
    private String dataServerName = null;
    /**
     * operation system
     */
    private static String os = System.getProperty("os.name");
    /**
     * system architecture
     */
    private static String arch = System.getProperty("os.arch");
    /**
     * the build installed on this platform
     */
    private static String platformDirectory = null;
    /**
     * When no branch below matches (an unlisted OS, or Linux on an unlisted architecture),
     * platformDirectory stays null and the agent path built in getInfo then contains the text
     * "null".
     */
    private static boolean isWindows = false;
    static {
        // check if OS is Windows
        if (os.startsWith("Win")) {
            platformDirectory = "windows";
            isWindows = true;
        }
        else {
            // check if OS is Linux
            if (os.equalsIgnoreCase("Linux")) {
                // check if it is x86
                if (arch.equalsIgnoreCase("x86")
                        || (arch.startsWith("i") && arch.endsWith("86"))) {
                    // Both 32-bit x86 names (such as "x86" and "i386" to "i686") and x86_64 map to
                    // the same linux_ix86 directory.
                    platformDirectory = "linux_ix86";
                }
                // check if it is 64-bit
                else if (arch.equalsIgnoreCase("x86_64")) {
                    platformDirectory = "linux_ix86";
                }
                // check if it is S390
                else if (arch.equalsIgnoreCase("s390")
                        || arch.equalsIgnoreCase("S/390")
                        || arch.equalsIgnoreCase("s390x")) {
                    platformDirectory = "linux_s390";
                }
                // check if it is PPC
                else if (arch.startsWith("ppc")) {
                    platformDirectory = "linux_power";
                }
            }
            // OS is AIX
            else if (os.equalsIgnoreCase("AIX")) {
                platformDirectory = "aix_power";
            }
            // OS is Solaris Sparc
            else if (os.equalsIgnoreCase("SunOS")
                    || os.equalsIgnoreCase("Solaris")) {
                platformDirectory = "solaris_sparc";
            }
            // OS is HP-UX
            else if (os.equalsIgnoreCase("HP-UX")) {
                platformDirectory = "hp_ux";
            }
        }
    }

    /**
     * set data server name
     * 
     * @param dataServerName
     *            data server host name
     */
    public void setDataServerName(String dataServerName) {
        this.dataServerName = dataServerName;
    }

    /**
     * get data server name
     * 
     * @return data server host name
     */
    public String getDataServerName() {
        return this.dataServerName;
    }

    /**
     * set host IP address
     * 
     * @param IP
     *            host IP address
     */
    public void setIP(String IP) {
        this.IP = IP;
    }

    /**
     * get host IP address
     * 
     * @return host IP address
     */
    public String getIP() {
        return this.IP;
    }

    /**
     * set full path of target Agent binaray
     * 
     * @param installedAgentBinary
     */
    public void setInstalledAgentBinary(String installedAgentBinary) {
        this.installedAgentBinary = installedAgentBinary;
    }

    /**
     * get full path of target Agent binaray
     * 
     * @return installedAgentBinary
     */
    public String getInstalledAgentBinary() {
        return this.installedAgentBinary;
    }

    /**
     * set full path of Agent/migration binaray
     * 
     * @param agentBinary
     */
    public void setAgentBinary(String agentBinary) {
        this.agentBinary = agentBinary;
    }

    /**
     * get full path of Agent/migration binaray
     * 
     * @return agentBinary
     */
    public String getAgentBinary() {
        return this.agentBinary;
    }

    /**
     * get IP address of the local system.
     * 
     * @return IP address or <code>null</code>
     */
    private String getHostIP() {
        String IP = null;
        logEvent(this, "dbg", "Entering GetSRAAgentInfo::getHostIP()");
        try {
            String[] tmp = null;
            // "hostname/address" form of the local host
            tmp = InetAddress.getLocalHost().toString().split("/");
            for (int i = 0; i < tmp.length; i++)
                logEvent(this, "dbg", "getHostIP::tmp[" + i + "] = "
                        + tmp[i]);
            // toString() of the local host address has the form "hostname/address", so index 1
            // holds the address text; if there is no slash the index throws, the catch prints it,
            // and null is returned.
            IP = tmp[1];
        }
        catch (Exception e) {
            System.out.println(e.toString());
        }
        logEvent(this, "dbg", "IP = " + IP);
        logEvent(this, "dbg", "Exiting GetSRAAgentInfo::getHostIP()");
        return IP;
    }

    /**
     * get product installation varaibles, full path of Agent and Migration
     * binary, Data server, host IP
     * 
     * @param support
     */
    private void getInfo(ProductActionSupport support) {
        String installedAgentBinary = null, migrateCASAgents = null, agentBinary = null, varInstallSRA = null, varUninstallSRA = null, varUpgradeSRA = null, tmpDir = null;
        String imageDir = System.getProperty("user.dir");
        TPCUtility util = new TPCUtility();

        logEvent(this, "dbg", "Entering GetSRAAgentInfo::getInfo()...");
        try {
            // get installation location
            tmpDir = getServices().getISDatabase().getVariableValue(
                    "varSRAInstallLoc");
            // get installation variables
            varInstallSRA = getServices().getISDatabase().getVariableValue(
                    "varInstallSRA");
            varUninstallSRA = getServices().getISDatabase().getVariableValue(
                    "varUninstallSRA");
            varUpgradeSRA = getServices().getISDatabase().getVariableValue(
                    "varUpgradeSRA");

            // log installation variables
            logEvent(this, "dbg", "varInstallSRA = " + varInstallSRA);
            logEvent(this, "dbg", "varUninstallSRA = " + varUninstallSRA);
            logEvent(this, "dbg", "varUpgradeSRA = " + varUpgradeSRA);

            migrateCASAgents = getServices().getISDatabase().getVariableValue(
                    "varMigrateCASAgents");

            // migration is selected
            if (migrateCASAgents.equalsIgnoreCase("true")) {
                // Example on Linux x86 with user.dir /img: /img/data/sra/linux_ix86/bin/Migration.
                agentBinary = imageDir
                        + File.separator
                        + "data"
                        + File.separator
                        + "sra"
                        + File.separator
                        + platformDirectory
                        + File.separator
                        + "bin"
                        + File.separator
                        + ((File.separator.equals("/")) ? "Migration"
                                : "Migration.exe");
            }
            else {
                agentBinary = imageDir + File.separator + "data"
                        + File.separator + "sra" + File.separator
                        + platformDirectory + File.separator + "bin"
                        + File.separator
                        + ((File.separator.equals("/")) ? "Agent" : "Agent.exe");
            }

            // Add double quotes to agentBinary if OS is Windows in order to
            // handle whitespace in the user installation directory
            if (isWindows)
                agentBinary = "\"" + agentBinary + "\"";

            logEvent(this, "dbg", "agentBinary = " + agentBinary);

            // installed Agent
            installedAgentBinary = tmpDir + File.separator + "agent"
                    + File.separator + "bin" + File.separator + "Agent";
            logEvent(this, "dbg", "Installed Agent Binary = "
                    + installedAgentBinary);

            // set data server name
            this.setDataServerName(util.serverHostName);
            logEvent(this, "dbg", "Data Server Name = "
                    + this.getDataServerName());

            // Add double quotes to installedAgentBinary if OS is Windows
            // in order to handle whitespace in the user installation
            // directory
            if (isWindows)
                installedAgentBinary = "\"" + installedAgentBinary + "\"";

        }
        catch (Exception e) {
            System.out.println(e.toString());
        }

        // These setters run even after an exception, so the fields hold whatever was computed
        // before the failure, possibly null.
        this.setAgentBinary(agentBinary);
        this.setInstalledAgentBinary(installedAgentBinary);
        // set host IP address
        this.setIP(this.getHostIP());
        logEvent(this, "dbg", "Exiting etSRAAgentInfo::getInfo()...");
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.installshield.product.ProductAction#install(com.installshield.product
     * .ProductActionSupport)
     */
    public void install(ProductActionSupport support) throws ProductException {

        // Install, replace and uninstall all do the same thing: they only gather paths and host
        // data and perform no file changes themselves.
        getInfo(support); // set Agent/Migration binaries path
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.installshield.product.ProductAction#replace(com.installshield.product
     * .ProductAction, com.installshield.product.ProductActionSupport)
     */
    public void replace(ProductAction oldAction, ProductActionSupport support)
            throws ProductException {
        getInfo(support);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.installshield.product.ProductAction#uninstall(com.installshield.product
     * .ProductActionSupport)
     */
    public void uninstall(ProductActionSupport support)
            throws ProductException {
        getInfo(support);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.installshield.product.ProductAction#build(com.installshield.product
     * .ProductBuilderSupport)
     */
    public void build(ProductBuilderSupport support) {
        super.build(support);
        try {
            // The class is registered with the builder so it is packaged and can be loaded when
            // the installer runs; a failure is only logged and the build goes on.
            support.putClass(this.getClass().getName());
        }
        catch (IOException e) {
            support.logEvent(this, "err", e);
        }
    }
}
