/*
 * Holds one storage controller's identity and HBA port details as a serializable record that links
 * into a singly linked chain through ctlrNext, reached via the Packable getNext/setNext pair.
 * Identity is defined in two ways: equals compares many descriptive fields, while compareKeys and
 * makeControllerKey use only driver name, instance and bus number. printController writes the
 * record as a Controller element through a GenericPrint, including each WWPN chain entry and each
 * packed device. Transient fields, such as the chain link, extents, devices, ranks and disks, are
 * dropped by Java serialization, so only ctlrPackedDevices carries devices across.
 */
package com.syrerio.itsrm.TStorm.common;

import com.syrerio.itsrm.common.Packable;
import com.syrerio.itsrm.common.Util;
import com.syrerio.itsrm.logging.TraceLogger;
import com.syrerio.itsrm.xmsg.MessageLog;

import java.io.Serializable;
import java.util.TreeSet;

public class Controller implements Serializable, Packable
{
   /**
    * This allows us to implement version compatibility. The agent and server must have same serialVersionUID to
    * communicate.
    */
   static final long serialVersionUID = -973376719458617133L;

   /**
    * Transient, so a deserialized Controller always starts with a null link and must be re-chained
    * by whoever receives it.
    */
   public transient Controller ctlrNext;

   public int ctlrID;

   public int ctlrComputerID;

   public short ctlrInstance;

   public short ctlrBusNumber;

   public String ctlrDriverName;

   public String ctlrDriverDescription;

   public short ctlrTarget;

   public short ctlrType;

   public String ctlrPath;

   /**
    * Loop, adapter pair and array start as a single space rather than null, so equals compares a
    * one-space string when these are never assigned.
    */
   public String ctlrLoop = " ";

   public String ctlrAdapterPair = " ";

   public String ctlrArray = " ";

   public String ctlrRank;

   public long ctlrHBAPortWWN;

   public EntityWWPN ctlrWWPNs;

   public transient ExtAccess ctlrExtents;

   public String ctrlRaidLevel;

   public boolean ctlrUpdate;

   public transient TreeSet ctlrRanks;

   // types
   public static final short UNKNOWN = -1;
   public static final short SCSI = 0;
   public static final short IDE = 1;
   public static final short FLOPPY = 2;
   public static final short PARPORT = 3;
   public static final short COMPORT = 4;
   public static final short FCAL = 5;
   public static final short FDDI = 6;
   public static final short RAID = 7;
   public static final short RDF_LINK = 8; // remote data facility
   public static final short ESS_DG = 9; // ESS disk group
   public static final short VPATH = 10;
   public static final short SSA = 11; // Serial Storage Adapter
   public static final short DASD = 12;

   public static final short SQUADRON_AS = 13; // squadron array set

   public static final short SAS_CTRL = 14;
   /**
    * Offset by one from the type codes so UNKNOWN (-1) has a slot: the entry at index type + 1
    * names the constant, e.g. SCSI 0 maps to index 1 "SCSI" and SAS_CTRL 14 to index 15.
    */
   public static final String[] TYPES = { "Unknown", "SCSI", "IDE", "Floppy", "Parport", "COMport", "FCAL", "FDDI",
      "RAID", "Remote Link", "Disk Group", "VPATH", "SSA", "DASD", "Array Site", "SAS_CTRL" };


   public static final String Windows_SDD_Driver_Name = "sdd-v";
   public static final String Windows_SDD_Driver_Desc = "IBM SDD Vpath Controller"; 

   // configurations
   public static final short RAID5 = 0;
   public static final short RAID10 = 1;
   public static final short JBOD = 2;
   public static final short RAID0 = 3;
   public static final short RAID1 = 4;
   public static final short RAID2 = 5;
   public static final short RAID3 = 6;
   public static final short RAID4 = 7;
   public static final short RAID6 = 8;
   public static final short RAID51 = 9;
   public static final short RAID15 = 10;
   public static final short UNFORMATTED = 11;
   public static final short RAIDTYPE_MAX = 12;
   /**
    * Indexed directly by the configuration codes 0 to 11 (RAID5 through UNFORMATTED), so
    * RAIDTYPE_MAX of 12 equals the array length; labels are looked up once, when the class is
    * initialized.
    */
   public static final String[] CONFIGS =
      {
         MessageLog.getMessageNoID("SAG0057I"),
         MessageLog.getMessageNoID("SAG0058I"),
         MessageLog.getMessageNoID("SAG0059I"),
         MessageLog.getMessageNoID("SAG0516I"),
         MessageLog.getMessageNoID("SAG0517I"),
         MessageLog.getMessageNoID("SAG0518I"),
         MessageLog.getMessageNoID("SAG0519I"),
         MessageLog.getMessageNoID("SAG0520I"),
         MessageLog.getMessageNoID("SAG0522I"),
         MessageLog.getMessageNoID("SAG0523I"),
         MessageLog.getMessageNoID("SAG0524I"),
         MessageLog.getMessageNoID("SAG0029L") };

   public transient DevAccess ctlrDevices;

   /**
    * This is the array of packed devices.
    */
   public DevAccess[] ctlrPackedDevices;

   public transient TreeSet ctlrDisks;



   // HBA and Port WWNs
   public String ctlrHBANodeWWN;

   public String ctlrSerialNumber;

   public String ctlrDriverVersion;

   public String ctlrOptionROMVersion;

   public String ctlrFirmwareVersion;

   public String ctlrManufacturer;

   public String ctlrAdapterName;

   public String ctlrHBADriverName;

   public String ctlrModel;

   public String ctlrModelDescription;

   public int ctlrPortFcID;

   public long ctlrPortSpeed;

   public short ctlrPortType;

   public boolean equals(Object obj)
   {
      Controller that = (Controller) obj;
      // ctlrID, ctlrPath, ctlrRank and the HBA detail fields take no part in equality, so two
      // records differing only there compare equal.
      return this.ctlrComputerID == that.ctlrComputerID && this.ctlrInstance == that.ctlrInstance && this.ctlrBusNumber == that.ctlrBusNumber
         && Util.stringsEqual(this.ctlrDriverName, that.ctlrDriverName) && Util.stringsEqual(this.ctlrDriverDescription, that.ctlrDriverDescription)
         && this.ctlrTarget == that.ctlrTarget && this.ctlrType == that.ctlrType && this.ctlrHBAPortWWN == that.ctlrHBAPortWWN
         && Util.stringsEqual(this.ctlrLoop, that.ctlrLoop) && Util.stringsEqual(this.ctlrAdapterPair, that.ctlrAdapterPair)
         && Util.stringsEqual(this.ctlrArray, that.ctlrArray);
   }

   // orders by driver name, then instance, then bus number
   public int compareKeys(Controller that)
   {
      if (TraceLogger.enableTrace)
         TraceLogger.traceMessage(2, Controller.class.getName(), "compareKeys", ">> this.ctrlDrvName = " + this.ctlrDriverName
            + " and that.ctrlDrvName = " + that.ctlrDriverName);
      // Requires a non-null driver name on this side, since String.compareTo is called on it.
      int compare = this.ctlrDriverName.compareTo(that.ctlrDriverName);

      if (compare == 0)
      {
         if (TraceLogger.enableTrace)
            TraceLogger.traceMessage(2, Controller.class.getName(), "compareKeys", ">> this.ctlrInstance = " + this.ctlrInstance
               + " and that.ctlrInstance = " + that.ctlrInstance);
         // The shorts are promoted to int before subtracting, so the difference cannot overflow;
         // e.g. instance 3 against 5 gives -2, ordering this one first.
         compare = this.ctlrInstance - that.ctlrInstance;

         if (compare == 0)
         {
            if (TraceLogger.enableTrace)
               TraceLogger.traceMessage(2, Controller.class.getName(), "compareKeys", ">> this.ctlrBusNumber = " + this.ctlrBusNumber
                  + " and that.ctlrBusNumber = " + that.ctlrBusNumber);
            // Reached only when driver name and instance tie; bus number is the last tiebreaker,
            // so equal driver, instance and bus give 0 even when other fields differ.
            compare = this.ctlrBusNumber - that.ctlrBusNumber;
         }
      }

      if (TraceLogger.enableTrace)
         TraceLogger.traceMessage(2, Controller.class.getName(), "compareKeys", ">> Exiting compareKeys() with compare = " + compare);
      return compare;
   }

   // implement the Packable interface
   public Packable getNext()
   {
      return ctlrNext;
   }

   public void setNext(Packable next)
   {
      // The argument must be a Controller or null, since the cast fails for any other Packable.
      ctlrNext = (Controller) next;
   }

   /**
    * make a key from each controller data
    * 
    * @return controller key
    */
   public String makeControllerKey()
   {
      // Builds driver_instance_bus from the same three fields compareKeys orders by; e.g. driver
      // "qla", instance 2, bus 0 gives "qla_2_0", and a null driver name appends as "null".
      StringBuffer buf = new StringBuffer();

      buf.append(ctlrDriverName);
      buf.append("_");
      buf.append(ctlrInstance);
      buf.append("_");
      buf.append(ctlrBusNumber);
      String key = buf.toString();
      return key;
   }

   // this is for XML export
   public void printController(GenericPrint gp)
   {
      int ind = 0;
      // Index 0 means the element gets no INDEX child.
      printController(gp, ind);
   }

   public void printController(GenericPrint gp, int index)
   {
      String key = makeControllerKey();

      gp.printOpenTag("Controller");
      gp.setAttribute("version", String.valueOf(1));

      // A nonzero index adds an INDEX child, so callers can number controllers in a list; 0 leaves
      // it out.
      if (index != 0)
      {
         gp.printChildNode("INDEX", String.valueOf(index));
      }

      // The exported ID is the composite key, not ctlrID.
      gp.printChildNode("ID", key);
      gp.printChildNode("Instance", String.valueOf(this.ctlrInstance));
      gp.printChildNode("BusNumber", String.valueOf(this.ctlrBusNumber));
      gp.printChildNode("DriverName", this.ctlrDriverName);
      gp.printChildNode("DriverDescription", this.ctlrDriverDescription);
      gp.printChildNode("Target", String.valueOf(this.ctlrTarget));
      gp.printChildNode("Type", String.valueOf(this.ctlrType));
      gp.printChildNode("HBAPortWWN", String.valueOf(this.ctlrHBAPortWWN));

      if (this.ctlrWWPNs != null)
      {
         EntityWWPN wwpn = this.ctlrWWPNs;

         // Walks the WWPN chain until its next link is null, emitting one WWPNs child per entry.
         while (wwpn != null)
         {
            gp.printChildNode("WWPNs", wwpn.sWWPN);
            wwpn = wwpn.entityWWPNNext;
         }
      }

      // HBA detail is written only for a positive port WWN; zero, and any WWN whose top bit makes
      // the long negative, skip this whole block.
      if (this.ctlrHBAPortWWN > 0)
      {
         gp.printChildNode("HBANodeWWN", this.ctlrHBANodeWWN);
         gp.printChildNode("SerialNumber", this.ctlrSerialNumber);
         gp.printChildNode("DriverVersion", this.ctlrDriverVersion);
         gp.printChildNode("OptionROMVersion", this.ctlrOptionROMVersion);
         gp.printChildNode("FirmwareVersion", this.ctlrFirmwareVersion);
         gp.printChildNode("Manufacturer", this.ctlrManufacturer);
         gp.printChildNode("AdapterName", this.ctlrAdapterName);
         gp.printChildNode("Model", this.ctlrModel);
         gp.printChildNode("ModelDescription", this.ctlrModelDescription);
         gp.printChildNode("PortFcId", String.valueOf(this.ctlrPortFcID));
         gp.printChildNode("PortSpeed", String.valueOf(this.ctlrPortSpeed));
         gp.printChildNode("PortType", String.valueOf(this.ctlrPortType));
      }

      // The boolean is exported as Y or N rather than true or false.
      if (this.ctlrUpdate)
         gp.printChildNode("Update", "Y");
      else
         gp.printChildNode("Update", "N");

      if (this.ctlrPackedDevices != null)
         for (int i = 0; i < this.ctlrPackedDevices.length; i++)
         {
            // Devices get 1-based positions, so the first device receives index 1 rather than 0.
            this.ctlrPackedDevices[i].printDevAccess(gp, (i + 1));
         }

      gp.printCloseTag("Controller");
   }

}
