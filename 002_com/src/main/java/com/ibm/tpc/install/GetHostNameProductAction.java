/*
 * Looks up a host by name or address during a product install and records its full name, canonical
 * name and short name for later install steps. The resolved address is used when the host is not
 * the local machine; otherwise the local machine's address is looked up again. For "manager" and
 * "console" install types, the process is stopped if the host name has no dot. A remote host that
 * cannot be resolved also stops the process for those types. The short name is the full name cut
 * at its first dot, unless the name is a dotted-number address.
 */
package com.ibm.tpc.install;

import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductException;
import com.installshield.util.LocalizedStringResolver;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.StringTokenizer;

public class GetHostNameProductAction extends ProductAction
{
    /**
     * Install variables in this value are expanded by install() before lookup, and it is only used
     * when isLocalHost is false.
     */
    private String hostAddress = "";
    private String hostName = "";
    private String hostShortName = "";
    private String installType = "";
    private String hostCanonical = "";
    /**
     * Defaults to true, so the local machine is looked up unless a caller sets this to false.
     */
    private boolean isLocalHost = true;

    public String getHostCanonical()
    {
        return hostCanonical;
    }

    public void setHostCanonical( String hostCanonical )
    {
        this.hostCanonical = hostCanonical;
    }

    public void setInstallType( String installType )
    {
        this.installType = installType;
    }

    public String getInstallType()
    {
        return installType;
    }

    public void setHostName( String name )
    {
        hostName = name;
    }

    public String getHostName()
    {
        return hostName;
    }

    public void setHostShortName( String name )
    {
        hostShortName = name;
    }

    public String getHostShortName()
    {
        return hostShortName;
    }

    public void setHostAddress( String address )
    {
        hostAddress = address;
    }

    public String getHostAddress()
    {
        return hostAddress;
    }

    public void setIsLocalHost( boolean localHost )
    {
        isLocalHost = localHost;
    }

    public boolean getIsLocalHost()
    {
        return isLocalHost;
    }

    public void install( ProductActionSupport support ) throws
        ProductException
    {
        String resolvedHostAddress = resolveString( hostAddress );
        // Stays "localhost" when name lookup throws UnknownHostException; that exception is
        // logged below.
        String hName = "localhost";
        InetAddress addr;
        String installType = getInstallType();

        try
        {
            if( isLocalHost )
            {
                InetAddress address = InetAddress.getLocalHost();
                // The local address is passed back through getByName, so getHostName below must do
                // a reverse lookup of that literal address to get the name.
                addr = InetAddress.getByName( address.getHostAddress() );
            }
            else
            {
                addr = InetAddress.getByName( resolvedHostAddress );
            }
            // The canonical name is set only if lookup succeeds; on UnknownHostException it keeps
            // its previous value.
            setHostCanonical( addr.getCanonicalHostName() );
            hName = addr.getHostName();

            // Install types other than these two skip the dot check and never exit here.
            if( installType.equals( "manager" ) ||
                installType.equals( "console" ) )
            {

                // A name such as "db01" with no dot is rejected, while "db01.lab" passes.
                if( hName.indexOf( '.' ) == -1 )
                {
                    String[] args = new String[1];
                    args[0] = hName;
                    String msg = LocalizedStringResolver.resolve(
                        "com.ibm.tpc.install.resources.CommonInstallRes" +
                        "ources", "INVALID_HOST_NAME", args );
                    String title = LocalizedStringResolver.resolve(
                        "com.ibm.tpc.install.resources.CommonInstallRes" +
                        "ources", "INVALID_HOST_NAME_TITLE" );
                    logEvent( this, "err", msg );
                    // System.exit ends the whole installer JVM with status 1, so the host name
                    // setters below are never reached.
                    System.exit( 1 );
                }
            }
        }
        catch( UnknownHostException uhe )
        {
            logEvent( this, "err", uhe.toString() );
            // A failed lookup of the local machine only logs, and hName stays "localhost"; only a
            // failed remote lookup ends the process.
            if( !isLocalHost && ( installType.equals( "manager" ) ||
                installType.equals( "console" ) ) )
            {
                System.exit( 1 );
            }
        }

        setHostName( hName );

        try
        {
            // A dotted-number name is kept whole, because cutting it at the first dot would leave
            // only its first number.
            if( isIPAddress( hName ) )
            {
                setHostShortName( hName );
            }
            else
            {
                // For "db01.lab.local" this gives "db01"; for "localhost" indexOf returns -1,
                // substring throws, and the catch below keeps the whole name.
                setHostShortName( hName.substring( 0, hName.indexOf( '.' ) ) );
            }
        }
        catch( Exception uhe )
        {
            setHostShortName( hName );
        }
    }

    public void replace( ProductAction oldAction, ProductActionSupport support
        ) throws ProductException
    {
        // A replace performs a fresh lookup, so the stored names reflect the host at the time of
        // the new install.
        install( support );
    }

    /**
     * Returns true when the string splits on dots into at most four tokens that each parse as an
     * integer from 0 to 255.
     */
    private static boolean isIPAddress( String address )
    {

        StringTokenizer st = new StringTokenizer( address, "." );
        int stNo = 0;
        while( st.hasMoreTokens() )
        {
            // The counter is checked before each token is read, so a fifth token returns false
            // without being parsed.
            if( stNo++ == 4 )
            {
                return false;
            }
            String tok = st.nextToken();

            // "host1.lab" fails here because "host1" throws NumberFormatException, which the catch
            // turns into false.
            try
            {
                if( !( Integer.parseInt( tok ) >= 0 &&
                    Integer.parseInt( tok ) <= 255 ) )
                {
                    return false;
                }
            }
            catch( NumberFormatException nfe )
            {
                return false;
            }
        }

        return true;
    }
}
