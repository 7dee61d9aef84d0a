package com.ibm.tpc.sra.client;

import java.io.IOException;

/**
 * A remote command connection to a device.
 */
public interface CommInterface {

    /** Connects with the given protocol; 0 when connected, else the connection status. */
    int specificConnect(short pProtocol) throws IOException;

    /** Runs a command on the device and returns its standard output. */
    String run(String pCommand) throws IOException;

    /**
     * Ends the connection made by specificConnect.
     */
    void disconnect();
}
