/*
 * Supplies the Korean text for an installer's labels, prompts, confirmation dialogs and error
 * messages as one static table of key/value pairs. When a caller asks java.util.ResourceBundle for
 * a bundle under this base name with a Korean locale, the loader picks this class by its _ko
 * suffix and asks getContents for the table. The inherited ListResourceBundle code then answers
 * each getString or getObject call from that table. A key missing here is looked up in the parent
 * bundle, usually the base-named class or file without a suffix; a key found nowhere raises
 * MissingResourceException.
 */
package com.syrerio.agent.install.resources;

import java.util.ListResourceBundle;

/**
 * The class name must be the base bundle name plus the locale suffix for ResourceBundle.getBundle
 * to find it, so renaming or moving it to another package silently drops Korean output back to the
 * parent bundle. The loader creates it through its public no-argument constructor, which here is
 * the implicit one, so adding a constructor that takes arguments would break loading.
 */
public class EPInstallResources_ko extends ListResourceBundle {
  /**
   * Legal notice text joined from literals with blank lines around it. It sits outside contents,
   * so no key lookup ever returns it, and changing it does not change any message shown to users.
   */
  private final static String COPYRIGHT = "\n\n" + //$NON-NLS-1$
      "Licensed Materials - Property of Examplesoft" + "\n" + //$NON-NLS-1$ //$NON-NLS-2$
      "(C)Copyright Examplesoft Corporation 2004." + "\n" + "All Rights Reserved." + "\n" + //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
      "US Government Users Restricted Rights - Use, duplication " + "\n" + //$NON-NLS-1$ //$NON-NLS-2$
      "or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp." + "\n\n"; //$NON-NLS-1$ //$NON-NLS-2$

  private static final Object[][] contents = {
      
      {"BUILD_PRODUCT", "\uC81C\uD488 \uBE4C\uB4DC"}, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
      
      {"EP_DISPLAY_NAME", "Examplesoft Tivoli Common Agent"}, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
      
      {"INSTALL_TITLE", "{0} \uC124\uCE58."},
      
      {"SPB_PACKAGE", "{0} SPB."},
      
      {"EP_INFO_TITLE", "\uC5D0\uC774\uC804\uD2B8 \uC815\uBCF4(* \uD544\uC218 \uD544\uB4DC)"}, //$NON-NLS-1$
      
      {"EP_NAME_INFO", "\uC5D0\uC774\uC804\uD2B8 \uC778\uC2A4\uD134\uC2A4\uC5D0 \uC0AC\uC6A9\uB418\uB294 \uC774\uB984 \uB610\uB294 \uBCC4\uBA85\uC785\uB2C8\uB2E4."}, //$NON-NLS-1$
      
      {"EP_NAME_LBL", "\uC5D0\uC774\uC804\uD2B8 \uC774\uB984(\uB808\uC774\uBE14)"}, //$NON-NLS-1$
      
      {"EP_PORT_INFO", "\uC5D0\uC774\uC804\uD2B8 \uC11C\uBE44\uC2A4\uB97C \uC2E4\uD589\uD560 \uD3EC\uD2B8\uC785\uB2C8\uB2E4."}, //$NON-NLS-1$
      
      {"EP_PORT_LBL", "\uC5D0\uC774\uC804\uD2B8 \uD3EC\uD2B8 *"}, //$NON-NLS-1$
      
      {"CERT_LOC_INFO", "\uC778\uC99D \uC704\uCE58. \uC0C1\uB300 \uACBD\uB85C\uB97C \uC0AC\uC6A9\uD558\uB294 \uACBD\uC6B0 \uC124\uCE58 \uC774\uBBF8\uC9C0\uC640 \uAD00\uB828\uB429\uB2C8\uB2E4."}, //$NON-NLS-1$
      
      {"CERT_LOC_LBL", "\uC778\uC99D \uC704\uCE58"}, //$NON-NLS-1$
      
      {"REG_SVR_TITLE", "Agent Manager \uC815\uBCF4. (* \uD544\uC218 \uD544\uB4DC)"}, //$NON-NLS-1$
      
      {"PRIV_SVR_INFO", "\uC774 Agent Manager\uB294 \uC774 \uC5D0\uC774\uC804\uD2B8 \uB4F1\uB85D\uC5D0 \uC0AC\uC6A9\uB429\uB2C8\uB2E4."}, //$NON-NLS-1$
      
      {"PRIM_SVR_NAME", "Agent Manager \uC774\uB984 \uB610\uB294 IP \uC8FC\uC18C *"}, //$NON-NLS-1$
      
      {"PRIM_SVR_PORT", "Agent Manager \uB4F1\uB85D \uD3EC\uD2B8 *"}, //$NON-NLS-1$ 
      
      {"SEC_SVR_INFO", "\uAE30\uBCF8 \uB4F1\uB85D \uC11C\uBC84\uAC00 \uC0AC\uC6A9 \uBD88\uAC00\uB2A5\uD55C \uACBD\uC6B0 \uC774 \uB4F1\uB85D \uC11C\uBC84\uAC00 \uC0AC\uC6A9\uB429\uB2C8\uB2E4."}, //$NON-NLS-1$ 
      
      {"SEC_SVR_NAME", "2\uCC28 \uB4F1\uB85D \uC11C\uBC84 \uC774\uB984 \uB610\uB294 IP \uC8FC\uC18C"}, //$NON-NLS-1$
      
      {"SEC_SVR_PORT", "2\uCC28 \uB4F1\uB85D \uC11C\uBC84 \uD3EC\uD2B8"}, //$NON-NLS-1$ 
      
      {"REG_PASSWD_INFO", "Agent Manager\uC5D0 \uC9C0\uC815\uB41C \uC5D0\uC774\uC804\uD2B8 \uB4F1\uB85D \uC554\uD638."},  //$NON-NLS-1$
      
      {"REG_PASSWD", "\uC5D0\uC774\uC804\uD2B8 \uB4F1\uB85D \uC554\uD638 *"},  //$NON-NLS-1$
      
      {"ARS_CONTEXT_ROOT_INFO", "Agent Manager\uC5D0 \uC9C0\uC815\uB41C \uC5D0\uC774\uC804\uD2B8 \uB4F1\uB85D ContextRoot."},  //$NON-NLS-1$
      
      {"ARS_CONTEXT_ROOT", "\uC5D0\uC774\uC804\uD2B8 \uB4F1\uB85D ContextRoot."},  //$NON-NLS-1$
      
      {"ARS_DOWNLOAD_TRUST", "Agent Manager\uC5D0\uC11C Truststore\uB97C \uB2E4\uC6B4\uB85C\uB4DC\uD558\uC2DC\uACA0\uC2B5\uB2C8\uAE4C?"},  //$NON-NLS-1$
      
      {"STAT_SVR_TITLE", "\uC0C1\uD0DC/\uB85C\uADF8 \uC11C\uBC84 \uC815\uBCF4. (* \uD544\uC218 \uD544\uB4DC)"}, //$NON-NLS-1$
      
      {"STAT_SVR_INFO", "\uC774 \uC11C\uBC84\uB294 \uC5D0\uC774\uC804\uD2B8\uC5D0\uC11C \uC0C1\uD0DC\uB97C \uC218\uC9D1\uD558\uAE30 \uC704\uD574 \uC0AC\uC6A9\uB429\uB2C8\uB2E4."}, //$NON-NLS-1$
      
      {"STAT_SVR_NAME", "\uC0C1\uD0DC \uC11C\uBC84 \uC774\uB984 \uB610\uB294 IP \uC8FC\uC18C *"}, //$NON-NLS-1$
      
      {"STAT_SVR_PORT", "\uC0C1\uD0DC \uC11C\uBC84 \uD3EC\uD2B8 *"}, //$NON-NLS-1$
      
      {"LOG_SVR_TITLE", "\uB85C\uADF8 \uC11C\uBC84 \uC815\uBCF4"}, //$NON-NLS-1$
      
      {"LOG_SVR_INFO", "\uAE30\uBCF8 \uB85C\uADF8 \uC11C\uBC84\uB97C \uC0AC\uC6A9\uD560 \uC218 \uC5C6\uB294 \uACBD\uC6B0 \uC624\uB958 \uBA54\uC2DC\uC9C0\uB97C \uAE30\uB85D\uD558\uAE30 \uC704\uD574 \uC774 \uC11C\uBC84\uAC00 \uC0AC\uC6A9\uB429\uB2C8\uB2E4."}, //$NON-NLS-1$
      
      {"LOG_SVR_NAME", "\uC624\uB958 \uB85C\uADF8 \uC11C\uBC84 \uC774\uB984 \uB610\uB294 IP \uC8FC\uC18C *"}, //$NON-NLS-1$
      
      {"LOG_SVR_PORT", "\uC624\uB958 \uB85C\uADF8 \uC11C\uBC84 \uD3EC\uD2B8 *"}, //$NON-NLS-1$
      
      {"EP_REINSTALL_TITLE", "\uC5D0\uC774\uC804\uD2B8 \uC7AC\uC124\uCE58."}, //$NON-NLS-1$
      
      {"EP_REINSTALL_MESSAGE", "\uD574\uB2F9 \uC704\uCE58\uC5D0 \uC5D0\uC774\uC804\uD2B8\uAC00 \uC124\uCE58\uB418\uC5B4 \uC788\uC2B5\uB2C8\uB2E4. \uC774 \uC124\uCE58\uB97C \uACC4\uC18D\uD558\uB294 \uACBD\uC6B0, \uC774 \uC124\uCE58\uB294 \uC774\uC804 \uC124\uCE58\uB97C \uACB9\uCCD0\uC501\uB2C8\uB2E4. \uC5D0\uC774\uC804\uD2B8\uC758 \uB2E4\uB978 \uC778\uC2A4\uD134\uC2A4\uB97C \uC124\uCE58\uD558\uB824\uB294 \uACBD\uC6B0, \uB4A4\uB85C \uB2E8\uCD94\uB97C \uB20C\uB7EC \uC124\uCE58 \uC704\uCE58\uB97C \uBCC0\uACBD\uD558\uC2ED\uC2DC\uC624."}, //$NON-NLS-1$
      
      {"UPGRADE_CONFIRMATION_TITLE", "{0}\uC758 \uC774\uC804 \uBC84\uC804 \uB610\uB294 \uC720\uC0AC\uD55C \uBC84\uC804\uC774 \uC774 \uC704\uCE58\uC5D0 \uC774\uBBF8 \uC874\uC7AC\uD569\uB2C8\uB2E4. \uC5C5\uADF8\uB808\uC774\uB4DC\uD558\uC2DC\uACA0\uC2B5\uB2C8\uAE4C?"}, //$NON-NLS-1$
      
      {"YES", "\uC608"}, //$NON-NLS-1$
      
      {"NO", "\uC544\uB2C8\uC624"}, //$NON-NLS-1$
      
      {"EP_HIGHER_VER_TITLE", "\uC0C1\uC704 \uBC84\uC804\uC758 \uC5D0\uC774\uC804\uD2B8\uAC00 \uAC10\uC9C0\uB418\uC5C8\uC2B5\uB2C8\uB2E4."}, //$NON-NLS-1$
      
      {"EP_HIGHER_VER_MESSAGE", "\uC9C0\uC815\uB41C \uC704\uCE58\uC5D0 \uC0C1\uC704 \uBC84\uC804\uC758 \uC5D0\uC774\uC804\uD2B8\uAC00 \uC124\uCE58\uB418\uC5B4 \uC788\uC2B5\uB2C8\uB2E4. \uC5D0\uC774\uC804\uD2B8\uC758 \uB2E4\uB978 \uC778\uC2A4\uD134\uC2A4\uB97C \uC124\uCE58\uD558\uB824\uB294 \uACBD\uC6B0, \uB4A4\uB85C \uB2E8\uCD94\uB97C \uB20C\uB7EC \uC124\uCE58 \uC704\uCE58\uB97C \uBCC0\uACBD\uD558\uC2ED\uC2DC\uC624."}, //$NON-NLS-1$
      
      {"SPACE", " "}, //$NON-NLS-1$
      
      {"PROCESS_TIME_OUT", "\uD504\uB85C\uC138\uC2A4 \uC2DC\uAC04\uCD08\uACFC."}, //$NON-NLS-1$
      
      {"COMMAND_FAIL", "\uBA85\uB839 \uC2E4\uD589 \uC911 \uC2E4\uD328: "}, //$NON-NLS-1$
      
      {"NULL_COMMAND", "\uB110(null) \uBA85\uB839."}, //$NON-NLS-1$
      
      {"INVALID_SVC_REQ", "\uC62C\uBC14\uB974\uC9C0 \uC54A\uC740 \uC11C\uBE44\uC2A4 \uC694\uCCED."}, //$NON-NLS-1$
      
      {"EP_REG_ADD_ERR", "\uC5D0\uC774\uC804\uD2B8 \uB85C\uCEEC\uD654 \uB808\uC9C0\uC2A4\uD2B8\uB9AC\uB97C \uCD94\uAC00\uD558\uB294 \uC911 \uC624\uB958\uAC00 \uBC1C\uC0DD\uD588\uC2B5\uB2C8\uB2E4."}, //$NON-NLS-1$
      
      {"EP_REG_DELETE_ERR", "\uC5D0\uC774\uC804\uD2B8 \uB85C\uCEEC\uD654 \uB808\uC9C0\uC2A4\uD2B8\uB9AC\uB97C \uC0AD\uC81C\uD558\uB294 \uC911 \uC624\uB958\uAC00 \uBC1C\uC0DD\uD588\uC2B5\uB2C8\uB2E4."}, //$NON-NLS-1$
      
      {"DEL_DIR_FAIL", "\uB514\uB809\uD1A0\uB9AC \uC0AD\uC81C \uC2E4\uD328: "}, //$NON-NLS-1$
      
      {"EP_INVALID_DATA_TITLE", "\uC62C\uBC14\uB974\uC9C0 \uC54A\uC740 \uB370\uC774\uD130"}, //$NON-NLS-1$
      
      {"EP_INVALID_DATA_MESSAGE", "\uC774\uC804 \uD654\uBA74\uC5D0\uC11C \uC62C\uBC14\uB974\uC9C0 \uC54A\uC740 \uB370\uC774\uD130\uB97C \uC785\uB825\uD588\uC2B5\uB2C8\uB2E4. \uB3CC\uC544\uAC00\uC11C \uC62C\uBC14\uB978 \uB370\uC774\uD130\uB97C \uC785\uB825\uD558\uC2ED\uC2DC\uC624."}, //$NON-NLS-1$
      
      {"ZERO_LEN_ERR", "\uC785\uB825\uD55C \uB370\uC774\uD130\uC758 \uAE38\uC774\uAC00 0\uC785\uB2C8\uB2E4."}, //$NON-NLS-1$
      
      {"MIN_LEN_ERR", "\uC785\uB825\uD55C \uB370\uC774\uD130\uAC00 \uCD5C\uC18C \uAE38\uC774\uC778 6\uC790\uBCF4\uB2E4 \uC791\uC2B5\uB2C8\uB2E4."}, //$NON-NLS-1$
      
      {"NON_POSITIVE_ERR", "\uC591\uC218\uB85C \uB41C \uB370\uC774\uD130\uB97C \uC785\uB825\uD574\uC57C \uD569\uB2C8\uB2E4."}, //$NON-NLS-1$
      
      {"INVALID_CHAR_ERR", "\uC785\uB825\uD55C \uB370\uC774\uD130\uC5D0 \uC62C\uBC14\uB974\uC9C0 \uC54A\uC740 \uBB38\uC790(\uC608: \uB530\uC634\uD45C)\uAC00 \uD3EC\uD568\uB418\uC5B4 \uC788\uC2B5\uB2C8\uB2E4."}, //$NON-NLS-1$
      
      {"SPACE_ERR", "\uC785\uB825\uD55C \uB370\uC774\uD130\uC5D0 \uACF5\uBC31\uC774 \uD3EC\uD568\uB418\uC5B4 \uC788\uC2B5\uB2C8\uB2E4."}, //$NON-NLS-1$
      
      {"INVALID_DATA_ERR", "\uC785\uB825\uD55C \uB370\uC774\uD130\uAC00 \uC62C\uBC14\uB974\uC9C0 \uC54A\uC2B5\uB2C8\uB2E4."}, //$NON-NLS-1$
      
      {"SUBAGENTS_EXIST_TITLE", "\uC11C\uBE0C\uC5D0\uC774\uC804\uD2B8 \uC874\uC7AC"}, //$NON-NLS-1$
      
      {"SUBAGENTS_EXIST", "\uD558\uB098 \uC774\uC0C1\uC758 \uC11C\uBE0C\uC5D0\uC774\uC804\uD2B8\uAC00 \uC774 \uC5D0\uC774\uC804\uD2B8\uC5D0 \uC874\uC7AC\uD569\uB2C8\uB2E4."}, //$NON-NLS-1$
      
      {"WIN_SVC_TITLE", "\uC5D0\uC774\uC804\uD2B8 \uC11C\uBE44\uC2A4 \uC815\uBCF4(\uC120\uD0DD \uC815\uBCF4)"}, //$NON-NLS-1$
      
      {"WIN_SVC_NAME", "\uC5D0\uC774\uC804\uD2B8 \uC11C\uBE44\uC2A4 \uC774\uB984"}, //$NON-NLS-1$
      
      {"WIN_SVC_ACCT_INFO", "\uC5D0\uC774\uC804\uD2B8 \uC11C\uBE44\uC2A4 \uB85C\uADF8\uC628 \uACC4\uC815 \uC815\uBCF4"}, //$NON-NLS-1$
      
      {"WIN_SVC_ID", "\uC0AC\uC6A9\uC790 ID"}, //$NON-NLS-1$
      
      {"WIN_SVC_PASSWD", "\uC554\uD638"}, //$NON-NLS-1$
      
      {"CA_INCORRECT_JRE_TITLE", "\uC9C0\uC6D0\uB418\uC9C0 \uC54A\uB294 JRE"}, //$NON-NLS-1$
      
      {"CA_INCORRECT_JRE_MESSAGE", 
          "\uC774 \uC124\uCE58\uC5D0 \uC0AC\uC6A9\uD558\uB824\uB294 JRE\uB294 \uC9C0\uC6D0\uB418\uC9C0 \uC54A\uC2B5\uB2C8\uB2E4. \uC774 \uC124\uCE58 \uD504\uB85C\uADF8\uB7A8 \uD328\uD0A4\uC9C0\uC5D0 \uBC88\uB4E4\uB41C JRE \uB610\uB294 \uC5C5\uADF8\uB808\uC774\uB4DC\uD560 Common Agent\uC758 JRE\uB97C \uC0AC\uC6A9\uD574 \uC124\uCE58 \uD504\uB85C\uADF8\uB7A8\uC744 \uD638\uCD9C\uD558\uC2ED\uC2DC\uC624."}, //$NON-NLS-1$
      
      {"COPY_JRE_CERT_TITLE", "\uC5D0\uC774\uC804\uD2B8 \uAD8C\uD55C \uC815\uBCF4"}, //$NON-NLS-1$
      
      {"COPY_JRE", "JRE \uD30C\uC77C\uC744 \uBCF5\uC0AC\uD558\uC2DC\uACA0\uC2B5\uB2C8\uAE4C?"}, //$NON-NLS-1$
      
      {"COPY_CERT", "\uC5D0\uC774\uC804\uD2B8 \uAD8C\uD55C \uC815\uBCF4 \uBC14\uAFB8\uAE30"}, //$NON-NLS-1$
            
      {"COPY_CERT_NOTE", "\uC5C5\uADF8\uB808\uC774\uB4DC \uC911\uC778 \uC5D0\uC774\uC804\uD2B8\uC758 \uAD8C\uD55C \uC815\uBCF4\uB97C \uBC14\uAFB8\uB294 \uACBD\uC6B0, \uC5D0\uC774\uC804\uD2B8\uB294 \uC2DC\uC791 \uC2DC Agent Manager\uC5D0 \uC7AC\uB4F1\uB85D\uB429\uB2C8\uB2E4. \n\n\n\n\uD604\uC7AC\uC758 \uAD8C\uD55C \uC815\uBCF4\uB97C \uC720\uC9C0\uD558\uB824\uB294 \uACBD\uC6B0\uC5D4 \uC5D0\uC774\uC804\uD2B8\uB97C Agent Manager\uC5D0 \uC7AC\uB4F1\uB85D\uD560 \uD544\uC694\uAC00 \uC5C6\uC2B5\uB2C8\uB2E4."}, //$NON-NLS-1$
      
      {"OEM_OPTION_TITLE", "OEM \uC124\uCE58 \uC815\uBCF4"}, //$NON-NLS-1$
      
      {"OEM_INSTALL_TYPE", "OEM \uC124\uCE58 \uC720\uD615"}, //$NON-NLS-1$
      
      {"OEM_DESC", "\uC774 \uD50C\uB798\uADF8\uB294 OEM \uC124\uCE58 \uC720\uD615\uC73C\uB85C \uC81C\uD488\uC744 \uC124\uCE58\uD560 \uC9C0 \uC5EC\uBD80\uB97C \uD45C\uC2DC\uD569\uB2C8\uB2E4. \uAE30\uBCF8\uC801\uC73C\uB85C \uC77C\uBC18 \uC124\uCE58\uB97C \uC120\uD0DD\uD569\uB2C8\uB2E4. \uC0AC\uC804 \uC124\uCE58 \uC18C\uD504\uD2B8\uC6E8\uC5B4\uC640 \uD568\uAED8 \uACE0\uAC1D\uC5D0\uAC8C \uC81C\uACF5\uB418\uB294 \uD558\uB4DC\uC6E8\uC5B4 \uC2DC\uC2A4\uD15C\uC758 \uC0AC\uC804 \uC124\uCE58 \uC81C\uD488 \uC911 \uD558\uB098\uB85C \uC774 \uC81C\uD488\uC744 \uC124\uCE58\uD558\uACE0\uC790 \uD558\uB294 \uACBD\uC6B0 \uC720\uC6A9\uD569\uB2C8\uB2E4."}, //$NON-NLS-1$
      
      {"PASSWD_ERR_TITLE", "\uC0AC\uC6A9\uC790 \uC720\uD6A8\uC131 \uAC80\uC99D \uC624\uB958"}, //$NON-NLS-1$
      
      {"PASSWD_ERR", "\uC554\uD638 \uB610\uB294 \uC0AC\uC6A9\uC790 \uC774\uB984\uC774 \uC62C\uBC14\uB974\uC9C0 \uC54A\uC2B5\uB2C8\uB2E4. \uC62C\uBC14\uB978 \uC0AC\uC6A9\uC790 ID \uBC0F \uC554\uD638\uB97C \uC785\uB825\uD588\uB294\uC9C0 \uD655\uC778\uD558\uC2ED\uC2DC\uC624."}, //$NON-NLS-1$
      
      {"INVALID_ARGUMENTS","\uC774 \uD504\uB85C\uADF8\uB7A8\uC5D0 \uC62C\uBC14\uB974\uC9C0 \uC54A\uC740 \uC778\uC218\uB97C \uC804\uB2EC\uD588\uC2B5\uB2C8\uB2E4."}, //$NON-NLS-1$
      
      {"FAIL_SERVICE_ACTION","\uC694\uCCAD\uD55C \uC11C\uBE44\uC2A4 \uC870\uCE58\uB97C \uC218\uD589\uD558\uB294 \uB370 \uC2E4\uD328\uD588\uC2B5\uB2C8\uB2E4."}, //$NON-NLS-1$
      
      {"FAIL_ACTION","\uC694\uCCAD\uB41C \uC870\uCE58\uB97C \uC2E4\uD589\uD558\uB294 \uB370 \uC2E4\uD328\uD588\uC2B5\uB2C8\uB2E4."}, //$NON-NLS-1$
      
      {"FAIL_UPDATE_NONSTOP_PROPERTY","Nonstop \uD2B9\uC131 \uD30C\uC77C\uC744 \uAC31\uC2E0\uD558\uB294 \uB370 \uC2E4\uD328\uD588\uC2B5\uB2C8\uB2E4."}, //$NON-NLS-1$
      
      {"INSUFFICIENT_ARGUMENTS","\uC774 \uD504\uB85C\uADF8\uB7A8\uC5D0 \uCDA9\uBD84\uD558\uC9C0 \uC54A\uC740 \uC778\uC218\uB97C \uC804\uB2EC\uD588\uC2B5\uB2C8\uB2E4."}, //$NON-NLS-1$
      
      {"FAILED_INSTALL", "Common Agent\uAC00 \uC124\uCE58\uB418\uC9C0 \uC54A\uC558\uC2B5\uB2C8\uB2E4. \uC774 \uC2E4\uD328\uC5D0 \uB300\uD55C \uC815\uBCF4\uB294 logs \uB514\uB809\uD1A0\uB9AC\uC758 agentInstall.log \uD30C\uC77C\uC744 \uCC38\uC870\uD558\uC2ED\uC2DC\uC624."}, //$NON-NLS-1$
      
      {"PORT_IN_USE", "{0} \uD3EC\uD2B8\uB098 \uB2E4\uB978 \uD544\uC694\uD55C \uD3EC\uD2B8\uAC00 \uC774\uBBF8 \uC0AC\uC6A9 \uC911\uC785\uB2C8\uB2E4. \uB2E4\uB978 \uD504\uB85C\uADF8\uB7A8\uC5D0\uC11C \uD3EC\uD2B8\uB97C \uC0AC\uC6A9 \uC911\uC778 \uACBD\uC6B0, \uD3EC\uD2B8 \uCDA9\uB3CC\uB85C \uC778\uD574 \uC5B4\uD50C\uB9AC\uCF00\uC774\uC158\uC774 \uC81C\uB300\uB85C \uC2DC\uC791\uD558\uAC70\uB098 \uC791\uB3D9\uD558\uC9C0 \uC54A\uC744 \uC218 \uC788\uC2B5\uB2C8\uB2E4."}, //$NON-NLS-1$  
      
  };

  /**
   * Required by ListResourceBundle, which calls it when the first lookup is made and copies the
   * pairs into its own key map. Later lookups read that map rather than this array.
   */
  public Object[][] getContents() {
    // The static array itself is returned, not a copy, so every instance of this class shares one
    // table. Any change made through the returned reference would reach other callers. It would
    // not alter a bundle whose map was already built.
    return contents;
  }
}
