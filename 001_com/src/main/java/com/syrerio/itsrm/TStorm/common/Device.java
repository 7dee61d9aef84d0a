/*
 * A serializable description of one storage device, with identity strings, a type code, flag bits
 * and the DevAccess records that reach it. Devices chain through the transient devNext, and each
 * device's accesses chain through DevAccess.daNextController. pack converts both chains into
 * arrays (devPackedControllers and the returned array) for serialization, and unpack restores
 * them. makeDeviceKey builds the identity string, and printDevice emits every field as a child
 * node.
 */
package com.syrerio.itsrm.TStorm.common;

import java.io.Serializable;
import java.text.DateFormat;
import java.util.Date;

public class Device
    implements Serializable
{
  static final long serialVersionUID = -3174909751779696618L;
  public transient Device devNext;
  public int devID;
  public String devName;
  public String devManufacturer;
  public String devModel;
  public String devFirmwareRev;
  public String devSerialNumber;
  public String devSubsystemSerialNumber;
  public long devManufactureDate;
  public short devUseCount;
  public short devType;
  public String devSCSIType;
  public long devDiscoveredTime;
  public String lunSSID;
  /**
   * Device type codes; isFixedDisk counts only HARD_DISK and REMOTE_MIRROR as fixed disks.
   */
  public static final short HARD_DISK = 0;
  public static final short CD_ROM = 1;
  public static final short CD_WRITER = 2;
  public static final short MAGNETO_OPTICAL = 3;
  public static final short FLOPPY = 4;
  public static final short REMOTE_MIRROR = 5;

  public static final short TAPE = 256;
  public static final short SCANNER = 2048;
  public static final short PRINTER = 2304;
  public static final short MEDIUM_CHANGER = 4096;
  public static final short ENCLOSURE = 4352;
  public short devStorageSystemType;
  /**
   * Bit mask built from the flag constants 1, 2, 4 and 8 below, which can be combined.
   */
  public short devFlags;
  public static final short GENERATED_MANUFACTURER = 1;
  public static final short GENERATED_SERIAL_NUMBER = 2;
  public static final short NEW_DEVICE = 4;
  public static final short SPARE_DEVICE = 8;
  public boolean devRemovableMedium;
  public boolean devMultiPort;
  public boolean devUnsupportedModel;
  public transient DevAccess devControllers;
  /**
   * Array form of devControllers that survives serialization; pack fills it and unpack reads it.
   */
  public DevAccess[] devPackedControllers;
  public transient String devCanonicalName;

  /**
   * Counts the controller chain, then copies it in order; unlike pack, it leaves the
   * daNextController links intact.
   */
  private void packControllers()
  {
    int cnt = 0;
    for (DevAccess da = this.devControllers; da != null; da = da.daNextController)
      cnt++;
    this.devPackedControllers = new DevAccess[cnt];
    cnt = 0;
    for (DevAccess da = this.devControllers; da != null; da = da.daNextController) {
      this.devPackedControllers[cnt] = da;
      cnt++;
    }
  }

  /**
   * Walks the array backwards and prepends each entry, so the chain comes out in array order: for
   * [A,B], B links to the old head and then A links to B. It relies on devControllers being null,
   * as a transient field is after deserialization; otherwise the entries go in front of the
   * existing chain.
   */
  private void unpackControllers()
  {
    int cnt = 0;
    if (this.devPackedControllers != null) {
      cnt = this.devPackedControllers.length;
    }
    while (cnt > 0) {
      cnt--;
      DevAccess da = this.devPackedControllers[cnt];
      da.daNextController = this.devControllers;
      this.devControllers = da;
    }
  }

  /**
   * The counting pass also packs each device's controllers, so the caller gets an array ready to
   * serialize; the second pass cuts every devNext link.
   */
  public static Device[] pack(Device devList)
  {
    int cnt = 0;
    Device dev = devList;
    while (dev != null) {
      cnt++;
      dev.packControllers();
      dev = dev.devNext;
    }
    Device[] result = new Device[cnt];
    cnt = 0;
    while (devList != null) {
      result[cnt] = devList;
      cnt++;
      dev = devList.devNext;
      devList.devNext = null;
      devList = dev;
    }
    return result;
  }

  /**
   * Relinks the devices in array order and rebuilds each one's controller chain; a null or empty
   * array returns null.
   */
  public static Device unpack(Device[] devs)
  {
    int cnt = 0;
    if (devs != null) {
      cnt = devs.length;
    }
    if (cnt == 0) {
      return null;
    }
    Device result = devs[0];
    Device current = result;
    result.unpackControllers();
    for (int i = 1; i < cnt; i++) {
      Device dev = devs[i];
      current.devNext = dev;
      current = dev;
      dev.unpackControllers();
    }
    return result;
  }

  public static boolean isFixedDisk(short deviceType)
  {
    return (deviceType == HARD_DISK) || (deviceType == REMOTE_MIRROR);
  }

  public boolean isFixedDisk()
  {
    return isFixedDisk(this.devType);
  }

  /**
   * Joins manufacturer and serial number with an underscore, for example "M1" and "S9" give
   * "M1_S9"; a null field is appended as "null".
   */
  public String makeDeviceKey() {
    StringBuffer buf = new StringBuffer();
    buf.append(this.devManufacturer);
    buf.append("_");
    buf.append(this.devSerialNumber);
    String key = buf.toString();
    return key;
  }
  public void printDevice(GenericPrint gp) {
    int i = 0;
    printDevice(gp, i);
  }

  /**
   * Both timestamps are treated as epoch milliseconds and formatted with the default-locale
   * date-time format; the Disk subclass adds its own nodes before the closing tag.
   */
  public void printDevice(GenericPrint gp, int index) {
    String key = makeDeviceKey();
    gp.printOpenTag("Device");
    gp.setAttribute("version", String.valueOf(1));
    if (index != 0)
      gp.printChildNode("INDEX", String.valueOf(index));
    gp.printChildNode("ID", key);
    gp.printChildNode("Type", String.valueOf(this.devType));
    gp.printChildNode("Model", this.devModel);
    gp.printChildNode("SerialNumber", this.devSerialNumber);
    gp.printChildNode("Name", this.devName);
    gp.printChildNode("Manufacturer", this.devManufacturer);
    gp.printChildNode("FirmwareRevision", this.devFirmwareRev);
    gp.printChildNode("SubsystemSerialNumber", this.devSubsystemSerialNumber);
    gp.printChildNode("ManufactureDate", 
      DateFormat.getDateTimeInstance().format(new Date(this.devManufactureDate)));
    gp.printChildNode("DiscoveredTime", 
      DateFormat.getDateTimeInstance().format(new Date(this.devDiscoveredTime)));

    gp.printChildNode("LUNID", this.lunSSID);
    gp.printChildNode("SubsystemType", String.valueOf(this.devStorageSystemType));
    gp.printChildNode("Flags", String.valueOf(this.devFlags));
    if (this.devRemovableMedium)
      gp.printChildNode("RemovableMedium", "Y");
    else
      gp.printChildNode("RemovableMedium", "N");
    if (this.devMultiPort)
      gp.printChildNode("MultiPort", "Y");
    else
      gp.printChildNode("MultiPort", "N");
    if (this.devUnsupportedModel)
      gp.printChildNode("UnsupportedModel", "Y");
    else {
      gp.printChildNode("UnsupportedModel", "N");
    }

    if (this instanceof Disk) {
      Disk disk = (Disk)this;
      disk.printDisk(gp);
    }

    if (this.devPackedControllers != null) {
      for (int i = 0; i < this.devPackedControllers.length; i++) {
      }
    }
    gp.printCloseTag("Device");
  }
}
