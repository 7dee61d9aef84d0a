package com.ibm.tpc.common.api.napi;

import com.ibm.net.ssh.AuthPublicKey;
import com.ibm.net.ssh.SecureSession;
import com.ibm.tpc.common.api.napi.ssh.PrivateKeyFileAdapter;
import com.ibm.tpc.disk.common.SVCExceptionHandler;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.KeyPair;
import java.util.Locale;

/**
 * Provides the ssh functionality for the napi subsystems.
 */
public class  NAPISVCConnection
{
    /**
     * Obtains a ssh session
     * 
     * @param svcIP - the ip address of the SVC system to which you would like to open a SSH session
     * @param cert - the identifier of the certificate used to authenticate the user who will be logging in
     * @param userName - the userName of the user to login as 
     * @param passPhrase - the passphrase for the certificate if it has one, or null if it does not
     * @param timeout - a value of 0 or less indicates an infinite timeout
     * @return the ssh session
     * @throws NAPIConnectionException 
     */
    public SecureSession openSession(String svcIP, String cert, String userName, String passPhrase, int timeout) throws NAPIConnectionException 
    {
        SecureSession secureSession = null;
        // Starts at 9 so that the finally block disconnects if anything throws before the status
        // is read.
        int connStatus = 9;
        int svctimeout;
        if(timeout>0)
            svctimeout = timeout;
        else
            svctimeout = 0; // timeout = 0 indicates an infinite timeout

        try
        {
            final InetAddress svcIPAddress = InetAddress.getByName(svcIP);
            final InetSocketAddress serverSocketAddress = new InetSocketAddress(svcIPAddress, SecureSession.DEFAULT_PORT);
            final PrivateKeyFileAdapter privateKeyFile = new PrivateKeyFileAdapter(cert, passPhrase);
            final KeyPair keyPair = privateKeyFile.getKeyPair();
            final AuthPublicKey keyAuthentication = new AuthPublicKey(userName, keyPair);
            
            secureSession = new SecureSession();
            // Connects to the standard SSH port with public-key authentication only, so a password
            // is never sent.
            secureSession.connect(serverSocketAddress,svctimeout, keyAuthentication, java.util.Locale.US);
            
            connStatus = secureSession.getConnectionStatus();
            // 1 means connected
            if (connStatus != 1)
            {
                String statusDesc = "Connection failed. ";
                short status = 4;
                // Any status not listed here, such as 3, is reported as code 4, "Connection
                // failed."
                switch( connStatus )
                {
                    case 4:
                        status = 4;
                        statusDesc = "Connection failed. ";
                        break;
                    case 2:
                        status = 2;
                        statusDesc = "No ssh server. ";
                        break;
                    case 0:
                        status = 0;
                        statusDesc = "No connection established. ";
                        break;
                    case 5:
                        status = 5;
                        statusDesc = "Authentication failed. ";
                        break;
                }
                // This exception is caught just below and passed to SVCExceptionHandler.handle,
                // along with all other failures.
                throw new NAPIConnectionException( statusDesc, status );
            }
        }
        catch (final Exception e)
        {
            // If handle returns without throwing, the method goes on to return a session that has
            // been disconnected, or null.
            SVCExceptionHandler.handle( e );
        }
        finally
        {
            
            // Connection status 1 is the only case where the session is left open for the caller.
            if ((connStatus != 1) && (secureSession != null))
            {
                secureSession.disconnect();
            }
        }
        return secureSession;
    }
}
