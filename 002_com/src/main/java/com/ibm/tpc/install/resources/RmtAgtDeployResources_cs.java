/*
 * Supplies the Czech text for the remote agent deployment wizard as a table of key and message
 * pairs that java.util.ResourceBundle can load. When a bundle of this family is requested for a
 * Czech locale, ResourceBundle picks this class by its _cs suffix and asks getContents for the
 * table, then answers getString lookups from it. The only state is the static contents array,
 * built once when the class is initialized and read on every later call. Keys are fixed
 * identifiers and values are display text, some carrying {n} placeholders or HTML tags.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

/**
 * ListResourceBundle needs only getContents. It loads the pairs on the first lookup and handles
 * keys, locale fallback and caching itself. A key absent here is sought in the parent bundles that
 * ResourceBundle chains on, and a key found nowhere raises MissingResourceException.
 */
public class RmtAgtDeployResources_cs extends ListResourceBundle 
{

  /**
   * Called by ListResourceBundle when it first needs a value, not on every lookup. Each element
   * must be a two-item array of a non-null String key and a non-null value; a null in either place
   * makes the bundle throw when the pairs are loaded.
   */
  public Object[][] getContents()
  {
    // Returns the shared static array itself, so every call yields the same object built when the
    // class was initialized.
    return contents;
  }
    
  private static final Object[][] contents =
  { 

    /* Fabric Agent Deployment wizard messages */

    { "RMTAGTDEPLOY_WELCOME", "<html><body><font size=5><b>V\u00EDtejte v prost\u0159ed\u00ED instal\u00E1toru vzd\u00E1len\u00E9ho nasazen\u00ED produktu {0}</b></font><br><br>Instal\u00E1tor nasad\u00ED produkt {1} na vybran\u00E9 vzd\u00E1len\u00E9 hostitele.<br>Pokra\u010Dujte stiskem tla\u010D\u00EDtka Dal\u0161\u00ED.<br><BLOCKQUOTE>{2}<br>{3}<br>{4}<br></BLOCKQUOTE></body></html>" },
    { "FMGR_NOT_INSTALLED", "Na va\u0161em po\u010D\u00EDta\u010Di mus\u00ED b\u00FDt nainstalov\u00E1n produkt Fabric Manager v2.1.0 nebo vy\u0161\u0161\u00ED."},
    { "RMTAGTDEPLOY_IN_PROGRESS", "Moment\u00E1ln\u011B na va\u0161em syst\u00E9mu b\u011B\u017E\u00ED \u00FAloha vzd\u00E1len\u00E9ho nasazen\u00ED agenta."},
    { "BUNDLE_SERVER_NOT_READY", "Server bal\u00EDk\u016F produktu Fabric Manager nen\u00ED p\u0159ipraven obsluhovat bal\u00EDky."},
    { "NOT_REG_WITH_AGTMGR", "Produkt Fabric Manager nen\u00ED registrov\u00E1n s komponentou Agent Manager."},
    { "NON_SUPPORTED_UI", "Vzd\u00E1len\u00E9 nasazen\u00ED agenta Fabric Agent nen\u00ED na konzoli nebo v tich\u00E9m re\u017Eimu podporov\u00E1no."},
    { "RMTAGTDEPLOY_LOG","\nPros\u00EDm zkontrolujte soubor rdlog.txt v adres\u00E1\u0159i {0}, abyste z\u00EDskali podrobnosti."},

    /* Wizard Panel messages */
    { "NO_RMTHOSTLIST_FOUND", "Nelze nal\u00E9zt \u017E\u00E1dn\u00E9 dostupn\u00E9 vzd\u00E1len\u00E9 hostitele, na kter\u00E9 by bylo mo\u017Eno nasadit Fabric Agent."},
    { "FOUND_RMTHOSTLIST", "Z\u00EDsk\u00E1n seznam {0} dostupn\u00FDch vzd\u00E1len\u00FDch hostitel\u016F."},
    { "SELECT_RMTHOSTS", "Vyberte vzd\u00E1len\u00E9 hostitele, na kter\u00E9 si p\u0159ejete nasadit agenta:"},
    { "RMTHOSTS_CRITERIA", "Komponenty Common Agent na t\u011Bchto vzd\u00E1len\u00FDch hostitel\u00EDch jsou spravovan\u00E9 stejn\u00FDm spr\u00E1vcem Agent Manager, {0}, jako Fabric Manager na va\u0161em po\u010D\u00EDta\u010Di."},
    { "CONFIRM_RMTHOSTS_DESC", "Potvr\u010Fte pros\u00EDm v\u00FDb\u011Br n\u00ED\u017Ee uveden\u00FDch vzd\u00E1len\u00FDch hostitel\u016F."},
    { "DEPLOY_RMTHOSTS_TITLE", "Agent prost\u0159ed\u00ED Fabric bude nasazen na n\u00E1sleduj\u00EDc\u00ED vzd\u00E1len\u00E9 hostitele:"},

    { "RMTAGTDEPLOY_STATUS", "Stav nasazen\u00ED"},
    { "RMTAGTDEPLOY_WARNING", "Varovn\u00E1 zpr\u00E1va nasazen\u00ED"},
    { "RMTAGTDEPLOY_STARTED", "\u00DAloha vzd\u00E1len\u00E9ho nasazen\u00ED agenta prost\u0159ed\u00ED Fabric se spustila."},
    { "RMTAGTDEPLOY_ABORTED", "\u00DAloha vzd\u00E1len\u00E9ho nasazen\u00ED agenta prost\u0159ed\u00ED Fabric se p\u0159ed\u010Dasn\u011B ukon\u010Dila."},
    { "RMTAGTDEPLOY_COMPLETED", "\u00DAloha vzd\u00E1len\u00E9ho nasazen\u00ED agenta prost\u0159ed\u00ED Fabric se dokon\u010Dila."},
    { "RMTAGTDEPLOY_START_FAILED", "Selhalo spu\u0161t\u011Bn\u00ED \u00FAlohy vzd\u00E1len\u00E9ho nasazen\u00ED agenta prost\u0159ed\u00ED Fabric."},
    { "RMTAGTDEPLOY_ABORT_FAILED", "Selhalo p\u0159ed\u010Dasn\u00E9 ukon\u010Den\u00ED \u00FAlohy vzd\u00E1len\u00E9ho nasazen\u00ED agenta prost\u0159ed\u00ED Fabric."},
    { "RMTAGTDEPLOY_ABORT_WARNING", "P\u0159ed\u010Dasn\u00E9 ukon\u010Den\u00ED \u00FAlohy vzd\u00E1len\u00E9ho nasazen\u00ED agenta m\u016F\u017Ee vy\u017Eadovat ru\u010Dn\u00ED vy\u010Di\u0161t\u011Bn\u00ED \u010D\u00E1ste\u010Dn\u011B nainstalovan\u00FDch agent\u016F na vzd\u00E1len\u00FDch hostitel\u00EDch.\n\nChcete pokra\u010Dovat?"},
    { "RMTAGTDEPLOY_ABORT_IGNORED", "\u00DAloha vzd\u00E1len\u00E9ho nasazen\u00ED agenta prost\u0159ed\u00ED Fabric se ji\u017E dokon\u010Dila.  Po\u017Eadavek na p\u0159ed\u010Dasn\u00E9 ukon\u010Den\u00ED se ignoruje."},

    { "DEPLOY_PROGRESS_DESC", "Prob\u00EDh\u00E1 nasazen\u00ED agenta prost\u0159ed\u00ED Fabric na {0} vzd\u00E1len\u00FDch hostitel\u016F...\u010Dekejte, pros\u00EDm."},
    { "DEPLOY_PROGRESS_DETAIL", "    Pokusy o nasazen\u00ED agenta - {0} \u00FAsp\u011B\u0161n\u00E9 {1} ne\u00FAsp\u011B\u0161n\u00E9."},
    { "DEPLOY_PROGRESS_DETAIL2", 
      "    Agent \u00FAsp\u011B\u0161n\u011B nasazen na {0} hostitel\u00EDch<br>" + 
      "    Nasazen\u00ED agenta selhalo na {1} hostitel\u00EDch<br>" + 
      "   Nasazen\u00ED agenta zru\u0161eno na {2} hostitel\u00EDch."},
    { "ABORT_PROGRESS_DESC", "Prob\u00EDh\u00E1 p\u0159ed\u010Dasn\u00E9 ukon\u010Den\u00ED vzd\u00E1len\u00E9ho nasazen\u00ED agenta prost\u0159ed\u00ED Fabric...\u010Dekejte, pros\u00EDm."},
    { "SAVE_PROGRESS_DESC", "Prob\u00EDh\u00E1 ukl\u00E1d\u00E1n\u00ED v\u00FDsledk\u016F vzd\u00E1len\u00E9ho nasazen\u00ED agenta prost\u0159ed\u00ED Fabric...\u010Dekejte, pros\u00EDm."},
    { "STOP_PROGRESS_DETAIL", "Prob\u00EDh\u00E1 zastaven\u00ED se \u00FAlohy nasazen\u00ED..."},
    { "SAVE_PROGRESS_DETAIL", "Prob\u00EDh\u00E1 z\u00EDsk\u00E1v\u00E1n\u00ED v\u00FDsledk\u016F \u00FAlohy nasazen\u00ED..."},
    { "STOP_DONE_DETAIL", "Zastaven\u00ED se \u00FAlohy nasazen\u00ED...provedeno"},
    { "SAVE_DONE_DETAIL", "Z\u00EDsk\u00E1v\u00E1n\u00ED v\u00FDsledk\u016F \u00FAlohy nasazen\u00ED...provedeno"},
    { "GET_DEPLOY_PROGRESS_FAILED", "Selhalo z\u00EDsk\u00E1n\u00ED postupu \u00FAlohy vzd\u00E1len\u00E9ho nasazen\u00ED agenta prost\u0159ed\u00ED Fabric."},
    { "DEPLOY_SUMMARY_DESC", "Prohl\u00E9dn\u011Bte pros\u00EDm n\u00ED\u017Ee uveden\u00E9 souhrnn\u00E9 informace o nasazen\u00ED."},
    { "DEPLOY_LOGS_LOC", "Um\u00EDst\u011Bn\u00ED protokol\u016F vzd\u00E1len\u00E9ho nasazen\u00ED agenta prost\u0159ed\u00ED Fabric:"},

    { "SUCCEED_DEPLOY",  "Seznam vzd\u00E1len\u00FDch hostitel\u016F, jejich\u017E stav nasazen\u00ED je \u00FAsp\u011B\u0161n\u00FD:"},
    { "FAILED_DEPLOY",   "Seznam vzd\u00E1len\u00FDch hostitel\u016F, jejich\u017E stav nasazen\u00ED je ne\u00FAsp\u011B\u0161n\u00FD:"},
    { "ABORTED_DEPLOY",  "Seznam vzd\u00E1len\u00FDch hostitel\u016F, jejich\u017E stav nasazen\u00ED je zru\u0161en\u00FD:"},

    { "FAILED_TO_CONTACT_COMMON_AGENT",        "      ...Selhalo kontaktov\u00E1n\u00ED komponenty Common Agent." },
    { "GET_DEPLOYERSERVICE_PROXY_FAILED",      "      ...Selhalo z\u00EDsk\u00E1n\u00ED proxy slu\u017Eby nasazen\u00ED." },
    { "INSTALL_DEPLOYER_BUNDLE_FAILED",        "      ...Selhala instalace bal\u00EDku nasazen\u00ED." },
    { "START_DEPLOYER_BUNDLE_FAILED",          "      ...Selhalo spu\u0161t\u011Bn\u00ED bal\u00EDku nasazen\u00ED." },
    { "GET_FABRICINSTALL_SERVICE_FAILED",      "      ...Selhalo z\u00EDsk\u00E1n\u00ED instala\u010Dn\u00ED slu\u017Eby prost\u0159ed\u00ED Fabric." },
    { "INVOKE_INSTALLER_METHOD_FAILED",        "      ...Selhalo vyvol\u00E1n\u00ED instala\u010Dn\u00EDho programu prost\u0159ed\u00ED Fabric." },
    { "GET_LOGS_FAILED",                       "      ...Selhalo na\u010Dten\u00ED protokolu agenta." },
    { "UNINSTALL_DEPLOYER_BUNDLE_FAILED",      "      ...Selhala odinstalace bal\u00EDku nasazen\u00ED." },
    
    /* panel messages to let user know the server validation and agent list retrieval may take a while */
    { "RMT_RETRIEVAL_MSG", "Ov\u011B\u0159en\u00ED platnosti serveru a na\u010Dten\u00ED seznamu agent\u016F m\u016F\u017Ee trvat n\u011Bkolik minut."},
    { "RMT_RETRIEVAL_TITLE", "Ov\u011B\u0159en\u00ED platnosti serveru - Na\u010Dten\u00ED agenta"},
    { "RMT_RETRIEVAL_ERRMSG", "Vyskytla se chyba p\u0159i na\u010Dten\u00ED seznamu agent\u016F z Agent Manager."},
    
    { "NONE", "\u017D\u00E1dn\u00FD" }
  };
}
