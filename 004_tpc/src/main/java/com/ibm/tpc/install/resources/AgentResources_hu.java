/*
 * Supplies the Hungarian texts of the Fabric agent installer as key/value pairs that
 * java.util.ResourceBundle serves by key. The static two-column array holds each string key
 * followed by its translated text, and getContents passes it to ListResourceBundle, which builds
 * its lookup table from it on the first key request. Texts with {0} take one argument from the
 * caller, such as a file name in the BundleErrorMsg texts, and \n splits a message into lines.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle selects this class by its _hu suffix for Hungarian locales under the
 * base name com.ibm.tpc.install.resources.AgentResources, and a key absent here is looked up in
 * the parent bundle. The key strings must stay exactly as the installer requests them. The "a(z)
 * {0}" wording in MaintenceLevelError.install gives both forms of the Hungarian article, since the
 * text placed in {0} is only known when the message is formatted.
 */
public class AgentResources_hu extends ListResourceBundle
{
	/**
	 * This object contains a list of all resources in this bundle.
	 */
	static final Object[][] contents =
	{

		{ "Error", "Hiba" },

		{ "Warning", "Figyelmeztetés" },

		{ "ProductDisplayName", "IBM Tivoli Storage Productivity Center for Fabric - Ügynök" },

		{ "ProductDescription", "IBM Tivoli Storage Productivity Center for Fabric - Ügynöktelepítés" },

		{ "newInstallPanel.description", "Új Ügynök telepítésére vonatkozó leírás" },

		{ "newInstallPanel.text", "Ez egy új ügynöktelepítés" },

		{ "reinstallPanel.description", "Ügynök újratelepítésére vonatkozó leírás" },

		{ "reinstallPanel.text", "Ez egy ügynök-újratelepítés" },

		{ "agent.description1", "Írja be a kívánt Fabric Manager nevet és portszámot.  A Szerkezetkezelő nevének teljes képzésűnek kell lennie." },

		{ "agent.typeManagerName", "Írja be a Fabric Manager nevét:" },

		{ "agent.typeManagerPort", "Írja be a Fabric Manager portszámát:" },

		{ "HostNameValidator.title", "Hosztnév megadása" },

		{ "HostNameValidator.nameInputError", "A beviteli mező teljes képzésű hosztnév megadását követeli meg." },
				
		{ "INSTALL", "{0} telepítése..." },

		{ "UPGRADE", "Frissítés {0}" },		

		{ "UNINSTALL", "{0} eltávolítása..." },

		{ "DEPLOY", "{0} telepítése..." },
		
		{ "CONFIGURING", "{0} konfigurálása..." },
		
		{ "IBM_TCA", "IBM Tivoli Közös ügynök" },

		{ "FABRIC_AGENT", "Tivoli Storage Productivity Center for Fabric - Ügynök" },

		{ "SANM_AGENT", "IBM Tivoli Storage Area Network Manager - Ügynök" },
		
		{ "PASSWORD_ID_PANEL.HEADER", "Jelszó ellenőrzése" },

		{ "PASSWORD_ID_PANEL.NOT_REG", "Az ügynökök telepítése nem hajtható végre, mert ez a Fabric Manager kiszolgáló nincs bejegyezve az Agent Managerben." },

		{ "PASSWORD_ID_PANEL.COMM_FAILED", "A Fabric Manager nem érhető el. Ellenőrizze, hogy a hosztnév, a port és a hoszt hitelesítési jelszó értékek helyesek-e." },
		
		{ "EP_SELECTION.FULL_EP_LIST", "A végpont kiválasztása folyamatban van.\nA helyi gépen a következő közös ügynökök találhatók:" },

		{ "EP_SELECTION.NO_EP_FOUND", "A végpont kiválasztása folyamatban van.\nA helyi gépen nem találhatók közös ügynökök." },

		{ "EP_SELECTION.INVALID_AM_ID", "A végpont kiválasztása folyamatban van.\nA következő közös ügynökök érvénytelen Agent Manager azonosítót jeleznek, így nem jelölhetők ki Fabric telepítési célként:" },

		{ "EP_SELECTION.SAME_AM_ID", "A végpont kiválasztása folyamatban van.\nA következő közös ügynökök ugyanahhoz az Agent Managerhez vannak bejegyezve, mint a Fabric kiszolgáló:" },

		{ "EP_SELECTION.NO_EP_MATCH_AM", "A végpont kiválasztása folyamatban van.\nEgy közös ügynök sincs ugyanahhoz az Agent Managerhez bejegyezve, mint a Fabric kiszolgáló." },

		{ "EP_SELECTION.SELECTED", "A végpont kiválasztása folyamatban van.\nA következő közös ügynök került kiválasztásra, mint a Fabric ügynök telepítési célja:" },

		{ "EP_SUBAGENT_EXIST", "A közös ügynökben legalább egy alügynök található; a közös ügynök nem távolítható el." },

		{ "BundleErrorMsg.Install", "A Fabric Manager ügynök telepítése befejeződött, de hibák léptek fel. Az ügynök köteg nem került telepítésre. \nA részletekért lásd a következő fájlt: {0}." },
		
		{ "BundleErrorMsg.Reinstall", "A Fabric Manager ügynök újratelepítése befejeződött, de hibák léptek fel. Az ügynök köteg nem került újratelepítésre. \nA részletekért lásd a következő fájlt: {0}." },
		
		{ "BundleErrorMsg.Uninstall", "A Fabric Manager ügynök eltávolítása befejeződött, de hibák léptek fel. Az ügynök köteg nem került eltávolításra. \nA részletekért lásd a következő fájlt: {0}." },

		{ "CAInstallerVersionUnknown", "A Közös ügynök telepítőjének verzióját nem lehet meghatározni." },
		
		{ "MaintenceLevelError.install", "Az ügynököt nem lehet telepíteni, mert a(z) {0} minimális karbantartási szint nem teljesül." },

		{ "CAProxyErrorMsg", "A hiba lehetséges okai: \nA tanúsítvány lejárt, érvénytelen vagy visszavonták. \n Az Ügynökkezelő nem fut.\n Az Ügynökkezelő elérése helytelen hosztnévvel vagy portszámmal történt. \nA jelszó helytelen." },
		
		{ "UninstallEventProtocol.install", "Távolítsa el az Event Protocol illesztőprogramot, majd próbálja meg újra telepíteni az ügynököt." },
		
		{ "RequiredOSError.install", "Operációs rendszer verziója vagy a karbantartási szint nem támogatott!" }

	};

	/**
	 * Returns a list of resources in the resource bundle.
	 * @return List-An object array containing all resources in the bundle.
	 */
	@Override
	public Object[][] getContents()
	{
		// Gives back the static array itself rather than a copy, so every call and every instance
		// share the same rows. Each row must hold a String key in slot zero and its text in slot
		// one, the layout ListResourceBundle expects when it reads them.
		return contents;
	}

}
