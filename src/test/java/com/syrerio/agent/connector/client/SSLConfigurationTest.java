/*
 * Builds throwaway JKS key and trust stores with the JDK's keytool and writes a properties file
 * that points at them. It then checks two things: a client configured from that file completes a
 * line exchange with a server that demands client certificates, and the same client refuses a
 * server whose certificate it does not trust. config() and server() only derive paths from a name
 * prefix and create no stores, so stores(name) has to run first for that name. Each server listens
 * on a free port, with one echo thread that accepts a single connection.
 */
package com.syrerio.agent.connector.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.syrerio.agent.net.SecureSocketFactory;
import com.syrerio.agent.net.SocketUtils;
import com.syrerio.agentmgr.util.security.CustomKeyManager;
import com.syrerio.agentmgr.util.security.CustomTrustManager;
import com.syrerio.agentmgr.util.security.DESEncrypter;

import java.io.File;
import java.io.FileOutputStream;
import java.net.Socket;
import java.util.Properties;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The client's SSL set-up: agentcli's OSGIServiceProxyFactory reads the key ring, trust
 * store and encrypted password from the agent's configuration file, and SecureSocketFactory then
 * opens a mutually authenticated TLS connection with them. The stores are made here with keytool.
 */
public class SSLConfigurationTest {
    /**
     * JUnit gives each test a fresh root directory and deletes it afterwards, so stores made by
     * one test are never seen by the next.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Runs the keytool that ships with the running JRE, so no PATH lookup is involved; the given
     * arguments follow the executable unchanged.
     */
    private void keytool(String... args) throws Exception {
        String[] cmd = new String[args.length + 1];
        cmd[0] = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        System.arraycopy(args, 0, cmd, 1, args.length);
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // Drains the merged output to end of stream, discarding it, so keytool cannot block on a
        // full pipe before waitFor returns.
        while (p.getInputStream().read() != -1) { }
        // A non-zero exit fails the test here, so a bad keytool argument shows up while the stores
        // are built rather than later as a puzzling handshake error.
        assertEquals(0, p.waitFor());
    }

    /**
     * Creates nameKeys.jks holding a 2048-bit RSA pair under alias agentkey with a self-signed
     * certificate CN=name, valid for 2 days. It exports that certificate to name.cer and imports
     * it as the trusted entry agentcert into nameTrust.jks. Every store and key uses the password
     * secret1. Each name therefore trusts only its own certificate: "agent" trusts CN=agent but
     * not CN=other.
     */
    private File stores(String name) throws Exception {
        File keys = new File(tmp.getRoot(), name + "Keys.jks");
        File trust = new File(tmp.getRoot(), name + "Trust.jks");
        File cert = new File(tmp.getRoot(), name + ".cer");
        keytool("-genkeypair", "-alias", "agentkey", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=" + name,
                "-validity", "2", "-keystore", keys.getPath(), "-storetype", "JKS", "-storepass", "secret1", "-keypass", "secret1");
        keytool("-exportcert", "-alias", "agentkey", "-file", cert.getPath(), "-keystore", keys.getPath(), "-storepass", "secret1");
        keytool("-importcert", "-noprompt", "-alias", "agentcert", "-file", cert.getPath(), "-keystore", trust.getPath(),
                "-storetype", "JKS", "-storepass", "secret1");
        // Only the key store is returned; callers rebuild both paths from the name instead.
        return keys;
    }

    /**
     * The password goes through DESEncrypter.encrypt, so the file holds it encrypted; the first
     * test checks it comes back as "secret1" once the configuration is read.
     */
    private File config(String name) throws Exception {
        Properties p = new Properties();
        p.setProperty("SSL.KeyRing.Name", new File(tmp.getRoot(), name + "Keys.jks").getPath());
        p.setProperty("SSL.TrustStore.Name", new File(tmp.getRoot(), name + "Trust.jks").getPath());
        p.setProperty("SSL.KeyRing.PW", DESEncrypter.encrypt("secret1"));
        p.setProperty("SSL.Key.Alias", "agentkey");
        File f = new File(tmp.getRoot(), name + ".properties");
        FileOutputStream out = new FileOutputStream(f);
        p.store(out, null);
        out.close();
        return f;
    }

    /**
     * Builds the server's TLS context from the same stores and passwords that stores(name) used.
     * The trailing null and 0 arguments to getKeyManagers are passed as they stand.
     */
    private SSLServerSocket server(String name) throws Exception {
        String keys = new File(tmp.getRoot(), name + "Keys.jks").getPath();
        String trust = new File(tmp.getRoot(), name + "Trust.jks").getPath();
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(CustomKeyManager.getKeyManagers(keys, "secret1".toCharArray(), null, 0),
                CustomTrustManager.getTrustManagers(trust, "secret1"), null);
        // Port 0 lets the OS pick a free port; the tests read it back with getLocalPort.
        SSLServerSocket ss = (SSLServerSocket) ctx.getServerSocketFactory().createServerSocket(0);
        // With client authentication required, the handshake succeeds only if the client presents
        // a key the server's trust store accepts, so the passing first test also shows the client
        // sends its own certificate.
        ss.setNeedClientAuth(true);
        return ss;
    }

    /**
     * Answers one line with "got " followed by the line, e.g. "hello" gets "got hello", then
     * closes the connection and ends.
     */
    private Thread echo(final SSLServerSocket ss) {
        Thread t = new Thread() {
            public void run() {
                try {
                    Socket s = ss.accept();
                    SocketUtils.writeLine(s, "got " + SocketUtils.readLine(s));
                    s.close();
                } catch (Exception e) {
                    // the client sees the failed handshake
                }
            }
        };
        // The server socket is already listening, so a client that connects before accept is
        // reached waits in the backlog.
        t.start();
        return t;
    }

    /**
     * Client and server both use the "agent" stores, so each trusts the other's certificate.
     */
    @Test
    public void configuredClientTalksToAgentOverMutualTls() throws Exception {
        stores("agent");
        OSGIServiceProxyFactory.setSSLConfiguration(config("agent").getPath());
        // The configuration call publishes the decrypted key ring password as this system
        // property, which checks the DES round trip through the file.
        assertEquals("secret1", System.getProperty(SocketUtils.KEY_STORE_PW));

        SSLServerSocket ss = server("agent");
        Thread t = echo(ss);
        // The factory takes no key material as arguments; it connects with what
        // setSSLConfiguration set up just before.
        Socket s = new SecureSocketFactory().createSocket("localhost", ss.getLocalPort());
        SocketUtils.writeLine(s, "hello");
        assertEquals("got hello", SocketUtils.readLine(s));
        s.close();
        // Joining before closing the server socket lets the echo thread finish with its accepted
        // socket first.
        t.join();
        ss.close();
    }

    /**
     * The client is configured with the "agent" stores and the server with "other", and neither
     * trust store holds the other side's certificate.
     */
    @Test
    public void serverWithUntrustedCertificateIsRefused() throws Exception {
        stores("agent");
        stores("other");
        OSGIServiceProxyFactory.setSSLConfiguration(config("agent").getPath());
        SSLServerSocket ss = server("other");
        Thread t = echo(ss);
        try {
            // The handshake may fail when the socket is created, on the first write, or on the
            // read, depending on when it runs; all three are inside the try, and any IOException,
            // SSLHandshakeException included, counts as the expected refusal.
            Socket s = new SecureSocketFactory().createSocket("localhost", ss.getLocalPort());
            SocketUtils.writeLine(s, "hello");
            SocketUtils.readLine(s);
            fail("handshake with an untrusted agent succeeded");
        } catch (java.io.IOException expected) {
        }
        // The echo thread has either finished after its failed handshake or is still blocked in
        // accept; closing the server socket first ends it in both cases, so the join returns.
        ss.close();
        t.join();
    }
}
