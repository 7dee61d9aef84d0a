package com.syrerio.agent.log;

import com.syrerio.agentmgr.signature.Copyright;

import java.util.Locale;
import java.util.Properties;

//--------------------------------------------------------------------------------
public interface LogMgrService {

  String COPYRIGHT = Copyright.IBM_COPYRIGHT;

  // The standard logger and tracer names and the core message file
  String CORE_LOGGER_NAME = "logger.core";
  String CORE_TRACER_NAME = "tracer.core";
  String CORE_MESSAGE_FILE = "com.syrerio.agent.log.coreMsgs";

  /**
   * Component names are the "name" keys of entries in the logging data store.
   */
  boolean containsConfig(String logComponent);
  String getConfig(String logComponent);
  void updateConfig(String logComponent, String property, String newValue);
  void addConfig(String logComponent, Properties props);
  void removeConfig(String logComponent);

  /**
  * Get a logger for the specified component.
  */
  public Logger getLogger(String name);

  /**
  * Get a tracer for the specified component.
  */
  public Tracer getTracer(String name);

  /**
   * Set default locale
   * @param locale
   */
  public void setLocale (Locale locale);

  /**
   * Set the language in the properties
   * @param language
   * @return true if language valid; false othewise
   */
  public boolean setLocaleLangProperty(String language);

  /**
   * @param language
   * @param region
   * @return true if language and country valid; false otherwise
   */
  public boolean setLocaleLangCountryProperty(String language, String region);


}
