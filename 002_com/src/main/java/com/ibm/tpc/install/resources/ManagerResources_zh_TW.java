/*
 * Holds the Traditional Chinese versions of the same installer messages, chosen by ResourceBundle
 * for a zh_TW locale. Because the zh_TW candidate chain falls back to the zh bundle and then to
 * the base bundle, a key missing here is served in Simplified Chinese before any default text.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

public class ManagerResources_zh_TW extends ListResourceBundle {
    /**
     * Uses the same keys as the zh bundle. In AgentManager.registering, registerFailed and
     * noContact, {0} receives the host name and {1} the port. DBUSER_CHANGE uses {1} twice, so one
     * argument fills both spots.
     */
    private static final Object[][] contents = {
    	{"DBNAME_CHANGE", "警告：您已將資料庫名稱從 {0} 變更為 {1}。舊資料會遺失。回上頁以再次變更資料庫名稱，或者若您想要繼續進行變更，請按「下一步」。"},
    	{"DBUSER_CHANGE", "警告：您已將資料庫使用者從 {0} 變更為 {1}。請確定 {1} 擁有必要的權限可以存取資料庫 {2}，否則安裝可能會失敗，或者產品可能無法正確地運作。回上頁以再次變更使用者，或者若您想要繼續進行變更，請按「下一步」。"},

		{"DB2CLDChoice", "請選取您要使用的資料庫儲存庫。"},
		{"DB2" , "DB2"},
		{"CLD" , "Cloudscape"},
		{"CLD_LIMIT", "Cloudscape 資料庫不是用來監視和管理大型、正式作業的 SAN 環境。將 Cloudscape 當成 Fabric Manager 資料庫時，應限制 SAN 大小總計和 Fabric Manager 代理站的數量。"},
		{"DB2REQUIRED", "若您想要使用 DB2 當作資料庫儲存庫，DB2 必須預先安裝在機器上。"},

		{"WASChoice", "請選取您要使用的 WebSphere Application Server。"},
	    {"FULL_WAS" , "無內含的 (完整) WebSphere Application Server"},
	    {"EMBEDDED_WAS" , "內含的 WebSphere Application Server - Express"},
		{"EMBEDDED_LIMIT", ""},
		{"WASREQUIRED", "若您想要使用無內含的 (完整) Websphere Application Server，必須預先安裝在機器上。"},
		{"WEBSPHERE_NOT_FOUND", "在此機器上找不到 WebSphere Application Server 5.x。"},
		{"WEBSPHERE_VERSION_NOT_OK", "需要 WebSphere Application Server V5.1 或更新版本。"},
		{"START_WAS_SERVICE", "若要繼續，安裝作業會啟動「IBM WebSphere AdminServer 服務」。"},
		{"MANUAL_START_WAS_SERVICE", "直到您啟動「IBM WebSphere AdminServer 服務」後安裝才會繼續。"},
		{"RESTART_WAS_SERVICE", "正在重新啟動「IBM WebSphere AdminServer 服務」，請稍候..."},
		{"USERID_NOT_EXIST", "使用者 ID 不是現有的 OS 使用者 ID"},
		{"WSPasswordPanel.description", "此使用者/密碼可啟用/停用安全性。"},
		{"WSPasswordPanel.topMessage", "請輸入 IBM WebSphere Application Server Administrator 的使用者 ID 及密碼。請注意，若使用者 ID 不存在，則系統會使用輸入的使用者 ID 以及密碼，再建立一個。"},
		{"AgentManager.header", "代理站管理程式登錄"},
		{"AgentManager.registering", "正在將「代理站管理程式」登錄到{0}主機{1}埠。"},
		{"AgentManager.registerFailed", "Fabric Manager 無法將「代理站管理程式」登錄到{0}主機{1}埠。"},
		{"AgentManager.registerOK", "Fabric Manager 成功登錄到「代理站管理程式」。"},
		{"AgentManager.info", "代理站管理程式資訊。"},
		{"AgentManager.noContact", "無法聯絡在主機名稱 {0} 埠 {1} 上的「代理站管理程式」。\n直到 Fabric Manager 登錄到「代理站管理程式」之後，才會允許安裝新的「頻內」代理站。"},
		{"AgentManager.badAgentRegPass", "代理站登錄密碼不正確。"},
	};
    /**
     * ListResourceBundle reads this table once and builds an index from it, so later lookups go
     * through that index rather than this array.
     */
    public Object[][] getContents() {
        return contents;
    }
}
