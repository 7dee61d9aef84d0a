/*
 * Supplies the storage-console details that the shared Web Start launcher needs: a display name,
 * the main launch file name, values for placeholders in that file, and the file text with its
 * version and a locale resource block inserted. The constructor hands the task command to the
 * superclass, and the methods read its properties through the inherited taskCommand field.
 * getJnlpFormatObjects builds and caches a two-element array of codebase and argument lines.
 * getJnlpContents loads the raw launch file from the superclass and rewrites it, while
 * prepareToLaunch and getLaunchDirective defer to the superclass.
 */
package com.ibm.usmi.console.lic.tpc;

import com.ibm.usmi.console.lic.framework.ClientConsoleException;
import com.ibm.usmi.console.lic.framework.ExternalTaskCommand;
import com.ibm.usmi.console.lic.framework.LicLogger;
import com.ibm.usmi.console.lic.framework.LicUtils;
import com.ibm.usmi.console.lic.framework.WebStartConsole;

import java.io.File;
import java.net.MalformedURLException;
import java.util.logging.Level;

public class LICConsole extends WebStartConsole {
    private static final String LOG_CLS = "LICConsole";

    /**
     * Each language block is a Web Start resources element naming one locale and its jar.
     * getJnlpContents picks a block by searching these texts for the requested jar name, so a
     * search text found in several blocks selects whichever block is checked last.
     */
    private static final String langpackStringCS = 	"  <resources locale=\"cs\"> \n" + 
    "    <jar href=\"TSRMgui_cs.jar\" version=\"4.2.2.0\"/> \n" +
    "  </resources> \n";

    private static final String langpackStringFR = 	"  <resources locale=\"fr\"> \n" + 
    "    <jar href=\"TSRMgui_fr.jar\" version=\"4.2.2.0\"/> \n" +
    "  </resources> \n"; 

    private static final String langpackStringZHTW = "  <resources locale=\"zh-tw\"> \n" + 
    "    <jar href=\"TSRMgui_zh_TW.jar\" version=\"4.2.2.0\"/> \n" +
    "  </resources> \n";


    private static final String langpackStringDE = "  <resources locale=\"de\"> \n" + 
    "    <jar href=\"TSRMgui_de.jar\" version=\"4.2.2.0\"/>  \n" +
    "  </resources>  \n";


    private static final String langpackStringHU = "  <resources locale=\"hu\">  \n" + 
    "    <jar href=\"TSRMgui_hu.jar\" version=\"4.2.2.0\"/> \n" +
    "  </resources>  \n";


    private static final String langpackStringIT = "  <resources locale=\"it\"> \n" + 
    "    <jar href=\"TSRMgui_it.jar\" version=\"4.2.2.0\"/> \n" +
    "  </resources>  \n";


    private static final String langpackStringJA = "  <resources locale=\"ja\"> \n" + 
    "    <jar href=\"TSRMgui_ja.jar\" version=\"4.2.2.0\"/> \n" +
    "  </resources>  \n";


    private static final String langpackStringKO = "  <resources locale=\"ko\"> \n" + 
    "    <jar href=\"TSRMgui_ko.jar\" version=\"4.2.2.0\"/> \n" +
    "  </resources>  \n";


    private static final String langpackStringPL = "  <resources locale=\"pl\">  \n" + 
    "    <jar href=\"TSRMgui_pl.jar\" version=\"4.2.2.0\"/> \n" +
    "  </resources>  \n";


    private static final String langpackStringPT = "  <resources locale=\"pt\"> \n" + 
    "    <jar href=\"TSRMgui_pt_BR.jar\" version=\"4.2.2.0\"/> \n" +
    "  </resources>  \n";


    private static final String langpackStringRU = "  <resources locale=\"ru\"> \n" + 
    "    <jar href=\"TSRMgui_ru.jar\" version=\"4.2.2.0\"/> \n" +
    "  </resources>  \n";


    private static final String langpackStringZH = "  <resources locale=\"zh\"> \n" + 
    "    <jar href=\"TSRMgui_zh_CN.jar\" version=\"4.2.2.0\"/> \n" +
    "  </resources>  \n";


    private static final String langpackStringES = "  <resources locale=\"es\"> \n" + 
    "    <jar href=\"TSRMgui_es.jar\" version=\"4.2.2.0\"/> \n" +
    "  </resources>  \n";


    /**
     * Cached result of getJnlpFormatObjects; it is null until the first call, and after that the
     * same array is returned without reading the task properties again.
     */
    private Object[] m_formatObjects;

    /**
     * LICConsole
     *  
     * @param taskCommand
     */
    public LICConsole(ExternalTaskCommand taskCommand) {
        super(taskCommand);
        // Logs the task command's toString at INFO level, so the command passed in must not be
        // null.
        LicLogger.licLogger.logp(Level.INFO, this.getClass().getName(), "LICConsole", "taskCommand: "+taskCommand.toString());
       
    }

    /**
     * Get the display name of the TPC console
     * 
     * @return String 
     */
    public String getConsoleName() {
        return "Tivoli Storage Productivity Center 4.2.2";
    }
    /**
     * Get the name of the main TPC Web Start launch file
     * 
     * @return String 
     */
    public String getMainJnlpName() {
        // The name carries no extension and matches TPC_FILE_NAME in LICServerConstants.
        return "tpcgui";
    }

    /**
     * Get all additional formatting parameters for the TPC Web Start launch files
     * 
     * @return Object[] 
     * @throws ClientConsoleException
     */
    public Object[] getJnlpFormatObjects() throws ClientConsoleException {
        LicLogger.licLogger.logp(Level.INFO, LOG_CLS, "getJnlpFormatObjects", "");
 
        // Later calls return the cached array, so changes made to the task properties after the
        // first call are not seen.
        if (m_formatObjects != null)
            return m_formatObjects;

        String codebase = taskCommand.getProperty("downloadSource");
        // Concatenating with an empty string turns a missing downloadSource property into the text
        // "null", so the array never holds a null codebase.
        codebase = codebase + "";
        LicLogger.licLogger.logp(Level.INFO, LOG_CLS, "getJnlpFormatObjects", "codebase = " + codebase);


        // These are the strings that will be substituted for matching patterns within the tpcgui.jnlp file
        String arguments = new String();
        
        // Every launch gets the -lic flag as its first argument line, and the server name line is
        // added only when the serverName property is present. Example: with serverName set to
        // hostA, the text becomes
        // "<argument>-lic</argument>\n<argument>serverName=hostA</argument>\n".
        arguments = arguments + "<argument>"+LICServerConstants.LIC+"</argument>\n";
        
        if ( taskCommand.getProperty(LICServerConstants.SERVER_NAME) != null)
            arguments = arguments + "<argument>"+LICServerConstants.SERVER_NAME+"="+taskCommand.getProperty(LICServerConstants.SERVER_NAME)+"</argument>\n";

        LicLogger.licLogger.logp(Level.INFO, getClass().getName(), "getJnlpFormatObjects", "arguments: " + arguments);
        
   
        String relativeUrl = "";
        try {
              relativeUrl = new File(LicUtils.getTmpDir()).toURL().toString();
              LicLogger.licLogger.logp(Level.INFO, getClass().getName(), "getJnlpFormatObjects", "relativeUrl: " + relativeUrl);
        } catch (MalformedURLException mue) {
        	throw new ClientConsoleException(mue);
        }

        // Index 0 holds the codebase and index 1 the argument lines.
        m_formatObjects = new Object[] {codebase, arguments};
        
        return m_formatObjects;
    } 

    /**
     * Get the jnlp contents with the version number and language pack filled in.
     */
    protected String getJnlpContents(String jnlpName) throws ClientConsoleException {
        //Load the jnlp contents
        String jnlpString = super.getJnlpContents(jnlpName);

        // Placeholder element in the launch file that is swapped for one locale's resources block.
        String langpackReplaceString = "<langpack/>";

        // The last part of this version matches BUILD_NUMBER in LICServerConstants.
        String versionNumber = "4.2.2.143";

        // replaceFirst treats its first argument as a regular expression, but this pattern and the
        // langpack placeholder contain no special characters, so both match literally. Only the
        // first occurrence is changed.
        String result = jnlpString.replaceFirst("VERSION_NUMBER", versionNumber);

        //get the language pack jar name from the task command
        String mLanguagePack = taskCommand.getProperty("langpackJar");        

        // Without a langpackJar property, the placeholder is left in the text as it is.
        if (mLanguagePack != null){
            String langpackString = null;

            //get the langpackString we want to jam into the jnlp file. . . 
            if (langpackStringCS.indexOf(mLanguagePack) > 0){
                // An indexOf result greater than zero accepts a match anywhere after the first
                // character, which always holds here because each block starts with spaces. Every
                // check runs, so when several blocks contain the text the last match wins.
                // Example: "TSRMgui_zh" occurs in both the zh and zh-tw blocks, and the zh-tw
                // check at the end leaves that block selected.
                langpackString = langpackStringCS;
            }
            if (langpackStringDE.indexOf(mLanguagePack) > 0){
                langpackString = langpackStringDE;
            }
            if (langpackStringES.indexOf(mLanguagePack) > 0){
                langpackString = langpackStringES;
            }
            if (langpackStringFR.indexOf(mLanguagePack) > 0){
                langpackString = langpackStringFR;
            }
            if (langpackStringHU.indexOf(mLanguagePack) > 0){
                langpackString = langpackStringHU;
            }  
            if (langpackStringIT.indexOf(mLanguagePack) > 0){
                langpackString = langpackStringIT;
                }  
            if (langpackStringJA.indexOf(mLanguagePack) > 0){
                langpackString = langpackStringJA;
            }
            if (langpackStringKO.indexOf(mLanguagePack) > 0){
                langpackString = langpackStringKO;
            }
            if (langpackStringPL.indexOf(mLanguagePack) > 0){
                langpackString = langpackStringPL;
            }  
            if (langpackStringPT.indexOf(mLanguagePack) > 0){
                langpackString = langpackStringPT;
            }
            if (langpackStringRU.indexOf(mLanguagePack) > 0){
                langpackString = langpackStringRU;
            }  
            if (langpackStringZH.indexOf(mLanguagePack) > 0){
                langpackString = langpackStringZH;
            }
            if (langpackStringZHTW.indexOf(mLanguagePack) > 0){
                langpackString = langpackStringZHTW;
            } 
            // If no block contains the requested jar name, the placeholder stays in the output
            // unchanged.
            if ( langpackString != null )
              result = result.replaceFirst(langpackReplaceString, langpackString); //update the jnlp string. . . 
        } 



        return result;
    }


    /**
     * Both overrides call only the superclass and add no behavior of their own.
     */
    protected void prepareToLaunch() throws ClientConsoleException {
        super.prepareToLaunch();
    }

    public String getLaunchDirective() {
        return super.getLaunchDirective();
    }

}
