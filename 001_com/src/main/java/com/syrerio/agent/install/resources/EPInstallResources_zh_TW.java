/*
 * Supplies the Traditional Chinese (Taiwan) text for the agent installer: labels and help for the
 * agent, manager, status/log and service pages, reinstall and upgrade prompts, and validation and
 * failure messages. ResourceBundle.getBundle selects this class when the zh_TW locale is
 * requested. It calls getContents to load the key/value pairs into its lookup table and then
 * answers getString by exact key. A key absent here is looked up in the parent bundle of the
 * chain. Entries containing {0} are MessageFormat patterns, so the caller must supply the argument
 * before showing them.
 */
package com.syrerio.agent.install.resources;

import java.util.ListResourceBundle;

/**
 * As a ListResourceBundle subclass whose name ends in _zh_TW, it is found by getBundle through the
 * naming convention alone. getBundle creates it through its public no-argument constructor, the
 * implicit one here, so adding a constructor with parameters and no no-argument one would stop the
 * bundle from loading.
 */
public class EPInstallResources_zh_TW extends ListResourceBundle
{
  
   /**
    * Notice text held as a private constant; it is not among the rows returned by getContents, so
    * no bundle lookup ever yields it.
    */
   private static final String COPYRIGHT =
      "\n\nLicensed Materials - Property of IBM\n" +
      "(C)Copyright IBM Corporation 2004.\n" +
      "All Rights Reserved.\n" +
      "US Government Users Restricted Rights - Use, duplication \n" +
      "or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

   /**
    * ListResourceBundle calls this when it builds its lookup table.
    */
   public Object[][] getContents()
   {
      // Every call hands back the same static array rather than a copy, so nothing may alter the
      // array at run time without changing the text for every later load.
      return contents;
   }

   /**
    * Each row is a key/value pair. Every key must be a non-null String and every value non-null,
    * or the first lookup throws NullPointerException, and a repeated key would have its earlier
    * row replaced by the later one. Values split with + across lines, as in EP_REINSTALL_MESSAGE,
    * are joined at compile time into one string with no separator. Formatting PORT_IN_USE with the
    * string "9510" puts "埠 9510" at its start. MIN_LEN_ERR writes its limit of 6 into the text, so
    * a different limit means editing this string. COPY_CERT_NOTE uses \n escapes for its line
    * breaks.
    */
   static final private Object[][] contents = 
   {
     { "BUILD_PRODUCT",         "建置產品"           },

     { "EP_DISPLAY_NAME",       "IBM Tivoli Common Agent"  },
     { "INSTALL_TITLE",         "{0} 安裝。"  },
     { "SPB_PACKAGE",           "{0} SPB。"  },

    // Common Agent config page
     { "EP_INFO_TITLE",         "代理站資訊 (* 必要輸入欄位)"      },
     { "EP_NAME_INFO",          "這會是用於此「代理站」實例的名稱或別名。" },
     { "EP_NAME_LBL",           "代理站名稱 (標籤)"       },
     { "EP_PORT_INFO",          "這是此代理站服務在其上執行的埠。" },
     { "EP_PORT_LBL",           "代理站埠 *"       },
     { "CERT_LOC_INFO",         "憑證位置。如果使用相對路徑，它將相對於安裝映像檔。" },
     { "CERT_LOC_LBL",          "憑證位置"       },

    // Manager config page
     { "REG_SVR_TITLE",         "代理站管理程式資訊。(* 必要輸入欄位)"      },
     { "PRIV_SVR_INFO",         "會使用此代理站管理程式來登錄此「代理站」。" },
     { "PRIM_SVR_NAME",         "代理站管理程式名稱或 IP 位址 *" },
     { "PRIM_SVR_PORT",         "代理站管理程式登錄埠 *"    },
     { "SEC_SVR_INFO",          "如果主要登錄伺服器無法使用，則會使用此登錄伺服器。"  },
     { "SEC_SVR_NAME",          "次要登錄伺服器名稱或 IP 位址"    },
     { "SEC_SVR_PORT",          "次要登錄伺服器埠"    },

    // Agent Registration Server config page
     { "REG_PASSWD_INFO",       "「代理站管理程式」上所指定的「代理站登錄」密碼。"},
     { "REG_PASSWD",            "代理站登錄密碼 *"         },
     { "ARS_CONTEXT_ROOT_INFO", "「代理站管理程式」上所指定的「代理站登錄 ContextRoot」。"},
     { "ARS_CONTEXT_ROOT",      "代理站登錄 ContextRoot。"       },
     { "ARS_DOWNLOAD_TRUST",    "要從「代理站管理程式」下載「信任儲存庫」嗎？"},

     // Status/Log config page
     { "STAT_SVR_TITLE",        "狀態/日誌伺服器資訊。(* 必要輸入欄位)"      },
     { "STAT_SVR_INFO",         "會使用此伺服器來收集「代理站」的狀態。"  },
     { "STAT_SVR_NAME",         "狀態伺服器名稱或 IP 位址 *" },
     { "STAT_SVR_PORT",         "狀態伺服器埠 *"    },
     { "LOG_SVR_TITLE",         "日誌伺服器資訊"    },
     { "LOG_SVR_INFO",          "如果預設伺服器無法使用，則會使用此伺服器來記載錯誤訊息。"   },
     { "LOG_SVR_NAME",          "錯誤日誌伺服器名稱或 IP 位址 *"   },
     { "LOG_SVR_PORT",          "錯誤日誌伺服器埠 *"   },

    // EP reinstall page
     { "EP_REINSTALL_TITLE",    "代理站重新安裝。"                        },
     { "EP_REINSTALL_MESSAGE",  "已在此機器的指定位置上安裝此代理站。"+
                                "如果繼續此安裝，則此安裝會覆寫較舊的安裝。"+
                                "如果想要安裝另一個代理站實例，請按一下「上一步」按鈕以變更安裝位置。"  },
     { "UPGRADE_CONFIRMATION_TITLE", "此位置中已有較舊或類似的 {0} 版本。要加以升級嗎？" },
     { "YES", "是" },
     { "NO", "否" },
     { "EP_HIGHER_VER_TITLE", "偵測到較高的代理站版本。"                     },
     { "EP_HIGHER_VER_MESSAGE", "已在此機器的指定位置上安裝了代理站的較高版本。"+
                                "如果想要安裝另一個代理站實例，請按一下「上一步」按鈕以變更安裝位置。"  },

     { "SPACE",                 " "                                },
     { "PROCESS_TIME_OUT",      "處理程序逾時。"                         },
     { "COMMAND_FAIL",          "執行指令時失敗："                   },
     { "NULL_COMMAND",          "空指令。"                        },
     { "INVALID_SVC_REQ",       "服務要求無效。"                   },

     // Validation messages
     { "EP_REG_ADD_ERR",        "新增代理站本端登錄時發生錯誤。" },  
     { "EP_REG_DELETE_ERR",     "刪除代理站本端登錄時發生錯誤。" }, 
     { "DEL_DIR_FAIL",          "刪除目錄時失敗："                   },
     { "EP_INVALID_DATA_TITLE", "資料無效"                             },
     { "EP_INVALID_DATA_MESSAGE","在前一個畫面上所輸入的資料無效。請回到前一個畫面，並輸入有效的資料。"         },
     { "ZERO_LEN_ERR",          "所輸入資料的長度為零。"      },  
     { "MIN_LEN_ERR",           "所輸入資料的長度小於 6 個字元的最小長度。" },  
     { "NON_POSITIVE_ERR",      "所輸入的資料應為正數。"         }, 
     { "INVALID_CHAR_ERR",      "所輸入的資料包含無效的字元 (如引號)。" }, 
     { "SPACE_ERR",             "所輸入的資料包含空格。"               }, 
     { "INVALID_DATA_ERR",      "所輸入的資料不是有效的資料。"             },

     { "SUBAGENTS_EXIST_TITLE",         "子代理站存在"           },
     { "SUBAGENTS_EXIST",               "此代理站上有一或多個子代理站。"    },
    // NT Service account Page

     { "WIN_SVC_TITLE",         "代理站服務資訊 (這是選用資訊)"      },
     { "WIN_SVC_NAME",          "代理站服務名稱"                  }, 
     { "WIN_SVC_ACCT_INFO",     "代理站服務登入帳戶資訊"                     },  
     { "WIN_SVC_ID",            "使用者 ID"                   }, 
     { "WIN_SVC_PASSWD",        "密碼"                   },

     // message box titles
     { "CA_INCORRECT_JRE_TITLE", "不受支援的 JRE"},
     { "CA_INCORRECT_JRE_MESSAGE", "不支援您嘗試用於此安裝的 JRE。請呼叫隨附於此安裝程式套件而含有 JRE 的安裝程式，或您嘗試在「共用代理站」中升級的 JRE。"},

     // Import certificate page
    { "COPY_JRE_CERT_TITLE",    "代理站認證"  },
    { "COPY_JRE",               "複製 JRE 檔案嗎？"   },  
    { "COPY_CERT",              "取代代理站認證"   }, 
    { "COPY_CERT_NOTE",         "如果取代您所升級之代理站的認證，則會在啟動時向「代理站管理程式」重新登錄代理站。\n\n\n\n如果保留目前的認證，則不需要向「代理站管理程式」重新登錄該代理站。"              },

    // OEM install 
    { "OEM_OPTION_TITLE",       "OEM 安裝資訊"},
    { "OEM_INSTALL_TYPE",       "OEM 安裝類型"},
    { "OEM_DESC",               "此旗標指出是否要為 OEM 安裝類型安裝此產品。根據預設值，會安裝一般安裝。賣給客戶的硬體系統具有預先安裝的軟體，且想要將此產品安裝成其中一個預先安裝的產品時，則這十分有用。"},

    { "PASSWD_ERR_TITLE", "使用者驗證錯誤"},
    { "PASSWD_ERR", "密碼或使用者名稱無效，請確定您鍵入的是正確的使用者 ID 及密碼。"},

    { "INVALID_ARGUMENTS", "傳送給此程式的引數無效。"},

    { "FAIL_SERVICE_ACTION", "無法執行所要求的服務動作。"},
    { "FAIL_ACTION", "執行所要求的動作時失敗。"},
    { "FAIL_UPDATE_NONSTOP_PROPERTY", "更新 Nonstop 內容檔時失敗。"},

    { "INSUFFICIENT_ARGUMENTS", "傳送給此程式的引數不足。" },
    
    { "FAILED_INSTALL", "未順利安裝「共用代理站」。如需此次安裝失敗的相關資訊，請參閱日誌目錄中的 agentInstall.log 檔。" },

    //General message for port in use.
    { "PORT_IN_USE", "埠 {0} 或另一個必要的埠已在使用中。如果其他程式正在使用該埠，則埠衝突可能會導致應用程式無法正確啟動或運作。" }

    };

}
