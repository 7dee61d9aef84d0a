package com.syrerio.agentmgr.client;

import com.syrerio.agentmgr.resources.AgentManagerException;
import com.syrerio.agentmgr.resources.AgentRecovery;
import com.syrerio.agentmgr.resources.GUIDHelper;
import com.syrerio.agentmgr.util.net.HTTPClient;

import java.net.InetAddress;
import java.net.Socket;

/**
 * The <code>Recovery</code> class is used to send out a recovery request to
 * the manage device in the event that a configuration issue was detected.
 */

public class Recovery
{

    //--------------------------------------------------------------
    //  static area -- include constants and static utility methods
	/**
     * Name of this class
     */
    private static final String CLASSNAME = Recovery.class.getName();

    /**
     * Default copyright message 
     */
    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Northwind Ltd\n"
            + "(C)Copyright Northwind Ltd 2004.\nAll Rights Reserved.\n"
            + "US Government Users Restricted Rights - Use, duplication \n"
            + "or disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd.\n\n";

    //-----------------------------------------------
    // public interface
    /**
     * Sends a recovery request using the default secondary port.
     */
    public static void requestRecovery(int reasonBitmap)
    	throws AgentManagerException
    {
    	// The default secondary port is 9513.
    	requestRecovery(reasonBitmap, 9513);
    }
    
    /**
     * Sends a recovery request on port 80 and on the secondary port; fails
     * only if both requests fail.
     */
    public static void requestRecovery(int reasonBitmap, int secondaryPort)
    	throws AgentManagerException
    {
    	String hostId = null;
    	try
    	{
    		// A failure here is not fatal; the request is still sent with a null host ID.
    		hostId = GUIDHelper.getHostId();
    	}
    	catch(Exception eno)
    	{
    		hostId = null;
    	}
    	
    	boolean firstRequestFailed = false;
    	try
    	{
    		// Port 80 is tried first; a failure is only remembered, not thrown.
    		sendRequest(80, reasonBitmap, hostId);
    	}
    	catch(Exception e1)
    	{
    		firstRequestFailed = true;
    	}
    	
    	try
    	{
    		// Always attempted, even when port 80 succeeded, so the service may receive the same
    		// request twice.
    		sendRequest(secondaryPort, reasonBitmap, hostId);
    	}
    	catch(Exception e2)
    	{
    		// If we got a failure on the first request then throw the 
    		// exception, otherwise if the first one went through then this
    		// doesn't matter.
    		if(firstRequestFailed == true)
    		{
    			// Only the second exception is kept; the port 80 failure is dropped.
    			throw new AgentManagerException(e2);
    		}
    	}
    }

    //-------------------------------------------------------
    // Private methods follow
    private static void sendRequest(int port, int reasonBitmap, String hostId)
    	throws Exception
    {
        // The host name is fixed; only the port varies between the two attempts.
        HTTPClient client = new HTTPClient( 
        		"TivoliAgentRecovery", 
        		port);
        
        String uri = "/AgentRecoveryService/Recover";
        
        Socket socket = client.connect();
        // The local address of the connected socket is used, so the reported address is the
        // interface that actually reaches the service.
        InetAddress address = socket.getLocalAddress();
        
        AgentRecovery request = new AgentRecovery(reasonBitmap, hostId, 
        		address.getCanonicalHostName(), address.getHostAddress());
        
        // The socket opened above is not closed in this method.
        client.post(socket, uri, request.toString());
    }
}
