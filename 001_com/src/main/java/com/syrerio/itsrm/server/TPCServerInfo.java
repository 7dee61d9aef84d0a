package com.syrerio.itsrm.server;

import java.io.Serializable;

/**
 * A server of the installation as the repository lists it (name, port, password), also sent to
 * the data server to make it re-read its server list (type REFRESH).
 */
public class TPCServerInfo implements Serializable {

    /**
     * Sender and data server must agree on this value, or reading the object fails with
     * InvalidClassException; keep it when only adding fields.
     */
    private static final long serialVersionUID = 1L;

    /** Ask the data server to re-read the servers from the repository. */
    public static final int REFRESH = 1;

    /**
     * One of the type constants such as REFRESH; 0 until setType is called.
     */
    private int type;
    private String serverName;
    private int portNumber;
    private String passWord;

    public void setType(int type) {
        this.type = type;
    }

    public String getServerName() {
        return serverName;
    }

    public int getPortNumber() {
        return portNumber;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    private int computerId;
    private int serverType;
    private double serverToken;

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setPortNumber(int portNumber) {
        this.portNumber = portNumber;
    }

    public void setComputerId(int computerId) {
        this.computerId = computerId;
    }

    public void setServerType(int serverType) {
        this.serverType = serverType;
    }

    public void setServerToken(double serverToken) {
        this.serverToken = serverToken;
    }
}
