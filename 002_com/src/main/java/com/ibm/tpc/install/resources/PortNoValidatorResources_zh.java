/*
 * Supplies the Simplified Chinese texts for the port number validation dialogs as key/value rows,
 * which ResourceBundle lookup returns when a Chinese locale is requested.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

public class PortNoValidatorResources_zh extends ListResourceBundle
{
    /**
     * Keys ending in _TITLE give the dialog title for the message with the same stem, and {0} is
     * left for the caller to replace with the port number or, in SERVLET_PANEL_DESC, the number of
     * ports needed.
     */
    private static final Object[][] contents = {
        { "BLANK_ENTRY", "请输入端口号" }, 
        { "BLANK_ENTRY_TITLE", "空白输入" }, 
        { "NOT_INTEGER", "套接字端口号只能包含数字。\n请输入一个正整数。" }, 
        { "NOT_INTEGER_TITLE", "非整数" }, 
        { "NEGATIVE_ENTRY", "套接字端口号不能为负数。" }, 
        { "NEGATIVE_ENTRY_TITLE", "负输入" },
        { "ZERO_ENTRY", "套接字端口号不能为 0。" },
        { "ZERO_ENTRY_TITLE", "零输入" }, 
        { "TOO_BIG", "套接字端口号不能大于 65535。" }, 
        { "TOO_BIG_TITLE", "输入值太大" }, 
        { "RESERVED_PORT", "套接字端口号 162、1414、6789 和 8080\n由此应用程序的其他模块使用。\n您在此处不能指定端口“{0}”。" },
        { "RESERVED_PORT_TITLE", "保留端口" },
        { "LOWER_RANGE", "小于 1024 的套接字端口号被保留。\n 确定要使用端口号“{0}”吗？" },
        { "SERVLET_PANEL_DESC", 
            "请输入基本端口号。\n 需要 {0} 个端口号。我们按您输入的顺序接受它们。\n 请确保其他应用程序没有使用这些端口号。" }, 
        { "IN_USE", "套接字端口号“{0}”当前正由某个其他应用程序使用。无法使用端口“{0}”。" },
        { "IN_USE_TITLE", "端口不可用" }, 
        { "PORTNO_CAPTION", "输入一个端口号" }, 
        { "ARE_YOU_SURE", "确定吗？" }, 
        { "YES_OPT", "1 = 是" },
        { "NO_OPT", "0 = 否" } 
    };

    // Return the contents
    public Object[][] getContents()
    {
        return contents;
    }
}
