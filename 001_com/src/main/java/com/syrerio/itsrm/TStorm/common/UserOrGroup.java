/*
 * Holds one user, group or similar account record with an optional Domain, chained to other
 * records through ugNext for Packable and printable through GenericPrint. loadUserOrGroup takes a
 * parser entity and hands its header and first data row to loadValues. loadValues maps each header
 * name to an enum constant through the static map and parses the matching value into a field.
 * loadUserOrGroup then builds ugDomain from any "Domain" child. printHeader and printData emit
 * name and value arrays in the same order, and printData prints the domain as a nested object.
 */
package com.syrerio.itsrm.TStorm.common;

import com.ibm.tpc.server.sra.parser.ParserAPI;
import com.ibm.tpc.server.sra.parser.ParserAPI.Entity;
import com.syrerio.itsrm.common.GeneralException;
import com.syrerio.itsrm.common.Packable;
import com.syrerio.itsrm.logging.TraceLogger;
import com.syrerio.itsrm.server.nativeagent.NativeAgentPrintableObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class UserOrGroup implements Serializable, Packable, NativeAgentPrintableObject
{
  static final long serialVersionUID = -1547588083572806421L;

  /**
   * Chain link read and written by getNext and setNext; transient, so a deserialized record starts
   * unlinked.
   */
  public transient UserOrGroup ugNext;
  
  public int ugID;
  public int ugGroupID;
  public String ugName;
  public String ugDescription;
  public Domain ugDomain;
  public int ugDomainID;
  public boolean ugRemoved;
  public int ugComputerID;
  /**
   * Raw name bytes that fixUp turns into ugName; transient, so they are not serialized.
   */
  public transient byte[] ugNameBytes;
  public short ugType;

  static final public short USER = 1;
  static final public short GROUP = 2;
  static final public short DOMAIN = 3;
  static final public short ALIAS = 4;
  static final public short WELL_KNOWN_GROUP = 5;
  static final public short DELETED_ACCOUNT = 6;
  static final public short INVALID = 7;
  static final public short UNKNOWN = 8;
  static final public short COMPUTER = 9;

  static final public short DB_USER = 10;
  static final public short DB_PREFIXED_USER = 11;

  /**
   * Equals the highest type constant, DB_PREFIXED_USER (11).
   */
  public static final short MAX_USED_TYPE = DB_PREFIXED_USER;

  public short ugUserOrGroupType;

  static public native String toUnicode(byte[] bytes, int offset);

  // ---------------------------------------------------------------------------
  public void fixUp()
  {
    // Transfer array bytes into string
    if (ugName != null) return;
    // Reached only when ugName is null, so ugNameBytes must be non-null here. One trailing zero
    // byte is dropped: {'a','b',0} gives length 2 and the name "ab". An empty array gives an empty
    // string, and the default charset decodes the bytes.
    int length = ugNameBytes.length;
    if ((length > 0) && (ugNameBytes[length - 1] == 0))
    {
      length--;
    }
    ugName = new String(ugNameBytes, 0, length);
  } // fixUp

  // ---------------------------------------------------------------------------
  public String fullyQualifiedName()
  {
    String domainName = null;
    if (ugDomain != null) domainName = ugDomain.domName;
    // A missing domain, or a domain without a name, yields the bare name; otherwise "admin" in
    // domain "CORP" gives "admin@CORP".
    if (domainName == null) return ugName;
    return ugName + '@' + domainName;
  }

  public Packable getNext()
  {
    return ugNext;
  }

  public void setNext(Packable next)
  {
    // Throws ClassCastException if next is not a UserOrGroup.
    ugNext = (UserOrGroup) next;
  }

  public static void printHeader(GenericPrint gp)
  {
    // Names are positional and must stay in the same order as dataArray in printData.
    String[] nameArray = { "ugID", "ugGroupID", "ugName", "ugDescription", "ugDomainID", "ugRemoved", "ugComputerID", "ugNameBytes", "ugType" };
    gp.printSRAHeaderNames(nameArray);
  }

  public void printData(GenericPrint gp, String usrOrGrp)
  {
    printData(gp, true, usrOrGrp);
  }

  public void printData(GenericPrint gp, boolean printOpenCloseTag, String usrOrGrp)
  {
    String[] dataArray = { String.valueOf(this.ugID), String.valueOf(this.ugGroupID), this.ugName, this.ugDescription, String.valueOf(this.ugDomainID), String.valueOf(this.ugRemoved), String.valueOf(this.ugComputerID), String.valueOf(this.ugNameBytes), String.valueOf(this.ugType) };
    // Passing false lets a caller print the values inside a tag of its own.
    if (printOpenCloseTag)
      gp.printOpenTag(usrOrGrp);
    gp.printDataValues(dataArray);

    try
    {
      // A failure while printing the domain is swallowed and logged only when tracing is on, so
      // the close tag is still printed.
      if (this.ugDomain != null)
        gp.printDataForObject(this.ugDomain, null);
    }
    catch (GeneralException e)
    {
      // -----------------------------------------------------
      // ignore any exceptions
      // -----------------------------------------------------
      if (TraceLogger.enableTrace)
      {
        TraceLogger.traceMessage(3, UserOrGroup.class.getName(), "printData", "Failed to print ugDomain");
        TraceLogger.exception(UserOrGroup.class.getName(), "printData", e);
      }
    }

    if (printOpenCloseTag)
      gp.printCloseTag(usrOrGrp);
  }

  public boolean loadUserOrGroup(ParserAPI p, Entity passedEntity) throws GeneralException
  {
    Entity entity;
    // With no entity given, the parser supplies the next one.
    if (passedEntity == null)
      entity = p.findNextEntity(passedEntity);
    else
      entity = passedEntity;

    String entityName;
    String[] values;
    String[] fields;
    Vector<String[]> data;
    entityName = entity.entityName;
    fields = p.getEntityHeader(entityName);
    // now look at all the data for this entity
    data = p.getEntityData(entity);
    // Only the first data row is used; an empty vector makes firstElement throw
    // NoSuchElementException.
    values = data.firstElement();
    if (loadValues(fields, values) == false) 
      return false;

    // now getChildren
    Vector<Entity> children = p.getEntityChildren(entity);
    for (int i = 0; i < children.size(); i++)
    {
      Entity c = children.elementAt(i);
      entityName = c.entityName;

      // This compares contents, so any child named "Domain" is parsed; any other child name
      // falls through and fails the load.
      if ("Domain".equals(entityName))
      {
        // Each Domain child replaces ugDomain, so with several the last one wins.
        ugDomain = new Domain();
        if (ugDomain.parseData(p, c) == false) return false;
      }
      else return false;
    }
    return true;
  }

  private boolean loadValues(String[] fields, String[] values)
  {
    int fieldCount = fields.length;
    int valueCount = values.length;

    // Names and values pair up by index, so the header and the row must be the same length.
    if (fieldCount != valueCount) 
      return false;

    for (int i = 0; i < fieldCount; i++)
    {
      String fieldName = fields[i];
      String value = values[i];
  
      FieldNameValue fNameValue = s_mapFieldNameValues.get(fieldName);
      // Unknown names become f_NotDefined and hit the default branch. The load then fails, but
      // fields assigned earlier keep their new values.
      fNameValue = (fNameValue != null)? fNameValue : FieldNameValue.f_NotDefined;

      switch (fNameValue)
      {
      case f_ugID:
        // Integer.parseInt throws NumberFormatException on text that is not a number, and it is
        // not caught here.
        ugID = Integer.parseInt(value);
        break;

      case f_ugGroupID:
        ugGroupID = Integer.parseInt(value);
        break;

      case f_ugName:
        // The literal text "null" stands for a missing name.
        if (value.equals("null"))
          ugName = null;
        else
          ugName = value;
        break;

      case f_ugDescription:
        if (value.equals("null"))
          ugDescription = null;
        else
          ugDescription = value;
        break;

      case f_ugDomainID:
        ugDomainID = Integer.parseInt(value);
        break;

      case f_ugRemoved:
        // Only an exact "Y" counts as removed; any other text, "y" included, gives false.
        if (value.equals("Y"))
          ugRemoved = true;
        else
          ugRemoved = false;
        break;

      case f_ugComputerID:
        ugComputerID = Integer.parseInt(value);
        break;

      // Accepted as a known column but not stored.
      case f_ugNameBytes:
        break;

      case f_ugType:
        ugType = Short.parseShort(value);
        break;
  
      case f_ugUserOrGroupType:
        ugUserOrGroupType = Short.parseShort(value);
        break;

      default:
        {
          return false;
        }
      }
    }

    return true;
  }

  public String getHeaderString()
  {
    return "UserOrGroup";
  }

  public String[] getNonPrimitiveFields()
  {
    String[] fields = { "ugDomain" };
    return fields;
  }

  public String[] getPrimitiveFields()
  {
    String[] fields = { "ugID", "ugGroupID", "ugName", "ugDescription", "ugDomainID", "ugRemoved", "ugComputerID", "ugType" };
    return fields;
  }

  /**
   * Lets loadValues switch on header names; f_NotDefined is the fallback for names the map lacks.
   */
  enum FieldNameValue
  {
    f_NotDefined,
    f_ugID,
    f_ugGroupID,
    f_ugName,
    f_ugDescription,
    f_ugDomainID,
    f_ugRemoved,
    f_ugComputerID,
    f_ugNameBytes,
    f_ugType,
    f_ugUserOrGroupType
  }
  /**
   * Filled once at class initialization and only read after that.
   */
  private static Map<String, FieldNameValue> 
  s_mapFieldNameValues = new HashMap<String, FieldNameValue>();
  static
  {
    s_mapFieldNameValues.put("ugID", FieldNameValue.f_ugID);
    s_mapFieldNameValues.put("ugGroupID", FieldNameValue.f_ugGroupID);
    s_mapFieldNameValues.put("ugName", FieldNameValue.f_ugName);
    s_mapFieldNameValues.put("ugDescription", FieldNameValue.f_ugDescription);
    s_mapFieldNameValues.put("ugDomainID", FieldNameValue.f_ugDomainID);
    s_mapFieldNameValues.put("ugRemoved", FieldNameValue.f_ugRemoved);
    s_mapFieldNameValues.put("ugComputerID", FieldNameValue.f_ugComputerID);
    s_mapFieldNameValues.put("ugNameBytes", FieldNameValue.f_ugNameBytes);
    s_mapFieldNameValues.put("ugType", FieldNameValue.f_ugType);
    s_mapFieldNameValues.put("ugUserOrGroupType", FieldNameValue.f_ugUserOrGroupType);
  }
}
