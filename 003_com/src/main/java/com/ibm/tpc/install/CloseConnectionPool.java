/*
 * Closes the database connection pool through TPCUtility when the product is uninstalled. After a
 * successful close the uninstall thread is held for a further 60 seconds. A SilentInstallException
 * is logged and the uninstall goes on without that pause. build packs TPCUtility,
 * SilentInstallException and this class into the installer, so they can be loaded when uninstall
 * runs.
 */
package com.ibm.tpc.install;

import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.syrerio.itsrm.install.SilentInstallException;
import com.syrerio.itsrm.install.TPCUtility;

import java.io.IOException;

public class CloseConnectionPool extends ProductAction {
    /*************************************************************************
     * Constructor.
     ***********************************************************************/
    public CloseConnectionPool() {
    }

    /*************************************************************************
     * Uninstall method.
     ************************************************************************/
    public void uninstall(ProductActionSupport support)
            throws ProductException {
        // The property is set before TPCUtility is created, so it is already in place for any code
        // that reads it during the close.
        System.setProperty("tpc.environment", "TPC Installer"); //$NON-NLS-1$ //$NON-NLS-2$

        logEvent(this, "dbg",
                "Entering CloseConnectionPool::uninstall..."); //$NON-NLS-1$

        TPCUtility tpcUtility = new TPCUtility();
        try {
            tpcUtility.closeDBConnectionPool();
            logEvent(this, "dbg",
                    "Called closeDBConnectionPool..."); //$NON-NLS-1$
            try {
                // 60000 ms is one minute; an interruption only ends the wait early and is
                // otherwise ignored.
                Thread.sleep(60000);
            } catch (Exception e) {
            }
        } catch (SilentInstallException sie) {
            logEvent(this, "dbg",
                    "Error - CloseConnectionPool::CloseConnectionPool()"); //$NON-NLS-1$
            logEvent(this, "err",
                    "Error - CloseConnectionPool::CloseConnectionPool() failed."); //$NON-NLS-1$
            logEvent(this, "err", sie);
        }

        logEvent(this, "dbg",
                "Exiting CloseConnectionPool::uninstall..."); //$NON-NLS-1$
    }

    public void build(ProductBuilderSupport support) {
        // The parent build runs first, then the extra classes are added.
        super.build(support);

        try {
            // A failure to add a class is only logged, so the build carries on without that class.
            support.putClass(TPCUtility.class.getName());
            support.putClass(SilentInstallException.class.getName());
            support.putClass(this.getClass().getName());
        } catch (IOException ioe) {
            support.logEvent(this, "err", ioe);
        }
    }
}
