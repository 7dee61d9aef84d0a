package com.ibm.pvcws.osgi.proxy.wsj2me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.pvcws.osgi.proxy.WSProxyService;
import com.ibm.pvcws.proxy.wsj2me.WSDLProxy;
import com.ibm.pvcws.wsdlgleaner.InterfaceToPort;
import com.ibm.pvcws.wsdlgleaner.PortToWSDL;
import com.ibm.pvcws.wsdlgleaner.WSDLPort;
import com.syrerio.agent.nativemgr.ExecResult;
import com.syrerio.agent.nativemgr.NativeManagerService;
import com.syrerio.agent.system.SMFLauncher;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

/**
 * Jobs E2.2/E2.7: the agent's bundles on the OSGi framework with the web-service bundle: the
 * native manager's OSGi service is offered as a SOAP web service (Activator, WebSvrRegBridge) and
 * called from outside through a WSDL proxy; WSProxyService turns its WSDL into a proxy bundle
 * (WSDLToBundle, ProxyActivator) whose OSGi service calls it too.
 */
public class AgentWebServicesTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Runs in a child JVM: launches the agent, makes the calls, prints the results, stops. */
    public static class Run {
        public static void main(String[] args) throws Exception {
            try {
                calls(args);
            } finally {
                System.exit(0);
            }
        }

        static void calls(String[] args) throws Exception {
            SMFLauncher.main(args);
            String port = System.getProperty("com.ibm.pvcws.port.secure");
            String svc = NativeManagerService.class.getName();
            NativeManagerService remote = (NativeManagerService) WSDLProxy.getProxy(NativeManagerService.class,
                    "wsosgi://localhost:" + port + "/ws/pid/" + svc + "?wsdl", null, null);
            ExecResult r = remote.exec(new String[] { "true" }, null, null, null, null, false, false);
            System.out.println("SOAP exec exitCode " + r.getExitCode());

            BundleContext ctx = SMFLauncher.getSMFInstance().getBundleContext();
            WSDLPort p = InterfaceToPort.makePort("http://localhost:" + port + "/ws/pid/" + svc, NativeManagerService.class);
            File wsdl = new File(SMFLauncher.getBaseDir(), "native.wsdl");
            FileOutputStream out = new FileOutputStream(wsdl);
            out.write(PortToWSDL.generateWSDL(p, p.location).getBytes("UTF-8"));
            out.close();
            WSProxyService wsps = (WSProxyService) ctx.getService(ctx.getServiceReference(WSProxyService.class.getName()));
            System.out.println("register " + wsps.register(wsdl.toURI().toString()));
            ServiceReference[] refs = ctx.getServiceReferences(svc, "(" + ProxyActivator.uriKey + "=*)");
            NativeManagerService proxied = (NativeManagerService) ctx.getService(refs[0]);
            System.out.println("proxy exec exitCode " + proxied.exec(new String[] { "false" }, null, null, null, null, false, false).getExitCode());
            System.out.println("list " + wsps.list().length);
            SMFLauncher.stopSMF();
        }
    }

    /** A bundle of the given packages' classes that exports those packages. */
    private void bundle(File dir, String name, String activator, String... pkgs) throws Exception {
        Manifest mf = new Manifest();
        Attributes a = mf.getMainAttributes();
        a.put(Attributes.Name.MANIFEST_VERSION, "1.0");
        a.putValue("Bundle-ManifestVersion", "2");
        a.putValue("Bundle-SymbolicName", "test." + name);
        if (activator != null) a.putValue("Bundle-Activator", activator);
        StringBuilder exports = new StringBuilder();
        for (String pkg : pkgs) exports.append(exports.length() > 0 ? "," : "").append(pkg.replace('/', '.'));
        a.putValue("Export-Package", exports.toString());
        JarOutputStream jar = new JarOutputStream(new FileOutputStream(new File(dir, name + ".jar")), mf);
        Set<String> seen = new HashSet<String>();
        for (String pkg : pkgs) {
            for (URL u : Collections.list(getClass().getClassLoader().getResources(pkg))) {
                for (File c : new File(u.toURI()).listFiles()) {
                    if (!c.getName().endsWith(".class") || !seen.add(pkg + "/" + c.getName())) continue;
                    jar.putNextEntry(new JarEntry(pkg + "/" + c.getName()));
                    java.nio.file.Files.copy(c.toPath(), jar);
                }
            }
        }
        jar.close();
    }

    @Test
    public void nativeManagerIsCalledOverSoapAndThroughProxyBundle() throws Exception {
        File base = tmp.getRoot();
        File config = new File(base, "config");
        File bundles = new File(base, "installableBundles");
        config.mkdirs();
        bundles.mkdirs();
        for (String f : new String[] { "endpoint.properties", "logging.properties", "smfnonstop.properties" }) {
            new FileOutputStream(new File(config, f)).close();
        }
        bundle(bundles, "agent", "com.syrerio.agent.log.LogMgrActivator", "com/syrerio/agent/log");
        bundle(bundles, "agent_native", "com.syrerio.agent.nativemgr.NativeManagerActivator", "com/syrerio/agent/nativemgr");
        bundle(bundles, "tracker", null, "com/ibm/osgi/util/logtracker");
        bundle(bundles, "wsosgi", Activator.class.getName(), "com/ibm/pvcws/osgi/proxy/wsj2me", "com/ibm/pvcws/proxy",
                "com/ibm/pvcws/proxy/wsj2me", "com/ibm/pvcws/jaxrpc/rpc");
        ServerSocket s = new ServerSocket(0);
        int port = s.getLocalPort();
        s.close();

        List<String> cp = new ArrayList<String>();
        for (String e : System.getProperty("java.class.path").split(File.pathSeparator)) {
            if (e.contains("felix")) cp.add(0, e); else cp.add(e);
        }
        List<String> cmd = new ArrayList<String>();
        cmd.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
        cmd.add("-cp");
        cmd.add(String.join(File.pathSeparator, cp));
        cmd.add("-Dcom.syrerio.agent.BaseDirectory=" + base);
        cmd.add("-Dagent.system.log.redirect=false");
        // Not "*": the proxy bundle's own copy of ProxyActivator must load from that bundle, where
        // it finds the bundle's "wsdl" entry (the class path holds a wsdl/ folder of its own).
        cmd.add("-Dorg.osgi.framework.bootdelegation=javax.*,org.*,sun.*,com.sun.*,com.syrerio.*,com.ibm.osgi.*,"
                + "com.ibm.util.*,com.ibm.pvcws.jaxrpc.*,com.ibm.pvcws.proxy,com.ibm.pvcws.proxy.*,com.ibm.pvcws.wsdlgleaner,com.ibm.pvcws.osgi.proxy");
        cmd.add("-Dorg.osgi.framework.bundle.parent=app");
        cmd.add("-Dcom.ibm.pvcws.port.secure=" + port);
        cmd.add(Run.class.getName());
        cmd.add("installableBundles/tracker.jar");
        cmd.add("installableBundles/agent.jar");
        cmd.add("installableBundles/agent_native.jar");
        cmd.add("installableBundles/wsosgi.jar");
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        InputStream in = p.getInputStream();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) bos.write(buf, 0, n);
        String out = bos.toString();
        assertEquals(out, 0, p.waitFor());
        assertTrue(out, out.contains("SOAP exec exitCode 0"));
        assertTrue(out, out.contains("register true"));
        assertTrue(out, out.contains("proxy exec exitCode 1"));
        assertTrue(out, out.contains("list 1"));
    }
}
