/*
 * A serializable record that ties a Controller to a Device through a target, LUN, path and port
 * WWN. Records are chained into two transient linked lists, one through daNextController and one
 * through daNextDevice. Because those links are not serialized, pack turns the device chain into
 * an array and unpack rebuilds it from one. printDevAccess writes the fields as tagged child nodes
 * through GenericPrint.
 */
package com.syrerio.itsrm.TStorm.common;

import java.io.Serializable;

public class DevAccess
    implements Serializable
{
  static final long serialVersionUID = 7002619911155813898L;
  /**
   * Transient links are lost on serialization, so a chain must be packed into an array first.
   */
  public transient DevAccess daNextController;
  public transient DevAccess daNextDevice;
  /**
   * Marker in daTarget or daLUN meaning that daNewTarget or daNewLUN holds the real value instead.
   */
  public static final short USE_NEW_TARGET_LUN = -999;

  public Controller daController;
  public Device daDevice;
  public int daControllerID;
  public int daDeviceID;
  public short daTarget;
  public short daLUN;
  public String daPath;
  public boolean daInactive;
  public long daTargetPortWWN;
  public String daTargetString;
  public String daLUNString;
  public String daDriverName;
  public int daNewTarget;
  public int daNewLUN;
  public transient String daName;

  /**
   * Compares the effective target and LUN, IDs, path, inactive flag and WWN, and ignores the
   * object references and string fields; for example, daTarget -999 with daNewTarget 3 equals
   * daTarget 3 when the rest match.
   */
  public boolean equals(Object object)
  {
    DevAccess daObject = (DevAccess)object;

    int localDATarget = this.daTarget == USE_NEW_TARGET_LUN ? this.daNewTarget : this.daTarget;
    int objectDATarget = daObject.daTarget == USE_NEW_TARGET_LUN ? daObject.daNewTarget : daObject.daTarget;

    int localDALUN = this.daLUN == USE_NEW_TARGET_LUN ? this.daNewLUN : this.daLUN;
    int objectDALUN = daObject.daLUN == USE_NEW_TARGET_LUN ? daObject.daNewLUN : daObject.daLUN;

    return (localDALUN == objectDALUN) && (localDATarget == objectDATarget) && 
      (this.daDeviceID == daObject.daDeviceID) && 
      (this.daControllerID == daObject.daControllerID) && 
      (this.daPath.equals(daObject.daPath)) && 
      (this.daInactive == daObject.daInactive) && 
      (this.daTargetPortWWN == daObject.daTargetPortWWN);
  }

  /**
   * Counts the nodes first to size the array, then fills it while cutting each daNextDevice link,
   * so a chain A->B->C becomes [A,B,C] with all links null; a null list yields an empty array.
   */
  public static DevAccess[] pack(DevAccess daList)
  {
    int cnt = 0;
    DevAccess da = daList;
    while (da != null) {
      cnt++;
      da = da.daNextDevice;
    }
    DevAccess[] result = new DevAccess[cnt];
    cnt = 0;
    while (daList != null) {
      result[cnt] = daList;
      cnt++;
      da = daList.daNextDevice;
      daList.daNextDevice = null;
      daList = da;
    }
    return result;
  }

  /**
   * Links the elements in array order and returns the first; a null or empty array returns null,
   * and the last element keeps whatever daNextDevice it already had.
   */
  public static DevAccess unpack(DevAccess[] controllers)
  {
    int cnt = 0;
    if (controllers != null) {
      cnt = controllers.length;
    }
    if (cnt == 0) {
      return null;
    }
    DevAccess result = controllers[0];
    DevAccess current = result;
    for (int i = 1; i < cnt; i++) {
      DevAccess da = controllers[i];
      current.daNextDevice = da;
      current = da;
    }
    return result;
  }

  /**
   * Index 0 means no INDEX node is written.
   */
  public void printDevAccess(GenericPrint gp)
  {
    int ind = 0;
    printDevAccess(gp, ind);
  }

  public void printDevAccess(GenericPrint gp, int index)
  {
    gp.printOpenTag("DevAccess");
    gp.setAttribute("version", String.valueOf(1));

    if (index != 0) {
      gp.printChildNode("INDEX", String.valueOf(index));
    }
    // The controller and device are written as key strings, not as nested nodes, and only when
    // they are set.
    if (this.daController != null) {
      gp.printChildNode("daController", this.daController.makeControllerKey());
    }
    if (this.daDevice != null) {
      gp.printChildNode("daDevice", this.daDevice.makeDeviceKey());
    }
    gp.printChildNode("daTarget", String.valueOf(this.daTarget));
    gp.printChildNode("daLUN", String.valueOf(this.daLUN));
    gp.printChildNode("daPath", this.daPath);
    gp.printChildNode("daLUN", String.valueOf(this.daLUN));
    if (this.daInactive)
      gp.printChildNode("daInactive", "Y");
    else {
      gp.printChildNode("daInactive", "N");
    }
    gp.printChildNode("daTargetPortWWN", String.valueOf(this.daTargetPortWWN));
    gp.printChildNode("daNewTarget", String.valueOf(this.daNewTarget));
    gp.printChildNode("daNewLUN", String.valueOf(this.daNewLUN));
    gp.printChildNode("daName", this.daName);
    gp.printCloseTag("DevAccess");
  }
}
