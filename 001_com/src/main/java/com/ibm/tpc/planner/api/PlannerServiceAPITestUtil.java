package com.ibm.tpc.planner.api;

import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.gui.planner.StoragePlannerInputs;
import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBPreparedStatement;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.infrastructure.database.objects.Host;
import com.ibm.tpc.infrastructure.database.objects.StoragePool;
import com.ibm.tpc.infrastructure.database.objects.StorageSubsystem;
import com.ibm.tpc.infrastructure.database.objects.StorageVolume;
import com.ibm.tpc.perf.vpa.config.Logger;
import com.ibm.tpc.planner.data.PlannerData;
import com.ibm.tpc.planner.data.spec.Planner_DataPath;
import com.ibm.tpc.planner.data.spec.Planner_Host;
import com.ibm.tpc.planner.data.spec.Planner_Port;
import com.ibm.tpc.planner.data.spec.Planner_SVC;
import com.ibm.tpc.planner.data.spec.Planner_StoragePool;
import com.ibm.tpc.planner.data.spec.Planner_StorageVolume;
import com.ibm.tpc.planner.data.spec.Planner_Subsystem;
import com.ibm.tpc.planner.data.spec.Planner_Zone;
import com.ibm.tpc.planner.data.spec.Planner_ZoneSet;

import java.io.IOException;
import java.io.StringWriter;
import java.sql.SQLException;
import java.util.Hashtable;

import org.apache.xerces.dom.DocumentImpl;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Test helper that builds planner objects from the TPC database and renders
 * planner results as XML.
 */
public class PlannerServiceAPITestUtil {


/**
 * Method to intialize the TPC Db2 database connection.
 * @param dbURL url of the TPC Db2 database. For example URL= "jdbc:db2:TPCDB"
 * @param userName Db user name
 * @param password User password
 */
    public void initDBConnection(String dbURL, String userName, String password) {
        DBConnection dbCon = null;
        try {
            String schemaName = "TPC";
            String driverName = System.getProperty("tpc.db.driver", "COM.ibm.db2.jdbc.app.DB2Driver");
            
            System.out.println("Database collection data:\r\tDriverName: "+driverName  + "\r\tDB URL: "+dbURL+"\r\tSchema Name: "+schemaName + "\r\tUser Name: "+userName+"\r\tPassword: ********");
                
            // Initializing the DB connection data source
            DBConnPoolDataSource.initialize(driverName, dbURL, schemaName, userName, password, 10);
            DBConnPoolDataSource ds = DBConnPoolDataSource.getInstance();
            System.out.println("Number of connections: "+DBConnPoolDataSource.connectionCount());
            // One pooled connection is taken and set to read committed, then dropped when the
            // method returns; the counts printed before and after show its effect on the pool.
            dbCon = (DBConnection)ds.getPooledConnection();
            System.out.println("Number of connections: "+DBConnPoolDataSource.connectionCount());
            // 2 = read committed
            dbCon.setTransactionIsolation(2);
        } catch (SQLException e) {
            System.out.println(e);
        }
    }

/**
 * Helper method to retrieve and populate a Planner_Subsystem object.
 * @param tpcID the TPC ID (PK) for the subsystem
 * @return the fully populated Planner_Subsystem object if the subsystem data could be
 * found in the database.
 */
public static Planner_Subsystem getSubSystem(String tpcID)
{
  // NumberFormatException from a non-numeric ID propagates to the caller; it is not caught here.
  return getSubSystem(Integer.parseInt(tpcID));
}


/**
 * Helper method to retrieve and populate a Planner_Subsystem object.
 * @param tpcID the TPC ID (PK) for the subsystem
 * @return the fully populated Planner_Subsystem object if the subsystem data could be
 * found in the database.
 */
public static Planner_Subsystem getSubSystem(int tpcID)
{
  DBConnection dbc = null;
  StorageSubsystem.StorageSubsystemCursor cursor = null;
  Logger.MethodTracer log = new Logger.MethodTracer("PlannerServiceAPITestUtil.getSubSystem");
  log.entry();
  
  Planner_Subsystem ss = null;
  String displayName = null;
  String type = null;

  // Any failure, including a missing subsystem row, is logged and yields null; a missing row alone
  // still builds the object with null display name and type.
  try
  {
    dbc = ServiceUtils.getConnection();
		  
    Hashtable queryHT = new Hashtable();
    queryHT.put(StorageSubsystem.getColumnInfo("SUBSYSTEM_ID"), tpcID+"");
    cursor = StorageSubsystem.getCursor(dbc, queryHT, null);

    if (cursor.next())
    {
      StorageSubsystem storageSubsystem;
      
      storageSubsystem = cursor.getObject();
      displayName = storageSubsystem.getDisplayName();
      type =storageSubsystem.getType();
    }
    
    // getSubsystemName opens its own connection from ServiceUtils, separate from dbc, and that one
    // is never closed or committed.
    String ssName = getSubsystemName(tpcID);

    ss = new Planner_Subsystem(tpcID);
    ss.setName(ssName);
    ss.setDisplayName(displayName);
    ss.setType(type);
  }  
  catch (Exception e)
  {
    log.msg(e);
  }
  finally
  {
    try
    {
      if (cursor != null)
        cursor.close();
      
      if (dbc != null )
      {
        // Commit before close ends the read transaction even though nothing was written.
        dbc.commit();
        dbc.close();
      }
    }
    catch (SQLException e)
    {
      log.msg(e);
    }
  }
  log.exit();
  return ss;
}

/**
 * Helper method to retrieve and populate a Planner_StoragePool object.
 * @param tpcID the TPC ID (PK) for the pool
 * @return the fully populated Planner_StoragePool object if the pool data could be
 * found in the database.
 */
public static Planner_StoragePool getPool(int tpcID)
{
  Planner_StoragePool pool = null;

  try
  {
    // Lookup failures do not prevent construction: the name is "" when no row is found or a
    // SQLException is logged.
    String poolName = getPoolName(tpcID);

    pool = new Planner_StoragePool(tpcID);
    pool.setDisplayName(poolName);
  }
  catch(Exception e)
  {
    e.printStackTrace();
  }

  return pool;
}

/**
 * Helper method to retrieve and populate a Planner_StorageVolume object.
 * @param tpcID the TPC ID (PK) for the volume
 * @return the fully populated Planner_StorageVolume object if the volume data could be
 * found in the database.
 */
public static Planner_StorageVolume getVolume(int tpcID)
{
  Planner_StorageVolume volume = null;

  try
  {
    String volumeName = getVolumeName(tpcID);

    volume = new Planner_StorageVolume(tpcID);
    volume.setName(volumeName);
  }
  catch(Exception e)
  {
    e.printStackTrace();
  }

  return volume;
}

/**
 * Helper method to retrieve and populate a Planner_Host object.
 * @param tpcID the TPC ID (PK) for the host
 * @return the fully populated Planner_Host object if the host data could be
 * found in the database.
 */

public static Planner_Host getHost(int tpcID)
{
  Planner_Host host = null;

  try
  {
    String hostName = getHostName(tpcID);

    host = new Planner_Host(tpcID);
    host.setName(hostName);
  }
  catch(Exception e)
  {
    e.printStackTrace();
  }

  return host;
}

/**
 * Private helper method to retrieve a storage pool name.
 * @param tpcID the TPC ID (PK) for the storage pool
 * @return the storage pool name if the correct data could be found in the database.
 */

    private static String getPoolName(int tpcID)
    {
        DBConnection dbc = null;
        StoragePool.StoragePoolCursor cursor = null;
        Logger.MethodTracer log =
            new Logger.MethodTracer("PlannerServiceAPITestUtil.getPoolName");
        log.entry();

        try
        {
            dbc = ServiceUtils.getConnection();

            Hashtable queryHT = new Hashtable();
            queryHT.put(StoragePool.getColumnInfo("POOL_ID"), tpcID + "");
            cursor = StoragePool.getCursor(dbc, queryHT, null);

            if (cursor.next())
            {
                StoragePool storagePool = cursor.getObject();
                String displayName = storagePool.getDisplayName();

                // Returning from inside try still runs finally, so the cursor and connection are
                // closed, but log.exit is skipped on this path.
                return displayName;
            }

        } catch (SQLException e)
        {
            log.msg(e);
        } finally
        {
            try
            {
                if (cursor != null)
                    cursor.close();

                if (dbc != null)
                {
                    dbc.commit();
                    dbc.close();
                }
            } catch (SQLException e)
            {
                log.msg(e);
            }
        }
        log.exit();
        // Reached on no matching row or on SQLException; callers get "" rather than null in both
        // cases.
        return "";
    }

/**
 * Private helper method to retrieve a volume name.
 * @param tpcID the TPC ID (PK) for the volume name
 * @return the volume name if the correct data could be found in the database.
 */

    private static String getVolumeName(int tpcID)
    {
        DBConnection dbc = null;
        StorageVolume.StorageVolumeCursor cursor = null;
        Logger.MethodTracer log =
            new Logger.MethodTracer("PlannerServiceAPITestUtil.getVolumeName");
        log.entry();

        try
        {
            dbc = ServiceUtils.getConnection();

            Hashtable queryHT = new Hashtable();
            queryHT.put(StorageVolume.getColumnInfo("VOLUME_ID"), tpcID + "");
            cursor = StorageVolume.getCursor(dbc, queryHT, null);

            if (cursor.next())
            {
                StorageVolume storageVolume =
                    cursor.getObject();
                return storageVolume.getDisplayName();
            }

        } catch (SQLException e)
        {
            log.msg(e);
        } finally
        {
            try
            {
                if (cursor != null)
                    cursor.close();

                if (dbc != null)
                {
                    dbc.commit();
                    dbc.close();
                }
            } catch (SQLException e)
            {
                log.msg(e);
            }
        }
        log.exit();
        return "";
    }

/**
 * Private helper method to retrieve a host name.
 * @param tpcID the TPC ID (PK) for the host
 * @return the host name if the correct data could be found in the database.
 */
  private static String getHostName(int tpcID)
  {
    DBConnection dbc = null;
    Host.HostCursor cursor = null;
    Logger.MethodTracer log = new Logger.MethodTracer("PlannerServiceAPITestUtil.getHostName");
    log.entry();
		  
    try
    {
      dbc = ServiceUtils.getConnection();
		  
      Hashtable queryHT = new Hashtable();
      queryHT.put(Host.getColumnInfo("COMPUTER_ID"), tpcID+"");
      cursor = Host.getCursor(dbc, queryHT, null);
		  
      if (cursor.next())
      {
        Host host = cursor.getObject();

        return host.getHostName();  
      } 

	} 
    catch (SQLException e)
    {
      log.msg(e);
	}
    finally
    {
      try
      {
        if (cursor != null)
	  cursor.close();
		      
        if (dbc != null)
        {
          dbc.commit();
          dbc.close();
        }
      }
      catch (SQLException e)
      {
        log.msg(e);
      }
    }
    log.exit();
    return "";
  }
	  
/**
 * Private helper method to retrieve a subsystem name.
 * @param tpcID the TPC ID (PK) for the subsystem
 * @return the subsystem name if the correct data could be found in the database.
 * @throws Exception
 */
private static String getSubsystemName(int tpcID) throws Exception
{
  String subSystemName = null;
    
  String query = "SELECT SUBSYSTEM.TYPE, MODEL.MODEL_NAME, " + 
        "SUBSYSTEM.SERIAL_NUMBER FROM T_RES_STORAGE_SUBSYSTEM SUBSYSTEM, " + 
	"T_RES_MODEL MODEL WHERE SUBSYSTEM.SUBSYSTEM_ID = ? AND " + 
	" SUBSYSTEM.MODEL_ID = MODEL.MODEL_ID";
	  
  // The connection, statement and result set opened here are not closed by this method.
  DBConnection con = ServiceUtils.getConnection();
  DBPreparedStatement pStmt = null;
  DBResultSet rs = null;
	  
  pStmt = con.prepareStatement(query);
  pStmt.setInt(1, tpcID);
	  
  rs = pStmt.executeQuery();
	  
  if (rs.next())
    subSystemName = rs.getString("TYPE") + '-' + rs.getString("MODEL_NAME") + '-' + rs.getString("SERIAL_NUMBER");
	  
  return subSystemName;
}

/**
 * Private helper method to retrieve the RAID array string. Converts the RAID type to
 * the appropriate string.
 * @param raidType the RAID type
 * @return the appropriate RAID String for a RAID type.
 */
  private String getRaidString(short raidType)
  {
    String raidName;
	
    // Maps the stored RAID code 0 to 5 to a label; any other value, including negatives, gives
    // "RAID NONE".
    switch (raidType)
    {
	    case 0:
	      raidName = "RAID JBOD";
	      break;
	    case 1:
	      raidName = "RAID 0";
	      break;
	    case 2:
	      raidName = "RAID 1";
	      break;
	    case 3:
	      raidName = "RAID 3";
	      break;
	    case 4:
	      raidName = "RAID 5";
	      break;
	    case 5:
	      raidName = "RAID 10";
	      break;
	  default:
	      raidName =  "RAID NONE";
	      break;
	}
	
        return raidName;
  }
   /**
   * Private helper method to retrieve an XML string based on the planner data 
   * @param node the data model root
   * @return XML String based on the planner data.
   */

  private String getXMLString(Node node)
  {
    StringWriter sw = new StringWriter();
    // Output is declared ISO-8859-1 with indenting at two spaces; characters outside that set are
    // written according to the serializer's escaping.
    OutputFormat format = new OutputFormat("XML","ISO-8859-1",true);
    format.setIndent(2);
    XMLSerializer output = new XMLSerializer(sw,format);

    try
    {
      // Only whole documents and single elements are serialized; any other node type prints an
      // error and yields an empty string.
      switch (node.getNodeType())
      {
        case Node.DOCUMENT_NODE:
          output.serialize((org.w3c.dom.Document)node);

          break;
        case Node.ELEMENT_NODE:
          output.serialize((org.w3c.dom.Element)node);

          break;
        default:
          System.err.println("My error: Node type not recognized");
      }
    } catch(IOException e)
    {
      e.printStackTrace();
    }
    
    return sw.toString();
  }
/**
 * Helper method to build the DataPath element of the XML document.
 * @param doc the XML document used to create the element
 * @param datapath the Planner_DataPath object to describe
 * @param plan the PlannerData result to use if any of the data path child 
 * object data is needed (hosts, subsystems, etc.).
 * @return the DataPath element
 */
  private Element getDataPathElement(Document doc, Planner_DataPath datapath, PlannerData plan)
  {
    Element pathElem = doc.createElement("DataPath");
    // Get Host and Subsystem information from Planner Data
    Planner_Subsystem[] subsystemArr;
    Planner_Subsystem subsystem = null;
    String subsystemName = null;
    
    Planner_Port ssPort = datapath.getSsPort();
    String ssPortWWN = null;

    if (ssPort != null) {
      subsystemArr = plan.getAssociatedSubsystems(ssPort);
      for (int index = 0; index < subsystemArr.length; index++) {
        // The loop body always reads index 0 and breaks, so it only serves to pick the first
        // associated subsystem and to skip an empty array; later entries are ignored.
        subsystem = subsystemArr[0];
        break;
      }
      if (subsystem != null) {
        subsystemName = subsystem.getDisplayName();
        if (subsystemName == null) {
          subsystemName = subsystem.getName();
        }
      }

      ssPortWWN = ssPort.getWWN();
    }

    Planner_Host[] hostArr = plan.getAssociatedHosts(datapath.getHostPort());
    Planner_Host host = null;
    // Takes the first associated host only; with no associated hosts, host stays null and the
    // hostName attribute is set from null.
    for (int index = 0; index < hostArr.length; index++) {
      host = hostArr[index];
      break;
    }
    String hostName = null;
    if (host != null) {
      hostName = host.getName();
    }
    // The host port is read a second time here; it was already passed to getAssociatedHosts above
    // even when it is null.
    Planner_Port hostPort = datapath.getHostPort();
    String hPortWWN = null;
    if (hostPort != null) {
      hPortWWN = hostPort.getWWN();
    }
    Planner_StorageVolume volume = datapath.getVolume();
    String volumeName = getVolumeId(volume);
    pathElem.setAttribute("label", datapath.getDataPathId() + "");
    pathElem.setAttribute("hostPortWWN", hPortWWN);
    pathElem.setAttribute("hostName", hostName);
    pathElem.setAttribute("subSystemPortWWN", ssPortWWN);
    pathElem.setAttribute("subSystemName", subsystemName);
    pathElem.setAttribute("volumeName", volumeName);

    return pathElem;
  }

  public String getVolumeId(Planner_StorageVolume psv)
  {
    String ret;
    // An empty name falls back to the id times 100, so id 7 gives label "700"; a null name throws
    // NullPointerException before the fallback is reached.
    if (psv.getName().length() == 0)
      ret=(psv.getId()*100)+"";
    else
      ret=psv.getName();

    return ret;
  }

  public String planToXML(PlannerData plan,StoragePlannerInputs spi,Document doc)
  {
    Document outDoc = doc;
    String ret="";
    Planner_Subsystem[] pss = plan.getAllSubsystems();
    if (outDoc == null)
      outDoc = new org.apache.xerces.dom.DocumentImpl();
    Element root = outDoc.createElement("PlannerResult");
    // The plan ID is the object's hash code, so it identifies this PlannerData instance only and
    // can differ between runs.
    root.setAttribute("planID", plan.hashCode()+"");
    // Appending the root fails if the passed document already has a document element, since a DOM
    // document holds only one.
    outDoc.appendChild(root);
    for (int i = 0; i < pss.length; i++) 
    {
      Planner_Subsystem ss = pss[i];
      Element subsystem = outDoc.createElement("Subsystem");
      subsystem.setAttribute("label", ss.getName());
      boolean subSystemIncludeFlag = false;
      Planner_StoragePool pool;
      // add pools
      
      Planner_StoragePool[] pools = plan.getAssociatedPools(ss);
      // A pool element is attached only when it received at least one volume, and a subsystem only
      // when one of its pools did, so empty pools and subsystems never appear in the output.
      for (int j = 0; j < pools.length; j++) 
      {
        pool = pools[j];
        boolean poolIncludeFlag = false;
        Element poolElem = outDoc.createElement("Pool");
        poolElem.setAttribute("label", pool.getPoolDMID()+"("+pool.getId()+")");
        Planner_StorageVolume[] psvs = plan.getAssociatedVolumes(pool);
        for (int k = 0; k < psvs.length; k++) 
        {
          Planner_StorageVolume psv = psvs[k];
          {
            Element volElem = outDoc.createElement("Volume");
            volElem.setAttribute("label", getVolumeId(psv));
            volElem.setAttribute("size", psv.getSize()+"");
            poolElem.appendChild(volElem);
            poolIncludeFlag = true;
            subSystemIncludeFlag = true;
          }
        }
        if (poolIncludeFlag)
        {
          subsystem.appendChild(poolElem);
        }
      }

      if (subSystemIncludeFlag) 
        root.appendChild(subsystem);
    }

    Planner_DataPath[] path = plan.getAllDataPaths();
    // existDataPath is set but never read; data paths are written whether or not any subsystem was
    // included.
    boolean existDataPath = false;
    for ( int pathIdx = 0; pathIdx < path.length; pathIdx++) 
    {
      Planner_DataPath datapath = path[pathIdx];
      Element pathElem = getDataPathElement(outDoc, datapath, plan);
      root.appendChild(pathElem);
      existDataPath = true;
    }
    // Zones are appended after all Subsystem and DataPath elements, so Fabric elements always come
    // last under the root.
    addZones(outDoc, root, plan);
    ret = getXMLString(outDoc);
    return ret;
  }

  private Element addZones(Document doc, Element root, PlannerData plan)
  {
    // Keyed by fabric WWN so each fabric gets one Fabric element and all of its zone sets nest
    // under it, in first-seen order.
    Hashtable fabricNodes = new Hashtable();
    Planner_ZoneSet[] zsetArr = plan.getAllZoneSets();
    for (int zsetIdx = 0; zsetIdx < zsetArr.length; zsetIdx++) 
    {
      Planner_ZoneSet zset = zsetArr[zsetIdx];
      Planner_Zone[] zoneArr;
      String label = zset.getName();
      String fabricWWN = zset.getFabricWWN();
      Element fabricNode = (Element)fabricNodes.get(fabricWWN);
      if (fabricNode == null)
      {
        fabricNode = doc.createElement("Fabric");
        fabricNode.setAttribute("label", "Fabric");
        fabricNode.setAttribute("name", fabricWWN);
        fabricNodes.put(fabricWWN, fabricNode);
        root.appendChild(fabricNode);
      }
      Element zsetNode = doc.createElement("ZoneSet");
      zsetNode.setAttribute("label", "ZoneSet");
      zsetNode.setAttribute("name", zset.getName());
      // Action code 5 maps to "Modify"; every other value, including ones not otherwise handled,
      // maps to "Create".
      if (zset.getAction() == 5)
        zsetNode.setAttribute("action", "Modify");
      else
        zsetNode.setAttribute("action", "Create");
      fabricNode.appendChild(zsetNode);
      zoneArr = plan.getAssociatedZones(zset);
      for (int zoneIdx = 0; zoneIdx < zoneArr.length; zoneIdx++)
      {
        Planner_Zone zone = zoneArr[zoneIdx];
        Element zoneNode = doc.createElement("Zone");
        zoneNode.setAttribute("label", "Zone");
        zoneNode.setAttribute("name", zone.getName());
        zoneNode.setAttribute("action", "Create");
        zsetNode.appendChild(zoneNode);
        Planner_Port[] portArr = plan.getAssociatedPorts(zone);
        for (int portIdx = 0; portIdx < portArr.length; portIdx++) 
        {
          Planner_Port port = portArr[portIdx]; 
          boolean hostPort = false;
          String portWWN = port.getWWN();
          Element portNode = doc.createElement("ZoneMember");
          portNode.setAttribute("label", "ZoneMember");
          portNode.setAttribute("action", "Add");
          // A port counts as a host port if it has any associated host; only the first host labels
          // it, as "WWN(hostName)", or just the WWN when the name is null.
          Planner_Host[] hostArr = plan.getAssociatedHosts(port);
          for (int hostIdx = 0; hostIdx < hostArr.length; hostIdx++ ) 
          {
            Planner_Host host = hostArr[hostIdx];
            hostPort = true;
            label = portWWN;
            if (host != null && host.getName() != null)
            {
              label += "("+host.getName()+")";
            }
            portNode.setAttribute("name", label);
            zoneNode.appendChild(portNode);
            break;
          }
          // Ports without a host are labelled from their subsystems, preferring the display name
          // over the name. The same portNode is re-labelled and re-appended for each subsystem;
          // DOM moves an appended node, so it stays in the zone once and keeps the last
          // subsystem's label. A port with neither hosts nor subsystems is never added.
          if (!hostPort) 
          {
            Planner_Subsystem[] ssArr = plan.getAssociatedSubsystems(port);
            for(int k=0;k<ssArr.length;k++) 
            {
              Planner_Subsystem ss = ssArr[k];
              label = portWWN;
              if (ss != null) 
              {
                if (ss.getDisplayName() != null)
                  label+="("+ss.getDisplayName()+")";
                else if (ss.getName() != null)
                    label+="("+ss.getName()+")";
              }
              portNode.setAttribute("name",label);
              zoneNode.appendChild(portNode);
            }
          }
        }
      }
    }
    // Always returns null; the elements are attached to root as a side effect.
    return null;
  }
		  
/**
 * Helper method to retrieve and populate a Planner_SVC object.
 * @param tpcID the TPC ID (PK) for the subsystem
 * @return the fully populated Planner_SVC object if the subsystem data could be
 * found in the database.
 */
public static Planner_SVC getSVC(String tpcID)
{
  // Same parsing behavior as getSubSystem(String); non-numeric input throws.
  return getSVC(Integer.parseInt(tpcID));
}


/**
 * Helper method to retrieve and populate a Planner_SVC object.
 * @param tpcID the TPC ID (PK) for the subsystem
 * @return the fully populated Planner_SVC object if the subsystem data could be
 * found in the database.
 */
public static Planner_SVC getSVC(int tpcID)
{
  DBConnection dbc = null;
  StorageSubsystem.StorageSubsystemCursor cursor = null;
  Logger.MethodTracer log = new Logger.MethodTracer("PlannerServiceAPITestUtil.getSVC");
  log.entry();
  
  Planner_SVC ss = null;
  String displayName = null;
  String type = null;

  try
  {
    dbc = ServiceUtils.getConnection();
		  
    Hashtable queryHT = new Hashtable();
    queryHT.put(StorageSubsystem.getColumnInfo("SUBSYSTEM_ID"), tpcID+"");
    cursor = StorageSubsystem.getCursor(dbc, queryHT, null);

    if (cursor.next())
    {
      StorageSubsystem storageSubsystem;
      
      storageSubsystem = cursor.getObject();
      displayName = storageSubsystem.getDisplayName();
      type =storageSubsystem.getType();
    }
    
    // Built exactly like getSubSystem but as a Planner_SVC, with the same null-on-failure result.
    String ssName = getSubsystemName(tpcID);

    ss = new Planner_SVC(tpcID);
    ss.setName(ssName);
    ss.setDisplayName(displayName);
    ss.setType(type);
  }  
  catch (Exception e)
  {
    log.msg(e);
  }
  finally
  {
    try
    {
      if (cursor != null)
        cursor.close();
      
      if (dbc != null )
      {
        dbc.commit();
        dbc.close();
      }
    }
    catch (SQLException e)
    {
      log.msg(e);
    }
  }
  log.exit();
  return ss;
}
}
