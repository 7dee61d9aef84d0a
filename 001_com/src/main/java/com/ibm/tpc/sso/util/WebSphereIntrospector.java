/*
 * Wraps WebSphere runtime objects in dynamic proxies so the rest of the code can call them through
 * the nested interfaces here, without compile-time links to WebSphere classes. instance() loads
 * the WebSphere types by name once; the static get*Proxy methods check an object against one of
 * those types and wrap it in a WebSphereInvocationHandler, which forwards each call by method name
 * and parameter types and wraps any WebSphere-typed result in a further proxy. getWSProxy picks
 * the interface from the target's class name. The Subject and registry helpers build on these
 * proxies to read the user principal and the user's group names with the realm prefix removed.
 */
package com.ibm.tpc.sso.util;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.security.Principal;
import java.security.PrivilegedAction;
import java.security.PrivilegedExceptionAction;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.management.ObjectName;
import javax.management.QueryExp;
import javax.naming.InitialContext;
import javax.security.auth.Subject;

@SuppressWarnings("unchecked")
public final class WebSphereIntrospector {

	/**
	 * Set only by instance(); the get*Proxy methods read it directly, so instance() must have
	 * succeeded before any of them is called.
	 */
	private static WebSphereIntrospector INSTANCE;
	/**
	 * Class handles resolved by name in the constructor rather than referenced as types, so this
	 * class links without WebSphere classes on the compile path.
	 */
	public final Class wsCredTokenCallbackImplClass,
	wsCredentialClass,
	wsPrincipalClass,
	userRegistryClass,
	ssoTokenClass,
	wsLoginFailedExceptionClass,
	tokenExpiredExceptionClass,
	com_ibm_websphere_management_repository_ConfigChangeNotifier,
	com_ibm_websphere_management_repository_ConfigRepositoryEvent,
	com_ibm_websphere_management_AdminClientFactory,
	com_ibm_websphere_management_AdminClient,
	com_ibm_websphere_management_repository_DocumentContentSource,
	com_ibm_websphere_management_repository_Document,
	com_ibm_websphere_management_Session,
	com_ibm_websphere_security_auth_WSSubject,
	com_ibm_ws_security_util_PasswordUtil;

	/**
	 * Synchronized so concurrent first callers build a single instance.
	 */
	public static synchronized WebSphereIntrospector instance() throws RuntimeException {
		if (null == INSTANCE) {
			// The field is assigned only after the constructor returns, so if a class fails to
			// load INSTANCE stays null and the next call tries again.
			INSTANCE = new WebSphereIntrospector();
		}
		return INSTANCE;
	}

	private WebSphereIntrospector() throws RuntimeException {
		try {
			wsCredentialClass = Class.forName("com.ibm.websphere.security.cred.WSCredential");
			wsPrincipalClass = Class.forName("com.ibm.websphere.security.auth.WSPrincipal");
			userRegistryClass = Class.forName("com.ibm.websphere.security.UserRegistry");
			ssoTokenClass = Class.forName("com.ibm.wsspi.security.token.SingleSignonToken");
			wsCredTokenCallbackImplClass = Class.forName("com.ibm.websphere.security.auth.callback.WSCredTokenCallbackImpl");
			wsLoginFailedExceptionClass = Class.forName("com.ibm.websphere.security.auth.WSLoginFailedException");
			tokenExpiredExceptionClass = Class.forName("com.ibm.websphere.security.auth.TokenExpiredException");
			com_ibm_websphere_management_repository_ConfigChangeNotifier = Class.forName("com.ibm.websphere.management.repository.ConfigChangeNotifier");
			com_ibm_websphere_management_repository_ConfigRepositoryEvent = Class.forName("com.ibm.websphere.management.repository.ConfigRepositoryEvent");
			com_ibm_websphere_management_AdminClientFactory = Class.forName("com.ibm.websphere.management.AdminClientFactory");
			com_ibm_websphere_management_AdminClient = Class.forName("com.ibm.websphere.management.AdminClient");
			com_ibm_websphere_management_repository_DocumentContentSource = Class.forName("com.ibm.websphere.management.repository.DocumentContentSource");
			com_ibm_websphere_management_repository_Document = Class.forName("com.ibm.websphere.management.repository.Document");
			com_ibm_websphere_security_auth_WSSubject = Class.forName("com.ibm.websphere.security.auth.WSSubject");
			com_ibm_websphere_management_Session = Class.forName("com.ibm.websphere.management.Session");
			com_ibm_ws_security_util_PasswordUtil = Class.forName("com.ibm.ws.security.util.PasswordUtil");
		} catch (ClassNotFoundException cnfe) {
			// Only the message text of the ClassNotFoundException is kept; its stack trace is not
			// chained.
			throw new RuntimeException(cnfe.toString());
		}
	}

	/**
	 * Method signatures in these nested interfaces must match the wrapped object's methods by name
	 * and parameter types, because the handler looks the target method up that way.
	 */
	public interface IWsCredential {
		String getRealmName();
		String getHostName();
		boolean isForwardable();
		long getExpiration();
		String getSecurityName();
		byte[] getCredentialToken();
	}
	public static IWsCredential getWsCredentialProxy(Object wsCredential) {
		ArgsChecker.checkClass(wsCredential, INSTANCE.wsCredentialClass, "wsCredential");
		return (IWsCredential) ProxyUtil.newProxyInstance(
				IWsCredential.class, new WebSphereInvocationHandler(wsCredential));
	}

	public interface IUserRegistry {
		String getRealm();
		List getGroupsForUser(String userSecurityName);
		boolean isValidGroup(String name);
	}
	/**
	 * Performs a fresh JNDI lookup of "UserRegistry" on every call instead of caching the
	 * registry.
	 */
	public static IUserRegistry getUserRegistryProxy() throws Exception {
		InitialContext ctx = new InitialContext();
		Object userRegistry = ctx.lookup("UserRegistry");
		return (IUserRegistry) ProxyUtil.newProxyInstance(
				IUserRegistry.class, new WebSphereInvocationHandler(userRegistry));
	}

	public interface ISsoToken {
		byte[] getBytes();

	}
	public static ISsoToken getSsoTokenProxy(Object ssoToken) {
		ArgsChecker.checkClass(ssoToken, INSTANCE.ssoTokenClass, "ssoToken");
		return (ISsoToken) ProxyUtil.newProxyInstance(
				ISsoToken.class, new WebSphereInvocationHandler(ssoToken));
	}

	public interface ICredentialTokenCallback {
		void setCredToken(byte[] token);
	}
	public static ICredentialTokenCallback getCredentialTokenCallbackProxy(Object callback) {
		ArgsChecker.checkClass(callback, INSTANCE.wsCredTokenCallbackImplClass, "callback");
		return (ICredentialTokenCallback) ProxyUtil.newProxyInstance(
				ICredentialTokenCallback.class, new WebSphereInvocationHandler(callback));
	}

	public interface IWSLoginFailedException {
		ArrayList getExceptions();
	}
	public static IWSLoginFailedException getWSLoginFailedExceptionProxy(Object wsLoginFailedException) {
		ArgsChecker.checkClass(wsLoginFailedException, INSTANCE.wsLoginFailedExceptionClass, "wsLoginFailedException");
		return (IWSLoginFailedException) ProxyUtil.newProxyInstance(
				IWSLoginFailedException.class, new WebSphereInvocationHandler(wsLoginFailedException));
	}

	public interface IConfigChangeNotifier {
		String getUri();
		
	}
	public static IConfigChangeNotifier getWSConfigChangeNotifierProxy(Object wsConfigChangeNotifier) {
		ArgsChecker.checkClass(wsConfigChangeNotifier, INSTANCE.com_ibm_websphere_management_repository_ConfigChangeNotifier, "wsConfigChangeNotifier");
		return (IConfigChangeNotifier) ProxyUtil.newProxyInstance(
				IConfigChangeNotifier.class, new WebSphereInvocationHandler(wsConfigChangeNotifier));
	}

	public interface IConfigRepositoryEvent {
		IConfigChangeNotifier[] getChanges();
		
	}
	public static IConfigRepositoryEvent getWSConfigRepositoryEventProxy(Object wsConfigRepositoryEvent) {
		ArgsChecker.checkClass(wsConfigRepositoryEvent, INSTANCE.com_ibm_websphere_management_repository_ConfigRepositoryEvent, "wsConfigRepositoryEvent");
		return (IConfigRepositoryEvent) ProxyUtil.newProxyInstance(
				IConfigRepositoryEvent.class, new WebSphereInvocationHandler(wsConfigRepositoryEvent));
	}

	/**
	 * Interfaces without a dedicated factory method are reached through getWSProxy, which finds
	 * them by the "I" + simple-name rule, so renaming one breaks that lookup.
	 */
	public interface IAdminClientFactory {
		IAdminClient createAdminClient(Properties props);
	}

	public interface IAdminClient {
		void addNotificationListener(ObjectName name,
				                NotificationListener listener,
				                NotificationFilter filter,
				                Object handback);

		void removeNotificationListener(ObjectName name,
				               NotificationListener listener);

		Set queryMBeans(ObjectName name, QueryExp query);

		Set queryNames(ObjectName name, QueryExp query);

		ISession isAlive();

		Object invoke(ObjectName name, String operationName,
				        Object[] params,
				        String[] signature);

		Object getAttribute(ObjectName name, String attribute);
	}

	public interface ISession {
	}

	public interface IWSSubject {
		Subject getRunAsSubject();

		Object doAs(Subject subject, PrivilegedAction action);
		Object doAs(Subject subject, PrivilegedExceptionAction action);
	}

	public interface IPasswordUtil {

		String encode(String str);
		String decode(String str);

	}

	public static Object getWSProxy(Object target) throws ClassNotFoundException {

		// When given a Class, the interface is chosen from that class and the Class object itself
		// becomes the delegate.
		final Class wsClass = (target instanceof Class) ? (Class) target : target.getClass();
		
		Class proxyClass = getWSProxyClass(wsClass);

		return ProxyUtil.newProxyInstance(proxyClass, new WebSphereInvocationHandler(target));
	}

	// Maps a WebSphere class to the nested proxy interface named "I" + simple name (without "Impl")
	static Class getWSProxyClass(final Class wsClass) throws ClassNotFoundException {
		String wsClassName = wsClass.getName();
		// Keeps only the simple name, e.g.
		// "com.ibm.websphere.management.repository.ConfigChangeNotifier" becomes
		// "ConfigChangeNotifier", which resolves to WebSphereIntrospector$IConfigChangeNotifier.
		wsClassName = wsClassName.substring(wsClassName.lastIndexOf('.') + 1);
		// A trailing "Impl" is dropped, so "FooImpl" maps to IFoo; the ClassNotFoundException
		// escapes if no such nested interface exists.
		if (wsClassName.endsWith("Impl")) {
			wsClassName = wsClassName.substring(0, wsClassName.length() - 4);
		}
		return Class.forName(WebSphereIntrospector.class.getName() + "$" + "I" + wsClassName);
	}

	/**
	 * Decides whether a returned value must itself be wrapped; null is never a WebSphere type.
	 */
	static boolean isWsType(final Object target) throws ClassNotFoundException {
		boolean isWsType = false;
		if (target != null) {
			Class c = target.getClass();
			String cname = c.getName();
			if (c.isArray()) {
				// For arrays the test uses the type that ProxyUtil.getArrayType reports, so a
				// WebSphere element type also counts.
				cname = ProxyUtil.getArrayType(c).getName();
			}
			// A plain prefix test, so "com.ibm.ws" also matches packages such as com.ibm.wsspi.
			isWsType = cname.startsWith("com.ibm.websphere") || cname.startsWith("com.ibm.ws");
		}
		return isWsType;
	}

	static final class WebSphereInvocationHandler implements InvocationHandler {
		final Object delegate;
		WebSphereInvocationHandler(final Object delegate) {
			this.delegate = delegate;
		}
		
		public Object invoke(final Object proxy, final Method method, final Object[] args) throws Throwable {
            final String methodName = method.getName();
            final Class[] argTypes = method.getParameterTypes();
            // The proxy method's declared parameter types drive the lookup on the delegate, so the
            // arguments are passed through unchanged.
            Object ret = ProxyUtil.invokeN(delegate, methodName, args, argTypes);
            if (isWsType(ret)) {
				Class c = ret.getClass();
				if (c.isArray()) {
					// Only one-dimensional arrays are rebuilt; e.g. getChanges returning
					// ConfigChangeNotifier[] becomes an IConfigChangeNotifier[] of the same length
					// with each element wrapped, while deeper arrays are returned as they are.
					if (1 == ProxyUtil.getArrayDimension(c)) {
						c = ProxyUtil.getArrayType(c);
						int length = Array.getLength(ret);
						Object proxyArray = Array.newInstance(getWSProxyClass(c), length);
						for (int i = 0; i < length; i++) {
							Array.set(proxyArray, i, WebSphereIntrospector.getWSProxy(Array.get(ret, i)));
						}
						ret = proxyArray;
					}
				} else {
					ret = WebSphereIntrospector.getWSProxy(ret);
				}
			}
            return ret;
		}
	}

	public static String getUserPrincipal(Subject subject) {
		// Calls instance(), so this helper also triggers loading the WebSphere classes.
		Set principals = subject.getPrincipals(instance().wsPrincipalClass);
		String principalName = null;
		if (principals != null && principals.size() > 0) {
			// Takes whichever WSPrincipal the set yields first; null is returned when the Subject
			// holds none.
			principalName = ((Principal) principals.iterator().next()).getName();
		}
		return principalName;
	}

	public static String[] getGroups(String name) throws Exception {
		/* 
		 *	Returns the user's group names without the realm prepended to them.
		 */
		final IUserRegistry registryProxy = getUserRegistryProxy();
		final List groupSecurityNames = registryProxy.getGroupsForUser(name);
		final String realm = registryProxy.getRealm(); 
		// The registry's realm is read after the group list and removed from each group name.
		return stripRealm(groupSecurityNames, realm);
	}

	public static String stripRealm(final String value, final String realm) {
		// A null or empty realm leaves the value untouched.
		if (realm != null && !"".equals(realm)) {
            // removes the realm followed by a '/' or '\' separator
            final String pattern = realm + "[/\\\\]"; 
            return (value != null) ? value.replaceFirst(pattern, "") : null;
        } else
            return value;
	}
	
	static String[] stripRealm(List groups, String realm) {
		// Null or empty input yields a zero-length array rather than null.
		List newList = Collections.EMPTY_LIST;
		if (null != groups && groups.size() > 0) {
			newList = new ArrayList(groups.size());
			for (Iterator it = groups.iterator(); it.hasNext(); ) {
				// Elements are converted with toString, so non-String entries in the registry list
				// are accepted.
				newList.add(stripRealm(it.next().toString(), realm));
			}
		}
		return (String[]) newList.toArray(new String[0]);
	}
}
