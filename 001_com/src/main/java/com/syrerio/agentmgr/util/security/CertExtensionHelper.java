package com.syrerio.agentmgr.util.security;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.cert.X509Certificate;

/**
 * Reads the identity the agent manager writes into the certificates it issues, one private
 * (non-critical) X.509 extension each: the component type ("Agent", "Agent Manager",
 * "Resource Manager"), the host (endpoint) id and the agent instance id. Each extension value is
 * a DER string (UTF8String, PrintableString, IA5String or OCTET STRING).
 */
public class CertExtensionHelper
{
    /**
     * The three OIDs differ only in their last component and must match the ones the agent manager
     * writes.
     */
    public static final String TYPE_OID = "2.25.139286425315413307297519014049916624731.1";
    public static final String HOST_ID_OID = "2.25.139286425315413307297519014049916624731.2";
    public static final String INSTANCE_ID_OID = "2.25.139286425315413307297519014049916624731.3";

    /** The component type of the certificate's owner; IOException if the certificate has none. */
    public static String getTypeExtension(X509Certificate cert) throws IOException
    {
        // The type is required, unlike the host and instance ids, which come back as null.
        String type = getExtension(cert, TYPE_OID);
        if (type == null)
            throw new IOException("No component type in certificate " + cert.getSubjectX500Principal());
        return type;
    }

    /** The host id, or null if the certificate carries none or it cannot be read. */
    public static String getHostID(X509Certificate cert)
    {
        try
        {
            return getExtension(cert, HOST_ID_OID);
        }
        catch (IOException e)
        {
            return null;
        }
    }

    /** The agent instance id, or null if the certificate carries none or it cannot be read. */
    public static String getInstanceID(X509Certificate cert)
    {
        try
        {
            return getExtension(cert, INSTANCE_ID_OID);
        }
        catch (IOException e)
        {
            return null;
        }
    }

    private static String getExtension(X509Certificate cert, String oid) throws IOException
    {
        byte[] der = cert.getExtensionValue(oid);
        if (der == null)
            return null;
        // the extension value comes wrapped in an OCTET STRING
        byte[] value = content(der, new int[] {0x04});
        // UTF8String (0x0C), PrintableString (0x13), IA5String (0x16) or OCTET STRING (0x04), all
        // decoded as UTF-8, which also covers the ASCII subsets.
        byte[] s = content(value, new int[] {0x0C, 0x13, 0x16, 0x04});
        try
        {
            return new String(s, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            throw new IOException(e.toString());
        }
    }

    /** The content octets of a single DER element whose tag is one of tags. */
    private static byte[] content(byte[] der, int[] tags) throws IOException
    {
        // Fewer than two bytes cannot hold both a tag and a length.
        if (der.length < 2)
            throw new IOException("Truncated DER value");
        boolean tagOK = false;
        for (int i = 0; i < tags.length; i++)
            tagOK |= (der[0] & 0xFF) == tags[i];
        if (!tagOK)
            throw new IOException("Unexpected DER tag " + (der[0] & 0xFF));
        // Short form: a length byte below 0x80 is the length itself. Long form: the low bits count
        // the length bytes that follow, so 0x82 0x01 0x2C means 300.
        int len = der[1] & 0xFF;
        int pos = 2;
        if (len > 0x7F)
        {
            int n = len & 0x7F;
            // At most 3 length bytes, so the length stays under 16 MB and cannot overflow an int.
            if (n > 3 || der.length < 2 + n)
                throw new IOException("Bad DER length");
            len = 0;
            for (int i = 0; i < n; i++)
                len = (len << 8) | (der[pos++] & 0xFF);
        }
        // Bytes after the element are ignored.
        if (der.length < pos + len)
            throw new IOException("Truncated DER value");
        byte[] out = new byte[len];
        System.arraycopy(der, pos, out, 0, len);
        return out;
    }
}
