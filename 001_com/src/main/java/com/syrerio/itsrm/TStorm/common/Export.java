/*
 * Holds one discovered network export and links exports into a singly linked list through xpNext,
 * which getNext and setNext expose for Packable. packExports turns a list into an array and cuts
 * every link, and unpackExports rebuilds the links in array index order. printExport writes a
 * subset of the fields as an Export element through a GenericPrint.
 */
package com.syrerio.itsrm.TStorm.common;

import com.syrerio.itsrm.common.Packable;
import com.syrerio.itsrm.xmsg.MessageLog;

import java.io.Serializable;

public class Export
  implements Serializable, Packable, Cloneable
{
  static final long serialVersionUID = -9214883649970322355L;
  public Export xpNext;
  public int xpExportID;
  public int xpComputerID;
  public String xpPath;
  public byte xpProtocol;
  public String xpExportName;
  public long xpDiscoveredTime;
  public String xpComputerName;
  /**
   * Being transient, this flag is not serialized and reads back as false after deserialization.
   */
  public transient boolean xpAdministrative;
  public static final byte NFS = 0;
  public static final byte SMB_DFS = 1;
  public static final byte NETWARE = 2;
  public static final byte HTTP = 3;
  public static final byte FTP = 4;
  public static final byte SCP = 5;
  public static final byte UNKNOWN = 6;
  private static String Unknown = MessageLog.getMessageNoID("GUI0129T");
  /**
   * Indexed by the protocol byte constants, so NFS 0 gives "NFS", SMB_DFS 1 gives "CIFS" and
   * UNKNOWN 6 gives the localized message.
   */
  public static final String[] PROTOCOL = { "NFS", "CIFS", "Netware", "HTTP", "FTP", "SCP", Unknown };

  public static Export[] packExports(Export head)
  {
    int cnt = 0;
    Export wrk;
    for (wrk = head; wrk != null; wrk = wrk.xpNext) ++cnt;
    // The first pass counts nodes so the array is sized exactly, and a null head gives a
    // zero-length array.
    Export[] array = new Export[cnt];
    cnt = 0;

    while (head != null) {
      array[cnt] = head;
      ++cnt;
      wrk = head.xpNext;
      // Each node is detached as it is stored, so the list no longer exists after packing.
      head.xpNext = null;
      head = wrk;
    }

    return array;
  }

  public static Export unpackExports(Export[] array) {
    int cnt = 0;
    if (array != null) cnt = array.length;
    // A null or empty array yields a null list head.
    if (cnt == 0) return null;
    Export head = array[0];
    Export wrk = head;
    for (int idx = 1; idx < cnt; ++idx) {
      Export next = array[idx];
      wrk.xpNext = next;
      wrk = next;
    }
    return head;
  }

  public Packable getNext()
  {
    return this.xpNext;
  }

  public void setNext(Packable next)
  {
    this.xpNext = ((Export)next);
  }

  public Object clone()
  {
    try {
      return super.clone();
    } catch (CloneNotSupportedException e) {
    }
    return null;
  }

  public void printExport(GenericPrint gp)
  {
    int ind = 0;
    printExport(gp, ind);
  }

  public void printExport(GenericPrint gp, int i)
  {
    int INDEX = i;
    gp.printOpenTag("Export");
    gp.setAttribute("version", String.valueOf(1));
    // The one-argument overload passes 0, so its output has no INDEX child. The IDs and
    // xpAdministrative are never printed.
    if (INDEX != 0) gp.printChildNode("INDEX", String.valueOf(INDEX));
    gp.printChildNode("xpPath"               , this.xpPath);
    gp.printChildNode("xpProtocol"           , String.valueOf(this.xpProtocol));
    gp.printChildNode("xpExportName"         , this.xpExportName);
    gp.printChildNode("xpDiscoveredTime"     , String.valueOf(this.xpDiscoveredTime));
    gp.printChildNode("xpComputerName"       , this.xpComputerName);
    gp.printCloseTag("Export");
  }
}
