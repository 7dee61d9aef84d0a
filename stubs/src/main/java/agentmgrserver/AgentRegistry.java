/*
 * Part of the stand-in for the agent-manager server: its record of the agents registered through it,
 * and the services answered from that record: agent query (AgentQuery), status and version updates
 * (ConfigurationUpdate), agent-ID regeneration (AgentConfiguration) and the agent recovery service
 * (plain HTTP POST /AgentRecoveryService/Recover); regeneration marks and recovery requests are printed. Registration goes on to the Registrar; an agent it
 * certifies is recorded under its agent GUID (the name GUID of host id and instance id, as the
 * clients form it). The record holds no operating-system data, so a query's filter (SQL over the
 * agent manager's database) is not applied: every recorded agent is answered, up to the maximum.
 * An agent's contact addresses are its host name's addresses (those of this host's interfaces when the
 * name is this host's loopback address); its contact port is the setting ep.port.
 */
package agentmgrserver;

import com.ibm.cdb.common.CdbUtilities;
import com.ibm.cdb.guid.GuidFactory;
import com.ibm.pvcws.jaxrpc.util.HTTP;
import com.syrerio.agentmgr.resources.Agent;
import com.syrerio.agentmgr.resources.AgentContactInfo;
import com.syrerio.agentmgr.resources.AgentDescription;
import com.syrerio.agentmgr.resources.AgentOperationalStatus;
import com.syrerio.agentmgr.resources.AgentQueryResults;
import com.syrerio.agentmgr.resources.AgentVersionInfoResults;
import com.syrerio.agentmgr.resources.EndpointDescription;
import com.syrerio.agentmgr.resources.GUIDHelper;
import com.syrerio.agentmgr.resources.ManagerDescription;
import com.syrerio.agentmgr.resources.RegistrationResults;
import com.syrerio.agentmgr.resources.StatusReport;
import com.syrerio.agentmgr.util.cdm.GUIDandNameBuilder;
import com.syrerio.agentmgr.wsdl.portdefs.AgentConfiguration;
import com.syrerio.agentmgr.wsdl.portdefs.AgentQuery;
import com.syrerio.agentmgr.wsdl.portdefs.ConfigurationUpdate;
import com.syrerio.agentmgr.wsdl.portdefs.Registration;
import com.syrerio.agentmgr.wsdl.util.KeyWrapper;
import com.syrerio.agentmgr.wsdl.util.RemoteResults;
import com.syrerio.agentmgr.wsdl.util.X509SerializationHelper;

import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

public class AgentRegistry implements Registration, AgentQuery, ConfigurationUpdate, AgentConfiguration
{
    private final Registrar registrar;
    private final int contactPort;
    private final Map agents = new LinkedHashMap();      // agent GUID (hex) -> Agent

    public AgentRegistry(Registrar registrar, Properties config)
    {
        this.registrar = registrar;
        this.contactPort = Integer.parseInt(config.getProperty("ep.port", "9510"));
    }

    public RegistrationResults registerAgent(String userID, String passWord, KeyWrapper publicKey,
        EndpointDescription endpoint, AgentDescription agent)
    {
        RegistrationResults r = registrar.registerAgent(userID, passWord, publicKey, endpoint, agent);
        if (r.getExceptionClass() == null)
        {
            Agent a = new Agent();
            a.setAgentID(guid(endpoint.getOsGuid(), agent.getID()));
            a.setEndpointDescription(endpoint);
            a.setAgentOperationalStatus(new AgentOperationalStatus[0]);
            if (agent.getVersion() != null)
                setVersion(a, agent.getVersion());
            try
            {
                List ips = new ArrayList(Arrays.asList(InetAddress.getAllByName(endpoint.getCanonicalHostName())));
                if (((InetAddress) ips.get(0)).isLoopbackAddress())
                {
                    ips.clear();    // the agent's host is this host: the addresses of its interfaces
                    for (Enumeration n = NetworkInterface.getNetworkInterfaces(); n.hasMoreElements(); )
                        ips.addAll(Collections.list(((NetworkInterface) n.nextElement()).getInetAddresses()));
                }
                AgentContactInfo[] c = new AgentContactInfo[ips.size()];
                for (int i = 0; i < c.length; i++)
                {
                    c[i] = new AgentContactInfo();
                    c[i].setIpAddress(((InetAddress) ips.get(i)).getHostAddress());
                    c[i].setContactPort(contactPort);
                }
                a.setAgentContactInfo(c);
            }
            catch (IOException e)
            {
                a.setAgentContactInfo(new AgentContactInfo[0]);
            }
            synchronized (agents)
            {
                agents.put(a.getAgentID(), a);
            }
        }
        return r;
    }

    public RegistrationResults registerManager(String userID, String passWord, KeyWrapper publicKey,
        EndpointDescription endpoint, ManagerDescription manager)
    {
        return registrar.registerManager(userID, passWord, publicKey, endpoint, manager);
    }

    public AgentQueryResults queryAgents(String filter, String[] detailLevel, int maxReturn)
    {
        AgentQueryResults r = new AgentQueryResults();
        synchronized (agents)
        {
            List all = new ArrayList(agents.values());
            int n = (maxReturn < 0) ? all.size() : Math.min(maxReturn, all.size());
            r.setAgents((Agent[]) all.subList(0, n).toArray(new Agent[n]));
        }
        return r;
    }

    public AgentQueryResults getAgents(String[] agentIDs, String[] detailLevel)
    {
        AgentQueryResults r = new AgentQueryResults();
        List found = new ArrayList();
        synchronized (agents)
        {
            for (int i = 0; agentIDs != null && i < agentIDs.length; i++)
                if (agents.containsKey(agentIDs[i]))
                    found.add(agents.get(agentIDs[i]));
        }
        r.setAgents((Agent[]) found.toArray(new Agent[found.size()]));
        return r;
    }

    public AgentQueryResults getAgent(String agentID, String[] detailLevel)
    {
        return getAgents(new String[] {agentID}, detailLevel);
    }

    /** No client asks for version ranges. */
    public AgentVersionInfoResults retrieveAgents(String newerThan, String olderThan, String startAfterGUID, int getAtMost)
    {
        throw new UnsupportedOperationException();
    }

    public RemoteResults updateConfiguration(StatusReport report)
    {
        RemoteResults r = new RemoteResults();
        Agent a = agent(guid(report.getEndpoint().getOsGuid(), report.getAgent().getID()), r);
        if (a != null && report.getOperationalStatus() != null)
            a.setAgentOperationalStatus(new AgentOperationalStatus[] {report.getOperationalStatus()});
        return r;
    }

    /** Managers are not kept in the record: their updates are taken and dropped. */
    public RemoteResults updateManagerConfiguration(String bindingName, Date date, EndpointDescription endpointData,
        ManagerDescription managerConfig)
    {
        return new RemoteResults();
    }

    public RemoteResults updateVersion(String virtualEndpointID, String physicalEndpointID, String extraVersionInfo)
    {
        RemoteResults r = new RemoteResults();
        Agent a = agent(guid(physicalEndpointID, virtualEndpointID), r);
        if (a != null && extraVersionInfo != null)
            setVersion(a, extraVersionInfo);
        return r;
    }

    public RemoteResults setAgentIDRegenerate(String[] agentIDs, boolean regen)
    {
        RemoteResults r = new RemoteResults();
        for (int i = 0; i < agentIDs.length; i++)
            if (agent(agentIDs[i], r) == null)
                return r;
        System.out.println("agent ID regeneration " + (regen ? "set" : "cleared") + " for " + java.util.Arrays.asList(agentIDs));
        return r;
    }

    /** Answers POST /AgentRecoveryService/Recover on the port (HTTP/1.0, one request per connection). */
    public void serveRecovery(final int port) throws IOException
    {
        final ServerSocket ss = new ServerSocket(port);
        Thread t = new Thread("agent recovery service")
        {
            public void run()
            {
                while (true)
                {
                    try
                    {
                        Socket s = ss.accept();
                        try
                        {
                            recover(s);
                        }
                        finally
                        {
                            s.close();
                        }
                    }
                    catch (IOException e)
                    {
                        if (ss.isClosed())
                            return;
                    }
                }
            }
        };
        t.setDaemon(true);
        t.start();
    }

    private void recover(Socket s) throws IOException
    {
        Vector hdr = HTTP.getHdr(s.getInputStream());
        byte[] body = HTTP.getBody(s.getInputStream(), hdr);
        String status;
        if (hdr != null && ((String) hdr.firstElement()).startsWith("POST /AgentRecoveryService/Recover "))
        {
            Map fields = new LinkedHashMap();
            String[] pairs = new String(body, "UTF-8").split("&");
            for (int i = 0; i < pairs.length; i++)
            {
                int eq = pairs[i].indexOf('=');
                if (eq > 0)
                    fields.put(pairs[i].substring(0, eq), URLDecoder.decode(pairs[i].substring(eq + 1), "UTF-8"));
            }
            System.out.println("agent recovery requested: " + fields);
            status = "200 OK";
        }
        else
        {
            status = "404 Not Found";
        }
        HTTP.send(s.getOutputStream(), ("HTTP/1.0 " + status + "\r\nContent-Length: 0\r\n\r\n").getBytes("US-ASCII"), new byte[0]);
    }

    /** The recorded agent of that GUID; else null, with the error set in r. */
    private Agent agent(String guid, RemoteResults r)
    {
        Agent a;
        synchronized (agents)
        {
            a = (Agent) agents.get(guid);
        }
        if (a == null)
        {
            r.setExceptionClass("com.syrerio.agentmgr.resources.AgentManagerException");
            r.setExceptionMessage("No agent " + guid + " is registered");
        }
        return a;
    }

    /** The agent GUID of the agent with that instance id on the endpoint of that host id. */
    private static String guid(String osGuid, String agentId)
    {
        String name = GUIDandNameBuilder.formatAgentName(GUIDHelper.formatGUID(osGuid), agentId);
        return X509SerializationHelper.byteArrayToHex(CdbUtilities.getGUID(GuidFactory.URI_SCHEME_NAME_GUID, name));
    }

    /** Version, major and minor release from "v.r.m[...]". */
    private static void setVersion(Agent a, String version)
    {
        String[] parts = version.split("\\.");
        try
        {
            a.setAgentVersion(Integer.parseInt(parts[0]));
            a.setAgentMajorRelease(parts.length > 1 ? Integer.parseInt(parts[1]) : 0);
            a.setAgentMinorRelease(parts.length > 2 ? Integer.parseInt(parts[2]) : 0);
        }
        catch (NumberFormatException e)
        {
            // not a dotted version: the recorded one stays
        }
    }
}
