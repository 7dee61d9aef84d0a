/*
 * Supplies the Hungarian wording for the remote Fabric agent deployment wizard as a fixed table of
 * key and value pairs. When a ResourceBundle lookup is made for the base name
 * RmtAgtDeployResources with a Hungarian locale, it selects this class by its _hu suffix.
 * ListResourceBundle then calls getContents on the first lookup and indexes the rows by key. Any
 * key absent from this table falls back to the parent bundle in the lookup chain. The table is
 * built once, during static initialization, and is shared by every instance.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

/**
 * The name has to stay the base name plus _hu, in this package, because ResourceBundle.getBundle
 * finds the class by that name and creates it through the implicit public no-argument constructor.
 * If the class is renamed or moved, Hungarian lookups fall back to the default locale's text or
 * the base bundle's text.
 */
public class RmtAgtDeployResources_hu extends ListResourceBundle {

	/**
	 * ListResourceBundle calls this method and builds its key map from the returned rows the first
	 * time a key is looked up. A row with a null key or a null value makes that build throw
	 * NullPointerException. The inherited method is protected, and widening it to public is
	 * allowed, so other code can read the raw table.
	 */
	public Object[][] getContents() {
	        // Returns the shared static array itself, not a copy. Any caller that writes into it
	        // changes the table that every other caller of getContents sees.
	        return contents;
	}

    private static final Object[][] contents = {
	{
		"RMTAGTDEPLOY_WELCOME",
		"<html><body><font size=5><b>"
		+ "\u00dcdv\u00f6z\u00f6lj\u00fck a(z) {0} t\u00e1voli telep\u00edt\u00e9s\u00e9t v\u00e9gz\u0151 InstallShield var\u00e1zsl\u00f3ban."
		+ "</b></font><br><br>"
		+ "Az InstallShield var\u00e1zsl\u00f3 telep\u00edteni fogja a(z) "
		+ "{1}"
		+ " term\u00e9ket a kiv\u00e1lasztott t\u00e1voli gazdag\u00e9pen.<br>"
		+ "A folytat\u00e1shoz v\u00e1lassza a Tov\u00e1bb lehet\u0151s\u00e9get.<br>"
                + "<BLOCKQUOTE>" + "{2}" + "<br>" + "{3}" + "<br>" + "{4}" + "<br>" + "</BLOCKQUOTE>"
        + "</body></html>"
	},
	{
		"FMGR_NOT_INSTALLED",
		"Sz\u00E1m\u00EDt\u00F3g\u00E9p\u00E9n telep\u00EDtve kell lennie a Fabric Manager 2.1.0 vagy magasabb verzi\u00F3sz\u00E1m\u00FA v\u00E1ltozat\u00E1nak."
	},
	{
		"RMTAGTDEPLOY_IN_PROGRESS",
		"Egy m\u00E1sik t\u00E1voli \u00FCgyn\u00F6ktelep\u00EDt\u00E9si m\u0171velet jelenleg is fut a rendszeren."
	},
	{
		"BUNDLE_SERVER_NOT_READY",
		"A Fabric Manager k\u00F6teg kiszolg\u00E1l\u00F3ja nem \u00E1ll k\u00E9szen k\u00F6tegek kiszolg\u00E1l\u00E1s\u00E1ra."
	},
	{
		"NOT_REG_WITH_AGTMGR",
		"Ez a Fabric Manager nincs bejegyezve az Agent Managerben."
	},
	{
		"NON_SUPPORTED_UI",
		"A t\u00E1voli Fabric \u00FCgyn\u00F6k telep\u00EDt\u00E9se konzolr\u00F3l vagy n\u00E9ma m\u00F3dban nem t\u00E1mogatott."
	},
	{
		"RMTAGTDEPLOY_LOG",
        "\nA r\u00E9szletek\u00E9rt keresse meg a(z) {0} k\u00F6nyvt\u00E1r rdlog.txt f\u00E1jlj\u00E1t."
	},
	{
		"NO_RMTHOSTLIST_FOUND",
		"Egyetlen t\u00E1voli gazdag\u00E9p sem tal\u00E1lhat\u00F3 a Fabric \u00FCgyn\u00F6k telep\u00EDt\u00E9s\u00E9hez."
	},
	{
		"FOUND_RMTHOSTLIST",
		"A(z) {0} rendelkez\u00E9sre \u00E1ll\u00F3 t\u00E1voli gazdag\u00E9pek list\u00E1ja lek\u00E9rve."
	},
	{
		"SELECT_RMTHOSTS",
		"V\u00E1lassza ki azt a t\u00E1voli gazdag\u00E9pet, amelyre \u00FCgyn\u00F6k\u00F6t szeretne telep\u00EDteni:"
	},
	{
		"RMTHOSTS_CRITERIA",
		"Az ezeken a t\u00E1voli gazdag\u00E9peken tal\u00E1lhat\u00F3 \u00E1ltal\u00E1nos \u00FCgyn\u00F6k\u00F6k kezel\u00E9s\u00E9t ugyanaz az Agent Manager ({0}) v\u00E9gzi,"
		+ " mint az \u00D6n g\u00E9p\u00E9n a Fabric Manager\u00E9t."
	},
	{
		"CONFIRM_RMTHOSTS_DESC",
		"K\u00E9rj\u00Fck, er\u0151s\u00EDtse meg a t\u00E1voli gazdag\u00E9p kiv\u00E1laszt\u00E1s\u00E1t az al\u00E1bbiakban."
	},
	{
		"DEPLOY_RMTHOSTS_TITLE",
		"A Fabric \u00FCgyn\u00F6k telep\u00EDt\u00E9sre ker\u00FCl a k\u00F6vetkez\u0151 t\u00E1voli gazdag\u00E9peken:"
	},
	{
		"RMTAGTDEPLOY_STATUS",
		"Telep\u00EDt\u00E9si \u00E1llapot"
	},
	{
		"RMTAGTDEPLOY_WARNING",
		"Telep\u00EDt\u00E9si figyelmeztet\u00E9s"
	},
	{
		"RMTAGTDEPLOY_STARTED",
		"T\u00E1voli Fabric \u00FCgyn\u00F6k telep\u00EDt\u00E9si feladat elindult"
	},
	{
		"RMTAGTDEPLOY_ABORTED",
		"T\u00E1voli Fabric \u00FCgyn\u00F6k telep\u00EDt\u00E9si feladat le\u00E1llt"
	},
	{
		"RMTAGTDEPLOY_COMPLETED",
		"T\u00E1voli Fabric \u00FCgyn\u00F6k telep\u00EDt\u00E9si feladat k\u00E9sz"
	},
	{
		"RMTAGTDEPLOY_START_FAILED",
		"Nem siker\u00FClt elind\u00EDtani a t\u00E1voli Fabric \u00FCgyn\u00F6k telep\u00EDt\u00E9si feladatot"
	},
	{
		"RMTAGTDEPLOY_ABORT_FAILED",
		"Nem siker\u00FClt megszak\u00EDtani a t\u00E1voli Fabric \u00FCgyn\u00F6k telep\u00EDt\u00E9si feladatot"
	},
	{
		"RMTAGTDEPLOY_ABORT_WARNING",
		"A t\u00E1voli \u00FCgyn\u00F6ktelep\u00EDt\u00E9si feladat megszak\u00EDt\u00E1s\u00E1hoz sz\u00FCks\u00E9g lehet a t\u00E1voli gazdag\u00E9pen a "
		+ "r\u00E9szlegesen telep\u00EDtett \u00FCgyn\u00F6k\u00F6k k\u00E9zi elt\u00E1vol\u00EDt\u00E1s\u00E1ra. \n\nK\u00EDv\u00E1nja folytatni?"
	},
	{
	    "RMTAGTDEPLOY_ABORT_IGNORED",
		"T\u00E1voli Fabric \u00FCgyn\u00F6k telep\u00EDt\u00E9si feladat m\u00E1r k\u00E9sz.  A megszak\u00EDt\u00E1si k\u00E9r\u00E9s figyelmen k\u00EDv\u00FCl marad."
	},
	{
            "DEPLOY_PROGRESS_DESC",
            "Fabric \u00FCgyn\u00F6k telep\u00EDt\u00E9se a k\u00F6vetkez\u0151 t\u00E1voli gazdag\u00E9pre: {0}. K\u00E9rj\u00Fck, v\u00E1rjon!"
	},
	{
            "DEPLOY_PROGRESS_DETAIL",
            "    \u00DCgyn\u00F6k telep\u00EDt\u00E9s: {0} sikeres {1}sikertelen."
	},
	{
            "DEPLOY_PROGRESS_DETAIL2",
            "    \u00DCgyn\u00F6k sikeresen telep\u00EDtve a k\u00F6vetkez\u0151 gazdag\u00E9pekre: {0} <br> "
            + "    \u00DCgyn\u00F6k telep\u00EDt\u00E9se meghi\u00FAsult a k\u00F6vetkez\u0151 gazdag\u00E9peken: {1} <br> "
            + "    \u00DCgyn\u00F6k telep\u00EDt\u00E9se megszak\u00EDtva a k\u00F6vetkez\u0151 gazdag\u00E9peken: {2}."
	},
	{
	    "ABORT_PROGRESS_DESC",
            "T\u00E1voli Fabric \u00FCgyn\u00F6k telep\u00EDt\u00E9s megszak\u00EDt\u00E1sa... k\u00E9rj\u00Fck, v\u00E1rjon!"
	},
	{
	    "SAVE_PROGRESS_DESC",
            "T\u00E1voli Fabric \u00FCgyn\u00F6k telep\u00EDt\u00E9s eredm\u00E9ny\u00E9nek ment\u00E9se... k\u00E9rj\u00Fck, v\u00E1rjon!"
	},
	{
            "STOP_PROGRESS_DETAIL",
            "Telep\u00EDt\u00E9si feladat le\u00E1ll\u00EDt\u00E1sa..."
	},
	{
            "SAVE_PROGRESS_DETAIL",
            "Telep\u00EDt\u00E9si feladat eredm\u00E9ny\u00E9nek lek\u00E9rdez\u00E9se..."
	},
	{
            "STOP_DONE_DETAIL",
            "Telep\u00EDt\u00E9si feladat le\u00E1ll\u00EDt\u00E1sa... k\u00E9sz"
	},
	{
            "SAVE_DONE_DETAIL",
            "Telep\u00EDt\u00E9si feladat eredm\u00E9ny\u00E9nek lek\u00E9rdez\u00E9se... k\u00E9sz"
	},
	{
		"GET_DEPLOY_PROGRESS_FAILED",
		"Nem siker\u00FClt lek\u00E9rni a t\u00E1voli Fabric \u00FCgyn\u00F6k feladat \u00E1llapot\u00E1t"
	},
	{
	    "DEPLOY_SUMMARY_DESC",
            "K\u00E9rj\u00Fck, tekintse \u00E1t al\u00E1bb a telep\u00EDt\u00E9si \u00F6sszefoglal\u00F3t."
	},
	{
            "DEPLOY_LOGS_LOC",
            "A t\u00E1voli Fabric \u00FCgyn\u00F6k telep\u00EDt\u00E9s napl\u00F3f\u00E1jljainak helye:"
	},
	{
            "SUCCEED_DEPLOY",
            "A sikeres telep\u00EDt\u00E9si \u00E1llapot\u00FA t\u00E1voli gazdag\u00E9pek list\u00E1ja:"
	},
	{
            "FAILED_DEPLOY",
            "A sikertelen telep\u00EDt\u00E9si \u00E1llapot\u00FA t\u00E1voli gazdag\u00E9pek list\u00E1ja:"
	},
	{
            "ABORTED_DEPLOY",
            "A megszak\u00EDtott telep\u00EDt\u00E9si \u00E1llapot\u00FA t\u00E1voli gazdag\u00E9pek list\u00E1ja:"
	},
	{
	    "FAILED_TO_CONTACT_COMMON_AGENT",
            "      ...Nem siker\u00FClt kapcsolatba l\u00E9pni az \u00E1ltal\u00E1nos \u00FCgyn\u00F6kkel."
	},
	{
            "GET_DEPLOYERSERVICE_PROXY_FAILED",
            "      ...Nem siker\u00FClt lek\u00E9rni a telep\u00EDt\u0151 szolg\u00E1ltat\u00E1s proxyt."
	},
	{
            "INSTALL_DEPLOYER_BUNDLE_FAILED",
            "      ...Nem siker\u00FClt telep\u00EDteni a telep\u00EDt\u0151k\u00F6teget."
	},
	{
            "START_DEPLOYER_BUNDLE_FAILED",
            "      ...Nem siker\u00FClt elind\u00EDtani a telep\u00EDt\u0151k\u00F6teget."
	},
	{
            "GET_FABRICINSTALL_SERVICE_FAILED",
            "      ...Nem siker\u00FClt lek\u00E9rni a Fabric telep\u00EDt\u00E9si szolg\u00E1ltat\u00E1st."
	},
	{
            "INVOKE_INSTALLER_METHOD_FAILED",
            "      ...Nem siker\u00FClt megh\u00EDvni a Fabric telep\u00EDt\u0151t."
	},
	{
            "GET_LOGS_FAILED",
            "      ...Nem siker\u00FClt beolvasni az \u00FCgyn\u00F6knapl\u00F3t."
	},
	{
            "UNINSTALL_DEPLOYER_BUNDLE_FAILED",
            "      ...Nem siker\u00FClt elt\u00E1vol\u00EDtani a telep\u00EDt\u0151k\u00F6teget."
	},
	{
            "RMT_RETRIEVAL_MSG",
            "A kiszolg\u00E1l\u00F3 ellen\u0151rz\u00E9se \u00E9s az \u00FCgyn\u00F6klista lek\u00E9r\u00E9se t\u00F6bb percig is tarthat."
	},
	{
	    "RMT_RETRIEVAL_TITLE",
            "Kiszolg\u00E1l\u00F3ellen\u0151rz\u00E9s - \u00DCgyn\u00F6klek\u00E9r\u00E9s"
	},
	{
	    "RMT_RETRIEVAL_ERRMSG",
            "Hiba t\u00F6rt\u00E9nt az \u00FCgyn\u00F6klista adatkezel\u0151r\u0151l lek\u00E9r\u00E9se sor\u00E1n."
	},
	{
		"NONE",
		"Nincs"
	}
};
}
