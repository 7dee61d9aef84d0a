package com.syrerio.agent.connector.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import agentmgrserver.AgentManagerServer;
import com.ibm.pvcws.osgi.proxy.WSProxyService;
import com.ibm.pvcws.osgi.proxy.wsj2me.ProxyActivator;
import com.ibm.pvcws.proxy.wsj2me.WSDLProxy;
import com.ibm.pvcws.wsdlgleaner.InterfaceToPort;
import com.ibm.pvcws.wsdlgleaner.PortToWSDL;
import com.ibm.pvcws.wsdlgleaner.WSDLPort;
import com.syrerio.agent.connector.common.ConnectorService;
import com.syrerio.agent.nativemgr.NativeManagerService;
import com.syrerio.agent.system.SMFLauncher;
import com.syrerio.agentmgr.client.QueryClient;
import com.syrerio.agentmgr.client.query.RetrieveAllAgents;
import com.syrerio.agentmgr.resources.Agent;
import com.syrerio.agentmgr.util.security.DESEncrypter;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;
import javax.net.SocketFactory;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

/**
 * The agent started as README says (SMFLauncher on Felix, the built
 * bundles of target/installableBundles, README's boot delegation) registers with the loopback
 * agent-manager stand-in, opens its TLS port and offers its services as web services, called
 * through a WSDL proxy and through a proxy bundle; agentcli lists the CLI services there, reads the
 * agent's port from the configurator, renews the CRL (fetched over TLS from the stand-in's CRL port)
 * and the agent still answers. The agent reports its status and version to the stand-in (over TLS, on that port).
 */
public class AgentCliTest {
    /** README's boot delegation and system-bundle exports for the agent. */
    public static final String BOOT = "javax.*,org.*,sun.*,com.sun.*,com.syrerio.*,com.ibm.osgi.*,com.ibm.util.*,"
            + "com.ibm.pvcws.jaxrpc.*,com.ibm.pvcws.proxy,com.ibm.pvcws.proxy.*,com.ibm.pvcws.wsdlgleaner,com.ibm.pvcws.osgi.proxy";
    /**
     * Exported by the system bundle in addition to BOOT; Run reads ProxyActivator.uriKey from this
     * package.
     */
    public static final String EXTRA = "com.ibm.pvcws.osgi.proxy.wsj2me";
    /** README's bundle list. */
    public static final String[] BUNDLES = { "tracker", "agent", "agent_configurator", "agent_native", "agent_deployer",
            "wsosgi", "agent_mgrclient", "agent_security", "agent_status", "agent_connector" };

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Process agent;

    /** Child JVM: launches the agent, calls a service over SOAP once the connector runs, prints "ready", stops when stdin closes. */
    public static class Run {
        public static void main(String[] args) throws Exception {
            // SMFLauncher.main returns, and the framework keeps running on other threads.
            SMFLauncher.main(args);
            BundleContext ctx = SMFLauncher.getSMFInstance().getBundleContext();
            // Waits at most 600 × 100 ms = 60 s for the connector service, then goes on either
            // way.
            for (int i = 0; i < 600 && ctx.getServiceReference(ConnectorService.class.getName()) == null; i++) Thread.sleep(100);
            String port = System.getProperty("com.ibm.pvcws.port.secure");
            String svc = NativeManagerService.class.getName();
            NativeManagerService remote = (NativeManagerService) WSDLProxy.getProxy(NativeManagerService.class,
                    "wsosgi://localhost:" + port + "/ws/pid/" + svc + "?wsdl", null, null);
            // The command true exits with 0; the parent looks for this exact line.
            System.out.println("SOAP exec exitCode " + remote.exec(new String[] { "true" }, null, null, null, null, false, false).getExitCode());
            // A WSDL is generated from the interface and written to the base directory, then
            // registered so that the proxy bundle offers a proxied service.
            WSDLPort p = InterfaceToPort.makePort("http://localhost:" + port + "/ws/pid/" + svc, NativeManagerService.class);
            File wsdl = new File(SMFLauncher.getBaseDir(), "native.wsdl");
            Files.write(wsdl.toPath(), PortToWSDL.generateWSDL(p, p.location).getBytes("UTF-8"));
            WSProxyService wsps = (WSProxyService) ctx.getService(ctx.getServiceReference(WSProxyService.class.getName()));
            System.out.println("register " + wsps.register(wsdl.toURI().toString()));
            // Only services carrying ProxyActivator.uriKey come from the proxy bundle. If there
            // are none, OSGi returns null and the next line throws.
            ServiceReference[] refs = ctx.getServiceReferences(svc, "(" + ProxyActivator.uriKey + "=*)");
            NativeManagerService proxied = (NativeManagerService) ctx.getService(refs[0]);
            // The command false exits with 1, which the parent expects through the proxy.
            System.out.println("proxy exec exitCode " + proxied.exec(new String[] { "false" }, null, null, null, null, false, false).getExitCode());
            System.out.println("ready");
            // Reads stdin to its end, so the agent keeps running until the parent closes the pipe
            // or kills the process.
            while (System.in.read() >= 0) { }
            SMFLauncher.stopSMF();
            System.exit(0);
        }
    }

    public static int freePort() throws Exception {
        // Lets the OS pick an unused port, then frees it for the agent or AgentManagerServer to
        // bind.
        ServerSocket s = new ServerSocket(0);
        int port = s.getLocalPort();
        s.close();
        return port;
    }

    /** An agent directory as README makes it: config/ from the shipped settings, installableBundles/ from the build. */
    public static File agentDir(File base) throws Exception {
        // SMFLauncher's classes come from a directory; the agent config is read from inside it,
        // and installableBundles lies beside it.
        File classes = new File(SMFLauncher.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        new File(base, "config").mkdirs();
        new File(base, "installableBundles").mkdirs();
        // Files.copy throws if the target already exists, so base must start empty.
        for (String f : new String[] { "endpoint.properties", "logging.properties", "smfnonstop.properties" }) {
            Files.copy(new File(classes, "agent/config/" + f).toPath(), new File(base, "config/" + f).toPath());
        }
        for (File b : new File(classes.getParentFile(), "installableBundles").listFiles()) {
            Files.copy(b.toPath(), new File(base, "installableBundles/" + b.getName()).toPath());
        }
        return base;
    }

    /** A java command in the agent directory; with agent set, with README's settings for the agent. */
    public static List<String> java(File base, boolean agent, String main) {
        // Felix's own OSGi API must come before the older osgi.core jar on the class path
        List<String> cp = new ArrayList<String>();
        for (String e : System.getProperty("java.class.path").split(File.pathSeparator)) {
            // Each felix entry is inserted at index 0, so felix entries end up in reverse order
            // among themselves.
            if (e.contains("felix")) cp.add(0, e); else cp.add(e);
        }
        List<String> cmd = new ArrayList<String>();
        cmd.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
        cmd.add("-cp");
        cmd.add(String.join(File.pathSeparator, cp));
        // Agent and agentcli get the same base directory and guid file, so both see the same agent
        // state.
        cmd.add("-Dcom.syrerio.agent.BaseDirectory=" + base);
        cmd.add("-Dtivguid.file=" + new File(base, "guid"));
        if (agent) {
            cmd.add("-Dagent.system.log.redirect=false");
            cmd.add("-Dorg.osgi.framework.bootdelegation=" + BOOT);
            cmd.add("-Dorg.osgi.framework.bundle.parent=app");
            cmd.add("-Dorg.osgi.framework.system.packages.extra=" + EXTRA);
        }
        cmd.add(main);
        return cmd;
    }

    private String agentcli(File base, String... args) throws Exception {
        List<String> cli = java(base, false, CLI.class.getName());
        cli.add("-conf");
        cli.add(new File(base, "config/endpoint.properties").getPath());
        for (String a : args) cli.add(a);
        File out = new File(base, "agentcli.out");
        // Output goes to a file rather than a pipe, so the child cannot block on a full pipe while
        // waitFor waits.
        Process p = new ProcessBuilder(cli).directory(base).redirectErrorStream(true).redirectOutput(out).start();
        boolean done = p.waitFor(90, TimeUnit.SECONDS);
        // Killed in any case, so a hung agentcli does not outlive the call; the timeout check
        // comes after the output is read so the output shows in the failure.
        p.destroyForcibly();
        String text = new String(Files.readAllBytes(out.toPath()), "UTF-8");
        assertTrue("agentcli " + String.join(" ", args) + " timed out: " + text, done);
        // Reached only when the process has ended, so exitValue does not throw.
        assertEquals(text, 0, p.exitValue());
        return text;
    }

    /** README's settings for an agent of the stand-in at amPort (CRL and status reports on crlPort), listening on epPort. */
    public static void endpoint(File base, int amPort, int crlPort, int epPort) throws Exception {
        String am = String.valueOf(amPort);
        // Appends to the copied endpoint.properties. Properties.load keeps the last value of a
        // repeated key, so these lines win.
        PrintWriter w = new PrintWriter(new FileOutputStream(new File(base, "config/endpoint.properties"), true));
        w.println("ep.port=" + epPort);
        w.println("Registration.Server.Host=localhost");
        // Registration, query and ARS all use amPort; CRL and configuration use crlPort.
        w.println("Registration.Server.Port=" + am);
        w.println("Registration.Port=" + am);
        w.println("Registration.URI=/AgentMgr/Registration");
        // Must decrypt to "regpw", the password AgentManagerServer is started with.
        w.println("Registration.Server.PW=" + DESEncrypter.encrypt("regpw"));
        w.println("AgentManagerQuery.Port=" + am);
        w.println("AgentManagerQuery.URI=/AgentMgr/AgentManagerQuery");
        w.println("ARS.port.public=" + am);
        w.println("agent.ssl.truststore.download=true");
        w.println("CertManagement.Host=localhost");
        w.println("CertManagement.CRL.URI=/AgentMgr/CRLRequest");
        w.println("CertManagement.CRL.Port=" + crlPort);
        w.println("Config.Server.Host=localhost");
        w.println("Config.Server.Port=" + crlPort);
        w.println("Config.URI=/AgentMgr/ConfigurationUpdate");
        w.close();
    }

    /** The first agent the stand-in at port am records, once it has reported its version (or after 30 s). */
    public static Agent reported(String am) throws Exception {
        Properties env = new Properties();
        for (String k : new String[] { "AgentQuery", "AgentManagerQuery" }) {
            env.setProperty(k + ".Host", "localhost");
            env.setProperty(k + ".Port", am);
            env.setProperty(k + ".URI", "/AgentMgr/" + k);
        }
        QueryClient query = new QueryClient();
        query.initialize(SocketFactory.getDefault(), env);
        Agent reported = null;
        // At most 300 queries, 100 ms apart after the first, so about 30 s. An empty result
        // becomes a blank Agent so that the loop keeps waiting for a non-zero version.
        for (int i = 0; i < 300 && (reported == null || reported.getAgentVersion() == 0); i++) {
            if (reported != null) Thread.sleep(100);
            Agent[] agents = query.queryAgents(new RetrieveAllAgents(), -1).getAgents();
            reported = agents == null || agents.length == 0 ? new Agent() : agents[0];
        }
        return reported;
    }

    @After
    public void stop() {
        // Kills the agent even when the test failed before stopping it.
        if (agent != null) agent.destroyForcibly();
    }

    @Test(timeout = 400000)
    public void agentAnswersCliAndWebServicesAndRenewsCrl() throws Exception {
        int amPort = freePort();
        int crlPort = freePort();
        int epPort = freePort();
        File base = agentDir(tmp.getRoot());
        File amConfig = tmp.newFile("am.properties");
        // Arguments: agent manager port, registration password, config file, CRL port. The call
        // returns, and the server keeps running on other threads.
        AgentManagerServer.main(new String[] { String.valueOf(amPort), "regpw", amConfig.getPath(), String.valueOf(crlPort) });

        String am = String.valueOf(amPort);
        endpoint(base, amPort, crlPort, epPort);

        List<String> cmd = java(base, true, Run.class.getName());
        // Bundles go in README's order as paths relative to base, the agent's working directory.
        for (String b : BUNDLES) cmd.add("installableBundles/" + b + ".jar");
        agent = new ProcessBuilder(cmd).directory(base).redirectErrorStream(true).start();
        final BufferedReader r = new BufferedReader(new InputStreamReader(agent.getInputStream()));
        final StringBuffer log = new StringBuffer();
        // Drains the agent's output so the agent never blocks on a full pipe, and keeps it for the
        // checks. It is a daemon so it cannot keep this JVM alive.
        Thread reader = new Thread() {
            public void run() {
                try {
                    for (String line; (line = r.readLine()) != null; ) log.append(line).append('\n');
                } catch (Exception e) {
                    log.append(e);
                }
            }
        };
        reader.setDaemon(true);
        reader.start();
        // Waits at most 1200 × 100 ms = 120 s, and stops early if the agent dies. "\nready\n"
        // matches because Run prints other lines first.
        for (int i = 0; i < 1200 && log.indexOf("\nready\n") < 0 && agent.isAlive(); i++) Thread.sleep(100);
        assertTrue(log.toString(), log.indexOf("\nready\n") >= 0);
        // Throws unless the agent is listening on epPort.
        new Socket("localhost", epPort).close();
        assertTrue(log.toString(), log.indexOf("SOAP exec exitCode 0") >= 0);
        assertTrue(log.toString(), log.indexOf("register true") >= 0);
        assertTrue(log.toString(), log.indexOf("proxy exec exitCode 1") >= 0);
        // the agent has reported over TLS that it is up (status 5), with its version (agent.version 1.0.0.0)
        Agent reported = reported(am);
        assertEquals(5, reported.getAgentOperationalStatus()[0].getStatus());
        assertEquals(1, reported.getAgentVersion());

        String out = agentcli(base, "cli", "list");
        assertTrue(out, out.contains("security") && out.contains("connector") && out.contains("deployer"));
        out = agentcli(base, "configurator", "getPort");
        // The output must be exactly the port followed by a newline.
        assertEquals(epPort + "\n", out);
        // renewal drops the list held; the next connection's check asks the stand-in for it again
        File crl = new File(base, "cert/agent.crl");
        // The CRL must exist before renewal; isFile below then shows it was fetched again.
        assertTrue(crl.delete());
        agentcli(base, "security", "renew", "crl");
        out = agentcli(base, "cli", "list");
        assertTrue(out, out.contains("security"));
        assertTrue(crl.isFile());
    }
}
