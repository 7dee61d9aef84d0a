/*
 * Provides English messages for an installer. They cover the choice of database and application
 * server, OS user checks, an administrator password panel and agent manager registration, keyed by
 * strings such as DBNAME_CHANGE and AgentManager.registerFailed. With no locale suffix, it is the
 * base bundle of its name: ResourceBundle.getBundle returns it when no locale-specific class
 * exists and links it as the parent of any that do. Several values carry {0}, {1} and {2}
 * placeholders that callers fill before display.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

/**
 * A locale-specific bundle of the same base name needs only the keys it translates, because
 * lookups for the rest fall through to this class. A key absent here too makes getString throw
 * MissingResourceException.
 */
public class ManagerResources extends ListResourceBundle {

  /**
   * Returns the shared array; ListResourceBundle reads it on the first lookup and keeps the pairs
   * in its own map.
   */
  @Override
  public Object[][] getContents() {
    return contents;
  }

  /**
   * Placeholder indices are shared within one value. Formatting DBNAME_CHANGE with MessageFormat
   * and the arguments OLD and NEW gives "WARNING: You have changed database name from OLD to NEW.
   * ...". In DBUSER_CHANGE, both {1} positions receive the second argument and {2} takes the
   * third. AgentManager.noContact embeds \n, so its line break is part of the stored value.
   */
  private static final Object[][] contents = {
      {
      "DBNAME_CHANGE",
      "WARNING: You have changed database name from {0} to {1}. Old data will be lost. Go Back to change the database name again or Next if you want to proceed with the change." },
      {
      "DBUSER_CHANGE",
      "WARNING: You have changed database user from {0} to {1}. Make sure {1} has the required authority to access database {2}, otherwise install may fail or product may not operate correctly. Go Back to change the user again or Next if you want to proceed with the change." },
      {
      "DB2CLDChoice",
      "Please select the database repository you want to use." },
      {
      "DB2",
      "DB2" },
      {
      "CLD",
      "Cloudscape" },
      {
      "CLD_LIMIT",
      "Use of the Cloudscape database is not intended for monitoring and managing large, production SAN environments.  The total SAN size and the number of Fabric Manager agents should be limited when using Cloudscape as the Fabric Manager database." },
      {
      "DB2REQUIRED",
      "If you want to use DB2 as the database repository, DB2 must be preinstalled on the machine." },
      {
      "WASChoice",
      "Please select the WebSphere Application Server you want to use." },
      {
      "FULL_WAS",
      "Non Embedded (Full) WebSphere Application Server" },
      {
      "EMBEDDED_WAS",
      "Embedded WebSphere Application Server - Express" },
      {
      "EMBEDDED_LIMIT",
      "" },
      {
      "WASREQUIRED",
      "If you want to use non embedded (full) Websphere Application server, it must be preinstalled on the machine." },
      {
      "WEBSPHERE_NOT_FOUND",
      "WebSphere Application Server 5.x is not found on this machine." },
      {
      "WEBSPHERE_VERSION_NOT_OK",
      "WebSphere Application Server V5.1 or later is required." },
      {
      "START_WAS_SERVICE",
      "To continue,  installation will start IBM WebSphere AdminServer Service." },
      {
      "MANUAL_START_WAS_SERVICE",
      "Installation cannot continue until you start IBM WebSphere AdminServer Service." },
      {
      "RESTART_WAS_SERVICE",
      "Re-starting IBM WebSphere AdminServer Service, please wait..." },
      {
      "USERID_NOT_EXIST",
      "User ID is not an existing OS user id" },
      {
      "WSPasswordPanel.description",
      "This username/password can enable/disable security." },
      {
      "WSPasswordPanel.topMessage",
      "Enter userid and password for IBM WebSphere Application Server Administrator.  Please note if the userid does not exist one will be created using the entered userid and password." },
      {
      "AgentManager.header",
      "Agent Manager Registration" },
      {
      "AgentManager.registering",
      "Registering with the Agent Manager at hostname: {0} port {1}." },
      {
      "AgentManager.registerFailed",
      "The Fabric Manager failed to register with the Agent Manager at hostname: {0} port: {1}." },
      {
      "AgentManager.registerOK",
      "The Fabric Manager successfully registered with the Agent Manager." },
      {
      "AgentManager.info",
      "Agent Manager Information" },
      {
      "AgentManager.noContact",
      "Unable to contact the Agent Manager at hostname: {0} port: {1}.\nNew Inband agent install's will not be allowed until the Fabric Manager registers with the Agent Manager." },
      {
      "AgentManager.badAgentRegPass",
      "The agent registration password is incorrect." }
  };
}
