package com.ibm.tpc.common.api.vmware;

import java.io.Serializable;

/**
 * A VMware datasource (VirtualCenter or ESX host web service) the VM manager collects from: its address,
 * credentials, kind (0 ESX, 1 VirtualCenter) and the software versions it reported on the last connect.
 */
public class VMWareDatasource implements Serializable
{
    /**
     * Stays -1 until setId gives it an id.
     */
    private int id = -1;
    private String host;
    /**
     * Defaults to 443, the port getURL puts after the host when none is given.
     */
    private int port = 443;
    private String userName;
    private String password;
    /**
     * Defaults to 1, VirtualCenter.
     */
    private int type = 1;
    private String softwareVersion = "";
    private String softwareFullName = "";
    private int sdkServVer = -1;

    public VMWareDatasource() { }

    public VMWareDatasource(String host, int port, String userName, String password)
    {
        this.host = host;
        this.port = port;
        this.userName = userName;
        this.password = password;
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getHost() { return host; }
    public int getPort() { return port; }
    public void setPort(int port) { this.port = port; }
    public String getUserName() { return userName; }
    public String getPassword() { return password; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getSoftwareVersion() { return softwareVersion; }
    /**
     * Null is stored as "", so this getter never returns null, and neither does
     * getSoftwareFullName.
     */
    public void setSoftwareVersion(String v) { this.softwareVersion = v == null ? "" : v; }
    public String getSoftwareFullName() { return softwareFullName; }
    public void setSoftwareFullName(String v) { this.softwareFullName = v == null ? "" : v; }
    /** The SDK version the server reported; -1 when unknown (VimHelper then derives it from type and version). */
    public int getSDKServVer() { return sdkServVer; }
    public void setSDKServVer(int v) { this.sdkServVer = v; }

    /** The web service address of the datasource. */
    public String getURL()
    {
        return "https://" + host + ":" + port + "/sdk";
    }
}
