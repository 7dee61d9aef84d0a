/*
 * Wraps one CIMOM record for display, parsing its service URL once in the constructor. Protocol,
 * host and port come from that parsed URL, while the other getters read the record itself. Every
 * instance getter returns "" rather than null, and all of them return "" when the URL failed to
 * parse. Static helpers look up CIMOMs through a management service that is bound on first use and
 * shared by every instance, and escape double quotes in text.
 */
package com.ibm.tpc.dmc.beans;

import com.ibm.tpc.common.api.CIMOM;
import com.ibm.tpc.common.api.TPCRemoteException;
import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.dmc.api.IElementManagerMgmtService;
import com.syrerio.sanmgmt.middleware.data.ServiceRegistry;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;

public class AgentDetails implements Serializable
{
    private CIMOM agent = null;
    private URL agentUrl = null;

    /**
     * Static, so one bound service serves all instances; getProxy sets it on first use.
     */
    private static IElementManagerMgmtService proxy = null;
    
    /**
     * Constructor
     *
     */
    public AgentDetails() {
        this(new CIMOM());
    }
    
    /**
     * Constructor
     * 
     * @param aAgent
     */
    public AgentDetails(CIMOM aAgent) {
        super();
        this.agent = aAgent;
        try {
            // A MalformedURLException leaves agentUrl null, which blanks every getter below,
            // including those that read fields of the CIMOM record rather than the URL.
            this.agentUrl = new URL(this.agent.getServiceUrl());
        } catch (MalformedURLException mue) {
            this.agentUrl = null;
        }
    }

    public String getUsername() {
        String result = "";
        if (this.agentUrl != null) {
            result = checkString(this.agent.getUserId());
        }
        return result;
    }
    
    public String getUserPassword() {
        String result = "";
        if (this.agentUrl != null) {
            result = checkString(this.agent.getPassword());
        }
        return result;
    }
    
    public String getDescription() {
        String result = "";
        if (this.agentUrl != null) {
            result = checkString(this.agent.getDescription());
        }
        return result;
    }
    
    public String getDisplayName() {
        String result = "";
        if (this.agentUrl != null) {
            result = checkString(this.agent.getDisplayName());
        }
        return result;
    }
    
    public String getNamespace() {
        String result = "";
        if (this.agentUrl != null) {
            result = checkString(this.agent.getInteropSchemaNamespace());
        }
        return result;
    }

    public String getTruststoreLocation() {
        String result = "";
        if (this.agentUrl != null) {
            result = checkString(this.agent.getTrustStoreLocation());
        }
        return result;
    }

    public String getTruststorePassword() {
        String result = "";
        if (this.agentUrl != null) {
            result = checkString(this.agent.getTrustStorePassphrase());
        }
        return result;
    }

    public String getProtocol() {
        String result = "";
        if (this.agentUrl != null) {
            result = checkString(this.agentUrl.getProtocol());
        }
        return result;
    }
    
    public String getIpAddress() {
        String result = "";
        if (this.agentUrl != null) {
            result = checkString(this.agentUrl.getHost());
        }
        return result;
    }
    
    public String getPort() {
        String result = "";
        if (this.agentUrl != null) {
            result = checkString(Integer.toString(this.agentUrl.getPort()));
        }
        return result;
    }

    /**
     * Null or whitespace-only input becomes ""; other values come back untrimmed, so " a " stays "
     * a ".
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
    
    /**
     * Scans the service's CIMOM list for the first whose service URL equals url exactly, with case
     * and any trailing slash counting. Returns null when none matches or when the service call
     * throws either checked exception.
     */
    public static CIMOM getCIMOM(String url) {
        CIMOM result = null;
        try {
            CIMOM[] cimoms = getProxy().getCIMOMs();
            for (int idx = 0; idx < cimoms.length; idx++) {
                if (cimoms[idx].getServiceUrl().equals(url)) {
                    result = cimoms[idx];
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
     * Only double quotes are replaced, each by &quot;; every other character, including & and <,
     * is copied as is. A null text throws NullPointerException.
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
