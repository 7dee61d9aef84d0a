/*
 * Reads NAPI output sections for DS and SVC devices, merges the Meta_Data row into every later
 * row, and hands each row to a PersistHandler for storage. processOutputFile drives
 * NAPI_DS_SVC_OutputParser until the reader is exhausted, checks cluster rows against an expected
 * cluster ID and logs row counts per section. After the last section, performPostProbeProcessing
 * reads values from the DBAttributeMapper thread-local cache (subsystem ID, capability ID, element
 * manager URL, firmware). It uses them to write the NAPI-to-device link, the element manager URL
 * and the SVC device type on one pooled connection.
 */
package com.ibm.tpc.discovery.parser;

import com.ibm.tpc.common.api.StorageSubsystemType;
import com.ibm.tpc.discovery.interfaces.DiscoveryException;
import com.ibm.tpc.disk.collection.DiskCIMProcessor;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.dmc.api.impl.ElementManagerMgmtService;
import com.ibm.tpc.infrastructure.database.AutoIdentifier;
import com.ibm.tpc.infrastructure.database.CurrentTime;
import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBPreparedStatement;
import com.ibm.tpc.infrastructure.database.objects.Napi2device;
import com.ibm.tpc.infrastructure.database.objects.RegisteredEm;
import com.ibm.tpc.infrastructure.database.tables.TResStorageSubsystemTable;
import com.ibm.tpc.infrastructure.mapping.DBAttributeMapper;
import com.ibm.tpc.infrastructure.mapping.MapperResult;
import com.syrerio.itsrm.logging.TraceLogger;
import com.syrerio.sanmgmt.logging.LogManagerFactory;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.math.BigInteger;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

/** Helper class to parse NAPI files for DS_SVC.*/
public class NAPI_DS_SVC_Parser {
	
	/**
	 * Receives every parsed row; also supplies the NAPI ID (getMCLIID) and, for NAPIProcessor or
	 * DiskCIMProcessor, the device model.
	 */
	protected PersistHandler persistHandler=null;
	private final String className = NAPI_DS_SVC_Parser.class.getName();
	// Keys for the threadlocal's map for the storing the capacity info
	public static final String VG_CAPACITY_RUNNING_TOTAL = "VG_CAPACITY_RUNNING_TOTAL";
    public static final String VG_FREESPACE_RUNNING_TOTAL = "VG_FREESPACE_RUNNING_TOTAL";
    public static final String AVAILABLE_CAPACITY_RUNNING_TOTAL = "AVAILABLE_CAPACITY_RUNNING_TOTAL";
    /**
     * Optional; when null, no per-section row counts are logged.
     */
    private LogTraceHelper jobLogger = null;
    /**
     * Sets the device type of the registered NAPI linked to the given subsystem, but only when
     * that subsystem has os_type 21 or 38. The subquery is used as a single value, so it must
     * yield at most one napi_id.
     */
    private static final String UPDATE_NAPI_DEVTYPE_SQL = 
        " update t_res_registered_napi napi" +
		" set napi.device_type = ? " +
		" where napi_id = " +
		"(select napi_id " +
		"  from t_res_napi2device napi2d, t_res_storage_subsystem ss " +
		"  where ss.subsystem_id = ? and ss.os_type in (21,38) " + 
		" and ss.subsystem_id = napi2d.device_id " +
		"  and napi2d.napi_id = napi.napi_id)";
	
	public NAPI_DS_SVC_Parser(PersistHandler pH) {
		this.persistHandler = pH;
	}
	
	public void setJobLogger(LogTraceHelper lth) {
		this.jobLogger = lth;
	}
	
	/**
	 * This method parses the NAPI data file 
	 * @param outputDataReader
	 * @param knownClusterID
	 * @throws DiscoveryException
	 */
	public ArrayList<MapperResult> processOutputFile(BufferedReader outputDataReader, String knownClusterID) 
	throws DiscoveryException
	{
		// Holds results only outside probe mode; during a probe the returned list stays empty.
		ArrayList<MapperResult> mapperResult=new ArrayList<MapperResult>();
		Vector data = null;
        Hashtable<Object, Object> meta=null;
        String methodName = "parse";
        if (TraceLogger.enableTrace)
            TraceLogger.entry(className, "parse");
        // Any other handler type leaves the model null for the output parser.
        String deviceModel = null;
        if (persistHandler instanceof NAPIProcessor) {
        	deviceModel = ((NAPIProcessor) persistHandler).getDeviceModel();
        	
        } else if (persistHandler instanceof DiskCIMProcessor) {
        	deviceModel = ((DiskCIMProcessor) persistHandler).getDeviceModel();
        }
        NAPI_DS_SVC_OutputParser parser = new NAPI_DS_SVC_OutputParser(deviceModel);
        //*********************** This block of code logs rows per table to the logger
        String previousSection = null;
        int count = 1;
        // Probe mode is on only when the cached DEVICE_TASK is exactly "probe" (case-sensitive).
        boolean isProbe = false;
        if(DBAttributeMapper.getThreadLocalCache().get("DEVICE_TASK") != null)
            if(((String)DBAttributeMapper.getThreadLocalCache().get("DEVICE_TASK")).equals("probe"))
                isProbe = true;
        //*********************** end of block
        try {
        	while ((data =parser.getNextSection(outputDataReader))!=null)
        	{
        		for (int i=0; i<data.size(); i++) {
        			// Each entry is one row, keyed by lower-cased attribute names, which is why
        			// lookups lower-case their keys.
        			Hashtable<Object, Object> props=(Hashtable)(data.get(i));
        			String section=(String)props.get("Section Name".toLowerCase());
        			if (section!=null) {
        				MapperResult probeMapperResult = new MapperResult();
        				if (section.equalsIgnoreCase("Meta_Data")) {
        					// The Meta_Data row is kept, minus its section name, and copied into
        					// every later row. meta stays null until this row is seen, so a
        					// Meta_Data row is expected first.
        					meta=props;
        					meta.remove("Section Name".toLowerCase());
        				} else {
                                               
                            // With a known cluster ID, a cluster row with a different id (compared
                            // ignoring case) aborts parsing with a CLUSTERIDCHANGE exception. A
                            // row with no id passes.
                            if (knownClusterID!=null&& section.equalsIgnoreCase("cluster"))
                            {
                                // if it is a known SVC source then we shouldn't modify the cluster ID used
                            	if (props.get("id") != null && !((String)props.get("id")).equalsIgnoreCase(knownClusterID)) {
                            		throw new DiscoveryException("CLUSTERIDCHANGE"+  (String)props.get("id") );
                            	}
                            }
                            if (section.equalsIgnoreCase("cluster")) {
                            	// A NAPI ID of 0 is taken to mean no ID, so ref_napi_id is left
                            	// out.
                            	int napiID=persistHandler.getMCLIID();
                            	// only bother setting it if is set
                            	if (napiID!=0)
                            		props.put("ref_napi_id".toLowerCase(), String.valueOf(napiID));
                            }
        					props.put("ref_classname".toLowerCase(),section);
        					// Meta values overwrite row values that share a key, because putAll
        					// replaces existing entries.
        					props.putAll(meta);
        					if(!isProbe) {
        					    mapperResult.add(persistEntity(props));
        					}else{
        					    // Only the latest result is kept, so the row-count log below can
        					    // check whether that row changed anything.
        					    probeMapperResult = persistEntity(props);
        					}
        				}
                    //*********************** This block of code logs rows per table to the logger
        				if (section.equals(previousSection)) {
        					// Counts consecutive rows of one section. For example, for 50 "pool"
        					// rows, the first resets count to 1 and the 50th makes it 50, logging
        					// "50 pool" if that row affected rows.
        					count ++;
        					if (count % 50 == 0 && jobLogger != null && probeMapperResult != null && probeMapperResult.getNoOfRowsAffected() > 0) {
        						this.jobLogger.logMsg("HWNEP0001I", new Object[]{count + " " + section});
        					}
        				} else {
                            // since we expect one line for meta data section just ignore it as required
                            if (previousSection != null && jobLogger != null && !previousSection.equalsIgnoreCase("Meta_Data") && probeMapperResult != null && probeMapperResult.getNoOfRowsAffected() > 0) {
                                this.jobLogger.logMsg("HWNEP0001I", new Object[]{count + " " + previousSection});
                            }
                            previousSection = section;
        					count = 1;						
        				}
        				//*********************** end of block
        			}
        		}
        	}
        	// Runs only after every section is read, because it relies on values cached while the
        	// rows were persisted.
        	performPostProbeProcessing();
        	return mapperResult;
        } catch (IOException ioe)
        {
        	throw new DiscoveryException(ioe);
        }
	}
	
	/**
	 * Passing a null cluster ID skips the cluster ID check.
	 */
	public ArrayList<MapperResult> processOutputFile(BufferedReader outputDataReader) 
	throws DiscoveryException {
		return processOutputFile(outputDataReader, null);
	}
    /**
     * Protected so a subclass can change how a single row is stored.
     */
    protected MapperResult persistEntity(Hashtable<Object, Object> props) throws DiscoveryException {
        return persistHandler.persist(props);
    }

    private void performPostProbeProcessing() throws DiscoveryException
	{
		// Without a cached top-level subsystem ID, none of the post steps run.
		Object ssIDObj = DBAttributeMapper.getThreadLocalCache().get("ref_toplevelsystem_id");
        if (ssIDObj != null)
        {
        	DBConnection conn = null;
        	// The steps share one connection and run in order. Any exception, including a
        	// DiscoveryException from an earlier step, is swallowed and skips the remaining steps.
        	try
        	{
        	    conn = (DBConnection)DBConnPoolDataSource.getInstance().getPooledConnection();
            	int ssID = Integer.valueOf(ssIDObj.toString()).intValue();
            	
            	// store the capability id with the device mapping when one is cached
            	Object capabilityIdObj = DBAttributeMapper.getThreadLocalCache().get("ref_capability_id");
            	if(capabilityIdObj!=null){
            		int capabilityId = Integer.valueOf(capabilityIdObj.toString()).intValue();
            		// A cached capability ID is stored with the link; otherwise the three-argument
            		// form passes -1 for "no capability".
            		persistNAPI2SS(conn, ssID, persistHandler.getMCLIID(),capabilityId);
            	}else{
            		persistNAPI2SS(conn, ssID, persistHandler.getMCLIID());
            	}
        		persistEMURL(conn);
        		persistSVCVersion(conn, ssID);
                NAPIProcessor.deleteAutoDiscoveredEntry(conn, persistHandler.getMCLIID());
        	} catch (Exception ignore) {
        	} finally {
        		if (conn != null) try {conn.close();} catch (Exception ignore) {}
        	}
        }
	}
	
	/**
	 * Updates the subsystem version 
	 */
	private void persistSVCVersion(DBConnection conn, int ssID) 
		throws DiscoveryException
	{
		String methodName = "persistSVCVersion()";
        if (TraceLogger.enableTrace)
            TraceLogger.entry(className, methodName);
        // The cached firmware must be a Double, or the cast throws a ClassCastException, which the
        // caller swallows.
        Double fwVersion = (Double) DBAttributeMapper.getThreadLocalCache().get("ref_firmware");
        // If the firmware is not passed in fw is null. We will return with no update
        if (fwVersion != null) {
            // default to SVC5, in case none of the cases below apply; 
            String svcVersion = StorageSubsystemType.SVC5.toString();
            
            // if the firmware starts with "4." set it to SVC4 else move on to check 6.X
            if (String.valueOf(fwVersion).startsWith("4.")) {
                // The check uses the Double's string form. For example, 4.3 gives "4.3" and SVC4,
                // 6.1 gives SVC6, and 5.1 or 7.2 stay SVC5.
                svcVersion = StorageSubsystemType.SVC4.toString();                    
            } else if (String.valueOf(fwVersion).startsWith("6.")) {
                svcVersion = StorageSubsystemType.SVC6.toString();
            }
            
            DBPreparedStatement ps = null;
            try
            {
                // Parameters bind in order: 1 is the device type and 2 is the subsystem ID.
                ps = conn.prepareStatement(UPDATE_NAPI_DEVTYPE_SQL);
                int i = 1;
                ps.setString(i++, svcVersion);
                ps.setInt(i++, ssID);
                ps.executeUpdate();
                conn.commit();
                if (TraceLogger.enableTrace)
                	TraceLogger.traceMessage(2, this.className, "persistSVCVersion()","SVC version updated to " + svcVersion + " for ssID " + ssID);
            } catch (Exception ignore)
            {
            	// An update failure is only traced, so the remaining post steps still run.
            	if (TraceLogger.enableTrace)
                    TraceLogger.exception(this.className,"persistSVCVersion()",ignore);
            } finally {
            	if (ps != null) try {ps.close();} catch (Exception ignore) {}
            }
            if (TraceLogger.enableTrace)
                TraceLogger.exit(className,methodName);                
        }
	}
	
	private void persistEMURL(DBConnection conn) throws DiscoveryException
	{
		// The URL is expected as "<url>:<type>". No cached URL means nothing is stored.
		String url = (String) DBAttributeMapper.getThreadLocalCache().get("em_url");
		if (url == null)
			return;
		// break up string
		int typeIndex = url.lastIndexOf(":");
		String emType = url.substring((typeIndex + 1));
		// only the SVC GUI element manager type (25) is stored
	    if(Short.valueOf(emType).shortValue()==25){
    		url = url.substring(0, typeIndex);
    		
    		RegisteredEm em = new RegisteredEm();
	        em.setEmType(Short.valueOf(emType));
	        
	        //Convert the host in the supplied URL to an IP address based URL.
	    	try {
	    		// If conversion to an IP-address URL fails, the URL is stored as given.
	    		em.setUrl(ElementManagerMgmtService.convertToIpAddressBasedUrl(url, false));
	    	} catch (Exception ex) {
	    		em.setUrl(url);
	    		if (TraceLogger.enableTrace)  {
	                TraceLogger.exception(NAPI_DS_SVC_Parser.class.getName(),
	                                      "persistEMURL()", ex);
	            }
	    	} 
	        em.setRegCimomId(0);
	        
	        try {
	            // Update first; only when no row matched is a new identifier drawn and the row
	            // inserted.
	            if (em.update(conn) < 1) {
	                em.setEmId(AutoIdentifier.getIdentifier(1, 1));
	                em.insert(conn);
	            }
	            conn.commit();
	        } catch (SQLException sqle) {
	            throw new DiscoveryException(sqle);
	        }
	    }   
	}
	
	private void persistSSCapacityInfo(
					int ssID,
					BigInteger vgCapTotal,
					BigInteger vgFreeTotal,
					BigInteger allocatedCap,
					BigInteger availableCap
					) throws DiscoveryException
	{
		// Column order here fixes the parameter indexes 1 to 5 bound below.
		String sql = 
			new StringBuilder().append("update ").append(TResStorageSubsystemTable.getTablename()).append(" set ")
				.append("VG_CAPACITY").append("=?, ")
				.append("VG_FREESPACE").append("=?, ")
				.append("ALLOCATED_CAPACITY").append("=?, ")
				.append("AVAILABLE_CAPACITY").append("=? ")
				.append(" where ").append("SUBSYSTEM_ID").append("=?").toString();
		
		DBConnection conn = null;
		PreparedStatement ps = null;
		try
		{
			conn = (DBConnection)DBConnPoolDataSource.getInstance().getPooledConnection();
			ps = conn.getConnection().prepareStatement(sql);
			// longValue keeps only the low 64 bits of a BigInteger, so larger values would not
			// survive.
			ps.setLong(1, vgCapTotal.longValue());
			ps.setLong(2, vgFreeTotal.longValue());
            ps.setLong(3, allocatedCap.longValue());
            ps.setLong(4, availableCap.longValue());
			ps.setInt(5, ssID);
			
			ps.executeUpdate();
		}
		catch (Exception e)
		{
			throw new DiscoveryException(e);
		}
		finally
		{
			if (ps != null) try {ps.close(); } catch (SQLException bIgnored) {}
		}
	}
	
	private void persistNAPI2SS(DBConnection conn, int ssID, int napiID)
			throws DiscoveryException
		{
			// -1 marks the absence of a capability ID, so the capability is left unset.
			persistNAPI2SS(conn, ssID, napiID, -1);
		}
		
		private void persistNAPI2SS(DBConnection conn, int ssID, int napiID, int capabilityId)
			throws DiscoveryException
		{
	        Napi2device napi2dev = new Napi2device();
	        try
	        {
	        	napi2dev.setDeviceId(ssID);
	        	napi2dev.setNapiId(napiID);
	        	// Zero counts as a valid capability ID; only negative values are skipped.
	        	if(capabilityId>=0){
	        		napi2dev.setCapabilityId(capabilityId);
	        	}
	            // The update timestamp comes from CurrentTime using the same connection.
	            napi2dev.setUpdateTimestamp(CurrentTime.getTimestamp(conn));
	            // Update first, then insert when no existing link row was changed, then commit.
	            if (napi2dev.update(conn) < 1)
	            {
	                napi2dev.insert(conn);
	            }
	            
	            conn.commit();
	        } catch (Exception ignore)
	        {
	        	throw new DiscoveryException(ignore);
	        } 
		}
	
	/**
	 * Standalone run: it initializes a connection pool to a local database, then parses one output
	 * file through a DiskCIMProcessor with model NAPI_DS8K and ID 101.
	 */
	public static void main(String[] args) 
	{
		String driver = "com.ibm.db2.jcc.DB2Driver";
		String url = "jdbc:db2://localhost:50000/TPCDB";
		String schema = "TPC";
		String user = "db2admin";
		String password = "***";
		int poolMax = 5;
		System.setProperty("tpc.environment", "Device_Server");
		System.setProperty("tsnm.baseDir", "c:\\ibm\\TPC\\device");
		LogManagerFactory.getLogManagerFactory();
		String outputFilename="C:\\temp\\workspace\\tpc_r4.2\\test2\\101_output.txt";
		
		DBConnPoolDataSource.initialize(driver, url, schema, user,password, poolMax);
		
		DBConnection conn = null;
		BufferedReader in = null;
		DiskCIMProcessor 	diskCIMProcessor=null;
		try
		{
			conn = (DBConnection)DBConnPoolDataSource.getInstance().getPooledConnection();
			in = new BufferedReader(new FileReader(outputFilename));
			// Simulate connection to work table
			
			diskCIMProcessor = new DiskCIMProcessor("101");
			// The device model must be set before the parser is built, because processOutputFile
			// reads it from the handler.
			diskCIMProcessor.setDeviceModel("NAPI_DS8K");
			diskCIMProcessor.start(101);
			NAPI_DS_SVC_Parser parser = new NAPI_DS_SVC_Parser(diskCIMProcessor);
			parser.processOutputFile(in);
			System.out.println("Done with the program");
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			// The processor is ended and shut down before the pool is closed.
			if (diskCIMProcessor!=null) {
				diskCIMProcessor.end(true, 101);
				diskCIMProcessor.shutdown();
				diskCIMProcessor=null;
			}
			if (conn != null) {
				try {conn.close();} catch (SQLException ignore) {}
				try {DBConnPoolDataSource.closeInstance();} catch (SQLException e) {e.printStackTrace();}
			}
			if (in != null) try {in.close();} catch (IOException e) {e.printStackTrace();}
		}
	}
}
