/*
 * Supplies the Simplified Chinese texts of the EPLocal registry messages under the same English
 * keys as the other locale bundles. getBundle picks it for zh locales and, in the standard lookup
 * chain, uses it as the parent of the zh_TW bundle.
 */
package com.syrerio.agent.install.resources;

import java.util.ListResourceBundle;

public class EPLocalRegistryResources_zh extends ListResourceBundle
{
    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n(C)Copyright IBM Corporation 2004.\nAll Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication \nor disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
	/**
	 * Returns the static key/text table itself for ListResourceBundle to load.
	 */
	public Object[][] getContents()
    {
        return contents;
    }

    private static final Object[][] contents = {
    		{"HIGHER_VER_EXIST", "更高版本的代理程序已经存在于同一个位置处。"},
    		{"EARLIER_OR_SAME_VER_EXIST", "更早或相同版本的代理程序已经存在于同一个位置处。"},
    		{"NO_ENTRY_IN_REG", "具有指定标识／位置的代理程序注册表中没有任何记录。"},
    		{"NO_ENTRY_IN_REG_AT_LOC", "代理程序注册表下列位置处没有任何记录："},
    		{"LIST_ENTRIES", "所有 EPLocal registry 条目的列表。"},
    		{"EP_ID_ERR_MESSAGE", "更新 EPLocal Registry 或对密码加密时产生错误。"},
    		{"ADD_FAILURE", "在注册表中添加新端点条目时失败。"},
    		{"UPDATE_FAILURE", "在注册表中更新新端点条目时失败。"},
    		{"DELETE_FAILURE", "在注册表中删除新端点条目时失败。"}    
    };
}
