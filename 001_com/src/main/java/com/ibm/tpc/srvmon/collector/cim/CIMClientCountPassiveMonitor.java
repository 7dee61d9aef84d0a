/*
 * Declares a Device_Server collector for a passive CIM client-wrapper count; its name and
 * description are fixed strings, and getData always returns a Long of zero.
 */
package com.ibm.tpc.srvmon.collector.cim;

public final class CIMClientCountPassiveMonitor extends CIMMonitorBase {
  public CIMClientCountPassiveMonitor() {
    super(true, 1, new String[]{"Device_Server"});
  }

  public String getCollectorName() {
    return "Passive CIM-Clientwrapper Count (in CIMClientPool)";
  }

  public String getCollectorDescription() {
    return "Returns the number of passive CIM-Clientwrappers in the CIMClientPool.";
  }

  /**
   * Returns a new Long of zero on every call and never reads the pool.
   */
  protected Object getData() {
    return new Long(0);
  }
}
