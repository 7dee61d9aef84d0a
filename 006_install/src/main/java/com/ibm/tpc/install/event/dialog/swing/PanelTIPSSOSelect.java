/*
 * Handles the dialog where the user chooses between LDAP and operating-system authentication. UI
 * initialization looks up both radio buttons, stores them and the dialog frame in static fields,
 * and clears the LDAP choice. Query-exit writes varTIPLDAPSelect, varTIPOSAuth and varNewAuthType
 * according to the selected button. Initialization must run before query-exit, or the buttons are
 * null and nothing is written.
 */
package com.ibm.tpc.install.event.dialog.swing;

import com.installshield.database.ISDatabaseException;
import com.installshield.event.ISQueryContext;
import com.installshield.event.ui.ISDialogContext;
import com.installshield.event.ui.ISDialogQueryContext;
import com.installshield.ui.controls.ISFrame;
import com.installshield.ui.controls.ISPanel;
import com.installshield.ui.controls.ISRadioButton;
import com.installshield.wizard.service.ServiceException;

public class PanelTIPSSOSelect {

    /**
     * Static, so the buttons found during initialization are visible at query-exit even if another
     * instance handles that event; they are null until initialization runs.
     */
    private static ISRadioButton rdbLDAPSelect, rdbOSAuthSelect;
    private static final String RDB_LDAP_SELECT = "rdbLDAPSelect";
    private static final String RDB_OS_AUTH_SELECT = "rdbOSAuthSelect";
    /**
     * Public and static, so other code can reach this dialog's frame once initialization has
     * stored it.
     */
    public static ISFrame frame = null;

    public PanelTIPSSOSelect() {
    }

    public void queryEnterdlgTIPSSOSelect(ISQueryContext context) {
        context.getServices().logEvent(this, "dbg", "Inside PanelTIPSSOSelect::::queryEnterdlgTIPSSOSelect()..."); 
    }

    public void initializeUIdlgTIPSSOSelect(ISDialogContext context) {
        context.getServices().logEvent(this, "dbg", "Inside PanelTIPSSOSelect::::initializeUIdlgTIPSSOSelect()..."); 
        ISPanel panel = context.getISPanel(); 
        frame = context.getISFrame(); 
        rdbLDAPSelect = panel.getRadioButton(RDB_LDAP_SELECT); 
        rdbOSAuthSelect = panel.getRadioButton(RDB_OS_AUTH_SELECT);
        // Only the LDAP button is cleared here; the OS button's state is left as the control sets
        // it.
        rdbLDAPSelect.setSelected(false);
    }

    public void queryExitdlgTIPSSOSelect(ISDialogQueryContext context) {
        context.getServices().logEvent(this, "dbg", "Inside PanelTIPSSOSelect::::queryExitdlgTIPSSOSelect()..."); 
        
        
        try{
            // LDAP is checked first, so it wins if both buttons report selected. If neither is
            // selected or the buttons are null, the variables keep their previous values and only
            // a debug message is logged.
            if(rdbLDAPSelect != null && rdbLDAPSelect.isSelected()) {
                context.getServices().getISDatabase().setVariableValue("varTIPLDAPSelect", "true"); 
                context.getServices().getISDatabase().setVariableValue("varTIPOSAuth", "false"); 
                context.getServices().getISDatabase().setVariableValue("varNewAuthType", "LDAP");
            }
            else if(rdbOSAuthSelect != null && rdbOSAuthSelect.isSelected()) {
                context.getServices().getISDatabase().setVariableValue("varTIPOSAuth", "true"); 
                context.getServices().getISDatabase().setVariableValue("varTIPLDAPSelect", "false"); 
                context.getServices().getISDatabase().setVariableValue("varNewAuthType", "OS");
            } else
                context.getServices().logEvent(this, "dbg", "PanelTIPSSOSelect.queryExitdlgTIPSSOSelect(): radio buttons not init or selected..."); 
            
        } catch(ServiceException e) {
            context.getServices().logEvent(this, "err", e); 
        } catch(ISDatabaseException dbe) {
            context.getServices().logEvent(this, "err", dbe); 
        } catch (Exception e) {
            context.getServices().logEvent(this, "err", e); 
        }
    }
}
