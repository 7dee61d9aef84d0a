package com.ibm.tpc.integration.itm.client.query;

import com.ibm.tpc.integration.itm.client.Attribute;

import java.util.HashMap;
import java.util.Map;

/**
 * meta information for a attribute discovered from the query service
 *
 */
public class QueryServiceAttribute implements Attribute{
   /**
    * Shared static map, written only in the static initializer and read afterwards. Keys must be
    * lower case because lookups lower-case the input.
    */
   private static Map<String, String> convertType = new HashMap<String, String>();
   static{
      //define a mapping from the metadata types
      //to the datatypes ITM expects
      convertType.put("varchar", "string");
      convertType.put("char", "string");
      convertType.put("timestamp", "timestamp");
      convertType.put("integer", "numeric");
      convertType.put("smallint", "numeric");
      convertType.put("bigint", "numeric");
      convertType.put("decimal", "numeric");
      convertType.put("double", "numeric");
   }//static init
   
   /**
    * converts the metadata datatypes to the ones used by ITM
    * 
    * @param pSqlType the type provided from metadata information. Type is case insensitive
    * @return converted type value
    */
   public static String convertSQLType(String pSqlType){
      // Lookup is case insensitive, so "VARCHAR" maps to "string". A null type throws
      // NullPointerException, and an unmapped type such as "blob" throws IllegalArgumentException.
      String tmpType = convertType.get(pSqlType.toLowerCase());
      if(tmpType != null){
         return tmpType;
      }//if type is known in the map
      throw new IllegalArgumentException("Type \"" + pSqlType + "\" not recognized");
   }//convertSQLType

   
   private String id;
   private String name;
   private String size;
   private String description;
   
   /**
    * @return the id
    */
   public String getId() {
      return id;
   }

   /**
    * @return the name
    */
   public String getName() {
      return name;
   }

   /**
    * @param pDescription the description to set
    */
   public void setDescription(String pDescription) {
      description = pDescription;
   }//setDescription

   /**
    * @return the description
    */
   public String getDescription() {
      return description;
   }//getDescription

   private String type;

   /**
    * constructor
    * 
    * @param pId attribute ID
    * @param pName attribute name
    * @param pSize attribute size
    * @param pType attribute type
    */
   public QueryServiceAttribute(String pId, String pName, String pSize, String pType) {
      id = pId;
      name = pName;
      size = pSize;
      // The type is converted at construction, so an unknown SQL type makes the constructor throw
      // and no attribute is created.
      type = convertSQLType(pType);
      description = "";
   }//QueryServiceAttribute

   /* (non-Javadoc)
    * @see com.ibm.tpc.integration.itm.client.Attribute#isKey()
    */
   public boolean isKey() {
      return false;
   }//isKey

   /* (non-Javadoc)
    * @see com.ibm.tpc.integration.itm.client.Attribute#isAtomic()
    */
   public boolean isAtomic() {
      return false;
   }//isAtomic

   /* (non-Javadoc)
    * @see com.ibm.tpc.integration.itm.client.Attribute#getSize()
    */
   public String getSize() {
      return size;
   }//getSize

   /* (non-Javadoc)
    * @see com.ibm.tpc.integration.itm.client.Attribute#getType()
    */
   public String getType() {
      return type;
   }//getType

   /* (non-Javadoc)
    * @see java.lang.Comparable#compareTo(java.lang.Object)
    */
   public int compareTo(Attribute o) {
      // Ordering is by id only, compared as strings, so "G10" sorts before "G2". A null id throws
      // NullPointerException.
      return id.compareTo(o.getId());
   }//compareTo

   /**
    * @see java.lang.Object#toString()
    */
   public String toString() {
      return id + ", " + name + ", " + size + ", " + type;
   }

}
