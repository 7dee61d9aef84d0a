package com.syrerio.itsrm.install;

import com.ibm.tpc.infrastructure.database.AutoIdentifier;
import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.syrerio.itsrm.common.Encrypt;
import com.syrerio.itsrm.common.GeneralException;
import com.syrerio.itsrm.common.SoftwareVersion;
import com.syrerio.itsrm.repository.SQLUtil;
import com.syrerio.itsrm.xmsg.IntlMessageFormat;
import com.syrerio.itsrm.xmsg.MessageLog;
import com.syrerio.srm.util.SRMCrypto;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Hashtable;

public class SilentDatabaseInstall {

    private Connection dbc;
    private Statement stmt;
    
    private String m_sSchema;
    private String m_sDatabase;
    private String m_sDbUser;
    private String m_sCreateDB = "" ;
    /**
     * Indexes refer to the parameter array built in doUninstall: 0 and 2–4 are tablespaces, 5–8
     * are bufferpools and 1 is the schema. Tablespaces are dropped before the bufferpools they
     * use.
     */
    private static final String[] udbDBASqlUninstall =
        {
            "drop tablespace {0}",
            "drop tablespace {3}",
            "drop tablespace {2}",
            "drop tablespace {4}",
            "drop bufferpool {8}",
            "drop bufferpool {7}",
            "drop bufferpool {6}", "drop bufferpool {5}",
            "drop schema {1} restrict" };

    /**
     * The placeholders use indexes 21–24 of the parameter array, so that array must have at least
     * 25 entries when these statements are formatted.
     */
    private static final String[] udbDbTunedBufPoolsDBASql9 =
            {
				"alter bufferpool {21} immediate size automatic", 
                "alter bufferpool {22} immediate size automatic", 
                "alter bufferpool {23} immediate size automatic", 
                "alter bufferpool {24} immediate size automatic"};
        

    private static final String[] mssqlDBASqlUninstall =
    {
    	"drop database {0}",
    	"sp_droplogin {1}"
    };

    
    private boolean m_bSelfTuningMemEnabled;

    private static final String[] oracleDBASqlUninstall =
    {
        "drop tablespace {0} including contents",
        "drop user {1} cascade"
    };
    
    private void addBasicSNMPTrapFilter() throws SilentInstallException

    {
    	trace("BasicSNMPTrapFilter() Entry:");
    
    	// The keys are trap OIDs, and the empty values are never read. The Hashtable is used as a
    	// set, so existing traps can be removed by key.
    	Hashtable trapValues = new Hashtable();
    	trapValues.put("1.3.6.1.4.1.9.9.276", "");    	
    	trapValues.put("1.3.6.1.4.1.9.9.292", "");
    	trapValues.put("1.3.6.1.4.1.9.9.287", "");
    	trapValues.put("1.3.6.1.4.1.9.9.117", "");
    	trapValues.put("1.3.6.1.4.1.9.9.131", "");
    	trapValues.put("1.3.6.1.4.1.9.9.300", "");
    	trapValues.put("1.3.6.1.4.1.9.9.369", "");
    	trapValues.put("1.3.6.1.4.1.9.9.378", "");
    	trapValues.put("1.3.6.1.4.1.9.9.41", "");
    	trapValues.put("1.3.6.1.4.1.9.9.43", "");
    	trapValues.put("1.3.6.1.4.1.9.9.431", "");
    	trapValues.put("1.3.6.1.4.1.9.9.91", "");
    	trapValues.put("1.3.6.1.4.1.9.9.96", "");
    	trapValues.put("1.3.6.1.4.1.9.10.56", "");
    	trapValues.put("1.3.6.1.4.1.9.10.93", "");
    	
    	String SQL = "select distinct enterprise_trap from t_res_snmp_trap where enterprise_trap in (";
    			
    	// With a fixed list of 15 keys the IN list is never empty, so the trailing comma can
    	// always be trimmed.
    	Enumeration keys = trapValues.keys();
    	while (keys.hasMoreElements() ) {
    	    SQL += "'" + keys.nextElement() + "',";
    	}
    	//Substring to get rid of the last comma
    	SQL = SQL.substring(0,SQL.length()-1) + ")";
    	ResultSet rs = null; 
    	Statement qStmt = null;
    	
    	try {
    		getConnection(true);
    		qStmt = dbc.createStatement();
    		rs = qStmt.executeQuery(SQL);
    		// The select is committed so that no read locks stay open during the insert that
    		// follows.
    		dbc.commit();
    
    		if (null != rs) {
    			while(rs.next()){
    				String existingTrap = rs.getString("ENTERPRISE_TRAP");
    				trapValues.remove(existingTrap);
    			}
    		}	
    		
    		// Only traps not yet in the table are inserted, so running this again adds no
    		// duplicates.
    		if (trapValues.size() > 0) {
    		
    			String insertSQL = 	"insert into t_res_snmp_trap (snmp_trap_id,enterprise_trap) values ";
    			
    			// The ids form one consecutive block, one per missing trap. For example, with 3
    			// missing traps and a first id of 500, the rows get 500, 501 and 502.
    			int insertCount = AutoIdentifier.getIdentifier(10, trapValues.size());
    			
    			keys = trapValues.keys();
    	    	while (keys.hasMoreElements() ) {
    	       		// This builds a single multi-row VALUES list, so all missing traps are
    	       		// inserted in one statement.
    	       		insertSQL += "(" + insertCount + ",'" + keys.nextElement() + "'),";
    	       		insertCount++;
    	    	}
    	    	
    			//Substring to get rid of the last comma
    			insertSQL = insertSQL.substring(0,insertSQL.length()-1);
    			
    			qStmt.execute(insertSQL);
    			dbc.commit();
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    		throw new SilentInstallException("INS2070E",null,null,e);
    	} finally {
    		try {
    			if (null != rs) {
    				rs.close();
    			}
    			
    			if (null != qStmt) {
    				qStmt.close();
    			}
    			
    			closeConnection();
    		} catch (SQLException e) {
    			e.printStackTrace();
    		}
    	}
    
    	trace("BasicSNMPTrapFilter() Exit.");
    }
    
    /**
     * Sets the agent name of corrupt scanner records to 'dummy'.
     * A record is corrupt when:
     *    scanner.agent_name=host.guid and agent.host_id=host.computer_id and scanner.scanner_id!=(scanner.type+":"+host.ip_address+":"+agent.port)
     * 
     * @throws GeneralException 
     */
    private void flagCorruptScanners() throws GeneralException {
    	trace("flagCorruptScanners() Entry:");
    	
    	try {	
    		getConnection(true);
    		Statement updateStmt = null;
    		try {
    			updateStmt = dbc.createStatement();
    	  
    			StringBuffer updateSql = new StringBuffer();
    			updateSql
    					.append("update t_res_scanner set agent_name='dummy' where scanner_id ")
    					.append("in (select scanner_id from t_res_scanner scanner, t_res_host host, t_res_device_agent agent ")
    					.append("where scanner.agent_name=host.guid and agent.host_id=host.computer_id and ")
    					.append("scanner.scanner_id!=concat(concat(concat(concat(rtrim(scanner.type),':'),host.ip_address),':'),rtrim(CAST(agent.port as CHAR(5)))))");
    			updateStmt.executeUpdate(updateSql.toString());
    			dbc.commit();
    		} catch (Exception e1) {
    			throw new GeneralException(e1.getMessage());
    		} finally {
    			try {
    				if (null != updateStmt) {
    					updateStmt.close();
    				}
    			} catch (SQLException e) {
    			}
    		}
    	} catch (GeneralException e) {
    		e.print();
    		trace("SilentDatabaseInstall::flagCorruptScanners " + e);
    		throw new GeneralException(e.getMessage()) ;
    	} finally {
    		closeConnection();
    	}
    
    	trace("flagCorruptScanners() Exit.");
    }
    
    
    private void updateFSCompound2Lun() throws GeneralException 
    {
    	ResultSet rs = null;
    	PreparedStatement  selStmt = null;
    	PreparedStatement  insStmt = null;
    	String currentSQL = "select distinct subsystem_id, display_name from t_res_storage_subsystem ";
    	int ssID = -1;
    	String ssName = null;
    
    	try 
    	{	
    		getConnection(true);
    		selStmt = dbc.prepareStatement(
    				"select count(logical_disk_id) from t_res_fscompound2lun");
    		rs = selStmt.executeQuery();
    		rs.next();
    		
    		// A non-empty table is taken as already populated, so the method runs only once.
    		if( rs.getInt(1) > 0 )
    		{
    			trace("t_res_fscompound2lun already has data.  Skipping data population");
    			// The early return still goes through finally, which closes the statement and the
    			// connection.
    			return;
    		}
    		
    		selStmt.close();
    		
    		trace("getting subsystm IDs...");
    		selStmt = dbc.prepareStatement(
    				"select distinct subsystem_id, display_name from t_res_storage_subsystem ");
    
    		insStmt = dbc.prepareStatement(
    		    		  " insert into t_res_fscompound2lun " +
    		    		  " select distinct f.logical_disk_id, d.disk_id, c2.host_name " +
    		    		  " \t, vendor.vendor_name, f.mount_point, f.capacity, f.free_space " +
    		    		  "    , f.filesystem_id, a.path, c1.os_type, " +
    		    		  " case when c1.user_provided_name is not null " +
    		    		  " and c1.user_provided_name not in '' " +
    		    		  "  then c1.user_provided_name " +
    		    		  " else c1.display_name end display_name, " +
    		    		  " c1.name, share.name, share.path, d.capacity, sv.unique_id, sv.display_name, " +
    		    		  " cimv.device_id , " +
    		    		  " (select count(1) from t_stat_computer sc where sc.is_vm > 0 and sc.computer_id = c2.computer_id ), " +
    		    		  " c2.computer_id, c1.subsystem_id " +
    		    		  " from t_res_filesystem f, t_res_storage_subsystem c1 " +
    		    		  " , t_res_host c2, t_res_share share, t_res_logical_disk l2 " +
    		    		  " , t_res_logical_disk l, t_res_chunk h, t_stat_disk d " +
    		    		  " , t_res_dev_access a, t_res_controller n , t_res_vendor vendor " +
    		    		  " , t_res_view_ssluncmp ssluncmp " +
    		    		  " , t_res_storage_volume sv " +
    		    		  " , t_res_cimkey_volume cimv " +
    		    		  " where (l2.parent_logdisk_id <= 0) " +
    		    		  "\tand (f.logical_disk_id = l2.logical_disk_id) " +
    		    		  " and (l.parent_logdisk_id = l2.logical_disk_id) " +
    		    		  "\tand (l.parent_logdisk_id = f.logical_disk_id) " +
    		    		  "   \tand (h.logical_disk_id = l.logical_disk_id) " +
    		    		  "   \tand (c2.computer_id = f.computer_id) " +
    		    		  "   \tand (d.disk_id = h.disk_id) and (a.device_id = d.disk_id) " +
    		    		  "   \tand (a.device_id = h.disk_id) " +
    		    		  "   \tand (n.computer_id = f.computer_id) " +
    		    		  "   \tand (n.computer_id = c2.computer_id) " +
    		    		  "   \tand ssluncmp.computer_id = c2.computer_id " +
    		    		  "   \tand ssluncmp.svid = sv.svid " +
    		    		  "   \tand sv.svid = cimv.volume_id " +
    		    		  "   \tand ssluncmp.subsystem_id = c1.subsystem_id " +
    		    		  "   \tand c1.vendor_id = vendor.vendor_id " +
    		    		  "   \tand ssluncmp.physical_volume_id = d.disk_id " +
    		    		  "   \tand ssluncmp.physical_volume_id = a.device_id " +
    		    		  "   \tand (a.controller_id = n.controller_id) " +
    		    		  "   \tand (share.resource_type = 11) " +
    		    		  "   \tand (share.resource_id = l.logical_disk_id) " +
    		    		  "   \tand (c1.subsystem_id = ? )");
    
    				  rs = selStmt.executeQuery();
    			   		
    		currentSQL = 		  " insert into t_res_fscompound2lun " +
    		    		  " select distinct f.logical_disk_id, d.disk_id, c2.host_name " +
    		    		  " \t, vendor.vendor_name, f.mount_point, f.capacity, f.free_space " +
    		    		  "    , f.filesystem_id, a.path, c1.os_type, " +
    		    		  " case when c1.user_provided_name is not null " +
    		    		  " and c1.user_provided_name not in '' " +
    		    		  "  then c1.user_provided_name " +
    		    		  " else c1.display_name end display_name, " +
    		    		  " c1.name, share.name, share.path, d.capacity, sv.unique_id, sv.display_name, " +
    		    		  " cimv.device_id , " +
    		    		  " (select count(1) from t_stat_computer sc where sc.is_vm > 0 and sc.computer_id = c2.computer_id ), " +
    		    		  " c2.computer_id, c1.subsystem_id " +
    		    		  " from t_res_filesystem f, t_res_storage_subsystem c1 " +
    		    		  " , t_res_host c2, t_res_share share, t_res_logical_disk l2 " +
    		    		  " , t_res_logical_disk l, t_res_chunk h, t_stat_disk d " +
    		    		  " , t_res_dev_access a, t_res_controller n , t_res_vendor vendor " +
    		    		  " , t_res_view_ssluncmp ssluncmp " +
    		    		  " , t_res_storage_volume sv " +
    		    		  " , t_res_cimkey_volume cimv " +
    		    		  " where (l2.parent_logdisk_id <= 0) " +
    		    		  "\tand (f.logical_disk_id = l2.logical_disk_id) " +
    		    		  " and (l.parent_logdisk_id = l2.logical_disk_id) " +
    		    		  "\tand (l.parent_logdisk_id = f.logical_disk_id) " +
    		    		  "   \tand (h.logical_disk_id = l.logical_disk_id) " +
    		    		  "   \tand (c2.computer_id = f.computer_id) " +
    		    		  "   \tand (d.disk_id = h.disk_id) and (a.device_id = d.disk_id) " +
    		    		  "   \tand (a.device_id = h.disk_id) " +
    		    		  "   \tand (n.computer_id = f.computer_id) " +
    		    		  "   \tand (n.computer_id = c2.computer_id) " +
    		    		  "   \tand ssluncmp.computer_id = c2.computer_id " +
    		    		  "   \tand ssluncmp.svid = sv.svid " +
    		    		  "   \tand sv.svid = cimv.volume_id " +
    		    		  "   \tand ssluncmp.subsystem_id = c1.subsystem_id " +
    		    		  "   \tand c1.vendor_id = vendor.vendor_id " +
    		    		  "   \tand ssluncmp.physical_volume_id = d.disk_id " +
    		    		  "   \tand ssluncmp.physical_volume_id = a.device_id " +
    		    		  "   \tand (a.controller_id = n.controller_id) " +
    		    		  "   \tand (share.resource_type = 11) " +
    		    		  "   \tand (share.resource_id = l.logical_disk_id) " +
    		    		  "   \tand (c1.subsystem_id = ? )";
    		       
    		   
    		   while( rs.next() )
    		   {
    			   ssID	= rs.getInt(1);
    			   ssName= rs.getString(2);
    		
    			   trace("Updating storage subsystem " + ssName );	
    
    			   // One insert runs per subsystem and is committed on its own. A failure partway
    			   // leaves the earlier subsystems inserted, and the next run skips everything
    			   // because the table is no longer empty.
    			   insStmt.setInt(1, ssID );
    			   insStmt.executeUpdate();
    					   
    			   dbc.commit();
    		   }   			   
    
    	}
    	catch (SQLException sqle) {
    		// currentSQL changes from the select text to the insert text only after both
    		// statements are prepared. Any failure after that point rolls back the uncommitted
    		// insert.
    		if (currentSQL.compareTo("select distinct subsystem_id, display_name from t_res_storage_subsystem ") != 0) {
    			try {
    				dbc.rollback();
    			} catch (SQLException sql1)	{ /* ignore */	}
    
    			trace("Values pass to SQL: " + ssID);
    		}
    		   
    		trace("Last SQL run = " + currentSQL);
    			   
    		sqle.printStackTrace();
    		// SQL failures are swallowed here, so the upgrade goes on without this data.
    		return ;
    	} finally {
    			if (selStmt != null) {
    				try { selStmt.close(); } catch (Exception e) { }
    				}
    			if (insStmt != null) {
    				try { insStmt.close(); } catch (Exception e) { }
    				}
    				closeConnection();
    			}
    
    }
    
    
    /**
     * Execute SQL to update the upgrade log with vendor, version, release
     * and fixpack information corresponding to the 'current' version of the
     * Software. Use this method to do the updates if you are not already
     * dealing with a SoftwareVersion object that would be the current version.
     */
    private void updateUpgradeLog() throws GeneralException
    {
        SoftwareVersion current = new SoftwareVersion();
        updateUpgradeLog(current);
    }

    /**
     * Execute SQL to update the upgrade log with vendor, version, release
     * and fixpack information corresponding to the values in the given
     * SoftwareVersion object.
     *
     * @param currVersion the desired version to write to the upgrade log
     */
    private void updateUpgradeLog(SoftwareVersion currVersion)
    throws GeneralException
    {
        StringBuffer statement = new StringBuffer();

        statement.setLength(0);
        statement.append("update t_upgrade_log set vendor = '");
        statement.append(currVersion.svVendor);
        statement.append("', versn = ");
        statement.append(currVersion.svVersion);
        statement.append(", release = ");
        statement.append(currVersion.svRelease);
        statement.append(", modification = ");
        statement.append(currVersion.svModification);
        statement.append(", statement_number = ");
        statement.append(currVersion.svStatementNumber);
        statement.append(", fixpack = ");
        statement.append(currVersion.svFixpack);

        // Version fields are written unquoted and only the vendor is quoted, so the numeric fields
        // must hold numbers.
        executeSql(stmt, statement.toString());

        try
        {
            // The commit is needed only when auto-commit is off.
            if (!dbc.getAutoCommit())
                dbc.commit();
       }
       catch (Exception e)
       {
           trace("Failed to commit changes to upgrade log: " + statement.toString());
           String[] args = {statement.toString()};
           throw new GeneralException("INS2070E", args);
       }
    }
    
    /**
     * Drops the database when the installer created it; otherwise drops the
     * repository tables, tablespaces, bufferpools and schema.
     *
     * @exception SilentInstallException
     */
    private void doUninstall() throws SilentInstallException
    {    	
    	// Any value other than "false", case-insensitively, takes the drop-database branch,
    	// including the empty default. Only an explicit "false" drops individual repository
    	// objects.
    	if(!m_sCreateDB.toLowerCase().equals("false")){    	
    		trace("DEBUG SDI doUninstall begin 1");
    		try{
    			Process proc = null;

    			if(Install.isWindows){
    				//need to run db2 under db2cmd on windows
    				proc = Runtime.getRuntime().exec("db2cmd -c -w -i db2 drop database "+m_sDatabase);
    			}else{
    				// m_sDbUser is the db2 instance owner
    				proc = Runtime.getRuntime().exec(". ~/"+ m_sDbUser + "/sqllib/db2profile | db2 drop database "+m_sDatabase);
    			}

    			BufferedReader reader = new BufferedReader (new InputStreamReader(proc.getInputStream()));            
    			String line = "";
    			StringBuffer fullMessage = new StringBuffer();
    			boolean databaseDropped = false;
    			// The output is read to its end before waitFor, so a child that fills its output
    			// pipe cannot block while this thread waits. The error stream is never read.
    			while( (line = reader.readLine()) != null ){
    				fullMessage.append(line);
    				// SQL1013N: the database was not found.
    				// DB20000I: the SQL command completed successfully.
    				if( line.indexOf("SQL1013N") != -1 || line.indexOf("DB20000I") != -1 ){                		
    					trace("The database "+ m_sDatabase + " is dropped.");
    					databaseDropped = true;
    				}else{
    					if (!databaseDropped)
    						trace("The drop database command returned : " + fullMessage.toString());                  		
    				}                	
    			}

    			proc.getInputStream().close();
    			proc.getErrorStream().close();
    			proc.getOutputStream().close();                	
    			proc.waitFor();

    		}catch(Exception e){
    			trace("The drop database sub-process encountered an exception :" + e.getMessage());
    		}
    		trace("DEBUG SDI doUninstall end 1");
    		return;
    		
    	}
    	// The database was not created by the installer: drop only the repository objects
        trace("DEBUG SDI doUninstall begin");
    	String[] dbaSql;
        Object[] dbaSqlParmsUninstall = { null, null, null, null, null, null, null, null,null};
    	
        // Order of these checks matters.
        if (SQLUtil.isCloudscape()) {
             return; // do nothing
        }
          else if (SQLUtil.isOracle()) {
              dbaSql = oracleDBASqlUninstall;
          }
          else if (SQLUtil.isUDB()) {
              dbaSql = udbDBASqlUninstall;
          }
    	  else
    	  {
    		dbaSql = mssqlDBASqlUninstall;
    	  }

        // The placeholder values are filled only for UDB. For Oracle and SQL Server every
        // parameter stays null when the statements are formatted.
        if (SQLUtil.isUDB()) {
            dbaSqlParmsUninstall[0] = "TPCTBSPDATA";
            dbaSqlParmsUninstall[1] = m_sSchema;
            dbaSqlParmsUninstall[2] = "TPCTBSPKEYS";
            dbaSqlParmsUninstall[3] = "TPCTBSPPM";
            dbaSqlParmsUninstall[4] = "TPCTBSPTEMP";
            dbaSqlParmsUninstall[5] = "TPCBFPData";
            dbaSqlParmsUninstall[6] = "TPCBFPKeys";
            dbaSqlParmsUninstall[7] = "TPCBFPPM";
            dbaSqlParmsUninstall[8] = "TPCBFPTEMP";

            InstallData.udbSchema = m_sSchema;  // bean schema
        }

        trace("DEBUG SDI doUninstall 2 2 " + dbaSql.toString());

        /* Close database connection pool before dropping */
        try {
        	// The pool is closed before anything is dropped, so no pooled connection still holds
        	// the objects being dropped. A failure to close is traced and the uninstall goes on.
        	DBConnPoolDataSource.closeInstance();
        }catch (SQLException e) {
        	trace("DEBUG SDI doUninstall 3 " + e );
        }
        
        try
        {        	
            /** Drop tablespaces while connecting with sqlid.
              * tpctblspdata tpctblspkeys tpctblspPM tpctblsptemp
              */
            getConnection(true);

            /* Drop the tables MUST be first or tablespace could be missing! */
            udbDropTables(dbc, "TPCTBSPTEMP");
            udbDropTables(dbc, "TPCTBSPPM");
            udbDropTables(dbc, "TPCTBSPKEYS");
            udbDropTables(dbc, "TPCTBSPDATA");

            String sql = "drop tablespace TPCTBSPUSRTMP";
            try
            {
                trace("DEBUG SDI doUninstall -- " + sql);
                stmt.executeUpdate(sql);
                sql = "drop bufferpool TPCBFPUSRTMP";
                trace("DEBUG SDI doUninstall -- " + sql);
                stmt.executeUpdate(sql);
            }
            catch (SQLException e)
            {
                Object[] args = { sql };
                String errorMsg =  SQLUtil.getSQLExceptionMsg("INS2108E", e, args);
                trace("DEBUG SDI doUninstall 5 " + errorMsg);
                throw new GeneralException(errorMsg);
            }
            trace("DEBUG SDI doUninstall 4");
            
            // Statements run in array order and stop at the first failure. For UDB the tablespaces
            // go before their bufferpools and the schema last, because "restrict" needs the schema
            // to be empty.
            for (int i = 0; i < dbaSql.length; ++i)
            {
                String sqlText = IntlMessageFormat
                    .format(dbaSql[i], dbaSqlParmsUninstall);

                // The last statement is logged with a different message id than the ones before
                // it.
                if (i < (dbaSql.length -1))
                    MessageLog.logMessage("INS2115I", sqlText);
                else
                    MessageLog.logMessage("INS2116I", sqlText);
                trace("DEBUG SDI doUninstall 4.5 " + sqlText);
                try
                {
                    stmt.executeUpdate(sqlText);
                }
                catch (SQLException e)
                {
                    Object[] args = { sqlText };
                    String errorMsg =  SQLUtil.getSQLExceptionMsg("INS2108E", e, args);
                    trace("DEBUG SDI doUninstall 5 " + errorMsg);
                    throw new GeneralException(errorMsg);
                }
            }
            MessageLog.logMessage("INS2117I");
        }catch (GeneralException e)
        {
            trace("SilentDatabaseInstall::doUnistall caught general");
            e.print();
            throw new SilentInstallException("INS2071E", null, null, e);
        }
        finally
        {
            closeConnection();
        }
        trace("DEBUG SDI doUninstall end");
    }
    
    
    /**
     * doUpgrade
     * Upgrades the database schema.
     */
    private void doUpgrade() throws SilentInstallException
    {
    	trace("DEBUG SDI doUpgrade begin");
        try
        {
            handleFPColumn();
           
            String[] dbaSql = null;
            Object[] fileSqlParms = null;
    		SoftwareVersion currentSWVersion = getCurrentSWVersion();
    		
    		doRepositorySpace(false);

    		setupdbaSqlParmsInstall();
    		
    		dbaSql = getDbaSqlStrings(true);
    		fileSqlParms = getFileSqlParms();

    		// Repository tablespaces and bufferpools are created only when upgrading from version
    		// 2 or earlier.
    		if (currentSWVersion.svVersion < 3) {
                createRepositoryObjs(dbaSql);
             }

    		createUserTempTablespace() ;

    		
    		if (m_bSelfTuningMemEnabled ) {
    			createRepositoryObjs(udbDbTunedBufPoolsDBASql9) ;
    		}

    		dropExposedViewsUDFs();

    		// validateViews runs both before and after createTables(..., false), so the views are
    		// checked on the schema as it stands on each side of the table changes.
    		validateViews();

    		// Tables are created or altered first. The deferred SQL updates run after that, and
    		// exposed views are rebuilt last, because views depend on the final tables.
    		createTables(fileSqlParms,getCurrentSWVersion(), false); 
    		
    		validateViews();
    	
    		/*now create the views*/
    		executeDeferredSQLUpdates();
    		createTables(fileSqlParms,getCurrentSWVersion(), true); /*(re-)create exposed views*/

    		populateControllerTable();
    		
    		// Passwords are converted between formats only once, when upgrading from a version
    		// below 3. Running it again on already converted values would decrypt them with the
    		// wrong scheme.
    		if( currentSWVersion.svVersion < 3 )
    		{
    			doCimomPasswdConversion();
    		}
    		
    		// 3.3.1
    		if( SoftwareVersion.encode(currentSWVersion.svVersion,
    				currentSWVersion.svRelease, currentSWVersion.svModification) < SoftwareVersion
    				.encode(3, 3, 1) ) {
    			accumulateSwitchPerfAlerts();
    		}
    		
    		if( SoftwareVersion.encode(currentSWVersion.svVersion,
    				currentSWVersion.svRelease, currentSWVersion.svModification) < SoftwareVersion
    				.encode(3, 3, 1) ) {
    			flagCorruptScanners();
    		}
    		
    		// Both of these calls run on every upgrade. Each one checks existing data itself, so
    		// repeating it does no harm.
    		updateFSCompound2Lun();
    		addBasicSNMPTrapFilter();
         }
        catch (Exception e) {
     	   throw new SilentInstallException(e.getMessage());
        }
		trace("DEBUG SDI doUpgrade end");
    }
    
	private void doCimomPasswdConversion() throws GeneralException {
		ResultSet resultSet = null;
		String updateSql = "";
		String password = "";
		int cimom_id = 0;

		try {
			getConnection(false);
			Statement updateStmt = null;
			try {
				// The schema is set first so the unqualified table name resolves to the repository
				// schema.
				stmt.executeUpdate("set current schema = "
						+ InstallData.udbSchema);
				resultSet = stmt
						.executeQuery("select reg_cimom_id, password from t_res_registered_cimom");
				updateStmt = dbc.createStatement();
				while (resultSet.next()) {
					cimom_id = resultSet.getInt(1);
					password = resultSet.getString(2);
					// Null passwords are left unchanged. Each non-null password is decrypted with
					// Encrypt and encrypted again with SRMCrypto.
					if (password != null) {
						try {
							updateSql = "update t_res_registered_cimom set password = '"
									+ SRMCrypto.encrypt(Encrypt
											.decrypt(password))
									+ "'"
									+ " where reg_cimom_id = "
									+ cimom_id;
							updateStmt.executeUpdate(updateSql);
						} catch (Exception e1) {
							throw new GeneralException(e1.getMessage());
						}
					}
				}
			} catch (SQLException e) {
				Object[] args = { "select cimom_id, password from t_res_registered_cimom" };
				String errorMsg = SQLUtil.getSQLExceptionMsg("INS2070E", e,
						args);
				throw new GeneralException(errorMsg);
			} finally {
				try {
					if (null != updateStmt)
						updateStmt.close();
				} catch (SQLException e) {
				}
			}
		} catch (GeneralException e) {
			e.print();
			trace("SilentDatabaseInstall::doCimomPasswdConversion " + e);
			throw new GeneralException(e.getMessage());
		} finally {
			// The connection is opened with false and closed here without a commit in this method,
			// so the updates are kept only if that connection commits them.
			closeConnection();
		}

	}

}
