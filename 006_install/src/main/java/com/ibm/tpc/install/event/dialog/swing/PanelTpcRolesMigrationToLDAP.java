/*
 * Runs an installer wizard panel that moves storage-management role-to-group mappings onto LDAP
 * groups. The enter query reads database settings from installer variables, sets up a database
 * connection through the shared utility, records the current authentication type and sets the
 * panel's return value. The UI initializer builds an LDAP client from the wizard's LDAP variables,
 * fills labels with each role's current group from the database, and pre-fills the superuser
 * field. The exit query checks each non-empty new group against LDAP and, only when every one
 * passes, writes the groups and update flags to installer variables and to static install-data
 * flags. Static fields carry state between these steps, so the initializer must run before the
 * exit query.
 */
package com.ibm.tpc.install.event.dialog.swing;

import com.ibm.tpc.install.TPCSuiteInstallData;
import com.ibm.tpc.install.util.LDAPUtil;
import com.ibm.tpc.install.util.MultipleMatchesFoundException;
import com.installshield.database.ISDatabaseException;
import com.installshield.event.ISQueryContext;
import com.installshield.event.ui.ISControlContext;
import com.installshield.event.ui.ISDialogContext;
import com.installshield.event.ui.ISDialogQueryContext;
import com.installshield.ui.controls.ISFlowLabel;
import com.installshield.ui.controls.ISTextField;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.service.ServiceException;
import com.syrerio.itsrm.install.SilentInstallException;
import com.syrerio.itsrm.install.TPCUtility;
import com.syrerio.sanmgmt.middleware.data.TPCRoleChecker;

import java.util.Hashtable;

import javax.naming.InvalidNameException;
import javax.naming.NameNotFoundException;
import javax.naming.directory.InvalidAttributeIdentifierException;


/**
 * The wizard calls the handlers as instance methods, but most state is static so the static
 * validation and save helpers can reach the controls, the LDAP client and the dialog context.
 */
public class PanelTpcRolesMigrationToLDAP {


    /**
     * Set by the initializer and used afterwards by the static validator to log, read installer
     * variables and open dialogs.
     */
    private static ISDialogContext staticContext;
    // Labels showing the current group of each role
    private static ISFlowLabel currentTpcSuperuserGroupControl;
    private static ISFlowLabel currentTpcAdministratorGroupControl;
    private static ISFlowLabel currentTapeOperatorGroupControl;
    private static ISFlowLabel currentTapeAdministratorGroupControl;
    private static ISFlowLabel currentFabricOperatorGroupControl;
    private static ISFlowLabel currentFabricAdministratorGroupControl;
    private static ISFlowLabel currentDataOperatorGroupControl;
    private static ISFlowLabel currentDataAdministratorGroupControl;
    private static ISFlowLabel currentDiskOperatorGroupControl;
    private static ISFlowLabel currentDiskAdministratorGroupControl;
    /**
     * Editable fields holding the new LDAP group for each role; they are read and validated in the
     * exit query.
     */
    private static ISTextField newTpcSuperuserGroupControl;
    private static ISTextField newTpcAdministratorGroupControl;
    private static ISTextField newTapeOperatorGroupControl;
    private static ISTextField newTapeAdministratorGroupControl;
    private static ISTextField newFabricOperatorGroupControl;
    private static ISTextField newFabricAdministratorGroupControl;
    private static ISTextField newDataOperatorGroupControl;
    private static ISTextField newDataAdministratorGroupControl;
    private static ISTextField newDiskOperatorGroupControl;
    private static ISTextField newDiskAdministratorGroupControl;

    /**
     * One instance for the class, so setDBConnection in the enter query and getSecRoles in the
     * initializer act on the same object.
     */
    private static TPCUtility tpcUtility = new TPCUtility();
    /**
     * Built in the initializer; when it is null, every non-empty group fails validation.
     */
    private static LDAPUtil ldapUtil;
    private static boolean ldapGroupIsValid;
    /**
     * Database type code passed unchanged to setDBConnection and checkDBConnection; it is never
     * reassigned in this class.
     */
    private static byte aDbType = 0;
    private static String aDriverName;

    private static String aHost;
    private static String aDbPort;
    private static String aDatabase;
    private static String aSchema;
    private static String aDbUser;
    private static String aDbPassword;
    /**
     * Result of checkDBConnection; it is only logged and shown in the test dialog, and the lookups
     * continue whatever its value.
     */
    private static boolean dbConnectionIsGood;
    /**
     * Compared case-insensitively with "true" to decide whether this is a device-server upgrade.
     */
    private static String upgradeDeviceServer;
    /**
     * Trimmed authentication type read from the server configuration, or null when the lookup did
     * not succeed.
     */
    private static String currentAuthenticationType;
    /**
     * Instance fields filled only by the initializer and used there to build the LDAP client and
     * pre-fill the superuser field.
     */
    private String ldapBindDN;
    private String ldapBindPW;
    private String ldapServerName;
    private String ldapServerPort;
    private String ldapTPCAdminGroup ;
    /**
     * Static because the static validator reads them; they keep their values across panel
     * instances.
     */
    private static String ldapGroupAttribute;
    private static String ldapBaseDN ;
    /**
     * Re-read from the installer variable on every group validation, so the value in this field
     * may change after initialization.
     */
    private static String ldapGroupDN ;
    /**
     * Each row holds a role name at index 0 and its group at index 1.
     */
    private String[][] currentSecurityRoles;

    /**********************************************************/
    /* Functions called from the Install panel                */
    /**********************************************************/

    public void initializeUiForTpcRolesMigrationToLDAP(ISDialogContext context) {

        context.getServices().logEvent(this, "dbg", "Inside PanelTpcRolesMigrationToLDAP::initializeUiForTpcRolesMigrationToLDAP()...");
        // Saved first so the static helpers can use the context after this method returns.
        staticContext = context;

        /* LDAP parameters */
        try {
            // Variables are read in order; if one read throws, it and the ones after it keep their
            // previous values (null on a fresh instance for the instance fields) and the error is
            // only logged.
            ldapBindDN        	=	context.getServices().getISDatabase().getVariableValue("varLDAPBindDN");
            ldapBindPW         	=	context.getServices().getISDatabase().getVariableValue("varLDAPBindPW");
            ldapServerName    	= 	context.getServices().getISDatabase().getVariableValue("varLDAPServerName");
            ldapServerPort 		= 	context.getServices().getISDatabase().getVariableValue("varLDAPPortNumber");
            ldapTPCAdminGroup   = 	context.getServices().getISDatabase().getVariableValue("varLDAPTPCAdminGroup");
            ldapGroupAttribute  = 	context.getServices().getISDatabase().getVariableValue("varLDAPGroupAttribute");
            ldapGroupDN	   		= 	context.getServices().getISDatabase().getVariableValue("varLDAPGroupDN");
        } catch (ServiceException se) {
            context.getServices().logEvent(null, "err", se);
        }

        // A missing or non-numeric port leaves 0, because parseInt throws NumberFormatException
        // for null as well; the 0 is still passed to LDAPUtil.
        int ldapPortNumber = 0;
        try {
         	ldapPortNumber 	= Integer.parseInt(ldapServerPort);
        } catch (NumberFormatException nfe ) {
            context.getServices().logEvent(null, "err", nfe);
        }

        // If construction throws, ldapUtil keeps whatever it held before, which is null if it was
        // never set.
        try {
        	ldapUtil =     new LDAPUtil(ldapServerName, ldapPortNumber , ldapBindDN, ldapBindPW);
        } catch (Exception e) {
            context.getServices().logEvent(null, "err", e);
        }

        // Labels are looked up by their panel control names; each one is enabled and filled later
        // only when its role has a current group.
        currentTpcSuperuserGroupControl     		= context.getISPanel().getFlowLabelControl("currentSuperuser");
        currentTpcAdministratorGroupControl 	= context.getISPanel().getFlowLabelControl("currentTpcAdmin");
        currentTapeOperatorGroupControl         = context.getISPanel().getFlowLabelControl("currentTapeOperator");
        currentTapeAdministratorGroupControl    = context.getISPanel().getFlowLabelControl("currentTapeAdmin");
        currentFabricOperatorGroupControl       = context.getISPanel().getFlowLabelControl("currentFabricOperator");
        currentFabricAdministratorGroupControl  = context.getISPanel().getFlowLabelControl("currentFabricAdmin");
        currentDataOperatorGroupControl         = context.getISPanel().getFlowLabelControl("currentDataOperator");
        currentDataAdministratorGroupControl    = context.getISPanel().getFlowLabelControl("currentDataAdmin");
        currentDiskOperatorGroupControl         = context.getISPanel().getFlowLabelControl("currentDiskOperator");
        currentDiskAdministratorGroupControl    = context.getISPanel().getFlowLabelControl("currentDiskAdmin");

        // The superuser field cannot be edited; its text is set below from the wizard's admin
        // group, yet it is still validated and saved like the other fields.
        newTpcSuperuserGroupControl     		= context.getISPanel().getTextField("newSuperUserGroup");
        newTpcSuperuserGroupControl.setEnabled(false);

        newTpcAdministratorGroupControl 	= context.getISPanel().getTextField("newTpcAdminGroup");
        newTpcAdministratorGroupControl.setEnabled(true);

        newTapeOperatorGroupControl         = context.getISPanel().getTextField("newTapeOperatorGroup");
        newTapeOperatorGroupControl.setEnabled(true);

        newTapeAdministratorGroupControl    = context.getISPanel().getTextField("newTapeAdminGroup");
        newTapeAdministratorGroupControl.setEnabled(true);

        newFabricOperatorGroupControl       = context.getISPanel().getTextField("newFabricOperatorGroup");
        newFabricOperatorGroupControl.setEnabled(true);

        newFabricAdministratorGroupControl  = context.getISPanel().getTextField("newFabricAdminGroup");
        newFabricAdministratorGroupControl.setEnabled(true);

        newDataOperatorGroupControl         = context.getISPanel().getTextField("newDataOperatorGroup");
        newDataOperatorGroupControl.setEnabled(true);

        newDataAdministratorGroupControl    = context.getISPanel().getTextField("newDataAdminGroup");
        newDataAdministratorGroupControl.setEnabled(true);

        newDiskOperatorGroupControl         = context.getISPanel().getTextField("newDiskOperatorGroup");
        newDiskOperatorGroupControl.setEnabled(true);

        newDiskAdministratorGroupControl    = context.getISPanel().getTextField("newDiskAdminGroup");
        newDiskAdministratorGroupControl.setEnabled(true);

        // populate current fields from db
        String tempString = null;
        try {
                     	// If this throws, currentSecurityRoles keeps its earlier value, null on a
                     	// new instance, which the null check below allows for.
                     	currentSecurityRoles = tpcUtility.getSecRoles();
				tempString = currentSecurityRoles.toString();
            			context.getServices().logEvent(this, "dbg", "**LDAP** Current Security Roles from DB: " + tempString);
              } catch (SilentInstallException sie) {
						context.getServices().logEvent(null, "err", sie);
             }

        // Maps each role name to its group, both trimmed.
        Hashtable rolesmapping = new Hashtable();

        if (currentSecurityRoles != null) {
        for (int i=0; i<currentSecurityRoles.length; i++) {
              // Rows with a blank role or group are skipped, which also keeps nulls out of the
              // Hashtable, since it rejects them. Example: {" R ", " g "} is stored as "R" to "g",
              // and {"R", "  "} is dropped. A later row with the same role name overwrites an
              // earlier one.
              if ( (currentSecurityRoles[i][0] != null) && (currentSecurityRoles[i][0].trim().length() > 0) &&
                   (currentSecurityRoles[i][1] != null) && (currentSecurityRoles[i][1].trim().length() > 0) )  {
                rolesmapping.put(currentSecurityRoles[i][0].trim(), currentSecurityRoles[i][1].trim());
            }
       }
        }

        /** Always make the TPC Superuser the same as the LDAP TPC Admin Group from the Wizard */
        newTpcSuperuserGroupControl.setText(ldapTPCAdminGroup);

        // A role that is missing or blank in the map leaves its label untouched, neither enabled
        // nor filled; the same test repeats for each of the ten roles below.
        tempString = (String)rolesmapping.get(TPCRoleChecker.TPC_SUPERUSER);
        if ( (tempString != null) && (tempString.trim().length() > 0) ) {
              currentTpcSuperuserGroupControl.setEnabled(true);
              currentTpcSuperuserGroupControl.setText(tempString);
        }

        tempString = (String)rolesmapping.get(TPCRoleChecker.TPC_ADMINISTRATOR);
        if ( (tempString != null) && (tempString.trim().length() > 0) ) {
              currentTpcAdministratorGroupControl.setEnabled(true);
              currentTpcAdministratorGroupControl.setText(tempString);
        }

        tempString = (String)rolesmapping.get(TPCRoleChecker.DATA_ADMINISTRATOR);
        if ( (tempString != null) && (tempString.trim().length() > 0) ) {
               currentDataAdministratorGroupControl.setEnabled(true);
               currentDataAdministratorGroupControl.setText(tempString);
        }

        tempString = (String)rolesmapping.get(TPCRoleChecker.DATA_OPERATOR);
        if ( (tempString != null) && (tempString.trim().length() > 0) ) {
               currentDataOperatorGroupControl.setEnabled(true);
               currentDataOperatorGroupControl.setText(tempString);
        }

        tempString = (String)rolesmapping.get(TPCRoleChecker.DISK_ADMINISTRATOR);
        if ( (tempString != null) && (tempString.trim().length() > 0) ) {
               currentDiskAdministratorGroupControl.setEnabled(true);
               currentDiskAdministratorGroupControl.setText(tempString);
        }

        tempString = (String)rolesmapping.get(TPCRoleChecker.DISK_OPERATOR);
        if ( (tempString != null) && (tempString.trim().length() > 0) ) {
               currentDiskOperatorGroupControl.setEnabled(true);
               currentDiskOperatorGroupControl.setText(tempString);
        }

        tempString = (String)rolesmapping.get(TPCRoleChecker.FABRIC_ADMINISTRATOR);
        if ( (tempString != null) && (tempString.trim().length() > 0) ) {
               currentFabricAdministratorGroupControl.setEnabled(true);
               currentFabricAdministratorGroupControl.setText(tempString);
        }

        tempString = (String)rolesmapping.get(TPCRoleChecker.FABRIC_OPERATOR);
        if ( (tempString != null) && (tempString.trim().length() > 0) ) {
               currentFabricOperatorGroupControl.setEnabled(true);
               currentFabricOperatorGroupControl.setText(tempString);
        }

        tempString = (String)rolesmapping.get(TPCRoleChecker.TAPE_ADMINISTRATOR);
        if ( (tempString != null) && (tempString.trim().length() > 0) ) {
               currentTapeAdministratorGroupControl.setEnabled(true);
               currentTapeAdministratorGroupControl.setText(tempString);
        }

        tempString = (String)rolesmapping.get(TPCRoleChecker.TAPE_OPERATOR);
        if ( (tempString != null) && (tempString.trim().length() > 0) ) {
               currentTapeOperatorGroupControl.setEnabled(true);
               currentTapeOperatorGroupControl.setText(tempString);
        }

    }

	/**
	 * Shows the database parameters captured by the enter query and the connection check result;
	 * it reads only static fields, so it reflects the last enter query.
	 */
	private void testButtonClicked(ISControlContext context) {

		SwingMessage.showErrorMsg(context.getWizard(),"IS Variables Input by User" , "aDriverName: "+aDriverName
                                         +", "+aHost+":"+aDbPort
                                         +", "+aDatabase+", "
                                         +aSchema+", "
                                         +aDbUser + "/"+ aDbPassword
                                         +"\n\ndbConnectionIsGood: " + dbConnectionIsGood);
	}


	/**
	 * Shows the stored roles array and the authentication type recorded by the enter query.
	 */
	private void currentTestButtonClicked(ISControlContext context) {

		SwingMessage.showErrorMsg(context.getWizard(),"Current Security Roles" , "currentSecurityRoles: "+currentSecurityRoles.toString()
                                                                         +"\n\nCurrent Authentication Type: "+currentAuthenticationType);
	}


    public void newSuperUserGroupChangedUpdate(ISControlContext context) {
    }




/**********************************************************/
/* Functions called from the Query classes when panel reached */
/**********************************************************/


	public void queryEnterTpcRolesMigrationToLDAP(ISQueryContext context) {
        // Starts false so a failed variable read counts as TPCe not installed.
        boolean bTPCEinstalled = false;

        try {
         	// If either read throws, upgradeDeviceServer keeps its previous static value and the
         	// error is only logged.
         	upgradeDeviceServer = context.getServices().getISDatabase().getVariableValue("varUpgradeDeviceServer").trim();
         	bTPCEinstalled	    = (context.getServices().getISDatabase().getVariable("varTPCEinstalled")).getValueAsBoolean();

        } catch (ServiceException se) {
        // Error variable does not exist
         context.getServices().logEvent(null, "err", se);
        }

	// Database and authentication lookups run only for a device-server upgrade or when TPCe is
	// installed; otherwise control goes straight to the block that sets the return value to false.
	if ( "true".equalsIgnoreCase(upgradeDeviceServer) || bTPCEinstalled ) {
		// Read the current authentication type from the database

					currentAuthenticationType 	= null;
   					try {
						// The driver name is always null here and is passed on as is.
						aDriverName = null;         // Database Driver name.
         					aHost       = context.getServices().getISDatabase().getVariableValue("varDBHost");
         					aDbPort     = context.getServices().getISDatabase().getVariableValue("varDBPort");
         					aDatabase   = context.getServices().getISDatabase().getVariableValue("varDBName");
         					aSchema     = context.getServices().getISDatabase().getVariableValue("varDBSchm");
 						aDbUser     = context.getServices().getISDatabase().getVariableValue("varDBAdmUsr");
                    				aDbPassword = context.getServices().getISDatabase().getVariableValue("varDBAdmPW");
             					context.getServices().logEvent(this, "dbg", "LDAP DB Params: Driver=" + aDriverName + " Host=" + aHost + " Port=" + aDbPort + " DB=" + aDatabase + " Schema=" + aSchema + " User=" + aDbUser);

                 				// The connection must be set before it is checked and before the
                 				// server configuration is read through the same utility.
                 				tpcUtility.setDBConnection(aDbType, aHost, aDbPort,
                                                  aDriverName,
                                                  aDatabase, aSchema, aDbUser, aDbPassword);
                 				dbConnectionIsGood = tpcUtility.checkDBConnection(aDbType, aHost, aDbPort,
                                                        aDriverName,
                                                        aDatabase, aSchema, aDbUser, aDbPassword);

						context.getServices().logEvent(this, "dbg", "Before getServerConfigData: dbConnectionIsGood = " +dbConnectionIsGood);
                 				// The value is trimmed and stored in varCurrentAuthType only when
                 				// non-null, while varNewAuthType is set to "LDAP" whenever no
                 				// exception was thrown before it.
                 				currentAuthenticationType = tpcUtility.getServerConfigData("AuthenticationType");
                 				if (currentAuthenticationType != null) {
                        				currentAuthenticationType = currentAuthenticationType.trim();
                            				context.getServices().getISDatabase().setVariableValue("varCurrentAuthType", currentAuthenticationType);
                				}
						context.getServices().getISDatabase().setVariableValue("varNewAuthType", "LDAP");
						context.getServices().logEvent(this, "dbg", "After getServerConfigData: currentAuthenticationType == " +currentAuthenticationType);
						context.getServices().logEvent(this, "dbg", "varNewAuthType == " +context.getServices().getISDatabase().getVariableValue("varNewAuthType"));

    			}

            /** Missing AuthenticationType value in the server config ****/
            catch (SilentInstallException sie)  {
                // The authentication type stays null, so the method returns right after logging.
                context.getServices().logEvent(this, "dbg", "In LDAP queryEnter: Fresh Install raised SilentInstallException::AuthenticationType not found");
            }
            catch (ISDatabaseException ise) {
				context.getServices().logEvent(null, "err", ise);
			}
            catch (ServiceException se) {
				context.getServices().logEvent(null, "err", se);
			}
            catch (Exception ex) {
				// Catches anything else from the lookups and logs the connection parameters
				// without the password.
				context.getServices().logEvent(this, "dbg", "***LDAP*** DB Params Causing Exception: Driver=" + aDriverName + " Host=" + aHost + " Port=" + aDbPort + " DB=" + aDatabase + " Schema=" + aSchema + " User=" + aDbUser);
            }

		context.getServices().logEvent(this, "dbg", "***LDAP*** AuthenticationType=" +currentAuthenticationType +"  upgradeDeviceServer=" +upgradeDeviceServer);
		// With no authentication type, the method returns before setting varAuthenticationType,
		// RETURN_VAL or the context return value, leaving them as they were.
		if (currentAuthenticationType == null)  {
			return;
		}
		// Set only when the existing authentication is already LDAP, TPCe is installed, and this
		// is not a device-server upgrade. Example: type "ldap", TPCe true, upgrade "false" sets
		// the flag; the same with upgrade "TRUE" does not.
		if ( "LDAP".equalsIgnoreCase(currentAuthenticationType) && bTPCEinstalled && !"true".equalsIgnoreCase(upgradeDeviceServer) ) {
 			try {
  				// Set the IS variable for TPCe LDAP Authentication
				context.getServices().getISDatabase().setVariableValue("varTPCeLDAPAuth","true");
				context.getServices().logEvent(this, "dbg", "varTPCeLDAPAuth= true");
                        } catch (ISDatabaseException ise) {
				// Error creating IS Database reference
				context.getServices().logEvent(null, "err", ise);
			} catch (ServiceException se) {
				// Error trying to set the IS variable
				context.getServices().logEvent(null, "err", se);
			}
                }
    }

   		// Reached when the upgrade-or-TPCe test fails, or when it passes and an authentication
   		// type was found; it sets varAuthenticationType to none and reports false through both
   		// RETURN_VAL and the context.
   		try {
	 		// Set the IS variable
	 		context.getServices().getISDatabase().setVariableValue("varAuthenticationType","none");
	 		context.getServices().getISDatabase().setVariableValue("RETURN_VAL", "false");
	 		context.setReturnValue(false);
   		} catch (ISDatabaseException ise) {
	 		// Error creating IS Database reference
	 		context.getServices().logEvent(null, "err", ise);
    		} catch (ServiceException se) {
	 		// Error trying to set the IS variable
	 		context.getServices().logEvent(null, "err", se);
    		}
   }

  /**
   * Returns false with nothing written when any group fails validation. Otherwise it switches
   * varAuthenticationType to LDAP and, for each of the ten roles, writes an update flag of "true",
   * the trimmed field text (empty if left blank) and the matching static TPCSuiteInstallData flag.
   * It returns true even when a write throws; writes made before the failure remain and later
   * roles are skipped.
   */
  private static boolean saveLdapGroupMappings(ISDialogQueryContext context) {
                boolean validLdapGroups = false;
                String targetGroup = null;

                /** Validate Before Exit **/
                validLdapGroups = validateLdapGroups();
                if ( !validLdapGroups ) {
                     return false;
                }

                try {
                        // Switch to LDAP Authentication Type
                        context.getServices().getISDatabase().setVariableValue("varAuthenticationType","LDAP");

                                // Each role block follows the same order: update flag variable,
                                // group variable, then the static install-data flag.
                                targetGroup = (newTpcSuperuserGroupControl.getText()).trim();
                                context.getServices().getISDatabase().setVariableValue("varUpdateTPCSUGrp", "true");
                                context.getServices().getISDatabase().setVariableValue("varTPCSUGrp", targetGroup);
                                TPCSuiteInstallData.bUpdateTPCSUGrp = true;

                                targetGroup = (newTpcAdministratorGroupControl.getText()).trim();
                                context.getServices().getISDatabase().setVariableValue("varUpdateTPCAdmGrp", "true");
                                context.getServices().getISDatabase().setVariableValue("varTPCAdmGrp", targetGroup);
                                TPCSuiteInstallData.bUpdateTPCAdmGrp = true;

                                targetGroup = (newTapeOperatorGroupControl.getText()).trim();
                                context.getServices().getISDatabase().setVariableValue("varUpdateTapeOpGrp", "true");
                                context.getServices().getISDatabase().setVariableValue("varTapeOpGrp", targetGroup);
                                TPCSuiteInstallData.bUpdateTapeOpGrp = true;

                                targetGroup = (newTapeAdministratorGroupControl.getText()).trim();
                                context.getServices().getISDatabase().setVariableValue("varUpdateTapeAdmGrp", "true");
                                context.getServices().getISDatabase().setVariableValue("varTapeAdmGrp", targetGroup);
                                TPCSuiteInstallData.bUpdateTapeAdmGrp = true;

                                targetGroup = (newFabricOperatorGroupControl.getText()).trim();
                                context.getServices().getISDatabase().setVariableValue("varUpdateFabricOpGrp", "true");
                                context.getServices().getISDatabase().setVariableValue("varFabricOpGrp", targetGroup);
                                TPCSuiteInstallData.bUpdateFabricOpGrp = true;

                                targetGroup = (newFabricAdministratorGroupControl.getText()).trim();
                                context.getServices().getISDatabase().setVariableValue("varUpdateFabricAdmGrp", "true");
                                context.getServices().getISDatabase().setVariableValue("varFabricAdmGrp", targetGroup);
                                TPCSuiteInstallData.bUpdateFabricAdmGrp = true;

                                targetGroup = (newDataOperatorGroupControl.getText()).trim();
                                context.getServices().getISDatabase().setVariableValue("varUpdateDataOpGrp", "true");
                                context.getServices().getISDatabase().setVariableValue("varDataOpGrp", targetGroup);
                                TPCSuiteInstallData.bUpdateDataOpGrp = true;

                                targetGroup = (newDataAdministratorGroupControl.getText()).trim();
                                context.getServices().getISDatabase().setVariableValue("varUpdateDataAdmGrp", "true");
                                context.getServices().getISDatabase().setVariableValue("varDataAdmGrp", targetGroup);
                                TPCSuiteInstallData.bUpdateDataAdmGrp = true;

                                targetGroup = (newDiskOperatorGroupControl.getText()).trim();
                                context.getServices().getISDatabase().setVariableValue("varUpdateDiskOpGrp", "true");
                                context.getServices().getISDatabase().setVariableValue("varDiskOpGrp", targetGroup);
                                TPCSuiteInstallData.bUpdateDiskOpGrp = true;

                                targetGroup = (newDiskAdministratorGroupControl.getText()).trim();
                                context.getServices().getISDatabase().setVariableValue("varUpdateDiskAdmGrp", "true");
                                context.getServices().getISDatabase().setVariableValue("varDiskAdmGrp", targetGroup);
                                TPCSuiteInstallData.bUpdateDiskAdmGrp = true;
                }
                catch (Exception e) {
                        // Error trying to set the IS variable
                         context.getServices().logEvent(null, "err", e);
                }
                return true;
    }


  /**
   * Fields are checked in a fixed order and the first failure stops the rest, so at most one error
   * dialog appears per exit attempt.
   */
  private static boolean validateLdapGroups() {
                // Stop at the first group that is not valid
                if ( !validateThisLdapGroup( newTpcSuperuserGroupControl )      ) return false;
                if ( !validateThisLdapGroup( newTpcAdministratorGroupControl )  ) return false;
                if ( !validateThisLdapGroup( newTapeOperatorGroupControl )      ) return false;
                if ( !validateThisLdapGroup( newTapeAdministratorGroupControl ) ) return false;
                if ( !validateThisLdapGroup( newFabricOperatorGroupControl )    ) return false;
                if ( !validateThisLdapGroup( newFabricAdministratorGroupControl ) ) return false;
                if ( !validateThisLdapGroup( newDataOperatorGroupControl )        ) return false;
                if ( !validateThisLdapGroup( newDataAdministratorGroupControl )   ) return false;
                if ( !validateThisLdapGroup( newDiskOperatorGroupControl )        ) return false;
                if ( !validateThisLdapGroup( newDiskAdministratorGroupControl )   ) return false;

                return true;
}


  /**
   * A blank field counts as valid without contacting LDAP. Otherwise it asks the LDAP client
   * whether the group exists under the group DN with the configured attribute; any false result,
   * including one left by a caught exception, shows a localized error dialog naming the group, DN
   * and attribute.
   */
  private static boolean validateThisLdapGroup(ISTextField fieldControl ) {
                boolean validLdapGroup = false;
                String  newLdapGroup   = null;

                newLdapGroup =  (fieldControl.getText()).trim();
                // Example: a field holding "   " trims to "" and returns true, so unset roles
                // never block the exit.
                if ( (newLdapGroup.length() <= 0) ) return true;

                /** Validate LDAP Connectivity and Group *******************************/
                try {
                           // Read again on each call so the current installer variable is used;
                           // the static field is overwritten each time.
                           ldapGroupDN	   		= staticContext.getServices().getISDatabase().getVariableValue("varLDAPGroupDN");
                           // A null LDAP client short-circuits to false without calling
                           // validateUserGroupInfo.
                           validLdapGroup = (ldapUtil != null) && ldapUtil.validateUserGroupInfo(ldapGroupDN,  ldapGroupAttribute, newLdapGroup);
                           staticContext.getServices().logEvent(null, "dbg", "**LDAP Validation** ldapGroupDN=" +ldapGroupDN +"  "+"ldapGroupAttribute=" +ldapGroupAttribute + "  "
                                                        + "newLdapGroup="+newLdapGroup+ "  " + "***validLdapGroup=" +validLdapGroup);
                }catch (NameNotFoundException nnfe) {
                                staticContext.getServices().logEvent(null, "err", nnfe);
                } catch (InvalidNameException ine) {
                                staticContext.getServices().logEvent(null, "err", ine);
                } catch (InvalidAttributeIdentifierException iaie) {
                                staticContext.getServices().logEvent(null, "err", iaie);
                } catch (ServiceException se) {
                                staticContext.getServices().logEvent(null, "err", se);
                } catch (MultipleMatchesFoundException mmfe) {
                       staticContext.getServices().logEvent(null, "err", mmfe);
                }


                if ( !validLdapGroup ) {
                       // The dialog title comes from the installer resource bundle under the key
                       // InvalidLdapGroup.
                       String messageTitle = LocalizedStringResolver.resolve(
                                        "com.ibm.tpc.install.resources.TPCInstallResources",
                                        "InvalidLdapGroup");

                        /** Invalid LDAP Related Parameter */
                        SwingMessage.showErrorMsg(staticContext.getWizard(), messageTitle, "LDAP Group: " + newLdapGroup
                                                                                         + "\nGroup Base DN: "  + ldapGroupDN
                                                                                         + "\nAttribute: "       + ldapGroupAttribute);
                         return false;
                }

               return true;
    }







    /**
     * Validation and saving run together in one call; on success the return value is left
     * untouched, so the wizard proceeds with whatever value it already held.
     */
    public void queryExitTpcRolesMigrationToLDAP(ISDialogQueryContext context) {

        boolean successfulValidation = false;

        successfulValidation = saveLdapGroupMappings(context);
        if ( !successfulValidation ) {
                /** Validation failed - stay on this panel **/
		try {
 			// Both RETURN_VAL and the context return value are set to false, matching how the
 			// enter query reports false.
 			context.getServices().getISDatabase().setVariableValue("RETURN_VAL", "false");
 			context.setReturnValue(false);

		} catch (ISDatabaseException ise) {
				context.getServices().logEvent(null, "err", ise);
		} catch (ServiceException se) {
				context.getServices().logEvent(null, "err", se);
         	}
        }
    }
}
