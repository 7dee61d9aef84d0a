/*
 * Wraps one element manager and its credentials for display, parsing the manager URL once in the
 * constructor so that protocol, host and port come from the parsed URL. Each instance getter
 * returns "" rather than null. The credential getters depend on the credentials object, the
 * display name on the manager, and the URL parts on the parsed URL, so one missing piece blanks
 * only its own fields. Static lookups fetch managers or credentials through a service bound on
 * first use and shared by all instances, and map service failures to null.
 */
package com.ibm.tpc.dmc.beans;

import com.ibm.tpc.common.api.TPCRemoteException;
import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.dmc.api.ElementManager;
import com.ibm.tpc.dmc.api.ElementManagerCredentials;
import com.ibm.tpc.dmc.api.IElementManagerMgmtService;
import com.syrerio.sanmgmt.middleware.data.ServiceRegistry;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;

public class ElementManagerDetails implements Serializable
{
    private ElementManager manager;
    private ElementManagerCredentials credentials;
    private URL managerUrl = null;

    /**
     * Shared by every instance; filled on the first getProxy call and reused afterwards.
     */
    private static IElementManagerMgmtService proxy = null;
    
    /**
     * Constructor
     *
     */
    public ElementManagerDetails() {
        this(new ElementManager(), new ElementManagerCredentials());
    }
    
    /**
     * Constructor
     * 
     * @param anElementManager
     * @param theCredentials
     */
    public ElementManagerDetails(ElementManager anElementManager,
                                    ElementManagerCredentials theCredentials) {
        super();
        this.manager = anElementManager;
        this.credentials = theCredentials;
        try {
            // anElementManager must not be null here, since its URL is read unguarded. A malformed
            // URL leaves managerUrl null and blanks protocol, host and port.
            this.managerUrl = new URL(this.manager.getUrl());
        } catch (MalformedURLException mue) {
            this.managerUrl = null;
        }
    }

    public String getManagerUserName() {
        String result = "";
        if (this.credentials != null) {
            result = checkString(this.credentials.getElementManagerUserId());
        }
        return result;
    }
    
    public String getManagerUserPassword() {
        String result = "";
        if (this.credentials != null) {
            result = checkString(this.credentials.getElementManagerPassword());
        }
        return result;
    }
    
    public String getManagerDisplayName() {
        String result = "";
        if (this.manager != null) {
            result = checkString(this.manager.getDisplayName());
        }
        return result;
    }
    
    public String getProtocol() {
        String result = "";
        if (this.managerUrl != null) {
            result = checkString(this.managerUrl.getProtocol());
        }
        return result;
    }
    
    public String getIpAddress() {
        String result = "";
        if (this.managerUrl != null) {
            result = checkString(this.managerUrl.getHost());
        }
        return result;
    }
    
    public String getPort() {
        String result = "";
        if (this.managerUrl != null) {
            result = checkString(Integer.toString(this.managerUrl.getPort()));
        }
        return result;
    }

    /**
     * Null or whitespace-only input becomes ""; anything else is returned untrimmed.
     */
    private static String checkString(String value) {
        if ((value == null) || (value.trim().length()==0)){
            value = "";
        }
        return value;
    }
    
    private static IElementManagerMgmtService getProxy() {
        if (proxy == null) {
            proxy = (IElementManagerMgmtService)ServiceRegistry.bindLocal(
                    "ElementManagerMgmtService",
                    IElementManagerMgmtService.class);
        }
        return proxy;
    }
    
    public String getManagerName() {
        String result = getManagerDisplayName();
        if (result.length()==0) {
            result = checkString(getIpAddress());
        }
        return result;
    }
    
    /**
     * Linear search by numeric id; the first match wins, and null means no match or a failed
     * service call.
     */
    public static ElementManager getElementManager(int id) {
        ElementManager result = null;
        try {
            ElementManager[] managers = getProxy().getElementManagers();
            for (int idx = 0; idx < managers.length; idx++) {
                if (managers[idx].getId()==(id)) {
                    result = managers[idx];
                    break;
                }
            }           
        } catch (TPCRemoteException tre) {
            result = null;
        } catch (TPCServerException tse) {
            result = null;
        }       
        return result;
    }
  
    public static ElementManager getElementManagerbyUrl(String url) {
        ElementManager result = null;
        try {
            ElementManager[] managers = getProxy().getElementManagers();
            for (int idx = 0; idx < managers.length; idx++) {
                if (managers[idx].getUrl().equals(url)) {
                    result = managers[idx];
                    break;
                } else if (managers[idx].getUrl().equals(url.concat("/Login"))) {
                    result = managers[idx];
                    break;
                }
            }           
        } catch (TPCRemoteException tre) {
            result = null;
        } catch (TPCServerException tse) {
            result = null;
        }       
        return result;
    }
    
    /**
     * Asks for the credentials of a single manager for the given user and returns the first array
     * entry. An empty result array is not caught and throws ArrayIndexOutOfBoundsException, while
     * the two service exceptions give null.
     */
    public static ElementManagerCredentials getElementManagerCredentials(ElementManager em, String tpcUser) {
        ElementManagerCredentials result = null;
        try {
            ElementManagerCredentials[] emcs = 
                getProxy().getElementManagerCredentials(new ElementManager[] {em}, tpcUser);
            result = emcs[0];
        } catch (TPCRemoteException tre) {
            result = null;
        } catch (TPCServerException tse) {
            result = null;
        }       
        return result;
    }
    
    
    /**
     * Only double quotes become &quot;; all other characters are copied unchanged, and a null text
     * throws NullPointerException.
     */
    public static String escapeXML(String text) { 
        StringBuffer sb = new StringBuffer(); 
        for (int i=0,j=0;i<text.length();i++,j++) { 
            if (text.charAt(i) == '"') { 
                sb.append("&quot;"); 
            } else { 
                sb.append(text.charAt(i)); 
            } 
        } 
        return sb.toString(); 
    }
}
