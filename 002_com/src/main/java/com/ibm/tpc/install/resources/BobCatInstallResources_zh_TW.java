/*
 * Gives the zh_TW locale its own text for the same installer messages, under the same 36 keys as
 * the zh bundle. Asked for Taiwan Chinese, ResourceBundle.getBundle builds the candidate chain
 * _zh_TW, then _zh, then the bare base name. It creates this class first and links the zh bundle
 * as its parent. A lookup checks this table's map first and falls back along the parent chain only
 * for keys absent here; if no bundle in the chain holds the key, getString throws
 * MissingResourceException. Because every key in the zh table is present here too, those lookups
 * never reach the zh parent.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

/**
 * The class name must be the base name plus _zh_TW for getBundle to find it. If the class is
 * renamed or moved to another package, lookups resolve from the remaining candidate bundles
 * instead, or fail if none exist. ListResourceBundle does the map building and parent delegation,
 * and the compiler-supplied public no-argument constructor is what getBundle uses to create the
 * instance.
 */
public class BobCatInstallResources_zh_TW extends ListResourceBundle
{  
        /**
         * ListResourceBundle invokes this lazily, inside its synchronized lookup loading, the
         * first time any key is requested. It then copies the pairs into an internal map. A null
         * result here would make that loading fail, since the loop iterates over the returned
         * rows.
         */
        @Override
        public Object[][] getContents()   
        {       
                // Each row is read as contents[i][0] cast to String and contents[i][1] kept as an
                // Object. A null in either slot, or a non-String key, makes the first lookup
                // throw.
                return contents;    
        }    
        
        /**
         * Values are written as Unicode escapes, which the compiler converts before parsing. That
         * is why escapes with upper- and lower-case hex digits, both used below, give the same
         * characters, and why the source file stays plain ASCII whatever encoding the build uses.
         * Rows are matched by exact, case-sensitive key, so their order is free. The {0} in
         * EXECUTING is only replaced when a formatter such as MessageFormat processes the string.
         * The comma after the last row is legal in a Java array initializer.
         */
        private static final Object[][] contents =    
        {
                        {
                                        "INSTALLING", "\u6B63\u5728\u5B89\u88DD Embedded WAS Express ..."
                        },
                        {
                                        "INSTALL_SUCCESS", "\u5DF2\u5B8C\u6210 Embedded WAS Express \u7684\u5B89\u88DD\u3002"

                        },
                        {
                                        "INSTALL_FAIL", "\u7121\u6CD5\u5B89\u88DD Embedded WAS Express\u3002"
                        },     
                        {
                                        "UNINSTALLING", "\u6B63\u5728\u89E3\u9664\u5B89\u88DD Embedded WAS Express ..."
                        },
                        {
                                        "UNINSTALL_SUCCESS", "\u5DF2\u5B8C\u6210 Embedded WAS Express \u7684\u89E3\u9664\u5B89\u88DD\u3002"

                        },                     
                        {
                                        "UNINSTALL_FAIL", "\u7121\u6CD5\u89E3\u9664\u5B89\u88DD Embedded WAS Express\u3002"
                        },
                        {
                                        "EXECUTING", "\u6B63\u5728\u57F7\u884C {0}"
                        },
                        {
                                        "CONFIGURING_PORT", "\u6B63\u5728\u914D\u7F6E WebSphere Application Server \u7684\u57E0\u865F..."
                        },
                        {
                                        "CONFIGURE_PORT_SUCCESS", "\u5DF2\u5B8C\u6210 WebSphere Application Server \u7684\u57E0\u865F\u914D\u7F6E\u3002"
                        },                    
                        {
                                        "CONFIGURE_PORT_FAIL", "\u7121\u6CD5\u914D\u7F6E WebSphere Application Server \u7684\u57E0\u865F\u3002"
                        },
                        {
                                        "DEPLOYING", "\u6B63\u5728 WebSphere Application Server \u4E0A\u90E8\u7F72 ERA \u5143\u4EF6..."
                        },
                        {
                                        "DEPLOYMENT_SUCCESS", "\u5DF2\u5B8C\u6210 WebSphere Application Server \u4E0A\u7684 EAR \u5143\u4EF6\u90E8\u7F72\u3002"
                        },                    
                        {
                                        "DEPLOYMENT_FAIL", "\u7121\u6CD5\u5728 WebSphere Application Server \u4E0A\u90E8\u7F72 EAR \u5143\u4EF6\u3002"
                        },
                        {
                                        "UNDEPLOYING", "\u6B63\u5728 WebSphere Application Server \u4E0A\u89E3\u9664\u90E8\u7F72 EAR \u5143\u4EF6..."
                        },
                        {
                                        "UNDEPLOYMENT_SUCCESS", "\u5DF2\u5B8C\u6210 WebSphere Application Server \u4E0A\u7684 EAR \u5143\u4EF6\u89E3\u9664\u90E8\u7F72\u3002"
                        },                    
                        {
                                        "UNDEPLOYMENT_FAIL", "\u7121\u6CD5\u5728 WebSphere Application Server \u4E0A\u89E3\u9664\u90E8\u7F72 EAR \u5143\u4EF6\u3002"
                        },     
                        {
                                        "SET_SECURITY", "\u6B63\u5728 WebSphere Application Server \u4E0A\u8A2D\u5B9A\u5B89\u5168..."
                        },
                        {
                                        "SET_SECURITY_SUCCESS", "\u5DF2\u5B8C\u6210 WebSphere Application Server \u4E0A\u7684\u5B89\u5168\u8A2D\u5B9A\u3002"
                        },                    
                        {
                                        "SET_SECURITY_FAIL", "\u7121\u6CD5\u5728 WebSphere Application Server \u4E0A\u8A2D\u5B9A\u5B89\u5168\u3002"
                        },
                        {
                                        "SET_JVM_ENV", "\u6B63\u5728 WebSphere Application Server \u4E0A\u8A2D\u5B9A JVM \u74B0\u5883..."
                        },
                        {
                                        "SET_JVM_SUCCESS", "\u5DF2\u5B8C\u6210 WebSphere Application Server \u4E0A\u7684 JVM \u74B0\u5883\u8A2D\u5B9A\u3002"
                        },                    
                        {
                                        "SET_JVM_FAIL", "\u7121\u6CD5\u5728 WebSphere Application Server \u4E0A\u8A2D\u5B9A JVM \u74B0\u5883\u3002"
                        },
                        {
                                        "UNDEPLOYING_EAR", "\u6B63\u5728\u5F9E WebSphere AE \u89E3\u9664\u90E8\u7F72 EAR \u5143\u4EF6..."
                        },
                        {
                                        "DEPLOYMENT_JVM_SEC_SUCCESS", "\u5DF2\u5B8C\u6210 WebSphere Application Server \u4E0A\u7684 EAR \u5143\u4EF6\u90E8\u7F72\u3001JVM \u74B0\u5883\u8A2D\u5B9A\u53CA\u5B89\u5168\u8A2D\u5B9A\u3002"
                        },    
                        {
                                        "INSTALLING_FIXPACK", "\u6B63\u5728 WebSphere Application Server \u4E0A\u5B89\u88DD\u4FEE\u6B63\u5957\u4EF6..."
                        },
                        {
                                        "INSTALL_FIXPACK_SUCCESS", "\u4FEE\u6B63\u7A0B\u5F0F\u5B89\u88DD\u5DF2\u9806\u5229\u5B8C\u6210\u3002"
                        },                    
                        {
                                        "SETTING_CLASSPATH", "\u6B63\u5728 WebSphere Application Server \u4E0A\u8A2D\u5B9A Classpath..."
                        },
                        {
                                        "SETTING_CLASSPATH_SUCCESS", "\u5DF2\u5B8C\u6210 WebSphere Application Server \u4E0A\u7684 Classpath \u8A2D\u5B9A\u3002"
                        },                    
                        {
                                        "SETTING_CLASSPATH_FAIL", "\u7121\u6CD5\u5728 WebSphere Application Server \u4E0A\u8A2D\u5B9A Classpath\u3002"
                        },     
                        {
                                        "SETTING_SYSTEM_PROP", "\u6B63\u5728 WebSphere Application Server \u4E0A\u8A2D\u5B9A\u7CFB\u7D71\u5167\u5BB9..."
                        },               
                        {
                                        "SETTING_SYSTEM_SUCCESS", "\u5DF2\u5B8C\u6210 WebSphere Application Server \u4E0A\u7684\u7CFB\u7D71\u5167\u5BB9\u8A2D\u5B9A\u3002"
                        },     
                        {
                                        "SETTING_SYSTEM_FAIL", "\u7121\u6CD5\u5728 WebSphere Application Server \u4E0A\u8A2D\u5B9A\u7CFB\u7D71\u5167\u5BB9\u3002"
                        },        
                        {
                                        "DEPLOYING_VOLUME_EAR", "\u6B63\u5728\u90E8\u7F72\u78C1\u789F\u5340 Ear\u3002"
                        },        
                        {
                                        "DEPLOYING_FABRIC_EAR", "\u6B63\u5728\u90E8\u7F72 Fabric Ear\u3002"
                        },     
                        {
                                        "SET_TRANS_TIMEOUT", "\u6b63\u5728\u8a2d\u5b9a\u7570\u52d5\u903e\u6642\u3002"
                        },       
                        {
                                        "ENABLE_ERROR_LOG", "\u555f\u7528\u932f\u8aa4\u8a18\u8f09\u3002"
                        },      
       
                                                
        };
}
