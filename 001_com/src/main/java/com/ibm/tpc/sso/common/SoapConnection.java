/*
 * Builds property sets for a SOAP admin-client connection to a fixed host and port, and hands out
 * connections through HeartBeatChecker. The property keys are read at run time from named
 * constants of the AdminClient class that WebSphereIntrospector provides. Defaults are laid down
 * first, and then credentials, host and port are written over them. Each password first goes
 * through decodePassword, which falls back to the raw value if decoding fails.
 */
package com.ibm.tpc.sso.common;

import com.ibm.tpc.sso.util.ArgsChecker;
import com.ibm.tpc.sso.util.ProxyUtil;
import com.ibm.tpc.sso.util.SoapClientProps;
import com.ibm.tpc.sso.util.WasMBeanHelper;
import com.ibm.tpc.sso.util.WebSphereIntrospector;

import java.util.Properties;

public class SoapConnection
{
  static final String className = SoapConnection.class.getName();
  static final SsoTraceLogger logger = SsoTraceLoggerFactory.getLogger();
  private final String host;
  private final int port;
  private final SoapClientProps soapClientProps;

  /**
   * The checks run before any field is set, so an invalid host, port or null props object stops
   * construction.
   */
  public SoapConnection(String host, int port, SoapClientProps soapClientProps)
  {
    ArgsChecker.checkString(host, "host");
    ArgsChecker.checkPort(port, "port");
    ArgsChecker.checkNull(soapClientProps, "soapClientProps");
    this.host = host;
    this.port = port;
    this.soapClientProps = soapClientProps;
  }

  public HeartBeatChecker getDeferredConnection()
    throws Exception
  {
    // A fixed interval of 20000 is handed to HeartBeatChecker along with this connection.
    long interval = 20000L;
    return new HeartBeatChecker(this, interval);
  }

  public WebSphereIntrospector.IAdminClient getConnection() throws Exception {
    return HeartBeatChecker.connect(this);
  }

  Properties getConnectorProps() throws Exception
  {
    return _getConnectorProps(this.soapClientProps.getSoapClientProps());
  }

  /**
   * Builds the same properties as the no-argument form, then replaces the stored user and password
   * with the ones passed in.
   */
  Properties getConnectorProps(String user, String password) throws Exception
  {
    Properties p = _getConnectorProps(this.soapClientProps.getSoapClientProps());
    Class adminClientClass = WebSphereIntrospector.instance().com_ibm_websphere_management_AdminClient;
    Object USERNAME = ProxyUtil.getConstantField(adminClientClass, "USERNAME");
    Object PASSWORD = ProxyUtil.getConstantField(adminClientClass, "PASSWORD");
    p.put(USERNAME, user);
    p.put(PASSWORD, decodePassword(password));
    return p;
  }
  
  /**
   * Returns null when there are no pending props; otherwise it builds them with the same host,
   * port and defaults.
   */
  Properties getConnectorPropsPending() throws Exception
  { 
    Properties pendingProps = this.soapClientProps.getPendingProps();
    if (pendingProps != null) pendingProps = _getConnectorProps(pendingProps);
    return pendingProps;
  }

  private Properties _getConnectorProps(Properties soapClientProps)
    throws Exception
  { 
    Class adminClientClass = WebSphereIntrospector.instance().com_ibm_websphere_management_AdminClient;

    Object CONNECTOR_HOST = ProxyUtil.getConstantField(adminClientClass, "CONNECTOR_HOST");
    Object CONNECTOR_PORT = ProxyUtil.getConstantField(adminClientClass, "CONNECTOR_PORT");
    Object USERNAME = ProxyUtil.getConstantField(adminClientClass, "USERNAME");
    Object PASSWORD = ProxyUtil.getConstantField(adminClientClass, "PASSWORD");
    Properties p = new Properties();
    // Defaults go in first so that the user, password, host and port put after them take
    // precedence.
    p.putAll(getDefaultProps());
    // Properties is a Hashtable and rejects null values, so a missing login user id or password
    // makes this method throw.
    p.put(USERNAME, soapClientProps.get("com.ibm.SOAP.loginUserid"));
    p.put(PASSWORD, decodePassword(soapClientProps.getProperty("com.ibm.SOAP.loginPassword")));
    p.put(CONNECTOR_HOST, this.host);
    // The port is stored as a decimal string, for example 8880 becomes "8880".
    p.put(CONNECTOR_PORT, "" + this.port);
    return p;
  }

  private static Properties getDefaultProps()
    throws Exception
  { 
    Class adminClientClass = WebSphereIntrospector.instance().com_ibm_websphere_management_AdminClient;
    Object CONNECTOR_TYPE = ProxyUtil.getConstantField(adminClientClass, "CONNECTOR_TYPE");
    Object CONNECTOR_SECURITY_ENABLED = ProxyUtil.getConstantField(adminClientClass, "CONNECTOR_SECURITY_ENABLED");
    Object CONNECTOR_AUTO_ACCEPT_SIGNER = ProxyUtil.getConstantField(adminClientClass, "CONNECTOR_AUTO_ACCEPT_SIGNER");
    Object CACHE_DISABLED = ProxyUtil.getConstantField(adminClientClass, "CACHE_DISABLED");
    Properties p = new Properties();
    // The defaults are a SOAP connector with security enabled, no automatic acceptance of signers,
    // and caching left on.
    p.put(CONNECTOR_TYPE, "SOAP");
    p.put(CONNECTOR_SECURITY_ENABLED, "true");
    p.put(CONNECTOR_AUTO_ACCEPT_SIGNER, "false");
    p.put(CACHE_DISABLED, "false");
    return p;
  }

  /**
   * If decoding throws, the input is returned unchanged and the exception is only traced, so
   * plain-text passwords still work.
   */
  static String decodePassword(String probableEncoded)
  {
    String value = probableEncoded;
    try {
      value = WasMBeanHelper.decodePassword(value);
    }
    catch (Exception e) {
      logger.trace(className, "decodePassword", e);
    }

    return value;
  }

  void printConnectorProps(Properties props)
  {
    try
    {
      Class adminClientClass = WebSphereIntrospector.instance().com_ibm_websphere_management_AdminClient;
      Object USERNAME = ProxyUtil.getConstantField(adminClientClass, "USERNAME");
      // Logs only host, port and user name, never the password.
      logger.trace(className, "printConnectorProps", "Connector props: " + this.host + ":" + this.port + "@" + props.get(USERNAME));
    }
    catch (Throwable t) {
      logger.trace(className, "print", t);
    }
  }
}
