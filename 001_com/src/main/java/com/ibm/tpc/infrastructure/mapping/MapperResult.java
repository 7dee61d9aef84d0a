/*
 * Collects the outcome of a mapping pass: for each table name it keeps one row (a Hashtable of
 * ColumnInfo to value) in each of three buckets, for inserted, updated and non-modified rows, plus
 * a map of named key references. Package code fills the buckets through the add methods. Callers
 * read them back as live maps, as merged copies, or as sets of table names and auto-id values. The
 * static tableToAutoIdMapping names the auto-id column of each known table, and getRowAutoIds uses
 * it to pull the id value out of a stored row. addMapperResult folds the results of several passes
 * into one.
 */
package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.objects.Alias;
import com.ibm.tpc.infrastructure.database.objects.Alias2member;
import com.ibm.tpc.infrastructure.database.objects.Cluster;
import com.ibm.tpc.infrastructure.database.objects.DataPath;
import com.ibm.tpc.infrastructure.database.objects.Disk;
import com.ibm.tpc.infrastructure.database.objects.Export;
import com.ibm.tpc.infrastructure.database.objects.Fabric;
import com.ibm.tpc.infrastructure.database.objects.Fabric2switch;
import com.ibm.tpc.infrastructure.database.objects.Filesystem;
import com.ibm.tpc.infrastructure.database.objects.Hba;
import com.ibm.tpc.infrastructure.database.objects.Host;
import com.ibm.tpc.infrastructure.database.objects.Hypervisor2VmwareDataSource;
import com.ibm.tpc.infrastructure.database.objects.LogicalDisk;
import com.ibm.tpc.infrastructure.database.objects.NasFileset;
import com.ibm.tpc.infrastructure.database.objects.Node;
import com.ibm.tpc.infrastructure.database.objects.Node2hba;
import com.ibm.tpc.infrastructure.database.objects.Pe2node;
import com.ibm.tpc.infrastructure.database.objects.PhyPe;
import com.ibm.tpc.infrastructure.database.objects.PhysicalVolume;
import com.ibm.tpc.infrastructure.database.objects.Port;
import com.ibm.tpc.infrastructure.database.objects.Port2port;
import com.ibm.tpc.infrastructure.database.objects.QuotaDefinition;
import com.ibm.tpc.infrastructure.database.objects.Redundancy;
import com.ibm.tpc.infrastructure.database.objects.RegisteredCimom;
import com.ibm.tpc.infrastructure.database.objects.Server;
import com.ibm.tpc.infrastructure.database.objects.StoragePool;
import com.ibm.tpc.infrastructure.database.objects.StorageSubsystem;
import com.ibm.tpc.infrastructure.database.objects.StorageVolume;
import com.ibm.tpc.infrastructure.database.objects.Switch;
import com.ibm.tpc.infrastructure.database.objects.Switch2port;
import com.ibm.tpc.infrastructure.database.objects.SwitchBlade;
import com.ibm.tpc.infrastructure.database.objects.TapeDrive;
import com.ibm.tpc.infrastructure.database.objects.VmwareVm2Hypervisor;
import com.ibm.tpc.infrastructure.database.objects.Zone;
import com.ibm.tpc.infrastructure.database.objects.Zone2alias;
import com.ibm.tpc.infrastructure.database.objects.Zone2member;
import com.ibm.tpc.infrastructure.database.objects.ZoneMember;
import com.ibm.tpc.infrastructure.database.objects.Zset;
import com.ibm.tpc.infrastructure.database.objects.Zset2zone;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

public class MapperResult {
    /**
     * Each bucket is keyed on table name and holds just one row per table, so putting a second row
     * for the same table replaces the first.
     */
    Hashtable m_insertedRows       = new Hashtable(); //table to row
    Hashtable m_updatedRows        = new Hashtable(); //table to row
    Hashtable m_allNonModifiedRows = new Hashtable(); //table to row
    /**
     * Values are either a non-empty String or a non-empty Vector, depending on which
     * addKeyReference overload stored them.
     */
    Hashtable m_keyReferences      = new Hashtable(); //key to value

    public static final Hashtable tableToAutoIdMapping = new Hashtable();
    static {
        tableToAutoIdMapping.put( Fabric.getTablename(), "FABRIC_ID" );
        tableToAutoIdMapping.put( Fabric2switch.getTablename(), "FABRIC2SWITCH_ID" );
        tableToAutoIdMapping.put( Server.getTablename(), "SERVER_ID" );
        tableToAutoIdMapping.put( Switch.getTablename(), "SWITCH_ID" );
        tableToAutoIdMapping.put( Switch2port.getTablename(), "SWITCH2PORT_ID" );
        tableToAutoIdMapping.put( StorageVolume.getTablename(), "SVID" );
        tableToAutoIdMapping.put( Port.getTablename(), "PORT_ID" );
        tableToAutoIdMapping.put( Port2port.getTablename(), "PORT2PORT_ID" );
        tableToAutoIdMapping.put( PhyPe.getTablename(), "PHY_PE_ID" );
        tableToAutoIdMapping.put( Hba.getTablename(), "HBA_ID" );
        tableToAutoIdMapping.put( Zone.getTablename(), "ZONE_ID" );
        tableToAutoIdMapping.put( Zset.getTablename(), "ZSET_ID" );
        tableToAutoIdMapping.put( Zset2zone.getTablename(), "ZSET2ZONE_ID" );
        tableToAutoIdMapping.put( ZoneMember.getTablename(), "ZONE_MEMBER_ID" );
        tableToAutoIdMapping.put( Zone2member.getTablename(), "ZONE2MEMBER_ID" );
        tableToAutoIdMapping.put( Node.getTablename(), "NODE_ID" );
        tableToAutoIdMapping.put( Node2hba.getTablename(), "NODE2HBA_ID" );
        tableToAutoIdMapping.put( Pe2node.getTablename(), "PE2NODE_ID" );
        tableToAutoIdMapping.put( StoragePool.getTablename(), "POOL_ID" );
        tableToAutoIdMapping.put( Disk.getTablename(), "DISK_ID" );
        tableToAutoIdMapping.put( StorageSubsystem.getTablename(), "SUBSYSTEM_ID" );
        tableToAutoIdMapping.put( StorageVolume.getTablename(), "SVID" );
        tableToAutoIdMapping.put( DataPath.getTablename(), "DATA_PATH_ID" );
        tableToAutoIdMapping.put( TapeDrive.getTablename(), "TAPE_DRIVE_ID" );
        tableToAutoIdMapping.put( SwitchBlade.getTablename(), "SWITCH_BLADE_ID" );
        tableToAutoIdMapping.put( Cluster.getTablename(), "CLUSTER_ID" );
        tableToAutoIdMapping.put( Pe2node.getTablename(), "PE2NODE_ID" );
        tableToAutoIdMapping.put( Host.getTablename(), "COMPUTER_ID" );
        tableToAutoIdMapping.put( Fabric2switch.getTablename(), "FABRIC2SWITCH_ID" );
        tableToAutoIdMapping.put( Zset2zone.getTablename(), "ZSET2ZONE_ID" );
        tableToAutoIdMapping.put( Switch2port.getTablename(), "SWITCH2PORT_ID" );
        tableToAutoIdMapping.put( RegisteredCimom.getTablename(), "REG_CIMOM_ID" );
        tableToAutoIdMapping.put( Alias.getTablename(), "ALIAS_ID" );
        tableToAutoIdMapping.put( Alias2member.getTablename(), "ALIAS2MEMBER_ID" );
        tableToAutoIdMapping.put( Zone2alias.getTablename(), "ZONE2ALIAS_ID" );
        //PhysicalVolume
        tableToAutoIdMapping.put(PhysicalVolume.getTablename(), "PHYSICAL_VOLUME_ID"); 
        //Redundancy
        tableToAutoIdMapping.put(Redundancy.getTablename(), "REDUNDANCY_ID");   
        
      //VMWare
        tableToAutoIdMapping.put(Hypervisor2VmwareDataSource.getTablename(), "HYPERVISOR_ID");
        tableToAutoIdMapping.put(VmwareVm2Hypervisor.getTablename(), "VM_ID");
        
        tableToAutoIdMapping.put(Filesystem.getTablename(), "FILESYSTEM_ID");
        tableToAutoIdMapping.put(NasFileset.getTablename(), "NAS_FILESET_ID");
        tableToAutoIdMapping.put(Export.getTablename(), "EXPORT_ID");

        tableToAutoIdMapping.put(QuotaDefinition.getTablename(), "QUOTA_ID");

        tableToAutoIdMapping.put(LogicalDisk.getTablename(), "LOGICAL_DISK_ID");

    }

    /**
     * Adds a MapperResult to the object.
     * @param aMapperResult
     */
    public MapperResult addMapperResult(MapperResult aMapperResult) {
        // putAll lets aMapperResult win: a table already present here takes the other result's
        // row, and a key reference with the same key takes its value. Returns this so calls can be
        // chained.
        m_insertedRows.putAll(aMapperResult.m_insertedRows);
        m_updatedRows.putAll(aMapperResult.m_updatedRows);
        m_allNonModifiedRows.putAll(aMapperResult.m_allNonModifiedRows);
        m_keyReferences.putAll(aMapperResult.m_keyReferences);
        return this;
    }
    /**
     * Method is used to add an inserted table row. It is used within the
     * package only.
     * 
     * @param tableName
     * @param insertedRow
     */ 
    void addInsertedRow(String tableName, Hashtable insertedRow) {
        // Replaces any inserted row already stored for tableName; a null name or row makes
        // Hashtable.put throw NullPointerException.
        m_insertedRows.put(tableName, insertedRow);
    }
    /**
     * Method is used to add an updated table row. It is used within the
     * package only.
     * 
     * @param tableName
     * @param updatedRow
     */ 
    void addUpdatedRow(String tableName, Hashtable updatedRow) {
        m_updatedRows.put(tableName, updatedRow);
    }

    /**
     * Method is used to add a non-modified table row. It is used within
     * the package only.
     * 
     * @param tableName
     * @param row
     */     
    void addNonModifiedRow(String tableName, Hashtable row) {
        m_allNonModifiedRows.put(tableName, row);
    }
    /**
     * Method is used to add one key reference. It is used within the
     * package only.
     * 
     * @param paramKey
     * @param column
     */         
    void addKeyReference(String paramKey, ColumnInfo column) {
    	// Any failure leaves m_keyReferences untouched: an unknown table gives a null row and a
    	// NullPointerException, a non-String value gives a ClassCastException, and a missing
    	// column gives a null value that Hashtable.put rejects.
    	try {
	    	// getAllRows builds a merged copy in which a non-modified row overrides an updated one
	    	// and an updated row overrides an inserted one, so the value comes from whichever
	    	// bucket is applied last for that table.
	    	Hashtable mColumns = (Hashtable)getAllRows().get(column.getTableName());
	    	String paramValue = (String)mColumns.get(column);
	        m_keyReferences.put(paramKey,paramValue);
    	}
    	catch(Exception e) {
    		//a missing table row or column value is ignored
    	}
    }
    /**
     * Method is used to add one key reference. It is used within the
     * package only.
     * 
     * @param paramKey
     * @param paramValue
     */           
    void addKeyReference(String paramKey, String paramValue) {
        // Null or empty values are dropped, so this overload never stores an empty String.
        if (paramValue == null || paramValue.length() == 0)
            return;

        m_keyReferences.put(paramKey, paramValue);
    }

    /**
     * Method is used to add several key references. It is used within the
     * package only.
     * 
     * @param paramKey
     * @param paramValue
     */      
    void addKeyReference(String paramKey, Vector paramValue) {
        // An empty Vector is dropped as well, so a stored Vector always has at least one element.
        if (paramValue == null || paramValue.size() == 0)
            return;
        
        m_keyReferences.put(paramKey, paramValue);
    }

    /**
     * getInsertedRows 
     * @return Hashtable
     */
    public Hashtable getInsertedRows() {
        // Returns the live bucket, not a copy, so changes made by the caller change this result
        // too.
        return m_insertedRows;
    }

    /**
     * getUpdatedRows 
     * @return Hashtable
     */
    public Hashtable getUpdatedRows() {
        return m_updatedRows;
    }

    /**
     * getModifiedRows
     * @return Hashtable
     */
    public Hashtable getModifiedRows() {
        // Builds a fresh copy; when a table is in both buckets, the updated row replaces the
        // inserted one because it is put last.
        Hashtable mReturn = new Hashtable();
        mReturn.putAll(m_insertedRows); //all inserted rows
        mReturn.putAll(m_updatedRows);  //all updated rows
        return mReturn;
    }

    /**
     * getAllRows 
     * @return Hashtable
     */
    public Hashtable getAllRows() {
        // The order of the putAll calls sets precedence, with non-modified first, then updated,
        // then inserted. For example, a table with both an inserted and a non-modified row yields
        // the non-modified one.
        Hashtable mReturn = new Hashtable();
        mReturn.putAll(m_insertedRows); //all inserted rows
        mReturn.putAll(m_updatedRows);  //all updated rows
        mReturn.putAll(m_allNonModifiedRows);
        return mReturn;
    }

    /**
     * getKeyReferences
     * @return Hashtable
     */
    public Hashtable getKeyReferences() {
        return m_keyReferences;
    }

    /**
     * getNoOfRowsAffected
     * @return int
     */
    public int getNoOfRowsAffected() {
        // Counts distinct table names, not rows: with inserted tables PORT and HBA and an updated
        // PORT, the result is 2.
        return getModifiedRows().size();
    }
    /**
     * converts a map of rows into a map of "table"-"rowId" pairs
     * @param pRowMap map of rows where each row is a map of column-value pairs
     * @return a map of "table"-"rowId" pairs
     */
    public static Map convertRowsToIdentifiers (Map pRowMap) {
        // The id column comes from DBConstants.getAutoIdColumn, not from tableToAutoIdMapping. The
        // row is looked up with that ColumnInfo as the key, so the row's keys must match it under
        // ColumnInfo equality.
        Map mResult = new HashMap();
        for (Iterator mIter = pRowMap.entrySet().iterator(); mIter.hasNext();) {
            Map.Entry mEntry = (Map.Entry) mIter.next();
            String mTableName = (String) mEntry.getKey();
            
            Map mRow = (Map) mEntry.getValue();
            
            ColumnInfo mIdColumn = DBConstants.getAutoIdColumn(mTableName);
            // Tables without an auto-id column are left out of the result. A row that lacks the id
            // column still gets an entry with a null id, which HashMap accepts.
            if (mIdColumn != null) {
                
                String mId = (String) mRow.get(mIdColumn);
                mResult.put(mTableName, mId);
            }
        }
        return mResult;
    }
    
    /**
     * Get a set of Insert table names
     * @return
     */
    public Set<String> getInsertTableNames()
    {
        // The keySet of a Hashtable is a view backed by the bucket, so it reflects later
        // additions, and removing a name from it removes that table's row.
        return m_insertedRows.keySet();
    }

    /**
     * Get a set of updated table names
     * @return
     */
    public Set<String> getUpdatedTableNames()
    {
        return m_updatedRows.keySet();
    }

    /**
     * Get a set of modified table names
     * @return
     */
    public Set<String> getModifiedTableNames()
    {
        // Builds a fresh set, so a table that was both inserted and updated appears only once.
        Set<String> returnSet=new HashSet<String>();
        returnSet.addAll(m_updatedRows.keySet());
        returnSet.addAll(m_insertedRows.keySet());
        return returnSet;
    }

    /**
     * Get a set of non-modified table names
     * @return
     */
    public Set<String> getNonModifiedTableNames()
    {
        return m_allNonModifiedRows.keySet();
    }

    public String getTableAutoId(String tableName){
        // Returns null for a table that is absent from the static mapping.
        return (String)tableToAutoIdMapping.get(tableName);
    }

    public Set<String> getNonModifiedRowAutoIds(String tableName){
        return getRowAutoIds(m_allNonModifiedRows,tableName);
	}

    public Set<String> getInsertedRowAutoIds(String tableName){
        return getRowAutoIds(m_insertedRows,tableName);
    }

    public Set<String> getUpdatedRowAutoIds(String tableName){
        return getRowAutoIds(m_updatedRows,tableName);
    }

    public Set<String> getModifiedRowAutoIds(String tableName){
        // Each bucket holds one row per table, so this union has at most two ids, or one when both
        // rows carry the same id.
        Set<String> returnSet=new HashSet<String>();
        returnSet.addAll(getUpdatedRowAutoIds(tableName));
        returnSet.addAll(getInsertedRowAutoIds(tableName));
        return returnSet;
    }

    /**
     * Scans the row's columns by name rather than looking up a ColumnInfo key, so only the column
     * name has to equal the mapped auto-id name. Returns an empty set when the table has no mapped
     * auto-id, has no row in cache, or its row lacks that column.
     */
    public Set<String> getRowAutoIds(Hashtable cache,String tableName){
        Set<String> entities = new HashSet<String>();
        String autoIdName = (String)tableToAutoIdMapping.get(tableName);

        if (null != autoIdName){
            Hashtable value = (Hashtable) cache.get(tableName);

            if (null != value){
                for ( Enumeration e2 = value.keys(); e2.hasMoreElements(); ) {
                    ColumnInfo column  = (ColumnInfo) e2.nextElement();
                    if (column.getName().equals(autoIdName)){
                    	//convert to String type
                    	String autoId = value.get(column).toString();
                        entities.add(autoId);
                        // Stops at the first matching column, so the set holds at most one id per
                        // call.
                        break;
                    }
                }

            }
        }

        return entities;
    }
}
