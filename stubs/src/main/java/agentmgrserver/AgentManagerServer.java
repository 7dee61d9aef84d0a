/*
 * Stand-in for the agent-manager server (its registration, query, configuration and certificate
 * web services), which can't be had here. A plain loopback SOAP/HTTP server on the pvcws stack:
 * each URI answers the operations of one port interface from the object it is given for it.
 */
package agentmgrserver;

import com.ibm.pvcws.proxy.Logger;
import com.ibm.pvcws.proxy.wsj2me.InvocableOperation;
import com.ibm.pvcws.proxy.wsj2me.MarshalFactory;
import com.ibm.pvcws.proxy.wsj2me.WebSvcRegistry;
import com.ibm.pvcws.proxy.wsj2me.WebSvcServer;
import com.ibm.pvcws.wsdlgleaner.InterfaceToPort;
import com.ibm.pvcws.wsdlgleaner.PortToWSDL;
import com.ibm.pvcws.wsdlgleaner.WSDLGleaner;
import com.ibm.pvcws.wsdlgleaner.WSDLPort;

import com.syrerio.agentmgr.resources.AgentManagerProperties;
import com.syrerio.agentmgr.resources.Property;
import com.syrerio.agentmgr.wsdl.portdefs.AgentConfiguration;
import com.syrerio.agentmgr.wsdl.portdefs.AgentManagerQuery;
import com.syrerio.agentmgr.wsdl.portdefs.AgentQuery;
import com.syrerio.agentmgr.wsdl.portdefs.CRLRequest;
import com.syrerio.agentmgr.wsdl.portdefs.CertificateRevocation;
import com.syrerio.agentmgr.wsdl.portdefs.ConfigurationUpdate;
import com.syrerio.agentmgr.wsdl.portdefs.Registration;
import com.syrerio.agentmgr.wsdl.portdefs.TrustedCertificateQuery;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import javax.net.ssl.SSLServerSocketFactory;

public class AgentManagerServer implements WebSvcRegistry
{
    private final Map services = new HashMap();   // uri -> Object[] { port interface, answering object }
    private final WebSvcServer server;
    private final int port;

    /**
     * Runs the stand-in: args are the port, the registration password and, optionally, a
     * properties file of the agent manager's configuration (AgentManagerQuery; ep.port is the agents'
     * contact port, AgentRecovery.Port the port of the agent recovery service) and a CRL port. Offers
     * /AgentMgr/{Registration,TrustedCertificateQuery,CRLRequest,CertificateRevocation,AgentManagerQuery,
     * AgentQuery,ConfigurationUpdate,AgentConfiguration}, answered from an AgentRegistry; on the CRL port
     * it offers /AgentMgr/CRLRequest and /AgentMgr/ConfigurationUpdate over TLS (a running agent's connector
     * makes every SOAP call of the agent go over TLS, and its status manager reports over TLS).
     */
    public static void main(String[] args) throws Exception
    {
        AgentManagerServer server = new AgentManagerServer(Integer.parseInt(args[0]));
        CertificateAuthority ca = new CertificateAuthority("AgentManagerStandIn CA");
        Registrar registrar = new Registrar(ca, args[1]);
        server.offer("/AgentMgr/TrustedCertificateQuery", TrustedCertificateQuery.class, registrar);
        server.offer("/AgentMgr/CRLRequest", CRLRequest.class, registrar);
        server.offer("/AgentMgr/CertificateRevocation", CertificateRevocation.class, registrar);
        Properties config = new Properties();
        if (args.length > 2)
        {
            InputStream in = new FileInputStream(args[2]);
            config.load(in);
            in.close();
        }
        server.offer("/AgentMgr/AgentManagerQuery", AgentManagerQuery.class, new Configuration(config));
        AgentRegistry agents = new AgentRegistry(registrar, config);
        server.offer("/AgentMgr/Registration", Registration.class, agents);
        server.offer("/AgentMgr/AgentQuery", AgentQuery.class, agents);
        server.offer("/AgentMgr/ConfigurationUpdate", ConfigurationUpdate.class, agents);
        server.offer("/AgentMgr/AgentConfiguration", AgentConfiguration.class, agents);
        if (config.getProperty("AgentRecovery.Port") != null)
            agents.serveRecovery(Integer.parseInt(config.getProperty("AgentRecovery.Port")));
        if (args.length > 3)
        {
            AgentManagerServer tls = new AgentManagerServer(Integer.parseInt(args[3]), ca.getServerSocketFactory());
            tls.offer("/AgentMgr/CRLRequest", CRLRequest.class, registrar);
            tls.offer("/AgentMgr/ConfigurationUpdate", ConfigurationUpdate.class, agents);
        }
        System.out.println("agent-manager stand-in listening on port " + args[0]);
    }

    /** The agent manager's configuration, answered from the properties given. */
    public static class Configuration implements AgentManagerQuery
    {
        private final Properties config;

        public Configuration(Properties config)
        {
            this.config = config;
        }

        public AgentManagerProperties queryAgentManagerProperties(String[] detailLevel)
        {
            AgentManagerProperties p = new AgentManagerProperties();
            p.setAgentManagerName(config.getProperty("AgentManager.Name", "AgentManagerStandIn"));
            Property[] props = new Property[config.size()];
            int i = 0;
            for (Enumeration e = config.propertyNames(); e.hasMoreElements(); i++)
            {
                props[i] = new Property();
                props[i].setName((String) e.nextElement());
                props[i].setValue(config.getProperty(props[i].getName()));
            }
            p.setProperties(props);
            return p;
        }
    }

    public AgentManagerServer(int port) throws IOException
    {
        this(port, null);
    }

    /** A stand-in on port that speaks TLS with ssf (plain HTTP when null). */
    public AgentManagerServer(int port, SSLServerSocketFactory ssf) throws IOException
    {
        this.port = port;
        server = new WebSvcServer(port, ssf, this, new Logger());
    }

    /** Answers the operations of portType at uri with the given object. */
    public void offer(String uri, Class portType, Object answers)
    {
        services.put(uri, new Object[] { portType, answers });
    }

    public void shutdown()
    {
        server.shutdown();
    }

    public String getWSDL(String url, String host)
    {
        Object[] svc = (Object[]) services.get(url);
        if (svc == null)
            return null;
        WSDLPort p = InterfaceToPort.makePort("http://" + host + ":" + port + url, (Class) svc[0]);
        return PortToWSDL.generateWSDL(p, p.location);
    }

    public Object getSvc(String url)
    {
        Object[] svc = (Object[]) services.get(url);
        return svc == null ? null : svc[1];
    }

    public InvocableOperation[] getOperations(String url, String host)
    {
        try
        {
            WSDLGleaner g = new WSDLGleaner();
            g.glean(new ByteArrayInputStream(getWSDL(url, host).getBytes("UTF-8")));
            WSDLPort p = (WSDLPort) g.ports.elements().nextElement();
            return WebSvcServer.getOperations(getSvc(url), p.ops, new MarshalFactory(getClass().getClassLoader(), p, p.ops[0].types));
        }
        catch (Exception e)
        {
            throw new RuntimeException(e);
        }
    }

    public void setWebSvcServer(WebSvcServer wsr)
    {
    }
}
