/*
 * Supplies the Czech texts for an installer's messages as a ListResourceBundle. A ResourceBundle
 * lookup whose locale resolves to the cs suffix loads this class, calls getContents and indexes
 * the rows by key. Callers then fetch a text by the same key used in the other language bundles.
 * Texts with placeholders such as {0} and {1} are filled afterwards, for example with database
 * names, host names or ports.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

/**
 * Created by the ResourceBundle machinery through the implicit public no-argument constructor. A
 * key absent here is looked up in the parent bundles of the chain, and the lookup ends in
 * MissingResourceException only when none of them has it.
 */
public class ManagerResources_cs extends ListResourceBundle {

	/**
	 * Returns the static array itself rather than a copy; ListResourceBundle reads it when it
	 * first builds its key map.
	 */
	public Object[][] getContents() {
		return contents;
	}

	/**
	 * Every row must be a String key paired with a non-null value, because building the key map
	 * throws NullPointerException on a null. DBUSER_CHANGE uses {1} twice, so formatting it with
	 * "a", "b", "c" puts b into two places and c into the third. The "\n" in
	 * AgentManager.noContact starts its second sentence on a new line.
	 */
	private static final Object[][] contents = {
			{ "DBNAME_CHANGE", "VAROVÁNÍ: Změnili jste jméno databáze z {0} na {1}. Stará data budou ztracena. Vyberte Zpět, chcete-li znovu změnit jméno databáze, nebo na Další, chcete-li se změnou pokračovat." },
			{ "DBUSER_CHANGE", "VAROVÁNÍ: Změnili jste uživatele databáze z {0} na {1}. Ujistěte se, že {1} má oprávnění pro přístup k databázi {2}, jinak může instalace selhat nebo produkt nemusí pracovat správně. Vyberte Zpět, chcete-li znovu změnit uživatele, nebo na Další, chcete-li se změnou pokračovat." },
			{ "DB2CLDChoice", "Vyberte prosím interní objektovou databázi, kterou chcete používat." },
			{ "DB2", "DB2" },
			{ "CLD", "Cloudscape" },
			{ "CLD_LIMIT", "Používání databáze Cloudscape není určeno k monitorování a správě velkých výrobních prostředí SAN. Celková velikost SAN a počet agentů produktu Fabric Manager by měl být omezen, když používáte Cloudscape jako databázi Fabric Manager."},
			{ "DB2REQUIRED", "Jestliže chcete používat DB2 jako interní objektovou databázi, musí být produkt DB2 předem nainstalován na počítač." },		
		    	{ "WASChoice", "Vyberte prosím WebSphere Application Server, který chcete používat." },
			{ "FULL_WAS", "Non Embedded (úplná verze) WebSphere Application Server" },
			{ "EMBEDDED_WAS", "Embedded WebSphere Application Server - Express" },
			{ "EMBEDDED_LIMIT", "" },
			{ "WASREQUIRED", "Jestliže chcete používat server non-embedded (full) Websphere Application, musí být předem nainstalován na počítač." },
			{ "WEBSPHERE_NOT_FOUND", "WebSphere Application Server 5.x se nenachází na tomto počítači." },
			{ "WEBSPHERE_VERSION_NOT_OK", "Požaduje se WebSphere Application Server V5.1 nebo novější." },
			{ "START_WAS_SERVICE","Chcete-li pokračovat, instalace zahájí službu IBM WebSphere AdminServer Service." },
			{ "MANUAL_START_WAS_SERVICE","Instalace nemůže pokračovat, dokud nespustíte službu IBM WebSphere AdminServer." },
			{ "RESTART_WAS_SERVICE","Restartování služby IBM WebSphere AdminServer, čekejte prosím..." },
			{ "USERID_NOT_EXIST", "ID uživatele není existující ID uživatele OS" },
			{ "WSPasswordPanel.description", "Toto jméno uživatele/heslo může zapínat/vypínat zabezpečení." },
			{ "WSPasswordPanel.topMessage", "Zadejte ID uživatele a heslo pro administrátora serveru IBM WebSphere Application. Pokud ID uživatele neexistuje, vytvoří se jedno na základě zadaného ID uživatele a hesla." },
			{ "AgentManager.header", "Registrace aplikace Agent Manager" },
			{ "AgentManager.registering", "Registrace s aplikací Agent Manager na jménu hostitele: {0} portu: {1}." },
			{ "AgentManager.registerFailed", "Došlo k selhání registrace Fabric Manager s aplikací Agent Manager na jménu hostitele: {0} portu: {1}." },
			{ "AgentManager.registerOK", "Produkt Fabric Manager se úspěšně registroval s aplikací Agent Manager. " },
			{ "AgentManager.info", "Informace o aplikaci Agent Manager. " },
			{ "AgentManager.noContact", "Nelze kontaktovat aplikaci Agent Manager na jménu hostitele: {0} portu: {1}.\n" +
										"Instalace nového Inband agenta nebude povolena, dokud neproběhne registrace produktu Fabric Manager s aplikací Agent Manager." },
			{ "AgentManager.badAgentRegPass", "Registrační heslo agenta je nesprávné." },
	
	};
}
