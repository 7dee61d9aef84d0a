/*
 * Defines the logging contract that LogMgr hands out, backed by JLogLogger over a JLog
 * LevelLogger. Callers pass a severity, a source, a method name and a message id that is resolved
 * through the message file.
 */
package com.syrerio.agent.log;

import com.syrerio.agentmgr.signature.Copyright;

//--------------------------------------------------------------------------------
public interface Logger {

  String COPYRIGHT = Copyright.IBM_COPYRIGHT;

  /**
   * Severities 1 to 3; LogMgr.setLoggingLevel stores them as the level names INFO, WARNING and
   * ERROR.
   */
  int INFO_LEVEL = 1;
  int WARN_LEVEL = 2;
  int ERROR_LEVEL = 3;

  /**
   * LogMgr.getEndpointLogger calls this on every logger it returns, with the message bundle
   * directory and the current message file name.
   */
  boolean setMessageFile(String directory, String fileName);

  public boolean isLogging();

  public String getName();

  public void log(int type, Object source,
                         String method, String messageId);

  public void log(int type, Object source,
                         String method, String messageId,
                         Object arg);

  public void log(int type, Object source,
                         String method, String messageId,
                         Object arg1, Object arg2);

  public void log(int type, Object source,
                         String method, String messageId,
                         Object[] args);

  /**
   * This overload takes the severity after the method name, unlike the other two.
   */
  public void logException(Object source,
                                  String method,
                                  int type,
                                  Throwable exceptionCaught);

  public void logException(int type, Object source,
                                  String method,
                                  Throwable exceptionCaught);

  public void logException(int type, Object source,
                                  String method, String messageId,
                                  Object[] args, Throwable exceptionCaught);
  
}
