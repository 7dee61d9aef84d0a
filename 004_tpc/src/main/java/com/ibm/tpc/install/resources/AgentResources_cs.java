/*
 * Supplies Czech text for the base agent installer message keys and is selected when a bundle is
 * requested under a Czech locale. ResourceBundle.getBundle finds this class by appending the
 * language suffix "_cs" to the base name and sets the base class as its parent. Any key left out
 * here is therefore answered from the base class in English instead of failing. Keys must match
 * the base class exactly, since lookups are by key; a misspelled key here would just be an unused
 * entry while the parent's English text is shown.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

/**
 * Worked example: a request for locale cs_CZ first tries a class ending in "_cs_CZ". If none
 * exists, it takes this one, and getString("Error") then returns "Chyba".
 */
public class AgentResources_cs extends ListResourceBundle {
    /**
     * Placeholders stay as {0} inside the translated sentence, so the caller's argument lands
     * wherever Czech word order puts it, for example mid-sentence in the BundleErrorMsg texts.
     * Removing or renumbering a placeholder would drop or misplace the inserted file or product
     * name. Escape sequences such as \n sit in the same places as in the base text, so message
     * layout matches across languages.
     */
    static final Object[][] contents = {
    {"Error","Chyba"},
    {"Warning","Varování"},
    {"ProductDisplayName","Produkt IBM Tivoli Storage Productivity Center for Fabric - Agent"},
    {"ProductDescription","Produkt IBM Tivoli Storage Productivity Center for Fabric - Instalace agenta"},
    {"newInstallPanel.description","Popis instalace nového agenta"},
    {"newInstallPanel.text","Toto je nová instalace agenta"},
    {"reinstallPanel.description","Popis přeinstalování agenta"},
    {"reinstallPanel.text","Toto je přeinstalování agenta"},
    {"agent.description1","Zadejte požadovaný název pro produkt Fabric Manager a číslo portu. Název pro produkt Fabric Manager musí být plně kvalifikovaný."},
    {"agent.typeManagerName","Zadejte název pro produkt Fabric Manager:"},
    {"agent.typeManagerPort","Zadejte číslo portu pro produkt Fabric Manager:"},
    {"HostNameValidator.title","Vstupní pole pro název hostitele"},
    {"HostNameValidator.nameInputError","Do vstupního pole je třeba zadat plně kvalifikovaný název hostitele."},
    {"INSTALL", "Probíhá instalace produktu {0}..."},
    {"UPGRADE", "Upgrade produktu {0}"},
    {"UNINSTALL", "Probíhá odinstalace produktu  {0}..."},
    {"DEPLOY", "Probíhá implementace produktu {0}..."},
    {"CONFIGURING", "Probíhá konfigurace produktu {0}..."},
    {"IBM_TCA","IBM Tivoli Common Agent"},
    {"FABRIC_AGENT","Produkt Tivoli Storage Productivity Center for Fabric - Agent"},
    {"SANM_AGENT","Produkt IBM Tivoli Storage Network Area Manager - Agent"},
    {"PASSWORD_ID_PANEL.HEADER","Ověření hesla"},
    {"PASSWORD_ID_PANEL.NOT_REG","Instalaci agenta nelze provést, protože produkt Fabric Manager nebyl zaregistrován se správcem agentů."},
    {"PASSWORD_ID_PANEL.COMM_FAILED","Nelze kontaktovat produkt Fabric Manager. Ověřte, že je název hostitele, port a heslo pro ověření hostitele správné."},
    {"EP_SELECTION.FULL_EP_LIST","Probíhá výběr koncového bodu. \nNa lokálním počítači byli detekováni tito obecní agenti:"},
    {"EP_SELECTION.NO_EP_FOUND","Probíhá výběr koncového bodu. \nNa lokálním počítači nebyli detekováni žádní obecní agenti."},
    {"EP_SELECTION.INVALID_AM_ID","Probíhá výběr koncového bodu. \nTito obecní agenti hlásí neplatné ID správce agentů, nebudou proto vybráni jako cíl instalace prostředí Fabric:"},
    {"EP_SELECTION.SAME_AM_ID","Probíhá výběr koncového bodu. \nTito obecní agenti se registrovali se stejným správcem agentů jako server Fabric:"},
    {"EP_SELECTION.NO_EP_MATCH_AM","Probíhá výběr koncového bodu. \nNebyli detekováni žádní obecní agenti, kteří se registrovali se stejným správcem agentů jako server Fabric."},
    {"EP_SELECTION.SELECTED","Probíhá výběr koncového bodu. \nTento obecný agent byl vybrán jako cíl instalace agenta prostředí Fabric:"},
    {"EP_SUBAGENT_EXIST", "V tomto obecném agentovi existuje jeden nebo více subagentů, obecného agenta nelze odinstalovat."},
    {"BundleErrorMsg.Install", "Instalace agenta produktu Fabric Manager byla dokončena s chybami. Balík agenta nebyl implementován. \nProsím zkontrolujte soubor {0}, kde získáte podrobnosti."},
    {"BundleErrorMsg.Reinstall", "Přeinstalování agenta produktu Fabric Manager bylo dokončeno s chybami. Balík agenta nebyl opakovaně implementován. \nProsím zkontrolujte soubor {0}, kde získáte podrobnosti."},
    {"BundleErrorMsg.Uninstall", "Odinstalace agenta produktu Fabric Manager byla dokončena s chybami. Balík agenta nebyl odimplementován. \nProsím zkontrolujte soubor {0}, kde získáte podrobnosti."},
    {"CAInstallerVersionUnknown", "Nelze určit verzi instalačního programu obecného agenta."},

    {"MaintenceLevelError.install", "Nelze nainstalovat agenta, minimální úroveň údržby {0} není splněna."},

    {"CAProxyErrorMsg", "Možné příčiny selhání jsou:\nplatnost certifikátu vypršela, certifikát je neplatný nebo byl odvolán. \n Správce agentů není spuštěn. \n Pro kontaktování správce agentů byl použit chybný hostitel nebo port. \nHeslo je chybné."},
    {"UninstallEventProtocol.install", "Prosím odinstalujte ovladač Protokol událostí, pak zopakujte instalaci agenta."},
    {"RequiredOSError.install", "Verze OS nebo úroveň údržby není podporována!"}
    };

    /**
     * Hands the static Czech table to ListResourceBundle, which builds its key map from it on the
     * first lookup.
     */
    public Object[][] getContents(){
        return contents;
    }
}
