/*
 * Logs the error message from beanUninstallCheck, then exits the silent wizard with code -2 and
 * that same message.
 */
package com.ibm.tpc.install.event.dialog.silent;

import com.installshield.event.ISSilentContext;

public class PaneldlgUninstallCheckFailedSilentImpl {

   public void silentExecutedlgUninstallCheckFailed(ISSilentContext context) {
      String tmp = context.resolveString("$W(beanUninstallCheck.errMsg)");
      context.logEvent(this,"err",tmp);
      context.getWizard().exit(-2, tmp);
      }

}
