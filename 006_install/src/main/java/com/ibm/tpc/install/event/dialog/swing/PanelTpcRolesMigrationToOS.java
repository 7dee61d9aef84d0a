/*
 * Installer dialog handlers that move role-to-group mappings from LDAP authentication to local
 * operating-system groups. The enter query reads database settings from installer variables and
 * hands them to a shared TPCUtility. It then reads the current authentication type and answers
 * false unless that type is LDAP. Panel initialization stores the dialog context and the panel's
 * labels and text fields in static fields, shows the current group for each role found in the
 * security-role table, and enables the matching entry field. The exit query validates every
 * enabled field against local OS groups, copies non-blank names into installer variables, and then
 * writes each set variable back as a local group mapping; the static validate, save and persist
 * methods read the context and controls stored at initialization, so initialization must run
 * first.
 */
package com.ibm.tpc.install.event.dialog.swing;

import com.installshield.database.ISDatabaseException;
import com.installshield.event.ISQueryContext;
import com.installshield.event.ui.ISDialogContext;
import com.installshield.event.ui.ISDialogQueryContext;
import com.installshield.ui.controls.ISFlowLabel;
import com.installshield.ui.controls.ISTextField;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.service.ServiceException;
import com.syrerio.itsrm.install.SilentInstallException;
import com.syrerio.itsrm.install.TPCUtility;
import com.syrerio.sanmgmt.middleware.data.TPCGroupData;
import com.syrerio.sanmgmt.middleware.data.TPCRoleChecker;
import com.syrerio.sanmgmt.middleware.data.TPCRoles;

/**
 * Handlers are instance methods called with the framework's contexts, while the helpers and
 * mapping methods are static and share state only through the static fields below; every handler
 * overwrites the same statics, so only one panel's values are held at a time.
 */
public class PanelTpcRolesMigrationToOS {

	// Some static variables used for moving control persisted data to local
	// variables.
	private static boolean updateOsRoleMappings;

	/**
	 * Context saved by initializeUiForTpcRolesMigrationToOS so that the static methods can reach
	 * installer services, the variable database and the wizard for error dialogs; it is null until
	 * that method runs.
	 */
	private static ISDialogContext staticContext;

	/**
	 * Read-only labels that show each role's current group, filled from column 1 of the role
	 * table; the superuser label is looked up but never written in this class.
	 */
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
	 * Entry fields for the new OS group of each role; only enabled fields are validated and saved,
	 * so enabling a field decides whether its role can change.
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
	 * One shared instance: the connection settings that queryEnterTpcRolesMigrationToOS passes to
	 * setDBConnection go to the same object that initialization and persisting later call for role
	 * data.
	 */
	private static TPCUtility tpcUtility = new TPCUtility();

	private static boolean OsGroupIsValid;

	/**
	 * Database type passed unchanged to setDBConnection and checkDBConnection; nothing in this
	 * class assigns it another value.
	 */
	private static byte aDbType = 0;
	/**
	 * Reset to null on every enter query and passed as the driver name as it is; it also appears
	 * in the debug log.
	 */
	private static String aDriverName = null;
	private static String aHost;
	private static String aDbPort;
	private static String aDatabase;
	private static String aSchema;
	private static String aDbUser;
	private static String aDbPassword;
    private static boolean dbConnectionIsGood;
	/**
	 * Trimmed authentication type read from server configuration; cleared at the start of each
	 * enter query so that a value from an earlier pass cannot make a non-LDAP setup look like
	 * LDAP.
	 */
	private static String currentAuthenticationType = null;
    private String ldapBindDN;
    private String ldapBindPW;
    private String ldapServerName;
    private String ldapServerPort;
    private static String OsGroupAttribute = null;
    private static String ldapBaseDN = null;

    /**
     * Role table from getSecRoles; rows 1 to 9 are read by index, column 0 decides whether the
     * role is present, and column 1 holds its current group. Stays null when the call throws.
     */
    private String[][] currentSecurityRoles = null;


    /**
     * Stores the context and looks up every label and text field by its control name. It then
     * reads the current role table and fills and enables the controls for each role that has a
     * non-blank entry. A role without an entry leaves its label and field as the panel defines
     * them.
     */
    public void initializeUiForTpcRolesMigrationToOS(ISDialogContext context) {
        context.getServices().logEvent(this, "dbg",
                "Inside PanelTpcRolesMigrationToOS::initializeUiForTpcRolesMigrationToOS()...");
        staticContext = context;
        updateOsRoleMappings = true;
        

        // Control names must match those defined on the panel; the labels and fields found here
        // are the ones the static methods later validate and save.
        currentTpcSuperuserGroupControl = context.getISPanel()
		        .getFlowLabelControl("currentSuperuser");
        currentTpcAdministratorGroupControl = context.getISPanel()
		        .getFlowLabelControl("currentTpcAdmin");
        currentTapeOperatorGroupControl = context.getISPanel()
		        .getFlowLabelControl("currentTapeOperator");
        currentTapeAdministratorGroupControl = context.getISPanel()
		        .getFlowLabelControl("currentTapeAdmin");
        currentFabricOperatorGroupControl = context.getISPanel()
		        .getFlowLabelControl("currentFabricOperator");
        currentFabricAdministratorGroupControl = context.getISPanel()
		        .getFlowLabelControl("currentFabricAdmin");
        currentDataOperatorGroupControl = context.getISPanel()
		        .getFlowLabelControl("currentDataOperator");
        currentDataAdministratorGroupControl = context.getISPanel()
		        .getFlowLabelControl("currentDataAdmin");
        currentDiskOperatorGroupControl = context.getISPanel()
		        .getFlowLabelControl("currentDiskOperator");
        currentDiskAdministratorGroupControl = context
		        .getISPanel().getFlowLabelControl("currentDiskAdmin");

        // initialize editboxes for the new OS groups
        newTpcSuperuserGroupControl = context.getISPanel().getTextField("newSuperUserGroup");
        newTpcAdministratorGroupControl = context.getISPanel().getTextField("newTpcAdminGroup");
        newTapeOperatorGroupControl = context.getISPanel().getTextField("newTapeOperatorGroup");
        newTapeAdministratorGroupControl = context.getISPanel().getTextField("newTapeAdminGroup");
        newFabricOperatorGroupControl = context.getISPanel().getTextField("newFabricOperatorGroup");
        newFabricAdministratorGroupControl = context.getISPanel().getTextField("newFabricAdminGroup");
        newDataOperatorGroupControl = context.getISPanel().getTextField("newDataOperatorGroup");
        newDataAdministratorGroupControl = context.getISPanel().getTextField("newDataAdminGroup");
        newDiskOperatorGroupControl = context.getISPanel().getTextField("newDiskOperatorGroup");
        newDiskAdministratorGroupControl = context.getISPanel().getTextField("newDiskAdminGroup");

        // Get Current mappings
        try {
			// If this call throws, the error is logged and currentSecurityRoles stays null.
			// The index reads below need the table, so they are skipped and the controls keep
			// the state the panel gives them.
			currentSecurityRoles = tpcUtility.getSecRoles();
		} catch (SilentInstallException sie) {
			// The control fields above are already set when this returns, so validation and saving
			// still work, using only the enabled state the panel itself defines.
			context.getServices().logEvent(null, "err", sie);
			return;
		}

		/* Now set the values on the panel */
		String tempString = null;

		/*
		 * TPC Admin Role.  Enable the current group label and the new group text box
		*/
		tempString = currentSecurityRoles[1][0];
		// A role counts as present only if column 0 is non-null and not blank after trimming. For
		// example, a row {"  ", "admins"} is skipped and the field keeps the panel's state. A row
		// {"role", "admins"} shows "admins" and enables the new-group field, which then takes part
		// in validation and saving.
		if (tempString != null && tempString.trim().length() > 0) {
			currentTpcAdministratorGroupControl.setEnabled(true);
			currentTpcAdministratorGroupControl.setText(currentSecurityRoles[1][1]);
			newTpcAdministratorGroupControl.setEnabled(true);
		}

		/*
		 * Data Admin Role
		 */
		tempString = currentSecurityRoles[2][0];
		// The same test repeats for rows 2 to 9. The row order is TPC admin, data admin, data
		// operator, disk admin, disk operator, fabric admin, fabric operator, tape admin, tape
		// operator. This is the order persistTpcRoleToOsGroupMappings writes after the superuser,
		// and row 0 is never read.
		if (tempString != null && tempString.trim().length() > 0) {
			currentDataAdministratorGroupControl.setEnabled(true);
			currentDataAdministratorGroupControl.setText(currentSecurityRoles[2][1]);
			newDataAdministratorGroupControl.setEnabled(true);
		}

		/*
		 * Data Operator Role
		 */
		tempString = currentSecurityRoles[3][0];
		if (tempString != null && tempString.trim().length() > 0) {
			currentDataOperatorGroupControl.setEnabled(true);
			currentDataOperatorGroupControl.setText(currentSecurityRoles[3][1]);
			newDataOperatorGroupControl.setEnabled(true);
		}

		/*
		 * Disk Admin Role
		 */
		tempString = currentSecurityRoles[4][0];
		if (tempString != null && tempString.trim().length() > 0) {
			currentDiskAdministratorGroupControl.setEnabled(true);
			currentDiskAdministratorGroupControl.setText(currentSecurityRoles[4][1]);
			newDiskAdministratorGroupControl.setEnabled(true);
		}

		/*
		 * Disk Operator Role
		 */
		tempString = currentSecurityRoles[5][0];
		if (tempString != null && tempString.trim().length() > 0) {
			currentDiskOperatorGroupControl.setEnabled(true);
			currentDiskOperatorGroupControl.setText(currentSecurityRoles[5][1]);
			newDiskOperatorGroupControl.setEnabled(true);
		}

		/*
		 * Fabric Admin Role
		 */
		tempString = currentSecurityRoles[6][0];
		if (tempString != null && tempString.trim().length() > 0) {
			currentFabricAdministratorGroupControl.setEnabled(true);
			currentFabricAdministratorGroupControl.setText(currentSecurityRoles[6][1]);
			newFabricAdministratorGroupControl.setEnabled(true);
		}

		/*
		 * Fabric Operator Role
		 */
		tempString = currentSecurityRoles[7][0];
		if (tempString != null && tempString.trim().length() > 0) {
			currentFabricOperatorGroupControl.setEnabled(true);
			currentFabricOperatorGroupControl.setText(currentSecurityRoles[7][1]);
			newFabricOperatorGroupControl.setEnabled(true);
		}

		/*
		 * Tape Admin Role
		 */
		tempString = currentSecurityRoles[8][0];
		if (tempString != null && tempString.trim().length() > 0) {
			currentTapeAdministratorGroupControl.setEnabled(true);
			currentTapeAdministratorGroupControl.setText(currentSecurityRoles[8][1]);
			newTapeAdministratorGroupControl.setEnabled(true);
		}

		/*
		 * Tape Operator
		 */
		tempString = currentSecurityRoles[9][0];
		// Tape operator is the last row read, so the table must hold at least 10 rows or this
		// index access throws.
		if (tempString != null && tempString.trim().length() > 0) {
			currentTapeOperatorGroupControl.setEnabled(true);
			currentTapeOperatorGroupControl.setText(currentSecurityRoles[9][1]);
			newTapeOperatorGroupControl.setEnabled(true);
		}

    }	/* END of initializeUiForTpcRolesMigrationToOS() */

    /**
     * Gathers the database parameters from installer variables, connects the shared utility, and
     * reads and records the current authentication type. It answers false unless that type is
     * LDAP. In the LDAP case it also sets varChangeAuthOnly when varTPCEinstalled is true and
     * varUpgradeDeviceServer is false.
     */
    public void queryEnterTpcRolesMigrationToOS(ISQueryContext context) {
		
        // These defaults stay in force if reading the variables throws; false and true keep the
        // change-auth-only branch from being taken.
        boolean bTPCEinstalled = false;
        boolean bUpgdDevSrv = true; 

		currentAuthenticationType = null;

		try {

			/* Read the database connection parameters */
			aDriverName = null;

			// Parameters are kept in static fields so that both setDBConnection and
			// checkDBConnection receive the same values; varDBAdmPW is read but left out of the
			// debug log.
			aHost = context.getServices().getISDatabase()
					.getVariableValue("varDBHost");
			aDbPort = context.getServices().getISDatabase()
					.getVariableValue("varDBPort");
			aDatabase = context.getServices().getISDatabase()
					.getVariableValue("varDBName");
			aSchema = context.getServices().getISDatabase()
					.getVariableValue("varDBSchm");
			aDbUser = context.getServices().getISDatabase()
					.getVariableValue("varDBAdmUsr");
			aDbPassword = context.getServices().getISDatabase()
					.getVariableValue("varDBAdmPW");
            // Both flags feed only the debug log and the varChangeAuthOnly decision at the end of
            // the method.
            bTPCEinstalled = context.getServices().getISDatabase().getVariable("varTPCEinstalled").getValueAsBoolean();
            bUpgdDevSrv = context.getServices().getISDatabase().getVariable("varUpgradeDeviceServer").getValueAsBoolean(); 

            context.getServices().logEvent(this, "dbg",
                    "OS DB Params: Driver="+aDriverName+" Host="+aHost+
                    " Port="+aDbPort+ " DB="+aDatabase+
                    " Schema="+aSchema+" User="+aDbUser);
            context.getServices().logEvent(this, "dbg",
                    "bTPCEinstalled="+bTPCEinstalled+", bUpgdDevSrv="+bUpgdDevSrv);

			/*
			 * Now connect to that database and set -connection data globally so
			 * that the panel knows what to work with.
			 */
			tpcUtility.setDBConnection( aDbType, aHost, aDbPort, aDriverName,
                    aDatabase, aSchema, aDbUser, aDbPassword);
            // The check's result is only written to the debug log; the flow continues to
            // getServerConfigData whatever it returns.
            dbConnectionIsGood = tpcUtility.checkDBConnection( aDbType,
                    aHost, aDbPort, aDriverName, aDatabase, aSchema,
                    aDbUser, aDbPassword);
            context.getServices().logEvent(this, "dbg",
                    "Before getServerConfigData: dbConnectionIsGood = "+dbConnectionIsGood);

			/*
			 * Determine and set the current authentication type and the current
			 * values previously defined. -Need to do this whenever a change panel
			 * is displayed in order to prefill appropriate data.
			 */
			currentAuthenticationType = tpcUtility.getServerConfigData(
					"AuthenticationType");
            // The value is trimmed before it is stored and before the later LDAP comparison, so a
            // stored " LDAP " still counts as LDAP. When the value is null, varCurrentAuthType
            // keeps whatever it held.
            if (currentAuthenticationType != null) {
                currentAuthenticationType = currentAuthenticationType.trim();
                context.getServices().getISDatabase().setVariableValue(
                 			"varCurrentAuthType", currentAuthenticationType);
            } //endIf
            // The new type is set to OS whenever the lookup returns without an exception. This
            // happens before the LDAP decision, so it is written even when the query goes on to
            // answer false.
            context.getServices().getISDatabase().setVariableValue(
                "varNewAuthType", "OS");
            context.getServices().logEvent(this, "dbg",
                    "After getServerConfigData: currentAuthenticationType = "+currentAuthenticationType);
            context.getServices().logEvent(this, "dbg",
                "varNewAuthType == "+context.getServices().getISDatabase().getVariableValue(
                    "varNewAuthType"));
		} catch (SilentInstallException sie) { /* for handling fresh install */
            // A SilentInstallException from connecting or from the lookup leaves
            // currentAuthenticationType null, which the test below turns into a false answer; the
            // other exceptions are logged and fall through to the same test.
            context.getServices().logEvent(this, "dbg",
"In OS queryEnter: Fresh Install raised SilentInstallException::AuthenticationType not found");
		} catch (ISDatabaseException ise) {
            context.getServices().logEvent(null, "err", ise);
		} catch (ServiceException se) {
            context.getServices().logEvent(null, "err", se);
        } /* endTry */

            context.getServices().logEvent(this, "dbg", 
"In OS queryEnter. Show dialog if valid AuthenticationType: currentAuthenticationType = "+currentAuthenticationType);
        /*
		 * Cannot proceed further unless the current Authentication Type is LDAP
		 */
		if ( currentAuthenticationType == null || !"LDAP".equalsIgnoreCase ( currentAuthenticationType )) {
			// Any type other than LDAP (compared without regard to case), or no type at all, sets
			// varAuthenticationType to none and answers false through both RETURN_VAL and
			// setReturnValue. For example, "OS" or a fresh install with no stored type ends here.
			try {
				context.getServices().getISDatabase()
						.setVariableValue("varAuthenticationType", "none");
				context.getServices().getISDatabase()
						.setVariableValue("RETURN_VAL", "false");
				context.setReturnValue(false);
			} catch (ISDatabaseException ise) {
                context.getServices().logEvent(null, "err", ise);
			} catch (ServiceException se) {
                context.getServices().logEvent(null, "err", se);
            } /* endTry */
		} else {
            // In the LDAP case the return value is left as it was. varChangeAuthOnly becomes true
            // only when installed is true and upgrade is false; for example, installed true with
            // upgrade true writes nothing.
            if (bTPCEinstalled && !bUpgdDevSrv) {
			try {
				context.getServices().getISDatabase()
						.setVariableValue("varChangeAuthOnly", "true");
                context.getServices().logEvent(this, "dbg",
                    "varChangeAuthOnly = true");
			} catch (ISDatabaseException ise) {
                context.getServices().logEvent(null, "err", ise);
			} catch (ServiceException se) {
                context.getServices().logEvent(null, "err", se);
            } /* endTry */
		}
        } /* endIf currentAuthenticationType!=null && "LDAP" */

	}

	/**
	 * Checks each enabled entry field in a fixed order (superuser, TPC admin, tape, fabric, data,
	 * disk) and stops at the first rejected one, so at most one error dialog appears per call.
	 * Disabled fields are skipped whatever text they hold.
	 */
	private static boolean validateOsGroups() {

		// Validate all group names

		if (newTpcSuperuserGroupControl.isEnabled()) {
			if (!validateThisOsGroup(newTpcSuperuserGroupControl))
				return(false);
		}
		if (newTpcAdministratorGroupControl.isEnabled()) {
			if (!validateThisOsGroup(newTpcAdministratorGroupControl))
				return(false);
		}
		if (newTapeOperatorGroupControl.isEnabled()) {
			if (!validateThisOsGroup(newTapeOperatorGroupControl))
				return(false);
		}
		if (newTapeAdministratorGroupControl.isEnabled()) {
			if (!validateThisOsGroup(newTapeAdministratorGroupControl))
				return(false);
		} 
		if (newFabricOperatorGroupControl.isEnabled()) {
			if (!validateThisOsGroup(newFabricOperatorGroupControl))
				return(false);
		}
		if (newFabricAdministratorGroupControl.isEnabled()) {
			if (!validateThisOsGroup(newFabricAdministratorGroupControl))
				return(false);
		}
		if (newDataOperatorGroupControl.isEnabled()) {
			if (!validateThisOsGroup(newDataOperatorGroupControl))
				return(false);
		}
		if (newDataAdministratorGroupControl.isEnabled()) {
			if (!validateThisOsGroup(newDataAdministratorGroupControl))
				return(false);
		}
		if (newDiskOperatorGroupControl.isEnabled()) {
			if (!validateThisOsGroup(newDiskOperatorGroupControl))
				return(false);
		}
		if (newDiskAdministratorGroupControl.isEnabled()) {
			if (!validateThisOsGroup(newDiskAdministratorGroupControl))
				return(false);
		}

		return(true);
 
	} /* END of validateOsGroups() */

	/**
	 * Blank input, after trimming, passes because every role is optional. Any other name passes
	 * only if TPCRoles.checkLocalGroup accepts it as a local group; otherwise an error dialog
	 * naming the group is shown on the stored wizard and false is returned.
	 */
	private static boolean validateThisOsGroup(ISTextField fieldControl) {

		boolean validOsGroup = false;
		String newOsGroup = fieldControl.getText().trim();

		/* All are optional, so don't validate those blank */
		if ( newOsGroup.length() <= 0 ) {
			return(true);
		} /* endIf */

		/* check that the new group exists as a local OS group */
		validOsGroup = TPCRoles.checkLocalGroup(newOsGroup);

		if (!validOsGroup) {
			String messageTitle = null;

			// The dialog title comes from the resource key InvalidOsGroup, and the rejected group
			// name is passed as the message.
			messageTitle = LocalizedStringResolver
					.resolve(
							"com.ibm.tpc.install.resources.TPCInstallResources",
							"InvalidOsGroup");
			SwingMessage.showErrorMsg(staticContext.getWizard(),
					messageTitle, newOsGroup);
			return(false);
		} /* endIf */

		return(true);
 
	} /* END of validateThisOsGroup() */

	/**
	 * Validates again, then records the chosen groups in installer variables without touching the
	 * role table; persistTpcRoleToOsGroupMappings reads those variables later. Returns false only
	 * when validation fails.
	 */
	public static boolean saveOsGroupMappings() {

		String targetGroup = null;
		boolean validOsGroups = validateOsGroups();

		/* Nothing is saved unless all groups are valid. */
		if ( !validOsGroups ) {
			return(false);
		} /* endIf */

		/*
		 * Now using a global variable for updating the values
		 */
		try {
			// varAuthenticationType becomes OS before any group is written, so it is set even when
			// every field is blank.
			staticContext.getServices().getISDatabase()
					.setVariableValue("varAuthenticationType", "OS");
			// Each role variable is written only for an enabled field with non-blank trimmed text;
			// for example, "  ops  " is stored as "ops". A blank or disabled field leaves its
			// variable holding any earlier value, and persisting will still use that value.
			if (newTpcSuperuserGroupControl.isEnabled()) {
				targetGroup = newTpcSuperuserGroupControl.getText().trim();
				if ( targetGroup.length() > 0 ) {
					staticContext.getServices().getISDatabase()
						.setVariableValue("varRolesTpcSuperuserGroup", targetGroup);
				} /* endIf */
			}
			if (newTpcAdministratorGroupControl.isEnabled()) {
				targetGroup = newTpcAdministratorGroupControl.getText().trim();
				if ( targetGroup.length() > 0 ) {
				staticContext.getServices().getISDatabase()
					.setVariableValue("varRolesTpcAdminGroup", targetGroup);
				} /* endIf */
			}
			if (newTapeOperatorGroupControl.isEnabled()) {
				targetGroup = newTapeOperatorGroupControl.getText().trim();
				if ( targetGroup.length() > 0 ) {
					staticContext.getServices().getISDatabase()
						.setVariableValue("varRolesTapeOperatorGroup", targetGroup);
				} /* endIf */
			}
			if (newTapeAdministratorGroupControl.isEnabled()) {
				targetGroup = newTapeAdministratorGroupControl.getText().trim();
				if ( targetGroup.length() > 0 ) {
					staticContext.getServices().getISDatabase()
						.setVariableValue("varRolesTapeAdminGroup", targetGroup);
				} /* endIf */
			}
			if (newFabricOperatorGroupControl.isEnabled()) {
				targetGroup = newFabricOperatorGroupControl.getText().trim();
				if ( targetGroup.length() > 0 ) {
					staticContext.getServices().getISDatabase()
						.setVariableValue("varRolesFabricOperatorGroup", targetGroup);
				} /* endIf */
			}
			if (newFabricAdministratorGroupControl.isEnabled()) {
				targetGroup = newFabricAdministratorGroupControl.getText().trim();
				if ( targetGroup.length() > 0 ) {
					staticContext.getServices().getISDatabase()
						.setVariableValue("varRolesFabricAdminGroup", targetGroup);
				} /* endIf */
			}
			if (newDataOperatorGroupControl.isEnabled()) {
				targetGroup = newDataOperatorGroupControl.getText().trim();
				if ( targetGroup.length() > 0 ) {
					staticContext.getServices().getISDatabase()
						.setVariableValue("varRolesDataOperatorGroup", targetGroup);
				} /* endIf */
			}
			if (newDataAdministratorGroupControl.isEnabled()) {
				targetGroup = newDataAdministratorGroupControl.getText().trim();
				if ( targetGroup.length() > 0 ) {
					staticContext.getServices().getISDatabase()
						.setVariableValue("varRolesDataAdminGroup", targetGroup);
				} /* endIf */
			}
			if (newDiskOperatorGroupControl.isEnabled()) {
				targetGroup = newDiskOperatorGroupControl.getText().trim();
				if ( targetGroup.length() > 0 ) {
					staticContext.getServices().getISDatabase()
						.setVariableValue("varRolesDiskOperatorGroup", targetGroup);
				} /* endIf */
			}
			if (newDiskAdministratorGroupControl.isEnabled()) {
				targetGroup = newDiskAdministratorGroupControl.getText().trim();
				if ( targetGroup.length() > 0 ) {
					staticContext.getServices().getISDatabase()
						.setVariableValue("varRolesDiskAdminGroup", targetGroup);
				} /* endIf */
			}
		} catch (ServiceException se) {
			staticContext.getServices().logEvent(null, "err", se);
		} catch (ISDatabaseException isdbe) {
			staticContext.getServices().logEvent(null, "err", isdbe);
		} /* endTry */

		return(true);
 
	} /* END of saveOsGroupMappings() */


	/**
	 * Writes one log line per mapping: the msg1 category with a success note, or the err category
	 * with the mapping label and a failure note.
	 */
	private static void logPersistenceEvent ( 	boolean updateIsSuccessful,
							String mapping ) {

		if ( updateIsSuccessful ) {
			staticContext.getServices().logEvent(null, "msg1",
			new String(mapping + ": " + "Persisted successfully."));
		} else {
			staticContext.getServices().logEvent(null, "err",
			new String(mapping + ": " + "Error encountered while persisting this mapping."));
		} /* endIf */

		return;

	} /* END of logPersistenceEvent() */


	/**
	 * Writes each role whose variable is non-null as a local OS group mapping, in the same role
	 * order as the table rows. The first exception skips all roles after it, and the method then
	 * returns false.
	 */
	public static boolean persistTpcRoleToOsGroupMappings() {

		// The per-role result is used only for logging. A false from updateSecRoles is recorded as
		// an error and the remaining roles are still written, so the method can return true after
		// a role fails.
		boolean updateIsSuccessful = false;
		String targetGroup = null;


		try {

		/* Now initialize the database using the global variables */
		targetGroup = staticContext.getServices().getISDatabase()
					.getVariableValue("varRolesTpcSuperuserGroup");

		// Only a null variable skips a role; an empty string would still be passed on. Each call
		// passes the role constant, its name from getRoleName, the group and
		// TPCGroupData.LOCAL_GROUP.
		if ( targetGroup != null) {	/* If null, the user chose not to set it. */
			updateIsSuccessful = tpcUtility.updateSecRoles(TPCRoleChecker.SUPERUSER,
						TPCRoleChecker.getRoleName(TPCRoleChecker.SUPERUSER), targetGroup,
				    	TPCGroupData.LOCAL_GROUP );
			logPersistenceEvent ( updateIsSuccessful, "OS TpcSuperuserGroup" );
		}

		targetGroup = staticContext.getServices().getISDatabase()
					.getVariableValue("varRolesTpcAdminGroup");
		if ( targetGroup != null ) {	/* If null, the user chose not to set it. */
			updateIsSuccessful = tpcUtility.updateSecRoles(TPCRoleChecker.TPC_ADMIN, TPCRoleChecker
			                    .getRoleName(TPCRoleChecker.TPC_ADMIN), targetGroup,
			                    TPCGroupData.LOCAL_GROUP );
			logPersistenceEvent ( updateIsSuccessful, "OS TpcAdminGroup" );
		}

		targetGroup = staticContext.getServices().getISDatabase()
					.getVariableValue("varRolesDataAdminGroup");
		if ( targetGroup != null ) {	/* If null, the user chose not to set it. */
			updateIsSuccessful = tpcUtility.updateSecRoles(TPCRoleChecker.DATA_ADMIN, TPCRoleChecker
			                    .getRoleName(TPCRoleChecker.DATA_ADMIN), targetGroup,
			                    TPCGroupData.LOCAL_GROUP );
			logPersistenceEvent ( updateIsSuccessful, "OS DataAdminGroup" );
		}

		targetGroup = staticContext.getServices().getISDatabase()
					.getVariableValue("varRolesDataOperatorGroup");
		if ( targetGroup != null ) {	/* If null, the user chose not to set it. */
			// The data operator variable is written under the DATA_VIEWER role; the disk, fabric
			// and tape operator variables likewise map to the matching VIEWER constants.
			updateIsSuccessful = tpcUtility.updateSecRoles(TPCRoleChecker.DATA_VIEWER, TPCRoleChecker
			                    .getRoleName(TPCRoleChecker.DATA_VIEWER), targetGroup,
			                    TPCGroupData.LOCAL_GROUP );
			logPersistenceEvent ( updateIsSuccessful, "OS DataOperatorGroup" );
		}

		targetGroup = staticContext.getServices().getISDatabase()
					.getVariableValue("varRolesDiskAdminGroup");
		if ( targetGroup != null ) {	/* If null, the user chose not to set it. */
			updateIsSuccessful = tpcUtility.updateSecRoles(TPCRoleChecker.DISK_ADMIN, TPCRoleChecker
			                    .getRoleName(TPCRoleChecker.DISK_ADMIN), targetGroup,
			                    TPCGroupData.LOCAL_GROUP );
			logPersistenceEvent ( updateIsSuccessful, "OS DiskAdminGroup" );
		}

		targetGroup = staticContext.getServices().getISDatabase()
					.getVariableValue("varRolesDiskOperatorGroup");
		if ( targetGroup != null ) {	/* If null, the user chose not to set it. */
			updateIsSuccessful = tpcUtility.updateSecRoles(TPCRoleChecker.DISK_VIEWER, TPCRoleChecker
			                    .getRoleName(TPCRoleChecker.DISK_VIEWER), targetGroup,
			                    TPCGroupData.LOCAL_GROUP );
			logPersistenceEvent ( updateIsSuccessful, "OS DiskOperatorGroup" );
		}

		targetGroup = staticContext.getServices().getISDatabase()
					.getVariableValue("varRolesFabricAdminGroup");
		if ( targetGroup != null ) {	/* If null, the user chose not to set it. */
			updateIsSuccessful = tpcUtility.updateSecRoles(TPCRoleChecker.FABRIC_ADMIN, TPCRoleChecker
			                    .getRoleName(TPCRoleChecker.FABRIC_ADMIN), targetGroup,
			                    TPCGroupData.LOCAL_GROUP );
			logPersistenceEvent ( updateIsSuccessful, "OS FabricAdminGroup" );
		}

		targetGroup = staticContext.getServices().getISDatabase()
					.getVariableValue("varRolesFabricOperatorGroup");
		if ( targetGroup != null ) {	/* If null, the user chose not to set it. */
			updateIsSuccessful = tpcUtility.updateSecRoles(TPCRoleChecker.FABRIC_VIEWER, TPCRoleChecker
			                    .getRoleName(TPCRoleChecker.FABRIC_VIEWER), targetGroup,
			                    TPCGroupData.LOCAL_GROUP );
			logPersistenceEvent ( updateIsSuccessful, "OS FabricOperatorGroup" );
		}

		targetGroup = staticContext.getServices().getISDatabase()
					.getVariableValue("varRolesTapeAdminGroup");
		if ( targetGroup != null ) {	/* If null, the user chose not to set it. */
			updateIsSuccessful = tpcUtility.updateSecRoles(TPCRoleChecker.TAPE_ADMIN, TPCRoleChecker
			                    .getRoleName(TPCRoleChecker.TAPE_ADMIN), targetGroup,
			                    TPCGroupData.LOCAL_GROUP );
			logPersistenceEvent ( updateIsSuccessful, "OS TapeAdminGroup" );
		}

		targetGroup = staticContext.getServices().getISDatabase()
					.getVariableValue("varRolesTapeOperatorGroup");
		if ( targetGroup != null )	{/* If null, the user chose not to set it. */
			updateIsSuccessful = tpcUtility.updateSecRoles(TPCRoleChecker.TAPE_VIEWER, TPCRoleChecker
			                    .getRoleName(TPCRoleChecker.TAPE_VIEWER), targetGroup,
			                    TPCGroupData.LOCAL_GROUP );
			logPersistenceEvent ( updateIsSuccessful, "OS TapeOperatorGroup" );
		}

		} catch (SilentInstallException sie) {
            // This method does not undo mappings already written before the exception.
            staticContext.getServices().logEvent(null, "err", sie);
            return(false);
		} catch (ServiceException se) {
            staticContext.getServices().logEvent(null, "err", se);
            return(false);
        } /* endTry */

        return(true);
 
	} /* END of persistTpcRoleToOsGroupMappings() */


	/**
	 * When validation fails, the error dialog has already been shown and the query answers false.
	 * Otherwise the groups are saved to variables and persisted, and only a persist failure
	 * answers false.
	 */
	public void queryExitTpcRolesMigrationToOS(ISDialogQueryContext context) {

		boolean successfulValidation = false;
		successfulValidation = validateOsGroups();


		if (!successfulValidation) {
			try {
				// RETURN_VAL and setReturnValue are both set to false, as the enter query does
				// when it declines.
				context.getServices().getISDatabase().setVariableValue("RETURN_VAL",
						"false");
				context.setReturnValue(false);
			} catch (ISDatabaseException ise) {
                context.getServices().logEvent(null, "err", ise);
			} catch (ServiceException se) {
                context.getServices().logEvent(null, "err", se);
            } /* endTry */
		} else {
			// Save must run before persist, because persist reads only the variables that save
			// writes. The return value of save is ignored here; a failed persist keeps the user on
			// the panel.
			saveOsGroupMappings();
			// Persist answers false only when an exception stops it, so a single failed role
			// update still lets this exit query pass.
			if (!persistTpcRoleToOsGroupMappings()) {
				try {
					context.getServices().getISDatabase().setVariableValue("RETURN_VAL",
							"false");
					context.setReturnValue(false);
				} catch (ISDatabaseException ise) {
	                context.getServices().logEvent(null, "err", ise);
				} catch (ServiceException se) {
	                context.getServices().logEvent(null, "err", se);
	            } /* endTry */
			} /* endIf */
		} /* endIf */
	}

}
