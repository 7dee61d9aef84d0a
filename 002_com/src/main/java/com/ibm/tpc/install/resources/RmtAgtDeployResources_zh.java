/*
 * Supplies Chinese-locale display text for a remote agent deployment wizard as a fixed key/value
 * table that the standard ResourceBundle lookup reads. Callers ask for a message by key, such as a
 * welcome page, a progress line or a per-host failure note, and receive the string stored here.
 * Some values hold numbered braces that a caller fills in before display, some carry HTML markup,
 * and some carry newlines, so each value is shaped for the widget or dialog that shows it. Keys
 * absent from this table are resolved through the bundle's parent chain.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

/**
 * The _zh suffix is what lets ResourceBundle.getBundle pick this class when a Chinese locale is
 * requested under the same base name. ListResourceBundle calls getContents to build its key map
 * the first time a lookup happens, and later lookups use that map. A requested key that neither
 * this bundle nor any parent holds makes getString throw MissingResourceException.
 */
public class RmtAgtDeployResources_zh extends ListResourceBundle {

    /**
     * Returns the same static array on every call rather than a copy, so the array is shared by
     * every caller of this method. The bundle framework expects each row to be a two-element pair
     * with a String key and a non-null value.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Each row is one pair: a key that code passes to the bundle lookup, and the localized text
     * for that key. The + joins are between literals only, so each value is a single compile-time
     * constant. Numbered braces are argument slots filled in order, for example FOUND_RMTHOSTLIST
     * formatted with 3 puts 3 where {0} stands, and RMTAGTDEPLOY_WELCOME takes five arguments, {0}
     * through {4}, with the last three listed inside a BLOCKQUOTE. DEPLOY_PROGRESS_DETAIL2 takes
     * three counts and separates them with br tags without its own html wrapper, so those breaks
     * render only where the caller embeds it in HTML. Values that begin with six spaces and an
     * ellipsis are meant to be indented beneath another line. The leading newline in
     * RMTAGTDEPLOY_LOG and the blank line in RMTAGTDEPLOY_ABORT_WARNING set plain-text spacing in
     * dialogs. The comma after the last row is legal Java and adds no row.
     */
    private static final Object[][] contents = {

        {"RMTAGTDEPLOY_WELCOME", "<html><body><font size=5><b>" +
            "\u6B22\u8FCE\u4F7F\u7528 InstallShield \u5411\u5BFC" +
            "\u5BF9 {0} \u8FDB\u884C\u8FDC\u7A0B\u90E8\u7F72</b></font><br><br>" +
            "InstallShield \u5411\u5BFC\u5C06\u628A {1} " +
            "\u90E8\u7F72\u5230\u6240\u9009\u7684\u8FDC\u7A0B\u4E3B\u673A\u4E0A\u3002<br>" +
            "\u5982\u8981\u7EE7\u7EED\uff0C\u8BF7\u9009\u62E9" +
            "\u201C\u4E0B\u4E00\u6B65\u201D\u3002<br><BLOCKQUOTE>" +
            "{2}<br>{3}<br>{4}<br></BLOCKQUOTE></body></html>"},

        {"FMGR_NOT_INSTALLED", "\u60A8\u7684\u8BA1\u7B97\u673A\u4E0A\u5FC5\u987B" +
            "\u5B89\u88C5\u6709 Fabric Manager V2.1.0 \u6216\u66F4\u9AD8\u7248\u672C\u3002"},

        {"RMTAGTDEPLOY_IN_PROGRESS", "\u53E6\u4E00\u4E2A\u8FDC\u7A0B\u4EE3\u7406" +
            "\u7A0B\u5E8F\u90E8\u7F72\u4F5C\u4E1A\u5F53\u524D\u6B63\u5728\u7CFB\u7EDF\u4E2D" +
            "\u8FD0\u884C\u3002"},

        {"BUNDLE_SERVER_NOT_READY", "Fabric Manager \u4E0A\u7684\u6346\u7ED1\u670D\u52A1" +
            "\u5668\u672A\u51C6\u5907\u597D\u4E3A\u6346\u7ED1\u7A0B\u5E8F\u63D0\u4F9B\u670D\u52A1\u3002"},

        {"NOT_REG_WITH_AGTMGR", "Fabric Manager \u5C1A\u672A\u5411\u67D0\u4E2A\u4EE3\u7406" +
            "\u7A0B\u5E8F\u7BA1\u7406\u5668\u6CE8\u518C\u3002"},

        {"NON_SUPPORTED_UI", "\u5728\u63A7\u5236\u53F0\u6216\u9759\u9ED8\u65B9\u5F0F\u4E2D" +
            "\u4E0D\u652F\u6301\u8FDC\u7A0B\u5149\u7EA4\u7F51\u4EE3\u7406\u7A0B\u5E8F" +
            "\u90E8\u7F72\u3002"},

        {"RMTAGTDEPLOY_LOG", "\n\u8BF7\u67E5\u770B {0} " +
            "\u76EE\u5F55\u4E2D\u7684 rdlog.txt \u6587\u4EF6\u83B7\u53D6\u8BE6" +
            "\u7EC6\u4FE1\u606F\u3002"},

        {"NO_RMTHOSTLIST_FOUND", "\u65E0\u6CD5\u627E\u5230\u4EFB\u4F55\u53EF\u90E8\u7F72" +
            "\u5149\u7EA4\u7F51\u4EE3\u7406\u7A0B\u5E8F\u7684\u8FDC\u7A0B\u4E3B\u673A\u3002"},

        {"FOUND_RMTHOSTLIST", "\u68C0\u7D22\u5230 {0} \u53F0\u53EF\u7528" +
            "\u7684\u8FDC\u7A0B\u4E3B\u673A\u3002"},

        {"SELECT_RMTHOSTS", "\u8BF7\u9009\u62E9\u5E0C\u671B\u90E8\u7F72" +
            "\u4EE3\u7406\u7A0B\u5E8F\u7684\u8FDC\u7A0B\u4E3B\u673A\uFF1A"},

        {"RMTHOSTS_CRITERIA", "\u8FD9\u4E9B\u8FDC\u7A0B\u4E3B\u673A\u4E0A\u7684" +
            "\u516C\u5171\u4EE3\u7406\u7A0B\u5E8F\u7531\u540C\u4E00\u4E2A\u4EE3\u7406" +
            "\u7A0B\u5E8F\u7BA1\u7406\u5668 "
            + "{0}\uFF0C\u5373\u60A8\u8BA1\u7B97\u673A\u4E0A\u7684 Fabric Manager " +
            "\u7BA1\u7406\u3002"},

        {"CONFIRM_RMTHOSTS_DESC", "\u8BF7\u786E\u8BA4\u4EE5\u4E0B\u8FDC\u7A0B" +
            "\u4E3B\u673A\u9009\u62E9\u3002"},

        {"DEPLOY_RMTHOSTS_TITLE", "Fabric Agent " +
            "\u5C06\u88AB\u90E8\u7F72\u5230\u4EE5\u4E0B\u8FDC\u7A0B\u4E3B\u673A\uFF1A"},

        {"RMTAGTDEPLOY_STATUS", "\u90E8\u7F72\u72B6\u6001"},

        {"RMTAGTDEPLOY_WARNING", "\u90E8\u7F72\u8B66\u544A"},

        {"RMTAGTDEPLOY_STARTED", "\u8FDC\u7A0B\u5149\u7EA4\u7F51\u4EE3\u7406\u7A0B\u5E8F" +
            "\u90E8\u7F72\u4F5C\u4E1A\u5DF2\u542F\u52A8\u3002"},

        {"RMTAGTDEPLOY_ABORTED", "\u8FDC\u7A0B\u5149\u7EA4\u7F51\u4EE3\u7406\u7A0B\u5E8F" +
            "\u90E8\u7F72\u4F5C\u4E1A\u5F02\u5E38\u7EC8\u6B62\u3002"},

        {"RMTAGTDEPLOY_COMPLETED", "\u8FDC\u7A0B\u5149\u7EA4\u7F51\u4EE3\u7406\u7A0B\u5E8F" +
            "\u90E8\u7F72\u4F5C\u4E1A\u5DF2\u5B8C\u6210\u3002"},

        {"RMTAGTDEPLOY_START_FAILED", "\u8FDC\u7A0B\u5149\u7EA4\u7F51\u4EE3\u7406" +
            "\u7A0B\u5E8F\u90E8\u7F72\u4F5C\u4E1A\u542F\u52A8\u5931\u8D25\u3002"},

        {"RMTAGTDEPLOY_ABORT_FAILED", "\u65E0\u6CD5\u4E2D\u6B62\u8FDC\u7A0B" +
            "\u5149\u7EA4\u7F51\u4EE3\u7406\u7A0B\u5E8F\u90E8\u7F72\u4F5C\u4E1A\u3002"},

        {"RMTAGTDEPLOY_ABORT_WARNING", "\u4E2D\u6B62\u8FDC\u7A0B\u5BA2\u6237\u673A" +
            "\u90E8\u7F72\u4F5C\u4E1A\u53EF\u80FD\u9700\u8981\u6E05\u9664\u8FDC\u7A0B" +
            "\u4E3B\u673A\u4E0A\u7684\u90E8\u5206\u5DF2\u5B89\u88C5\u7684\u4EE3\u7406" +
            "\u7A0B\u5E8F\u3002\n" +
            "\n\u8981\u7EE7\u7EED\u5417\uFF1F"},

        {"RMTAGTDEPLOY_ABORT_IGNORED", "\u8FDC\u7A0B\u5149\u7EA4\u7F51\u4EE3\u7406\u7A0B" +
            "\u5E8F\u90E8\u7F72\u4F5C\u4E1A\u5DF2\u5B8C\u6210\u3002\u4E2D\u6B62\u8BF7\u6C42" +
            "\u88AB\u5FFD\u7565\u3002"},

        {"DEPLOY_PROGRESS_DESC", "\u6B63\u5728\u5C06\u5149\u7EA4\u7F51\u4EE3\u7406"
            + "\u7A0B\u5E8F\u90E8\u7F72\u5230 {0} \u53F0\u8FDC\u7A0B" +
            "\u4E3B\u673A...\u8BF7\u7A0D\u5019"},

        {"DEPLOY_PROGRESS_DETAIL", "    \u4EE3\u7406\u7A0B\u5E8F\u90E8\u7F72 " +
            "{0} \u6210\u529F {1} \u5931\u8D25\u3002"},

        {"DEPLOY_PROGRESS_DETAIL2", "    \u4EE3\u7406\u7A0B\u5E8F\u5DF2\u6210" +
            "\u529F\u90E8\u7F72\u5230 {0} \u53F0\u4E3B\u673A\u4E0A<br>" +
            "    \u4EE3\u7406\u7A0B\u5E8F\u90E8\u7F72\u5728 {1} " +
            "\u53F0\u4E3B\u673A\u4E0A\u5931\u8D25<br>    \u4EE3\u7406\u7A0B\u5E8F" +
            "\u90E8\u7F72\u5728 {2} \u53F0\u4E3B\u673A\u4E0A\u53D6\u6D88\u3002"},

        {"ABORT_PROGRESS_DESC", "\u6B63\u5728\u4E2D\u6B62\u8FDC\u7A0B\u5149\u7EA4\u7F51" +
            "\u4EE3\u7406\u7A0B\u5E8F\u90E8\u7F72...\u8BF7\u7A0D\u5019"},

        {"SAVE_PROGRESS_DESC", "\u6B63\u5728\u4FDD\u5B58\u8FDC\u7A0B\u5149\u7EA4\u7F51" +
            "\u4EE3\u7406\u7A0B\u5E8F\u90E8\u7F72\u7ED3\u679C...\u8BF7\u7A0D\u5019"},

        {"STOP_PROGRESS_DETAIL", "\u6B63\u5728\u505C\u6B62\u90E8\u7F72\u4F5C" +
            "\u4E1A..."},

        {"SAVE_PROGRESS_DETAIL", "\u6B63\u5728\u68C0\u7D22\u90E8\u7F72\u4F5C" +
            "\u4E1A\u7ED3\u679C..."},

        {"STOP_DONE_DETAIL", "\u6B63\u5728\u505C\u6B62\u90E8\u7F72\u4F5C" +
            "\u4E1A...\u5DF2\u5B8C\u6210"},

        {"SAVE_DONE_DETAIL", "\u6B63\u5728\u68C0\u7D22\u90E8\u7F72\u4F5C" +
            "\u4E1A\u7ED3\u679C...\u5DF2\u5B8C\u6210"},

        {"GET_DEPLOY_PROGRESS_FAILED", "\u65E0\u6CD5\u83B7\u53D6" +
            "\u8FDC\u7A0B\u5149\u7EA4\u7F51\u4EE3\u7406\u7A0B\u5E8F\u90E8\u7F72" +
            "\u4F5C\u4E1A\u8FDB\u5EA6\u3002"},

        {"DEPLOY_SUMMARY_DESC",
            "\u8BF7\u67E5\u770B\u4EE5\u4E0B\u90E8\u7F72\u6C47\u603B\u3002"},

        {"DEPLOY_LOGS_LOC", "\u8FDC\u7A0B\u5149\u7EA4\u7F51\u4EE3\u7406\u7A0B" +
            "\u5E8F\u90E8\u7F72\u65E5\u5FD7\u7684\u4F4D\u7F6E\uFF1A"},

        {"SUCCEED_DEPLOY", "\u6709\u6210\u529F\u90E8\u7F72\u72B6\u6001" +
            "\u7684\u8FDC\u7A0B\u4E3B\u673A\u5217\u8868\uFF1A"},

        {"FAILED_DEPLOY", "\u6709\u90E8\u7F72\u5931\u8D25\u72B6\u6001" +
            "\u7684\u8FDC\u7A0B\u4E3B\u673A\u5217\u8868\uFF1A"},

        {"ABORTED_DEPLOY", "\u6709\u90E8\u7F72\u53D6\u6D88\u72B6\u6001" +
            "\u7684\u8FDC\u7A0B\u4E3B\u673A\u7684\u5217\u8868\uFF1A"},

        {"FAILED_TO_CONTACT_COMMON_AGENT", "      ...\u65E0\u6CD5\u8054" +
            "\u7CFB\u516C\u5171\u4EE3\u7406\u7A0B\u5E8F\u3002"},

        {"GET_DEPLOYERSERVICE_PROXY_FAILED", "      ...\u65E0\u6CD5\u83B7" +
            "\u53D6\u90E8\u7F72\u7A0B\u5E8F\u670D\u52A1\u4EE3\u7406\u3002"},

        {"INSTALL_DEPLOYER_BUNDLE_FAILED", "      ...\u65E0\u6CD5\u5B89" +
            "\u88C5\u90E8\u7F72\u7A0B\u5E8F\u6346\u7ED1\u7A0B\u5E8F\u3002"},

        {"START_DEPLOYER_BUNDLE_FAILED", "      ...\u65E0\u6CD5\u542F" +
            "\u52A8\u90E8\u7F72\u7A0B\u5E8F\u6346\u7ED1\u7A0B\u5E8F\u3002"},

        {"GET_FABRICINSTALL_SERVICE_FAILED", "      ...\u65E0\u6CD5\u83B7" +
            "\u53D6\u5149\u7EA4\u7F51\u5B89\u88C5\u670D\u52A1\u3002"},

        {"INVOKE_INSTALLER_METHOD_FAILED", "      ...\u65E0\u6CD5\u8C03" +
            "\u7528\u5149\u7EA4\u7F51\u5B89\u88C5\u7A0B\u5E8F\u3002"},

        {"GET_LOGS_FAILED", "      ...\u65E0\u6CD5\u68C0\u7D22\u4EE3\u7406" +
            "\u7A0B\u5E8F\u65E5\u5FD7\u3002"},

        {"UNINSTALL_DEPLOYER_BUNDLE_FAILED", "      ...\u65E0\u6CD5\u5378" +
            "\u8F7D\u90E8\u7F72\u7A0B\u5E8F\u6346\u7ED1\u7A0B\u5E8F\u3002"},

        {"RMT_RETRIEVAL_MSG", "\u9A8C\u8BC1\u670D\u52A1\u5668\u548C\u68C0" +
            "\u7D22\u4EE3\u7406\u7A0B\u5E8F\u5217\u8868\u53EF\u80FD\u8981\u82B1" +
            "\u8D39\u51E0\u5206\u949F\u65F6\u95F4\u3002"},

        {"RMT_RETRIEVAL_TITLE", "\u670D\u52A1\u5668\u9A8C\u8BC1 \uFF0D" +
            " \u4EE3\u7406\u7A0B\u5E8F\u68C0\u7D22"},

        {"RMT_RETRIEVAL_ERRMSG", "\u4ECE\u4EE3\u7406\u7A0B\u5E8F\u7BA1\u7406" +
            "\u5668\u4E0A\u68C0\u7D22\u4EE3\u7406\u7A0B\u5E8F\u5217\u8868\u65F6" +
            "\u53D1\u751F\u9519\u8BEF\u3002"},

        {"NONE", "\u65E0"},
    };

}
