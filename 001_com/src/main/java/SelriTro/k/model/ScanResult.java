package SelriTro.k.model;

import SelriTro.cache.model.ResultInfo;
import SelriTro.n.storage.Volume2;

import java.io.Serializable;

/**
 * What a scan of network volumes found: the volumes, or for one device its shares and nodes.
 */
public class ScanResult implements Serializable {
   static final long serialVersionUID = 1L;

   /** true for the result of a single device */
   public boolean device;

   public ResultInfo resultInfo;

   public String platform;

   public int deviceType;

   /**
    * Being transient, shares are not sent with a serialized result and arrive as null.
    */
   public transient ShareEntry shares;

   public DirectoryNode nodes;

   /** used space of all entries */
   public long usedTotal;

   public Volume2 volumes;

   public ScanResult() {
   }

   public ScanResult(boolean device) {
      this.device = device;
   }
}
