/*
 * Provides the Czech (cs locale) text for the same installer keys as the base bundle, also as a
 * ListResourceBundle. ResourceBundle.getBundle picks this class for a Czech locale and sets the
 * base class as its parent, so any key absent here gets the English value instead of failing. Each
 * key matches one in the base table. Values keep the same {0} placeholders and trailing
 * separators, so the same caller code can format either language. A few values, such as SPACE and
 * SPB_PACKAGE, are identical to the base text.
 */
package com.syrerio.agent.install.resources;

import java.util.ListResourceBundle;

/**
 * Built the same way as the base class: no constructor and no fields beyond the two constants,
 * with lookup done by ListResourceBundle from getContents. The _cs suffix of the class name is
 * what ties it to the Czech locale under the getBundle naming convention, so renaming the class
 * stops it from being selected.
 */
public class EPInstallResources_cs extends ListResourceBundle {
    /**
     * Same notice text as in the base class, held as a constant only and not reachable through any
     * resource key.
     */
    private static final String COPYRIGHT =
        "\n\nLicensed Materials - Property of IBM\n" +
        "(C)Copyright IBM Corporation 2004.\n" +
        "All Rights Reserved.\n" +
        "US Government Users Restricted Rights - Use, duplication \n" +
        "or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    /**
     * ListResourceBundle calls this when first queried and builds its lookup from the returned
     * pairs. The keys here override the parent's values only for this locale; keys not listed
     * still resolve through the parent.
     */
    public Object[][] getContents() {
        // Hands back the static array itself, shared by all instances and every call.
        return contents;
    }

    /**
     * Translated values must keep the placeholders and punctuation callers rely on. INSTALL_TITLE
     * still puts {0} first, so the argument Agent yields "Agent Instalace.". COMMAND_FAIL and
     * DEL_DIR_FAIL still end in a colon and space for an appended command or path. Long messages
     * are split across concatenated literals; where one piece ends without a space, as in
     * PORT_IN_USE, the next begins with one so the words stay apart. COPY_CERT_NOTE keeps the four
     * newline characters of the English note, separating its two paragraphs the same way.
     */
    private static final Object[][] contents = {
        {"BUILD_PRODUCT", "Vystavět produkt"},
        {"EP_DISPLAY_NAME", "IBM Tivoli Common Agent"},
        {"INSTALL_TITLE", "{0} Instalace."},
        {"SPB_PACKAGE", "{0} SPB."},
        {"EP_INFO_TITLE", "Informace o agentovi (* Pole mandátu)"},
        {"EP_NAME_INFO", "Bude to jméno nebo alias použité pro tuto instanci agenta."},
        {"EP_NAME_LBL", "Jméno agenta (Označení)"},
        {"EP_PORT_INFO", "Toto je port, na kterém je spuštěna služba tohoto agenta."},
        {"EP_PORT_LBL", "Port agenta *"},
        {"CERT_LOC_INFO", "Místo certifikátů. Je-li použita relativní cesta, bude relativní k obrazu instalace."},
        {"CERT_LOC_LBL", "Místo certifikátu"},
        {"REG_SVR_TITLE", "Informace o správci agentů. (* povinná pole)"},
        {"PRIV_SVR_INFO", "Pro registraci tohoto agenta se použije tento správce agentů."},
        {"PRIM_SVR_NAME", "Jméno nebo IP adresa správce agentů *"},
        {"PRIM_SVR_PORT", "Registrační port správce agentů *"},
        {"SEC_SVR_INFO", "Tento registrační server se použije, pokud je primární registrační server nedostupný."},
        {"SEC_SVR_NAME", "Jméno nebo IP adresa sekundárního registračního serveru"},
        {"SEC_SVR_PORT", "Port sekundárního registračního serveru"},
        {"REG_PASSWD_INFO", "Registrační heslo agenta, jak bylo uvedeno ve správci agentů."},
        {"REG_PASSWD", "Registrační heslo agenta *"},
        {"ARS_CONTEXT_ROOT_INFO", "Registrační ContextRoot agenta, jak byl uveden ve správci agentů."},
        {"ARS_CONTEXT_ROOT", "Registrační ContextRoot agenta."},
        {"ARS_DOWNLOAD_TRUST", "Stáhnout Truststore ze správce agentů?"},
        {"STAT_SVR_TITLE", "Informace o stavovém/protokolovacím serveru. (* povinná pole)"},
        {"STAT_SVR_INFO", "Tento server se použije ke shromažďování stavu od agenta."},
        {"STAT_SVR_NAME", "Jméno nebo IP adresa stavového serveru *"},
        {"STAT_SVR_PORT", "Port stavového serveru *"},
        {"LOG_SVR_TITLE", "Informace o protokolovacím serveru"},
        {"LOG_SVR_INFO", "Tento server se použije k protokolování chybových zpráv, pokud není k dispozici předvolený protokolovací server."},
        {"LOG_SVR_NAME", "Jméno nebo IP adresa serveru protokolu chyb *"},
        {"LOG_SVR_PORT", "Port serveru protokolu chyb *"},
        {"EP_REINSTALL_TITLE", "Reinstalace agenta."},
        {"EP_REINSTALL_MESSAGE", "Agent byl již na tomto počítači v poskytnutém umístění instalován. " +
                              "Pokud budete v této instalaci poktračovat, tak přepíše vaši dřívější instalaci. " +
                              "Pokud chcete instalovat jinou instanci agenta, změňte prosím pomocí tlačítka Zpět umístění instalace."},
        {"UPGRADE_CONFIRMATION_TITLE", "V tomto umístění již existuje starší nebo stejná verze {0}. Přejete si přejít na vyšší verzi?"},
        {"YES", "Ano"},
        {"NO", "Ne"},
        {"EP_HIGHER_VER_TITLE", "Detekována vyšší verze agenta."},
        {"EP_HIGHER_VER_MESSAGE", "Na tomto počítači je pro uvedené umístění již instalován agent s vyšší verzí. " +
                               "Pokud chcete instalovat jinou instanci agenta, změňte prosím pomocí tlačítka Zpět umístění instalace."},
        {"SPACE", " "},
        {"PROCESS_TIME_OUT", "Čas procesu vypršel."},
        {"COMMAND_FAIL", "Selhání při provádění příkazu: "},
        {"NULL_COMMAND", "Příkaz NULL."},
        {"INVALID_SVC_REQ", "Neplatný požadavek služby."},
        {"EP_REG_ADD_ERR", "Chyba při přidání registru lokalizovaného agentem."},
        {"EP_REG_DELETE_ERR", "Chyba při vymazání registru lokalizovaného agentem."},
        {"DEL_DIR_FAIL", "Selhání ve vymazávaném adresáři: "},
        {"EP_INVALID_DATA_TITLE", "Neplatná data"},
        {"EP_INVALID_DATA_MESSAGE", "V předchozí obrazovce jste zadali neplatná data. Vraťte se prosím zpět a zadejte platná data."},
        {"ZERO_LEN_ERR", "Vámi zadaná data mají nulovou délku."},
        {"MIN_LEN_ERR", "Vámi zadaná data jsou kratší než minimální délka 6 znaků."},
        {"NON_POSITIVE_ERR", "Vámi zadaná data by měla být kladné číslo."},
        {"INVALID_CHAR_ERR", "Vámi zadaná data obsahují neplatné znaky jako jsou uvozovky."},
        {"SPACE_ERR", "Vámi zadaná data obsahují mezery."},
        {"INVALID_DATA_ERR", "Vámi zadaná data nejsou platnými daty."},
        {"SUBAGENTS_EXIST_TITLE", "Podagent existuje"},
        {"SUBAGENTS_EXIST", "Na tomto agentovi existuje jeden nebo více podagentů."},
        {"WIN_SVC_TITLE", "Informace o službě agenta (Toto je volitelná informace)"},
        {"WIN_SVC_NAME", "Jméno služby agenta"},
        {"WIN_SVC_ACCT_INFO", "Informace o kontě přihlášení služby agenta"},
        {"WIN_SVC_ID", "ID uživatele"},
        {"WIN_SVC_PASSWD", "Heslo"},
        {"CA_INCORRECT_JRE_TITLE", "Nepodporované prostředí JRE"},
        {"CA_INCORRECT_JRE_MESSAGE", "Prostředí JRE, které se pokoušíte použít pro tuto instalaci, není " +
                                     "podporováno. Prosím, vyvolejte instalační program s prostředím " +
                                     "JRE, které je v balíku s touto sadou programů, nebo prostředí " +
                                     "JRE obecného agenta, které se snažíte povýšit."},
        {"COPY_JRE_CERT_TITLE", "Pověření agenta"},
        {"COPY_JRE", "Kopírovat soubory prostředí JRE?"},
        {"COPY_CERT", "Nahradit pověření agenta"},
        {"COPY_CERT_NOTE", "Pokud nahradíte pověření agenta, kterého se pokoušíte povýšit, bude agent při " +
                                     "spuštění znovu registrován se správcem agentů. \n\n\n\n" +
                                     "Pokud ponecháte aktuální pověření, nemusí být agent znovu registrován " +
                                     "se správcem agentů."},
        {"OEM_OPTION_TITLE", "Informace o instalaci OEM"},
        {"OEM_INSTALL_TYPE", "Typ instalace OEM"},
        {"OEM_DESC", "Tento příznak indikuje, zda jste chtěli instalovat tento produkt pro typ instalace OEM. " +
                                         "Předvolbou se instaluje normální instalací. To bude užitečné, kdykoli " +
                                         "je zákazníkovi zaslán hardwarový systém s předinstalovaným softwarem " +
                                         "a vy jste chtěli tento produkt instalovat jako jeden z předinstalovaných " +
                                         "produktů."},
        {"PASSWD_ERR_TITLE", "Chyba v ověření platnosti uživatele"},
        {"PASSWD_ERR", "Heslo nebo jméno uživatele jsou neplatné, ujistěte se prosím, že jste zapsali správné ID uživatele a heslo."},
        {"INVALID_ARGUMENTS", "Tomuto programu byly poslány neplatné parametry."},
        {"FAIL_SERVICE_ACTION", "Došlo k selhání provedení akce služby, kterou jste požadovali."},
        {"FAIL_ACTION", "Selhání při provádění požadované akce."},
        {"FAIL_UPDATE_NONSTOP_PROPERTY", "Selhání při aktualizování nepřetržitého souboru vlastností."},
        {"INSUFFICIENT_ARGUMENTS", "Tomuto programu byly poslány nedostatečné parametry."},
        {"FAILED_INSTALL", "Obecný agent nebyl úspěšně nainstalován. Prohlédněte si soubor agentInstall.log " +
                           "v adresáři protokolů kvůli informacím o tomto selhání."},
        {"PORT_IN_USE", "Port {0} nebo jiný požadovaný port se již používají. Je-li používán jiným programem," +
            " může konflikt portu zabránit aplikaci ve spuštění nebo řádném fungování."}

    };
}
