package com.ibm.tpc.srvmon.collector.cim;

/**
 * Base of the monitor's data collectors for the CIM client side: whether capture starts enabled,
 * the kind of data collected, and the servers (e.g. Device_Server) the collector runs in. A
 * collector names and describes itself and hands out its current value.
 */
public abstract class CIMMonitorBase {

  private final boolean captureEnabled;
  private final int dataType;
  private final String[] serverTypes;

  protected CIMMonitorBase(boolean captureEnabled, int dataType, String[] serverTypes) {
    this.captureEnabled = captureEnabled;
    this.dataType = dataType;
    this.serverTypes = serverTypes;
  }

  /**
   * The name is the key the monitor is stored under; a collector loaded later under the same name
   * replaces the earlier one.
   */
  public abstract String getCollectorName();

  public abstract String getCollectorDescription();

  /**
   * Protected, so the monitor service reaches it by reflection.
   */
  protected abstract Object getData();
}
