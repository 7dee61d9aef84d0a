package com.syrerio.agent.log;

import com.syrerio.agentmgr.signature.Copyright;

import com.ibm.log.LevelLogger;
import com.ibm.log.PDLogger;
import com.ibm.log.mgr.DataStore;
import com.ibm.log.mgr.DataStoreConfig;
import com.ibm.log.mgr.LogManager;
import com.ibm.log.mgr.PropertyFileDataStore;
import com.syrerio.agent.configurator.ConfigurationService;
import com.syrerio.agent.utils.CLIProvider;
import com.syrerio.agent.utils.ConfigurationConstants;
import com.syrerio.agent.utils.MessageFormatter;

import java.io.File;
import java.net.MalformedURLException;
import java.rmi.RemoteException;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

public class LogMgr implements LogMgrService,CLIProvider {

  private static final String COPYRIGHT = Copyright.IBM_COPYRIGHT;
                                          private static final String CLASS = LogMgr.class.getName(); 
// Message File Initialization
  private static String messageFile = "com.syrerio.agent.log.coreMsgs";
  private static ResourceBundle resbundle = MessageFormatter.getResourceBundleInDefaultDir(messageFile);
  /**
   * Built once at class load from the config directory, so a change to that directory afterwards
   * does not move the default data store.
   */
  protected static final String DEFAULT_DATASTORE_FILE = new StringBuffer().append( ConfigurationConstants.getConfigDirectory()).append(File.separator).append("logging.properties").toString();
  protected static final String DATA_STORE_PROPERTY = "agent.logging.datastore";
  /**
   * Created lazily and never reset; the first successful getEndpointLogger or getEndpointTracer
   * call fixes which data store every later static caller sees.
   */
  private static LogMgr logmgr = null;  //shared instance used by the static accessors

  private static final String LEVEL = "level";    //property type values
  private static final String LOGGING = "logging";
  private static final String ERROR = "ERROR";
  private static final String WARNING = "WARNING";
  private static final String INFO = "INFO";
  private static final String DEBUG_MIN = "DEBUG_MIN";
  private static final String DEBUG_MID = "DEBUG_MID";
  private static final String DEBUG_MAX = "DEBUG_MAX";

  private LogManager mgr = null;        //Instance of JLog manager
  private Logger logger = null;
  private Tracer tracer = null;

  private static final String ADDCONFIG = "addConfig";
  private static final String CONTAINSCONFIG = "containsConfig";
  private static final String GETCONFIG = "getConfig";
  private static final String REMOVECONFIG = "removeConfig";
  private static final String UPDATECONFIG = "updateConfig";

  /**
  * Returns a logger for the given name, creating the shared logging manager on first use.
  * Falls back to a plain JLog logger if the manager cannot be created.
  */
  public static Logger getEndpointLogger(String name) {
    Logger l = null;

    // The null check and assignment are not synchronized, so concurrent first calls may each build
    // a LogMgr and the last assignment wins.
    if (logmgr == null) {
      try {
        logmgr = new LogMgr();
        l = logmgr.getLogger(name);
      } catch (Exception e) {
        // If the manager cannot start, this logger is built directly and read from no data store;
        // logmgr stays null, so the next call tries to start the manager again.
        l = new JLogLogger(new LevelLogger(name));
      }
    } else {
      l = logmgr.getLogger(name);
    }

    // Initialize the Logger with the Message File
    l.setMessageFile(ConfigurationConstants.getMessageBundleDirectory(), messageFile);

    return l;
  }

  /**
  * Sets the resource bundle and message file used by the log facility.
  */
  public static void setResourceBundle(String name) {
    resbundle = MessageFormatter.getResourceBundleInDefaultDir(name);
    messageFile = name;
  }

  /**
   * Same lazy setup as getEndpointLogger; on failure the tracer is built directly and no message
   * file is set.
   */
  public static Tracer getEndpointTracer(String name) {
    Tracer t = null;

    if (logmgr == null) {
      try {
        logmgr = new LogMgr();
        t = logmgr.getTracer(name);
      } catch (Exception e) {
        t = new JLogTracer(new PDLogger(name));
      }
    } else {
      t = logmgr.getTracer(name);
    }

    return t;
  }

  /**
   * The system property, when set, overrides the logging.properties file in the config directory.
   */
  protected static String getDataStoreName() {
    String name = System.getProperty(DATA_STORE_PROPERTY);
    if (name == null) {
      name = DEFAULT_DATASTORE_FILE;
    }

    return name;
  }

  /**
  * Constructor to create an agent logging manager.
  * START - sets the logging manager up
  * Start the core loggers for easier access and use by other components that use LogMgr
  */
  public LogMgr() throws Exception {
    start();
    logger = getLogger(CORE_LOGGER_NAME);
    tracer = getTracer(CORE_TRACER_NAME);
  }

  /**
  * Constructor to create an agent logging manager using the provided LogManager.
  * If none is given, the default manager is started.
  */
  public LogMgr(LogManager logManager) throws Exception {
    if (logManager == null) {
      start();    // invoke default start
    } else {
      mgr = logManager;
    }
  }

  /**
  * Start the logging manager.
  * All the logging manager functionality is provided via the underlying JLog
  */
  public void start() throws Exception {

    // Leaves an already supplied manager alone, so calling start() again does not replace it.
    if (mgr == null) {
      PropertyFileDataStore ds = new PropertyFileDataStore(getDataStoreName());
      mgr = LogManager.getManager(ds);
    }
  }

  /**
  * Get a logger for the specified component.
  */
  public Logger getLogger(String name) {
    // The cast assumes the configured entry with this name is a LevelLogger; an entry of another
    // type throws ClassCastException.
    LevelLogger ll = (LevelLogger)mgr.getLogger(name);

    // An unconfigured name still gets a logger, enabled by default, so callers never receive null.
    if (ll == null) {
      ll = new LevelLogger(name);
      ll.setLogging(true);
    }

    return new JLogLogger(ll);
  }

  /**
  * Get a tracer for the specified component.
  */
  public Tracer getTracer(String name) {
    // Loggers and tracers share one namespace in the manager, so a name configured as a
    // LevelLogger here throws ClassCastException.
    PDLogger ll = (PDLogger)mgr.getLogger(name);

    if (ll == null) {
      ll = new PDLogger(name);
      ll.setLogging(true);
    }

    return new JLogTracer(ll);
  }

  //---CLI logconfig interface methods---
  public void addConfig(String logComponent, Properties props) {

    // Checked in every config method because the LogMgr(LogManager) constructor leaves these null.
    if (logger == null) logger = getLogger(CORE_LOGGER_NAME);
    if (tracer == null) tracer = getTracer(CORE_TRACER_NAME);

    boolean traceEnabled = tracer.isTracing();
    if (traceEnabled) tracer.traceEntry(CLASS, ADDCONFIG, logComponent, props);

    // Puts the component name into the caller's Properties, so the caller sees the change; it also
    // replaces any "name" key the caller set.
    props.put("name", logComponent);

    DataStore ds = getJlogManager().getDataStore();
    DataStoreConfig config = new DataStoreConfig(props);
    ds.addConfig(config);

    // Write the data store out
    try {
      // Saving failures are logged and not rethrown, so the in-memory store can differ from the
      // file on disk.
      ds.saveConfig(true);
    } catch ( Exception e ) {
      logger.logException(Logger.ERROR_LEVEL,CLASS, ADDCONFIG, "BTC2403E", null, e);
      if (traceEnabled) tracer.traceException(CLASS, ADDCONFIG, e);
    }

    if (traceEnabled) {
      tracer.traceExit(CLASS, ADDCONFIG);
    }
  }

  public boolean containsConfig(String logComponent) {

    if (logger == null) logger = getLogger(CORE_LOGGER_NAME);
    if (tracer == null) tracer = getTracer(CORE_TRACER_NAME);

    boolean traceEnabled = tracer.isTracing();
    if (traceEnabled) tracer.traceEntry(CLASS, CONTAINSCONFIG, logComponent);

    boolean result = getJlogManager().getDataStore().containsConfig(logComponent);

    if (traceEnabled) {
      tracer.traceExit(CLASS, CONTAINSCONFIG, new Boolean(result));
    }

    return result;
  }

  public String getConfig(String logComponent) {

    if (logger == null) logger = getLogger(CORE_LOGGER_NAME);
    if (tracer == null) tracer = getTracer(CORE_TRACER_NAME);

    boolean traceEnabled = tracer.isTracing();
    if (traceEnabled) tracer.traceEntry(CLASS, GETCONFIG, logComponent);

    DataStoreConfig config = null;
    // Checked first so that an unknown component returns null and not whatever getConfig would
    // give.
    if (getJlogManager().getDataStore().containsConfig(logComponent))
      config = getJlogManager().getDataStore().getConfig(logComponent);

    String configString = null;
    if (config != null) configString = config.toString();

    if (traceEnabled) {
      tracer.traceExit(CLASS, GETCONFIG, configString);
    }

    return configString;
  }

  public void removeConfig(String logComponent) {

    if (logger == null) logger = getLogger(CORE_LOGGER_NAME);
    if (tracer == null) tracer = getTracer(CORE_TRACER_NAME);

    boolean traceEnabled = tracer.isTracing();
    if (traceEnabled) tracer.traceEntry(CLASS, REMOVECONFIG, logComponent);

    DataStore ds = getJlogManager().getDataStore();
    // Does not check whether the component exists, unlike getConfig.
    DataStoreConfig config = ds.getConfig(logComponent);
    ds.removeConfig(config);

    // Write the data store out
    try {
      ds.saveConfig(true);
    } catch ( Exception e ) {
      logger.logException(Logger.ERROR_LEVEL,CLASS, REMOVECONFIG, "BTC2403E", null, e);
      if (traceEnabled) tracer.traceException(CLASS, REMOVECONFIG, e);
    }

    if (traceEnabled) {
      tracer.traceExit(CLASS, REMOVECONFIG);
    }
  }

  public void updateConfig(String logComponent, String property, String newValue) {

    if (logger == null) logger = getLogger(CORE_LOGGER_NAME);
    if (tracer == null) tracer = getTracer(CORE_TRACER_NAME);

    boolean traceEnabled = tracer.isTracing();
    if (traceEnabled) tracer.traceEntry(CLASS, UPDATECONFIG, new Object[]{logComponent, property, newValue});

    DataStore ds = getJlogManager().getDataStore();
    // An unknown component may return null here, in which case a new entry holding the property
    // is added.
    DataStoreConfig config = ds.getConfig(logComponent);
    if (config == null) {
      Properties props = new Properties();
      props.put("name", logComponent);
      props.put(property, newValue);
      ds.addConfig(new DataStoreConfig(props));
    } else {
      config.setProperty(property, newValue);
      ds.updateConfig(config);
    }

    // Write the data store out
    try {
      ds.saveConfig(true);
    } catch ( Exception e ) {
      logger.logException(Logger.ERROR_LEVEL,CLASS, UPDATECONFIG, "BTC2403E", null, e);
      if (traceEnabled) tracer.traceException(CLASS, UPDATECONFIG, e);
    }


    if (traceEnabled) {
      tracer.traceExit(CLASS, UPDATECONFIG);
    }
  }

  private LogManager getJlogManager() {
    return mgr;
  }

  /**
   * Writes "true" as the value of the component's "logging" property and saves the data store.
   */
  void enableLogging(String logComponent) {
    updateConfig(logComponent, LOGGING, "true");
  }

  void disableLogging(String logComponent) {
    updateConfig(logComponent, LOGGING, "false");
  }

  void setLoggingLevel(String logComponent, int level)
  {
    // Maps Logger and Tracer level constants to data store level names, for example
    // Tracer.MID_LEVEL 9 to "DEBUG_MID". Any other value is ignored and nothing is written.
    switch(level)
    {
      case Logger.INFO_LEVEL : updateConfig(logComponent, LEVEL, INFO);
                               break;
      case Logger.WARN_LEVEL : updateConfig(logComponent, LEVEL, WARNING);
                               break;
      case Logger.ERROR_LEVEL : updateConfig(logComponent, LEVEL, ERROR);
                               break;
      case Tracer.MIN_LEVEL : updateConfig(logComponent, LEVEL, DEBUG_MIN);
                               break;
      case Tracer.MID_LEVEL : updateConfig(logComponent, LEVEL, DEBUG_MID);
                               break;
      case Tracer.MAX_LEVEL : updateConfig(logComponent, LEVEL, DEBUG_MAX);
                               break;
      default: return;
    }
  }
//--------------------------------------------------------------------------------
  /**
  * Method to get the Resource Bundle from the path.
  * @param baseDir - directory path.
  * @param baseName - filename.
  * @param locale - Locale for which the ResourceBundle is desired.
  * @return ResourceBundle.
  * @see <code>java.util.ResourceBundle</code>
  */
  public static ResourceBundle getResourceBundle(String baseDir,String baseName, Locale locale) throws MalformedURLException  {
    return(MessageFormatter.getResourceBundle(baseDir,baseName,locale));
  }

  /**
  * Method to get the Resource Bundle from the path.
  * @param baseDir - directory path.
  * @param baseName - filename.
  * @return ResourceBundle.
  * @see <code>java.util.ResourceBundle</code>
  */
  public static ResourceBundle getResourceBundle(String baseDir,String baseName) throws MalformedURLException {
    return( getResourceBundle(baseDir,baseName,Locale.getDefault()) );
  }

//--------------------------------------------------------------------------------
  public String setLocaleLangCLI(String language)
  {
      boolean languageOK = false;
      String retStr = new String ();

      languageOK = languageValid(language);
      if (languageOK)
      {
          // Sets the JVM-wide default locale, which affects every component in the process, not
          // only logging.
          Locale.setDefault(new Locale(language));   //Defaults country to ""
          // Also clears the stored country, so a language-only setting never keeps an older
          // region.
          setLanguageProperty(language);
          retStr = MessageFormatter.getLocalizedMessage (resbundle, "BTC2408I", language);
      }
      else
          retStr = MessageFormatter.getLocalizedMessage (resbundle, "BTC2409I");
      return retStr;
  }
//--------------------------------------------------------------------------------
  public String setLocaleLangCountryCLI(String language, String region)
  {
      boolean languageOK = false;
      boolean countryOK = false;

      languageOK = languageValid(language);
      countryOK = countryValid(region);
      // The language is checked before the country, so when both are invalid only the language
      // message is returned.
      if (!languageOK)
          return MessageFormatter.getLocalizedMessage (resbundle, "BTC2409I");
      if (!countryOK)
          return MessageFormatter.getLocalizedMessage (resbundle, "BTC2410I");
      // The default locale changes only after both codes pass validation.
      Locale.setDefault(new Locale(language, region));
      setLanguageProperty(language);
      setCountryProperty(region);
      return MessageFormatter.getLocalizedMessage (resbundle, "BTC2411I", language, region);
  }
//--------------------------------------------------------------------------------
  public String getLocaleCLI()
  {
// Get the stored locale properties
      String language = ConfigurationService.getProperty ("Locale.language");
      String region = ConfigurationService.getProperty("Locale.country");
      String retStr = null;
      // When no language has been stored, the JVM default locale is reported instead; a stored
      // language with no country prints an empty region.
      if (language == null)
          retStr = MessageFormatter.getLocalizedMessage(resbundle, "BTC2412I", Locale.getDefault().getLanguage(), Locale.getDefault().getCountry() );
      else
          retStr = new StringBuffer().append(language).append("  ").append(region).toString();
      return retStr;
  }
//--------------------------------------------------------------------------------
// Set the default locale and store its language and country in the properties
  public void setLocale(Locale locale)
  {
      Locale.setDefault(locale);
      // The JVM default changes even when validation fails; the return value of the property
      // update is ignored here.
      setLocaleLangCountryProperty(locale.getLanguage(), locale.getCountry());
  }
//--------------------------------------------------------------------------------
  /**
   * Set the language in the properties
   * @param language
   * @return true if language valid; false othewise
   */
  public boolean setLocaleLangProperty(String language)
  {
      boolean success = false;
      if (languageValid(language))
      {
          // Setting the language resets the country to empty; a caller that needs a region must
          // set it afterwards.
          ConfigurationService.setProperty("Locale.language", language);
          ConfigurationService.setProperty("Locale.country", "");
          success = true;
      }
      else
          success = false;
      return success;
  }
//--------------------------------------------------------------------------------
  /**
   * @param language
   * @param region
   * @return true if language and country valid; false otherwise
   */
  public boolean setLocaleLangCountryProperty(String language, String region)
  {
      boolean retStatus = false;
      // The language is stored, and the country cleared, even when the region turns out to be
      // invalid and false is returned.
      boolean langOK = setLocaleLangProperty(language);
      boolean countryOK = countryValid(region);

      if (langOK && countryOK)
      {
          setCountryProperty(region);
          retStatus = true;
      }
      else
          retStatus = false;
      return retStatus;
  }

/**
 * This function checks if a given language code is one of the ISO languages.
 *
 * @param language
 * @return true if language is valid, false otherwise.
 */
  private boolean languageValid(String language)
  {
      String [] langs;

      // Matching is exact and case-sensitive against the lower-case ISO 639 codes, so "EN" is
      // rejected. A null language throws NullPointerException.
      langs = Locale.getISOLanguages();
      for(int i = 0; i < langs.length; i++)
      {
          if (language.equals(langs[i]))      
              return true;
      }
      return false;
  }
//--------------------------------------------------------------------------------
  /**
   * This function checks if a given country code is one of the ISO countries.
   *
   * @param region
   * @return true is country/region is valid, false otherwise.
   */
  private boolean countryValid(String region)
  {
      String [] countries;

      // Matching is exact against the upper-case ISO 3166 codes, so "us" is rejected. A null
      // region throws NullPointerException.
      countries = Locale.getISOCountries();
      for (int i = 0; i < countries.length; i++) {
        if (region.equals(countries[i])) {
          return true;
        }
      }
      return false;
  }
//--------------------------------------------------------------------------------
  private void setLanguageProperty(String language)
  {
      ConfigurationService.setProperty ("Locale.language", language);
      ConfigurationService.setProperty("Locale.country", "");
  }
//--------------------------------------------------------------------------------
  private void setCountryProperty(String region)
  {
      ConfigurationService.setProperty("Locale.country", region);
  }
//--------------------------------------------------------------------------------
  public String[] handleCLICommand(
  			String cmd,
        String args[],
        String locale)
  				throws RemoteException {
  	// setlocale takes one or two arguments; any other count, or an unknown command, returns the
  	// help text.
  	if (cmd.equalsIgnoreCase("setlocale")) {
        if (args.length == 1) {
            String retStr = setLocaleLangCLI(args[0]);
            return new String[] {retStr};
        } else if (args.length == 2) {
            String retStr = setLocaleLangCountryCLI(args[0], args[1]);
            return new String[] {retStr};
        }
        return handleCLIHelp(locale);
  	} else if (cmd.equalsIgnoreCase("getlocale")) {
        String retStr = getLocaleCLI();
        return new String[] {retStr};
  	}
    return handleCLIHelp(locale);
  }
//--------------------------------------------------------------------------------
  public String[] handleCLIHelp(String locale) throws RemoteException {
    return new String[] {
        MessageFormatter.getLocalizedMessage (resbundle, "BTC4019I"),  //heading for setlocale help
        " setlocale language - " + MessageFormatter.getLocalizedMessage (resbundle, "BTC2404I"),
        " setlocale language region - " +  MessageFormatter.getLocalizedMessage (resbundle, "BTC2405I"),
        " getlocale - " + MessageFormatter.getLocalizedMessage (resbundle, "BTC2406I")
    };
  }

}
