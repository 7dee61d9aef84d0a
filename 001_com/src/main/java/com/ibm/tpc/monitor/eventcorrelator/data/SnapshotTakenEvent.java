/*
 * Event that records the type and id of a device for which a snapshot was taken. Both constructors
 * set the event name to TPC_SNAPSHOT_TAKEN_EVENT, and the device fields can be set later through
 * the setters.
 */
package com.ibm.tpc.monitor.eventcorrelator.data;

public class SnapshotTakenEvent extends TPCEvent 
{
  private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n" +
                                          "5608-TC1\n" +
                                          "(C)Copyright Example Corp. 2000, 2003 All Rights Reserved.\n" +
                                          "US Government Users Restricted Rights - Use, duplication \n" +
                                          "or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";                                          

  protected String deviceType = null;
  protected String deviceId = null;

  /**
   * The no-argument constructor leaves the device type and device id null until the setters are
   * called.
   */
  public SnapshotTakenEvent() 
  { 
    eventName = "TPC_SNAPSHOT_TAKEN_EVENT";
    deviceType = null;
    deviceId = null;
  }
  
  public SnapshotTakenEvent(String deviceType, String deviceId) 
  { 
    eventName = "TPC_SNAPSHOT_TAKEN_EVENT";    
    this.deviceType = deviceType;
    this.deviceId   = deviceId;
  }

  @Override
  public String getEventName()
  {
    return eventName;
  }  

  public String getDeviceType()
  {
    return deviceType;
  }  

  public String getDeviceId()
  {
    return deviceId;
  }  

  public void setDeviceType(String deviceType)
  {
    this.deviceType = deviceType;
  }

  public void setDeviceId(String deviceId)
  {
    this.deviceId = deviceId;
  }

  @Override
  public String toString()
  {
    // The string joins the event name, the inherited timestamp and both device fields, and a field
    // that is unset prints as null.
    return (eventName + "(" + timeStamp + ")" + 
            " generated for device type = " + deviceType + 
            " and deviceId = " + deviceId);
  }  
}
