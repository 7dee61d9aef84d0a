package com.syrerio.itsrm.install;

/** Host name and port of a server registered in the repository. */
public class ServerInfo {

    private String serverName;
    /**
     * 0 until setPortNumber is called; no range is checked.
     */
    private int portNumber;

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public int getPortNumber() {
        return portNumber;
    }

    public void setPortNumber(int portNumber) {
        this.portNumber = portNumber;
    }
}
