/*
 * Records the device server's authentication type in silent install mode. It reads the
 * varTPCeLDAPAuth wizard variable and stores LDAP when it equals "true" in any case, and OS
 * otherwise.
 */
package com.ibm.tpc.install.event.dialog.silent;

import com.installshield.event.ISSilentContext;
import com.installshield.wizard.service.ServiceException;
import com.syrerio.itsrm.install.SilentInstallException;
import com.syrerio.itsrm.install.TPCUtility;

public class PanelPostInstallSummarySilentImpl {
    public void silentExecutePostInstallSummary( ISSilentContext context )
    {
    // Defaults to "false", so a failed variable lookup results in OS.
    String TPCeLDAPAuth = "false";
    String currentAuthenticationType = null;
    TPCUtility tpcUtility = new TPCUtility();
    
    try {
        TPCeLDAPAuth = context.getServices().getISDatabase().
                getVariableValue("varTPCeLDAPAuth");
    } catch ( ServiceException se ) {
       context.getServices().logEvent(null, "err", se);
    }
    
    boolean successfulPersistence = false;
    try {
        // equalsIgnoreCase accepts TRUE or True, and returns false for a null value, which also
        // selects OS.
        if ("true".equalsIgnoreCase(TPCeLDAPAuth)) { 
            successfulPersistence = tpcUtility.setServerConfigData("AuthenticationType", "LDAP", "DeviceServer" ); 
            context.getServices().logEvent( this, "dbg", "Inserted {AuthenticationType, LDAP, DeviceServer} into T_RES_CONFIG_DATA. ");
        }
        else
        { 
            successfulPersistence = tpcUtility.setServerConfigData("AuthenticationType", "OS", "DeviceServer" );
            context.getServices().logEvent( this, "dbg", "Inserted {AuthenticationType, OS, DeviceServer} in T_RES_CONFIG_DATA. ");
        }
    }
    catch ( SilentInstallException sie ) 
    {
            // A failed insert is logged only at debug level, and the silent install carries on.
            context.getServices().logEvent( this, "dbg", "Cannot insert AuthenticationType into T_RES_CONFIG_DATA.");
    }
    }
 }
