/*
 * Part of the stand-in for the agent-manager server: its certificate authority. Issues X.509 v3
 * certificates (SHA256withRSA) for the public keys agents register with, carrying the component
 * type, host id and instance id in the extensions the agent reads (the OIDs of
 * com.syrerio.agentmgr.util.security.CertExtensionHelper), signs revocation lists and gives TLS
 * server sockets that present its own certificate.
 */
package agentmgrserver;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocketFactory;

public class CertificateAuthority
{
    static final String ARC = "2.25.139286425315413307297519014049916624731";
    static final String TYPE_OID = ARC + ".1";
    static final String HOST_ID_OID = ARC + ".2";
    static final String INSTANCE_ID_OID = ARC + ".3";

    private static final String SHA256_RSA = "1.2.840.113549.1.1.11";
    private static final long DAY = 24L * 3600 * 1000;

    private final KeyPair caKeys;
    private final X509Certificate caCert;
    private BigInteger nextSerial = BigInteger.valueOf(2);

    /** A new authority with a self-signed certificate for the given name. */
    public CertificateAuthority(String name) throws GeneralSecurityException
    {
        KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
        kpg.initialize(2048);
        caKeys = kpg.generateKeyPair();
        byte[] ca = cn(name);
        byte[] basicConstraints = seq(new byte[][] {oid("2.5.29.19"), tlv(0x01, new byte[] {(byte) 0xff}),
            tlv(0x04, seq(new byte[][] {tlv(0x01, new byte[] {(byte) 0xff})}))});
        caCert = sign(BigInteger.ONE, ca, ca, caKeys.getPublic().getEncoded(), 3650, new byte[][] {basicConstraints});
    }

    public X509Certificate getCertificate()
    {
        return caCert;
    }

    /** TLS server sockets that present the authority's own certificate. */
    public SSLServerSocketFactory getServerSocketFactory() throws GeneralSecurityException, IOException
    {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        ks.load(null, null);
        ks.setKeyEntry("ca", caKeys.getPrivate(), new char[0], new Certificate[] {caCert});
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, new char[0]);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx.getServerSocketFactory();
    }

    /** A certificate for key, named name, with the agent-manager extensions, valid for days. */
    public synchronized X509Certificate issue(PublicKey key, String name, String type, String hostId, String instanceId,
        int days) throws GeneralSecurityException
    {
        BigInteger serial = nextSerial;
        nextSerial = nextSerial.add(BigInteger.ONE);
        byte[][] ext = new byte[][] {ext(TYPE_OID, type), ext(HOST_ID_OID, hostId), ext(INSTANCE_ID_OID, instanceId)};
        return sign(serial, cn(caName()), cn(name), key.getEncoded(), days, ext);
    }

    /** A revocation list naming the given serial numbers, valid for a day. */
    public X509CRL crl(List revokedSerials) throws GeneralSecurityException
    {
        Date now = new Date();
        ByteArrayOutputStream entries = new ByteArrayOutputStream();
        for (Iterator i = revokedSerials.iterator(); i.hasNext();)
        {
            byte[] e = seq(new byte[][] {tlv(0x02, ((BigInteger) i.next()).toByteArray()), time(now)});
            entries.write(e, 0, e.length);
        }
        byte[][] parts = revokedSerials.isEmpty()
            ? new byte[][] {tlv(0x02, new byte[] {1}), algorithm(), cn(caName()), time(now), time(new Date(now.getTime() + DAY))}
            : new byte[][] {tlv(0x02, new byte[] {1}), algorithm(), cn(caName()), time(now), time(new Date(now.getTime() + DAY)),
                tlv(0x30, entries.toByteArray())};
        byte[] tbs = seq(parts);
        return (X509CRL) CertificateFactory.getInstance("X.509").generateCRL(new ByteArrayInputStream(signed(tbs)));
    }

    private String caName()
    {
        return caCert.getSubjectX500Principal().getName().substring(3);
    }

    private X509Certificate sign(BigInteger serial, byte[] issuer, byte[] subject, byte[] spki, int days, byte[][] extensions)
        throws GeneralSecurityException
    {
        Date now = new Date();
        byte[] validity = seq(new byte[][] {time(new Date(now.getTime() - 60000)), time(new Date(now.getTime() + days * DAY))});
        byte[] tbs = seq(new byte[][] {tlv(0xa0, tlv(0x02, new byte[] {2})), tlv(0x02, serial.toByteArray()), algorithm(),
            issuer, validity, subject, spki, tlv(0xa3, seq(extensions))});
        return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(
            new ByteArrayInputStream(signed(tbs)));
    }

    private byte[] signed(byte[] tbs) throws GeneralSecurityException
    {
        Signature s = Signature.getInstance("SHA256withRSA");
        s.initSign(caKeys.getPrivate());
        s.update(tbs);
        byte[] sig = s.sign();
        byte[] bits = new byte[sig.length + 1];
        System.arraycopy(sig, 0, bits, 1, sig.length);
        return seq(new byte[][] {tbs, algorithm(), tlv(0x03, bits)});
    }

    private static byte[] ext(String oid, String value)
    {
        return seq(new byte[][] {oid(oid), tlv(0x04, tlv(0x0c, value.getBytes(StandardCharsets.UTF_8)))});
    }

    private static byte[] algorithm()
    {
        return seq(new byte[][] {oid(SHA256_RSA), new byte[] {0x05, 0x00}});
    }

    private static byte[] cn(String name)
    {
        byte[] atv = seq(new byte[][] {oid("2.5.4.3"), tlv(0x0c, name.getBytes(StandardCharsets.UTF_8))});
        return seq(new byte[][] {tlv(0x31, atv)});
    }

    private static byte[] time(Date d)
    {
        SimpleDateFormat f = new SimpleDateFormat("yyMMddHHmmss'Z'");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return tlv(0x17, f.format(d).getBytes(StandardCharsets.US_ASCII));
    }

    private static byte[] oid(String dotted)
    {
        String[] arcs = dotted.split("\\.");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        base128(out, BigInteger.valueOf(40L * Long.parseLong(arcs[0])).add(new BigInteger(arcs[1])));
        for (int i = 2; i < arcs.length; i++)
            base128(out, new BigInteger(arcs[i]));
        return tlv(0x06, out.toByteArray());
    }

    private static void base128(ByteArrayOutputStream out, BigInteger v)
    {
        int groups = Math.max(1, (v.bitLength() + 6) / 7);
        for (int g = groups - 1; g >= 0; g--)
        {
            int b = v.shiftRight(7 * g).intValue() & 0x7f;
            out.write(g > 0 ? b | 0x80 : b);
        }
    }

    private static byte[] seq(byte[][] parts)
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < parts.length; i++)
            out.write(parts[i], 0, parts[i].length);
        return tlv(0x30, out.toByteArray());
    }

    private static byte[] tlv(int tag, byte[] value)
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tag);
        int n = value.length;
        if (n < 0x80)
        {
            out.write(n);
        }
        else
        {
            byte[] len = BigInteger.valueOf(n).toByteArray();
            int skip = (len[0] == 0) ? 1 : 0;
            out.write(0x80 | (len.length - skip));
            out.write(len, skip, len.length - skip);
        }
        out.write(value, 0, n);
        return out.toByteArray();
    }
}
