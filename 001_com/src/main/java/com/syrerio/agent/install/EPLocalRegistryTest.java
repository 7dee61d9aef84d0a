/*
 * Command-line driver that looks up one endpoint in the local registry and prints the result. Only
 * the first recognized flag is used. -I prints the ID recorded for an install location, -i prints
 * the full record for an ID, and -l prints the full record for an install location.
 */
package com.syrerio.agent.install;

public class EPLocalRegistryTest
{
  private static final String COPYRIGHT =
    "\n\nLicensed Materials - Property of IBM\n" +
    "(C)Copyright IBM Corporation 2004.\n" +
    "All Rights Reserved.\n" +
    "US Government Users Restricted Rights - Use, duplication \n" +
    "or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

  public static void main(String args[])
  {
    EPLocalRegistryData epLocRegistryData = null;
    String strInstallLoc = null;
    long lEP_ID = -1;
    int i;
    char cAction = ' ';

    EPLocalRegistry epLocRegistry = new EPLocalRegistry();
    epLocRegistryData = new EPLocalRegistryData();
    EPLocalRegistryTest epLocRegistryTest = new EPLocalRegistryTest();

    // Arguments before the first recognized flag are skipped, and the loop stops at that flag. A
    // flag with no value after it leaves cAction blank, which falls through to usage.
    for (i=0 ; i < args.length ; i++)
    {
      if (args[i].equals("-I"))
      {
        if (args.length > (i+1))
        {
          // The action letter is the flag's second character, so "-I" selects case 'I'.
          cAction = args[i].charAt(1);
          strInstallLoc = args[i+1];
        }
        break;
      }
      else if (args[i].equals("-i"))
      {
        if (args.length > (i+1))
        {
          cAction = args[i].charAt(1);
          // A non-numeric ID throws NumberFormatException out of main.
          lEP_ID = Long.parseLong(args[i+1]);
        }
        break;
      }
      else if (args[i].equals("-l"))
      {
        if (args.length > (i+1))
        {
          cAction = args[i].charAt(1);
          strInstallLoc = args[i+1];
        }
        break;
      }
    }

    switch (cAction)
    {
      case 'I':
        lEP_ID = epLocRegistry.getEP_ID(strInstallLoc);
        // A result of -1 is reported as no ID at that location.
        if (lEP_ID != -1)
        {
          System.out.println("ID for EP is : " + lEP_ID);
        }
        else
        {
          System.out.println("No ID found at location: " + strInstallLoc);
        }
        break;
      case 'i':
        epLocRegistryData = epLocRegistry.getEPEntry(lEP_ID);
        if (epLocRegistryData != null)
          epLocRegistryTest.print(epLocRegistryData);
        else
         System.out.println("No EP entry found for ID: " + lEP_ID);
        break;
       case 'l':
        epLocRegistryData = epLocRegistry.getEPEntry(strInstallLoc);
        if (epLocRegistryData != null)
          epLocRegistryTest.print(epLocRegistryData);
        else
         System.out.println("No EP entry found at location: " + strInstallLoc);
        break;
      default:
        usage();
    }
  }

  /**
   * Prints each getter's value on its own line. A null registry server or service account prints
   * as "null".
   */
  void print(EPLocalRegistryData epLocRegistryData)
  {
    System.out.println("ID: " + epLocRegistryData.getEP_ID());
    System.out.println("Name: " + epLocRegistryData.getEPName());
    System.out.println("Version: " + epLocRegistryData.getEPVersion());
    System.out.println("Location: " + epLocRegistryData.getInstallLocation());
    System.out.println("Port: " + epLocRegistryData.getEndPointPort());
    System.out.println("Registration ID: " + epLocRegistryData.getRegServerID());
    System.out.println("Service Acct ID: " + epLocRegistryData.getServiceAcctID());
    System.out.println("JREVersion: " + epLocRegistryData.getJREVersion());
    System.out.println("JREVendor: " + epLocRegistryData.getJREVendor());
    System.out.println("UserID: " + epLocRegistryData.getUserID());
    System.out.println("LastUpdate: " + epLocRegistryData.getLastUpdate());
  }

  static void usage()
  {
    System.out.println("Usage: EPLocalRegistryTest <-I Install Location>" +
                       "/<-i EP_ID>" +
                       "/<-l Install Location>");
  }
}
