package SelriTro.cache.model;

import java.io.Serializable;

/**
 * A path pattern that selects the entries of a scan.
 */
public class PathPattern implements Serializable {
   static final long serialVersionUID = 1L;
   /** the path, '/' separated; a last component may hold wildcards */
   public String path;
   /** id of the device the pattern is for, 0 or less for every device */
   public int deviceId;
   public boolean wildcard;
   /** handle of the compiled pattern query, 0 until it is made */
   public transient long handle;
   public PathPattern next;
}
