package com.syrerio.agentmgr.resources;

import com.syrerio.agentmgr.wsdl.util.X509SerializationHelper;
import com.syrerio.srm.guid.TivGuid;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.SecureRandom;

/**
 * The GUIDs that name this endpoint and this agent to the agent manager: the host id is the
 * machine's GUID (the TivGuid store); the instance id is the agent's own, kept in the file the
 * system property agent.instance.file names (config/instance.guid by default). Both are 16
 * bytes, shown as hex.
 */
public class GUIDHelper
{
    /**
     * One generator shared by host and instance GUIDs; SecureRandom is safe to use from several
     * threads.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    /** The host id; a missing or reset (all 0xFF) GUID is regenerated first. */
    public static String getHostId() throws Exception
    {
        // A file that is missing or not exactly 16 bytes reads as null, as does an early end of
        // file.
        byte[] guid = read(hostFile());
        if (guid == null || isReset(guid))
        {
            regenerateHostId();
            // Read back from the file, because regenerateHostId returns nothing; a failed re-read
            // throws below.
            guid = read(hostFile());
            if (guid == null)
                throw new IOException("No host GUID in " + hostFile());
        }
        return X509SerializationHelper.byteArrayToHex(guid);
    }

    /** Writes a new random host GUID. */
    public static void regenerateHostId() throws Exception
    {
        byte[] guid = new byte[16];
        RANDOM.nextBytes(guid);
        int[] values = new int[16];
        // Bytes are widened unsigned: byte -1 (0xFF) becomes 255, not -1.
        for (int i = 0; i < 16; i++)
            values[i] = guid[i] & 0xff;
        // Any result other than 0 is taken as a failed write.
        if (new TivGuid().writeGuid(values) != 0)
            throw new IOException("Cannot write host GUID " + hostFile());
    }

    /** The agent's instance id, made on first use; null if it can be neither read nor made. */
    public static synchronized String getInstanceId()
    {
        // Synchronized so two threads in this JVM cannot each make a different id; other processes
        // are not excluded. A relative path resolves against the working directory.
        File f = new File(System.getProperty("agent.instance.file", "config/instance.guid"));
        try
        {
            byte[] guid = read(f);
            // A missing file, or one of the wrong length, counts as absent and is overwritten, so
            // a damaged file gives the agent a new instance id.
            if (guid == null)
            {
                guid = new byte[16];
                RANDOM.nextBytes(guid);
                // The mkdirs result is not checked; a failure shows up as an IOException from
                // FileOutputStream.
                if (f.getParentFile() != null)
                    f.getParentFile().mkdirs();
                OutputStream out = new FileOutputStream(f);
                try
                {
                    out.write(guid);
                }
                finally
                {
                    out.close();
                }
            }
            return X509SerializationHelper.byteArrayToHex(guid);
        }
        catch (IOException e)
        {
            // Any read or write failure gives null, so callers must handle a null id.
            return null;
        }
    }

    /** A GUID in the form names and certificates carry it: hex digits, upper case, no dashes. */
    public static String formatGUID(String guid)
    {
        // "1a2b-3c4d" gives "1A2B3C4D".
        return guid.replaceAll("-", "").toUpperCase();
    }

    /** The part of a component name an id gives. */
    public static String makeNamePart(String id)
    {
        // A null id gives null rather than throwing.
        return id == null ? null : formatGUID(id);
    }

    private static File hostFile()
    {
        return new File(System.getProperty("tivguid.file", "/etc/tivguid/guid"));
    }

    private static boolean isReset(byte[] guid)
    {
        // An empty array would count as reset, but read never returns one.
        for (int i = 0; i < guid.length; i++)
            if (guid[i] != (byte) 0xff)
                return false;
        return true;
    }

    private static byte[] read(File f) throws IOException
    {
        if (!f.isFile() || f.length() != 16)
            return null;
        byte[] guid = new byte[16];
        InputStream in = new FileInputStream(f);
        try
        {
            int n = 0;
            // read may return fewer bytes than asked for, so this loops until all 16 are in.
            while (n < 16)
            {
                int r = in.read(guid, n, 16 - n);
                // The file ended before 16 bytes; this is treated like a missing GUID.
                if (r < 0)
                    return null;
                n += r;
            }
        }
        finally
        {
            in.close();
        }
        return guid;
    }
}
