package com.syrerio.agent.net;

import com.syrerio.agent.log.LogMgr;
import com.syrerio.agent.log.Logger;
import com.syrerio.agent.log.Tracer;
import com.syrerio.agent.utils.MessageFormatter;
import com.syrerio.agentmgr.util.security.CertExtensionHelper;

import java.io.IOException;
import java.security.AccessControlException;
import java.security.cert.X509Certificate;

/**
 * Only ConnectionCheck can refuse anything here; ComponentCheck and MethodCheck never throw, so
 * once a connection passes, every component and method is allowed.
 */
public class DefaultAuthorizationChecker implements AuthorizationChecker {
	private static final String COPYRIGHT =  "\n\nLicensed Materials - Property of Example Vendor\n(C)Copyright Example Vendor Corporation 2004.\nAll Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication \nor disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.\n\n";
	
	/**
	 * Compared with equals against the type extension read from each certificate, so spelling and
	 * case must match exactly.
	 */
	private static final String AGENT_TYPE = "Agent";
	private static final String AGENT_MGR_TYPE = "Agent Manager";
	private static final String RSC_MGR_TYPE = "Resource Manager";
	private static final String OTHER_TYPE = "Other";
	
    private static final String CLASS = DefaultAuthorizationChecker.class.getName();
    private static Logger logger = null;
    private static Tracer tracer = null;
    static {
            // Both are fetched once when the class loads and shared by all instances.
            logger = LogMgr.getEndpointLogger("logger.core");
            tracer = LogMgr.getEndpointTracer("tracer.core");
    }

    private static final String CONNECTIONCHECK = "ConnectionCheck";

    /**
     * Checks whether client connection is authorized. If unauthorized,
     * an AccessControlException will be thrown.
     *
     * @param source The requester's certificate
     * @param target The responder's certificate
     * @exception java.security.AccessControlException Thrown if client unauthorized
     */
    public void ConnectionCheck(X509Certificate source, X509Certificate target) throws AccessControlException {
            // Read once for the agent branch; the other branches ask the tracer again.
            boolean traceEnabled = tracer.isTracing();
            String sType = null;
            String tType = null;
            try {
            	// A type extension that cannot be read becomes a denial rather than letting the
            	// connection through.
            	sType = CertExtensionHelper.getTypeExtension(source);
            	tType = CertExtensionHelper.getTypeExtension(target);
            } catch (IOException ioex) {
                throw new AccessControlException(ioex.getLocalizedMessage());
            }
            // Agent targets accept an Agent Manager, a Resource Manager, or an Agent whose host ID
            // matches.
            if (tType.equals(AGENT_TYPE)) {
            	/*
            	 * If target is an agent, the source must be:
            	 * 	An Agent Manager, or
            	 *  A Resource Manager, or
            	 *  An Agent
            	 *  	- with the same ID
            	 */
            	if (sType.equals(AGENT_MGR_TYPE) || sType.equals(RSC_MGR_TYPE)) {
            		/* Noop */
            	} else {
            		// Reached only for a source that is neither manager type, e.g. another Agent
            		// or "Other", which then needs the same host ID as the target.
            		String sid = CertExtensionHelper.getHostID(source);
            		String tid = CertExtensionHelper.getHostID(target);
            		if (!sid.equals(tid)) {
            			if (traceEnabled) {
            				tracer.trace(Tracer.MIN_LEVEL, CLASS, CONNECTIONCHECK, "Unauthorized connection from "+sid+", type="+sType);
            			}
            			// BTC4036E names the source type that was refused; BTC4037E below names
            			// the unsupported target type instead.
            			String locMsg = MessageFormatter.getLocalizedMessage("com.syrerio.agent.log.coreMsgs", "BTC4036E", sType);
            			throw new AccessControlException(locMsg);
            		}
            	}
            } else if (tType.equals(RSC_MGR_TYPE)) {
            	/*
            	 * If target is a resource manager, the source must be:
            	 * 	An Agent Manager, or
            	 *  An Agent
            	 */
            	if (sType.equals(AGENT_MGR_TYPE) || sType.equals(AGENT_TYPE)) {
            		/* Noop */
            	} else {
                    if (tracer.isTracing()) {
                            tracer.trace(Tracer.MIN_LEVEL, CLASS, CONNECTIONCHECK, "Unauthorized connection from type="+sType);
                    }
                    String locMsg = MessageFormatter.getLocalizedMessage("com.syrerio.agent.log.coreMsgs", "BTC4036E",
                    		sType);
                    throw new AccessControlException(locMsg);
            	}
            } else {
            	/*
            	 * All other targets are not supported
            	 */
                if (tracer.isTracing()) {
                        tracer.trace(Tracer.MIN_LEVEL, CLASS, CONNECTIONCHECK, "Unauthorized connection from type="+sType);
                }
                String locMsg = MessageFormatter.getLocalizedMessage("com.syrerio.agent.log.coreMsgs", "BTC4037E",
                		tType);
                throw new AccessControlException(locMsg);
            }
    }

    /**
     * Checks whether access to specific component is authorized. If unauthorized,
     * an AccessControlException will be thrown.
     *
     * @param source The requester's certificate
     * @param target The responder's certificate
     * @param targetComponent The target component being checked
     * @exception java.security.AccessControlException Thrown if component unauthorized
     */
    public void ComponentCheck(X509Certificate source, X509Certificate target, String targetComponent) throws AccessControlException {
    	/* TODO: Shall we do anything here */
    }

    /**
     * Checks whether access to specific method is authorized. If unauthorized,
     * an AccessControlException will be thrown.
     *
     * @param source The requester's certificate
     * @param target The responder's certificate
     * @param targetComponent The target component being checked
     * @param targetMethod The target method being checked
     * @exception java.security.AccessControlException Thrown if method unauthorized
     */
    public void MethodCheck(X509Certificate source, X509Certificate target, String targetComponent, String targetMethod) throws AccessControlException {
    	/* TODO: Shall we do anything here */
    }
}
