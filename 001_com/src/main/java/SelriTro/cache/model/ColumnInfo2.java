package SelriTro.cache.model;

/**
 * A named column, or a user or group id with its name: raw and display name, kind (1 user, 2
 * group; 10/11 for columns) and position. prepare sets the name and the key equal objects share.
 */
public class ColumnInfo2 implements java.io.Serializable {
   public int id;
   public String fullName;
   public String name;
   /** name as the system gives it, in its own encoding */
   public byte[] rawName;
   public String displayName;
   public boolean unresolved;
   public int tableIndex;
   public int position;
   public int index;
   public int serverId;
   public short kind;
   /** account the name was looked up under, if any */
   public ResultInfo info;
   public String key;

   /** Sets name (display name, else raw name, else the id) and key (kind and name). */
   public void prepare() {
      if (name == null) {
         // Display name first, then rawName decoded in the platform's default charset, then the
         // id. Example: id 500 with neither name gives "500".
         name = (displayName != null) ? displayName : (rawName != null) ? new String(rawName) : Integer.toString(id);
      }
      // Kind 1 and name "root" give "1:root", so a user and a group with the same name get
      // different keys.
      key = kind + ":" + name;
   }

   public String getName() {
      return name;
   }
}
