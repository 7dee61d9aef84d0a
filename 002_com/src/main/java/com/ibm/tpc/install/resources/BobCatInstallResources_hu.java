/*
 * Holds the Hungarian wording for the same message keys as the French and Italian bundles here, so
 * a caller asking for a key gets Hungarian text when getBundle resolves a Hungarian locale through
 * the _hu class-name suffix. The lookup itself is done by ListResourceBundle from the static table
 * that getContents returns.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

/**
 * Chosen for any locale whose language is hu. A country-specific locale such as hu_HU with no
 * class of its own still resolves here, because getBundle drops the country part when it tries
 * candidate bundle names.
 */
public class BobCatInstallResources_hu extends ListResourceBundle {
	/**
	 * Called by the superclass rather than by callers. It is read once, lazily, and the resulting
	 * map is cached, so replacing an array element after the first lookup does not change what
	 * later lookups return.
	 */
	public Object[][] getContents() {
		// Hands back the same static array on each call; no copy is made.
		return contents;
	}

	/**
	 * Values are returned exactly as written, including the trailing space at the end of the
	 * UNINSTALL_FAIL text, so code that compares or joins these strings sees that space. In
	 * EXECUTING the {0} placeholder comes first to fit Hungarian word order: formatted with
	 * java.text.MessageFormat and the argument "install.sh", it gives "install.sh végrehajtása",
	 * with no trailing dots.
	 */
	private static final Object[][] contents = {
			{"INSTALLING", "Beágyazott WAS Express telepítése..."},
			{"INSTALL_SUCCESS", "A beágyazott WAS Express telepítése befejeződött."},
			{"INSTALL_FAIL", "A beágyazott WAS Express telepítése sikertelen."},
			{"UNINSTALLING", "Beágyazott WAS Express eltávolítása..."},
			{"UNINSTALL_SUCCESS", "A beágyazott WAS Express eltávolítása befejeződött."},
			{"UNINSTALL_FAIL", "A beágyazott WAS Express eltávolítása meghiúsult. "},
			{"EXECUTING", "{0} végrehajtása"},
			{"CONFIGURING_PORT", "A WebSphere Application Server portszámainak beállítása..."},
			{"CONFIGURE_PORT_SUCCESS", "A WebSphere Application Server portszámainak beállítása befejeződött."},
			{"CONFIGURE_PORT_FAIL", "A WebSphere Application Server portszámainak beállítása sikertelen."},
			{"DEPLOYING", "EAR összetevő telepítése a WebSphere Application Server alá..."},
			{"DEPLOYMENT_SUCCESS", "Az EAR összetevő telepítése a WebSphere Application Server alá befejeződött."},
			{"DEPLOYMENT_FAIL", "Az EAR összetevő telepítése a WebSphere Application Server alá meghiúsult."},
			{"UNDEPLOYING", "EAR összetevő eltávolítása a WebSphere Application Server alól..."},
			{"UNDEPLOYMENT_SUCCESS", "Az EAR összetevő eltávolítása a WebSphere Application Server alól befejeződött."},
			{"UNDEPLOYMENT_FAIL", "Az EAR összetevő eltávolítása a WebSphere Application Server alól meghiúsult."},
			{"SET_SECURITY", "A WebSphere Application Server biztonsági beállítása..."},
			{"SET_SECURITY_SUCCESS", "A WebSphere Application Server biztonsági beállítása befejeződött."},
			{"SET_SECURITY_FAIL", "A WebSphere Application Server biztonsági beállítása meghiúsult."},
			{"SET_JVM_ENV", "JVM környezet beállítása WebSphere Application Serveren..."},
			{"SET_JVM_SUCCESS", "A JVM környezet beállítása a WebSphere Application Server alá befejeződött."},
			{"SET_JVM_FAIL", "A JVM környezet beállítása WebSphere Application Server alá sikertelen."},
			{"UNDEPLOYING_EAR", "Az EAR összetevő eltávolítása a WebSphere AE alól..."},
			{"DEPLOYMENT_JVM_SEC_SUCCESS", "Az EAR összetevő telepítése és a JVM környezet beállítása a WebSphere Application Server alá, illetve a biztonsági beállítások elvégzése befejeződött."},
			{"INSTALLING_FIXPACK", "Javítócsomag telepítése a WebSphere Application Server kiszolgálóra ..."},
			{"INSTALL_FIXPACK_SUCCESS", "A javítócsomag telepítése sikeresen befejeződött."},
			{"SETTING_CLASSPATH", "A WebSphere Application Server osztályútvonal beállítása..."},
			{"SETTING_CLASSPATH_SUCCESS", "A WebSphere Application Server osztályútvonal beállítása befejeződött."},
			{"SETTING_CLASSPATH_FAIL", "A WebSphere Application Server osztályútvonal beállítása meghiúsult."},
			{"SETTING_SYSTEM_PROP", "A WebSphere Application Server rendszertulajdonságok beállítása..."},
			{"SETTING_SYSTEM_SUCCESS", "A WebSphere Application Server rendszertulajdonságok beállítása befejeződött."},
			{"SETTING_SYSTEM_FAIL", "A WebSphere Application Server rendszertulajdonságok beállítása meghiúsult."},
			{"DEPLOYING_VOLUME_EAR", "Kötet EAR telepítése"},
			{"DEPLOYING_FABRIC_EAR", "Fabric EAR telepítése"},
			{"SET_TRANS_TIMEOUT", "Tranzakció-időkorlát beállítása"},
			{"ENABLE_ERROR_LOG", "Hibanaplózás beállítása"},
	};
}
