/*
 * Captures the server's run-as subject when the servlet context starts and keeps it in a static
 * field shared by every instance, then runs privileged actions under that subject through the
 * WebSphere subject proxy obtained from the introspector. Each doAs call reads the field again, so
 * it uses whatever subject the latest context initialization stored, or null before that and after
 * the context is destroyed. The listener and synchronizer classes use doAs to read local registry
 * attributes.
 */
package com.ibm.tpc.sso.common;

import com.ibm.tpc.sso.util.WebSphereIntrospector;

import java.security.Principal;
import java.security.PrivilegedAction;
import java.security.PrivilegedExceptionAction;
import java.util.Iterator;
import java.util.Set;

import javax.security.auth.Subject;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * Utility class that stores the WAS run-as subject captured at context
 * initialization and runs privileged actions in the context of that subject.
 */
public final class WasSubjectListener implements ServletContextListener {
    static final String className = WasSubjectListener.class.getName();
    /**
     * Static, so one subject serves the whole class: written by contextInitialized and
     * contextDestroyed, read through getWSSubject.
     */
    private static Subject wsSubject;

    public void contextDestroyed(ServletContextEvent event) {
        // at context destroy, clear the stored subject
        wsSubject = null;
    }

    public synchronized void contextInitialized(ServletContextEvent event) {
        try {
    		WebSphereIntrospector wsIntrospector = WebSphereIntrospector.instance();
            WebSphereIntrospector.IWSSubject proxy = 
	            (WebSphereIntrospector.IWSSubject)WebSphereIntrospector.getWSProxy(wsIntrospector.com_ibm_websphere_security_auth_WSSubject);
            // If the proxy lookup or call throws, the trace is printed and wsSubject keeps its
            // previous value, which is null on a first start.
            wsSubject = proxy.getRunAsSubject();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static synchronized Subject getWSSubject() {
        return wsSubject;
    }

    public static Object doAs(PrivilegedAction action) throws Exception {
		WebSphereIntrospector wsIntrospector = WebSphereIntrospector.instance();
        WebSphereIntrospector.IWSSubject proxy = 
            (WebSphereIntrospector.IWSSubject)WebSphereIntrospector.getWSProxy(wsIntrospector.com_ibm_websphere_security_auth_WSSubject);
        // The proxy is looked up again on every call rather than cached; the subject passed is the
        // one stored at initialization, possibly null.
        return proxy.doAs(getWSSubject(), action);
    }

    /**
     * Overload for actions that may throw checked exceptions.
     */
    public static Object doAs(PrivilegedExceptionAction action) throws Exception {
		WebSphereIntrospector wsIntrospector = WebSphereIntrospector.instance();
        WebSphereIntrospector.IWSSubject proxy = 
            (WebSphereIntrospector.IWSSubject)WebSphereIntrospector.getWSProxy(wsIntrospector.com_ibm_websphere_security_auth_WSSubject);
        return proxy.doAs(getWSSubject(), action);
    }


    /**
     * Dumps principals, private credential class names and public credentials to standard output.
     */
    static void printWSSubject(Subject subject) throws Exception {
        Set principals = subject.getPrincipals();
        for (Iterator itPrincipals = principals.iterator(); itPrincipals.hasNext(); ) {
            Principal principal = (Principal) itPrincipals.next();
            System.out.println("Principal: " + principal.getName() + "[" + principal.getClass().getName() + "]");
        }

        Set privateCreds = subject.getPrivateCredentials();
        for (Iterator itPrivateCreds = privateCreds.iterator(); itPrivateCreds.hasNext(); ) {
            Object cred = itPrivateCreds.next();
            // only the type of a private credential is printed, never its content
            System.out.println("Private Cred: [" + cred.getClass().getName() + "]");
        }

        Set publicCreds = subject.getPublicCredentials();
        for (Iterator itPublicCreds = publicCreds.iterator(); itPublicCreds.hasNext(); ) {
            Object cred = itPublicCreds.next();
            System.out.println("Public Cred: " + cred.toString() + "[" + cred.getClass().getName() + "]");
        }
    }
}
