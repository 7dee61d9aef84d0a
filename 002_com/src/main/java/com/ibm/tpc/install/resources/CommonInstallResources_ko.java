/*
 * Supplies the Korean-locale text of the installer's messages, labels and product names as
 * key/value pairs, through the standard java.util.ListResourceBundle mechanism. Because the class
 * name ends in _ko, ResourceBundle.getBundle can pick it for a Korean locale. It then creates the
 * class with the no-argument constructor, and the first key lookup calls getContents, which hands
 * over the static table. A key missing from this table is looked up in the parent bundle that
 * getBundle links in, if there is one. Values with {n} markers are templates in
 * java.text.MessageFormat syntax, and a caller must fill them with arguments before display.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

/**
 * The only member ListResourceBundle needs from a subclass is getContents; all lookup, caching and
 * parent fallback come from the superclass. Each row of the table must be a two-element array
 * whose first element is a String key and whose second is a non-null value. A null key or value
 * makes the first lookup throw NullPointerException. If a key appears twice, the later row
 * replaces the earlier one. Every value in this table is a String, so getString can be used for
 * any key here without a ClassCastException.
 */
public class CommonInstallResources_ko extends ListResourceBundle {

    /**
     * ResourceBundle.getBundle creates class-based bundles reflectively, so this public
     * no-argument constructor must stay. It does no work, because ListResourceBundle reads the
     * table only when the first key is looked up, not at construction. Any extra state added here
     * would exist once per bundle instance, while the table itself is a single static array shared
     * by all instances.
     */
    public CommonInstallResources_ko() {

    }

    /**
     * ListResourceBundle abstract implementation
     */
    public Object[][] getContents() {

        // Returns the static table directly, with no copy, so every instance and every caller of
        // getContents sees the same array. The array is built when the class is initialised, so it
        // is already non-null here. ListResourceBundle copies the rows into its own lookup map on
        // first use. After that, changing the returned rows would not change lookups on an
        // instance that has already loaded, but would change what later getContents calls return.
        // Worked example: getString("SPACE") returns a one-character string holding a single
        // space. getString("UNINSTALLED_LOWER_VERSION") returns a template in which {1} comes
        // before {0}. Formatting it with the arguments (version, product) still puts each argument
        // into its own numbered slot, whatever the Korean word order is. Some values, such as
        // INS7012E and AMError, include HTML tags like <br> and <p> as literal text.
        return contents;

    }


    /**
     *
     * MARKER for strings that need to be translated
     * The following strings must be localized.
     * 
     */
    static final private Object[][] contents = {
        { "LP_INVALID_MEDIA", 
                       "{0}\uC740(\uB294) \"{1} - {2}\"\uC758 \uC62C\uBC14\uB978 \uB9E4\uCCB4 \uC704\uCE58\uAC00 \uC544\uB2D9\uB2C8\uB2E4." },
        { "LP_INVALID_MEDIA_TITLE",          
                        "\uC62C\uBC14\uB974\uC9C0 \uC54A\uC740 \uB9E4\uCCB4" },
        /* Var: $media_name */
        { "LP_CHOICE_CAPTION", 
                        "\"{0}\" \uC81C\uD488\uAD70\uC5D0\uC11C \uC81C\uD488\uC744 \uC120\uD0DD\uD558\uC2ED\uC2DC\uC624." },
        /* vars: server */
        { "STARTING", "{0}\uC744(\uB97C) \uC2DC\uC791\uD569\uB2C8\uB2E4." }, 

        /* vars: server */
        { "STOPPING", "{0}\uC744(\uB97C) \uC911\uC9C0\uD569\uB2C8\uB2E4."}, 

        { "INST_GUID", "Tivoli GUID \uD328\uD0A4\uC9C0\uB97C \uC124\uCE58\uD569\uB2C8\uB2E4." }, 
        /* Var: $media_name */
        { "LP_MEDIA_LOCATION_DESC", 
                          "\"{0}\" \uB9E4\uCCB4\uC758 \uC704\uCE58\uB97C \uC81C\uACF5\uD558\uC2ED\uC2DC\uC624." },

        { "USER_NOT_ADMIN", 
                   "\uC624\uB958: \uD604\uC7AC \uB85C\uADF8\uC628\uB41C \uC0AC\uC6A9\uC790\uB294 \uAD00\uB9AC\uC790(\uB8E8\uD2B8) \uAE30\uB2A5\uC744 \uC218\uD589\uD560 \uC218 \uC5C6\uC2B5\uB2C8\uB2E4. \uC124\uCE58\uB97C \uACC4\uC18D\uD560 \uC218 \uC5C6\uC2B5\uB2C8\uB2E4." },

        { "SERVICE_RUNNING", 
            "{0}\uC774(\uAC00) \uC2E4\uD589 \uC911\uC785\uB2C8\uB2E4. \uACC4\uC18D \uC9C4\uD589\uD558\uB824\uBA74 \uC124\uCE58 \uD504\uB85C\uADF8\uB7A8\uC774 \uC774\uB97C \uC911\uC9C0\uD574\uC57C \uD569\uB2C8\uB2E4. \uC9C0\uAE08 \uC911\uC9C0\uD558\uB824\uBA74 \uB2E4\uC74C\uC744 \uB204\uB974\uC2ED\uC2DC\uC624." },

        { "W2K_ONLY",               
            "{0}\uC740(\uB294) MS Windows 2000\uC5D0\uC11C\uB9CC \uC9C0\uC6D0\uB429\uB2C8\uB2E4. \uC124\uCE58\uB97C \uACC4\uC18D\uD560 \uC218 \uC5C6\uC2B5\uB2C8\uB2E4." },
                                          
        { "WNT_ONLY",               
            "{0}\uC740(\uB294) MS Windows NT \uB610\uB294 2000\uC5D0\uC11C\uB9CC \uC9C0\uC6D0\uB429\uB2C8\uB2E4. \uC124\uCE58\uB97C \uACC4\uC18D\uD560 \uC218 \uC5C6\uC2B5\uB2C8\uB2E4."},
                                          
        { "W2K_AIX_SOL",            
            "{0}\uC740(\uB294) MS Windows 2000, Sun Solaris \uBC0F IBM AIX\uC5D0\uC11C\uB9CC \uC9C0\uC6D0\uB429\uB2C8\uB2E4. \uC124\uCE58\uB97C \uACC4\uC18D\uD560 \uC218 \uC5C6\uC2B5\uB2C8\uB2E4." },
                                          

        { "STILL_RUNNING", 
            "{0}\uC774(\uAC00) \uC5EC\uC804\uD788 \uC2E4\uD589 \uC911\uC785\uB2C8\uB2E4. \uB9C8\uC9C0\uB9C9 \uC911\uC9C0 \uC2DC\uB3C4\uAC00 \uC2E4\uD328\uD588\uC2B5\uB2C8\uB2E4. \uB2E4\uC74C\uC744 \uB20C\uB7EC \uC7AC\uC2DC\uB3C4\uD558\uAC70\uB098 \uC218\uB3D9\uC73C\uB85C \uC911\uC9C0\uD55C \uD6C4 \uB2E4\uC74C\uC744 \uB20C\uB7EC \uACC4\uC18D\uD558\uC2ED\uC2DC\uC624. " },

        { "ANOTHER_RUNNING", 
            "\uC2DC\uC2A4\uD15C\uC5D0\uC11C {0} \uC124\uCE58/\uC124\uCE58 \uC81C\uAC70 \uD504\uB85C\uADF8\uB7A8\uC758 \uB610 \uB2E4\uB978 \uC0AC\uBCF8\uC774 \uC774\uBBF8 \uC2E4\uD589\uB418\uACE0 \uC788\uC2B5\uB2C8\uB2E4." },

        { "CONSOLE_INSTALLED", 
            "\uCF58\uC194\uC774 \uC774 \uC2DC\uC2A4\uD15C\uC5D0 \uC774\uBBF8 \uC124\uCE58\uB418\uC5B4 \uC788\uC2B5\uB2C8\uB2E4. \uC774 \uC2DC\uC2A4\uD15C\uC5D0 Fabric Manager\uB97C \uC124\uCE58\uD558\uAE30 \uC804\uC5D0 \uCF58\uC194\uC744 \uC124\uCE58 \uC81C\uAC70\uD558\uC2ED\uC2DC\uC624." },

        { "MANAGER_INSTALLED", 
            "\uCF58\uC194\uC744 \uD3EC\uD568\uD558\uB294 Fabric Manager\uAC00 \uC774 \uC2DC\uC2A4\uD15C\uC5D0 \uC774\uBBF8 \uC124\uCE58\uB418\uC5B4 \uC788\uC2B5\uB2C8\uB2E4." },

        { "UNINSTALLED_LOWER_VERSION",  
            "{1}\uC744(\uB97C) \uC124\uCE58\uD558\uAE30 \uC804\uC5D0 \uBC84\uC804 {0}\uC744(\uB97C) \uC124\uCE58 \uC81C\uAC70\uD558\uC2ED\uC2DC\uC624." },

        /* description names */
        { "ITSRMmanager",
            "IBM Tivoli Storage Productivity Center for Fabric - Manager" },
        { "ITSRMagent",
            "IBM Tivoli Storage Productivity Center for Fabric - Agent" },
        { "ITSRMconsole",
            "IBM Tivoli Storage Productivity Center for Fabric - Console" },
        { "ITSRM",
            "IBM Tivoli Storage Productivity Center for Fabric"},
        { "ITSANMagent",
            "IBM Tivoli Storage Productivity Center for Fabric - Agent "},
        { "ITSANM",
            "IBM Tivoli Storage Productivity Center for Fabric"},
        { "SPACE", " "},

        { "MQforITSRM", "MQ Series 5.2 for TPC for Fabric" },

        { "ComPasswordPanel.description1",
            "\uC774 \uC554\uD638\uB294 Fabric Manager \uC124\uCE58 \uC554\uD638\uB85C \uC124\uC815\uB429\uB2C8\uB2E4." },
        { "ComPasswordPanel.description2",               
            "\uC774 \uC554\uD638\uB294 Fabric Manager \uC124\uCE58 \uC554\uD638\uC640 \uB3D9\uC77C\uD574\uC57C \uD569\uB2C8\uB2E4. "
            + "\uADF8\uB807\uC9C0 \uC54A\uC73C\uBA74, Fabric Manager\uC640\uC758 \uD1B5\uC2E0\uC5D0 \uC2E4\uD328\uD558\uAC8C \uB429\uB2C8\uB2E4." },
        { "ComPasswordPanel.topMessage", 
              "\uD638\uC2A4\uD2B8 \uC778\uC99D \uC554\uD638\uB97C \uC785\uB825\uD558\uC2ED\uC2DC\uC624. Fabric Manager\uC640 \uD568\uAED8 \uC791\uC5C5\uD560 "
            + "\uBAA8\uB4E0 \uAD00\uB9AC \uD638\uC2A4\uD2B8/\uC6D0\uACA9 \uCF58\uC194\uC5D0 \uB3D9\uC77C\uD55C \uC554\uD638\uB97C \uC0AC\uC6A9\uD574\uC57C \uD569\uB2C8\uB2E4." },

        /* launchpad */
        { "WRONG_OS", 
            "\uC9C0\uC6D0\uB418\uC9C0 \uC54A\uB294 \uD50C\uB7AB\uD3FC \uB610\uB294 OS \uB808\uBCA8\uC774 \uAC10\uC9C0\uB418\uC5B4 \uC124\uCE58\uC5D0 \uC2E4\uD328\uD588\uC2B5\uB2C8\uB2E4. "
            + "\uC9C0\uC6D0\uB418\uB294 \uD50C\uB7AB\uD3FC\uC5D0 \uB300\uD55C \uC138\uBD80\uC0AC\uD56D\uC740 \uACC4\uD68D \uBC0F \uC124\uCE58 \uC548\uB0B4\uC11C\uB97C \uC77D\uC73C\uC2ED\uC2DC\uC624." },

        { "SYSTEM_REBOOT_MSG",
            "\uCD5C\uC885 \uC124\uCE58 \uC81C\uAC70 \uC774\uD6C4\uC5D0 \uC2DC\uC2A4\uD15C\uC744 \uB2E4\uC2DC \uC2DC\uC791\uD558\uC9C0 \uC54A\uC558\uC2B5\uB2C8\uB2E4. "
            + "\"{0}\"\uC744(\uB97C) \uC124\uCE58\uD558\uB824\uBA74 \uC2DC\uC2A4\uD15C\uC744 \uB2E4\uC2DC \uC2DC\uC791\uD574\uC57C \uD569\uB2C8\uB2E4." },
        
        { "STTIME",    "    \uC2DC\uC791 \uC2DC\uAC04  : " },
        { "CMDLABEL",  "    \uBA85\uB839       : " },
        { "DESLABEL",  "    \uC124\uBA85       : " },
        { "OUTLABEL",  "    \uCD9C\uB825 \uD30C\uC77C  : " },
        { "ERRLABEL",  "    \uC624\uB958 \uD30C\uC77C  : " },
        { "CURRTIME",  "    \uD604\uC7AC \uC2DC\uAC04  : " },
        { "LOOKUPMSG", "\uC790\uC138\uD55C \uC815\uBCF4\uB294 \uC624\uB958 \uBC0F \uCD9C\uB825 \uD30C\uC77C\uC744 \uCC38\uC870\uD558\uC2ED\uC2DC\uC624. " },
        { "FAILMSG",   "\uB2E4\uC74C \uBA85\uB839\uC5D0 \uC2E4\uD328\uD588\uC2B5\uB2C8\uB2E4. " },

        { "DASH_OR_SPACE_IN_SRC_DIR", "\uC18C\uC2A4 \uB514\uB809\uD1A0\uB9AC \"{0}\"\uC758 \uC774\uB984\uC5D0 \uACF5\uBC31\uC774\uB098 \uB300\uc2dc\uAC00 \uC788\uC2B5\uB2C8\uB2E4. "
                                       + "\uACF5\uBC31\uC774\uB098 \uB300\uc2dc\uAC00 \uC5C6\uB294 \uB514\uB809\uD1A0\uB9AC\uC5D0 \uC124\uCE58 \uC774\uBBF8\uC9C0\uB97C \uBCF5\uC0AC\uD558\uC2ED\uC2DC\uC624. " },

        { "DASH_OR_SPACE_IN_DEST_DIR", "\uB300\uC0C1 \uB514\uB809\uD1A0\uB9AC \"{0}\"\uC758 \uC774\uB984\uC5D0 \uACF5\uBC31\uC774\uB098 \uB300\uc2dc\uAC00 \uC788\uC2B5\uB2C8\uB2E4. "
                                       + "\uC124\uCE58 \uB514\uB809\uD1A0\uB9AC \uC774\uB984\uC5D0 \uACF5\uBC31\uC774\uB098 \uB300\uc2dc\uB97C \uC0AC\uC6A9\uD558\uC9C0 \uB9C8\uC2ED\uC2DC\uC624. " },

        { "SRC_DIR_NAME_LIMIT_EXCEED", "\uC18C\uC2A4 \uB514\uB809\uD1A0\uB9AC \uC774\uB984\uC774 {0}\uC790\uB97C \uCD08\uACFC\uD569\uB2C8\uB2E4. " },

        { "DEST_DIR_NAME_LIMIT_EXCEED", "\uB300\uC0C1 \uB514\uB809\uD1A0\uB9AC \uC774\uB984\uC774 {0}\uC790\uB97C \uCD08\uACFC\uD569\uB2C8\uB2E4. " },

        { "SRC_DEST_DIR_NAME_LIMIT_EXCEED", "\uC18C\uC2A4\uC640 \uB300\uC0C1 \uB514\uB809\uD1A0\uB9AC \uC774\uB984\uC758 \uAE38\uc774\uB97C \uB354\uD55C \uAC12\uC774 {0}\uC790\uB97C \uCD08\uACFC\uD569\uB2C8\uB2E4. " },

        { "NO_ITSANM", "\uC774 \uC2DC\uC2A4\uD15C\uC5D0\uB294 \uD328\uBE0C\uB9AD\uC6A9 IBM Tivoli Storage Productivity Center "
                                      + "\uC81C\uD488 \uAD6C\uC131\uC694\uC18C\uAC00 \uC124\uCE58\uB418\uC5B4 \uC788\uC9C0 \uC54A\uC2B5\uB2C8\uB2E4." },

        { "SINGLE_USER_DESC", 
                  "\uB2E8\uC77C/\uB2E4\uC911 \uC0AC\uC6A9\uC790 ID/\uC554\uD638 \uC120\uD0DD" },
        { "USE_DB2_ADMIN_ID_FOR", "DB2 \uAD00\uB9AC\uC790 ID/\uC554\uD638 \uC0AC\uC6A9:" },
        { "USE_WAS_ADMIN_ID_FOR", "WebSphere \uAD00\uB9AC\uC790 ID/\uC554\uD638 \uC0AC\uC6A9:" },
        { "DB2_USER_ID_PASS", 
                             "DB2 \uC0AC\uC6A9\uC790 ID/\uC554\uD638" },
        { "WAS_ADMIN_ID_PASS", "WebSphere \uAD00\uB9AC\uC790 ID/\uC554\uD638" },

        { "HOST_AUTH_PASS", 
                              "\uD638\uC2A4\uD2B8 \uC778\uC99D \uC554\uD638" },

        { "NV_PASS", 
                      "NetView \uC554\uD638(\uC0AC\uC6A9 \uAC00\uB2A5\uD55C \uACBD\uC6B0)" },

        { "INVALID_HOST_NAME", 
            "\uC62C\uBC14\uB974\uC9C0 \uC54A\uC740 \uD638\uC2A4\uD2B8 \uC774\uB984 \"{0}\", \uB3C4\uBA54\uC778\uC774 \uB204\uB77D\uB418\uC5C8\uC2B5\uB2C8\uB2E4. "
            + "\nDNS, /etc/hosts \uD30C\uC77C \uB610\uB294 HOSTS \uD30C\uC77C\uC5D0\uC11C \uD638\uC2A4\uD2B8 \uD56D\uBAA9\uC744 \uD655\uC778\uD558\uC2ED\uC2DC\uC624." },
        { "INVALID_HOST_NAME_TITLE", "\uC62C\uBC14\uB974\uC9C0 \uC54A\uC740 \uD638\uC2A4\uD2B8 \uC774\uB984"},

         { "NO_GUID",
                 "\uC624\uB958: Tivoli GUID \uD56D\uBAA9 \uB204\uB77D. \uC5D0\uC774\uC804\uD2B8 \uC11C\uBE44\uC2A4\uAC00 \uC791\uB3D9\uD558\uC9C0 \uC54A\uC2B5\uB2C8\uB2E4. "
                 + "\uC790\uC138\uD55C \uC815\uBCF4\uB294 {0} \uB514\uB809\uD1A0\uB9AC\uC758 GUID \uC124\uCE58 \uB85C\uADF8\uB97C \uCC38\uC870\uD558\uC2ED\uC2DC\uC624. " },

        { "SELECT_INSTALL_TYPE", 
             "\uC218\uD589\uD560 \uC124\uCE58 \uC720\uD615\uC744 \uC120\uD0DD\uD558\uC2ED\uC2DC\uC624." },
             
        { "SERVER_INSTALL", 
               "Fabric Manager \uC124\uCE58" },
             
        { "RMT_AGT_DEPLOY", 
            "\uC6D0\uACA9 Fabric Agent \uBC30\uCE58" },

        { "SEL_SRVR_INSTALL", 
            "\uCEF4\uD4E8\uD130\uC5D0 IBM Tivoli Storage Productivity Center for "
            + "Fabric - Manager\uB97C \uC124\uCE58\uD558\uB824\uBA74 Fabric Manager \uC124\uCE58\uB97C \uC120\uD0DD\uD558\uC2ED\uC2DC\uC624." },

        { "SEL_RMT_AGT_DEPLOY",  
            "\uC6D0\uACA9 \uCEF4\uD4E8\uD130\uC5D0 IBM Tivoli Storage Productivity Center for Fabric - Agent\uB97C "
            + "\uBC30\uCE58\uD558\uB824\uBA74 \uC6D0\uACA9 Fabric Agent \uBC30\uCE58\uB97C \uC120\uD0DD\uD558\uC2ED\uC2DC\uC624." },

        { "DESELECT_ALL", 
                                "\uBAA8\uB450 \uC120\uD0DD \uCDE8\uC18C" },
                                           
        { "SELECT_ALL", 
                                        "\uBAA8\uB450 \uC120\uD0DD" },
                                        
        { "ABORT", 
                                                "\uC911\uB2E8" },

        /* Common variables used by Custom Actions */
        { "REG_SVR_TITLE", 
               "Agent Manager \uC815\uBCF4. (* \uD544\uC218 \uD544\uB4DC)" },
        { "PRIV_SVR_INFO",
            "\uC774 Agent Manager\uB294 Fabric Manager \uB4F1\uB85D\uC5D0 \uC0AC\uC6A9\uB429\uB2C8\uB2E4." },

        { "PRIM_SVR_NAME", 
            "Agent Manager \uC774\uB984 \uB610\uB294 IP \uC8FC\uC18C *" },
        
        { "PRIM_SVR_PORT", 
            "Agent Manager \uB4F1\uB85D \uD3EC\uD2B8 *" },

        { "SVR_REG_INFO", 
                    "Agent Manager\uC5D0 \uC9C0\uC815\uB41C \uB4F1\uB85D \uC815\uBCF4 " },

        { "AGT_REG_PASSWORD", 
                      "\uC5D0\uC774\uC804\uD2B8 \uB4F1\uB85D \uC554\uD638 *" },

        { "AGT_REG_PASSWORD2", 
                     "\uC5D0\uC774\uC804\uD2B8 \uB4F1\uB85D \uC554\uD638 \uD655\uC778 *" },
        
        { "AGT_REG_CONTEXTROOT", 
                   "\uC5D0\uC774\uC804\uD2B8 \uB4F1\uB85D \uCEE8\uD14D\uC2A4\uD2B8 \uB8E8\uD2B8 *" },

        { "RMGR_REG_USERNAME", 
                 "\uC790\uC6D0 \uAD00\uB9AC\uC790 \uB4F1\uB85D \uC0AC\uC6A9\uC790 ID *" },

        { "RMGR_REG_PASSWORD", 
                 "\uC790\uC6D0 \uAD00\uB9AC\uC790 \uB4F1\uB85D \uC554\uD638 *" },

        { "RMGR_REG_PASSWORD2", 
                "\uC790\uC6D0 \uAD00\uB9AC\uC790 \uB4F1\uB85D \uC554\uD638 \uD655\uC778 *" },

        { "AGENT_REG", 
                                    "\uC5D0\uC774\uC804\uD2B8 \uB4F1\uB85D" },
        { "RES_MGR_REG", 
                                "\uC790\uC6D0 \uAD00\uB9AC\uC790 \uB4F1\uB85D" },

        { "CREATE_CA_PROP_ERROR", "{0}\uC744(\uB97C) \uC791\uC131\uD560 \uC218 \uC5C6\uC2B5\uB2C8\uB2E4." },
        { "SAVE_CA_PROP_ERROR", "{0}\uC5D0 Agent Manager \uC815\uBCF4\uB97C \uC800\uC7A5\uD560 \uC218 \uC5C6\uC2B5\uB2C8\uB2E4." },
        { "COMMON_AGENT_DOWN_1",
            "Common Agent\uC640 \uD1B5\uC2E0\uD560 \uC218 \uC5C6\uC2B5\uB2C8\uB2E4. Common Agent\uAC00 \uC791\uB3D9 \uC911\uC778\uC9C0 \uD655\uC778\uD558\uACE0 "
            + "\uB2E4\uC74C\uC744 \uC0AC\uC6A9\uD558\uC5EC \uACC4\uC18D\uD558\uC2ED\uC2DC\uC624." },
        { "COMMON_AGENT_DOWN_2",
            "Common Agent\uC640 \uD1B5\uC2E0\uD560 \uC218 \uC5C6\uC2B5\uB2C8\uB2E4. "
            + "Common Agent\uAC00 \uC2E4\uD589 \uC911\uC778\uC9C0 \uD655\uC778\uD558\uACE0 " + "\uB2E4\uC2DC \uC124\uCE58\uD558\uC2ED\uC2DC\uC624." },

        { "AMINFO_CHANGED", "\uACBD\uACE0: Fabric Manager\uC758 Agent Manager \uC815\uBCF4\uAC00 \uBCC0\uACBD\uB418\uC5C8\uC2B5\uB2C8\uB2E4. "
            + "Fabric Agent\uAC00 \uC774\uC804 \uC815\uBCF4\uB85C \uAD6C\uC131\uB418\uC5B4 \uC788\uC73C\uBA74 \uD604\uC7AC\uC758 Fabric Manager\uC640 "
            + "\uD1B5\uC2E0\uC774 \uBD88\uAC00\uB2A5\uD560 \uC218\uB3C4 \uC788\uC2B5\uB2C8\uB2E4. \uACC4\uC18D\uD558\uC2DC\uACA0\uC2B5\uB2C8\uAE4C?"},

        /* Display Field Validators */
        { "AgtMgrInfoValidator.HostnameError", "\uC644\uC804\uD55C \uD638\uC2A4\uD2B8 \uC774\uB984 \uB610\uB294 IP \uC8FC\uC18C\uB97C \uC785\uB825\uD558\uC2ED\uC2DC\uC624." },
        { "AgtMgrInfoValidator.MandatoryFieldError", "Agent Manager\uC5D0 \uB4F1\uB85D\uD558\uB294 \uB370 \uD544\uC694\uD55C \uC815\uBCF4\uB97C \uC785\uB825\uD558\uC2ED\uC2DC\uC624." },
        { "AgtMgrInfoValidator.PortError", "\uC18C\uCF13 \uD3EC\uD2B8 \uBC88\uD638\uB294 1 - 65535 \uBC94\uC704\uC5EC\uC57C \uD569\uB2C8\uB2E4." },

        { "INS7012E", "Agent Manager \uACF5\uC6A9 \uD3EC\uD2B8\uC5D0\uC11C \uC778\uC99D \uB2E4\uC6B4\uB85C\uB4DC \uC911 \uC624\uB958\uAC00 \uBC1C\uC0DD\uD588\uC2B5\uB2C8\uB2E4. "
            + "Agent Manager \uD638\uC2A4\uD2B8 \uC774\uB984 \"{0}\" \uBC0F \uACF5\uC6A9 \uD3EC\uD2B8 \"{1}\"\uC774(\uAC00) "
            + "\uC62C\uBC14\uB978\uC9C0 \uD655\uC778\uD558\uC2ED\uC2DC\uC624. \uB610\uD55C Agent Manager\uC758 "
            + "\uC5F0\uACB0 \uC0C1\uD0DC\uB97C \uD655\uC778\uD558\uC2ED\uC2DC\uC624. \uAE30\uBCF8\uC801\uC73C\uB85C "
            + "Agent Manager\uB294 '9513'\uC758 \uACF5\uC6A9 \uD3EC\uD2B8\uB85C \uAD6C\uC131\uB418\uC5B4\uC788\uC2B5\uB2C8\uB2E4. "
            + "<br>Agent Manager\uAC00 \uB2E4\uC74C \uC624\uB958 \uBA54\uC2DC\uC9C0\uB97C \uB9AC\uD134\uD588\uC2B5\uB2C8\uB2E4. " },
        { "INS7013E", "Agent Manager \uC778\uC99D \uC800\uC7A5\uC5D0 \uC2E4\uD328\uD588\uC2B5\uB2C8\uB2E4. "
            + "\"{0}\"\uC5D0\uC11C \uC778\uC99D \uD2B8\uB7EC\uC2A4\uD2B8 \uC2A4\uD1A0\uC5B4 \uD30C\uC77C\uC744 \uC791\uC131\uD560 \uC218 \uC5C6\uC2B5\uB2C8\uB2E4.</p>" },
        { "INS7014I", "\uC5D0\uC774\uC804\uD2B8 \uB4F1\uB85D \uC554\uD638\uAC00 \uAC80\uC99D\uB418\uC5C8\uC2B5\uB2C8\uB2E4." },
        { "INS7015E", "\uC790\uC6D0 \uAD00\uB9AC\uC790 \uB4F1\uB85D \uC0AC\uC6A9\uC790 \uC774\uB984\uACFC \uC554\uD638 \uAC80\uC99D\uC5D0 \uC2E4\uD328\uD588\uC2B5\uB2C8\uB2E4. "
            + "\uC62C\uBC14\uB974\uC9C0 \uC54A\uC740 \uC0AC\uC6A9\uC790 \uC774\uB984, \uC554\uD638 \uB610\uB294 "
            + "\uAD8C\uD55C \uC720\uD615\uC785\uB2C8\uB2E4. "
            + "<br> \uC0AC\uC6A9\uC790 \uC774\uB984: \"{0}\"<br> \uAD8C\uD55C \uC720\uD615: \"{2}\"" },

        { "INS7016W", "\uC5D0\uC774\uC804\uD2B8 \uB4F1\uB85D \uC554\uD638 \uAC80\uC99D\uC744 \uD560 \uC218 \uC5C6\uC2B5\uB2C8\uB2E4. "
            + "\uC554\uD638\uAC00 \uC62C\uBC14\uB974\uC9C0\uB9CC "
            + "\uD604\uC7AC Agent Manager \uAD6C\uC131\uC5D0\uC11C \uC124\uC815\uD55C "
            + "\uC911\uBCF5 \uB4F1\uB85D \uC81C\uD55C\uC5D0 \uC758\uD574 "
            + "\uAC80\uC99D \uC2DC\uB3C4\uAC00 \uBE14\uB85D\uB418\uC5C8\uC2B5\uB2C8\uB2E4. \uC790\uC138\uD55C \uB0B4\uC6A9\uC740 \uC81C\uD488 "
            + "\uBB38\uC11C\uB97C \uCC38\uC870\uD558\uC2ED\uC2DC\uC624." },
        { "INS7017E", "\uC5D0\uC774\uC804\uD2B8 \uB4F1\uB85D \uC554\uD638 \uD574\uB3C5\uC5D0 \uC2E4\uD328\uD588\uC2B5\uB2C8\uB2E4. " },
        { "INS7018E", "Agent Manager\uC640 \uC5D0\uC774\uC804\uD2B8 \uB4F1\uB85D \uC554\uD638 \uC778\uC99D \uC911 \uC624\uB958\uAC00 \uBC1C\uC0DD\uD588\uC2B5\uB2C8\uB2E4. \uC9C0\uC815\uD55C "
            + "\uB4F1\uB85D \uD3EC\uD2B8 \"{0}\"\uC774(\uAC00) Agent Manager\uC5D0\uC11C "
            + "\uAD6C\uC131\uD55C \uB4F1\uB85D \uD3EC\uD2B8\uC640 \uC77C\uCE58\uD558\uB294\uC9C0 \uD655\uC778\uD558\uC2ED\uC2DC\uC624. \uB610\uD55C "
            + "Agent Manager\uC758 \uC5F0\uACB0 \uC0C1\uD0DC\uB97C \uD655\uC778\uD558\uC2ED\uC2DC\uC624. "
            + "<br>Agent Manager\uAC00 \uB2E4\uC74C \uC624\uB958 \uBA54\uC2DC\uC9C0\uB97C \uB9AC\uD134\uD588\uC2B5\uB2C8\uB2E4. " },
        { "INS7020E", "Agent Manager \uC815\uBCF4\uB97C \uAC80\uC99D\uD558\uB294 \uC911 \uC624\uB958\uAC00 \uBC1C\uC0DD\uD588\uC2B5\uB2C8\uB2E4. "
            + "<br>Agent Manager\uAC00 "
            + "\uB2E4\uC74C \uC624\uB958 \uBA54\uC2DC\uC9C0\uB97C \uB9AC\uD134\uD588\uC2B5\uB2C8\uB2E4. " },

        { "INS7022E", "\uC790\uC6D0 \uAD00\uB9AC\uC790 \uB4F1\uB85D \uC554\uD638\uB97C \uAC80\uC99D\uD558\uB294 \uC911\uC5D0 \uC624\uB958\uAC00 \uBC1C\uC0DD\uD588\uC2B5\uB2C8\uB2E4. "
            + "\uC9C0\uC815\uD55C \uB4F1\uB85D \uD3EC\uD2B8 \"{0}\"\uC774(\uAC00) Agent Manager\uC5D0\uC11C "
            + "\uAD6C\uC131\uD55C \uB4F1\uB85D \uD3EC\uD2B8\uC640 \uC77C\uCE58\uD558\uB294\uC9C0 "
            + "\uD655\uC778\uD558\uC2ED\uC2DC\uC624. \uB610\uD55C Agent Manager\uC758 \uC5F0\uACB0 \uC0C1\uD0DC\uB97C "
            + "\uD655\uC778\uD558\uC2ED\uC2DC\uC624. " },
        { "INS7023E", "\uC5D0\uC774\uC804\uD2B8 \uB4F1\uB85D \uC554\uD638 \uAC80\uC99D\uC5D0 \uC2E4\uD328\uD588\uC2B5\uB2C8\uB2E4. \uC62C\uBC14\uB974\uC9C0 \uC54A\uC740 \uC554\uD638\uC785\uB2C8\uB2E4." },
        { "INS7024I", "\uC790\uC6D0 \uAD00\uB9AC\uC790 \uB4F1\uB85D \uC0AC\uC6A9\uC790 \uC774\uB984\uACFC \uC554\uD638\uAC00 \uAC80\uC99D\uB418\uC5C8\uC2B5\uB2C8\uB2E4." },

        { "INS7025W", "\uC790\uC6D0 \uAD00\uB9AC\uC790 \uB4F1\uB85D \uC554\uD638 \uAC80\uC99D\uC744 \uD560 \uC218 \uC5C6\uC2B5\uB2C8\uB2E4. "
            + "\uC0AC\uC6A9\uC790 \uC774\uB984\uACFC \uC554\uD638\uAC00 \uC62C\uBC14\uB974\uC9C0\uB9CC \uD604\uC7AC Agent Manager "
            + "\uAD6C\uC131\uC5D0\uC11C \uC124\uC815\uD55C \uC911\uBCF5 \uB4F1\uB85D \uC81C\uD55C\uC5D0 "
            + "\uC758\uD574 \uAC80\uC99D \uC2DC\uB3C4\uAC00 \uBE14\uB85D\uB418\uC5C8\uC2B5\uB2C8\uB2E4. " },
        { "INS7026E", "Agent Manager\uC5D0\uC11C \uCFFC\uB9AC \uC2E4\uD589\uC5D0 \uC2E4\uD328\uD588\uC2B5\uB2C8\uB2E4. \uB4F1\uB85D \uD3EC\uD2B8 "
        + "\"{0}\"\uC774(\uAC00) Agent Manager\uC5D0\uC11C " + "\uAD6C\uC131\uD55C \uB4F1\uB85D \uD3EC\uD2B8\uC640 "
        + "\uC77C\uCE58\uD558\uB294\uC9C0 " + "\uD655\uC778\uD558\uC2ED\uC2DC\uC624. \uB610\uD55C "
        + "Agent Manager\uC758 \uC5F0\uACB0 \uC0C1\uD0DC\uB97C \uD655\uC778\uD558\uC2ED\uC2DC\uC624. "
        + "<br>Agent Manager\uAC00 \uB2E4\uC74C \uC624\uB958 \uBA54\uC2DC\uC9C0\uB97C \uB9AC\uD134\uD588\uC2B5\uB2C8\uB2E4. "
        },
        { "AMError", "<p>\uC624\uB958 \uBA54\uC2DC\uC9C0:</p>" },
        
        { "PUBLIC_PORT", "Agent Manager \uACF5\uC6A9 \uD3EC\uD2B8 *" },
    };

}
