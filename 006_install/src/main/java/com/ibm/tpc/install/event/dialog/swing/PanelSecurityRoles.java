/*
 * Drives an installer wizard dialog that maps operating-system groups to security roles: a
 * superuser, plus admin and operator roles for data, disk, fabric and tape. On query-enter it
 * snapshots the ten group variables from the installer database. Initialize binds the panel's
 * controls into static fields and fills them, from the TPCSuiteInstallData sDB values on the first
 * showing and from the snapshot after that. It also locks fields whose role already has a stored
 * mapping. On query-exit each non-blank role field goes through validateOSGrpToRole, which records
 * per-role change flags in TPCSuiteInstallData; setSecRoleVariables then publishes those flags as
 * installer variables. Every field is static and shared across calls, so query-enter has to run
 * before Cancel restores the snapshot, and initialize has to run before validation reads the
 * controls.
 */
package com.ibm.tpc.install.event.dialog.swing;

import com.ibm.tpc.common.helper.IpAddressHelper;
import com.ibm.tpc.install.TPCSuiteInstallData;
import com.installshield.event.ISQueryContext;
import com.installshield.event.ui.ISControlContext;
import com.installshield.event.ui.ISDialogContext;
import com.installshield.event.ui.ISDialogExitContext;
import com.installshield.event.ui.ISDialogQueryContext;
import com.installshield.ui.controls.ISFlowLabel;
import com.installshield.ui.controls.ISTextField;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.StringUtils;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.swing.SwingWizardUI;
import com.syrerio.itsrm.install.SilentInstallException;
import com.syrerio.itsrm.install.TPCUtility;
import com.syrerio.sanmgmt.middleware.data.TPCRoleChecker;

/**
 * Instance methods are the dialog's event handlers and are called by the installer framework. The
 * public static helpers can also be called from elsewhere without a handler instance, because each
 * one creates its own logging source when none exists yet.
 */
public class PanelSecurityRoles {
    
    public static final String WINDOWS_ADMIN_GRP = "Administrators";
    public static final String UNIX_ADMIN_GRP = "adm";
    
    /**
     * Component names used to look up the text fields on the dialog panel. The lookup is by this
     * exact string, so a field renamed in the panel layout has to be renamed here as well.
     */
    private static final String TPC_SU_GRP_TXT   = "txtTPCSUGrp";
    private static final String TPC_ADM_GRP_TXT   = "txtTPCAdmGrp";
    private static final String DATA_ADM_GRP_TXT  = "txtDataAdmGrp";
    private static final String DATA_OP_GRP_TXT   = "txtDataOpGrp";
    private static final String DISK_ADM_GRP_TXT  = "txtDiskAdmGrp";
    private static final String DISK_OP_GRP_TXT   = "txtDiskOpGrp";
    private static final String FABRIC_ADM_GRP_TXT  = "txtFabricAdmGrp";
    private static final String FABRIC_OP_GRP_TXT   = "txtFabricOpGrp";
    private static final String TAPE_ADM_GRP_TXT  = "txtTapeAdmGrp";
    private static final String TAPE_OP_GRP_TXT   = "txtTapeOpGrp";
    
    /**
     * Set by initializeUIDlgSecurityRoles and null before it runs. The query-exit checks read
     * these references directly, so they depend on initialize having run for the current panel.
     */
    private static ISTextField txtTPCSUGrp = null;	
    private static ISTextField txtTPCAdmGrp = null;
    private static ISTextField txtDataAdmGrp = null;
    private static ISTextField txtDataOpGrp = null;
    private static ISTextField txtDiskAdmGrp = null;
    private static ISTextField txtDiskOpGrp = null;
    private static ISTextField txtFabricAdmGrp = null;
    private static ISTextField txtFabricOpGrp = null;
    private static ISTextField txtTapeAdmGrp = null;
    private static ISTextField txtTapeOpGrp = null;
    
    /**
     * Role labels shown beside the nine editable role fields; each one is enabled or disabled
     * together with its text field. The superuser field has no label here.
     */
    private static ISFlowLabel lblTPCAdmRole = null;
    private static ISFlowLabel lblDataAdmRole = null;
    private static ISFlowLabel lblDataOpRole = null;
    private static ISFlowLabel lblDiskAdmRole = null;
    private static ISFlowLabel lblDiskOpRole = null;
    private static ISFlowLabel lblFabricAdmRole = null;
    private static ISFlowLabel lblFabricOpRole = null;
    private static ISFlowLabel lblTapeAdmRole = null;
    private static ISFlowLabel lblTapeOpRole = null;
    
    /**
     * Snapshot of the group variables taken on query-enter. Later showings use it to refill the
     * fields, and Cancel writes it back into the installer database to undo edits made on this
     * visit.
     */
    private static String sPrevTPCSUGrp = null;
    private static String sPrevTPCAdmGrp = null;
    private static String sPrevDataAdmGrp = null;
    private static String sPrevDataOpGrp = null;
    private static String sPrevDiskAdmGrp = null;
    private static String sPrevDiskOpGrp = null;
    private static String sPrevFabricAdmGrp = null;
    private static String sPrevFabricOpGrp = null;
    private static String sPrevTapeAdmGrp = null;
    private static String sPrevTapeOpGrp = null;
    
    /**
     * Set only by Cancel so that the following query-exit skips validation. It is cleared again on
     * query-enter and by OK, which keeps a stale Cancel from suppressing validation later.
     */
    private static boolean bCancelClicked = false;
    /**
     * True until the first initialize. Because it is static, it stays false for the rest of the
     * run, and every later showing is filled from the snapshot instead of the stored mappings.
     */
    private static boolean bFirstTime = true;
    /**
     * Object passed as the event source to logEvent. The handlers set it to themselves, and the
     * static helpers create a fresh instance if no handler has run yet.
     */
    private static Object oClassObj = null;
    
    /**
     * Error dialog title, resolved once from the resource bundle when the class loads.
     */
    private static String sErrTitle = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources",
													          		 "SecRolesPanel.SecurityRolesMapping");
	/**
	 * Text of the last validation or database error. validateOSGrpToRole and getExistingSecRoles
	 * set it, and query-exit shows it in the error dialog.
	 */
	private static String sErrMsg = "";
	/**
	 * Localized role label most recently used as a message parameter by the two error builders.
	 */
	private static String sMsgParm = "";
    
	// no user interaction
	public void queryEnterDlgSecurityRoles(ISQueryContext qc) {
	    // Runs before the dialog is shown. It only reads installer variables and does not touch
	    // the controls.
	    qc.getServices().logEvent(this, "dbg", "Inside PanelSecurityRoles::queryEnterDlgSecurityRoles()...");
	    // Cleared here so that a Cancel on an earlier visit cannot skip validation on this one.
	    bCancelClicked = false;
	    
	    oClassObj = this;
	    
		try {
		    qc.getServices().logEvent(this, "dbg", "Getting saved values from Security Roles panel...");
		    // If one read throws, the later snapshot fields keep whatever values they held from
		    // the previous visit, and the exception is only logged.
		    sPrevTPCSUGrp = qc.getServices().getISDatabase().getVariableValue("varTPCSUGrp");
		    sPrevTPCAdmGrp = qc.getServices().getISDatabase().getVariableValue("varTPCAdmGrp");
		    sPrevDataAdmGrp = qc.getServices().getISDatabase().getVariableValue("varDataAdmGrp");
		    sPrevDataOpGrp = qc.getServices().getISDatabase().getVariableValue("varDataOpGrp");
		    sPrevDiskAdmGrp = qc.getServices().getISDatabase().getVariableValue("varDiskAdmGrp");
		    sPrevDiskOpGrp = qc.getServices().getISDatabase().getVariableValue("varDiskOpGrp");
		    sPrevFabricAdmGrp = qc.getServices().getISDatabase().getVariableValue("varFabricAdmGrp");
		    sPrevFabricOpGrp = qc.getServices().getISDatabase().getVariableValue("varFabricOpGrp");
		    sPrevTapeAdmGrp = qc.getServices().getISDatabase().getVariableValue("varTapeAdmGrp");
		    sPrevTapeOpGrp = qc.getServices().getISDatabase().getVariableValue("varTapeOpGrp");
            
		    qc.getServices().logEvent(this, "dbg", "sPrevTPCSUGrp = " + sPrevTPCSUGrp);
		    qc.getServices().logEvent(this, "dbg", "sPrevTPCAdmGrp = " + sPrevTPCAdmGrp);
		    qc.getServices().logEvent(this, "dbg", "sPrevDataAdmGrp = " + sPrevDataAdmGrp);
		    qc.getServices().logEvent(this, "dbg", "sPrevDataOpGrp = " + sPrevDataOpGrp);
		    qc.getServices().logEvent(this, "dbg", "sPrevDiskAdmGrp = " + sPrevDiskAdmGrp);
		    qc.getServices().logEvent(this, "dbg", "sPrevDiskOpGrp = " + sPrevDiskOpGrp);
		    qc.getServices().logEvent(this, "dbg", "sPrevFabricAdmGrp = " + sPrevFabricAdmGrp);
		    qc.getServices().logEvent(this, "dbg", "sPrevFabricOpGrp = " + sPrevFabricOpGrp);
		    qc.getServices().logEvent(this, "dbg", "sPrevTapeAdmGrp = " + sPrevTapeAdmGrp);
		    qc.getServices().logEvent(this, "dbg", "sPrevTapeOpGrp = " + sPrevTapeOpGrp);
		} catch (Exception e) {
		    qc.getServices().logEvent(this, "err", e);
		}
	}
	
	/**
	 * Binds the controls, fills them, and sets which role fields can be edited.
	 */
	public void initializeUIDlgSecurityRoles(ISDialogContext dc) {
	    dc.getServices().logEvent(this, "dbg", "Inside PanelSecurityRoles::initializeUIDlgSecurityRoles()...");
	    
		    txtTPCSUGrp = dc.getISPanel().getTextField(TPC_SU_GRP_TXT);
		    txtTPCAdmGrp = dc.getISPanel().getTextField(TPC_ADM_GRP_TXT);
		    txtDataAdmGrp = dc.getISPanel().getTextField(DATA_ADM_GRP_TXT);
		    txtDataOpGrp = dc.getISPanel().getTextField(DATA_OP_GRP_TXT);
		    txtDiskAdmGrp = dc.getISPanel().getTextField(DISK_ADM_GRP_TXT);
		    txtDiskOpGrp = dc.getISPanel().getTextField(DISK_OP_GRP_TXT);
		    txtFabricAdmGrp = dc.getISPanel().getTextField(FABRIC_ADM_GRP_TXT);
		    txtFabricOpGrp = dc.getISPanel().getTextField(FABRIC_OP_GRP_TXT);
		    txtTapeAdmGrp = dc.getISPanel().getTextField(TAPE_ADM_GRP_TXT);
		    txtTapeOpGrp = dc.getISPanel().getTextField(TAPE_OP_GRP_TXT);
		    
		    // There is no superuser label, and the superuser field is never passed to
		    // enableSecurityRoleField. Its enabled state is left as the panel defines it.
		    lblTPCAdmRole = dc.getISPanel().getFlowLabelControl("lblTPCAdmRole");
		    lblDataAdmRole = dc.getISPanel().getFlowLabelControl("lblDataAdmRole");
		    lblDataOpRole = dc.getISPanel().getFlowLabelControl("lblDataOpRole");
		    lblDiskAdmRole = dc.getISPanel().getFlowLabelControl("lblDiskAdmRole");
		    lblDiskOpRole = dc.getISPanel().getFlowLabelControl("lblDiskOpRole");
		    lblFabricAdmRole = dc.getISPanel().getFlowLabelControl("lblFabricAdmRole");
		    lblFabricOpRole = dc.getISPanel().getFlowLabelControl("lblFabricOpRole");
		    lblTapeAdmRole = dc.getISPanel().getFlowLabelControl("lblTapeAdmRole");
		    lblTapeOpRole = dc.getISPanel().getFlowLabelControl("lblTapeOpRole");
	    
	    /*
	     * Initialize var pointing to the next panel
	     */
	    try {
	        // Clears varNextPanel every time the dialog initializes, so a value left over from an
	        // earlier pass does not carry into this one.
	        dc.getServices().getISDatabase().setVariableValue("varNextPanel", "");
	    } catch (Exception e) {
	        dc.getServices().logEvent(this, "err", e);
	    }
	    
	    // On the first showing the fields take the role mappings held in TPCSuiteInstallData. On
	    // later showings they take the snapshot read at query-enter.
	    if (bFirstTime) {
		    dc.getServices().logEvent(this, "dbg", "sDBTPCSUGrp = " + TPCSuiteInstallData.sDBTPCSUGrp);
		    dc.getServices().logEvent(this, "dbg", "sDBTPCAdmGrp = " + TPCSuiteInstallData.sDBTPCAdmGrp);
		    dc.getServices().logEvent(this, "dbg", "sDBDataAdmGrp = " + TPCSuiteInstallData.sDBDataAdmGrp);
		    dc.getServices().logEvent(this, "dbg", "sDBDataOpGrp = " + TPCSuiteInstallData.sDBDataOpGrp);
		    dc.getServices().logEvent(this, "dbg", "sDBDiskAdmGrp = " + TPCSuiteInstallData.sDBDiskAdmGrp);
		    dc.getServices().logEvent(this, "dbg", "sDBDataOpGrp = " + TPCSuiteInstallData.sDBDataOpGrp);
		    dc.getServices().logEvent(this, "dbg", "sDBFabricAdmGrp = " + TPCSuiteInstallData.sDBFabricAdmGrp);
		    dc.getServices().logEvent(this, "dbg", "sDBFabricOpGrp = " + TPCSuiteInstallData.sDBFabricOpGrp);
		    dc.getServices().logEvent(this, "dbg", "sDBapeAdmGrp = " + TPCSuiteInstallData.sDBTapeAdmGrp);
		    dc.getServices().logEvent(this, "dbg", "sDBTapeOpGrp = " + TPCSuiteInstallData.sDBTapeOpGrp);
				dc.getServices().logEvent(this, "dbg", "Populating security role to group mapping with values retrieved...");
		        txtTPCAdmGrp.setText(TPCSuiteInstallData.sDBTPCAdmGrp);
		        txtDataAdmGrp.setText(TPCSuiteInstallData.sDBDataAdmGrp);
		        txtDataOpGrp.setText(TPCSuiteInstallData.sDBDataOpGrp);
		        txtDiskAdmGrp.setText(TPCSuiteInstallData.sDBDiskAdmGrp);
		        txtDiskOpGrp.setText(TPCSuiteInstallData.sDBDiskOpGrp);
		        txtFabricAdmGrp.setText(TPCSuiteInstallData.sDBFabricAdmGrp);
		        txtFabricOpGrp.setText(TPCSuiteInstallData.sDBFabricOpGrp);
		        txtTapeAdmGrp.setText(TPCSuiteInstallData.sDBTapeAdmGrp);
		        txtTapeOpGrp.setText(TPCSuiteInstallData.sDBTapeOpGrp);
	        // Flipped only after the fields are filled, so every later initialize uses the
	        // snapshot branch.
	        bFirstTime = false;
	        
	    } // if (bFirstTime)
	    else {
				// Restores the values saved in the installer variables, so edits the user
				// confirmed on an earlier visit reappear.
				txtTPCSUGrp.setText(sPrevTPCSUGrp);
	        	txtTPCAdmGrp.setText(sPrevTPCAdmGrp);
		        txtDataAdmGrp.setText(sPrevDataAdmGrp);
		        txtDataOpGrp.setText(sPrevDataOpGrp);
		        txtDiskAdmGrp.setText(sPrevDiskAdmGrp);
		        txtDiskOpGrp.setText(sPrevDiskOpGrp);
		        txtFabricAdmGrp.setText(sPrevFabricAdmGrp);
		        txtFabricOpGrp.setText(sPrevFabricOpGrp);
		        txtTapeAdmGrp.setText(sPrevTapeAdmGrp);
		        txtTapeOpGrp.setText(sPrevTapeOpGrp);

	    } // else
	    
	    // Allow user to edit the ISTextField and ISFlowLabel only if no role mapping is defined yet
		enableSecurityRoleField(txtTPCAdmGrp, lblTPCAdmRole, TPCSuiteInstallData.sDBTPCAdmGrp);
	    // The lock test uses the stored sDB mapping, not the text now in the field. A role with no
	    // stored mapping stays editable even if the user filled it on an earlier visit.
	    enableSecurityRoleField(txtDataAdmGrp, lblDataAdmRole, TPCSuiteInstallData.sDBDataAdmGrp);
	    enableSecurityRoleField(txtDataOpGrp, lblDataOpRole, TPCSuiteInstallData.sDBDataOpGrp);
	    enableSecurityRoleField(txtDiskAdmGrp, lblDiskAdmRole, TPCSuiteInstallData.sDBDiskAdmGrp);
	    enableSecurityRoleField(txtDiskOpGrp, lblDiskOpRole, TPCSuiteInstallData.sDBDiskOpGrp);
	    enableSecurityRoleField(txtFabricAdmGrp, lblFabricAdmRole, TPCSuiteInstallData.sDBFabricAdmGrp);
	    enableSecurityRoleField(txtFabricOpGrp, lblFabricOpRole, TPCSuiteInstallData.sDBFabricOpGrp);
	    enableSecurityRoleField(txtTapeAdmGrp, lblTapeAdmRole, TPCSuiteInstallData.sDBTapeAdmGrp);
	    enableSecurityRoleField(txtTapeOpGrp, lblTapeOpRole, TPCSuiteInstallData.sDBTapeOpGrp);
	}
	
	/**
	 * Enables the field and its label only when the stored mapping is null or whitespace. For
	 * example, null enables both, while a stored group such as "admins" disables both so the
	 * existing mapping cannot be edited here.
	 */
	private void enableSecurityRoleField(ISTextField txtField, ISFlowLabel lblRole, String sCurrRoleMapping) {
	    boolean bIsFieldActive = false;
        
	    if (sCurrRoleMapping == null || StringUtils.isWhitespace(sCurrRoleMapping))
	        bIsFieldActive = true;
	    
	    txtField.setEnabled(bIsFieldActive);
	    lblRole.setEnabled(bIsFieldActive);
	}
	
	/**
	 * Framework hook; it only logs.
	 */
	public void enteredDlgSecurityRoles(ISDialogContext dc) {
	    dc.getServices().logEvent(this, "dbg", "Inside PanelSecurityRoles::enteredDlgSecurityRoles()...");
	}

	public void exitingDlgSecurityRoles(ISDialogExitContext dc) {
	    dc.getServices().logEvent(this, "dbg", "Inside PanelSecurityRoles::exitingDlgSecurityRoles()...");
	}
	
	/**
	 * Validates the role fields before the dialog is allowed to close, then publishes the change
	 * flags.
	 */
	public void queryExitDlgSecurityRoles(ISDialogQueryContext dc) {
	    dc.getServices().logEvent(this, "dbg", "Inside PanelSecurityRoles::queryExitDlgSecurityRoles()...");
	    
	    // Cancel has already written the snapshot back, so validation and flag publishing are
	    // skipped and no false return value is set.
	    if (bCancelClicked) {
		    return;
	    }
	    
	    try {
		    boolean bValid = false;
		    String sNewGrp = null;
		    Wizard wiz = dc.getWizard();
		    
			    // Validation covers the nine role fields other than superuser, in a fixed order.
			    // The first failure shows the error, sets RETURN_VAL to "false", calls
			    // setReturnValue(false) to keep the dialog open, and returns. Later fields are
			    // then not checked and setSecRoleVariables is not called.
			    sNewGrp = txtTPCAdmGrp.getText();
			    dc.getServices().logEvent(this, "dbg", "sTPCAdmGrp = " + sNewGrp);
			    // A blank field counts as "no mapping". It is not validated, and its change flag
			    // keeps its previous value.
			    if (!StringUtils.isWhitespace(sNewGrp)) {
				    // The stored sDB mapping is passed as the previous group, so the change flag
				    // compares against the stored mapping, not against what was entered on an
				    // earlier visit.
				    bValid = validateOSGrpToRole(wiz, sNewGrp, TPCRoleChecker.TPC_ADMIN, TPCSuiteInstallData.sDBTPCAdmGrp, txtTPCAdmGrp);
				    if (!bValid) {
						// sErrMsg was just set by validateOSGrpToRole for this failing field.
						SwingMessage.showErrorMsg(wiz, sErrTitle, sErrMsg);
						dc.getServices().getISDatabase().setVariableValue("RETURN_VAL", "false");
						dc.setReturnValue(false);
						return;
				    }
			    }
			    
			    sNewGrp = txtDataAdmGrp.getText();
			    dc.getServices().logEvent(this, "dbg", "sDataAdmGrp = " + sNewGrp);
			    if (!StringUtils.isWhitespace(sNewGrp)) {
				    // Data admin is checked against the DATA_ADMIN role constant.
				    bValid = validateOSGrpToRole(wiz, sNewGrp, TPCRoleChecker.DATA_ADMIN, TPCSuiteInstallData.sDBDataAdmGrp, txtDataAdmGrp);
				    if (!bValid) {
						SwingMessage.showErrorMsg(wiz, sErrTitle, sErrMsg);
						dc.getServices().getISDatabase().setVariableValue("RETURN_VAL", "false");
						dc.setReturnValue(false);
						return;
				    }
			    }
			    
			    sNewGrp = txtDataOpGrp.getText();
			    dc.getServices().logEvent(this, "dbg", "sDataOpGrp = " + sNewGrp);
			    if (!StringUtils.isWhitespace(sNewGrp)) {
				    // Operator fields map to the *_VIEWER role constants.
				    bValid = validateOSGrpToRole(wiz, sNewGrp, TPCRoleChecker.DATA_VIEWER, TPCSuiteInstallData.sDBDataOpGrp, txtDataOpGrp);
				    if (!bValid) {
						SwingMessage.showErrorMsg(wiz, sErrTitle, sErrMsg);
						dc.getServices().getISDatabase().setVariableValue("RETURN_VAL", "false");
						dc.setReturnValue(false);
						return;
				    }
			    }
			    
			    sNewGrp = txtDiskAdmGrp.getText();
			    dc.getServices().logEvent(this, "dbg", "sDiskAdmGrp = " + sNewGrp);
			    if (!StringUtils.isWhitespace(sNewGrp)) {
				    bValid = validateOSGrpToRole(wiz, sNewGrp, TPCRoleChecker.DISK_ADMIN, TPCSuiteInstallData.sDBDiskAdmGrp, txtDiskAdmGrp);
				    if (!bValid) {
						SwingMessage.showErrorMsg(wiz, sErrTitle, sErrMsg);
						dc.getServices().getISDatabase().setVariableValue("RETURN_VAL", "false");
						dc.setReturnValue(false);
						return;
				    }
			    }
			    
			    sNewGrp = txtDiskOpGrp.getText();
			    dc.getServices().logEvent(this, "dbg", "sDiskOpGrp = " + sNewGrp);
			    if (!StringUtils.isWhitespace(sNewGrp)) {
				    // Disk operator uses DISK_VIEWER, in the same way as the data operator.
				    bValid = validateOSGrpToRole(wiz, sNewGrp, TPCRoleChecker.DISK_VIEWER, TPCSuiteInstallData.sDBDiskOpGrp, txtDiskOpGrp);
				    if (!bValid) {
						SwingMessage.showErrorMsg(wiz, sErrTitle, sErrMsg);
						dc.getServices().getISDatabase().setVariableValue("RETURN_VAL", "false");
						dc.setReturnValue(false);
						return;
				    }
			    }
			    
			    sNewGrp = txtFabricAdmGrp.getText();
			    dc.getServices().logEvent(this, "dbg", "sFabricAdmGrp = " + sNewGrp);
			    if (!StringUtils.isWhitespace(sNewGrp)) {
				    bValid = validateOSGrpToRole(wiz, sNewGrp, TPCRoleChecker.FABRIC_ADMIN, TPCSuiteInstallData.sDBFabricAdmGrp, txtFabricAdmGrp);
				    if (!bValid) {
						SwingMessage.showErrorMsg(wiz, sErrTitle, sErrMsg);
						dc.getServices().getISDatabase().setVariableValue("RETURN_VAL", "false");
						dc.setReturnValue(false);
						return;
				    }
			    }
			    
			    sNewGrp = txtFabricOpGrp.getText();
			    dc.getServices().logEvent(this, "dbg", "sFabricOpGrp = " + sNewGrp);
			    if (!StringUtils.isWhitespace(sNewGrp)) {
				    // Fabric operator uses FABRIC_VIEWER.
				    bValid = validateOSGrpToRole(wiz, sNewGrp, TPCRoleChecker.FABRIC_VIEWER, TPCSuiteInstallData.sDBFabricOpGrp, txtFabricOpGrp);
				    if (!bValid) {
						SwingMessage.showErrorMsg(wiz, sErrTitle, sErrMsg);
						dc.getServices().getISDatabase().setVariableValue("RETURN_VAL", "false");
						dc.setReturnValue(false);
						return;
				    }
			    }
			    
			    sNewGrp = txtTapeAdmGrp.getText();
			    dc.getServices().logEvent(this, "dbg", "sTapeAdmGrp = " + sNewGrp);
			    if (!StringUtils.isWhitespace(sNewGrp)) {
				    bValid = validateOSGrpToRole(wiz, sNewGrp, TPCRoleChecker.TAPE_ADMIN, TPCSuiteInstallData.sDBTapeAdmGrp, txtTapeAdmGrp);
				    if (!bValid) {
						SwingMessage.showErrorMsg(wiz, sErrTitle, sErrMsg);
						dc.getServices().getISDatabase().setVariableValue("RETURN_VAL", "false");
						dc.setReturnValue(false);
						return;
				    }
			    }
			    
			    sNewGrp = txtTapeOpGrp.getText();
			    dc.getServices().logEvent(this, "dbg", "sTapeOpGrp = " + sNewGrp);
			    if (!StringUtils.isWhitespace(sNewGrp)) {
				    // Tape operator is the last field checked. A failure here still leaves the
				    // flags set by the earlier fields in TPCSuiteInstallData.
				    bValid = validateOSGrpToRole(wiz, sNewGrp, TPCRoleChecker.TAPE_VIEWER, TPCSuiteInstallData.sDBTapeOpGrp, txtTapeOpGrp);
				    if (!bValid) {
						SwingMessage.showErrorMsg(wiz, sErrTitle, sErrMsg);
						dc.getServices().getISDatabase().setVariableValue("RETURN_VAL", "false");
						dc.setReturnValue(false);
						return;
				    }
			    }
			    
			    // Reached only when every non-blank field passed validation. It copies all ten
			    // change flags into installer variables.
			    setSecRoleVariables(dc);
	    } catch (Exception e) {
	        // An unexpected exception is logged and swallowed. No return value is set here, and
	        // setSecRoleVariables may not have run.
	        dc.getServices().logEvent(this, "err", e);
	    }
	}
	
	// no user interaction
	public void exitedDlgSecurityRoles(ISDialogExitContext dc) {
	    // Framework hook; it only logs.
	    dc.getServices().logEvent(this, "dbg", "Inside PanelSecurityRoles::exitedDlgSecurityRoles()...");
	}
	
	public void buttonClickedBtnOK(ISControlContext cc) {
	    cc.getServices().logEvent(this, "dbg", "Inside PanelSecurityRoles::buttonClickedBtnOK()...");
	    
	    // Clears the cancel flag so the exit query validates the fields before the wizard moves
	    // on.
	    bCancelClicked = false;
	    // The cast assumes the wizard is running with the Swing UI.
	    SwingWizardUI wizui = (SwingWizardUI)cc.getWizardUI();
		wizui.doNext();
	}

	// restores the saved values, then moves on without validation
	public void buttonClickedBtnCancel(ISControlContext cc) {
	    // Writes the snapshot back to the installer variables and advances without validation. The
	    // text fields themselves are not reset.
	    cc.getServices().logEvent(this, "dbg", "Inside PanelSecurityRoles::buttonClickedBtnCancel()...");
	    
	    // Set before doNext so that the exit query sees it and returns early.
	    bCancelClicked = true;
	    
	    try {
		    cc.getServices().logEvent(this, "dbg", "Restoring previous values ....");
		    // A failure partway through leaves the earlier variables restored and the later ones
		    // unchanged. The exception is logged and the wizard still advances.
		    cc.getServices().getISDatabase().setVariableValue("varTPCSUGrp", sPrevTPCSUGrp);
		    cc.getServices().getISDatabase().setVariableValue("varTPCAdmGrp", sPrevTPCAdmGrp);
		    cc.getServices().getISDatabase().setVariableValue("varDataAdmGrp", sPrevDataAdmGrp);
		    cc.getServices().getISDatabase().setVariableValue("varDataOpGrp", sPrevDataOpGrp);
		    cc.getServices().getISDatabase().setVariableValue("varDiskAdmGrp", sPrevDiskAdmGrp);
		    cc.getServices().getISDatabase().setVariableValue("varDiskOpGrp", sPrevDiskOpGrp);
		    cc.getServices().getISDatabase().setVariableValue("varFabricAdmGrp", sPrevFabricAdmGrp);
		    cc.getServices().getISDatabase().setVariableValue("varFabricOpGrp", sPrevFabricOpGrp);
		    cc.getServices().getISDatabase().setVariableValue("varTapeAdmGrp", sPrevTapeAdmGrp);
		    cc.getServices().getISDatabase().setVariableValue("varTapeOpGrp", sPrevTapeOpGrp);
	    } catch (Exception e) {
	        cc.getServices().logEvent(this, "err", e);
	    }
	    
	    SwingWizardUI wizui = (SwingWizardUI)cc.getWizardUI();
		// Advances the same way OK does, but with the cancel flag set.
		wizui.doNext();
	}
	
	/**
	 * Returns true only when the group passes the checks below, and sets sErrMsg on failure. On
	 * success it updates the role's change flag through updateSecRoleFlag. On failure it writes
	 * the entered text back into the field and leaves the flag untouched.
	 */
	public static boolean validateOSGrpToRole(Wizard w, String sGroup, int iRole, String sPrevGrp, ISTextField txtField) {
	    if (oClassObj == null) {
		    oClassObj = new PanelSecurityRoles();
	    }
	    w.getServices().logEvent(oClassObj, "dbg", "Inside PanelSecurityRoles::validateOSGrpToRole()...");
	    boolean bValid = false;
	    
	    // Applies off Windows only (os.name not starting with "Win"). A name containing
	    // whitespace, such as "stor ops", fails at once with SpecifyOSGrpError, before
	    // isValidGroup is called. On Windows such names go on to the group check.
	    if (!System.getProperty("os.name").startsWith("Win")) {
		    // check if group contains white space characters
		    if (StringUtils.containsWhitespace(sGroup)) {
			    sErrMsg = getSpecifyOSGrpErr(w, sGroup, iRole);
			    txtField.setText(sGroup);
			    return bValid;
		    }
	    }
	    
	    // validate OS group
	    TPCUtility utilTPC = new TPCUtility();
	    // Group existence is decided by TPCUtility.isValidGroup, with a new utility instance for
	    // each call.
	    bValid = utilTPC.isValidGroup(sGroup);

	    if (!bValid) {
		    // An invalid group produces InvalidOSGrpError, which names both the group and the
		    // role.
		    sErrMsg = getInvalidOSGrpErr(w, sGroup, iRole);
		    txtField.setText(sGroup);
		    return bValid;
	    }
	    
	    // flag the role mapping as changed if the group differs from the stored one
	    bValid = true;
	    
	    // The comparison is exact and case-sensitive. With stored "tpcadm", entering "tpcadm"
	    // clears the flag, while "TPCADM" or "tpcadmin" sets it. A null or empty stored mapping
	    // always sets the flag.
	    if (sPrevGrp != null && sPrevGrp.length() > 0) {
		    if (sGroup.compareTo(sPrevGrp) != 0) {
			    updateSecRoleFlag(w, sGroup, iRole, true);
		    }
		    else {
			    updateSecRoleFlag(w, sGroup, iRole, false);
		    }
	    }
	    else {
		    updateSecRoleFlag(w, sGroup, iRole, true);
	    }   
	    
	    return bValid;
	}
	
	/** 
	 * Reads the current security role mappings from the database.
	 * Returns null and sets the error message if the database cannot be accessed.
	 */
	public static String[][] getExistingSecRoles(ISDialogContext dc) {
	    // Sets JVM-wide system properties, opens a database connection from the installer
	    // variables, reads the role mappings, and closes the connection in finally.
	    if (oClassObj == null) {
		    oClassObj = new PanelSecurityRoles();
	    }

		// This system property, like the base-directory properties below, is process-wide and
		// stays set for any later code in the same JVM.
		System.setProperty("tpc.environment", "TPC Installer");
		dc.getServices().logEvent(oClassObj, "dbg", "System Variable tpc.environment set to: " + System.getProperty("tpc.environment"));

	    dc.getServices().logEvent(oClassObj, "dbg", "Inside PanelSecurityRoles::getExistingSecRoles()...");
	    
	    String[][] stSecRoles = null;
	    TPCUtility tpcUtil = new TPCUtility();
	    boolean bDBConnected = false;
	    
	    // Database parms
	    String sDBHost = null;
	    String sDBHostForDisplay = null;
	    String sDBPort = null;
	    String sDBDrv = null;
	    String sDBName = null;
	    String sDBSchm = null;
	    String sDBUsrID = null;
	    String sDBUsrPW = null;
	    
	    // The data and device base directories are set only when the matching install variable
	    // resolves to "true". Otherwise the property keeps any earlier value, or is null if it was
	    // never set.
	    if (dc.resolveString("$V(varInstallDataSrv)").equals("true")) {
	    	System.setProperty("data.baseDir", dc.resolveString("$N($P(absoluteInstallLocation)/data)"));
	    }
	    if (dc.resolveString("$V(varInstallDevSrv)").equals("true")) {
	    	System.setProperty("tsnm.baseDir", dc.resolveString("$N($P(absoluteInstallLocation)/device)"));
	    }
		dc.getServices().logEvent(oClassObj, "dbg", "System Variable data.baseDir set to: " + System.getProperty("data.baseDir"));
		dc.getServices().logEvent(oClassObj, "dbg", "System Variable tsnm.baseDir set to: " + System.getProperty("tsnm.baseDir"));

	    
	    try {
		    dc.getServices().logEvent(oClassObj, "dbg", "Getting security roles info...");
		    
		    // get DB info
			sDBHost = dc.getServices().getISDatabase().getVariableValue("varDBHost");
			// The sanitized host is used only in error messages; the connection below uses the raw
			// varDBHost value.
			sDBHostForDisplay = IpAddressHelper.sanitizeIPv6Address(sDBHost);
			sDBPort = dc.getServices().getISDatabase().getVariableValue("varDBPort");
			sDBDrv = dc.getServices().getISDatabase().getVariableValue("varDBDriver");
			sDBName = dc.getServices().getISDatabase().getVariableValue("varDBName");
			sDBSchm = dc.getServices().getISDatabase().getVariableValue("varDBSchm");
			sDBUsrID = dc.getServices().getISDatabase().getVariableValue("varDBUsrID");
			sDBUsrPW = dc.getServices().getISDatabase().getVariableValue("varDBUsrPW");

		    dc.getServices().logEvent(oClassObj, "dbg", "Saved varDBUsrID = " + sDBUsrID);
		    dc.getServices().logEvent(oClassObj, "dbg", "Saved varDBUsrPW = " + PanelInstallationType.getEncryptPW(sDBUsrPW));
		    
		    dc.getServices().logEvent(oClassObj, "dbg", "Saved varDBDriver = " + sDBDrv);
		    dc.getServices().logEvent(oClassObj, "dbg", "Saved varDBHost = " + sDBHost);
		    dc.getServices().logEvent(oClassObj, "dbg", "Saved varDBPort = " + sDBPort);
		    dc.getServices().logEvent(oClassObj, "dbg", "Saved varDBName = " + sDBName);
		    dc.getServices().logEvent(oClassObj, "dbg", "Saved varDBSchm = " + sDBSchm);
		    
		    // open DB connection
		    tpcUtil.setDBConnection((byte)0x00, sDBHost, sDBPort, null, sDBName, sDBSchm, sDBUsrID, sDBUsrPW);
		    // Set only after the connection opens. The catch blocks use it to tell a failed open
		    // (DBConnectionOpenError, with the host) from a failed read (GetSecurityRolesError).
		    bDBConnected = true;
		    
		    // The result of getSecRoles is returned unchanged when the connection closes cleanly.
		    stSecRoles = tpcUtil.getSecRoles();
		} catch (SilentInstallException sie) {
			dc.getServices().logEvent(oClassObj, "dbg", "Caught SilentInstallException...");
			dc.getServices().logEvent(oClassObj, "err", sie);
		    
		    if (!bDBConnected)
		        sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", 
                										  "DBConnectionOpenError", new String[] {sDBHostForDisplay, sie.toString()});
		    else
		        sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", 
				  										  "GetSecurityRolesError", new String[] {sie.toString()});
            
			// The message is also copied to TPCSuiteInstallData.sErrMsg so other panels can show
			// it. A null return is the failure signal.
			TPCSuiteInstallData.sErrMsg = sErrMsg;
			dc.getServices().logEvent(oClassObj, "dbg", "sErrMsg = " + sErrMsg);
		    return null;
		} 
	    catch (Exception e) {
			dc.getServices().logEvent(oClassObj, "dbg", "Caught Exception...");
			dc.getServices().logEvent(oClassObj, "err", e);
		    
		    if (!bDBConnected)
		        sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", 
                										  "DBConnectionOpenError", new String[] {sDBHostForDisplay, e.toString()});
		    else
		        sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", 
				  										  "GetSecurityRolesError", new String[] {e.toString()});
            
			TPCSuiteInstallData.sErrMsg = sErrMsg;
			dc.getServices().logEvent(oClassObj, "dbg", "sErrMsg = " + sErrMsg);
		    return null;
		}
		finally {
		    try {
		        // Closes only a connection that was opened. If closing fails, the return in this
		        // catch overrides any result, so even roles that were read successfully come back
		        // as null, with DBConnectionCloseError as the message.
		        if (bDBConnected)
		            tpcUtil.terminateDBConnection();
		    }
		    catch (SilentInstallException sie) {
		    	dc.getServices().logEvent(oClassObj, "dbg", "Caught SilentInstallException...");
		    	dc.getServices().logEvent(oClassObj, "err", sie);
				sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", 
		                                                  "DBConnectionCloseError", new String[] {sDBHostForDisplay, sie.toString()});
				TPCSuiteInstallData.sErrMsg = sErrMsg;
				dc.getServices().logEvent(oClassObj, "dbg", "sErrMsg = " + sErrMsg);
			    return null;
		    }
		} // finally

		dc.getServices().logEvent(oClassObj, "dbg", "Exiting PanelSecurityRoles::getExistingSecRoles()...stSecRoles = " + stSecRoles);
	    return stSecRoles;
	}
	
	/**
	 * Sets the TPCSuiteInstallData update flag that matches iRole to bChanged. A role value
	 * matching none of the ten constants leaves every flag unchanged.
	 */
	public static void updateSecRoleFlag(Wizard w, String sGroup, int iRole, boolean bChanged) {
	    if (oClassObj == null) {
		    oClassObj = new PanelSecurityRoles();
	    }
	    w.getServices().logEvent(oClassObj, "dbg", "Inside PanelSecurityRoles::updateSecRoleFlag()...");
	    
	    // The superuser branch exists here, although query-exit never validates the superuser
	    // field. That flag changes only if other code calls this method with SUPERUSER.
	    if (iRole == TPCRoleChecker.SUPERUSER) {
	        if (bChanged)
	            TPCSuiteInstallData.bUpdateTPCSUGrp = true;
	        else
	            TPCSuiteInstallData.bUpdateTPCSUGrp = false;
	    }
	    else if (iRole == TPCRoleChecker.TPC_ADMIN) {
	        if (bChanged)
	            TPCSuiteInstallData.bUpdateTPCAdmGrp = true;
	        else
	            TPCSuiteInstallData.bUpdateTPCAdmGrp = false;
	    }
	    else if (iRole == TPCRoleChecker.DATA_ADMIN) {
	        if (bChanged)
	            TPCSuiteInstallData.bUpdateDataAdmGrp = true;
	        else
	            TPCSuiteInstallData.bUpdateDataAdmGrp = false;
	    }
	    else if (iRole == TPCRoleChecker.DATA_VIEWER) {
	        if (bChanged)
	            TPCSuiteInstallData.bUpdateDataOpGrp = true;
	        else
	            TPCSuiteInstallData.bUpdateDataOpGrp = false;
	    }
	    else if (iRole == TPCRoleChecker.DISK_ADMIN) {
	        if (bChanged)
	            TPCSuiteInstallData.bUpdateDiskAdmGrp = true;
	        else
	            TPCSuiteInstallData.bUpdateDiskAdmGrp = false;
	    }
	    else if (iRole == TPCRoleChecker.DISK_VIEWER) {
	        if (bChanged)
	            TPCSuiteInstallData.bUpdateDiskOpGrp = true;
	        else
	            TPCSuiteInstallData.bUpdateDiskOpGrp = false;
	    }
	    else if (iRole == TPCRoleChecker.FABRIC_ADMIN) {
	        if (bChanged)
	            TPCSuiteInstallData.bUpdateFabricAdmGrp = true;
	        else
	            TPCSuiteInstallData.bUpdateFabricAdmGrp = false;
	    }
	    else if (iRole == TPCRoleChecker.FABRIC_VIEWER) {
	        if (bChanged)
	            TPCSuiteInstallData.bUpdateFabricOpGrp = true;
	        else
	            TPCSuiteInstallData.bUpdateFabricOpGrp = false;
	    }
	    else if (iRole == TPCRoleChecker.TAPE_ADMIN) {
	        if (bChanged)
	            TPCSuiteInstallData.bUpdateTapeAdmGrp = true;
	        else
	            TPCSuiteInstallData.bUpdateTapeAdmGrp = false;
	    }
	    else if (iRole == TPCRoleChecker.TAPE_VIEWER) {
	        if (bChanged)
	            TPCSuiteInstallData.bUpdateTapeOpGrp = true;
	        else
	            TPCSuiteInstallData.bUpdateTapeOpGrp = false;
	    }
	}
	
	/**
	 * Writes each of the ten TPCSuiteInstallData update flags as "true" or "false" into a matching
	 * varUpdate*Grp installer variable, then reads them back for logging.
	 */
	public static void setSecRoleVariables(ISDialogQueryContext dc) {
	    if (oClassObj == null) {
		    oClassObj = new PanelSecurityRoles();
	    }
	    dc.getServices().logEvent(oClassObj, "dbg", "Inside PanelSecurityRoles::setSecRoleVariables()...");
	    
	    // An exception partway through leaves the earlier variables written and the later ones
	    // holding their old values; it is only logged.
	    try {
		    if (TPCSuiteInstallData.bUpdateTPCSUGrp)
		        dc.getServices().getISDatabase().setVariableValue("varUpdateTPCSUGrp", "true");
		    else
		        dc.getServices().getISDatabase().setVariableValue("varUpdateTPCSUGrp", "false");
		    
		    if (TPCSuiteInstallData.bUpdateTPCAdmGrp)
		        dc.getServices().getISDatabase().setVariableValue("varUpdateTPCAdmGrp", "true");
		    else
		        dc.getServices().getISDatabase().setVariableValue("varUpdateTPCAdmGrp", "false");
		    
		    if (TPCSuiteInstallData.bUpdateDataAdmGrp)
		        dc.getServices().getISDatabase().setVariableValue("varUpdateDataAdmGrp", "true");
		    else
		        dc.getServices().getISDatabase().setVariableValue("varUpdateDataAdmGrp", "false");

		    if (TPCSuiteInstallData.bUpdateDataOpGrp)
		        dc.getServices().getISDatabase().setVariableValue("varUpdateDataOpGrp", "true");
		    else
		        dc.getServices().getISDatabase().setVariableValue("varUpdateDataOpGrp", "false");

		    if (TPCSuiteInstallData.bUpdateDiskAdmGrp)
		        dc.getServices().getISDatabase().setVariableValue("varUpdateDiskAdmGrp", "true");
		    else
		        dc.getServices().getISDatabase().setVariableValue("varUpdateDiskAdmGrp", "false");

		    if (TPCSuiteInstallData.bUpdateDiskOpGrp)
		        dc.getServices().getISDatabase().setVariableValue("varUpdateDiskOpGrp", "true");
		    else
		        dc.getServices().getISDatabase().setVariableValue("varUpdateDiskOpGrp", "false");

		    if (TPCSuiteInstallData.bUpdateFabricAdmGrp)
		        dc.getServices().getISDatabase().setVariableValue("varUpdateFabricAdmGrp", "true");
		    else
		        dc.getServices().getISDatabase().setVariableValue("varUpdateFabricAdmGrp", "false");

		    if (TPCSuiteInstallData.bUpdateFabricOpGrp)
		        dc.getServices().getISDatabase().setVariableValue("varUpdateFabricOpGrp", "true");
		    else
		        dc.getServices().getISDatabase().setVariableValue("varUpdateFabricOpGrp", "false");

		    if (TPCSuiteInstallData.bUpdateTapeAdmGrp)
		        dc.getServices().getISDatabase().setVariableValue("varUpdateTapeAdmGrp", "true");
		    else
		        dc.getServices().getISDatabase().setVariableValue("varUpdateTapeAdmGrp", "false");

		    if (TPCSuiteInstallData.bUpdateTapeOpGrp)
		        dc.getServices().getISDatabase().setVariableValue("varUpdateTapeOpGrp", "true");
		    else
		        dc.getServices().getISDatabase().setVariableValue("varUpdateTapeOpGrp", "false");
		    
		    // The variables are read back rather than the flags being logged directly, which shows
		    // what the installer database actually holds.
		    dc.getServices().logEvent(oClassObj, "dbg", "Current varUpdateTPCSUGrp = " + dc.getServices().getISDatabase().getVariableValue("varUpdateTPCSUGrp"));
		    dc.getServices().logEvent(oClassObj, "dbg", "Current varUpdateTPCAdmGrp = " + dc.getServices().getISDatabase().getVariableValue("varUpdateTPCAdmGrp"));
		    dc.getServices().logEvent(oClassObj, "dbg", "Current varUpdateDataAdmGrp = " + dc.getServices().getISDatabase().getVariableValue("varUpdateDataAdmGrp"));
		    dc.getServices().logEvent(oClassObj, "dbg", "Current varUpdateDataOpGrp = " + dc.getServices().getISDatabase().getVariableValue("varUpdateDataOpGrp"));
		    dc.getServices().logEvent(oClassObj, "dbg", "Current varUpdateDiskAdmGrp = " + dc.getServices().getISDatabase().getVariableValue("varUpdateDiskAdmGrp"));
		    dc.getServices().logEvent(oClassObj, "dbg", "Current varUpdateDiskOpGrp = " + dc.getServices().getISDatabase().getVariableValue("varUpdateDiskOpGrp"));
		    dc.getServices().logEvent(oClassObj, "dbg", "Current varUpdateFabricAdmGrp = " + dc.getServices().getISDatabase().getVariableValue("varUpdateFabricAdmGrp"));
		    dc.getServices().logEvent(oClassObj, "dbg", "Current varUpdateFabricOpGrp = " + dc.getServices().getISDatabase().getVariableValue("varUpdateFabricOpGrp"));
		    dc.getServices().logEvent(oClassObj, "dbg", "Current varUpdateTapeAdmGrp = " + dc.getServices().getISDatabase().getVariableValue("varUpdateTapeAdmGrp"));
		    dc.getServices().logEvent(oClassObj, "dbg", "Current varUpdateTapeOpGrp = " + dc.getServices().getISDatabase().getVariableValue("varUpdateTapeOpGrp"));
	    } catch (Exception e) {
	        dc.getServices().logEvent(oClassObj, "err", e);
	    }
	}
	
	/**
	 * Builds the message for a group name containing whitespace. The message takes only the role
	 * label, so groupName is not shown.
	 */
	public static String getSpecifyOSGrpErr(final Wizard wizard, final String groupName, final int securityRole) {
        if (oClassObj == null)
            oClassObj = new PanelSecurityRoles();
        
        wizard.getServices().logEvent(oClassObj, "dbg", "Inside PanelSecurityRoles::getSpecifyOSGrpErr()...");
	    
	    // This local variable shadows the static sErrMsg. The static field changes only when the
	    // caller assigns the return value, as validateOSGrpToRole does.
	    String sErrMsg = "";

	    // Maps the role constant to its localized label. An unrecognized role falls back to the
	    // superuser label.
	    if (securityRole == TPCRoleChecker.SUPERUSER)
	        sMsgParm = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "TPCSuperuserLabel");
	    else if (securityRole == TPCRoleChecker.TPC_ADMIN)
	        sMsgParm = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "TPCAdminLabel");
	    else if (securityRole == TPCRoleChecker.DATA_ADMIN)
	        sMsgParm = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "DataAdminLabel");
	    else if (securityRole == TPCRoleChecker.DATA_VIEWER)
	        sMsgParm = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "DataOperatorLabel");
	    else if (securityRole == TPCRoleChecker.DISK_ADMIN)
	        sMsgParm = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "DiskAdminLabel");
	    else if (securityRole == TPCRoleChecker.DISK_VIEWER)
	        sMsgParm = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "DiskOperatorLabel");
	    else if (securityRole == TPCRoleChecker.FABRIC_ADMIN)
	        sMsgParm = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "FabricAdminLabel");
	    else if (securityRole == TPCRoleChecker.FABRIC_VIEWER)
	        sMsgParm = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "FabricOperatorLabel");
	    else if (securityRole == TPCRoleChecker.TAPE_ADMIN)
	        sMsgParm = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "TapeAdminLabel");
	    else if (securityRole == TPCRoleChecker.TAPE_VIEWER)
	        sMsgParm = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "TapeOperatorLabel");
	    else
	        sMsgParm = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "TPCSuperuserLabel");
	    
	    // The result is also stored in TPCSuiteInstallData.sErrMsg for other panels.
	    sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "SpecifyOSGrpError", new String[] {sMsgParm});
	    TPCSuiteInstallData.sErrMsg = sErrMsg;
	    return sErrMsg;
	}
	
	/**
	 * Builds the message for a group that isValidGroup rejected. For example, group "tpcx" with
	 * DATA_ADMIN resolves InvalidOSGrpError with {"tpcx", the DataAdminLabel text}.
	 */
	public static String getInvalidOSGrpErr(final Wizard wizard, final String groupName, final int securityRole) {
        if (oClassObj == null)
            oClassObj = new PanelSecurityRoles();
        
        wizard.getServices().logEvent(oClassObj, "dbg", "Inside PanelSecurityRoles::getInvalidOSGrpErr()...");
	    
	    // Shadows the static sErrMsg in the same way as in getSpecifyOSGrpErr.
	    String sErrMsg = "";

	    // Same role-to-label mapping as in getSpecifyOSGrpErr, including the fallback to the
	    // superuser label.
	    if (securityRole == TPCRoleChecker.SUPERUSER)
	        sMsgParm = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "TPCSuperuserLabel");
	    else if (securityRole == TPCRoleChecker.TPC_ADMIN)
	        sMsgParm = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "TPCAdminLabel");
	    else if (securityRole == TPCRoleChecker.DATA_ADMIN)
	        sMsgParm = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "DataAdminLabel");
	    else if (securityRole == TPCRoleChecker.DATA_VIEWER)
	        sMsgParm = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "DataOperatorLabel");
	    else if (securityRole == TPCRoleChecker.DISK_ADMIN)
	        sMsgParm = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "DiskAdminLabel");
	    else if (securityRole == TPCRoleChecker.DISK_VIEWER)
	        sMsgParm = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "DiskOperatorLabel");
	    else if (securityRole == TPCRoleChecker.FABRIC_ADMIN)
	        sMsgParm = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "FabricAdminLabel");
	    else if (securityRole == TPCRoleChecker.FABRIC_VIEWER)
	        sMsgParm = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "FabricOperatorLabel");
	    else if (securityRole == TPCRoleChecker.TAPE_ADMIN)
	        sMsgParm = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "TapeAdminLabel");
	    else if (securityRole == TPCRoleChecker.TAPE_VIEWER)
	        sMsgParm = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "TapeOperatorLabel");
	    else
	        sMsgParm = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "TPCSuperuserLabel");
	    
	    // The group name comes first in the message parameters and the role label second.
	    sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "InvalidOSGrpError", new String[] {groupName, sMsgParm});
	    TPCSuiteInstallData.sErrMsg = sErrMsg;
	    return sErrMsg;
	}
}
