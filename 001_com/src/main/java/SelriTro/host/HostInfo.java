/*
 * Describes the local machine by host name, an OS type code, a key byte array and a label;
 * equality depends on the key and label only. The host-name constructor detects the OS type and
 * calls native b(). If key is still null and pending is set after that, it logs a message and
 * calls native c(). Failures from either native call are reported, not thrown. The other
 * constructors take every value from their arguments or from the local host.
 */
package SelriTro.host;

import SelriTro.l.MessageException;
import SelriTro.messages.Messages;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;

public class HostInfo
    implements Serializable
{

    private native void c()
        throws MessageException;

    public HostInfo()
        throws MessageException
    {
        this(getLocalHostName());
    }

    public HostInfo(String hostName)
    {
        pending = false;
        label = "UNKNOWN";
        osType = detectOsType();
        try
        {
            b();
        }
        catch (MessageException ex)
        {
            ex.report();
        }
        // c() is tried only when b() leaves key null and pending set. GEN0084I is logged only if
        // c() returns normally.
        if(key == null && pending)
        {
            Messages.logInfo("GEN0083I");
            try
            {
                c();
                Messages.logInfo("GEN0084I");
            }
            catch (MessageException ex)
            {
                ex.report();
            }
        }
        host = hostName;
    }

    public HostInfo(byte keyBytes[], String labelText)
        throws MessageException
    {
        this(keyBytes, labelText, getLocalHostName(), detectOsType());
    }

    public HostInfo(byte keyBytes[], String labelText, String hostName, short type)
    {
        key = keyBytes;
        label = labelText;
        host = hostName;
        osType = type;
    }

    /**
     * Encodes with the platform default charset and keeps at most MAX_KEY_LENGTH (20) bytes.
     */
    public void setKey(String s)
    {
        key = s.getBytes();
        if(key.length > 20)
        {
            byte truncated[] = new byte[20];
            System.arraycopy(key, 0, truncated, 0, truncated.length);
            key = truncated;
        }
    }

    /**
     * The argument is cast without a type check, so it must be a non-null HostInfo. host and
     * osType take no part in the comparison.
     */
    public boolean equals(Object obj)
    {
        HostInfo other = (HostInfo)obj;
        return Arrays.equals(key, other.key) && label.equals(other.label);
    }

    public static String getLocalHostName()
        throws MessageException
    {
        try
        {
            String name = InetAddress.getLocalHost().getHostName();
            // A null name becomes a single space, and any other name is lower-cased. An
            // unresolvable local host becomes MessageException GEN0106E carrying the lookup
            // message.
            if(name == null)
                name = " ";
            else
                name = name.toLowerCase();
            return name;
        }
        catch (UnknownHostException e)
        {
            Object args[] = {
                e.getMessage()
            };
            throw new MessageException("GEN0106E", args);
        }
    }

    /**
     * Returns 1 for linux, 2 for aix, 4 or 5 for Windows depending on the first character of
     * os.version, 6 for Solaris or SunOS, 3 or 7 for HP-UX, and 0 for anything else.
     */
    public static short detectOsType()
    {
        short type = 0;
        String s = System.getProperty("os.name", " ");
        if(s.equalsIgnoreCase("Solaris"))
            type = 6;
        else
        if(s.equalsIgnoreCase("SunOS"))
            type = 6;
        else
        if(s.equalsIgnoreCase("linux"))
            type = 1;
        else
        if(s.regionMatches(true, 0, "win", 0, 3))
        {
            s = System.getProperty("os.version", " ");
            if(s.charAt(0) >= '5')
                type = 5;
            else
                type = 4;
        } else
        if(s.equalsIgnoreCase("aix"))
            type = 2;
        else
        if(s.equalsIgnoreCase("HP-UX"))
            type = detectHpUxVersion();
        return type;
    }

    /**
     * Reads the number between the first and second dots of os.version. "B.10.20" gives 10 and so
     * type 7; "B.11.10" gives 11 and stays 3. An unparsable part leaves minorVersion at 11, which
     * also gives 3.
     */
    private static short detectHpUxVersion()
    {
        byte type = 3;
        String version = System.getProperty("os.version");
        if(version != null)
        {
            int i = version.indexOf('.');
            if(i >= 0)
            {
                int j = version.indexOf('.', i + 1);
                if(j < 0)
                    j = version.length();
                String minor = version.substring(i + 1, j);
                int minorVersion = 0xb;
                try
                {
                    minorVersion = Integer.parseInt(minor);
                }
                catch (NumberFormatException ignored) { }
                if(minorVersion == 10)
                    type = 7;
            }
        }
        return type;
    }

    private native void b()
        throws MessageException;

    static final long serialVersionUID = 1177468458824214297L;
    public String host;
    public String label;
    public byte key[];
    public short osType;
    public static String primaryPath;
    public static String secondaryPath;
    private static final int MAX_KEY_LENGTH = 20;
    private transient boolean pending;
}
