/*
 * Supplies the locale-specific message table for the remote agent deployment screens as a
 * ListResourceBundle. A single static key/value array is handed to the library through
 * getContents, and the library builds its key lookup from it on first use. Values are plain text,
 * HTML fragments, or patterns whose {n} markers are positional arguments in
 * java.text.MessageFormat syntax. Callers read entries through ResourceBundle.getString or
 * getObject with one of these keys. A key absent here is looked up in the parent bundle, and
 * MissingResourceException is thrown if no bundle in the chain has it.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle matches bundles by class name, so the _ko suffix makes this class the
 * choice for a ko locale when the base name com.ibm.tpc.install.resources.RmtAgtDeployResources is
 * requested. Renaming the class or moving its package breaks that match, and lookups then fall
 * back to another bundle. The library creates the class reflectively, so it depends on the public
 * no-argument constructor that Java supplies implicitly here.
 */
public class RmtAgtDeployResources_ko extends ListResourceBundle
{
  /**
   * ListResourceBundle calls this once, on the first key lookup, and copies each pair into a hash
   * map. Changes made to the array after that point do not reach the bundle that has already been
   * built. During the copy, a null key or null value throws NullPointerException. A key that is
   * not a String fails its cast. Every row must therefore be a non-null String key paired with a
   * non-null value.
   */
  @Override
public Object[][] getContents()
  {
    // The same static array reference comes back on every call, with no copy made. Duplicate keys
    // are not rejected anywhere. When the rows are copied into the lookup map, a later row with
    // the same key silently replaces the earlier one.
    return contents;
  }
  
  /**
   * Each row is {key, value}, and the dashed comments group keys by the screen or step that uses
   * them. In RMTAGTDEPLOY_WELCOME, the arguments {2} to {4} each sit on their own line inside a
   * blockquote, and the <html><body> wrapper makes the whole string render as HTML.
   * DEPLOY_PROGRESS_DETAIL2 takes three arguments: formatting it with 5, 2 and 1 puts 5, 2 and 1
   * at the start of three lines joined by <br>. Those breaks take effect only where the text is
   * rendered as HTML. RMTAGTDEPLOY_LOG opens with a newline, so its text begins on a fresh line.
   * The RemoteAgtInstall failure values keep six leading spaces for indentation.
   */
  private static final Object[][] contents = 
  {
    // ---------------------------------------------------------------------
    // ICSServerAction 
    // ---------------------------------------------------------------------
    { "RMTAGTDEPLOY_WELCOME", 
        "<html><body>" +
        "<font size=5><b>{0}\uC744(\uB97C) \uC6D0\uACA9\uC73C\uB85C \uC124\uCE58\uD560 InstallShield \uB9C8\uBC95\uC0AC\uB97C \uC2DC\uC791\uD569\uB2C8\uB2E4. </b></font><br><br>" +
        "InstallShield \uB9C8\uBC95\uC0AC\uAC00 {1}\uC744(\uB97C) \uC9C0\uC815\uD55C \uC6D0\uACA9 \uD638\uC2A4\uD2B8\uC5D0 \uC124\uCE58\uD569\uB2C8\uB2E4.<br>" +
        "\uACC4\uC18D\uD558\uB824\uBA74, \uB2E4\uC74C\uC744 \uC120\uD0DD\uD558\uC2ED\uC2DC\uC624.<br>" +
        "<BLOCKQUOTE>" +
        "{2}<br>" +  // Checking for Fabric Manager v2.1.0 or above was installed
        "{3}<br>" +  // Other Remote Agent Deployment is in progress
        "{4}<br>" +  // Bundle Server is not ready
        "</BLOCKQUOTE>" +
        "</body></html>" },
    { "FMGR_NOT_INSTALLED", "Fabric Manager v2.1.0 \uC774\uC0C1\uC774 \uC124\uCE58\uB418\uC5B4\uC788\uC5B4\uC57C \uD569\uB2C8\uB2E4." },
    { "RMTAGTDEPLOY_IN_PROGRESS", "\uB2E4\uB978 \uC6D0\uACA9 \uC5D0\uC774\uC804\uD2B8 \uBC30\uCE58 \uC791\uC5C5\uC774 \uC2E4\uD589\uB418\uACE0 \uC788\uC2B5\uB2C8\uB2E4." },
    { "BUNDLE_SERVER_NOT_READY", "Fabric Manager\uC758 \uBC88\uB4E4 \uC11C\uBC84\uAC00 \uBC88\uB4E4\uC744 \uC81C\uACF5\uD560 \uC900\uBE44\uAC00 \uB418\uC9C0 \uC54A\uC558\uC2B5\uB2C8\uB2E4."},
    { "NOT_REG_WITH_AGTMGR", "Fabric Manager\uAC00 Agent Manager\uC5D0 \uB4F1\uB85D\uB418\uC9C0 \uC54A\uC558\uC2B5\uB2C8\uB2E4."},
    { "NON_SUPPORTED_UI", "\uC6D0\uACA9 Fabric Agent \uBC30\uCE58\uB294 \uCF58\uC194 \uB610\uB294 \uC790\uB3D9 \uBAA8\uB4DC\uB97C \uC9C0\uC6D0\uD558\uC9C0 \uC54A\uC2B5\uB2C8\uB2E4."},
    // ---------------------------------------------------------------------
    { "RMTAGTDEPLOY_LOG",
        "\n\uC790\uC138\uD55C \uC0AC\uD56D\uC740 {0} \uB514\uB809\uD1A0\uB9AC\uC758 rdlog.txt \uD30C\uC77C\uC744 \uCC38\uC870\uD558\uC2ED\uC2DC\uC624." },  
    // ---------------------------------------------------------------------
    // RemoteAgtConfigure
    // ---------------------------------------------------------------------
    { "NO_RMTHOSTLIST_FOUND", "Fabric Agent\uB97C \uBC30\uCE58\uD560 \uC6D0\uACA9 \uD638\uC2A4\uD2B8\uB97C \uCC3E\uC744 \uC218 \uC5C6\uC2B5\uB2C8\uB2E4." },
    { "FOUND_RMTHOSTLIST", "\uC0AC\uC6A9 \uAC00\uB2A5\uD55C {0} \uC6D0\uACA9 \uD638\uC2A4\uD2B8\uC758 \uBAA9\uB85D\uC744 \uAC80\uC0C9\uD588\uC2B5\uB2C8\uB2E4." },
    // ---------------------------------------------------------------------
    // PnlRmtAgentDeployRecommdMsg
    // ---------------------------------------------------------------------
    { "SELECT_RMTHOSTS", "\uC5D0\uC774\uC804\uD2B8\uB97C \uBC30\uCE58\uD560 \uC6D0\uACA9 \uD638\uC2A4\uD2B8\uB97C \uC120\uD0DD\uD558\uC2ED\uC2DC\uC624." },
    { "RMTHOSTS_CRITERIA", "\uC6D0\uACA9 \uD638\uC2A4\uD2B8\uC758 Common Agent\uB294 \uC0AC\uC6A9\uC790 \uCEF4\uD4E8\uD130\uC758 Fabric Manager\uC640 \uAC19\uC740 Agent Manager({0})\uC5D0 \uC758\uD574 \uAD00\uB9AC\uB429\uB2C8\uB2E4." },
    // ---------------------------------------------------------------------
    // PnlRmtAgentDeployConfirmRmtHosts
    // ---------------------------------------------------------------------
    { "CONFIRM_RMTHOSTS_DESC", "\uC544\uB798\uC758 \uC6D0\uACA9 \uD638\uC2A4\uD2B8 \uC120\uD0DD\uC0AC\uD56D\uC744 \uD655\uC778\uD558\uC2ED\uC2DC\uC624." },
    { "DEPLOY_RMTHOSTS_TITLE", "\uB2E4\uC74C \uC6D0\uACA9 \uD638\uC2A4\uD2B8\uC5D0 Fabric Agent\uAC00 \uBC30\uCE58\uB429\uB2C8\uB2E4." },
    // ---------------------------------------------------------------------
    // PnlRmtAgentDeploy
    // ---------------------------------------------------------------------
    { "RMTAGTDEPLOY_STATUS", "\uBC30\uCE58 \uC0C1\uD0DC" }, 
    { "RMTAGTDEPLOY_WARNING", "\uBC30\uCE58 \uACBD\uACE0"}, 
    { "RMTAGTDEPLOY_STARTED", "\uC6D0\uACA9 Fabric Agent \uBC30\uCE58 \uC791\uC5C5\uC774 \uC2DC\uC791\uB418\uC5C8\uC2B5\uB2C8\uB2E4." }, 
    { "RMTAGTDEPLOY_ABORTED", "\uC6D0\uACA9 Fabric Agent \uBC30\uCE58 \uC791\uC5C5\uC774 \uC911\uB2E8\uB418\uC5C8\uC2B5\uB2C8\uB2E4." }, 
    { "RMTAGTDEPLOY_COMPLETED", "\uC6D0\uACA9 Fabric Agent \uBC30\uCE58 \uC791\uC5C5\uC774 \uC644\uB8CC\uB418\uC5C8\uC2B5\uB2C8\uB2E4." }, 
    { "RMTAGTDEPLOY_START_FAILED", "\uC6D0\uACA9 Fabric Agent \uBC30\uCE58 \uC791\uC5C5 \uC2DC\uC791\uC774 \uC2E4\uD328\uD588\uC2B5\uB2C8\uB2E4." }, 
    { "RMTAGTDEPLOY_ABORT_FAILED", "\uC6D0\uACA9 Fabric Agent \uBC30\uCE58 \uC791\uC5C5 \uC911\uB2E8\uC774 \uC2E4\uD328\uD588\uC2B5\uB2C8\uB2E4." }, 
    { "RMTAGTDEPLOY_ABORT_WARNING", "\uC6D0\uACA9 Agent \uBC30\uCE58 \uC791\uC5C5 \uC911\uB2E8 \uC2DC \uC6D0\uACA9 \uD638\uC2A4\uD2B8\uC5D0 \uBD80\uBD84\uC801\uC73C\uB85C \uC124\uCE58\uB41C \uC5D0\uC774\uC804\uD2B8\uB97C \uC218\uB3D9\uC73C\uB85C \uC815\uB9AC\uD574\uC57C \uD560 \uC218\uB3C4 \uC788\uC2B5\uB2C8\uB2E4.\n\n\uACC4\uC18D\uD558\uC2DC\uACA0\uC2B5\uB2C8\uAE4C?" }, 
    { "RMTAGTDEPLOY_ABORT_IGNORED", "\uC6D0\uACA9 Fabric Agent \uBC30\uCE58 \uC791\uC5C5\uC774 \uC644\uB8CC\uB418\uC5C8\uC2B5\uB2C8\uB2E4. \uC911\uB2E8 \uC694\uCCAD\uC774 \uBB34\uC2DC\uB418\uC5C8\uC2B5\uB2C8\uB2E4." },
    { "DEPLOY_PROGRESS_DESC", "Fabric Agent\uB97C {0} \uC6D0\uACA9 \uD638\uC2A4\uD2B8\uC5D0 \uBC30\uCE58 \uC911\uC785\uB2C8\uB2E4. \uC7A0\uC2DC\uB9CC \uAE30\uB2E4\uB824 \uC8FC\uC2ED\uC2DC\uC624." },
    { "DEPLOY_PROGRESS_DETAIL", "\uC5D0\uC774\uC804\uD2B8 \uBC30\uCE58 {0}\uC774(\uAC00) {1}\uC5D0 \uC2E4\uD328\uD588\uC2B5\uB2C8\uB2E4." },
    { "DEPLOY_PROGRESS_DETAIL2", 
        "{0} \uD638\uC2A4\uD2B8\uC5D0 \uC5D0\uC774\uC804\uD2B8\uB97C \uBC30\uCE58\uD588\uC2B5\uB2C8\uB2E4. <br>" +
    		"{1} \uD638\uC2A4\uD2B8\uC5D0 \uC5D0\uC774\uC804\uD2B8\uB97C \uBC30\uCE58\uD558\uC9C0 \uBABB\uD588\uC2B5\uB2C8\uB2E4. <br>" + 
    		"{2} \uD638\uC2A4\uD2B8\uC5D0 \uC5D0\uC774\uC804\uD2B8 \uBC30\uCE58\uAC00 \uCDE8\uC18C\uB418\uC5C8\uC2B5\uB2C8\uB2E4." },    
    { "ABORT_PROGRESS_DESC", "\uC6D0\uACA9 Fabric Agent \uBC30\uCE58\uB97C \uC911\uB2E8 \uC911\uC785\uB2C8\uB2E4. \uC7A0\uC2DC\uB9CC \uAE30\uB2E4\uB9AC\uC2ED\uC2DC\uC624." },
    { "SAVE_PROGRESS_DESC", "\uC6D0\uACA9 Fabric Agent \uBC30\uCE58 \uACB0\uACFC\uB97C \uC800\uC7A5 \uC911\uC785\uB2C8\uB2E4. \uC7A0\uC2DC\uB9CC \uAE30\uB2E4\uB9AC\uC2ED\uC2DC\uC624." },
    { "STOP_PROGRESS_DETAIL", "\uBC30\uCE58 \uC791\uC5C5 \uC911\uC9C0 \uC911..." },
    { "SAVE_PROGRESS_DETAIL", "\uBC30\uCE58 \uC791\uC5C5 \uACB0\uACFC \uAC80\uC0C9 \uC911..." },
    { "STOP_DONE_DETAIL", "\uBC30\uCE58 \uC791\uC5C5 \uC911\uC9C0 \uC644\uB8CC" },
    { "SAVE_DONE_DETAIL", "\uBC30\uCE58 \uC791\uC5C5 \uACB0\uACFC \uAC80\uC0C9 \uC644\uB8CC" },
    { "GET_DEPLOY_PROGRESS_FAILED", "\uC6D0\uACA9 Fabric Agent \uBC30\uCE58 \uC791\uC5C5 \uD504\uB85C\uC138\uC2A4 \uD655\uBCF4\uC5D0 \uC2E4\uD328\uD588\uC2B5\uB2C8\uB2E4." },
    { "DEPLOY_SUMMARY_DESC", "\uC544\uB798\uC758 \uBC30\uCE58 \uC694\uC57D \uC815\uBCF4\uB97C \uD655\uC778\uD558\uC2ED\uC2DC\uC624." },
    { "DEPLOY_LOGS_LOC", "\uC6D0\uACA9 Fabric Agent \uBC30\uCE58 \uB85C\uADF8 \uC704\uCE58:" },
    { "SUCCEED_DEPLOY", "\uBC30\uCE58\uC5D0 \uC131\uACF5\uD55C \uC6D0\uACA9 \uD638\uC2A4\uD2B8 \uBAA9\uB85D:" },
    { "FAILED_DEPLOY", "\uBC30\uCE58\uC5D0 \uC2E4\uD328\uD55C \uC6D0\uACA9 \uD638\uC2A4\uD2B8 \uBAA9\uB85D:" },
    { "ABORTED_DEPLOY", "\uBC30\uCE58\uAC00 \uCDE8\uC18C\uB41C \uC6D0\uACA9 \uD638\uC2A4\uD2B8 \uBAA9\uB85D:" },
    // --------------------------------------------------------------------------
    // RemoteAgtInstall
    // --------------------------------------------------------------------------
    { "FAILED_TO_CONTACT_COMMON_AGENT", "      ...Common Agent \uC811\uC18D\uC5D0 \uC2E4\uD328\uD588\uC2B5\uB2C8\uB2E4." },
    { "GET_DEPLOYERSERVICE_PROXY_FAILED", "      ... Deployer \uC11C\uBE44\uC2A4 \uD504\uB85D\uC2DC\uB97C \uAC00\uC838\uC624\uB294 \uB370 \uC2E4\uD328\uD588\uC2B5\uB2C8\uB2E4." },
    { "INSTALL_DEPLOYER_BUNDLE_FAILED", "      ... Deployer \uBC88\uB4E4 \uC124\uCE58\uC5D0 \uC2E4\uD328\uD588\uC2B5\uB2C8\uB2E4." },
    { "START_DEPLOYER_BUNDLE_FAILED", "      ... Deployer \uBC88\uB4E4 \uC2DC\uC791\uC5D0 \uC2E4\uD328\uD588\uC2B5\uB2C8\uB2E4." },
    { "GET_FABRICINSTALL_SERVICE_FAILED", "      ...Fabric \uC124\uCE58 \uC11C\uBE44\uC2A4\uB97C \uAC00\uC838\uC624\uB294\uB370 \uC2E4\uD328\uD588\uC2B5\uB2C8\uB2E4." },
    { "INVOKE_INSTALLER_METHOD_FAILED", "      ...Fabric Installer \uD638\uCD9C\uC5D0 \uC2E4\uD328\uD588\uC2B5\uB2C8\uB2E4." },
    { "GET_LOGS_FAILED", "      ...\uC5D0\uC774\uC804\uD2B8 \uB85C\uADF8 \uAC80\uC0C9\uC5D0 \uC2E4\uD328\uD588\uC2B5\uB2C8\uB2E4." },
    // ---------------------------------------------------------------------
    // Feature - Remote Agent Deploy:
    // feature: RmtRegisterToAgentMgr
    { "UNINSTALL_DEPLOYER_BUNDLE_FAILED", "      ...Deployer Bundle \uC124\uCE58 \uC81C\uAC70\uC5D0 \uC2E4\uD328\uD588\uC2B5\uB2C8\uB2E4." },
    // ---------------------------------------------------------------------
    // Feature - Remote Agent Deploy:
    // feature: RmtCheckAgtRetrieval
    // ---------------------------------------------------------------------
    { "RMT_RETRIEVAL_MSG", "\uC5D0\uC774\uC804\uD2B8 \uBAA9\uB85D\uC758 \uAC80\uC0C9 \uBC0F \uC11C\uBC84 \uC720\uD6A8\uC131 \uAC80\uC99D\uC5D0\uB294 \uBA87 \uBD84\uC774 \uC18C\uC694\uB420 \uC218 \uC788\uC2B5\uB2C8\uB2E4." },
    { "RMT_RETRIEVAL_TITLE", "\uC11C\uBC84 \uC720\uD6A8\uC131 \uAC80\uC99D - \uC5D0\uC774\uC804\uD2B8 \uAC80\uC0C9" },
    { "RMT_RETRIEVAL_ERRMSG", "Agent Manager\uC5D0\uC11C \uC5D0\uC774\uC804\uD2B8 \uBAA9\uB85D\uC744 \uAC80\uC0C9\uD558\uB294 \uC911\uC5D0 \uC624\uB958\uAC00 \uBC1C\uC0DD\uD588\uC2B5\uB2C8\uB2E4." },          
    // ---------------------------------------------------------------------
    // Shared String
    // ---------------------------------------------------------------------
    { "NONE", "\uC5C6\uC74C" }, 
    // ---------------------------------------------------------------------
  };
}
