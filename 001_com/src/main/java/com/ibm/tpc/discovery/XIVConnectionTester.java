package com.ibm.tpc.discovery;

import com.ibm.tpc.common.api.napi.NAPI;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Tries a device's XIV command-line interface port (7778). No XIV client is on the class path: an
 * address that does not answer there fails with an IOException, one that does with an
 * IOException saying the XIV login cannot be tried; neither counts as an XIV.
 */
public class XIVConnectionTester
{
    private static final int XCLI_PORT = 7778;

    public static void test(NAPI napi, int timeout) throws Exception
    {
        // The socket is closed whether or not the connect succeeds.
        Socket s = new Socket();
        try {
            // The timeout is in milliseconds; 0 waits without limit.
            s.connect(new InetSocketAddress(napi.getNapiIP(), XCLI_PORT), timeout);
        } finally {
            s.close();
        }
        // Reached only when the port answered; the method never returns normally.
        throw new IOException("No XIV client to log in to " + napi.getNapiIP() + " as " + napi.getUserId());
    }
}
