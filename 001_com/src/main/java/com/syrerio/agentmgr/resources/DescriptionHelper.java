package com.syrerio.agentmgr.resources;

import com.syrerio.agentmgr.wsdl.util.X509SerializationHelper;
import java.net.InetAddress;
import java.net.UnknownHostException;

/** Builds the descriptions the agent manager's registration and status operations take. */
public class DescriptionHelper
{
    /** This endpoint, named by its OS GUID and host name. */
    public static EndpointDescription getEndpointDescription(byte[] osGuid)
    {
        EndpointDescription ep = new EndpointDescription();
        // Hex text of the raw GUID bytes, the same form GUIDHelper returns.
        ep.setOsGuid(X509SerializationHelper.byteArrayToHex(osGuid));
        try
        {
            ep.setCanonicalHostName(InetAddress.getLocalHost().getCanonicalHostName());
        }
        catch (UnknownHostException e)
        {
            // An unresolvable local host still gives a description, named "localhost", rather than
            // failing.
            ep.setCanonicalHostName("localhost");
        }
        return ep;
    }
}
