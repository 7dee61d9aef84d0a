/*
 * Collects an LDAP user DN, user attribute, group DN and group attribute on an installer wizard
 * panel, saves them as installer database variables and checks them against an LDAP server before
 * the panel may be left. The initialize hook caches the four text fields in static fields, and the
 * validators read those fields, so initialization must run before the exit query. Each validator
 * stores its value in a static field and in the database, and on failure may set the shared static
 * error message. The first failing check ends the chain, and the exit hook then shows that message
 * and answers the exit query with false. All state is static, so every instance shares the same
 * fields and message.
 */
package com.ibm.tpc.install.event.dialog.swing;

import com.ibm.tpc.install.util.LDAPUtil;
import com.installshield.database.ISDatabaseException;
import com.installshield.event.ui.ISDialogContext;
import com.installshield.event.ui.ISDialogQueryContext;
import com.installshield.ui.controls.ISTextField;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.StringUtils;
import com.installshield.wizard.service.ServiceException;

import javax.naming.AuthenticationException;
import javax.naming.CommunicationException;
import javax.naming.InvalidNameException;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.naming.directory.InvalidAttributeIdentifierException;

public class PanelLDAPUserGroupInfo {

    /**
     * Control names passed to getTextField; they must match the panel's text field names or the
     * lookups in the initialize hook will not find the controls.
     */
    private static final String TXT_LDAP_USER_DN = "txtLDAPUserDN";
    private static final String TXT_LDAP_USER_ATTRIBUTE = "txtLDAPUserAttribute";
    private static final String TXT_LDAP_GROUP_DN = "txtLDAPGroupDN";
    private static final String TXT_LDAP_GROUP_ATTRIBUTE = "txtLDAPGroupAttribute";

    /**
     * Cached controls, null until initializeUIdlgLDAPUserGroupInfo runs.
     */
    private static ISTextField txtLDAPUserDN = null;
    private static ISTextField txtLDAPUserAttribute = null;
    private static ISTextField txtLDAPGroupDN = null;
    private static ISTextField txtLDAPGroupAttribute = null;

    /**
     * Values last read from the controls, set by the four field validators and reused by
     * validateWithLDAPServer. The DN values hold the normalized but untrimmed text.
     */
    private static String sLDAPUserDN = null;
    private static String sLDAPUserAttribute = null;
    private static String sLDAPGroupDN = null;
    private static String sLDAPGroupAttribute = null;
    
    /**
     * Message shown by the exit hook. Only the failure paths that resolve a message change it;
     * paths that only log an exception leave whatever it held before.
     */
    private static String sErrMsg = "";
    private static String sMsgParm = "";
    /**
     * Resolved once, when the class is loaded, and used as the error dialog title.
     */
    private static String sErrTitle = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "LDAPUSERGROUPINFO");
	
	public void initializeUIdlgLDAPUserGroupInfo(ISDialogContext context) {

		context.getServices().logEvent(this, "dbg", "Inside PanelLDAPServerInfo::initializeUIdlgLDAPUserGroupInfo()...");
		txtLDAPUserDN= context.getISPanel().getTextField(TXT_LDAP_USER_DN);
		txtLDAPUserAttribute = context.getISPanel().getTextField(TXT_LDAP_USER_ATTRIBUTE);
		txtLDAPGroupDN = context.getISPanel().getTextField(TXT_LDAP_GROUP_DN);
		txtLDAPGroupAttribute = context.getISPanel().getTextField(TXT_LDAP_GROUP_ATTRIBUTE);

	}
	
	/**
	 * Runs the checks in a fixed order and stops at the first failure, so the LDAP server is
	 * contacted only after all four fields are non-blank and the static values it reads have just
	 * been refreshed.
	 */
	private boolean validateUserInput(ISDialogQueryContext context) {
		
		context.getServices().logEvent(this, "dbg", "Inside PanelLDAPServerInfo::validateLDAPUserInput()...");
		
		boolean bValid = false;
		
		// 1. Check if LDAP User DN is specified
		bValid = validateLDAPUserDN(context);
		if (!bValid) return bValid;
		
		// 2. Check if LDAP User Attribute is specified
		bValid = validateLDAPUserAttribute(context);
		if (!bValid) return bValid;
		
		// 3. Check if LDAP Group DN is specified
		bValid = validateLDAPGroupDN(context);
		if (!bValid) return bValid; 
		
		// 4. Check if LDAP Group Attribute is specified
		bValid = validateLDAPGroupAttribute(context);
		if (!bValid) return bValid; 
		
		// 5. Validate user specified info with LDAP server
		bValid = validateWithLDAPServer(context);
		if (!bValid) return bValid;
		
		return true;
	} // end validateUserInput()
	
	private boolean validateLDAPUserDN(ISDialogQueryContext context) {
		
		context.getServices().logEvent(this, "dbg", "Inside PanelLDAPUserGroupInfo::validateLDAPUserDN()...");
		
		boolean bValid = false;
		
		// Read before the try block, so the value is kept in the static field even if the database
		// write below fails.
		sLDAPUserDN = txtLDAPUserDN.getText();

        try {
        	
        	// Removes white space around each '=' and then around each ','. For example "cn =
        	// admin , o = org" becomes "cn=admin , o=org" and then "cn=admin,o=org".
        	sLDAPUserDN = sLDAPUserDN.replaceAll("\\s*=\\s*", "=");
        	sLDAPUserDN = sLDAPUserDN.replaceAll("\\s*,\\s*", ",");
        	
        	// The database gets the trimmed value, and it is written before the blank check, so a
        	// blank entry is still saved.
        	context.getServices().getISDatabase().setVariableValue("varLDAPUserDN", sLDAPUserDN.trim());
            context.getServices().logEvent(this, "dbg", "Current varLDAPUserDN = " + context.getServices().getISDatabase().getVariableValue("varLDAPUserDN"));
		} catch (Exception e) {
			context.getServices().logEvent(this, "err", e);
			// A database failure returns false without setting sErrMsg.
			return bValid;
		}
		
		// if user didn't specify any value, warn the user
		if (StringUtils.isWhitespace(sLDAPUserDN)) {
			sMsgParm = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "LDAPUserDNLabel");
			sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "SpecifyError", new String[]{ sMsgParm });
			return bValid;
		} 
		
		return true;
		
	}
	
	private boolean validateLDAPUserAttribute(ISDialogQueryContext context) {
		
		context.getServices().logEvent(this, "dbg", "Inside PanelLDAPUserInfo::validateLDAPUserAttribute()...");
		
		boolean bValid = false;
		
		sLDAPUserAttribute = txtLDAPUserAttribute.getText();

		
        try {
        	
        	// Unlike the DNs, attributes are not normalized, only trimmed for the database copy.
        	context.getServices().getISDatabase().setVariableValue("varLDAPUserAttribute", sLDAPUserAttribute.trim());
            context.getServices().logEvent(this, "dbg", "Current varLDAPUserAttribute = " + context.getServices().getISDatabase().getVariableValue("varLDAPUserAttribute"));
		} catch (Exception e) {
			context.getServices().logEvent(this, "err", e);
			return bValid;
		}
		
		// if user didn't specify any value, warn the user
		if (StringUtils.isWhitespace(sLDAPUserAttribute)) {
			sMsgParm = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "LDAPUserAttributeLabel");
			sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "SpecifyError", new String[]{ sMsgParm });
			return bValid;
		} 
		
		return true;
	}
	
	private boolean validateLDAPGroupDN(ISDialogQueryContext context) {
		
		context.getServices().logEvent(this, "dbg", "Inside PanelLDAPUserGroupInfo::validateLDAPGroupDN()...");

		boolean bValid = false;

		sLDAPGroupDN = txtLDAPGroupDN.getText();

        try {
        	
        	// Same normalization as the user DN, so "ou = groups , o = org" is stored as
        	// "ou=groups,o=org".
        	sLDAPGroupDN = sLDAPGroupDN.replaceAll("\\s*=\\s*", "=");
        	sLDAPGroupDN = sLDAPGroupDN.replaceAll("\\s*,\\s*", ",");
        	
        	context.getServices().getISDatabase().setVariableValue("varLDAPGroupDN", sLDAPGroupDN.trim());
            context.getServices().logEvent(this, "dbg", "Current varLDAPGroupDN = " + context.getServices().getISDatabase().getVariableValue("varLDAPGroupDN"));
		} catch (Exception e) {
			context.getServices().logEvent(this, "err", e);
			return bValid;
		}
		
		// if user didn't specify any value, warn the user
		if (StringUtils.isWhitespace(sLDAPGroupDN)) {
			sMsgParm = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "LDAPGroupDNLabel");
			sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "SpecifyError", new String[]{ sMsgParm });
			return bValid;
		} 
		
		return true;
		
	}
	
	private boolean validateLDAPGroupAttribute(ISDialogQueryContext context) {

		context.getServices().logEvent(this, "dbg", "Inside PanelLDAPUserGroupInfo::validateLDAPGroupAttribute()...");
		
		boolean bValid = false;
		
		sLDAPGroupAttribute = txtLDAPGroupAttribute.getText();
        try {
        	
        	// As with the user attribute, only trimmed before saving.
        	context.getServices().getISDatabase().setVariableValue("varLDAPGroupAttribute", sLDAPGroupAttribute.trim());
            context.getServices().logEvent(this, "dbg", "Current varLDAPGroupAttribute = " + context.getServices().getISDatabase().getVariableValue("varLDAPGroupAttribute"));
		} catch (Exception e) {
			context.getServices().logEvent(this, "err", e);
			return bValid;
		}
		
		// if user didn't specify any value, warn the user
		if (StringUtils.isWhitespace(sLDAPGroupAttribute)) {
			sMsgParm = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "LDAPGroupAttributeLabel");
			sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "SpecifyError", new String[]{ sMsgParm });
			return bValid;
		} 
		
		return true;
		
	}
	
	/**
	 * Runs four stages, each gated on the previous one succeeding: connect, check the user DN and
	 * attribute, check the group DN and attribute and save the group object class, then save the
	 * base DN. Each checking stage resets bValid to false first, so an exception inside it leaves
	 * the result false.
	 */
	private boolean validateWithLDAPServer(ISDialogQueryContext context) {

		context.getServices().logEvent(this, "dbg", "Inside PanelLDAPUserGroupInfo::validateWithLDAPServer()...");		
		boolean bValid = false;

		LDAPUtil ldapUtil = null;
		String sLDAPServerName = null;
		String sLDAPPortNumber = null;
		int iLDAPPort = 0;
		String sLDAPBindDN = null;
		String sLDAPBindPW = null;
		
		// 1. construct LDAPUtil to get an LDAP connection
		try {
            sLDAPServerName = context.getServices().getISDatabase().getVariableValue("varLDAPServerName");
            sLDAPPortNumber = context.getServices().getISDatabase().getVariableValue("varLDAPPortNumber");
            // A port value that is not a number throws NumberFormatException. The generic catch
            // only logs it, so no new message is set.
            iLDAPPort = Integer.parseInt(sLDAPPortNumber);

            sLDAPBindDN = context.getServices().getISDatabase().getVariableValue("varLDAPBindDN");
            sLDAPBindPW = context.getServices().getISDatabase().getVariableValue("varLDAPBindPW");
            
            // constructing LDAPUtil connects to the LDAP server
            ldapUtil = new LDAPUtil(sLDAPServerName, iLDAPPort, sLDAPBindDN, sLDAPBindPW);
            bValid = true;			
		} catch (CommunicationException ce) {
			// A communication failure reports the server name and port. An authentication failure
			// reports a bind error with no parameters.
			sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "LDAPIpPortError", new String[]{sLDAPServerName, sLDAPPortNumber} );
		} catch (AuthenticationException ae) {
			sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "LDAPBindError", new String[]{} );
		} catch (Exception e) {
			context.getServices().logEvent(this, "err", e);
		}
		
		if (bValid) { 
			// 2. use the LDAPUtil connection to verify the LDAP User DN
			bValid = false;
			
			try {
				// A false result means the lookup ran but the attribute check failed, which gets
				// its own message. The exceptions below map an unknown DN, bad DN syntax and a bad
				// attribute name to separate messages.
				bValid = ldapUtil.validateUserGroupAttribute(sLDAPUserDN, sLDAPUserAttribute);
				
				if (!bValid) {
					sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "LDAPAttributeSearchError", new String[]{sLDAPUserAttribute, sLDAPUserDN}  );
				} 
				
			} catch (NameNotFoundException ne) {
				sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "LDAPDNSearchError", new String[]{sLDAPUserDN} );
			} catch (InvalidNameException ie) {
				sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "LDAPDNSyntaxError", new String[]{sLDAPUserDN} );
			} catch (InvalidAttributeIdentifierException ie) {
				sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "LDAPDNAttributeError", new String[]{sLDAPUserDN} );
			} catch (Exception e) {
				context.getServices().logEvent(this, "err", e);
			}
		}
		
		if (bValid) {
			// 3. use the LDAPUtil connection to verify the LDAP Group DN
			bValid = false;
			
			try {
				bValid = ldapUtil.validateUserGroupAttribute(sLDAPGroupDN, sLDAPGroupAttribute);
				
				if (!bValid) {
					sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "LDAPAttributeSearchError", new String[]{sLDAPGroupAttribute, sLDAPGroupDN}  );
				}
				else {
					// The specified group DN is valid. Get and save group object class. 
					bValid = false;
					
					String objectClass = ldapUtil.getGroupObjectClass(sLDAPGroupDN);

					context.getServices().getISDatabase().setVariableValue("varLDAPGroupObjectClass", objectClass);
		            context.getServices().logEvent(this, "dbg", "Current varLDAPGroupObjectClass = " + context.getServices().getISDatabase().getVariableValue("varLDAPGroupObjectClass"));
		            
		            bValid = true;
				}
			} catch (NameNotFoundException ne) {
				sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "LDAPDNSearchError", new String[]{sLDAPGroupDN} );
			} catch (InvalidNameException ie) {
				sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "LDAPDNSyntaxError", new String[]{sLDAPGroupDN} );
			} catch (InvalidAttributeIdentifierException ie) {
				sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "LDAPDNAttributeError", new String[]{sLDAPGroupDN} );
			} catch (Exception e) {
				context.getServices().logEvent(this, "err", e);
			}
		}
		
		if (bValid) {
			// 4. Good. Call getBaseDN() and save the base DN into the database
			
			String sLDAPBaseDN = sLDAPUserDN + ";" + sLDAPGroupDN;
			
			// Failures in this stage are only logged and do not clear bValid, so the method still
			// returns true.
			try {
				sLDAPBaseDN = ldapUtil.getBaseDN(sLDAPUserDN, sLDAPGroupDN);
			} catch (NamingException e) {
				context.getServices().logEvent(this, "err", e);
			}
			
			try {
				context.getServices().getISDatabase().setVariableValue("varLDAPBaseDN", sLDAPBaseDN.trim());
				context.getServices().logEvent(this, "dbg", "Current varLDAPBaseDN = " + context.getServices().getISDatabase().getVariableValue("varLDAPBaseDN"));
			} catch (Exception e) {
				context.getServices().logEvent(this, "err", e);
			}
		}
		
		// Disconnects whenever the constructor succeeded, whatever the later stages returned. If
		// the constructor threw, ldapUtil is still null and nothing is done.
		if (ldapUtil != null)
			ldapUtil.disconnect();
		
		return bValid;
	}
	
	/**
	 * Exit-query hook for the panel. When validation passes it sets nothing and leaves the default
	 * return value in place. When it fails, it shows the message, then sets RETURN_VAL to "false"
	 * and the query result to false.
	 */
	public void queryExitdlgLDAPUserGroupInfo(ISDialogQueryContext context) {
		
		context.getServices().logEvent(this, "dbg", "Inside PanelLDAPUserGroupInfo::queryExitdlgLDAPUserGroupInfo()...");
		
		boolean bValid = validateUserInput(context);
		if (!bValid) {
            try {
                context.getServices().logEvent(this, "dbg", "sErrMsg = " + sErrMsg);
    			// The error dialog is shown first, so if showErrorMsg throws ServiceException,
    			// neither RETURN_VAL nor the return value is set.
    			SwingMessage.showErrorMsg(context.getWizard(), sErrTitle, sErrMsg);
    			context.getServices().getISDatabase().setVariableValue("RETURN_VAL", "false");
    			context.setReturnValue( false );
            }
            catch (ServiceException e) {
                context.getServices().logEvent(this, "err", e);
            }
            catch (ISDatabaseException dbe) {
            	context.getServices().logEvent(this, "err", dbe);
            }
		}
	}
}
