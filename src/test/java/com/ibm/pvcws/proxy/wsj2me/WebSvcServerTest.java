/*
 * Starts a WebSvcServer on a free loopback port with an in-test registry that serves one
 * AdderImpl. It then builds a client with WSDLProxy.getProxy from the server's WSDL URL and calls
 * each Adder method over SOAP. On each request the registry generates the WSDL from the Adder
 * interface and gleans it back to build the invocable operations. A request for an unregistered
 * path must end in an IOException that carries a 404.
 */
package com.ibm.pvcws.proxy.wsj2me;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.pvcws.proxy.Logger;
import com.ibm.pvcws.wsdlgleaner.InterfaceToPort;
import com.ibm.pvcws.wsdlgleaner.PortToWSDL;
import com.ibm.pvcws.wsdlgleaner.WSDLGleaner;
import com.ibm.pvcws.wsdlgleaner.WSDLPort;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The SOAP/HTTP stack under the OSGi bundles: WebSvcServer offers an object on
 * loopback with the WSDL made from its interface, and WSDLProxy calls it through a JSR-172 proxy
 * built from that WSDL.
 */
public class WebSvcServerTest {

    public static class AdderImpl implements Adder {
        public int add(int a, int b) { return a + b; }
        public String echo(String s) { return "echo:" + s; }
        public long[] twice(long v) { return new long[] { v, v }; }
    }

    private WebSvcServer server;
    private int port;

    /** Offers one AdderImpl at /ws/pid/<interface>, as the OSGi bridge does for a service. */
    private final WebSvcRegistry registry = new WebSvcRegistry() {
        // One shared instance, so getSvc and getOperations work on the same object.
        final Object svc = new AdderImpl();
        public String getWSDL(String url, String host) {
            // Any other path answers null, which the unknown-service test expects to come back as
            // a 404.
            if (!url.equals("/ws/pid/" + Adder.class.getName())) return null;
            // port is read when a request arrives, after start() has set it, so the WSDL's address
            // carries the real port.
            WSDLPort p = InterfaceToPort.makePort("http://" + host + ":" + port + url, Adder.class);
            return PortToWSDL.generateWSDL(p, p.location);
        }
        public Object getSvc(String url) { return svc; }
        public InvocableOperation[] getOperations(String url, String host) {
            try {
                WSDLGleaner g = new WSDLGleaner();
                g.glean(new ByteArrayInputStream(getWSDL(url, host).getBytes("UTF-8")));
                // Takes the first gleaned port; the WSDL was generated above from a single port.
                WSDLPort p = (WSDLPort) g.ports.elements().nextElement();
                // p.ops[0] needs at least one operation, which Adder's three methods provide.
                return WebSvcServer.getOperations(svc, p.ops, new MarshalFactory(getClass().getClassLoader(), p, p.ops[0].types));
            } catch (Exception e) {
                // Checked failures are wrapped in an unchecked exception, because the method
                // declares no exceptions.
                throw new RuntimeException(e);
            }
        }
        public void setWebSvcServer(WebSvcServer wsr) { }
    };

    @Before
    public void start() throws IOException {
        // Binding port 0 lets the system pick a free port. The socket is closed so the server can
        // bind the port, though another process could take it first.
        ServerSocket s = new ServerSocket(0);
        port = s.getLocalPort();
        s.close();
        server = new WebSvcServer(port, null, registry, new Logger());
    }

    @After
    public void stop() {
        server.shutdown();
    }

    @Test
    public void proxyCallsServiceOverSoap() throws Exception {
        Adder a = (Adder) WSDLProxy.getProxy(Adder.class,
                "wsosgi://localhost:" + port + "/ws/pid/" + Adder.class.getName() + "?wsdl", null, null);
        assertEquals(42, a.add(2, 40));
        // The string holds XML markup characters, so escaping is tested in both directions.
        assertEquals("echo:a <b> & \"c\"", a.echo("a <b> & \"c\""));
        assertArrayEquals(new long[] { 7, 7 }, a.twice(7));
    }

    @Test
    public void unknownServiceHasNoWsdl() throws Exception {
        try {
            // The ?wsdl URL makes getProxy fetch the WSDL, and the registry has none for this
            // path.
            WSDLProxy.getProxy(Adder.class, "wsosgi://localhost:" + port + "/ws/pid/none?wsdl", null, null);
            fail();
        } catch (IOException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("404"));
        }
    }
}
