/*
 * Finds the host name, canonical name and short name of either the local machine or a configured
 * address, and stores them in bean properties for later install steps to read. install chooses the
 * address source from isLocalHost and records the canonical name. For manager or console installs
 * it exits the process on a host name without a dot, and it then derives the short name, using
 * isIPAddress so that a numeric address is kept whole. replace just runs install again.
 */
package com.ibm.tpc.install;

import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductException;
import com.installshield.util.LocalizedStringResolver;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.StringTokenizer;

/***** 
 * class GetHostNameProductAction
 *    extends ProductAction 
 *    
 * Class that retrieves host information for the local system
 */   

public class GetHostNameProductAction extends ProductAction {
	
	/**
	 * Before install runs, this holds the address to look up when isLocalHost is false; it is
	 * resolved as an installer string before use.
	 */
	private String hostAddress = "";
	private String hostName = "";
	private String hostShortName = "";
	private String installType = ""; 
	private String hostCanonical = ""; 
	private boolean isLocalHost = true ;
	
	public String getHostCanonical() {
		return hostCanonical;
	}

	public void setHostCanonical(String hostCanonical) {
		this.hostCanonical = hostCanonical;
	}

	public void setInstallType(String installType) {
	    this.installType = installType;
    }
      
    public String getInstallType() {
    	return installType;
    }
    
    public void setHostName(String address) {
        this.hostName = address;
    }
    
    public String getHostName() {
        return hostName;
    }

    public void setHostShortName(String name) {
  		this.hostShortName = name;
    }
    
    public String getHostShortName() {
        return hostShortName;
    }

    public void setHostAddress(String address) {
    	this.hostAddress = address;
    }
        
    public String getHostAddress() {
        return hostAddress;
    }

    public void setIsLocalHost(boolean localHost) {
    	this.isLocalHost = localHost;
    }
    
    public boolean getIsLocalHost() {
        return isLocalHost ;
    }

	public void install(ProductActionSupport support) throws ProductException {
		InetAddress addr;
		String resolvedHostAddress = resolveString(this.hostAddress);
		// Stays "localhost" when the lookup throws UnknownHostException and the process does not
		// exit, so hostName and hostShortName both become "localhost".
		String hName = "localhost";
		// The installType property must not be null here, because both checks below call equals on
		// it.
		String installType = getInstallType();

		try {
			if ( isLocalHost ) {
				InetAddress address = InetAddress.getLocalHost();
				// Looking up the local machine's textual address again makes getHostName below do
				// a reverse lookup from that address.
				addr = InetAddress.getByName(address.getHostAddress());
			}
			else {
				addr = InetAddress.getByName(resolvedHostAddress);				
			}
			setHostCanonical(addr.getCanonicalHostName());

			hName = addr.getHostName() ; 

			// For manager or console installs, a host name without a dot is rejected. The error is
			// logged and the whole process exits with status 1.
			if ((installType.equals("manager") || installType.equals("console")) && (hName.indexOf('.') == -1)) {
				String args [] = new String[1] ;
				args[0] = hName;
				String msg = LocalizedStringResolver.resolve(
						"com.ibm.tpc.install.resources.CommonInstallResources", "INVALID_HOST_NAME",
						args); 
				LocalizedStringResolver.resolve(
				    	"com.ibm.tpc.install.resources.CommonInstallResources", "INVALID_HOST_NAME_TITLE"); 
				logEvent(this, "err", msg);
				System.exit(1) ;
			}
		} catch (UnknownHostException uhe) {
			logEvent(this, "err", uhe.toString());
			// A failed lookup of the local host never exits; only a failed remote lookup for a
			// manager or console install does.
			if (!isLocalHost && (installType.equals("manager") || installType.equals("console"))) {
				System.exit(1) ;
			}
		}
		hostName = hName;

        try { 
        	// For "host1.lab.local" the short name is "host1". For a dotless name, indexOf returns
        	// -1 and substring throws, so the catch below keeps the full name.
        	if (isIPAddress(hName)) {
  			   hostShortName = hName ;
        	} else {
        		hostShortName = hName.substring(0, hName.indexOf('.'));
        	}
        } catch (Exception uhe) {
        	hostShortName = hName ;
        }
 	}
	
	public void replace(ProductAction oldAction,ProductActionSupport support) throws ProductException {
		install(support);
	}
	
  /**
   * Determines if the specified string is in IP address format (xxx.xxx.xxx.xxx)
   * @param address
   *   The <code>String</code> to check.
   * @return boolean
   *   True if the string is an IP address.
   */
   private static boolean isIPAddress(String address) {
   	   StringTokenizer st = new StringTokenizer(address,".");
   	   int stNo = 0;
       while (st.hasMoreTokens()) {
       	   // The counter is checked before a token is read, so the fifth token triggers false
       	   // without being parsed.
       	   if(stNo++ == 4) {
       		   return false;
       	   }
       	   String tok = st.nextToken();
 	       try {
 	 		    if (Integer.parseInt(tok) >= 0 && Integer.parseInt(tok) <= 255){
 	 		    	// OK
 	 		    } else {
 	 			    return false;
 	 		    }
 	 	   } catch (NumberFormatException nfe) {
 	 		    return false;
 	 	   }
   	   }

       return true;
   }

}
