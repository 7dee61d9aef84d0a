/*
 * Supplies Simplified Chinese text for the same installer keys as the Russian bundle, in the same
 * groups: product labels, database progress messages, DB2 administrator ID and password panel
 * prompts and checks, version errors and migration progress. ResourceBundle.getBundle selects it
 * for a Chinese locale and serves lookups from the pairs that getContents returns, and {0} markers
 * stay in the text for the caller to replace.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

/**
 * The _zh suffix carries no country, so getBundle falls back to this class for a Chinese locale
 * with no more specific bundle; for example, zh_CN resolves here.
 */
public class DBCreateResources_zh extends ListResourceBundle {

    // @ Messages to be translated for the installer
    final static Object[][] contents = {
            { "Error", "错误" }, { "Warning", "警告" },
            { "ProductDisplayName",
              "IBM Tivoli Storage Area Network Manager 数据库" },
            { "ProductDescription", "创建和配置 Tivoli Storage Area Network Manager 数据库" },
            { "WaitProductActionMsg1", "如果 {0} 数据库存在，则将其删除..." },
            { "WaitProductActionMsg2", "正在创建数据库 {0}..." },
            { "WaitProductActionMsg3", "正在调整数据库 {0}... " },
            { "WaitProductActionMsg4", "正在为 {0} 创建表..." },

            // DB2 errors
            { "UsernameOrPasswordIncorrect", "提供的用户名和／或密码不正确。" },
            { "DB2Configuring", "正在配置数据库 {0}..." },

            // @ Data Collection Panel Strings
            { "PasswordIdPanel.description1", "DB2 管理员用户标识和密码" },
            { "PasswordIdPanel.description3", "用户标识必须与第一个数据库的用户标识不同。" },
            { "PasswordIdPanel.topMessage1",
              "请输入所需的 DB2 管理员用户标识和密码。请注意密码是区分大小写的。" },
            { "PasswordIdPanel.topMessage2",
              "请输入所需的数据库名称、用户标识和密码。请注意密码是区分大小写的。" },
            { "PasswordIdPanel.topMessage3",
              "请输入所需的第二用户标识。请注意密码是区分大小写的。" },
            { "PasswordIdPanel.typeDatabaseName", "请输入数据库名称：" },
            { "PasswordIdPanel.typeUserID:", "请输入用户标识：" },
            { "PasswordIdPanel.typePassword", "请输入密码：" },
            { "PasswordIdPanel.typePasswordAgain", "请再次输入密码进行验证：" },

            { "PasswordIdPanel.dbNameWarningMsg",
              "请输入您的数据库名称；该名称不能为空或长度超过 8 个字符" },
            { "PasswordIdPanel.userIDWarningMsg",
              "请输入您的用户标识；该标识不能为空或长度超过 {0} 个字符，或者以非字母表字符开头" },
            { "PasswordIdPanel.enterPassword",
              "请输入您的密码。最小密码长度为 {0} 个字符。" },
            { "PasswordIdPanel.reenterPassword",
              "密码验证失败。请在两个字段中重新输入密码。" },
            { "PasswordIdPanel.sameUserIDError", "请转至“上一步”，然后输入另一个用户标识。" },
            { "PasswordIdPanel.SingleUserDBNameDesc",
              "请输入可用于创建产品所需的数据库模式的数据库名称。" },
            { "CheckVersionWizardAction.versionRequiredMsg",
              "需要 DB2 V8.1 FixPak 6 或更高版本" },
            { "jdbcVersionErrorMsg",
              "如要继续，请将您的 DB2 JDBC 驱动程序升级为 V2.0" },

            { "CCreateUser.Error1", "无法创建用户！" },
            { "MSG_CHECKING_DB_VERSION", "正在检查数据库版本..." },
            { "MSG_CHECKING_USERID", "正在检查用户标识..." },
            { "migrate.ExportCld", "正在从 Cloudscape 中导出数据..." },
            { "migrate.ImportDB2", "正在将数据导入 DB2 中..." } };

    /**
     * Hands back the shared static table; ListResourceBundle copies its pairs into a map on the
     * first lookup, so later changes to the array are not seen.
     */
    public Object[][] getContents() {
        // A key missing from this table is not found by this class; getString then tries the
        // parent bundle and throws MissingResourceException if none has it.
        return contents;
    }

}
