/*
 * Supplies the Chinese texts for the agent installer as a ListResourceBundle, chosen by
 * ResourceBundle.getBundle for zh locales, including region variants such as zh_CN when no more
 * specific bundle exists. It holds the same keys as the Portuguese bundle, each mapped to its
 * translation. getContents hands the rows to the superclass, which builds its key lookup from
 * them.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

/**
 * Keys absent here resolve through the less specific bundles of this base name, if present.
 */
public class AgentResources_zh extends ListResourceBundle
{
  /**
   * Values with {0} (INSTALL, UPGRADE, UNINSTALL, DEPLOY, CONFIGURING, MaintenceLevelError.install
   * and the BundleErrorMsg entries) expect one argument from the caller's formatting. For example,
   * INSTALL formatted with the FABRIC_AGENT text yields 正在安装, then that product name, then "...".
   */
  static final Object[][] contents =
  {
    { "Error", "错误"  },
    { "Warning", "警告" },
    { "ProductDisplayName", "IBM Tivoli Storage Productivity Center for Fabric － 代理程序" },
    { "ProductDescription", "IBM Tivoli Storage Productivity Center for Fabric － 代理程序安装" },
    { "newInstallPanel.description", "新代理程序安装的描述" },
    { "newInstallPanel.text", "这是代理程序的新安装" },  
    { "reinstallPanel.description", "重新安装代理程序的描述" },
    { "reinstallPanel.text", "这是代理程序的重新安装" },
	{ "agent.description1", "输入所需的光纤网管理器名称和端口号。光纤网管理器名称必须是标准名称。" },
    { "agent.typeManagerName", "输入光纤网管理器名称：" },
    { "agent.typeManagerPort", "输入光纤网管理器端口号：" },
    { "HostNameValidator.title", "主机名输入" },
    { "HostNameValidator.nameInputError", "输入字段需要您输入标准主机名称。" },
    { "INSTALL", "正在安装 {0}..." },
    { "UPGRADE", "正在升级 {0}" },
    { "UNINSTALL", "正在卸载 {0}..." },
    { "DEPLOY", "正在部署 {0}..." },
    { "CONFIGURING", "正在配置 {0}..." },
    { "IBM_TCA", "IBM Tivoli Common Agent" },
    { "FABRIC_AGENT", "Tivoli Storage Productivity Center for Fabric － 代理程序" },
    { "SANM_AGENT", "IBM Tivoli Storage Network Area Manager － 代理程序" },

    { "PASSWORD_ID_PANEL.HEADER", "密码验证" },
    { "PASSWORD_ID_PANEL.NOT_REG", "无法执行代理程序安装，因为光纤网管理器未向代理程序管理器注册。" },
    { "PASSWORD_ID_PANEL.COMM_FAILED", "无法联系光纤网管理器。请验证主机名、端口和主机认证密码是否正确。" },

    { "EP_SELECTION.FULL_EP_LIST", "正在选择端点。\n" + 
                                   "在本地机器上检测到以下公共代理程序：" },
    { "EP_SELECTION.NO_EP_FOUND", "正在选择端点。\n" + 
                                  "在本地机器上未检测到任何公共代理程序：" },
    { "EP_SELECTION.INVALID_AM_ID", "正在选择端点。\n" +
                                    "以下公共代理程序报告发现了无效的代理程序管理器标识，因此将不会选择这些代理程序作为光纤网安装目标：" },
    { "EP_SELECTION.SAME_AM_ID", "正在选择端点。\n" +
                                 "以下公共代理程序向同一代理程序管理器注册为光纤网服务器：" },
    { "EP_SELECTION.NO_EP_MATCH_AM", "正在选择端点。\n" +
                                     "没有探测到向同一代理程序管理器注册为光纤网服务器的公共代理程序。" },
    { "EP_SELECTION.SELECTED", "正在选择端点。\n" +
                               "已选择以下公共代理程序作为光纤网代理程序安装目标：" },
	{ "EP_SUBAGENT_EXIST", "此公共代理程序中存在一个或多个子代理程序，因此无法卸载公共代理程序。" },
    		
	{ "BundleErrorMsg.Install",  "光纤网管理器代理程序安装已完成，但有错误。未部署代理程序捆绑软件。\n" +
                                  "请检查 {0} 文件以获取详细信息。" },
	{ "BundleErrorMsg.Reinstall",  "光纤网管理器代理程序重新安装已完成，但有错误。未重新部署代理程序捆绑软件。\n" +
                                  "请检查 {0} 文件以获取详细信息。" },
	{ "BundleErrorMsg.Uninstall",  "光纤网管理器代理程序卸载已完成，但有错误。未取消部署代理程序捆绑软件。\n" +
	                                 "请检查 {0} 文件以获取详细信息。" },
	{ "CAInstallerVersionUnknown",  "无法确定公共代理程序安装程序的版本。" }, 
			   
	{ "MaintenceLevelError.install",  "无法安装代理程序，不满足最小维护级别 {0}。" }, 

	{ "CAProxyErrorMsg",  "可能的故障原因为：\n" +
  						"证书已过期、无效或已撤销。\n " +
  						"代理程序管理器未启动。\n" +
  						"使用了错误的主机或端口来联系代理程序管理器。\n" +
  						"密码不正确。" }, 


	{ "UninstallEventProtocol.install", "请卸载事件协议驱动程序，然后重试代理程序安装。" },                           

	{ "RequiredOSError.install", "操作系统版本或维护级别不受支持！" }
	                           
        
  };
  
  /**
   * Called by ListResourceBundle when it first needs the table, not on each lookup.
   */
  @Override
  public Object[][] getContents()
  {
    // Returns the shared array itself rather than a copy.
    return contents;
  }
}
