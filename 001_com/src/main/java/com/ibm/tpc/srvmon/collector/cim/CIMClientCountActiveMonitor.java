/*
 * Declares a Device_Server collector for an active CIM client-wrapper count; its name and
 * description are fixed strings, and getData always returns a Long of zero.
 */
package com.ibm.tpc.srvmon.collector.cim;

public final class CIMClientCountActiveMonitor extends CIMMonitorBase {
  public CIMClientCountActiveMonitor() {
    super(true, 2, new String[]{"Device_Server"});
  }

  public String getCollectorName() {
    return "Active CIM-Clientwrapper Count (in CIMClientPool)";
  }

  public String getCollectorDescription() {
    return "Returns the number of active CIM-Clientwrappers in the CIMClientPool.";
  }

  /**
   * Returns a new Long of zero on every call and never reads the pool.
   */
  protected Object getData() {
    return new Long(0);
  }
}
