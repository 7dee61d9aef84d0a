/*
 * Supplies zh_TW (Traditional Chinese, Taiwan) text for creating and configuring a database. It
 * covers error and warning labels, progress messages that take a {0} argument, prompts and
 * validation messages for the user ID and password panel, and notices about versions, user
 * creation and data migration. ResourceBundle.getBundle loads this class for a zh_TW locale. On
 * the first lookup, ListResourceBundle calls getContents and copies the pairs into a map, and
 * later getString calls search that map by exact key.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

/**
 * A key that is missing here is looked up in whatever parent bundle getBundle links in for the
 * same base name. If no bundle in that chain holds the key, getString throws
 * MissingResourceException. Keys are compared exactly and case-sensitively, so a caller must pass
 * each key string exactly as written, punctuation included.
 */
public class DBCreateResources_zh_TW extends ListResourceBundle {
  /**
   * Each row is a two-element array: the String key first, then its value. ListResourceBundle
   * throws on a null key or value. The field is package-visible rather than private, so code in
   * this package reads the same array the bundle uses. Values containing {0} come back
   * unformatted: MessageFormat.format(bundle.getString("WaitProductActionMsg2"), name) puts name
   * where {0} stands and leaves the rest of the text as stored.
   */
  static final Object[][] contents = {
      { "Error", "\u932f\u8aa4" }, { "Warning", "\u8b66\u544a" },
      {
          "ProductDisplayName",
          "IBM Tivoli Storage Area Network Manager \u7ba1\u7406\u7a0b\u5f0f" },
      { "ProductDescription",
          "\u5efa\u7acb\u53ca\u914d\u7f6e Tivoli Storage Area Network Manager \u8cc7\u6599\u5eab" },
      { "WaitProductActionMsg1", "\u82e5 {0} \u8cc7\u6599\u5eab\u5b58\u5728\uff0c\u5247\u6368\u68c4\u4e4b..." },
      { "WaitProductActionMsg2", "\u6b63\u5728\u5efa\u7acb\u8cc7\u6599\u5eab {0}..." },
      { "WaitProductActionMsg3", "\u6b63\u5728\u8abf\u6574\u8cc7\u6599\u5eab {0}... " },
      { "WaitProductActionMsg4", "\u6b63\u5728\u5efa\u7acb {0} \u7684\u8868\u683c..." },
      { "UsernameOrPasswordIncorrect", "\u63d0\u4f9b\u7684\u4f7f\u7528\u8005\u540d\u7a31\u53ca (\u6216) \u5bc6\u78bc\u4e0d\u6b63\u78ba\u3002" },

      { "DB2Configuring", "\u6b63\u5728\u914d\u7f6e\u8cc7\u6599\u5eab {0}..." },

      { "PasswordIdPanel.description1",
          "DB2 Administrator \u4f7f\u7528\u8005 ID \u53ca\u5bc6\u78bc" },
      { "PasswordIdPanel.description3",
          "\u4f7f\u7528\u8005 ID \u4e0d\u53ef\u8207\u7b2c\u4e00\u500b\u8cc7\u6599\u5eab\u4f7f\u7528\u8005 ID \u76f8\u540c\u3002" },
      { "PasswordIdPanel.topMessage1",
          "\u8f38\u5165\u5fc5\u8981\u7684 DB2 Administrator \u4f7f\u7528\u8005 ID \u53ca\u5bc6\u78bc\u3002\u8acb\u6ce8\u610f\u5bc6\u78bc\u662f\u5340\u5206\u5927\u5c0f\u5beb\u7684\u3002" },
      { "PasswordIdPanel.topMessage2",
          "\u8f38\u5165\u5fc5\u8981\u7684\u8cc7\u6599\u5eab\u540d\u7a31\u3001\u4f7f\u7528\u8005 ID \u53ca\u5bc6\u78bc\u3002\u8acb\u6ce8\u610f\u5bc6\u78bc\u662f\u5340\u5206\u5927\u5c0f\u5beb\u7684\u3002" },
      { "PasswordIdPanel.topMessage3",
          "\u8f38\u5165\u7b2c\u4e8c\u500b\u5fc5\u8981\u7684\u4f7f\u7528\u8005 ID \u53ca\u5bc6\u78bc\u3002\u8acb\u6ce8\u610f\u5bc6\u78bc\u662f\u5340\u5206\u5927\u5c0f\u5beb\u7684\u3002" },
      {
          "PasswordIdPanel.typeDatabaseName",
          "\u9375\u5165\u8cc7\u6599\u5eab\u540d\u7a31\uff1a" },
      { "PasswordIdPanel.typeUserID:",
          "\u9375\u5165\u4f7f\u7528\u8005 ID\uff1a" }, { "PasswordIdPanel.typePassword",
              "\u9375\u5165\u5bc6\u78bc\uff1a" },
      { "PasswordIdPanel.typePasswordAgain",
          "\u8acb\u518d\u6b21\u9375\u5165\u5bc6\u78bc\u4ee5\u4f9b\u9a57\u8b49\uff1a" },

      { "PasswordIdPanel.dbNameWarningMsg", "\u8acb\u8f38\u5165\u60a8\u7684\u8cc7\u6599\u5eab\u540d\u7a31\uff1b\u6b64\u540d\u7a31\u4e0d\u53ef\u4ee5\u7a7a\u767d\u6216\u8d85\u904e 8 \u500b\u5b57\u5143" },

      {
          "PasswordIdPanel.userIDWarningMsg",
          "\u8acb\u8f38\u5165\u60a8\u7684\u4f7f\u7528\u8005 ID\uff1b\u6b64 ID \u4e0d\u53ef\u4ee5\u7a7a\u767d\u6216\u8d85\u904e {0} \u500b\u5b57\u5143\uff0c\u6216\u958b\u982d\u70ba\u975e\u82f1\u6587\u5b57\u6bcd\u7684\u5b57\u5143" },

      { "PasswordIdPanel.enterPassword",
          "\u8acb\u8f38\u5165\u60a8\u7684\u5bc6\u78bc\u3002\u6700\u5c0f\u7684\u5bc6\u78bc\u9577\u5ea6\u70ba {0} \u500b\u5b57\u5143\u3002" },

      { "PasswordIdPanel.reenterPassword",
          "\u5bc6\u78bc\u9a57\u8b49\u5931\u6557\u3002\u8acb\u5728\u5169\u500b\u5bc6\u78bc\u6b04\u4f4d\u4e2d\u91cd\u65b0\u8f38\u5165\u5bc6\u78bc\u3002" },

      {
          "PasswordIdPanel.sameUserIDError",
          "\u8acb\u56de\u4e0a\u9801\uff0c\u4e26\u8f38\u5165\u53e6\u4e00\u500b\u4f7f\u7528\u8005 ID\u3002" },

      {
          "PasswordIdPanel.SingleUserDBNameDesc",
          "\u8acb\u8f38\u5165\u53ef\u4ee5\u7528\u4f86\u5efa\u7acb\u672c\u7522\u54c1\u6240\u9700\u4e4b\u8cc7\u6599\u5eab\u7db1\u76ee\u7684\u8cc7\u6599\u5eab\u540d\u7a31\u3002" },
      {
          "CheckVersionWizardAction.versionRequiredMsg",
          "\u9700\u8981 DB2 \u7248\u672c 8.1 FixPak 6 \u6216\u66f4\u65b0\u7248\u672c" },
      {
          "jdbcVersionErrorMsg",
          "\u82e5\u8981\u7e7c\u7e8c\u57f7\u884c\uff0c\u8acb\u5c07 DB2 JDBC \u9a45\u52d5\u7a0b\u5f0f\u5347\u7d1a\u5230 2.0 \u7248" },
      { "CCreateUser.Error1", "\u7121\u6cd5\u5efa\u7acb\u4f7f\u7528\u8005\uff01" },
      { "MSG_CHECKING_DB_VERSION", "\u6b63\u5728\u6aa2\u67e5\u8cc7\u6599\u5eab\u7248\u672c..." },
      { "MSG_CHECKING_USERID", "\u6b63\u5728\u6aa2\u67e5\u4f7f\u7528\u8005 ID..." },
      { "migrate.ExportCld", "\u6b63\u5728\u5f9e cloudscape \u532f\u51fa\u8cc7\u6599 ..." },
      { "migrate.ImportDB2", "\u6b63\u5728\u5c07\u8cc7\u6599\u532f\u5165 DB2 ..." },

  };

  /**
   * Hands back the static array itself, not a copy. The bundle calls this once while building its
   * lookup map and copies the pairs, so changing the array after that first lookup does not change
   * what getString returns.
   */
  public Object[][] getContents() {

    return contents;
  }

}
