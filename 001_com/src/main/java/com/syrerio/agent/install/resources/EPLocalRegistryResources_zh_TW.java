/*
 * Supplies the Traditional Chinese texts of the EPLocal registry messages. getBundle chooses it
 * for the zh_TW locale ahead of the zh bundle, which is its parent in the standard lookup chain.
 */
package com.syrerio.agent.install.resources;

import java.util.ListResourceBundle;

public class EPLocalRegistryResources_zh_TW extends ListResourceBundle
{
    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n(C)Copyright IBM Corporation 2004.\nAll Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication \nor disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
	/**
	 * Returns the static table of nine key/text rows that ListResourceBundle turns into its key
	 * map.
	 */
	public Object[][] getContents()
    {
        return contents;
    }

    private static final Object[][] contents = {
    		{"HIGHER_VER_EXIST", "相同位置中已有較高版本的代理站。"},
    		{"EARLIER_OR_SAME_VER_EXIST", "相同位置中已有較舊或相同版本的代理站。"},
    		{"NO_ENTRY_IN_REG", "代理站登錄中沒有含指定 ID/位置的登錄。"},
    		{"NO_ENTRY_IN_REG_AT_LOC", "在代理站登錄中沒有位置的記錄。"},
    		{"LIST_ENTRIES", "列出所有 EPLocal Registry 項目。"},
    		{"EP_ID_ERR_MESSAGE", "更新 EPLocal Registry 或加密密碼時發生錯誤。"},
    		{"ADD_FAILURE", "無法在登錄中新增端點項目。"},
    		{"UPDATE_FAILURE", "無法在登錄中更新新的端點項目。"},
    		{"DELETE_FAILURE", "無法在登錄中刪除新的端點項目。"}
    };
}
