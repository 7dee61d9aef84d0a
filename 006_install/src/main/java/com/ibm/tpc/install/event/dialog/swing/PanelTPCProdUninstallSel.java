/*
 * Drives a wizard panel where the user picks which installed suite components to uninstall, and
 * turns those picks into uninstall settings. On the first entry it looks up each component in the
 * product registry. It records in the shared TPCSuiteInstallData fields whether each one is
 * installed and whether its version is at least the minimum. It then sets up the check boxes from
 * those flags and from the choices remembered in the static bPrev fields. Check-box handlers keep
 * the shared uninstall flags in step and lock dependent components when a server or the schema is
 * chosen. On exit it counts the picks, checks the database connection when a server or the schema
 * is going, and writes activeForUninstall on the product beans.
 */
package com.ibm.tpc.install.event.dialog.swing;

import com.ibm.tpc.common.helper.IpAddressHelper;
import com.ibm.tpc.install.InstalledProduct;
import com.ibm.tpc.install.TPCSuiteInstallData;
import com.installshield.event.ISQueryContext;
import com.installshield.event.ui.ISControlContext;
import com.installshield.event.ui.ISDialogContext;
import com.installshield.event.ui.ISDialogExitContext;
import com.installshield.event.ui.ISDialogQueryContext;
import com.installshield.product.service.legacyregistry.LegacyGenericRegistryService;
import com.installshield.product.service.product.ProductService;
import com.installshield.product.service.registry.RegistryService;
import com.installshield.ui.controls.ISButton;
import com.installshield.ui.controls.ISCheckBox;
import com.installshield.ui.controls.ISPanel;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.StringUtils;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizard.swing.SwingWizardUI;
import com.syrerio.itsrm.install.TPCUtility;

import java.io.File;

/**
 * All state is static, so every instance sees the same check-box references, remembered choices
 * and first-visit flag, and that state carries across visits to the panel.
 */
public class PanelTPCProdUninstallSel
{
  /**
   * Database type code passed to TPCUtility.checkDBConnection; nothing in this class assigns it
   * after its initial 0.
   */
  private byte aDbType = 0;

  /**
   * Names of the panel's controls. initializeUIDlgTPCProdUninstallSel looks the controls up with
   * matching literal strings rather than these constants, so a renamed control has to be changed
   * in both places.
   */
  private static final String CHK_UNINSTALL_SERVERS = "chkUninstallServers";
  private static final String CHK_UNINSTALL_DATA_SRV = "chkUninstallDataSrv";
  private static final String CHK_UNINSTALL_DEV_SRV = "chkUninstallDevSrv";
  private static final String CHK_UNINSTALL_CLIENTS = "chkUninstallClients";
  private static final String CHK_UNINSTALL_GUI = "chkUninstallGUI";
  private static final String CHK_UNINSTALL_CLI = "chkUninstallCLI";
  private static final String CHK_DROP_DB_SCHEMA = "chkDropDBSchm";
  private static final String CHK_UNINSTALL_TIP = "chkUninstallTIP";
  private static final String CHK_UNINSTALL_TPCR = "chkUninstallTPCR";
  private static final String CHK_UNINSTALL_SRA = "chkUninstallSRA";
  private static final String CHK_UNINSTALL_TIPCONFIG = "chkTIPConfigUninstall";

  /**
   * Control references are refreshed from the panel on every initializeUIDlgTPCProdUninstallSel
   * call. The handlers and helpers all dereference them, so none of those can run before the panel
   * has been initialized once.
   */
  private static ISCheckBox chkUninstallTIPConfig;
  private static ISCheckBox chkUninstallDataSrv;
  private static ISCheckBox chkUninstallDevSrv;
  private static ISCheckBox chkUninstallGUI;
  private static ISCheckBox chkUninstallCLI;
  private static ISCheckBox chkUninstallTIP;
  private static ISCheckBox chkUninstallTPCR;
  private static ISCheckBox chkUninstallSRA;
  private static ISCheckBox chkDropDBSchm;
  private static final String BTN_DB_ADM_INFO = "btnDBAdminInfo";
  private static ISButton btnDBAdmInfo;

  /**
   * Count of checked components, recomputed from zero by getSelectedProducts;
   * queryExitDlgTPCProdUninstallSel refuses the exit when it is zero or less.
   */
  private static int iChkProdSel = 0;
  /**
   * True until the first initializeUIDlgTPCProdUninstallSel call finishes. While it is true,
   * queryEnter scans the registry and setInstallProductControls checks every uninstallable
   * component.
   */
  private static boolean bFirstTime = true;
  /**
   * Set by the DB admin info button and cleared on each entry; while it is set,
   * queryExitDlgTPCProdUninstallSel skips both validation and the bean updates.
   */
  private static boolean bDBAdmInfoClicked = false;
  /**
   * Choices captured by getSelectedProducts on exit, read by setInstallProductControls to check
   * the same boxes again when the panel is shown a later time.
   */
  private static boolean bPrevUninstallDataSrv = false;
  private static boolean bPrevUninstallDevSrv = false;
  private static boolean bPrevUninstallDataAgt = false;
  private static boolean bPrevUninstallDevAgt = false;
  private static boolean bPrevUninstallGUI = false;
  private static boolean bPrevUninstallCLI = false;
  private static boolean bPrevUninstallTPCR = false;
  private static boolean bPrevUninstallTIP = false;
  private static boolean bPrevDropDBSchm = false;
  private static boolean bPrevForceUninstallCA = false;
  private static boolean bPrevUninstallSRA = false;
  /**
   * Set only when the registry scan finds the TIP component; the first
   * initializeUIDlgTPCProdUninstallSel pass reads it to mark the TIP configuration as installed.
   */
  private static boolean bTIPIsInstalled = false;
  /**
   * Error title and text shown by queryExitDlgTPCProdUninstallSel. They are set there, by
   * isValidDBConnection on a failed check, and by isValidAdmUserIDPW.
   */
  private static String sErrTitle = "";
  private static String sErrMsg = "";

  /**
   * Resets the button flag so that a return to this panel is validated again. It scans the
   * registry only before the first initializeUIDlgTPCProdUninstallSel, because that call clears
   * bFirstTime. The installed and uninstallable flags the scan sets are never cleared here, so one
   * scan serves every later visit.
   */
  public void queryEnterDlgTPCProdUninstallSel(ISQueryContext context)
  {
    context.getServices().logEvent(this, "dbg", "Inside PanelTPCProdUninstallSel::queryEnterDlgTPCProdUninstallSel()...");

    bDBAdmInfoClicked = false;

    if (bFirstTime)
      getInstalledProducts(context);
  }

  /**
   * Binds the control fields, applies the registry-derived defaults, then sets the state of the
   * admin-info button and the TIP configuration box. It has to run after queryEnter's first scan,
   * because setInstallProductControls reads the uninstallable flags that the scan sets.
   */
  public void initializeUIDlgTPCProdUninstallSel(ISDialogContext context)
  {
    context.getServices().logEvent(this, "dbg", "Inside PanelTPCProdUninstallSel::initializeUIDlgTPCProdUninstallSel()...");

    ISPanel panel = context.getISPanel();

    chkUninstallDataSrv = panel.getCheckBoxControl("chkUninstallDataSrv");
    chkUninstallDevSrv = panel.getCheckBoxControl("chkUninstallDevSrv");
    chkUninstallGUI = panel.getCheckBoxControl("chkUninstallGUI");
    chkUninstallCLI = panel.getCheckBoxControl("chkUninstallCLI");
    chkUninstallSRA = panel.getCheckBoxControl("chkUninstallSRA");
    chkDropDBSchm = panel.getCheckBoxControl("chkDropDBSchm");
    btnDBAdmInfo = context.getISPanel().getButton("btnDBAdminInfo");
    chkUninstallTIP = panel.getCheckBoxControl("chkUninstallTIP");
    chkUninstallTPCR = panel.getCheckBoxControl("chkUninstallTPCR");
    chkUninstallTIPConfig = panel.getCheckBoxControl("chkTIPConfigUninstall");

    // Runs before bFirstTime is cleared, so the first-visit defaults apply: every uninstallable
    // component is checked.
    setInstallProductControls(context);

    if (bFirstTime) {
      // On the first pass the device server box is left unchecked only when that server is not
      // uninstallable, since setInstallProductControls checks it otherwise. Example: TIP is found
      // but the device server is missing or below the minimum version, so varTIPConfigInstalled
      // becomes true and the TIP configuration box below is checked and locked.
      if ((!chkUninstallDevSrv.isSelected()) && (bTIPIsInstalled)) {
        try
        {
          context.getServices().getISDatabase().setVariableValue("varTIPConfigInstalled", "true");
        }
        catch (Exception e)
        {
          context.getServices().logEvent(this, "err", e.getMessage());
        }
      }
      bFirstTime = false;
    }

    // The button is offered only when a choice that touches the database is active, meaning a
    // server box or the schema box that is both enabled and checked. A box that is checked but
    // disabled does not count toward this test.
    if (((chkUninstallDataSrv.isEnabled()) && (chkUninstallDataSrv.isSelected())) || ((chkUninstallDevSrv.isEnabled()) && (chkUninstallDevSrv.isSelected())) || ((chkDropDBSchm.isEnabled()) && (chkDropDBSchm.isSelected())))
    {
      context.getServices().logEvent(this, "dbg", "Enabling btnDBAdmInfo...");

      btnDBAdmInfo.setEnabled(true);
    }
    else
    {
      context.getServices().logEvent(this, "dbg", "Disabling btnDBAdmInfo...");
      btnDBAdmInfo.setEnabled(false);
    }

    String tipConfigInstallStatus = "";
    try
    {
      // Reads back the variable, which may have been set just above or on an earlier visit. The
      // TIP configuration box is disabled in both branches, so only this variable decides whether
      // it is checked. When the variable is true, TPCR is locked as well.
      tipConfigInstallStatus = context.getServices().getISDatabase().getVariableValue("varTIPConfigInstalled").trim();
      if ("true".equalsIgnoreCase(tipConfigInstallStatus)) {
        chkUninstallTIPConfig.setSelected(true);
        chkUninstallTIPConfig.setEnabled(false);
        chkUninstallTPCR.setEnabled(false);
      } else {
        chkUninstallTIPConfig.setSelected(false);
        chkUninstallTIPConfig.setEnabled(false);
      }
    }
    catch (Exception e) {
      context.getServices().logEvent(this, "err", e.getMessage());
    }
  }

  public void enteredDlgTPCProdUninstallSel(ISDialogContext context)
  {
    context.getServices().logEvent(this, "dbg", "Inside PanelTPCProdUninstallSel::enteredDlgTPCProdUninstallSel()...");
  }

  /**
   * Recomputes the selection count and the remembered choices from the boxes as they stand now.
   */
  public void exitingDlgTPCProdUninstallSel(ISDialogExitContext context)
  {
    context.getServices().logEvent(this, "dbg", "Inside PanelTPCProdUninstallSel::exitingDlgTPCProdUninstallSel()...");

    getSelectedProducts(context.getWizard());
  }

  /**
   * Validates the page and, unless the DB admin info button caused the exit, writes the uninstall
   * choices into the product beans. On a failed check it sets RETURN_VAL to "false" and calls
   * setReturnValue(false) to refuse the exit, then returns before any bean is touched.
   */
  public void queryExitDlgTPCProdUninstallSel(ISDialogQueryContext context)
  {
    context.getServices().logEvent(this, "dbg", "Inside PanelTPCProdUninstallSel::queryExitDlgTPCProdUninstallSel()...");

    context.getServices().logEvent(this, "dbg", "varDataSrvInstallLoc: " + context.resolveString("$V(varDataSrvInstallLoc)"));

    if (!bDBAdmInfoClicked)
    {
      try {
        // Copies the TIP configuration box into varTIPConfigUninstall before any check, so it is
        // written even when the exit is then refused.
        if (chkUninstallTIPConfig.isSelected()) 
        {
          context.getServices().getISDatabase().setVariableValue("varTIPConfigUninstall", "true");
        }
        else {
          context.getServices().getISDatabase().setVariableValue("varTIPConfigUninstall", "false");
        }
        context.getServices().logEvent(this, "dbg", "Current varTIPConfigUninstall = " + context.resolveString("$V(varTIPConfigUninstall)"));
        context.getServices().logEvent(this, "dbg", "Current varUninstallDataSrv = " + context.resolveString("$V(varUninstallDataSrv)"));
        context.getServices().logEvent(this, "dbg", "Current varUninstallDevSrv = " + context.resolveString("$V(varUninstallDevSrv)"));
        context.getServices().logEvent(this, "dbg", "Current varUninstallSRA = " + context.resolveString("$V(varUninstallSRA)"));
        context.getServices().logEvent(this, "dbg", "Current varUninstallGUI = " + context.resolveString("$V(varUninstallGUI)"));
        context.getServices().logEvent(this, "dbg", "Current varUninstallCLI = " + context.resolveString("$V(varUninstallCLI)"));
        context.getServices().logEvent(this, "dbg", "Current varDropDBSchm = " + context.resolveString("$V(varDropDBSchm)"));
        context.getServices().logEvent(this, "dbg", "Current varForceUninstallCA = " + context.resolveString("$V(varForceUninstallCA)"));
        context.getServices().logEvent(this, "dbg", "Current varForceUninstallCAOption = " + context.resolveString("$V(varForceUninstallCAOption)"));

        context.getServices().logEvent(this, "dbg", "TPCSuiteInstallData.bUninstallDataSrv = " + TPCSuiteInstallData.bUninstallDataSrv);

        context.getServices().logEvent(this, "dbg", "TPCSuiteInstallData.bUninstallDevSrv = " + TPCSuiteInstallData.bUninstallDevSrv);

        context.getServices().logEvent(this, "dbg", "TPCSuiteInstallData.bUninstallDataAgt = " + TPCSuiteInstallData.bUninstallDataAgt);

        context.getServices().logEvent(this, "dbg", "TPCSuiteInstallData.bUninstallDevAgt = " + TPCSuiteInstallData.bUninstallDevAgt);

        context.getServices().logEvent(this, "dbg", "TPCSuiteInstallData.bUninstallGUI = " + TPCSuiteInstallData.bUninstallGUI);

        context.getServices().logEvent(this, "dbg", "TPCSuiteInstallData.bUninstallCLI = " + TPCSuiteInstallData.bUninstallCLI);

        context.getServices().logEvent(this, "dbg", "TPCSuiteInstallData.bUninstallDBSchema = " + TPCSuiteInstallData.bUninstallDBSchema);

        // Uses the count that getSelectedProducts last stored, not the live state of the boxes.
        if (iChkProdSel <= 0)
        {
          sErrTitle = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "TPCProdUninstall");

          sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "TPCProdUninstallSelError");

          context.getServices().logEvent(this, "dbg", "sErrMsg = " + sErrMsg);

          SwingMessage.showErrorMsg(context.getWizard(), sErrTitle, sErrMsg);

          context.getServices().getISDatabase().setVariableValue("RETURN_VAL", "false");
          context.setReturnValue(false);
           return;
        }

        // The database is checked only when the button is enabled and a schema drop or server
        // uninstall is flagged in TPCSuiteInstallData. When none is flagged, bValid is true
        // without any connection attempt.
        if (!btnDBAdmInfo.isEnabled()) {
          context.getServices().logEvent(this, "dbg", "btnDBAdmInfo is disabled....");
        }
        else
        {
          context.getServices().logEvent(this, "dbg", "btnDBAdmInfo is enabled....");

          boolean bValid = false;
          if ((!TPCSuiteInstallData.bUninstallDBSchema) && (!TPCSuiteInstallData.bUninstallDataSrv) && (!TPCSuiteInstallData.bUninstallDevSrv))
          {
            bValid = true;
          } else {
            bValid = isValidDBConnection(context);
          }

          // sErrMsg here is the message isValidDBConnection built when the connection test failed.
          if (!bValid) {
            context.getServices().logEvent(this, "dbg", "sErrMsg = " + sErrMsg);

            SwingMessage.showErrorMsg(context.getWizard(), sErrTitle, sErrMsg);

            context.getServices().getISDatabase().setVariableValue("RETURN_VAL", "false");
            context.setReturnValue(false);
            return;
          }
        }
      }
      catch (Exception e)
      {
        // An exception anywhere in the checks is only logged, and the method goes on to update the
        // beans as if validation had passed.
        context.getServices().logEvent(this, "err", e.getMessage());
      }

      // Each bean's activeForUninstall is set from the string value of its wizard variable. Of
      // these variables, this class itself writes only varUninstallSRA, in the SRA box handlers.
      ProductService productService = null;
      String uninstallSRA = context.resolveString("$V(varUninstallSRA)");
      try {
        productService = (ProductService)context.getService("productService");
        productService.setProductBeanProperty("/product.xml", "beanDataServerInstall", "activeForUninstall", context.resolveString("$V(varUninstallDataSrv)"));

        productService.setProductBeanProperty("/product.xml", "beanDeviceServerInstall", "activeForUninstall", context.resolveString("$V(varUninstallDevSrv)"));

        productService.setProductBeanProperty("/product.xml", "beanSRAInstall", "activeForUninstall", context.resolveString("$V(varUninstallSRA)"));

        productService.setProductBeanProperty("/product.xml", "beanGUIInstall", "activeForUninstall", context.resolveString("$V(varUninstallGUI)"));

        productService.setProductBeanProperty("/product.xml", "beanCLIInstall", "activeForUninstall", context.resolveString("$V(varUninstallCLI)"));

        productService.setProductBeanProperty("/product.xml", "beanTIPInstall", "activeForUninstall", context.resolveString("$V(varUninstallTIP)"));

        productService.setProductBeanProperty("/product.xml", "beanTPCRInstall", "activeForUninstall", context.resolveString("$V(varUninstallTPCR)"));

        productService.setProductBeanProperty("/product.xml", "beanDBSchemaInstall", "activeForUninstall", context.resolveString("$V(varDropDBSchm)"));

        // The JRE bean is removed only when areAllComponentsUninstalling finds no uninstallable
        // component left unchecked, so a partial uninstall keeps the JRE.
        productService.setProductBeanProperty("/product.xml", "beanJRE", "activeForUninstall", String.valueOf(areAllComponentsUninstalling()));

        // When SRA goes, both agent beans are explicitly kept out of the uninstall; otherwise
        // their property is not touched here.
        if (uninstallSRA.equalsIgnoreCase("true")) {
          productService.setProductBeanProperty("/product.xml", "beanDataAgentInstall", "activeForUninstall", false);

          productService.setProductBeanProperty("/product.xml", "beanDeviceAgentInstall", "activeForUninstall", false);
        }

        context.getServices().logEvent(this, "dbg", "All components are uninstalling: " + String.valueOf(areAllComponentsUninstalling()));
      }
      catch (ServiceException se)
      {
        // A ServiceException stops the remaining bean updates, but the properties already set stay
        // set.
        context.getServices().logEvent(this, "err", se.getMessage());
      }

      try {
        // The migration tool goes only when no installed server remains behind
        boolean uninstallDBMigr = (("true".equals(context.resolveString("$V(varUninstallDataSrv)"))) && (!TPCSuiteInstallData.bDevSrvInstalled)) || (("true".equals(context.resolveString("$V(varUninstallDevSrv)"))) && (!TPCSuiteInstallData.bDataSrvInstalled)) || (("true".equals(context.resolveString("$V(varUninstallDataSrv)"))) && ("true".equals(context.resolveString("$V(varUninstallDevSrv)"))));

        ProductService prodService = null;
        prodService = (ProductService)context.getService("productService");
        prodService.setProductBeanProperty("/product.xml", "compDBMigrTool", "activeForUninstall", Boolean.toString(uninstallDBMigr));
      }
      catch (Exception e)
      {
        // A failure here is logged and does not stop the exit.
        context.getServices().logEvent(this, "err", e);
      }
    }
  }

  public void exitedDlgTPCProdUninstallSel(ISDialogExitContext context)
  {
    context.getServices().logEvent(this, "dbg", "Inside PanelTPCProdUninstallSel::exitedDlgTPCProdUninstallSel()...");
  }

  /**
   * Marks the data server for removal, offers the DB admin button, and locks SRA and GUI, which
   * depend on the data server.
   */
  public void checkedChkUninstallDataSrv(ISControlContext context)
  {
    TPCSuiteInstallData.bUninstallDataSrv = true;
    btnDBAdmInfo.setEnabled(true);

    forceUninstDataSrvDependentProd();
  }

  /**
   * The button stays enabled while the device server or schema box is still checked. SRA and GUI
   * are re-enabled when uninstallable, but they keep the checked state that the forced step gave
   * them.
   */
  public void uncheckedChkUninstallDataSrv(ISControlContext context)
  {
    TPCSuiteInstallData.bUninstallDataSrv = false;

    if ((!chkUninstallDevSrv.isSelected()) && (!chkDropDBSchm.isSelected())) {
      btnDBAdmInfo.setEnabled(false);
    }

    chkUninstallSRA.setEnabled(TPCSuiteInstallData.bSRAUninstallable);
    chkUninstallGUI.setEnabled(TPCSuiteInstallData.bGUIUninstallable);
  }

  /**
   * Marks the device server for removal, offers the DB admin button, and locks CLI, TIP and TPCR,
   * which depend on the device server.
   */
  public void checkedChkUninstallDevSrv(ISControlContext context)
  {
    TPCSuiteInstallData.bUninstallDevSrv = true;
    btnDBAdmInfo.setEnabled(true);
    forceUninstDevSrvDependentProd();
  }

  /**
   * Unlike the data server case, TIP stays disabled and both TIP and TPCR are cleared, so undoing
   * the choice also drops them from the uninstall. TPCR is offered again when uninstallable, but
   * TIP is not.
   */
  public void uncheckedChkUninstallDevSrv(ISControlContext context)
  {
    TPCSuiteInstallData.bUninstallDevSrv = false;
    if ((!chkUninstallDataSrv.isSelected()) && (!chkDropDBSchm.isSelected())) {
      btnDBAdmInfo.setEnabled(false);
    }
    chkUninstallCLI.setEnabled(TPCSuiteInstallData.bCLIUninstallable);
    chkUninstallTIP.setEnabled(false);
    chkUninstallTPCR.setEnabled(TPCSuiteInstallData.bTPCRUninstallable);
    chkUninstallTIP.setSelected(false);
    chkUninstallTPCR.setSelected(false);
  }

  /**
   * Keeps the shared flag and varUninstallSRA in step; queryExitDlgTPCProdUninstallSel reads that
   * variable for the SRA bean and for the two agent beans.
   */
  public void checkedChkUninstallSRA(ISControlContext context) {
    try {
      context.getServices().logEvent(this, "dbg", "Inside checkedChkUninstallSRA");

      TPCSuiteInstallData.bUninstallSRA = true;
      context.getServices().getISDatabase().setVariableValue("varUninstallSRA", "true");
    }
    catch (Exception e)
    {
      context.getServices().logEvent(this, "err", e.toString());
    }
  }

  /**
   * Reverses the checked handler: clears the shared flag and sets varUninstallSRA to "false", so
   * the agent beans are left alone on exit.
   */
  public void uncheckedChkUninstallSRa(ISControlContext context) {
    try {
      context.getServices().logEvent(this, "dbg", "Inside checkedChkUninstallSRA");

      TPCSuiteInstallData.bUninstallSRA = false;
      context.getServices().getISDatabase().setVariableValue("varUninstallSRA", "false");
    }
    catch (Exception e)
    {
      context.getServices().logEvent(this, "err", e.toString());
    }
  }

  /**
   * Mirrors the GUI box into the shared flag that queryExitDlgTPCProdUninstallSel logs.
   */
  public void checkedChkUninstallGUI(ISControlContext context)
  {
    TPCSuiteInstallData.bUninstallGUI = true;
  }

  public void uncheckedChkUninstallGUI(ISControlContext context)
  {
    TPCSuiteInstallData.bUninstallGUI = false;
  }

  /**
   * Mirrors the CLI box into the shared flag that queryExitDlgTPCProdUninstallSel logs.
   */
  public void checkedChkUninstallCLI(ISControlContext context)
  {
    TPCSuiteInstallData.bUninstallCLI = true;
  }

  public void uncheckedChkUninstallCLI(ISControlContext context)
  {
    TPCSuiteInstallData.bUninstallCLI = false;
  }

  /**
   * Dropping the schema locks both servers and every dependent component, checking each one that
   * is uninstallable. Its shared flag is what makes queryExitDlgTPCProdUninstallSel test the
   * database.
   */
  public void checkedChkDropDBSchm(ISControlContext context)
  {
    TPCSuiteInstallData.bUninstallDBSchema = true;
    btnDBAdmInfo.setEnabled(true);
    forceUninstDBSchDependentProd();
  }

  /**
   * Re-enables the boxes that the schema choice locked, but a dependent stays locked while its
   * server is still checked. Example: the data server is still checked and the device server is
   * unchecked, so SRA and GUI stay disabled while CLI is offered again.
   */
  public void uncheckedChkDropDBSchm(ISControlContext context)
  {
    TPCSuiteInstallData.bUninstallDBSchema = false;

    if ((!chkUninstallDataSrv.isSelected()) && (!chkUninstallDevSrv.isSelected())) {
      btnDBAdmInfo.setEnabled(false);
    }

    chkUninstallDataSrv.setEnabled(TPCSuiteInstallData.bDataSrvUninstallable);
    chkUninstallDevSrv.setEnabled(TPCSuiteInstallData.bDevSrvUninstallable);
    chkUninstallSRA.setEnabled((TPCSuiteInstallData.bSRAUninstallable) && (!chkUninstallDataSrv.isSelected()));

    chkUninstallGUI.setEnabled((TPCSuiteInstallData.bGUIUninstallable) && (!chkUninstallDataSrv.isSelected()));

    chkUninstallCLI.setEnabled((TPCSuiteInstallData.bCLIUninstallable) && (!chkUninstallDevSrv.isSelected()));
  }

  /**
   * Records the click before advancing, so queryExitDlgTPCProdUninstallSel skips its checks, and
   * points varNextPanel at dlgDBAdmInfo. When the panel is entered again, queryEnter clears the
   * flag.
   */
  public void buttonClickedbtnDBAdminInfo(ISControlContext context)
  {
    context.getServices().logEvent(this, "dbg", "Inside PanelTPCProdInstallSel::buttonClickedBtnDBAdmInfo()...");

    bDBAdmInfoClicked = true;
    try {
      context.getServices().getISDatabase().setVariableValue("varNextPanel", "dlgDBAdmInfo");
    }
    catch (Exception e)
    {
      context.getServices().logEvent(this, "err", e);
    }

    SwingWizardUI wizardUI = (SwingWizardUI)context.getWizardUI();
    wizardUI.doNext();
  }

  /**
   * Looks up each component by the UID of its assembly bean, all against the same minimum version.
   * If fetching either registry service fails, the failure is logged and the lookups go ahead with
   * that service null.
   */
  private void getInstalledProducts(ISQueryContext context)
  {
    context.getServices().logEvent(this, "dbg", "Inside PanelTPCProdUninstallSel::getInstalledProducts()...");

    RegistryService regSvc = null;
    LegacyGenericRegistryService lregSvc = null;

    try {
      regSvc = (RegistryService)context.getServices().getService("registryService");

      lregSvc = (LegacyGenericRegistryService)context.getServices().getService("legacyregistryService");
    }
    catch (ServiceException e)
    {
      context.getServices().logEvent(this, "err", e);
    }

    String sUID = context.resolveString("$P(beanDataServerAsm.UID)");

    retrieveProductInfo(context, TPCSuiteInstallData.DATA_SRV, sUID, TPCSuiteInstallData.TPC_3X_MIN_VERSION, null, regSvc, lregSvc);

    sUID = context.resolveString("$P(beanSRAAsm.UID)");

    retrieveProductInfo(context, TPCSuiteInstallData.SRA, sUID, TPCSuiteInstallData.TPC_3X_MIN_VERSION, null, regSvc, lregSvc);

    sUID = context.resolveString("$P(beanDeviceServerAsm.UID)");

    // The device server lookup is the only one given no legacy registry service.
    retrieveProductInfo(context, TPCSuiteInstallData.DEV_SRV, sUID, TPCSuiteInstallData.TPC_3X_MIN_VERSION, null, regSvc, null);

    sUID = context.resolveString("$P(beanDeviceAgentAsm.UID)");

    retrieveProductInfo(context, TPCSuiteInstallData.DEV_AGT, sUID, TPCSuiteInstallData.TPC_3X_MIN_VERSION, null, regSvc, lregSvc);

    sUID = context.resolveString("$P(beanGUIAsm.UID)");

    retrieveProductInfo(context, TPCSuiteInstallData.GUI, sUID, TPCSuiteInstallData.TPC_3X_MIN_VERSION, null, regSvc, lregSvc);

    sUID = context.resolveString("$P(beanCLIAsm.UID)");

    retrieveProductInfo(context, TPCSuiteInstallData.CLI, sUID, TPCSuiteInstallData.TPC_3X_MIN_VERSION, null, regSvc, lregSvc);

    sUID = context.resolveString("$P(beanTIPAsm.UID)");

    retrieveProductInfo(context, TPCSuiteInstallData.TIP, sUID, TPCSuiteInstallData.TPC_3X_MIN_VERSION, null, regSvc, lregSvc);

    sUID = context.resolveString("$P(beanTPCRAsm.UID)");

    retrieveProductInfo(context, TPCSuiteInstallData.TPCR, sUID, TPCSuiteInstallData.TPC_3X_MIN_VERSION, null, regSvc, lregSvc);

    sUID = context.resolveString("$P(beanCreateSchemaAsm.UID)");

    retrieveProductInfo(context, TPCSuiteInstallData.DB_SCHEMA, sUID, TPCSuiteInstallData.TPC_3X_MIN_VERSION, null, regSvc, lregSvc);
  }

  /**
   * Records an installed component's location and version in TPCSuiteInstallData and in a wizard
   * variable. A component counts as uninstallable only when its version is the same as or higher
   * than sMinVersion. A lower version is still marked installed, and setInstallProductControls
   * then disables its box. The flags here are only ever set to true.
   */
  private void retrieveProductInfo(ISQueryContext context, int pCode, String sUID, String sMinVersion, String sSRMComp, RegistryService regSvc, LegacyGenericRegistryService lregSvc)
  {
    context.getServices().logEvent(this, "dbg", "Inside PanelTPCProdUninstallSel::retrieveProductInfo()...");

    InstalledProduct ip = new InstalledProduct(sUID, sMinVersion, regSvc, lregSvc, sSRMComp);

    if (ip != null)
    {
      if (ip.isFound())
      {
        // pCode also indexes tpcProducts to give the log a name, so it must fall within that
        // array's range.
        context.getServices().logEvent(this, "dbg", "Found " + TPCSuiteInstallData.tpcProducts[pCode] + " with UID " + sUID + " on local host.");

        String installedLocation = ip.getLocation();
        context.getServices().logEvent(this, "dbg", "installedLocation=" + installedLocation);
        String installedVersion = ip.getInstalledVersion();
        context.getServices().logEvent(this, "dbg", "installedVersion = " + installedVersion);

        boolean bUninstallable = false;
        if ((!ip.isSame()) && (!ip.isHigher())) {
          context.getServices().logEvent(this, "dbg", "installed version " + installedVersion + " is LOWER THAN minimun version " + sMinVersion);
        }
        else
        {
          bUninstallable = true;
          context.getServices().logEvent(this, "dbg", "installed version " + installedVersion + " is SAME AS or HIGHER THAN minimun version " + sMinVersion);
        }

        try
        {
          context.getServices().logEvent(this, "dbg", "Check pCode = " + pCode + " to set install loc and ver...");

          // Only the listed codes get fields recorded; DATA_AGT and any other code fall to the
          // empty default, and only the log lines above are written for them.
          switch (pCode) {
          case TPCSuiteInstallData.DATA_SRV:
            TPCSuiteInstallData.bDataSrvInstalled = true;
            TPCSuiteInstallData.dataSrvInstallLoc = installedLocation;
            // The data server is the only component whose location is also stored as a wizard
            // variable; queryExitDlgTPCProdUninstallSel logs it.
            context.getServices().getISDatabase().setVariableValue("varDataSrvInstallLoc", TPCSuiteInstallData.dataSrvInstallLoc);

            TPCSuiteInstallData.dataSrvInstallVer = installedVersion;

            if (bUninstallable) {
              TPCSuiteInstallData.bDataSrvUninstallable = true;
            }

            context.getServices().getISDatabase().setVariableValue("varDataSrvInstalledVersion", installedVersion);

            break;
          case TPCSuiteInstallData.DEV_SRV:
            TPCSuiteInstallData.bDevSrvInstalled = true;
            TPCSuiteInstallData.devAgtInstallLoc = installedLocation;
            TPCSuiteInstallData.devAgtInstallVer = installedVersion;

            if (bUninstallable) {
              TPCSuiteInstallData.bDevSrvUninstallable = true;
            }

            context.getServices().getISDatabase().setVariableValue("varDevSrvInstalledVersion", installedVersion);

            break;
          case TPCSuiteInstallData.GUI:
            TPCSuiteInstallData.bGUIInstalled = true;
            TPCSuiteInstallData.guiInstallLoc = installedLocation;

            TPCSuiteInstallData.guiInstallVer = installedVersion;

            if (bUninstallable) {
              TPCSuiteInstallData.bGUIUninstallable = true;
            }

            context.getServices().getISDatabase().setVariableValue("varGUIInstalledVersion", installedVersion);

            break;
          case TPCSuiteInstallData.CLI:
            TPCSuiteInstallData.bCLIInstalled = true;
            TPCSuiteInstallData.cliInstallLoc = installedLocation;
            TPCSuiteInstallData.cliInstallVer = installedVersion;

            if (bUninstallable) {
              TPCSuiteInstallData.bCLIUninstallable = true;
            }

            context.getServices().getISDatabase().setVariableValue("varCLIInstalledVersion", installedVersion);

            break;
          case TPCSuiteInstallData.DB_SCHEMA:
            TPCSuiteInstallData.bDBSchemaInstalled = true;
            TPCSuiteInstallData.dbSchmInstallLoc = installedLocation;
            TPCSuiteInstallData.dbSchmInstallVer = installedVersion;

            if (bUninstallable) {
              TPCSuiteInstallData.bDBSchemaUninstallable = true;
            }

            context.getServices().getISDatabase().setVariableValue("varDBSchmInstalledVersion", installedVersion);

            break;
          case 7:
            TPCSuiteInstallData.bLicensesInstalled = true;
            TPCSuiteInstallData.licensesInstallLoc = installedLocation;
            TPCSuiteInstallData.licensesInstallVer = installedVersion;

            if (bUninstallable) {
              TPCSuiteInstallData.bLicensesUninstallable = true;
            }

            context.getServices().getISDatabase().setVariableValue("varLicensesInstalledVersion", installedVersion);

            break;
          case TPCSuiteInstallData.TIP:
            TPCSuiteInstallData.bTIPInstalled = true;
            // Also sets the class's own bTIPIsInstalled, which the first
            // initializeUIDlgTPCProdUninstallSel pass reads.
            bTIPIsInstalled = true;
            TPCSuiteInstallData.tipInstallLoc = installedLocation;
            TPCSuiteInstallData.tipInstallVer = installedVersion;

            if (bUninstallable) {
              TPCSuiteInstallData.bTIPUninstallable = true;
            }

            context.getServices().getISDatabase().setVariableValue("varTIPInstalledVersion", installedVersion);

            break;
          case TPCSuiteInstallData.TPCR:
            TPCSuiteInstallData.bTPCRInstalled = true;
            TPCSuiteInstallData.tpcrInstallLoc = installedLocation;
            TPCSuiteInstallData.tpcrInstallVer = installedVersion;

            if (bUninstallable) {
              TPCSuiteInstallData.bTPCRUninstallable = true;
            }

            context.getServices().getISDatabase().setVariableValue("varTPCRInstalledVersion", installedVersion);

            break;
          case TPCSuiteInstallData.SRA:
            TPCSuiteInstallData.bSRAInstalled = true;
            TPCSuiteInstallData.sraInstallLoc = installedLocation;
            TPCSuiteInstallData.sraInstallVer = installedVersion;

            if (bUninstallable) {
              TPCSuiteInstallData.bSRAUninstallable = true;
            }

            context.getServices().getISDatabase().setVariableValue("varSRAInstalledVersion", installedVersion);

            break;
          case TPCSuiteInstallData.DATA_AGT:
          default:
            break;
          }
        }
        catch (Exception e)
        {
          // A failure writing a variable is logged; fields set earlier in the same case keep their
          // new values.
          context.getServices().logEvent(this, "err", e);
        }
      }
      else
      {
        context.getServices().logEvent(this, "dbg", TPCSuiteInstallData.tpcProducts[pCode] + " is not installed on local host.");
      }
    }
  }

  /**
   * Disables the boxes for components that cannot be removed. It checks the rest on the first
   * visit or when they were chosen last time, keeping the shared uninstall flags in step, then
   * applies the dependency locks.
   */
  private void setInstallProductControls(ISDialogContext context)
  {
    context.getServices().logEvent(this, "dbg", "Inside PanelTPCProdUninstallSel::setInstallProductControls()...");

    try
    {
      // When both servers can go, they are checked again only as a pair: on the first visit, or
      // when both were chosen last time. Example: last time only the data server was chosen, so
      // neither box is checked by this step.
      if ((TPCSuiteInstallData.bDataSrvUninstallable) && (TPCSuiteInstallData.bDevSrvUninstallable))
      {
        if ((bFirstTime) || ((bPrevUninstallDataSrv) && (bPrevUninstallDevSrv)))
        {
          chkUninstallDataSrv.setSelected(true);
          chkUninstallDevSrv.setSelected(true);
          TPCSuiteInstallData.bUninstallDataSrv = true;
          TPCSuiteInstallData.bUninstallDevSrv = true;
        }

      }
      else
      {
        if (!TPCSuiteInstallData.bDataSrvUninstallable)
          chkUninstallDataSrv.setEnabled(false);
        else if ((bFirstTime) || (bPrevUninstallDataSrv)) {
          chkUninstallDataSrv.setSelected(true);
          TPCSuiteInstallData.bUninstallDataSrv = true;
        }

        if (!TPCSuiteInstallData.bDevSrvUninstallable)
          chkUninstallDevSrv.setEnabled(false);
        else if ((bFirstTime) || (bPrevUninstallDevSrv)) {
          chkUninstallDevSrv.setSelected(true);
          TPCSuiteInstallData.bUninstallDevSrv = true;
        }
      }
      if (!TPCSuiteInstallData.bSRAUninstallable) {
        chkUninstallSRA.setEnabled(false);
      }
      else if ((bFirstTime) || (bPrevUninstallSRA)) {
        chkUninstallSRA.setSelected(true);
        TPCSuiteInstallData.bUninstallSRA = true;
      }

      // Same pairing rule as for the servers: GUI and CLI are checked together only on the first
      // visit or when both were chosen last time.
      if ((TPCSuiteInstallData.bGUIUninstallable) && (TPCSuiteInstallData.bCLIUninstallable))
      {
        if ((bFirstTime) || ((bPrevUninstallGUI) && (bPrevUninstallCLI)))
        {
          chkUninstallGUI.setSelected(true);
          chkUninstallCLI.setSelected(true);
          TPCSuiteInstallData.bUninstallGUI = true;
          TPCSuiteInstallData.bUninstallCLI = true;
        }

      }
      else
      {
        if (!TPCSuiteInstallData.bGUIUninstallable)
          chkUninstallGUI.setEnabled(false);
        else if ((bFirstTime) || (bPrevUninstallGUI)) {
          chkUninstallGUI.setSelected(true);
          TPCSuiteInstallData.bUninstallGUI = true;
        }

        if (!TPCSuiteInstallData.bCLIUninstallable)
          chkUninstallCLI.setEnabled(false);
        else if ((bFirstTime) || (bPrevUninstallCLI)) {
          chkUninstallCLI.setSelected(true);
          TPCSuiteInstallData.bUninstallCLI = true;
        }
      }
      // TIP and TPCR are enabled explicitly when uninstallable, whereas the boxes above are only
      // ever disabled by this method.
      if (!TPCSuiteInstallData.bTIPUninstallable) {
        chkUninstallTIP.setEnabled(false);
      } else {
        chkUninstallTIP.setEnabled(true);
        if ((bFirstTime) || (bPrevUninstallTIP)) {
          chkUninstallTIP.setSelected(true);
          TPCSuiteInstallData.bUninstallTIP = true;
        }
      }
      if (!TPCSuiteInstallData.bTPCRUninstallable) {
        chkUninstallTPCR.setEnabled(false);
      } else {
        chkUninstallTPCR.setEnabled(true);
        if ((bFirstTime) || (bPrevUninstallTPCR)) {
          chkUninstallTPCR.setSelected(true);
          TPCSuiteInstallData.bUninstallTPCR = true;
          // When TPCR is chosen but neither marker file exists, varUnregTPCR is set to "true".
          // isTPCRInstalled also sets bPrevUninstallTPCR when it finds a marker.
          if (!isTPCRInstalled(context))
          {
            context.getServices().getISDatabase().setVariableValue("varUnregTPCR", "true");
          }
        }
      }

      // A schema that cannot be dropped is also unchecked and its shared flag cleared, so it never
      // triggers the full lock below.
      if (TPCSuiteInstallData.bDBSchemaUninstallable)
      {
        chkDropDBSchm.setEnabled(true);

        if ((bFirstTime) || (bPrevDropDBSchm))
        {
          chkDropDBSchm.setSelected(true);
          TPCSuiteInstallData.bUninstallDBSchema = true;
        }
      } else {
        chkDropDBSchm.setEnabled(false);
        chkDropDBSchm.setSelected(false);
        TPCSuiteInstallData.bUninstallDBSchema = false;
      }

      // The schema choice already forces every lock, so the per-server locks run only when the
      // schema is not being dropped.
      if (chkDropDBSchm.isSelected())
        forceUninstDBSchDependentProd();
      else {
        if (chkUninstallDataSrv.isSelected()) {
          forceUninstDataSrvDependentProd();
        }

        if (chkUninstallDevSrv.isSelected())
          forceUninstDevSrvDependentProd();
      }
    }
    catch (Exception e)
    {
      context.getServices().logEvent(this, "err", e);
    }
  }

  /**
   * Returns false as soon as it finds an uninstallable component left unchecked. Components that
   * cannot be uninstalled do not count, and neither do TIP and TPCR. Example: only GUI and CLI are
   * uninstallable and both are checked, so the result is true.
   */
  private boolean areAllComponentsUninstalling() {
    if ((TPCSuiteInstallData.bDataSrvUninstallable) && (!chkUninstallDataSrv.isSelected())) {
      return false;
    }
    if ((TPCSuiteInstallData.bDevSrvUninstallable) && (!chkUninstallDevSrv.isSelected())) {
      return false;
    }
    if ((TPCSuiteInstallData.bSRAUninstallable) && (!chkUninstallSRA.isSelected())) {
      return false;
    }
    if ((TPCSuiteInstallData.bCLIUninstallable) && (!chkUninstallCLI.isSelected())) {
      return false;
    }
    if ((TPCSuiteInstallData.bGUIUninstallable) && (!chkUninstallGUI.isSelected())) {
      return false;
    }
    if ((TPCSuiteInstallData.bDBSchemaUninstallable) && (!chkDropDBSchm.isSelected()))
    {
      return false;
    }
    return true;
  }

  /**
   * Counts each checked box and remembers each choice in its bPrev field for the next visit. A
   * checked TIP configuration box also checks TIP, so that pair counts 2; the configuration box
   * has no bPrev field of its own.
   */
  private void getSelectedProducts(Wizard wizard)
  {
    wizard.getServices().logEvent(this, "dbg", "Inside PanelTPCProdInstallSel::getSelectedProducts()...");

    iChkProdSel = 0;

    if (chkUninstallDataSrv.isSelected()) {
      iChkProdSel++;
      bPrevUninstallDataSrv = true;
    } else {
      bPrevUninstallDataSrv = false;
    }

    if (chkUninstallDevSrv.isSelected()) {
      iChkProdSel++;
      bPrevUninstallDevSrv = true;
    } else {
      bPrevUninstallDevSrv = false;
    }

    if (chkUninstallSRA.isSelected()) {
      iChkProdSel++;
      bPrevUninstallSRA = true;
    } else {
      bPrevUninstallSRA = false;
    }
    if (chkUninstallCLI.isSelected()) {
      iChkProdSel++;
      bPrevUninstallCLI = true;
    } else {
      bPrevUninstallCLI = false;
    }
    if (chkUninstallGUI.isSelected()) {
      iChkProdSel++;
      bPrevUninstallGUI = true;
    } else {
      bPrevUninstallGUI = false;
    }
    if (chkDropDBSchm.isSelected()) {
      iChkProdSel++;
      bPrevDropDBSchm = true;
    } else {
      bPrevDropDBSchm = false;
    }

    if (chkUninstallTIPConfig.isSelected()) {
      iChkProdSel++;
      chkUninstallTIP.setSelected(true);
    }

    if (chkUninstallTIP.isSelected()) {
      iChkProdSel++;
      bPrevUninstallTIP = true;
    } else {
      bPrevUninstallTIP = false;
    }

    if (chkUninstallTPCR.isSelected()) {
      iChkProdSel++;
      bPrevUninstallTPCR = true;
    } else {
      bPrevUninstallTPCR = false;
    }
    wizard.getServices().logEvent(this, "dbg", "# of Products checked to uninstall = " + iChkProdSel);
  }

  /**
   * Looks for a tpcr_installed marker under either the data/config or the device/conf folder of
   * varTPCInstallLoc. Finding either one returns true and also sets bPrevUninstallTPCR. Any
   * exception, such as an unreadable variable or a missing file service, is logged and gives
   * false.
   */
  private boolean isTPCRInstalled(ISDialogContext context)
  {
    boolean bResult = false;
    try
    {
      String tpcLoc = context.getServices().getISDatabase().getVariableValue("varTPCInstallLoc").trim();

      String tpcrDataFile = tpcLoc + File.separator + "data" + File.separator + "config" + File.separator + "tpcr_installed";

      String tpcrDevFile = tpcLoc + File.separator + "device" + File.separator + "conf" + File.separator + "tpcr_installed";

      FileService fileService = (FileService)context.getServices().getService("fileService");

      if ((fileService.fileExists(tpcrDataFile)) || (fileService.fileExists(tpcrDevFile)))
      {
        bResult = true;
        bPrevUninstallTPCR = true;
      }
    }
    catch (Exception e)
    {
      context.getServices().logEvent(this, "err", e);
    }

    return bResult;
  }

  /**
   * Reads the connection details from wizard variables and asks TPCUtility to test a connection.
   * On failure it stores a localized message naming the host in sErrMsg, with an English fallback
   * text, and logs the utility's own error text. An exception leaves the result false and sErrMsg
   * unchanged.
   */
  private boolean isValidDBConnection(ISDialogQueryContext context)
  {
    boolean bValid = false;

    context.getServices().logEvent(this, "dbg", "Inside PanelTPCProdInstallSel::isValidDBConnection()...");

    String sDBAdmUsr = null;
    String sDBAdmPW = null;
    String sDBHost = null;
    String sDBHostForDisplay = null;
    String sDBName = null;
    String sDBPort = null;
    String sDBSchema = null;
    try
    {
      sDBAdmUsr = context.getServices().getISDatabase().getVariableValue("varDBAdmUsr");

      sDBAdmPW = context.getServices().getISDatabase().getVariableValue("varDBAdmPW");

      sDBHost = context.getServices().getISDatabase().getVariableValue("varDBHost");

      // The raw host is used for the connection; the sanitized form appears only in the message.
      sDBHostForDisplay = IpAddressHelper.sanitizeIPv6Address(sDBHost);

      sDBName = context.getServices().getISDatabase().getVariableValue("varDBName");

      sDBPort = context.getServices().getISDatabase().getVariableValue("varDBPort");
      sDBSchema = context.getServices().getISDatabase().getVariableValue("varDBSchm");

      TPCUtility tpcUtil = new TPCUtility();

      bValid = tpcUtil.checkDBConnection(this.aDbType, sDBHost, sDBPort, null, sDBName, sDBSchema, sDBAdmUsr, sDBAdmPW);

      if (!bValid)
      {
        String db2ConnErrMess = tpcUtil.getCheckDBConnectionErrMessage();

        sErrMsg = TPCUtility.resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources", "DBConnectionCheckFailedMess", new String[] { sDBHostForDisplay }, "Failed to check the database connection on the host " + sDBHostForDisplay + ".\n" + "Please verify that the Database administrator user ID and password are correct and database manager is active.");

        context.getServices().logEvent(this, "err", db2ConnErrMess);
      }
    }
    catch (Exception e)
    {
      context.getServices().logEvent(this, "err", e);
    }

    return bValid;
  }

  /**
   * Rejects a user ID or password that is whitespace-only, setting both the error title and the
   * message. Otherwise it delegates to PanelDBAdmInfo.validateDBAdmIDPW and, on failure, copies
   * TPCSuiteInstallData.sErrMsg. The password reaches the log only through
   * PanelInstallationType.getEncryptPW.
   */
  private boolean isValidAdmUserIDPW(ISDialogQueryContext context)
  {
    context.getServices().logEvent(this, "dbg", "Inside PanelTPCProdInstallSel::isValidAdmUserIDPW()...");

    boolean bValid = false;
    try
    {
      String sDBAdmUsr = context.getServices().getISDatabase().getVariableValue("varDBAdmUsr");

      String sDBAdmPW = context.getServices().getISDatabase().getVariableValue("varDBAdmPW");

      context.getServices().logEvent(this, "dbg", "Saved varDBAdmUsr = " + sDBAdmUsr);

      context.getServices().logEvent(this, "dbg", "Saved varDBAdmPW = " + PanelInstallationType.getEncryptPW(sDBAdmPW));

      boolean bEmptyAdmUsr = StringUtils.isWhitespace(sDBAdmUsr);
      boolean bEmptyAdmPW = StringUtils.isWhitespace(sDBAdmPW);
      if ((bEmptyAdmUsr) || (bEmptyAdmPW))
      {
        sErrTitle = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "DBAdminLogonLabel");

        sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "UninstallProdPanel.SpecifyAdmUsrIDPWError");
      }
      else
      {
        bValid = PanelDBAdmInfo.validateDBAdmIDPW(context.getWizard(), sDBAdmUsr, sDBAdmPW);

        if (!bValid) {
          sErrMsg = TPCSuiteInstallData.sErrMsg;
        }

      }

    }
    catch (Exception e)
    {
      context.getServices().logEvent(this, "err", e);
    }

    return bValid;
  }

  /**
   * Locks the data server box, checking it only if the server can be uninstalled; a server that
   * cannot be removed ends up unchecked and disabled.
   */
  public void forceUninstDataServer()
  {
    chkUninstallDataSrv.setSelected(TPCSuiteInstallData.bDataSrvUninstallable);
    chkUninstallDataSrv.setEnabled(false);
  }

  /**
   * Locks the device server box the same way, checked only when the device server is
   * uninstallable.
   */
  public void forceUninstDevServer()
  {
    chkUninstallDevSrv.setSelected(TPCSuiteInstallData.bDevSrvUninstallable);
    chkUninstallDevSrv.setEnabled(false);
  }

  /**
   * SRA and GUI are tied to the data server: each is checked if uninstallable and disabled either
   * way.
   */
  public void forceUninstDataSrvDependentProd()
  {
    chkUninstallSRA.setSelected(TPCSuiteInstallData.bSRAUninstallable);
    chkUninstallSRA.setEnabled(false);

    chkUninstallGUI.setSelected(TPCSuiteInstallData.bGUIUninstallable);
    chkUninstallGUI.setEnabled(false);
  }

  /**
   * CLI, TIP and TPCR are tied to the device server: each is checked if uninstallable and disabled
   * either way.
   */
  public void forceUninstDevSrvDependentProd()
  {
    chkUninstallCLI.setSelected(TPCSuiteInstallData.bCLIUninstallable);
    chkUninstallCLI.setEnabled(false);

    chkUninstallTIP.setEnabled(false);
    chkUninstallTIP.setSelected(TPCSuiteInstallData.bTIPUninstallable);
    chkUninstallTPCR.setEnabled(false);
    chkUninstallTPCR.setSelected(TPCSuiteInstallData.bTPCRUninstallable);
  }

  /**
   * Each call sets only its own boxes, so the order of these four calls does not change the
   * result.
   */
  public void forceUninstDBSchDependentProd()
  {
    forceUninstDataServer();
    forceUninstDataSrvDependentProd();
    forceUninstDevServer();
    forceUninstDevSrvDependentProd();
  }

  /**
   * Mirrors the TIP box into the shared flag; the TIP bean itself follows varUninstallTIP on exit.
   */
  public void checkedChkUninstallTIP(ISControlContext context)
  {
    TPCSuiteInstallData.bUninstallTIP = true;
  }

  public void uncheckedChkUninstallTIP(ISControlContext context)
  {
    TPCSuiteInstallData.bUninstallTIP = false;
  }

  /**
   * Mirrors the TPCR box into the shared flag; the TPCR bean itself follows varUninstallTPCR on
   * exit.
   */
  public void checkedChkUninstallTPCR(ISControlContext context)
  {
    TPCSuiteInstallData.bUninstallTPCR = true;
  }

  public void uncheckedChkUninstallTPCR(ISControlContext context)
  {
    TPCSuiteInstallData.bUninstallTPCR = false;
  }

  public void uncheckedchkTIPConfigUninstall(ISControlContext context)
  {
  }

  /**
   * Checking the TIP configuration box also checks TIP; unchecking it leaves TIP as it is.
   */
  public void checkedchkTIPConfigUninstall(ISControlContext context)
  {
    chkUninstallTIP.setSelected(true);
  }
}
