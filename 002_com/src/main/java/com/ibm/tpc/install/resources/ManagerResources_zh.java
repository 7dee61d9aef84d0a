/*
 * Supplies Simplified Chinese text for the installer's database choice, WebSphere and agent
 * manager panels as a ListResourceBundle keyed by message name. ResourceBundle.getBundle selects
 * it for a zh locale, calls getContents once and caches the pairs in a lookup map. Any key not
 * found here is looked up further along the parent bundle chain.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

public class ManagerResources_zh extends ListResourceBundle {
    /**
     * Each row is a {key, value} pair. A null key or value makes the first lookup throw
     * NullPointerException, and if a key appears twice the later row wins. Keys are the names
     * callers look up, so they stay identical across locale variants. Numbered placeholders such
     * as {0}, {1} and {2} are matched to arguments by number, so a translation may reorder them
     * but must keep each number.
     */
    private static final Object[][] contents = {
    	{"DBNAME_CHANGE", "警告：您已将数据库名称从 {0} 更改为 {1}。旧数据将丢失。转至“上一步”再次更改数据库名称，或者，如果要继续更改则单击“下一步”。"},
    	{"DBUSER_CHANGE", "警告：您已将数据库用户从 {0} 更改为 {1}。确保 {1} 具有必需的权限访问数据库 {2}，否则安装可能失败或者产品不能正确运行。转至“上一步”再次更改用户，或者，如果要继续更改则单击“下一步”。"},

		{"DB2CLDChoice", "请选择要使用的数据库。"},
		{"DB2" , "DB2"},
		{"CLD" , "Cloudscape"},
		{"CLD_LIMIT", "Cloudscape 数据库的使用不适用于监视和管理大型生产 SAN 环境。将 Cloudscape 用作 Fabric Manager 数据库时，应限制总体 SAN 大小和 Fabric Manager 代理程序的数量。"},
		{"DB2REQUIRED", "如果您希望将 DB2 用作数据库资源库，则必须在机器上预安装 DB2。"},

		{"WASChoice", "请选择想要使用的 WebSphere Application Server。"},
	    {"FULL_WAS" , "未嵌入的（完全）WebSphere Application Server"},
	    {"EMBEDDED_WAS" , "嵌入的 WebSphere Application Server － Express"},
		{"EMBEDDED_LIMIT", ""},
		{"WASREQUIRED", "如果想要使用未嵌入的（完全）WebSphere Application Server，则必须在机器上预安装它。"},
		{"WEBSPHERE_NOT_FOUND", "在此机器上找不到 WebSphere Application Server 5.x。"},
		{"WEBSPHERE_VERSION_NOT_OK", "WebSphere Application Server V5.1 或更高版本是必需的。"},
		{"START_WAS_SERVICE", "要继续，安装将启动 IBM WebSphere AdminServer 服务。"},
		{"MANUAL_START_WAS_SERVICE", "启动 IBM WebSphere AdminServer 服务之后，才能继续安装。"},
		{"RESTART_WAS_SERVICE", "正在重新启动 IBM WebSphere AdminServer 服务，请稍候..."},
		{"USERID_NOT_EXIST", "用户标识不是现有的 OS 用户标识"},
		{"WSPasswordPanel.description", "此用户名／密码可启用／禁用安全性。"},
		{"WSPasswordPanel.topMessage", "输入 IBM WebSphere Application Server 管理员的用户标识和密码。请注意，如果用户标识不存在，则将使用输入的用户标识和密码来创建用户标识。"},
		{"AgentManager.header", "代理程序管理器注册"},
		{"AgentManager.registering", "正在向主机名：{0} 端口 {1} 处的代理程序管理器注册。"},
		{"AgentManager.registerFailed", "Fabric Manager 未能向主机名：{0} 端口：{1} 处的代理程序管理器注册。"},
		{"AgentManager.registerOK", "Fabric Manager 已成功地向代理程序管理器注册。"},
		{"AgentManager.info", "代理程序管理器信息"},
		{"AgentManager.noContact", "无法联系主机名：{0} 端口：{1} 处的代理程序管理器。\n只有在 Fabric Manager 向代理程序管理器注册后，才可以执行新的带内代理程序安装。"},
		{"AgentManager.badAgentRegPass", "代理程序注册密码不正确。"},
	};
    public Object[][] getContents() {
        return contents;
    }
}
