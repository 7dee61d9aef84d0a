/*
 * Collects an LDAP admin user ID, password and group in a wizard panel, checks them against the
 * directory server, and records them as installer variables. When the panel is built, it stores
 * the three controls in static fields and preloads the password. It also copies the server
 * settings from the TIP ldap.properties file when a local TIP is used and no upgrade is under way.
 * On a device server upgrade with a TIP upgrade, the entry query restores the saved values, fills
 * the fields, deletes the old LDAP files, then validates against the server and hides the panel if
 * that passes. The exit query runs the field checks and then the server checks, with the static
 * value fields and sErrMsg carrying state between methods. validateWithLDAPServer reads the user,
 * password and group from those static fields, so they must be set first, either by the field
 * checks or by getLDAPUpgradeInfo.
 */
package com.ibm.tpc.install.event.dialog.swing;

import com.ibm.tpc.install.TPCSuiteInstallData;
import com.ibm.tpc.install.util.LDAPUtil;
import com.ibm.tpc.install.util.MultipleMatchesFoundException;
import com.installshield.database.ISDatabaseException;
import com.installshield.event.ISContext;
import com.installshield.event.ISQueryContext;
import com.installshield.event.ui.ISDialogContext;
import com.installshield.event.ui.ISDialogQueryContext;
import com.installshield.ui.controls.ISPasswordControl;
import com.installshield.ui.controls.ISTextField;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.StringUtils;
import com.installshield.wizard.service.ServiceException;
import com.syrerio.itsrm.install.TPCUtility;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import javax.naming.AuthenticationException;
import javax.naming.CommunicationException;
import javax.naming.InvalidNameException;
import javax.naming.NameNotFoundException;
import javax.naming.directory.InvalidAttributeIdentifierException;

/**
 * This class is a panel that prompt the user to  
 * provides the LDAP TPC Admin information
 * 
 */

public class PanelLDAPTPCAdminInfo {

   //	Labels and names
   private final static String TXT_LDAP_TPC_ADMIN_USER = "txtLDAPTPCAdminUser";    
   /**
    * Control names used to look up the user, password and group controls on the panel; they must
    * match the names the panel gives those controls.
    */
   private final static String PWD_LDAP_TPC_ADMIN_PW = "pwdLDAPTPCAdminPW";  
   private final static String TXT_LDAP_TPC_ADMIN_GROUP = "txtLDAPTPCAdminGroup";
   
   //	Components
   private static ISTextField txtLDAPTPCAdminUser = null;
   /**
    * Static references set by initializeUIdlgLDAPTPCAdminInfo and read by the validators and the
    * entry query; they stay null until the panel is built, which is why the entry query checks
    * them before use.
    */
   private static ISPasswordControl pwdLDAPTPCAdminPW = null;
   private static ISTextField txtLDAPTPCAdminGroup = null;
    
   //	Strings
   private static String sLDAPTPCAdminUser = null;
   /**
    * Current user, password and group values, filled from the controls by the field checks or from
    * saved values on upgrade; validateWithLDAPServer reads them from here rather than taking
    * parameters.
    */
   private static String sLDAPTPCAdminPW       = null;
   private static String sLDAPTPCAdminGroup = null;
   /**
    * Message shown by the exit query when validation fails; each specific failure path assigns it
    * before false is returned.
    */
   private static String sErrMsg = "";
   
   /**
    * Localized field label substituted as the parameter of the SpecifyError message.
    */
   private static String sMsgParm = "";
   /**
    * Dialog title for validation errors, resolved once when the class is loaded.
    */
   private static String sErrTitle = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "LDAPTPCADMININFO");

   /**
    * Set by the entry query when the upgrade path is taken; it is never set back to false here, so
    * it stays true for the life of this instance.
    */
   private boolean bUpgrade = false;

   public PanelLDAPTPCAdminInfo() {}

   /**
    * This function is executed to build the dialog panel components.
    */
   public void initializeUIdlgLDAPTPCAdminInfo(ISDialogContext context)
   {
      context.getServices().logEvent(this, "dbg", 
                                     "Inside PanelLDAPTPCAdminInfo::initializeUIdlgLDAPTPCAdminInfo()...");

      //	Stores a reference to the LDAP Admin user ID
      txtLDAPTPCAdminUser = context.getISPanel().getTextField(TXT_LDAP_TPC_ADMIN_USER);

      //	Stores a reference to the LDAP Admin user password
      pwdLDAPTPCAdminPW = 
         (ISPasswordControl)context.getISPanel().getControl(PWD_LDAP_TPC_ADMIN_PW);

      //	Stores a reference to LDAP IBM Tivoli Storage Productivity Center DSM Administrators group name
      txtLDAPTPCAdminGroup = context.getISPanel().getTextField(TXT_LDAP_TPC_ADMIN_GROUP); 

      // Preloads any stored password so the field keeps its value when the panel is shown again; a
      // failure is only logged and the rest of the setup still runs.
      try{
         pwdLDAPTPCAdminPW.setText(context.getServices().getISDatabase().getVariableValue("varLDAPTPCAdminPW")); 
      }
      catch(Exception e){
          context.getServices().logEvent(this, "err", e);
      }


      // On the upgrade path (TIP upgrade values found and device server upgrade set to "true")
      // this only logs, because the entry query does the loading there; otherwise the TIP
      // ldap.properties file is read only when a local TIP is selected.
      try {
    	  // If either variable is null, the equals calls below throw; the catch logs it and the
    	  // TIP settings are not loaded.
    	  String sUseLocalTIP = context.getServices().getISDatabase().getVariableValue("varUseLocalTIP");
          String sUpgradeDevSrv = context.getServices().getISDatabase().getVariableValue("varUpgradeDeviceServer");
          String[] savedTIPValues = new String[3];
          savedTIPValues = TPCUtility.isTIPUpgrade(context.getServices().getISDatabase());
          if ((savedTIPValues != null) && sUpgradeDevSrv.equals("true")) {
        	  context.getServices().logEvent(this, "dbg", "Inside PanelLDAPTPCAdminInfo::upgrading LDAP...");
          }
          else if (sUseLocalTIP.equals("true"))
               getTIPLDAPInfo(context);
      }

      catch(Exception e)
      {
          context.getServices().logEvent(this, "err", e);
      }



   }

   /**
    * get the upgrade LDAP information
    */
   private void getLDAPUpgradeInfo(ISQueryContext context) {
	   // Restores the saved admin user, password and group, trimmed, into the installer variables
	   // and then into the static fields, so validateWithLDAPServer can check them without user
	   // input.
	   context.getServices().logEvent(this, "dbg", "Inside PanelLDAPTPCAdminInfo::getLDAPUpgradeInfo()...");
	   String[] savedValues = new String[3];
       try {
    	   savedValues = TPCUtility.getLDAPSavedVariables(context.getServices().getISDatabase());
    	   // All three saved values must be present; if any one is missing, nothing is written and
    	   // the variables and fields keep their earlier contents.
    	   if ((savedValues != null) && (savedValues[TPCUtility.SAVED_LDAP_ID] != null) 
    	   && ((savedValues[TPCUtility.SAVED_LDAP_PW] != null)) && (savedValues[TPCUtility.SAVED_LDAP_GRP] != null)){
               context.getServices().getISDatabase().setVariableValue("varLDAPTPCAdminUser",savedValues[TPCUtility.SAVED_LDAP_ID].trim());
               context.getServices().getISDatabase().setVariableValue("varLDAPTPCAdminPW",savedValues[TPCUtility.SAVED_LDAP_PW].trim());
               context.getServices().getISDatabase().setVariableValue("varLDAPTPCAdminGroup",savedValues[TPCUtility.SAVED_LDAP_GRP].trim());
               
               // The fields are read back from the database, so they hold the trimmed values
               // exactly as stored.
               sLDAPTPCAdminUser = context.getServices().getISDatabase().getVariableValue("varLDAPTPCAdminUser");
               sLDAPTPCAdminGroup = context.getServices().getISDatabase().getVariableValue("varLDAPTPCAdminGroup");
               sLDAPTPCAdminPW = context.getServices().getISDatabase().getVariableValue("varLDAPTPCAdminPW");
                           
               context.getServices().logEvent(this, "dbg", "sLDAPTPCAdminUser = "+sLDAPTPCAdminUser);
               context.getServices().logEvent(this, "dbg", "sLDAPTPCAdminGroup = "+sLDAPTPCAdminGroup);
               // Only a mask is logged, so the password never reaches the log.
               context.getServices().logEvent(this, "dbg", "sLDAPTPCAdminPW = "+(sLDAPTPCAdminPW != null ? "XXXXXXX" : ""));
               
    	   }
          
   		   else {
              // Reached when there are no saved values or one is missing; the panel then relies on
              // what the user types.
              context.getServices().logEvent(this, "err", "PanelLDAPTPCAdminInfo::Can not get saved LDAP ADM values...");  
          }
       } catch(Exception e){
    	   context.getServices().logEvent(this, "err", e);
       }
   }

   
   /**
    * Load TIP LDAP configuration info upon entering this panel when local TIP is selected.
    *
    */
   private void getTIPLDAPInfo(ISContext context) 
   {

      // Copies server, bind and search settings from the TIP ldap.properties file into installer
      // variables, where validateWithLDAPServer later reads them.
      context.getServices().logEvent(this, "dbg", 
                                     "Inside PanelLDAPTPCAdminInfo::getTIPLDAPInfo()...");
      Properties ldapProps = new Properties();

      // Any failure below, such as a missing file, a missing key, a decryption error or a database
      // error, ends the copy at that point and is only logged.
      try 
      {
         //	Obtain TIP install location
         String tipLoc = context.getServices().getISDatabase().getVariableValue("varTIPInstallLoc").trim();
         // Expands any installer variables inside the stored location before it is used as a path;
         // for "/opt/tip" on Unix the file read is "/opt/tip/properties/ldap.properties".
         tipLoc = context.getServices().resolveString(tipLoc);

         //	Derive full path name to ldap.properties
         String propFile = tipLoc + File.separator + "properties" + 
                           File.separator + "ldap.properties";

         //	Load the LDAP properties
         ldapProps.load(new FileInputStream(propFile));
 
         // Host, Port, UserSuffix, UserAttributes, GroupSuffix and GroupAttributes have no
         // default, so a missing key makes trim throw before any variable is set; every set call
         // comes after all the reads.
         String sLDAPServerName = ldapProps.getProperty("Host").trim();
         String sLDAPPortNumber = ldapProps.getProperty("Port").trim();
         // The bind DN and bind password default to empty, and validateWithLDAPServer turns an
         // empty value into null before connecting.
         String sLDAPBindDN = ldapProps.getProperty("BindDN", "").trim();
         String sLDAPBindPW = ldapProps.getProperty("BindPassword", "").trim();
         String sLDAPUserDN = ldapProps.getProperty("UserSuffix").trim();
         String sLDAPUserAttribute = ldapProps.getProperty("UserAttributes").trim();
         String sLDAPGroupDN = ldapProps.getProperty("GroupSuffix").trim();
         String sLDAPGroupAttribute = ldapProps.getProperty("GroupAttributes").trim();
         //	If LDAP BIND password is encrypted, decrypt it.
         sLDAPBindPW = TPCUtility.decryptTIPWASPassword(context, sLDAPBindPW);
 
         //	Store LDAP properties
         context.getServices().getISDatabase().setVariableValue("varLDAPServerName", sLDAPServerName);
         // These variables are the only route by which the server settings reach
         // validateWithLDAPServer; if one set call fails, the ones before it stay written.
         context.getServices().getISDatabase().setVariableValue("varLDAPPortNumber", sLDAPPortNumber);
         context.getServices().getISDatabase().setVariableValue("varLDAPBindDN", sLDAPBindDN);
         context.getServices().getISDatabase().setVariableValue("varLDAPBindPW", sLDAPBindPW);
         context.getServices().getISDatabase().setVariableValue("varLDAPUserDN", sLDAPUserDN);
         context.getServices().getISDatabase().setVariableValue("varLDAPUserAttribute", sLDAPUserAttribute);
         context.getServices().getISDatabase().setVariableValue("varLDAPGroupDN", sLDAPGroupDN);
         context.getServices().getISDatabase().setVariableValue("varLDAPGroupAttribute", sLDAPGroupAttribute);
         context.getServices().logEvent(this, "dbg", "TIP varLDAPServerName = "+
                                        context.getServices().getISDatabase().getVariableValue("varLDAPServerName"));
         context.getServices().logEvent(this, "dbg", "TIP varLDAPPortNumber = "+
                                        context.getServices().getISDatabase().getVariableValue("varLDAPPortNumber"));
         context.getServices().logEvent(this, "dbg", "TIP varLDAPBindDN = "+
                                        context.getServices().getISDatabase().getVariableValue("varLDAPBindDN"));
         String pwd = context.getServices().getISDatabase().getVariableValue("varLDAPBindPW");
         // Only whether the bind password is present is logged, never its value.
         context.getServices().logEvent(this, "dbg", "TIP varLDAPBindPW = "+(pwd!=null ? "XXXXXX" : "null"));
         context.getServices().logEvent(this, "dbg", "TIP varLDAPUserDN = "+
                                        context.getServices().getISDatabase().getVariableValue("varLDAPUserDN"));
         context.getServices().logEvent(this, "dbg", "TIP varLDAPUserAttribute = "+
                                        context.getServices().getISDatabase().getVariableValue("varLDAPUserAttribute"));
         context.getServices().logEvent(this, "dbg", "TIP varLDAPGroupDN = "+
                                        context.getServices().getISDatabase().getVariableValue("varLDAPGroupDN"));
         context.getServices().logEvent(this, "dbg", "TIP varLDAPGroupAttribute = "+
                                        context.getServices().getISDatabase().getVariableValue("varLDAPGroupAttribute"));
      } 
      catch(Exception e) 
      {
         // Failures are logged but not reported to the user; validation later relies on whatever
         // LDAP variables were already set.
         context.getServices().logEvent(this, "err", e);
      }  
   }


   /**
    * This function validates the user input.
    */
   private boolean validateUserInput(ISDialogQueryContext context)
   {
      context.getServices().logEvent(this, "dbg", 
                                     "Inside PanelLDAPTPCAdminInfo::validateLDAPUserInput()...");
      // The three field checks run first and each stops at its first failure with sErrMsg set, so
      // the server is contacted only when all three fields are filled in.
      boolean bValid = false;  

      bValid = validateLDAPTPCAdminUser(context);  
      if (!bValid) {
          return bValid;
      }

      bValid = validateLDAPTPCAdminPW(context);
      if (!bValid) {
          return bValid;
      }
     
      bValid = validateLDAPTPCAdminGroup(context);
      if (!bValid) {
          return bValid;
      }

      // The server check uses the static fields just filled by the three checks above, so it must
      // come after them.
      bValid = validateWithLDAPServer(context);
      if (!bValid) {
          return bValid;
      }  

      //	Setting the variables to set the field in TIP file to grant permission 
      //	to ldap tpc administrators user access right
      try 
      {   
          // After a successful check, these flag that the TPC superuser group should be updated
          // with the group text as entered; the static flag in TPCSuiteInstallData carries the
          // same setting to other code.
          context.getServices().getISDatabase().setVariableValue("varUpdateTPCSUGrp", "true");  
          context.getServices().getISDatabase().setVariableValue("varTPCSUGrp", sLDAPTPCAdminGroup);
          TPCSuiteInstallData.bUpdateTPCSUGrp = true;
      }
      catch(Exception e)
      {
          // A failure here is only logged, and the method still reports success because the server
          // check has already passed.
          context.getServices().logEvent(this, "err", e);
      }
      return true;
   }


   /**
    * This function validates the LDAP TPC Admin user.
    */
   private boolean validateLDAPTPCAdminUser(ISDialogQueryContext context)
   {
      context.getServices().logEvent(this, "dbg", 
                                     "Inside PanelLDAPTPCAdminInfo::validateLDAPTPCAdminUser()...");
      boolean bValid = false;
      // The static field keeps the text as typed, while the installer variable receives the
      // trimmed form.
      sLDAPTPCAdminUser = txtLDAPTPCAdminUser.getText();
    
      //	Assign the LDAP Admin user ID to a variable
      try
      {
         context.getServices().getISDatabase().setVariableValue("varLDAPTPCAdminUser", sLDAPTPCAdminUser.trim());
         context.getServices().logEvent(this, "dbg", "Current varLDAPTPCAdminUser = "+
                                        context.getServices().getISDatabase().getVariableValue("varLDAPTPCAdminUser")); 
      }
      catch(Exception e)
      {
         context.getServices().logEvent(this, "err", e);
         // A database failure rejects the input without setting a new sErrMsg.
         return bValid;
      }
    
      // An entry that is only whitespace is rejected with the localized SpecifyError message,
      // which has the user ID label as its parameter.
      if(StringUtils.isWhitespace(sLDAPTPCAdminUser))
      {
         sMsgParm=LocalizedStringResolver.resolve(
	              "com.ibm.tpc.install.resources.TPCInstallResources", "LDAPTPCAdminUserLabel");
         sErrMsg=LocalizedStringResolver.resolve(
	              "com.ibm.tpc.install.resources.TPCInstallResources", "SpecifyError",
                      new String[]{sMsgParm});
         return bValid;
      } 
      return true;
   }


   /**
    * This function validates LDAP Admin user password value.
    */
   private boolean validateLDAPTPCAdminPW(ISDialogQueryContext context)
   {
      context.getServices().logEvent(this, "dbg", 
                                     "Inside PanelLDAPTPCAdminInfo::validateLDAPTPCAdminPW()...");
      boolean bValid = false;
      // Same pattern as the user check: the typed text goes to the static field and the trimmed
      // text to varLDAPTPCAdminPW.
      sLDAPTPCAdminPW = pwdLDAPTPCAdminPW.getText();

      //	Assign the LDAP Admin user password to a variable
      try
      {
         context.getServices().getISDatabase().setVariableValue("varLDAPTPCAdminPW", sLDAPTPCAdminPW.trim());
         // The password is never written to the log; only a fixed mask is.
         context.getServices().logEvent(this, "dbg", "Current varLDAPTPCAdminPW = xxxxx");
      }
      catch(Exception e)
      {
         context.getServices().logEvent(this, "err", e);
         return bValid;
      }
    
      // A whitespace-only password is rejected with SpecifyError, using the password label as its
      // parameter.
      if(StringUtils.isWhitespace(sLDAPTPCAdminPW))
      {
         sMsgParm=LocalizedStringResolver.resolve(
        		    "com.ibm.tpc.install.resources.TPCInstallResources", "LDAPTPCAdminPWLabel");
         sErrMsg=LocalizedStringResolver.resolve(
                   "com.ibm.tpc.install.resources.TPCInstallResources", "SpecifyError",
                   new String[]{sMsgParm});
         return bValid;
      } 
      return true;
   }


   /**
    * Validate the LDAP TPC Admin group name
    */
   private boolean validateLDAPTPCAdminGroup(ISDialogQueryContext context)
   {
      context.getServices().logEvent(this, "dbg", 
                                     "Inside PanelLDAPTPCAdminInfo::validateLDAPTPCAdminGroup()...");
      boolean bValid = false;
      // Same pattern as the user check, for the group name and varLDAPTPCAdminGroup.
      sLDAPTPCAdminGroup = txtLDAPTPCAdminGroup.getText();

      try
      {
         context.getServices().getISDatabase().setVariableValue("varLDAPTPCAdminGroup", sLDAPTPCAdminGroup.trim());
         context.getServices().logEvent(this, "dbg", "Current varLDAPTPCAdminGroup = "+
                                        context.getServices().getISDatabase().getVariableValue("varLDAPTPCAdminGroup"));
      }
      catch(Exception e)
      {
         context.getServices().logEvent(this, "err", e);
         return bValid;
      }
    
      // A whitespace-only group name is rejected with SpecifyError, using the group label as its
      // parameter.
      if(StringUtils.isWhitespace(sLDAPTPCAdminGroup))
      {
         sMsgParm=LocalizedStringResolver.resolve(
		            "com.ibm.tpc.install.resources.TPCInstallResources", "LDAPTPCAdminGroupLabel");
         sErrMsg=LocalizedStringResolver.resolve(
                   "com.ibm.tpc.install.resources.TPCInstallResources", "SpecifyError",
                   new String[]{sMsgParm});
         return bValid;
      } 
      return true;
   }


   /**
    * This function validates the user input LDAP Admin user and group with LDAP server.
    */
   private boolean validateWithLDAPServer(ISContext context) {
      context.getServices().logEvent(this, "dbg", 
                                     "Inside PanelLDAPTPCAdminInfo::validateWithLDAPServer()...");

      // bValid gates each stage in turn: connect, find the user, bind as the user, find the group,
      // check membership. Each stage runs only if the one before left it true, and resets it to
      // false first so an exception leaves it false.
      boolean bValid = false;
      LDAPUtil ldapUtil = null;
      String sLDAPServerName = null;
      String sLDAPPortNumber = null;
      int iLDAPPort = 0;
      String sLDAPBindDN = null;
      String sLDAPBindPW = null;
      String sLDAPUserDN = null;
      String sLDAPUserAttribute = null;
      String sLDAPGroupDN = null;
      String sLDAPGroupAttribute = null;

      try
      {
         //	Retrieve LDAP info from install DB
         sLDAPServerName = context.getServices().getISDatabase().getVariableValue("varLDAPServerName");
         sLDAPPortNumber = context.getServices().getISDatabase().getVariableValue("varLDAPPortNumber");
         // A port that is not numeric makes parseInt throw; the general catch below logs it and
         // bValid stays false, so no later stage runs.
         iLDAPPort = Integer.parseInt(sLDAPPortNumber);
         sLDAPBindDN = context.getServices().getISDatabase().getVariableValue("varLDAPBindDN");
         sLDAPBindPW = context.getServices().getISDatabase().getVariableValue("varLDAPBindPW");
         sLDAPUserDN = context.getServices().getISDatabase().getVariableValue("varLDAPUserDN");
         sLDAPUserAttribute = context.getServices().getISDatabase().getVariableValue("varLDAPUserAttribute");
         sLDAPGroupDN = context.getServices().getISDatabase().getVariableValue("varLDAPGroupDN");
         sLDAPGroupAttribute = context.getServices().getISDatabase().getVariableValue("varLDAPGroupAttribute");

         //	If no username is given, set it to null
         if ("".equals(sLDAPBindDN)) 
         {
            sLDAPBindDN = null;
         }

         //	If no password is given, set it to null
         if ("".equals(sLDAPBindPW)) 
         {
            sLDAPBindPW = null;
         }

         //	Attempt to connect to the LDAP server.
         ldapUtil = new LDAPUtil(sLDAPServerName, iLDAPPort, sLDAPBindDN, sLDAPBindPW);
         bValid = true; 
      } catch(CommunicationException ce) {
         sErrMsg = LocalizedStringResolver.resolve(
                   "com.ibm.tpc.install.resources.TPCInstallResources",
                   "LDAPIpPortError", new String[]{sLDAPServerName, sLDAPPortNumber});
      } catch(AuthenticationException ae) {
         sErrMsg = LocalizedStringResolver.resolve(
                   "com.ibm.tpc.install.resources.TPCInstallResources",
                   "LDAPBindError", new String[]{});
      }catch (Exception e) {
         // Log any other failure
         context.getServices().logEvent(this, "err", e);
      }

      //	Retrieve the user's DN.
      String userDN = null;
      // The user is searched under the user DN by the user attribute. A name that is not found,
      // malformed or ambiguous sets an error message, and only a successful search gives the
      // user's DN.
      if (bValid) {
         bValid = false;
         try {
            bValid = ldapUtil.validateUserGroupInfo(sLDAPUserDN, sLDAPUserAttribute,
						                            sLDAPTPCAdminUser);
            if (!bValid) {
               sErrMsg = LocalizedStringResolver.resolve(
                         "com.ibm.tpc.install.resources.TPCInstallResources",
                         "LDAPTPCAdminUserSearchError", new String[]{sLDAPTPCAdminUser, sLDAPUserDN});
            } else {
               // Retrieve the user's DN
               String[] matches = ldapUtil.searchDN(sLDAPUserDN, sLDAPUserAttribute,
                                                    sLDAPTPCAdminUser);
               // The first matching DN is taken as the user's entry.
               userDN = matches[0];
            }
         } catch (NameNotFoundException ne) {
            sErrMsg = LocalizedStringResolver.resolve(
                      "com.ibm.tpc.install.resources.TPCInstallResources",
                      "LDAPDNSearchError", new String[]{sLDAPUserDN});

         } catch (InvalidNameException ie) {
            sErrMsg = LocalizedStringResolver.resolve(
                      "com.ibm.tpc.install.resources.TPCInstallResources",
                      "LDAPDNSyntaxError", new String[]{sLDAPUserDN});

         } catch (InvalidAttributeIdentifierException ie) {
            sErrMsg = LocalizedStringResolver.resolve(
                      "com.ibm.tpc.install.resources.TPCInstallResources",
                      "LDAPDNAttributeError", new String[]{sLDAPUserDN});
         } catch (MultipleMatchesFoundException mme) {
            sErrMsg = LocalizedStringResolver.resolve(
                      "com.ibm.tpc.install.resources.TPCInstallResources",
                      "LDAPMultipleMatchingUsersFoundError",
                      new String[]{mme.getMessage(), sLDAPUserDN,
                                   sLDAPTPCAdminUser});
         }
      }

      //	Bind the user to the LDAP server
      if (bValid && userDN != null) { 
         // Binds as the user's own DN with the entered password. The DN was just found, so an
         // authentication failure here means the password was rejected. For a wrong password,
         // bValid ends false and the group and membership stages are skipped.
         bValid = false; 
         try { 
            bValid = ldapUtil.validateUserPassword(userDN,
                                    sLDAPTPCAdminPW);
         } catch(CommunicationException ce) {
            sErrMsg = LocalizedStringResolver.resolve(
                      "com.ibm.tpc.install.resources.TPCInstallResources",
                      "LDAPIpPortError", new String[]{sLDAPServerName, sLDAPPortNumber});
         } catch(AuthenticationException ae) {
            // The user was found, so the password was rejected
            sErrMsg = LocalizedStringResolver.resolve(
                      "com.ibm.tpc.install.resources.TPCInstallResources",
                      "LDAPTPCAdminUserPWError",new String[]{sLDAPTPCAdminUser});
         } catch (Exception e) {
            // Log any other failure
            context.getServices().logEvent(this, "err", e);
         }
      }

      // The group lookup mirrors the user lookup but uses the group DN and attribute; it runs only
      // if the password bind succeeded.
      String groupDN = null;
      if (bValid) {
         bValid = false;
         try {
            bValid = ldapUtil.validateUserGroupInfo(sLDAPGroupDN, sLDAPGroupAttribute,
						                            sLDAPTPCAdminGroup);
            if (!bValid) {
               sErrMsg = LocalizedStringResolver.resolve(
                         "com.ibm.tpc.install.resources.TPCInstallResources",
                         "LDAPTPCAdminGroupSearchError", new String[]{sLDAPTPCAdminGroup, sLDAPGroupDN});

            } else {
               // Retrieve the group's DN.
               String[] matches = ldapUtil.searchDN(sLDAPGroupDN, sLDAPGroupAttribute,
                                                    sLDAPTPCAdminGroup);
               // The first matching DN is taken as the group's entry.
               groupDN = matches[0];
            }
         } catch (NameNotFoundException ne) {
            sErrMsg = LocalizedStringResolver.resolve(
                      "com.ibm.tpc.install.resources.TPCInstallResources",
                      "LDAPDNSearchError", new String[]{sLDAPGroupDN});

         } catch (InvalidNameException ie) {
            sErrMsg = LocalizedStringResolver.resolve(
                      "com.ibm.tpc.install.resources.TPCInstallResources",
                      "LDAPDNSyntaxError", new String[]{sLDAPGroupDN});

         } catch (InvalidAttributeIdentifierException ie) {
            sErrMsg = LocalizedStringResolver.resolve(
                      "com.ibm.tpc.install.resources.TPCInstallResources",
                      "LDAPDNAttributeError", new String[]{sLDAPGroupDN});
         } catch (MultipleMatchesFoundException mme) {
            sErrMsg = LocalizedStringResolver.resolve(
                      "com.ibm.tpc.install.resources.TPCInstallResources",
                      "LDAPMultipleMatchingGroupsFoundError",
                      new String[]{mme.getMessage(), sLDAPGroupDN,
                                   sLDAPTPCAdminGroup});
         }
      }

      //	Check to see if the user and group validate.
      if (bValid && userDN != null && groupDN != null) 
      {
         // Checks that the found user DN is a member of the found group, passing the user
         // attribute; a false result reports the user and group names together.
         bValid = false;
         try 
         {
            bValid = ldapUtil.isUserInGroup(groupDN, userDN,
                                            sLDAPUserAttribute);
            if (!bValid) 
            {
               sErrMsg = LocalizedStringResolver.resolve(
                         "com.ibm.tpc.install.resources.TPCInstallResources",
                         "LDAPTPCAdminUserGroupError", 
                         new String[]{sLDAPTPCAdminUser, sLDAPTPCAdminGroup});
            } 
            else 
            {
               //	get and save the group member attribute to be used later
               bValid = false;
               // bValid was reset before this call, so a failure to read or save the group member
               // attribute makes the whole check fail even though membership was confirmed.
               String groupMemberAttribute = ldapUtil.getGroupMemberAttribute(groupDN);
               context.getServices().getISDatabase().setVariableValue("varLDAPGroupMemberAttribute", 
                                                                           groupMemberAttribute);
               context.getServices().logEvent(this, "dbg", "Current varLDAPGroupMemberAttribute = "+
                                        context.getServices().getISDatabase().getVariableValue("varLDAPGroupMemberAttribute"));
               bValid = true;
            }
         } 
         catch (NameNotFoundException ne) 
         {
            sErrMsg = LocalizedStringResolver.resolve(
                      "com.ibm.tpc.install.resources.TPCInstallResources",
                      "LDAPDNSearchError", new String[]{sLDAPGroupDN});

         } 
         catch (InvalidNameException ie) 
         {
            sErrMsg = LocalizedStringResolver.resolve(
                      "com.ibm.tpc.install.resources.TPCInstallResources",
                      "LDAPDNSyntaxError", new String[]{sLDAPGroupDN});

         } 
         catch (InvalidAttributeIdentifierException ie) 
         {
            sErrMsg = LocalizedStringResolver.resolve(
                      "com.ibm.tpc.install.resources.TPCInstallResources",
                      "LDAPDNAttributeError", new String[]{sLDAPGroupDN});
         } 
         catch (Exception e) 
         {
            // Log any other failure
            context.getServices().logEvent(this, "err", e);
         }
      }

      // Release LDAP connection resources
      if (ldapUtil != null) 
      {
         // ldapUtil stays null only when the initial connect threw, so a connection that was
         // opened is closed on every path through the stages.
         ldapUtil.disconnect();
      }
 
      // True only when every stage passed, in which case varLDAPGroupMemberAttribute has also been
      // saved.
      return bValid;
   }


   /**
    * This exit query is executed to let user go to next panel or continue
    * on the current panel with user selection.
    */
   public void queryExitdlgLDAPTPCAdminInfo(ISDialogQueryContext context) 
   {
      context.getServices().logEvent(this, "dbg", 
                                     "Inside PanelLDAPTPCAdminInfo::queryExitdlgLDAPTPCAdminInfo()...");

      // Runs the field checks and the server checks; on failure sErrMsg holds the message from the
      // stage that failed.
      boolean bValid = validateUserInput(context);

      try {
      if(!bValid)
      {
         context.getServices().logEvent(this, "dbg", "sErrMsg = " + sErrMsg);
         // Shows the error dialog, then sets the return value to false, which keeps the user on
         // this panel to correct the input.
         SwingMessage.showErrorMsg(context.getWizard(), sErrTitle, sErrMsg);
         context.getServices().getISDatabase().setVariableValue("RETURN_VAL", "false");
         context.setReturnValue(false); 
         return;
      } else {
      // On success only this flag is set and the return value is left alone, so the wizard moves
      // on.
      context.getServices().getISDatabase().setVariableValue("varTIPLDAPSelect", "true");
      }
      } catch(ServiceException e)	{ 			
			context.getServices().logEvent(this, "err", e);		
		}catch(ISDatabaseException dbe)		{ 			
			context.getServices().logEvent(this, "err", dbe);			
   		}
   
   }
   
   /**
    * Delete the old LDAP properties and configurations files
    *
    */
   private void removeLDAPfiles(ISQueryContext context)
   {
      // Deletes ldap.properties and ldap.conf from the TIP properties directory, taking the
      // install location from the variable that matches the operating system.
      context.getServices().logEvent(this, "dbg",  "Inside PanelLDAPTPCAdminInfo::removeLDAPfiles()...");
      try
      {
         String tipLoc  =  "";
         // 11 is the Windows OS type
         if (TPCUtility.getOSType() == TPCUtility.WINDOWS) {
        	 tipLoc = context.getServices().getISDatabase().getVariableValue("varTIPInstallLocWin").trim();
         }
         else
         {
            tipLoc = context.getServices().getISDatabase().getVariableValue("varTIPInstallLoc").trim();
         }

         // An empty location returns before any path is built, so nothing is deleted.
         if (tipLoc == null || tipLoc.equals("")) 
      	{
   		 	context.getServices().logEvent(this, "dbg", "PanelLDAPTPCAdminInfo::can not find ldap.properties file to remove it");
   		 	return;
      	}
      	tipLoc = context.getServices().resolveString(tipLoc);
		String configFile = tipLoc + File.separator + "properties" + 
                        	  File.separator + "ldap.conf";
        String propFile = tipLoc + File.separator + "properties" + 
                          File.separator + "ldap.properties";
        File prop = new File(propFile);
        File conf = new File(configFile);
		// Each file is deleted only if it exists; the result of delete is not checked, so a file
		// that cannot be removed is left in place without a message.
		if (prop.exists()) 
		{	
			prop.delete();
		}
		if (conf.exists()) 
		{	
			conf.delete();
		}
	  }catch(ServiceException se)   {
		context.getServices().logEvent(this, "err", se);  		
   	  }catch (SecurityException e)  {
   		context.getServices().logEvent(this, "err", e);                        
      }
	}







   /**
    * This entry query is executed on upgrade to load the saved LDAP values and
    * skip this panel if they validate against the LDAP server
    */
   public void queryEnterdlgLDAPTPCAdminInfo(ISQueryContext context)
   {
      context.getServices().logEvent(this, "dbg", 
                                     "Inside PanelLDAPTPCAdminInfo::queryEnterdlgLDAPTPCAdminInfo()...");		

      try {
    	 context.getServices().getISDatabase().getVariableValue("varUseLocalTIP");  
         String sUpgradeDevSrv = context.getServices().getISDatabase().getVariableValue("varUpgradeDeviceServer");  
         String[] savedTIPValues = new String[3];
         // A non-null result marks a TIP upgrade; together with a device server upgrade, it
         // selects the path that restores saved values.
         savedTIPValues = TPCUtility.isTIPUpgrade(context.getServices().getISDatabase());
         // if upgrading device server and TIP is being upgraded, get and store TIP LDAP configuration info
         if ((savedTIPValues != null) && sUpgradeDevSrv.equals("true")) {
     	   // The order matters: getTIPLDAPConfig runs first, then the saved admin values are
     	   // loaded, then ldap.properties is read, and only afterwards are the old LDAP files
     	   // deleted, because removeLDAPfiles removes the file that getTIPLDAPInfo reads.
     	   context.getServices().logEvent(this, "dbg", "Inside PanelLDAPTPCAdminInfo::upgrading LDAP...");
    	   
    	   //get and store TIP LDAP configuration info
     	   context.getServices().logEvent(this, "dbg", "Inside PanelLDAPTPCAdminInfo::call TPCUtility.getTIPLDAPConfig...");
     	   TPCUtility.getTIPLDAPConfig(context);
     	   
     	   //get LDAP upgrade variables to validate
     	   context.getServices().logEvent(this, "dbg", "Inside PanelLDAPTPCAdminInfo::call getLDAPUpgradeInfo...");
     	   getLDAPUpgradeInfo(context);
     	   
     	   //get other LDAP data for displaying fields
    	   getTIPLDAPInfo(context);
    	   
    	   //fill in the panel fields
    	   if (txtLDAPTPCAdminUser != null) {
	            // The controls may still be null if the panel has not been built yet; in that case
	            // the fields are filled later from the variables instead.
	            txtLDAPTPCAdminUser.setText(context.getServices().
	      	                              getISDatabase().getVariableValue("varLDAPTPCAdminUser"));	       	                      
    	   }
    	   if (pwdLDAPTPCAdminPW != null) {
               pwdLDAPTPCAdminPW.setText(context.getServices().
      	                                       getISDatabase().getVariableValue("varLDAPTPCAdminPW"));
    	   }
    	   if (txtLDAPTPCAdminGroup != null) { 
               txtLDAPTPCAdminGroup.setText(context.getServices().
      	                            getISDatabase().getVariableValue("varLDAPTPCAdminGroup"));   	                   
    	   }
     	   //remove extra property file
     	   removeLDAPfiles(context);
     	 // Marks this instance as upgrading, so the validation below runs.
     	 bUpgrade = true;
         }
         
         //validate LDAP values
         if (bUpgrade) {
     	   // Validates the restored values. On failure the panel is shown with the fields already
     	   // filled in, so the user can correct them.
     	   context.getServices().logEvent(this, "dbg", "Inside PanelLDAPTPCAdminInfo:: this is upgrade - validate LDAP()...");
      	   boolean bValid = validateWithLDAPServer(context);
           if (!bValid) {
         	  context.getServices().logEvent(this, "dbg", "Inside PanelLDAPTPCAdminInfo:: LDAP not validated..");
           }
           else
      	   {
               try
               {
                  context.getServices().getISDatabase().setVariableValue("varTIPLDAPSelect", "true");
                  //don't need to display panel
                  context.getServices().logEvent(this, "dbg", "Inside PanelLDAPTPCAdminInfo::validated - hide this panel...");
                  // For this entry query, a false return value skips the panel, because the
                  // restored values have already passed the server check.
                  context.getServices().getISDatabase().setVariableValue("RETURN_VAL", "false");
                  context.setReturnValue(false);

               }catch(ISDatabaseException dbe) {
                 context.getServices().logEvent(this, "err", dbe);
                }
    	   }
         }
      } catch(ServiceException e) {
          // Database access failures on this path are logged, and the panel is shown as normal.
          context.getServices().logEvent(this, "err", e);
      }
   }

}
