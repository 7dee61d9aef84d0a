/*
 * Defines the tracing contract that LogMgr hands out, backed by JLogTracer over a JLog PDLogger.
 * Besides plain trace calls, it adds entry, exit and exception hooks around a method.
 */
package com.syrerio.agent.log;

import com.syrerio.agentmgr.signature.Copyright;

//--------------------------------------------------------------------------------
public interface Tracer {

  String COPYRIGHT = Copyright.IBM_COPYRIGHT;

  /**
   * Debug levels 8 to 10 do not overlap Logger's 1 to 3, which LogMgr.setLoggingLevel needs
   * because both sets are case labels in one switch.
   */
  int MIN_LEVEL = 8;
  int MID_LEVEL = 9;
  int MAX_LEVEL = 10;

  String ENTRY = "Entry";
  String EXIT = "Exit";

  /**
   * LogMgr's config methods read this once per call and skip every entry, exit and exception trace
   * when it is false.
   */
  public boolean isTracing();

  public String getName();

  public void trace(int type, Object source,
                         String method, String text);

  public void trace(int type, Object source,
                         String method, String text, Object arg);

  public void trace(int type, Object source,
                         String method, String text, Object arg1, Object arg2);

  public void trace(int type, Object source,
                         String method, String text, Object[] args);

  public void traceEntry(Object source, String method);

  public void traceEntry(Object source, String method, Object arg);

  public void traceEntry(Object source, String method, Object arg1, Object arg2);

  /**
   * updateConfig uses this form to pass its three arguments.
   */
  public void traceEntry(Object source, String method, Object[] args);

  public void traceExit(Object source, String method);

  public void traceExit(Object source, String method, Object result);

  public void traceException(Object theSource,
                                  String theMethod,
                                  Throwable theException);

}
