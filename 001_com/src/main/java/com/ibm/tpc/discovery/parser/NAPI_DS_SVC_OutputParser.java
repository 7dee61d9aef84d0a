package com.ibm.tpc.discovery.parser;

import com.syrerio.itsrm.logging.TraceLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Parses the sectioned output received from NAPI storage devices (SVC, DS8K, SONAS).
 */
public class NAPI_DS_SVC_OutputParser
{
  /* Class name to be used in tracing */
  private final String className = NAPI_DS_SVC_OutputParser.class.getName();

  public static boolean DEBUG = false;
  public static final String SECTION_NAME_KEY = "Section Name";
  public static final String META_SECTION = "Meta_Data";

  protected static String PROPERTIES_SECTION     = "Properties";
  protected static String PROPERTYLIST_SECTION   = "PropertyList";
  protected static String SHOWPROPERTY_SECTION   = "ShowProperties";

  protected static int PROPERTIES_SECTION_TYPE   = 1;
  protected static int PROPERTYLIST_SECTION_TYPE = 2;
  protected static int SHOWPROPERTY_SECTION_TYPE = 3;

  protected static long KB_MULTIPLIER = 1024L;
  protected static long MB_MULTIPLIER = 1024L * KB_MULTIPLIER;
  public static long GB_MULTIPLIER = 1024L * MB_MULTIPLIER;
  protected static long TB_MULTIPLIER = 1024L * GB_MULTIPLIER;
  protected static long PB_MULTIPLIER = 1024L * TB_MULTIPLIER;
  protected static long TENTH_GB_MULTIPLIER = GB_MULTIPLIER / 10L;

  protected static final long GiB_MULTIPLIER = 1000L*1000L*1000L;

  //
  // Node reporting properties
  //
  protected static final String NODE_SECTION = "node";
  protected static final String CLUSTER_SECTION = "cluster";
  protected static final String FIRST_NODE_PORT_KEY = "port_id";
  protected static final String LAST_NODE_PORT_KEY = "port_speed";

  //
  // BackEnd Controller Properties
  //
  protected static final String BECTRL_SECTION = "backend_controller";
  protected static final String FIRST_BECTRL_KEY = "WWPN";
  protected static final String LAST_BECTRL_KEY = "max_path_count";
  //
  // Masking Info properties
  //
  protected static final String MASKINGINFO_SECTION = "masking_info";
  protected static final String FIRST_MASKINGINFO_KEY = "WWPN";
  protected static final String LAST_MASKINGINFO_KEY = "state";


  private String delimiter = null;
  public static final String DS8K_DELIM = "%";

  public NAPI_DS_SVC_OutputParser(String deviceModel)
  {
    // The delimiter decides how every line is split. SVC and SONAS use a comma, DS8K uses "%". Any
    // other model, or null, is rejected here so the delimiter is never null later on.
    if (deviceModel != null && deviceModel.compareToIgnoreCase("NAPI_SVC") == 0)
    {
      delimiter = ",";
    }
    else if (deviceModel != null && deviceModel.compareToIgnoreCase("NAPI_DS8K") == 0)
    {
      delimiter = DS8K_DELIM;
    }
    else if (deviceModel != null && deviceModel.compareToIgnoreCase("NAPI_SONAS") == 0)
    {
        delimiter = ",";
    }
    else
    {
      throw new RuntimeException("The device model to be used for parsing is null or unequal to NAPI_SVC or NAPI_DS8K");
    }
  }

  /**
   * Parse the next section of information from the output received from the Storage Device.
   * Return the parsed information within a Vector of Hashtable objects, each of which
   * represents a row of values with the attribute name as the key.
   *
   * All sections are expected to have a Section Name value.
   */
  public Vector getNextSection(BufferedReader in) throws IOException
  {
    Vector data = null;
    Hashtable<String, Object> props = null;
    String line = null;
    boolean sectionFound = false;
    boolean done = false;
    int sectionType = 0;
    String sectionName = null;
    Vector propList = null;
    boolean readPropList = false;

    // Each pass marks the stream before reading so that a header line that belongs to the next
    // section can be pushed back with reset(). The 128-character limit means a line longer than
    // that can make the reset fail.
    while (!done)
    {
      // mark the stream in case reaching another section
      in.mark(128);
      line = in.readLine();

      // check for end of stream
      if (line == null)
      {
        done = true;
        continue;
      }

      // check for end of output for chained commands
      if (line.startsWith("Total time taken"))
      {
          // This check runs before trimming, so the marker only ends parsing when it starts at
          // column 0. Lines after it are left unread in the stream.
          break;
      }

      // trim the line
      line = line.trim();
      if (line.length() > 0)
      {

        // check if @meta_data section has been found
        if (!sectionFound && line.startsWith("##"))
        {
            data = new Vector();
            props = new Hashtable();
            data.add(props);
            done = parseMetaData(props, line, in);
        }

        // skip comments
        else if (line.startsWith("#"))
        {
          continue;
        }

        // check for properties section
        else if (line.startsWith(PROPERTIES_SECTION))
        {
          if (!sectionFound)
          {
            sectionType = PROPERTIES_SECTION_TYPE;
            sectionFound = true;
            data = new Vector();
            props = new Hashtable();
            data.add(props);

            processAttribute(line, props, SECTION_NAME_KEY);
            sectionName = (String)props.get(SECTION_NAME_KEY.toLowerCase());
            if (sectionName == null)
            {
              throw new IOException("Section name does not exist in line: " + line);
            }
          }
          else
          {
            // reset the stream to pick up the @section on the next pass
            in.reset();
            done = true;
          }
        }

        // check for propertylist section
        else if (line.startsWith(PROPERTYLIST_SECTION))
        {
          if (!sectionFound)
          {
            sectionType = PROPERTYLIST_SECTION_TYPE;
            sectionFound = true;
            data = new Vector();
            // In a PropertyList the header row is not added to data. Each value row gets its own
            // Hashtable, and addAttributeList stores the section name in it.
            props = new Hashtable();

            processAttribute(line, props, SECTION_NAME_KEY);
            sectionName = (String)props.get(SECTION_NAME_KEY.toLowerCase());
            if (sectionName == null)
            {
              throw new IOException("Section name does not exist in line: " + line);
            }
          }
          else
          {
            // reset the stream to pick up the @section on the next pass
            in.reset();
            done = true;
          }
        }

        // check for showproperty section
        else if (line.startsWith(SHOWPROPERTY_SECTION))
        {
          if (!sectionFound)
          {
            sectionType = SHOWPROPERTY_SECTION_TYPE;
            sectionFound = true;
            props = new Hashtable();
            data = new Vector();
            data.add(props);

            processAttribute(line, props, SECTION_NAME_KEY);

            //
            // Should already have an ShowProperty section name
            //
            sectionName = (String)props.get(SECTION_NAME_KEY.toLowerCase());
            if (sectionName == null)
            {

              throw new IOException("Section name does not exist in line: " + line);
            }
          }
          else
          {
            // reset the stream to pick up the @section on the next pass
            in.reset();
            done = true;
          }
        }

        // continue processing the section information
        else if (sectionFound && sectionType == PROPERTIES_SECTION_TYPE)
        {
          // detect the message indicating that no data was returned
          if (line.indexOf("CMUC00234I") != -1)
          {
              // stop reading this section
              props = null;
              done = true;
          }
          else
          {
              processPropertiesAttribute(line, sectionName, props, in);
          }
        }
        else if (sectionFound && sectionType == PROPERTYLIST_SECTION_TYPE)
        {
          if (line.indexOf("CMUC00234I") != -1)
          {
              props = null;
              done = true;
          }
          else
          {
              // The first non-blank line after a PropertyList header holds the column names, which
              // are lower-cased. Every later line is one row of values.
              if (!readPropList)
              {
                readPropList = true;
                propList = getListFromLine(line, true);
                if (propList == null || propList.size() == 0)
                {
                  throw new IOException("Property list not found in line: " + line);
                }
              }
              else
              {
                Vector valueList = getListFromLine(line, false);
                props = new Hashtable();
                data.add(props);
                // A row whose value count differs from the header's column count is left empty
                // apart from being added to data, because addAttributeList returns without storing
                // anything.
                addAttributeList(props, sectionName, propList, valueList);
              } // end readPropList conditional
          }
        }
        else if (sectionFound && sectionType == SHOWPROPERTY_SECTION_TYPE)
        {
          if (line.indexOf("CMUC00234I") != -1)
          {
              props = null;
              done = true;
          }
          else
          {
              processShowAttribute(line, props);
          }
        }
      } // end (l.length() > 0)
    } // end while (!done)

    return data;
  }

  /**
   * Parse the consecutive "##" metadata lines from the stream into the given Hashtable.
   *
   * Given the following lines:
   * <pre>
   * ##Syntax version, 7.00.e
   * ##Data version, 1.0.0(24)
   * ##Metadata version, 1.0.0(24)
   * </pre>
   * the Hashtable would receive key/value pairs for syntax version=7.00.e,
   * data version=1.0.0(24), metadata version=1.0.0(24).  Keys are stored in lower case.
   * Returns true if any metadata lines were found.
   */
  private boolean parseMetaData(Hashtable<String, Object> props, String line, BufferedReader in)
    throws IOException
  {
    boolean hadMetaData = false;
    // Each "##" line is split at its first delimiter. A line without a delimiter is consumed but
    // stores nothing.
    while (line != null && line.startsWith("##"))
    {
      hadMetaData = true;
      line = line.substring(2).trim();

      // find the delimiter
      int pos = line.indexOf(delimiter);
      if (pos != -1)
      {
        String key = line.substring(0, pos);
        String value = line.substring(pos + 1);
        props.put(key.toLowerCase(), value);
      }

      // The stream is re-marked before each read, so the final reset() pushes back only the first
      // non-"##" line.
      in.mark(128);
      line = in.readLine();
    }

    if (hadMetaData)
    {
      in.reset();
      props.put(SECTION_NAME_KEY.toLowerCase(), META_SECTION);
    }
    return hadMetaData;
  }

  /**
   * Parse the given capacity value into the number of blocks of blockSize bytes that
   * constitute the amount of storage.
   *
   * The capacity is first multiplied by the adjustmentMultiplier and rounded down before
   * being combined with the given units.
   */
  public static Object parseCapacity(String capacity, String units, int blockSize, int type, double adjustmentMultiplier)
  {
    Object value = null;

    try
    {
      // The amount is scaled and floored before the unit is reattached. For example, "10.7" with
      // multiplier 1.0 becomes "10.0 gb" when units is "gb".
      double d = Double.parseDouble(capacity);
      d = Math.floor(d * adjustmentMultiplier);
      value = parseCapacity(Double.toString(d) + " " + units, blockSize, type);
    }
    catch (NumberFormatException e)
    {
      e.printStackTrace();
      value = null;
    }

    return value;
  }


  public static Object parseCapacity(String capacity, int blockSize, int type)
  {
    if (capacity != null && !capacity.equals(""))
    {
      Object value = null;
      long multiplier = 1L;
      String cap = capacity.toLowerCase().trim();
      int i = 0;

      // A unit counts only when it is found after position 0, so some number text must come before
      // it. The units are tried in this order, and the first match wins.
      if ((i = cap.indexOf("gb")) > 0)
      {
        multiplier = GB_MULTIPLIER;
      }
      else if ((i = cap.indexOf("mb")) > 0)
      {
        multiplier = MB_MULTIPLIER;
      }
      else if ((i = cap.indexOf("gib")) > 0)
      {
        multiplier = GiB_MULTIPLIER;
      }
      else if ((i = cap.indexOf("kb")) > 0)
      {
        multiplier = KB_MULTIPLIER;
      }
      else if ((i = cap.indexOf("tb")) > 0)
      {
        multiplier = TB_MULTIPLIER;
      }
      else if ((i = cap.indexOf("pb")) > 0)
      {
        multiplier = PB_MULTIPLIER;
      }
      else if ((i = cap.indexOf("gt")) > 0)
      {
        multiplier = TENTH_GB_MULTIPLIER;
      }

      // If no unit matched, i holds the result of the last indexOf, which is -1 and leaves the
      // text unchanged. If "gt" sits at position 0, i is 0 and the number becomes empty, which
      // fails to parse and returns null.
      if (i != -1)
      {
        cap = cap.substring(0, i).trim();
      }

      try
      {
        // The result is the number of blocks, truncated toward zero. For example, "2 gb" with
        // blockSize 512 gives 2 * 1073741824 / 512 = 4194304. "5 gt" uses GB/10 = 107374182 bytes
        // per unit.
        double d = Double.parseDouble(cap);
        d = d * (double)multiplier;
        d = d / (double)blockSize;
        cap = Long.toString((long)d);

        // An unlisted SQL type leaves value null. A count too large for INTEGER or SMALLINT throws
        // NumberFormatException, which is caught, and null is returned.
        switch (type)
        {
          case Types.BIGINT :
            value = new Long(cap);
            break;
          case Types.DECIMAL:
            value = new BigDecimal(cap);
            break;
          case Types.INTEGER:
            value = new Integer(cap);
            break;
          case Types.SMALLINT:
            value = new Short(cap);
            break;
          case Types.FLOAT:
          case Types.REAL:
            value = new Float(cap);
            break;
          case Types.DOUBLE:
            value = new Double(cap);
            break;
        }
        return value;
      }
      catch (NumberFormatException e)
      {
        e.printStackTrace();
      }
    }
    return null;
  }

  /**
   * Process an attribute and associated value.  The attribute will be the text
   * preceding the delimiter and the value is the text after.  If a replacementKey is specified,
   * it is used over the computed value of a left side of the line (typically used when
   * processing Section Names).
   */
  protected void processAttribute(String line, Hashtable data, String replaceKeyWith)
  {
    String key = null;
    String value = null;

    int i;

    // A delimiter at position 0, meaning an empty key, is ignored. Only the first delimiter splits
    // the line, so the value may itself contain delimiters.
    if ((i = line.indexOf(delimiter)) > 0 && line.length() > i)
    {
      if (replaceKeyWith == null)
      {
        key = line.substring(0, i).trim();
      }
      else
      {
        key = replaceKeyWith;
      }
      value = line.substring(i + 1).trim();
      data.put(key.toLowerCase(), value);
    }
  }

  /**
   * Process the showprop section of the header info from the storage device.
   */
  protected void processShowAttribute(String line, Hashtable data)
  {
    String key = null;
    String value = null;
    int firstTab = 0;
    line = line.trim();
    firstTab = line.indexOf('\t');

    // A tab takes precedence over the delimiter as the separator between key and value.
    if (firstTab == -1) // no tab found
    {
      firstTab = line.indexOf(delimiter);
    }

    if (firstTab != -1)
    {
        key = line.substring(0, firstTab).trim();
        value = line.substring(firstTab + 1).trim();
    }

    if (key != null && value != null)
    {
      data.put(key.toLowerCase(), value);
    }
  }
  
  /**
   * Process a PROPERTIES section attribute
   */
  protected void processPropertiesAttribute(String line, String section, Hashtable<String, Object> data, BufferedReader in)
  {
    String key = null;
    Object value = null;
    int firstEquals = -1;
    line = line.trim();
    
    // first test for delimiter
    firstEquals = line.indexOf(delimiter);
    
    if (firstEquals == -1) // no delimiter found
    {
      // if no delimiter found look for tab
      firstEquals = line.indexOf('\t');
    }
       

    // Note: the value may end up being a list of values
    if (firstEquals != -1  && firstEquals < line.length() )
    {
      key = line.substring(0, firstEquals).trim();
      value = line.substring(firstEquals + 1).trim();

      
      //
      // Special handling for @storagevolume -> copy_id section to build
      // list of sub properties associated with copy_id attribute
      //
      if(section.equalsIgnoreCase("storagevolume") && key.equalsIgnoreCase("copy_id")) 
      {
          value = (Object)handleSV_CopyID_SubSection((String) value, in);

          ArrayList currentValue = (ArrayList)data.get(key.toLowerCase());

          if(currentValue == null)
          {
              //
              // First copy_id section
              ArrayList newValue = new ArrayList<Hashtable>();
              newValue.add(value);
              data.put(key.toLowerCase(), newValue);
          }
          else
          {
              currentValue.add(value);
              data.put(key.toLowerCase(), currentValue);
          }
      } 
      //
      // Special handling for @Node -> port_id to build
      // list of sub properties associated with node.port_id attribute
      //
      else if(section.equalsIgnoreCase(NODE_SECTION) && key.equalsIgnoreCase(FIRST_NODE_PORT_KEY))
      {
          // For node sections, repeated port_* groups are collected into a list. Lines without the
          // "port_" prefix are still stored on the node itself.
          handleRepeatedSubSection((String)value, in, key, "port_", data);
      }
      //
      // Special handling for @backend_controller -> wwpn  and masking_info
      // list of sub properties associated with wwpn attribute
      //
      else if(section.equalsIgnoreCase(BECTRL_SECTION) && key.equalsIgnoreCase(FIRST_BECTRL_KEY) ||
              section.equalsIgnoreCase(MASKINGINFO_SECTION) && key.equalsIgnoreCase(FIRST_MASKINGINFO_KEY))
      {
          // With no prefix, every line in the block goes into the current repeated entry until a
          // blank line ends the block.
          handleRepeatedSubSection((String)value, in, key, null, data);
      }
      else
      {
          Object currentValue = data.get(key.toLowerCase());

          if(currentValue == null)
          {
              data.put(key.toLowerCase(), value);
          }

          //
          // When there are repeated key names (other than
          // the above special cases, create a vector to hold
          // multiple values
          //
          else if(currentValue instanceof Vector)
          {
              ((Vector)currentValue).add(value);
          }
          else
          {
              Vector v = new Vector();
              v.add(currentValue);
              v.add(value);
              data.put(key.toLowerCase(), v);
          }
      }
    }
  }
  
  /**
   * Collect the properties following a copy_id line up to the next copy_id or blank line.
   */
  private Hashtable handleSV_CopyID_SubSection(String value, BufferedReader in)
  {
      Hashtable copyIDSubSection = new Hashtable();
      copyIDSubSection.put("copy_id", value);

      try 
      {
          in.mark(128);
          // When the stream ends, readLine() returns null and trim() throws. The exception is
          // swallowed, and the finally block still resets the stream.
          String line = in.readLine().trim();
          
          while(line != null && line.length() > 0)
          {
              // hit new copy_id - stop
              if( line.startsWith("copy_id") ) 
              {
                  break;
              }
              // Passing "fake" as the section name keeps nested lines from triggering the
              // section-specific handling.
              processPropertiesAttribute(line, "fake", copyIDSubSection, in);
    
              in.mark(128);
              line = in.readLine().trim();
          }
          
      } 
      catch (Exception pEx) 
      {
          
      }
      finally
      {
          try
          {
              in.reset();
          }
          catch (Exception pEx)
          {
              
          }
      }
      
      return copyIDSubSection;
      
  }
  
  /**
   * Collect repeated sub sections that start with the given key into a list stored
   * under "svc_repeated_" plus the key in the given Hashtable.
   */
  private void handleRepeatedSubSection(String value, BufferedReader in, String subsectionStart, String pPrefix, Hashtable pData)
  {
      ArrayList subsectionList = new ArrayList<Hashtable>();
      Hashtable repeatedProperties = new Hashtable();
      final String methodName = "handleRepeatedSubSection";
      
      repeatedProperties.put(subsectionStart.toLowerCase(), value);
      subsectionList.add(repeatedProperties);
      

      try 
      {
          in.mark(128);
          String line = in.readLine().trim();
          // mNode holds only when the start key carries the prefix, as "port_id" does with
          // "port_". Only then are lines without the prefix sent to pData.
          boolean mNode = (pPrefix != null && subsectionStart.startsWith(pPrefix));
          while(line != null && line.length() > 0)
          {
         
              // hit new Repeated SubSection - stop and start new one
              if( line.startsWith(subsectionStart) ) 
              {
                  repeatedProperties = new Hashtable();
                  subsectionList.add(repeatedProperties);
              }
              if (mNode && !line.startsWith(pPrefix))
              {
                  processPropertiesAttribute(line, "fake", pData, in);
              }
              else
              {
                  processPropertiesAttribute(line, "fake", repeatedProperties, in);
              }
    
              in.mark(128);
              line = in.readLine().trim();
          }
          
      } 
      catch (Exception pEx) 
      {
          TraceLogger.exception(className, methodName, pEx);
      }
      finally
      {
          try
          {
              in.reset();
          }
          catch (Exception pEx)
          {
              //
              // nothing to do here; the reset may fail when more than
              // the mark buffer size of 128 has been read
              //
          }
      }
      
      // The list is stored under "svc_repeated_" plus the lower-cased start key, for example
      // "svc_repeated_port_id". The first entry also holds the value of the line that triggered
      // the call.
      pData.put("svc_repeated_"  + subsectionStart.toLowerCase(), subsectionList);
  }

  /**
   * Parse the given Vector of key/value pairs and add these keys to the given Hashtable.
   */
  protected void addAttributeList(Hashtable<String, Object> props, String section, Vector keys, Vector values)
  {
    if (props == null || section == null || keys == null || values == null || keys.size() != values.size())
    {
      return;
    }

    // Every PropertyList row carries the section name so rows can be told apart after they are
    // returned.
    props.put(SECTION_NAME_KEY.toLowerCase(), section);

    for (int i = 0; i < keys.size(); i++)
    {
      String key = (String)keys.get(i);
      String value = (String)values.get(i);
      props.put(key.toLowerCase(), value);
    }
  }

  /**
   * Parse the given line containing delimited values and prepare a Vector of values.
   */
  protected Vector getListFromLine(String line, boolean toLowerCase) 
  {
    Vector list = new Vector();

    // protect the case because the key should be stored as lower case
    if (toLowerCase)
    {
      line = line.toLowerCase();
    }

    // split() takes a regular expression. The limit of -1 keeps trailing empty fields, so each
    // column still has a slot, and empty fields become "N/A".
    String[] values = line.split(delimiter, -1);
    for (String value : values)
    {
      if (value.length() == 0)
      {
        value = "N/A";
      }
      list.add(value);
    }

    return list;
  }
}
