/*
 * Supplies the zh-language progress, success and failure messages for installer steps such as
 * installing and uninstalling, deploying and undeploying EAR components, and configuring ports,
 * security, the JVM environment, the classpath, system properties, the transaction timeout and
 * error logging. The standard ResourceBundle machinery loads the class by its name suffix and
 * calls getContents to build a key lookup. Callers then fetch text by key with getString or
 * getObject.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle creates this class reflectively through the implicit public no-argument
 * constructor. It picks this class for a zh locale when no more specific candidate class matches,
 * and links it as the parent of a zh_TW bundle.
 */
public class BobCatInstallResources_zh extends ListResourceBundle 
{  
	/**
	 * ListResourceBundle calls this on the first key lookup and copies the pairs into its own map.
	 * Every call hands back the same static array.
	 */
	@Override
	public Object[][] getContents()   
	{ 
		// Every row must hold a String key and a non-null value, or building the lookup throws
		// instead of returning text.
		return contents;    
	}    
	
	/**
	 * Each row is a {key, value} pair. Lookup is by exact, case-sensitive key, so row order
	 * carries no meaning. Many steps come as a progress, success and failure trio. The EXECUTING
	 * value holds a {0} slot that a caller must fill with a formatter such as MessageFormat, or it
	 * prints literally. The table holds the same 36 keys as the zh_TW bundle.
	 */
	private static final Object[][] contents =    
	{
			{
					"INSTALLING", "\u6B63\u5728\u5B89\u88C5\u5D4C\u5165\u5F0F WAS Express ..."
			},
			{
					"INSTALL_SUCCESS", "\u5D4C\u5165\u5F0F WAS Express \u5B89\u88C5\u5DF2\u5B8C\u6210\u3002"

			},
			{
					"INSTALL_FAIL", "\u65E0\u6CD5\u5B89\u88C5\u5D4C\u5165\u5F0F WAS Express\u3002"
			},	
			{
					"UNINSTALLING", "\u6B63\u5728\u5378\u8F7D\u5D4C\u5165\u5F0F WAS Express ..."
			},
			{
					"UNINSTALL_SUCCESS", "\u5D4C\u5165\u5F0F WAS Express \u5378\u8F7D\u5DF2\u5B8C\u6210\u3002"

			},			
			{
					"UNINSTALL_FAIL", "\u65E0\u6CD5\u5378\u8F7D\u5D4C\u5165\u5F0F WAS Express\u3002"
			},
			{
					"EXECUTING", "\u6B63\u5728\u6267\u884C {0}"
			},
			{
					"CONFIGURING_PORT", "\u6B63\u5728\u914D\u7F6E WebSphere Application Server \u7684\u7AEF\u53E3\u53F7..."
			},
			{
					"CONFIGURE_PORT_SUCCESS", "\u5DF2\u5B8C\u6210 WebSphere Application Server \u7684\u7AEF\u53E3\u53F7\u914D\u7F6E\u3002"
			},			
			{
					"CONFIGURE_PORT_FAIL", "\u65E0\u6CD5\u914D\u7F6E WebSphere Application Server \u7684\u7AEF\u53E3\u53F7\u3002"
			},
			{
					"DEPLOYING", "\u6B63\u5728 WebSphere Application Server \u4E0A\u90E8\u7F72 EAR \u7EC4\u4EF6..."
			},
			{
					"DEPLOYMENT_SUCCESS", "\u5DF2\u5B8C\u6210\u5728 WebSphere Application Server \u4E0A\u7684 EAR \u7EC4\u4EF6\u90E8\u7F72\u3002"
			},			
			{
					"DEPLOYMENT_FAIL", "\u65E0\u6CD5\u5728 WebSphere Application Server \u4E0A\u90E8\u7F72 EAR \u7EC4\u4EF6\u3002"
			},
			{
					"UNDEPLOYING", "\u6B63\u5728\u53D6\u6D88 WebSphere Application Server \u4E0A\u7684 EAR \u7EC4\u4EF6\u90E8\u7F72..."
			},
			{
					"UNDEPLOYMENT_SUCCESS", "\u5DF2\u53D6\u6D88 WebSphere Application Server \u4E0A\u7684 EAR \u7EC4\u4EF6\u90E8\u7F72\u3002"
			},			
			{
					"UNDEPLOYMENT_FAIL", "\u65E0\u6CD5\u53D6\u6D88 WebSphere Application Server \u4E0A\u7684 EAR \u7EC4\u4EF6\u90E8\u7F72\u3002"
			},	
			{
					"SET_SECURITY", "\u6B63\u5728\u8BBE\u7F6E WebSphere Application Server \u4E0A\u7684\u5B89\u5168\u6027..."
			},
			{
					"SET_SECURITY_SUCCESS", "\u5DF2\u5B8C\u6210 WebSphere Application Server \u4E0A\u7684\u5B89\u5168\u6027\u8BBE\u7F6E\u3002"
			},			
			{
					"SET_SECURITY_FAIL", "\u65E0\u6CD5\u8BBE\u7F6E WebSphere Application Server \u4E0A\u7684\u5B89\u5168\u6027\u3002"
			},
			{
					"SET_JVM_ENV", "\u6B63\u5728\u8BBE\u7F6E WebSphere Application Server \u4E0A\u7684 JVM \u73AF\u5883..."
			},
			{
					"SET_JVM_SUCCESS", "\u5DF2\u5B8C\u6210 Websphere Application Server \u4E0A\u7684 JVM \u73AF\u5883\u8BBE\u7F6E\u3002"
			},			
			{
					"SET_JVM_FAIL", "\u65E0\u6CD5\u8BBE\u7F6E WebSphere Application Server \u4E0A\u7684 JVM \u73AF\u5883\u3002"
			},
			{
					"UNDEPLOYING_EAR", "\u6B63\u5728\u4ECE WebSphere AE \u53D6\u6D88 EAR \u7EC4\u4EF6\u90E8\u7F72..."
			},
			{
					"DEPLOYMENT_JVM_SEC_SUCCESS", "\u5DF2\u5B8C\u6210 WebSphere Application Server \u4E0A\u7684 EAR \u7EC4\u4EF6\u90E8\u7F72\u3001JVM \u73AF\u5883\u8BBE\u7F6E\u548C\u5B89\u5168\u6027\u8BBE\u7F6E\u3002"
			},	
			{
					"INSTALLING_FIXPACK", "\u6B63\u5728 WebSphere Application Server \u4E0A\u5B89\u88C5\u4FEE\u8BA2\u5305..."
			},
			{
					"INSTALL_FIXPACK_SUCCESS", "\u4FEE\u8BA2\u5305\u5B89\u88C5\u5DF2\u6210\u529F\u5B8C\u6210\u3002"
			},			
			{
					"SETTING_CLASSPATH", "\u6B63\u5728\u8BBE\u7F6E Websphere Application Server \u4E0A\u7684\u7C7B\u8DEF\u5F84..."
			},
			{
					"SETTING_CLASSPATH_SUCCESS", "\u5DF2\u5B8C\u6210 WebSphere Application Server \u4E0A\u7684\u7C7B\u8DEF\u5F84\u8BBE\u7F6E\u3002"
			},			
			{
					"SETTING_CLASSPATH_FAIL", "\u65E0\u6CD5\u8BBE\u7F6E Websphere Application Server \u4E0A\u7684\u7C7B\u8DEF\u5F84\u3002"
			},	
			{
					"SETTING_SYSTEM_PROP", "\u6b63\u5728\u8bbe\u7f6e WebSphere Application Server \u4e0a\u7684\u7cfb\u7edf\u5c5e\u6027..."
			},		
			{
					"SETTING_SYSTEM_SUCCESS", "\u5DF2\u6210\u529F WebSphere Application Server \u4E0A\u7684\u7CFB\u7EDF\u5C5E\u6027\u8BBE\u7F6E\u3002"
			},	
			{
					"SETTING_SYSTEM_FAIL", "\u65E0\u6CD5\u8BBE\u7F6E WebSphere Application Server \u4E0A\u7684\u7CFB\u7EDF\u5C5E\u6027\u3002"
			},	 
			{
					"DEPLOYING_VOLUME_EAR", "\u6B63\u5728\u90E8\u7F72\u5377 Ear\u3002"
			},	 
			{
					"DEPLOYING_FABRIC_EAR", "\u6B63\u5728\u90E8\u7F72\u5149\u7EA4\u7F51 Ear\u3002"
			},		
			{
					"SET_TRANS_TIMEOUT", "\u6b63\u5728\u8bbe\u7f6e\u4e8b\u52a1\u8d85\u65f6\u3002"
			},	 
			{
					"ENABLE_ERROR_LOG", "\u542f\u7528\u9519\u8bef\u65e5\u5fd7\u3002"
			},	
			                                           
			
	};
}
