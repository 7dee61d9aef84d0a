/*
 * Holds one endpoint's local registry record and converts it to and from a single string whose
 * fields are split by EPLocalRegistry.cRegDataSep. toEPLocalRegistryData reads nine stored fields
 * in a fixed order, then fills port, registry server and service account from endpoint.properties
 * under the parsed install location. toRegFileString writes those nine fields back in the same
 * order, so the two must change together. toString writes a wider line that puts the three
 * file-derived fields after the state. The fields are package-visible, so the parser in this class
 * sets them directly.
 */
package com.syrerio.agent.install;

import java.io.File;
import java.io.FileInputStream;
import java.text.DateFormat;
import java.util.Date;
import java.util.Properties;

public class EPLocalRegistryData
{
  private static final String COPYRIGHT =
    "\n\nLicensed Materials - Property of IBM\n" +
    "(C)Copyright IBM Corporation 2004.\n" +
    "All Rights Reserved.\n" +
    "US Government Users Restricted Rights - Use, duplication \n" +
    "or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

  /**
   * Appended to the install location; for example, /opt/ep becomes
   * /opt/ep/config/endpoint.properties where the separator is "/".
   */
  public static final String ENDPOINT_FILE =
    File.separator +
    "config" +
    File.separator +
    "endpoint.properties";

  private static final String SEP = File.separator;

  static final int INVALID_ID = -1;
  // Possible values for iState member
  static final int INSTALL = 0;
  static final int UNDO = 1;
  static final int ACCEPT = 2;
  static final int UNINSTALL = 3;

  /**
   * These defaults only last for a record built by the constructor that is never parsed. The
   * constructor replaces the JRE fields, the user and the date at once.
   */
  long lEP_ID = 0;
  String strEPName = "IBM Tivoli Common Agent";
  String strInstallLoc = "C:\\Program Files\\Tivoli\\ep";
  String strEPVersion = "1.1";
  /**
   * Parsing replaces this with whatever integer the string holds, without checking it against the
   * four constants above.
   */
  int iState = UNDO;
  String strJREVer = "1.4.1";
  String strJREVendor = "IBM Corporation";
  String strUserID = "";
  String strInstallDateTime = "01/01/2004 00:00";
  /**
   * After parsing, -1 means endpoint.properties was missing or had no ep.port key.
   */
  int iPort = 9510;
  String strRegServerID = "";
  String strServiceAcctID = "";

  public long getEP_ID()
  {
    return(lEP_ID);
  }

  public String getEPName()
  {
    return(strEPName);
  }

  public String getEPVersion()
  {
    return(strEPVersion);
  }

  public String getInstallLocation()
  {
    return(strInstallLoc);
  }

  public int getEndPointPort()
  {
    return(iPort);
  }

  public String getRegServerID()
  {
    return(strRegServerID);
  }

  public String getServiceAcctID()
  {
    return(strServiceAcctID);
  }

  public String getJREVersion()
  {
    return(strJREVer);
  }

  public String getJREVendor()
  {
    return(strJREVendor);
  }

  public String getUserID()
  {
    return(strUserID);
  }

  public String getLastUpdate()
  {
    return(strInstallDateTime);
  }

  /**
   * Takes java.vm.version, java.vm.vendor and user.name from this JVM and stamps the current time
   * in the default locale's short date and time style.
   */
  public EPLocalRegistryData()
  {
    strJREVer = System.getProperty("java.vm.version");
    strJREVendor = System.getProperty("java.vm.vendor");
    strUserID = System.getProperty("user.name");

    DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT,
                                                   DateFormat.SHORT);
    strInstallDateTime = df.format(new Date());
  }

  /**
   * Returns null for a null or blank string, or one that starts with a separator (an empty ID).
   * Each field is the trimmed text up to the next separator. With S as the separator, " 7 S Agent
   * S /opt/ep S 1.1 S 2 S ..." gives ID 7 and state 2. Only the date may lack a closing separator.
   * Any earlier missing separator makes indexOf return -1, and substring then throws. A
   * non-numeric ID or state throws NumberFormatException.
   */
  static EPLocalRegistryData toEPLocalRegistryData(
                                   String strRegString)throws Exception
  {
    if ((strRegString == null) || strRegString.trim().length() == 0)
      return(null);
    int iStartPos1 = 0;
    EPLocalRegistryData epLocRegistryData = new EPLocalRegistryData();
    int iNextPos1 = strRegString.indexOf(EPLocalRegistry.cRegDataSep,iStartPos1);
    if (iStartPos1 == iNextPos1)
        return(null);
    epLocRegistryData.lEP_ID = Long.parseLong(strRegString.substring(iStartPos1,iNextPos1).trim());
    iStartPos1 = iNextPos1+1;
    iNextPos1 = strRegString.indexOf(EPLocalRegistry.cRegDataSep,iStartPos1);
    epLocRegistryData.strEPName = strRegString.substring(iStartPos1,iNextPos1).trim();
    iStartPos1 = iNextPos1+1;
    iNextPos1 = strRegString.indexOf(EPLocalRegistry.cRegDataSep,iStartPos1);
    epLocRegistryData.strInstallLoc = strRegString.substring(iStartPos1,iNextPos1).trim();
    iStartPos1 = iNextPos1+1;
    iNextPos1 = strRegString.indexOf(EPLocalRegistry.cRegDataSep,iStartPos1);
    epLocRegistryData.strEPVersion = strRegString.substring(iStartPos1,iNextPos1).trim();
    iStartPos1 = iNextPos1+1;
    iNextPos1 = strRegString.indexOf(EPLocalRegistry.cRegDataSep,iStartPos1);
    epLocRegistryData.iState =
      Integer.parseInt(strRegString.substring(iStartPos1,iNextPos1).trim());
    iStartPos1 = iNextPos1+1;
    iNextPos1 = strRegString.indexOf(EPLocalRegistry.cRegDataSep,iStartPos1);
    epLocRegistryData.strJREVer = strRegString.substring(iStartPos1,iNextPos1).trim();
    iStartPos1 = iNextPos1+1;
    iNextPos1 = strRegString.indexOf(EPLocalRegistry.cRegDataSep,iStartPos1);
    epLocRegistryData.strJREVendor = strRegString.substring(iStartPos1,iNextPos1).trim();
    iStartPos1 = iNextPos1+1;
    iNextPos1 = strRegString.indexOf(EPLocalRegistry.cRegDataSep,iStartPos1);
    epLocRegistryData.strUserID = strRegString.substring(iStartPos1,iNextPos1).trim();
    iStartPos1 = iNextPos1+1;
    iNextPos1 = strRegString.indexOf(EPLocalRegistry.cRegDataSep,iStartPos1);
    // The date is the last stored field, so it runs to the next separator if there is one,
    // otherwise to the end of the string.
    if (iNextPos1 != -1)
    {
      epLocRegistryData.strInstallDateTime =
        strRegString.substring(iStartPos1,iNextPos1).trim();
    }
    else
    {
      epLocRegistryData.strInstallDateTime = strRegString.substring(iStartPos1).trim();
    }

    // Fetch the port number and registry server information etc from the endpoint
    // properties file
    String strEPPropFileName = epLocRegistryData.strInstallLoc + ENDPOINT_FILE;
    File f = new File(strEPPropFileName);
    // With no properties file, the port becomes -1 and the registry server null, while the service
    // account keeps its empty default.
    if (f.exists())
    {
      Properties properties = new Properties();
      FileInputStream fileInputStream = new FileInputStream(strEPPropFileName);
      properties.load(fileInputStream);

      // A non-numeric ep.port throws NumberFormatException to the caller.
      String strValue = properties.getProperty("ep.port");
      if (strValue != null)
        epLocRegistryData.iPort = Integer.parseInt(strValue);
      else
        epLocRegistryData.iPort = -1;

      // A key missing from the file leaves the field null, which toString prints as "null".
      epLocRegistryData.strServiceAcctID =
        properties.getProperty("ServiceAcctID");

      epLocRegistryData.strRegServerID =
        properties.getProperty("AgentManager.ID");

      fileInputStream.close();
    }
    else
    {
      epLocRegistryData.iPort = -1;
      epLocRegistryData.strRegServerID = null;
    }

    return(epLocRegistryData);
  }

  /**
   * Returns null for a null record. Every value is padded with spaces and followed by a separator,
   * the last one included. The order is ID, name, location, version, state, port, registry server,
   * service account, JRE version, vendor, user and date.
   */
  static String toString(EPLocalRegistryData epLocRegistryData)
  {
    if (epLocRegistryData == null)
      return(null);

    return(" " +
           String.valueOf(epLocRegistryData.lEP_ID) +
           " " +
           EPLocalRegistry.cRegDataSep +
           " " +
           epLocRegistryData.strEPName.trim() +
           " " +
           EPLocalRegistry.cRegDataSep +
           " " +
           epLocRegistryData.strInstallLoc.trim() +
           " " +
           EPLocalRegistry.cRegDataSep +
           " " +
           epLocRegistryData.strEPVersion.trim() +
           " " +
           EPLocalRegistry.cRegDataSep +
           " " +
           String.valueOf(epLocRegistryData.iState) +
           " " +
           EPLocalRegistry.cRegDataSep +
           " " +
           String.valueOf(epLocRegistryData.iPort) +
           " " +
           EPLocalRegistry.cRegDataSep +
           " " +
           String.valueOf(epLocRegistryData.strRegServerID) +
           " " +
           EPLocalRegistry.cRegDataSep +
           " " +
           String.valueOf(epLocRegistryData.strServiceAcctID) +
           " " +
           EPLocalRegistry.cRegDataSep +
           " " +
           epLocRegistryData.strJREVer.trim() +
           " " +
           EPLocalRegistry.cRegDataSep +
           " " +
           epLocRegistryData.strJREVendor.trim() +
           " " +
           EPLocalRegistry.cRegDataSep +
           " " +
           epLocRegistryData.strUserID.trim() +
           " " +
           EPLocalRegistry.cRegDataSep +
           " " +
           epLocRegistryData.strInstallDateTime.trim() +
           " " +
           EPLocalRegistry.cRegDataSep
           );
  }

  /**
   * Writes exactly the nine fields toEPLocalRegistryData reads, in its order. The trailing
   * separator after the date is handled by the parser's date branch.
   */
  static String toRegFileString(EPLocalRegistryData epLocRegistryData)
  {
    if (epLocRegistryData == null)
      return(null);

    return(" " +
           String.valueOf(epLocRegistryData.lEP_ID) +
           " " +
           EPLocalRegistry.cRegDataSep +
           " " +
           epLocRegistryData.strEPName.trim() +
           " " +
           EPLocalRegistry.cRegDataSep +
           " " +
           epLocRegistryData.strInstallLoc.trim() +
           " " +
           EPLocalRegistry.cRegDataSep +
           " " +
           epLocRegistryData.strEPVersion.trim() +
           " " +
           EPLocalRegistry.cRegDataSep +
           " " +
           String.valueOf(epLocRegistryData.iState) +
           " " +
           EPLocalRegistry.cRegDataSep +
           " " +
           epLocRegistryData.strJREVer.trim() +
           " " +
           EPLocalRegistry.cRegDataSep +
           " " +
           epLocRegistryData.strJREVendor.trim() +
           " " +
           EPLocalRegistry.cRegDataSep +
           " " +
           epLocRegistryData.strUserID.trim() +
           " " +
           EPLocalRegistry.cRegDataSep +
           " " +
           epLocRegistryData.strInstallDateTime.trim() +
           " " +
           EPLocalRegistry.cRegDataSep
           );
  }

  /**
   * Casts each element of an untyped array into a typed array of the same length. An element of
   * any other type throws ClassCastException, and null elements stay null.
   */
  static EPLocalRegistryData[] toArray(Object[] objects)
  {
    EPLocalRegistryData[] epLocRegistryData = 
      new EPLocalRegistryData[objects.length];
    for(int i = 0; i < objects.length; i++)
    {
        epLocRegistryData[i] = (EPLocalRegistryData)objects[i]; 
    }
    return(epLocRegistryData);
  }
}
