package com.ibm.tpc.integration.itm.ua;

/**
 * This class represents all credentials which are necessary in order to establish a JDBC
 * connection to a DB2 database running on a DB2 server.
 *
 */
public class DBAccessCredentials {
  
  /**
   * Shown in place of the real password so the password never appears in toString output or in log
   * messages built from it.
   */
  private static final String HIDDEN_PASSWORD_TO_DISPLAY = "##########";
  private String dbServerName;
  private int dbServerPort;
  private String dbSchemaName;
  private String dbName;
  private String dbUserName;
  private String dbPassword;

  /**
   * @param dbServerName - The host name of the DB2 server running the database.
   * @param dbServerPort - The port the DB2 server is listening on.
   * @param dbSchemaName - The name of the schema in the database to be used.
   * @param dbName - The name of the database.
   * @param dbUserName - A valid user name in order to access the database.
   * @param dbPassword - The password for the user name to be used in order to access the database.
   */
  public DBAccessCredentials(String dbServerName,
                            int dbServerPort,
                            String dbSchemaName,
                            String dbName,
                            String dbUserName,
                            String dbPassword) {
    this.dbServerName = dbServerName;
    this.dbServerPort = dbServerPort;
    this.dbSchemaName = dbSchemaName;
    this.dbName = dbName;
    this.dbUserName = dbUserName;
    this.dbPassword = dbPassword;
  }

  
  /**
   * Copies each field from copyFrom; a null copyFrom throws NullPointerException here.
   */
  public DBAccessCredentials(DBAccessCredentials copyFrom) {
	    this.dbServerName = copyFrom.dbServerName;
	    this.dbServerPort = copyFrom.dbServerPort;
	    this.dbSchemaName = copyFrom.dbSchemaName;
	    this.dbName = copyFrom.dbName;
	    this.dbUserName = copyFrom.dbUserName;
	    this.dbPassword = copyFrom.dbPassword;
  }
  
  /**
   * 
   * @return A string representation of all database access attributes with the password hidden.
   */
  public String toString() {
    // The password field is never printed; only the fixed mask is, so this string can be logged as
    // it stands.
    return  "DB Server name: " + dbServerName + ", " +
           "DB server port: " + dbServerPort + ", " +
           "DB schema name: " + dbSchemaName + ", " +
           "DB name: " + dbName + ", " +
           "DB user name: " + dbUserName + ", " +
           "DB password: " + HIDDEN_PASSWORD_TO_DISPLAY;
  }
  
  /**
   * 
   * @return Returns the host name of the DB2 server running the database.
   */
  public String getDBServerName() {
    return this.dbServerName;
  }
  
  /**
   * 
   * @return Returns the port the DB2 server is listening on.
   */
  public int getDBServerPort() {
    return this.dbServerPort;
  }
  
  /**
   * 
   * @return Returns the name of the schema in the database to be used.
   */
  public String getDBSchemaName() {
    return this.dbSchemaName;
  }
  
  /**
   * 
   * @return Returns the name of the database.
   */
  public String getDBName() {
    return this.dbName;
  }
  
  /**
   * 
   * @return Returns the user name to be used in order to access the database.
   */
  public String getDBUserName() {
    return this.dbUserName;
  }
  
  /**
   * 
   * @return The password of the user name to be used in order to access the database.
   */
  public String getDBPassword() {
    // Returns the stored value as given, which TPCServerInfoProvider treats as Triple-DES
    // encrypted and decrypts before connecting.
    return this.dbPassword;
  }
}
