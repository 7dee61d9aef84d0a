package com.syrerio.agent.connector.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import agentmgrserver.AgentManagerServer;
import agentmgrserver.CertificateAuthority;
import agentmgrserver.Registrar;
import com.syrerio.agent.connector.common.CLIService;
import com.syrerio.agent.system.SMFLauncher;
import com.syrerio.agentmgr.util.security.DESEncrypter;
import com.syrerio.agentmgr.wsdl.portdefs.AgentManagerQuery;
import com.syrerio.agentmgr.wsdl.portdefs.CRLRequest;
import com.syrerio.agentmgr.wsdl.portdefs.Registration;
import com.syrerio.agentmgr.wsdl.portdefs.TrustedCertificateQuery;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.osgi.framework.BundleContext;

/**
 * Jobs E2.2/E2.3: the agent (SMFLauncher on Felix) starts its bundles, the security bundle
 * registers with the loopback agent-manager stand-in and offers the credential and socket
 * services, the connector opens its mutually authenticated TLS port, and agentcli lists the
 * agent's CLI services and runs a command there with the key and trust stores registration made.
 */
public class AgentCliTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private AgentManagerServer server;
    private Process agent;

    /** Child JVM: launches the agent, prints "ready" once agentcli's service is offered, stops when stdin closes. */
    public static class Run {
        public static void main(String[] args) throws Exception {
            SMFLauncher.main(args);
            BundleContext ctx = SMFLauncher.getSMFInstance().getBundleContext();
            for (int i = 0; i < 300 && ctx.getServiceReference(CLIService.class.getName()) == null; i++) Thread.sleep(100);
            System.out.println(ctx.getServiceReference(CLIService.class.getName()) != null ? "ready" : "not ready");
            while (System.in.read() >= 0) { }
            SMFLauncher.stopSMF();
            System.exit(0);
        }
    }

    private static int freePort() throws Exception {
        ServerSocket s = new ServerSocket(0);
        int port = s.getLocalPort();
        s.close();
        return port;
    }

    /** A bundle jar with only a manifest: the framework delegates class loading to the class path. */
    private static void bundle(File dir, String name, String activator) throws Exception {
        Manifest mf = new Manifest();
        Attributes a = mf.getMainAttributes();
        a.put(Attributes.Name.MANIFEST_VERSION, "1.0");
        a.putValue("Bundle-ManifestVersion", "2");
        a.putValue("Bundle-SymbolicName", "test." + name);
        if (activator != null) a.putValue("Bundle-Activator", activator);
        else a.putValue("Export-Package", "com.ibm.osgi.util.logtracker");
        new JarOutputStream(new FileOutputStream(new File(dir, name + ".jar")), mf).close();
    }

    private static List<String> java(File base, String main) {
        List<String> cp = new ArrayList<String>();
        for (String e : System.getProperty("java.class.path").split(File.pathSeparator)) {
            if (e.contains("felix")) cp.add(0, e); else cp.add(e);
        }
        List<String> cmd = new ArrayList<String>();
        cmd.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
        cmd.add("-cp");
        cmd.add(String.join(File.pathSeparator, cp));
        cmd.add("-Dcom.syrerio.agent.BaseDirectory=" + base);
        cmd.add("-Dtivguid.file=" + new File(base, "guid"));
        cmd.add("-Dagent.instance.file=" + new File(base, "config/instance.guid"));
        cmd.add(main);
        return cmd;
    }

    private static String output(Process p) throws Exception {
        InputStream in = p.getInputStream();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) bos.write(buf, 0, n);
        return bos.toString();
    }

    @After
    public void stop() {
        if (agent != null) agent.destroy();
        if (server != null) server.shutdown();
    }

    @Test
    public void agentRegistersAndAgentcliRunsCommandsThere() throws Exception {
        int amPort = freePort();
        int epPort = freePort();
        server = new AgentManagerServer(amPort);
        Registrar registrar = new Registrar(new CertificateAuthority("Test CA"), "regpw");
        server.offer("/AgentMgr/Registration", Registration.class, registrar);
        server.offer("/AgentMgr/TrustedCertificateQuery", TrustedCertificateQuery.class, registrar);
        server.offer("/AgentMgr/CRLRequest", CRLRequest.class, registrar);
        server.offer("/AgentMgr/AgentManagerQuery", AgentManagerQuery.class,
                new AgentManagerServer.Configuration(new Properties()));

        File base = tmp.getRoot();
        File config = new File(base, "config");
        File bundles = new File(base, "installableBundles");
        config.mkdirs();
        bundles.mkdirs();
        new FileOutputStream(new File(config, "logging.properties")).close();
        new FileOutputStream(new File(config, "smfnonstop.properties")).close();
        String am = String.valueOf(amPort);
        PrintWriter w = new PrintWriter(new File(config, "endpoint.properties"), "ISO-8859-1");
        w.println("ep.port=" + epPort);
        w.println("Registration.Server.Host=localhost");
        w.println("Registration.Server.Port=" + am);
        w.println("Registration.Port=" + am);
        w.println("Registration.URI=/AgentMgr/Registration");
        w.println("Registration.Server.PW=" + DESEncrypter.encrypt("regpw"));
        w.println("AgentManagerQuery.Port=" + am);
        w.println("AgentManagerQuery.URI=/AgentMgr/AgentManagerQuery");
        w.println("ARS.port.public=" + am);
        w.println("agent.ssl.truststore.download=true");
        w.println("CertManagement.Host=localhost");
        w.println("CertManagement.CRL.URI=/AgentMgr/CRLRequest");
        w.println("CertManagement.CRL.Port=" + am);
        w.close();
        String[][] b = {
            { "tracker", null },
            { "agent", "com.syrerio.agent.log.LogMgrActivator" },
            { "agent_configurator", "com.syrerio.agent.configurator.ConfiguratorActivator" },
            { "agent_deployer", "com.syrerio.agent.deployer.DeployerActivator" },
            { "wsosgi", "com.ibm.pvcws.osgi.proxy.wsj2me.AgtActivator" },
            { "agent_mgrclient", "com.syrerio.agent.mgrclient.MgrClientActivator" },
            { "agent_security", "com.syrerio.agent.security.SecurityActivator" },
            { "agent_status", "com.syrerio.agent.status.StatusActivator" },
            { "agent_connector", "com.syrerio.agent.connector.server.ConnectorActivator" } };
        List<String> cmd = java(base, Run.class.getName());
        cmd.add(cmd.size() - 1, "-Dagent.system.log.redirect=false");
        cmd.add(cmd.size() - 1, "-Dorg.osgi.framework.bootdelegation=*");
        cmd.add(cmd.size() - 1, "-Dorg.osgi.framework.bundle.parent=app");
        for (String[] e : b) {
            bundle(bundles, e[0], e[1]);
            cmd.add("installableBundles/" + e[0] + ".jar");
        }
        agent = new ProcessBuilder(cmd).directory(base).redirectErrorStream(true).start();
        BufferedReader r = new BufferedReader(new InputStreamReader(agent.getInputStream()));
        StringBuilder log = new StringBuilder();
        String line;
        while ((line = r.readLine()) != null && !line.endsWith("ready")) log.append(line).append('\n');
        assertEquals(log.toString(), "ready", line);
        assertTrue(new File(base, "cert/agentKeys.jks").isFile());

        List<String> cli = java(base, CLI.class.getName());
        cli.add("-conf");
        cli.add(new File(config, "endpoint.properties").getPath());
        cli.add("cli");
        cli.add("list");
        Process p = new ProcessBuilder(cli).redirectErrorStream(true).start();
        String out = output(p);
        assertEquals(log + out, 0, p.waitFor());
        assertTrue(out, out.contains("security") && out.contains("connector") && out.contains("configurator"));

        cli.set(cli.size() - 2, "configurator");
        cli.set(cli.size() - 1, "getPort");
        p = new ProcessBuilder(cli).redirectErrorStream(true).start();
        out = output(p);
        assertEquals(out, 0, p.waitFor());
        assertEquals(String.valueOf(epPort), out.trim());
    }
}
