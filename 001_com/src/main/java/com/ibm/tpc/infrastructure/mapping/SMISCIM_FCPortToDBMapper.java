/*
 * Persists one CIM_FCPort instance into the Port table and its companion CimkeyPort and
 * Switch2port tables. The instance arrives as a Hashtable of lowercased attribute names mapped to
 * string values. persist first normalizes those values: it uppercases the WWPN and node name, and
 * handleStatusInformation turns operational and enabled state into stored bit, enabled and
 * consolidated values. It then builds a display name and, for ports on a switch, derives the port
 * index from the switch WWN family. The base-class persist writes the Port row, whose generated
 * PORT_ID is copied into the same Hashtable as portid before the two inner mappers run, so the
 * Port row has to be written first. For some switch families the newest port performance snapshot
 * row is then brought in line with the port number and index.
 */
package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.common.dbaccess.FabricDbAccess;
import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.ComplexQuery;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.infrastructure.database.objects.CimkeyPort;
import com.ibm.tpc.infrastructure.database.objects.Cimom2namespace;
import com.ibm.tpc.infrastructure.database.objects.Node;
import com.ibm.tpc.infrastructure.database.objects.Port;
import com.ibm.tpc.infrastructure.database.objects.RegisteredCimom;
import com.ibm.tpc.infrastructure.database.objects.Switch2port;

import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

public class SMISCIM_FCPortToDBMapper extends DBAttributeMapper
{
    static public final String CR =
        "(C) Copyright Example Vendor 2005.";
    
    static public final String sSUBSYSTEMID                       = "ref_toplevelsystem_id";
    static public final String sDETECTABLE                        = "detectable";
    static public final String sDISPLAYNAME                       = "display_name";
    static public final String sDISPLAYICONTYPE                   = "display_icon_type";
    static public final String sRIOLOOPID                         = "rioloop";
    static public final String sNAMEFORMAT                        = "nameformat";
    static public final String sNETWORKADDRESSES                  = "networkaddresses";
    static public final String sOPERATIONALSTATUS                 = "operationalstatus";
    static public final String sPORTNUMBER                        = "portnumber";
    static public final String sSPEED                             = "speed";
    static public final String sPORTTYPE                          = "porttype";
    static public final String sPERMANENTADDRESS                  = "permanentaddress";
    static public final String sNODENAME                          = "nodename";
    static public final String sACTIVE                            = "active";
    static public final String sSTARTAREAINDEX                    = "startswitchportindex";
    static public final String sIndex                             = "index";
    static public final String sEnabledState                      = "enabledstate";
    static public final String sPortIndex                         = "portindex";
    /**
     * Two-level lookup filled once by the static block and only read afterwards. The outer key is
     * an operational status code, the inner key an enabled state code, and the value the
     * consolidated status. All keys and values are strings, so codes must be looked up as text
     * such as "2", not as integers.
     */
    static public final Hashtable hOpStat2EnStat2ConStat = new Hashtable();
    
    static public final String sUSAGE_RESTRICTION                 = "usagerestriction";
    static public final String sDomainPortNumber                  = "domainportnumber";
    static public final String DEVICE_ID                          = "deviceid";
    
    /**
     * Each inner table covers enabled states "0", "2", "3", "5", "6", "7" and "10". An enabled
     * state outside that set, or an operational status outside the outer keys, gives a null
     * lookup. Rows "2", "8" and "10" hold identical values, and row "6" yields "2" whatever the
     * enabled state.
     */
    static
    {
        // operational status -> (enabled state -> consolidated status)
        Hashtable opStat = new Hashtable();     
        opStat.put("0", "0");
        opStat.put("2", "0");
        opStat.put("3", "0");
        opStat.put("5", "1");
        opStat.put("6", "1");
        opStat.put("7", "1");
        opStat.put("10", "0");
        hOpStat2EnStat2ConStat.put("0", opStat);
        
        opStat = new Hashtable();     
        opStat.put("0", "1");
        opStat.put("2", "0");
        opStat.put("3", "1");
        opStat.put("5", "1");
        opStat.put("6", "0");
        opStat.put("7", "1");
        opStat.put("10", "0");
        hOpStat2EnStat2ConStat.put("1", opStat);
        
        opStat = new Hashtable();     
        opStat.put("0", "0");
        opStat.put("2", "0");
        opStat.put("3", "0");
        opStat.put("5", "0");
        opStat.put("6", "0");
        opStat.put("7", "1");
        opStat.put("10", "0");
        hOpStat2EnStat2ConStat.put("2", opStat);
        
        opStat = new Hashtable();     
        opStat.put("0", "2");
        opStat.put("2", "2");
        opStat.put("3", "2");
        opStat.put("5", "2");
        opStat.put("6", "2");
        opStat.put("7", "2");
        opStat.put("10", "2");
        hOpStat2EnStat2ConStat.put("6", opStat);
        
        opStat = new Hashtable();     
        opStat.put("0", "0");
        opStat.put("2", "0");
        opStat.put("3", "0");
        opStat.put("5", "0");
        opStat.put("6", "0");
        opStat.put("7", "1");
        opStat.put("10", "0");
        hOpStat2EnStat2ConStat.put("8", opStat);
        
        opStat = new Hashtable();     
        opStat.put("0", "0");
        opStat.put("2", "0");
        opStat.put("3", "0");
        opStat.put("5", "0");
        opStat.put("6", "0");
        opStat.put("7", "1");
        opStat.put("10", "0");
        hOpStat2EnStat2ConStat.put("10", opStat);
        
        opStat = new Hashtable();     
        opStat.put("0", "1");
        opStat.put("2", "1");
        opStat.put("3", "1");
        opStat.put("5", "1");
        opStat.put("6", "1");
        opStat.put("7", "1");
        opStat.put("10", "0");
        hOpStat2EnStat2ConStat.put("11", opStat);
        
        opStat = new Hashtable();     
        opStat.put("0", "0");
        opStat.put("2", "1");
        opStat.put("3", "0");
        opStat.put("5", "1");
        opStat.put("6", "1");
        opStat.put("7", "1");
        opStat.put("10", "0");
        hOpStat2EnStat2ConStat.put("12", opStat);
    }
    
    /**
     * Writes the CimkeyPort row that ties a port to the CIM namespace it was found in. Its primary
     * key is the pair portid and cimnamespaceid: the outer persist puts portid in the Hashtable,
     * and this persist resolves cimnamespaceid before writing.
     */
    private class SMISCimkeyPortToDBMapper extends DBAttributeMapper
    {
        public SMISCimkeyPortToDBMapper()
        {
            // mapperVersion is set before the column setup because the branch below reads it to
            // choose between derived columns and specialized mappings.
            mapperVersion = 2;
            
            ColumnInfo svid =CimkeyPort.getColumnInfo("PORT_ID");
            svid.setIsPrimaryKey() ;
            MapperInfo svIDInfo = new MapperInfo(svid);                            

            ColumnInfo portAutoID =CimkeyPort.getColumnInfo("CIMKEY_PORT_ID");
            portAutoID.setAutoGenerated();           

            m_htAttribToMapperInfo.put( "portid", svIDInfo);
            
            ColumnInfo nsid =CimkeyPort.getColumnInfo("CIM_NAMESPACE_ID");
            nsid.setIsPrimaryKey();
            MapperInfo nsIDInfo = new MapperInfo(nsid);                                  
            m_htAttribToMapperInfo.put( "cimnamespaceid", nsIDInfo);
            
            m_htAttribToMapperInfo.put(DEVICE_ID, new MapperInfo(CimkeyPort.getColumnInfo("DEVICE_ID")));
            m_htAttribToMapperInfo.put( sACTIVE, new MapperInfo(CimkeyPort.getColumnInfo("ACTIVE")));
            
           if(mapperVersion == 1)
           {
               nsIDInfo.setDerivedColumn(portAutoID);           
               m_htAttribToMapperInfo.put("systemname", new MapperInfo(CimkeyPort.getColumnInfo("SYSTEM_NAMES_ID")));
               m_htAttribToMapperInfo.put("creationclassname", new MapperInfo(CimkeyPort.getColumnInfo("CREATION_CLASS_NAME_ID")));
               m_htAttribToMapperInfo.put("systemcreationclassname", new MapperInfo(CimkeyPort.getColumnInfo("SYSTEM_CREATION_CLASS_NAME_ID")));
           }
           else
           {
               addSpecializedMapping(portAutoID, 3);
               addSpecializedMapping("systemname", CimkeyPort.getColumnInfo("SYSTEM_NAMES_ID"), 5);
               addSpecializedMapping("creationclassname", CimkeyPort.getColumnInfo("CREATION_CLASS_NAME_ID"), 4);
               addSpecializedMapping("systemcreationclassname", CimkeyPort.getColumnInfo("SYSTEM_CREATION_CLASS_NAME_ID"), 4);
               
               // other columns       
               addSpecializedMapping(CimkeyPort.getColumnInfo("UPDATE_TIMESTAMP"), 2);
           }  
         }
        
        @Override
        public MapperResult persist( DBConnection pConn, Hashtable pParams, String pScanID ) throws SQLException
        {
            logEntry( getClass( ).getName( ), "persist(DBConnection pConn, Hashtable pParams, String pScanID)", new Object[] { pConn, pParams, pScanID } );
            String mActive = (String)pParams.get(sACTIVE);
            
            // A missing active flag defaults to "1"; an explicit value, including "0", is kept.
            if(mActive == null)
            {
                pParams.put(sACTIVE, "1");
            }
            // The namespace id is resolved in two lookups. ref_serviceurl finds the
            // RegisteredCimom row and its id, then that id together with ref_namespace finds the
            // Cimom2namespace row.
            String val = (String)pParams.get("ref_serviceurl");
            
            if(val != null)
            {
                RegisteredCimom helper = new RegisteredCimom();
                helper.setServiceUrl(val);
                boolean retval = helper.retrieve(pConn);
                
                if(retval == true)
                {
                    int cimomid = helper.getRegCimomId();
                    
                    val = (String)pParams.get("ref_namespace");
                    
                    if(val != null)
                    {
                        Cimom2namespace helperc2n = new Cimom2namespace();
                        helperc2n.setCimomId(cimomid);
                        helperc2n.setNamespace(val);
                        retval = helperc2n.retrieve(pConn);
                        
                        if(retval == true)
                        {
                            // Fills cimnamespaceid, the second primary-key attribute, as text from
                            // the resolved row; the row is written only after both lookups
                            // succeed.
                            pParams.put("cimnamespaceid", new String(helperc2n.getCimNamespaceId() + ""));
                            
                            MapperResult mReturnResult = super.persist(pConn, pParams, pScanID);
                            logExit( getClass( ).getName( ), "persist(DBConnection pConn, Hashtable pParams, String pScanID)", mReturnResult );
                            return mReturnResult;                            
                        }
                    }
                }
            }
            
            // Reached when the service URL or namespace is missing or either lookup finds no row.
            // Nothing is written, and the empty MapperResult is still merged by the outer persist.
            MapperResult mReturnResult = new MapperResult();
            logExit( getClass( ).getName( ), "persist(DBConnection pConn, Hashtable pParams, String pScanID)", mReturnResult );
            return mReturnResult;
        }
    }
    
    /**
     * Writes the link row between a switch and one of its ports. It is keyed by the switch WWN
     * from ref_switch_wwn and the portid the outer persist copied from the new Port row;
     * SWITCH2PORT_ID is generated by the database.
     */
    private class SMISSwitch2PortToDBMapper extends DBAttributeMapper
    {
        public SMISSwitch2PortToDBMapper()
        {
            mapperVersion = 2;
            
            ColumnInfo ssIdInfo = Switch2port.getColumnInfo("SWITCH2PORT_ID");
            ssIdInfo.setAutoGenerated();
            ColumnInfo ssName = Switch2port.getColumnInfo("SWITCH_WWN");
            ssName.setIsPrimaryKey();
            MapperInfo ssnameMapperInfo = new MapperInfo(ssName);
            m_htAttribToMapperInfo.put("ref_switch_wwn", ssnameMapperInfo);
            
            ColumnInfo portID = Switch2port.getColumnInfo("PORT_ID");
            portID.setIsPrimaryKey();
            MapperInfo portIDMapperInfo = new MapperInfo(portID);
            m_htAttribToMapperInfo.put("portid", portIDMapperInfo);
            
            if(mapperVersion == 1)
            {
                ssnameMapperInfo.setDerivedColumn(ssIdInfo);            
            }
            else
            {         
                 addSpecializedMapping(ssIdInfo, 3);
                 
                 // other columns
                 addSpecializedMapping(Switch2port.getColumnInfo("DETECTABLE"), 1);
                 addSpecializedMapping(Switch2port.getColumnInfo("UPDATE_TIMESTAMP"), 2);
            }            
        }      
    }
   
    
    /**
     * <p>public static RegistrationData[] getRegistrationData()</p>
     * <p>return the CIM class this mapper is registered for</p>
     * */
    public static RegistrationData[] getRegistrationData()
    {
        // FC Port
        String mCIMClass             = "CIM_FCPort";
        String mSMIS                 = null;
        String mDeviceType           =  null;
        String mAgentVersion         = null;
        // Only the CIM class is given; the other three constructor arguments are null, and a
        // single registration is returned.
        RegistrationData mR1              = new RegistrationData( mCIMClass, mSMIS, mDeviceType, mAgentVersion );
        return ( new RegistrationData[] { mR1 } );
    }
           
    
    /**
     * Maps each lowercased CIM attribute name to a Port column. Keys such as consolidated_status
     * and enabledstate must be the same strings that handleStatusInformation writes into the
     * Hashtable, or the converted values would not be stored.
     */
    public SMISCIM_FCPortToDBMapper()
    {
         mapperVersion = 2;
        
        //(SMISCIM_FCPort, Port)
        // =======================================================================================
        m_htAttribToMapperInfo.put("CONSOLIDATED_STATUS".toLowerCase(), new MapperInfo(Port.getColumnInfo("CONSOLIDATED_STATUS")));
        m_htAttribToMapperInfo.put( sDISPLAYNAME, new MapperInfo(Port.getColumnInfo("DISPLAY_NAME")));
        m_htAttribToMapperInfo.put( sDISPLAYICONTYPE, new MapperInfo(Port.getColumnInfo("DISPLAY_ICON_TYPE")));        
        m_htAttribToMapperInfo.put(sRIOLOOPID,  new MapperInfo(Port.getColumnInfo("RIO_LOOP_ID")));        
        m_htAttribToMapperInfo.put(sIndex,  new MapperInfo(Port.getColumnInfo("INDEX")));
        m_htAttribToMapperInfo.put(sEnabledState,  new MapperInfo(Port.getColumnInfo("ENABLED_STATE")));
        
        // nameformat and porttype are registered for conversion through the named tables, and each
        // also gets its column mapping right after.
        m_dataConverter.addSimpleDataConversion(sNAMEFORMAT, "Name_Format");
        m_htAttribToMapperInfo.put(sNAMEFORMAT,  new MapperInfo(Port.getColumnInfo("NAME_FORMAT")));
        m_htAttribToMapperInfo.put(sNETWORKADDRESSES,  new MapperInfo(Port.getColumnInfo("NETWORK_ADDRESSES")));
        m_htAttribToMapperInfo.put(sOPERATIONALSTATUS,  new MapperInfo(Port.getColumnInfo("OPERATIONAL_STATUS")));
        
        m_htAttribToMapperInfo.put(sPORTNUMBER,  new MapperInfo(Port.getColumnInfo("PORT_NUMBER")));
        m_htAttribToMapperInfo.put(sSPEED,  new MapperInfo(Port.getColumnInfo("PORT_SPEED")));

        m_htAttribToMapperInfo.put(DEVICE_ID, new MapperInfo(Port.getColumnInfo("DEVICE_ID")));
        
        m_dataConverter.addSimpleDataConversion(sPORTTYPE, "Port_Data"); 
        m_htAttribToMapperInfo.put(sPORTTYPE,  new MapperInfo(Port.getColumnInfo("TYPE")));
        
        m_htAttribToMapperInfo.put(sSUBSYSTEMID,  new MapperInfo(Port.getColumnInfo("SUBSYSTEM_ID")));
        
        // only primary key
        ColumnInfo portname = Port.getColumnInfo("NAME");
        // NAME is the only primary-key column set up for Port here and is filled from
        // permanentaddress, the WWPN. persist uppercases that value first, so case differences do
        // not produce different key values.
        portname.setIsPrimaryKey();
        MapperInfo portnameMapperInfo = new MapperInfo(portname);

        //(SMISCIM_FCPort, Port)
        // =======================================================================================
        ColumnInfo portIdInfo = Port.getColumnInfo("PORT_ID");
        // PORT_ID is left to the database; persist later reads it back from the written row to
        // link the cimkey and switch rows.
        portIdInfo.setAutoGenerated();
        
        m_htAttribToMapperInfo.put( sPERMANENTADDRESS, portnameMapperInfo );

        // node table. This is just for getting the key for the node
        ColumnInfo nodeNameCompareColumn = Node.getColumnInfo("NAME");
        // nodename is compared against Node.NAME, and Port.NODE_ID, listed in portNodeFKCols, is
        // the column given to receive the node's key. persist uppercases nodename before this
        // lookup happens.
        nodeNameCompareColumn.setForeignKeyConstraint();
        nodeNameCompareColumn.setIsPrimaryKey();

        ColumnInfo[] portNodeFKCols = new ColumnInfo[] { Port.getColumnInfo("NODE_ID")};
        
        MapperInfo nodemapper = new MapperInfo(nodeNameCompareColumn, portNodeFKCols);

        ColumnInfo portID =Node.getColumnInfo("NODE_ID");
        portID.setAutoGenerated();
 
        m_htAttribToMapperInfo.put(sNODENAME, nodemapper);
        // ref_node_id maps straight to Port.NODE_ID as well, so a caller can supply the node id
        // directly instead of a node name.
        m_htAttribToMapperInfo.put("ref_node_id", new MapperInfo(Port.getColumnInfo("NODE_ID")));

        m_htAttribToMapperInfo.put(sUSAGE_RESTRICTION, new MapperInfo(Port.getColumnInfo("USAGE_RESTRICTION"))); 

        if(mapperVersion == 1)
        {    
         //(SMISCIM_FCPort, Port)
         // =======================================================================================
         portnameMapperInfo.setDerivedColumn(portIdInfo);
         nodemapper.setDerivedColumn(portID);
         
         m_htAttribToMapperInfo.put( sDETECTABLE, new MapperInfo(Port.getColumnInfo("DETECTABLE")));
        }
        else
        {
            // Both generated key columns, Port.PORT_ID and Node.NODE_ID, are registered with the
            // same specialized mapping kind.
            addSpecializedMapping(portIdInfo, 3);
            addSpecializedMapping(portID, 3);
            
            // other columns
            addSpecializedMapping(sDETECTABLE, Port.getColumnInfo("DETECTABLE"), 1);

            addSpecializedMapping(Port.getColumnInfo("UPDATE_TIMESTAMP"), 2);
        }
    }
    
    /**
     * Rewrites status attributes in htValues in place. operationalstatus becomes a bit value,
     * enabledstate becomes the value mapped for Enabled_State, and consolidated_status is added
     * when it can be derived. persist calls it before the Port row is written.
     */
    static public void handleStatusInformation(Hashtable htValues)
    {
        String opstatus = (String)htValues.get(sOPERATIONALSTATUS);
        Vector opArray = new Vector();
        
        if(opstatus != null)
        {
            // opArray receives the parsed codes from processArrayvalues and keeps them for the
            // consolidated status below; the stored attribute becomes the bit value built from
            // them.
            opArray = processArrayvalues(opstatus);
            opstatus = DBConstants.convertOperationalstatusArrayToBitValue(opArray, true);
            
            if(opstatus != null)
            {
                htValues.put(sOPERATIONALSTATUS, opstatus);
                opstatus = (String)opArray.firstElement();
            }
            else
            {
                // When no bit value can be built, the attribute is dropped so the raw text does
                // not reach the column.
                htValues.remove(sOPERATIONALSTATUS);
            }
        }
         
        String switchWWN = (String)htValues.get("ref_switch_wwn");
        // enabledstate is taken out here and written back at the end with the converted value.
        // TPCenabledState starts as the value mapped for "unknown", and only the switch-family
        // branch below changes it.
        String enabledState = (String)htValues.remove(sEnabledState);
        String TPCenabledState = DBConstants.getValueFromKey("Enabled_State", "unknown");
        
        if(switchWWN != null)
        {
            
            // Only WWNs recognised by these three checks get licence handling and enabled-state
            // normalization. Other switch WWNs keep the raw enabled state for the table lookup
            // below.
            if(FabricDbAccess.isBrocadeWWN(switchWWN) || FabricDbAccess.isIBMWWN(switchWWN) || FabricDbAccess.isMcDataWWN(switchWWN))
            {
                String isLicensedProperty = (String)htValues.get("islicensed");
                String portAvailability = (String)htValues.get("portavailability");
                
                if(isLicensedProperty != null && isLicensedProperty.equalsIgnoreCase("false")
                   || portAvailability != null && (
                                                  portAvailability.equalsIgnoreCase("5")
                                                  || portAvailability.equalsIgnoreCase("4")
                                                  ))
                {
                    // unlicensed or unavailable ports are treated as disabled
                    enabledState = "3";
                    
                    // Each "0" operational status becomes "10", and the bit value is rebuilt from
                    // the changed array. For example, ["0","2"] becomes ["10","2"], and with
                    // enabledState "3" the table then gives "0" for both rows.
                    for(int k = 0; k < opArray.size(); k++)
                    {
                        if(((String)opArray.get(k)).equalsIgnoreCase("0"))
                        {
                            opArray.set(k, "10");
                        }
                    }
                    
                    opstatus = DBConstants.convertOperationalstatusArrayToBitValue(opArray, true);
                    
                    if(opstatus != null)
                    {
                        htValues.put(sOPERATIONALSTATUS, opstatus);
                    }
                }
                
                // enabledState is normalized to "2", "3" or "6", or else to "0", and
                // TPCenabledState takes the matching Enabled_State value. Any other code leaves
                // TPCenabledState at the "unknown" value.
                if(enabledState != null)
                {
                    if(enabledState.equalsIgnoreCase("2"))
                    {
                        TPCenabledState = DBConstants.getValueFromKey("Enabled_State", "enabled");
                        enabledState = "2";
                    }
                    else if(enabledState.equalsIgnoreCase("3"))
                    {
                        TPCenabledState = DBConstants.getValueFromKey("Enabled_State", "disabled");
                    }
                    else if(enabledState.equalsIgnoreCase("6"))
                    {
                        TPCenabledState = DBConstants.getValueFromKey("Enabled_State", "enabled_but_offline");
                    }
                    else
                    {
                        enabledState = "0";
                    }
                }                
            }
            
            // the consolidated status is the highest value found for the operational statuses
            if(enabledState != null && opArray != null && opArray.size() > 0)
            {
                // Each operational status is looked up with the enabled state, and the largest
                // result wins. Example: opArray ["2","6"] with enabledState "2" gives "0" from row
                // "2" and "2" from row "6", so consolidated_status is "2".
                String conState = null;
                String conCurState = null;
                String conPrevState = null;
                
                for(int k = 0; k < opArray.size(); k++)
                {
                    opstatus = (String)opArray.get(k);
                    
                    Hashtable enabledStateVals = (Hashtable)hOpStat2EnStat2ConStat.get(opstatus);
                    
                    if(enabledStateVals != null)
                    {
                        // When an operational status has no row, conCurState keeps the previous
                        // element's value, so that element adds nothing new to the maximum.
                        conCurState = (String)enabledStateVals.get(enabledState);
                    }
                    
                    // conPrevState stays null until the first non-null lookup, so the first value
                    // found seeds conState without an integer comparison.
                    if(conPrevState == null)
                    {
                        conPrevState = conCurState;
                        conState = conCurState;
                    }
                    else
                    {
                        if(Integer.parseInt(conState) < Integer.parseInt(conCurState))
                        {
                            conState = conCurState;
                        }
                        
                        conPrevState = conCurState;
                    }
                }
                
                if(conState != null)
                {
                    htValues.put("CONSOLIDATED_STATUS".toLowerCase(), conState);
                }
            }
        }
        else
        {
            // Without a switch WWN, the consolidated status comes from DBConstants using only the
            // operational codes. When no operationalstatus was supplied, opArray is empty and is
            // passed as is.
            String conState = DBConstants.convertOperationalstatusArrayToConsolidatedValue(opArray);
            if(conState != null)
            {
                htValues.put("CONSOLIDATED_STATUS".toLowerCase(), conState);
            }
        }
        
        // Always written, so enabledstate holds the Enabled_State mapped value, which is the
        // "unknown" value unless the switch-family branch set another.
        htValues.put(sEnabledState, TPCenabledState);
    }
    
    /**
     * Doubles each single quote so the value can sit inside a quoted SQL literal, e.g. ab'c
     * becomes ab''c; null is returned as null.
     */
    private static String escapeSql(String value)
    {
        return value == null ? null : value.replace("'", "''");
    }
    
    /**
     * Brings the newest T_RES_PORT_SNAPSHOT row of a port in line with its current port number and
     * index. SQL errors roll back the connection and are logged, not thrown to the caller.
     */
    private void updatePerformanceSnapshotTable(String mPortWWN, String mPortNumber, String mPortIndex, DBConnection conn)
    {
        String methodName = "updatePerformanceSnapshotTable";
        logEntry(myClassname, methodName, new Object[]{mPortWWN, mPortNumber, mPortIndex});
        
        // Update T_RES_PORT_SNAPSHOT database table
        DBResultSet resultSet = null;
        
        // Grouping by PORT_NUMBER and INDEX gives one row per distinct pair with its highest
        // SNAPSHOT_ID. Ordering by SNAP descending puts the pair of the newest snapshot first, and
        // only that first row is read.
        String mPortQuery = "SELECT MAX(SNAPSHOT_ID) as SNAP, PORT_NUMBER, INDEX FROM T_RES_PORT_SNAPSHOT"
            + " WHERE NAME='"
            + escapeSql(mPortWWN)
            + "'"
            + " GROUP BY PORT_NUMBER, INDEX"
            + " order by SNAP DESC";
        
        // Only the SET part is built here; the INDEX assignment and the WHERE clause are appended
        // once the newest snapshot is known.
        String mPortUpdateQuery = "UPDATE T_RES_PORT_SNAPSHOT SET PORT_NUMBER='" + escapeSql(mPortNumber)
            + "'";
        
        try
        {
            try
            {
                resultSet = ComplexQuery.sqlQuery(conn, mPortQuery, null);
                // If the query itself fails, resultSet stays null after the rollback, so the
                // update step below is skipped.
                conn.commit();
            }
            catch (SQLException e)
            {
                try
                {
                    conn.rollback();
                }
                catch (SQLException sq)
                {
                    logException(myClassname, methodName, sq, "Exception in close result set");
                }
                logException(myClassname, methodName, e, "Exception in query port snapshot table");
            }
            
            try
            {
                if (resultSet != null && resultSet.next())
                {
                    // Columns are read by position and turned into text by concatenation, so an
                    // SQL NULL becomes the text "null". That is why the index check below also
                    // rejects "null".
                    String snapshot_id = "" + resultSet.getObject(1);
                    String portNumber = "" + resultSet.getObject(2);
                    String index = "" + resultSet.getObject(3);
                    
                    // An update is needed only when the stored pair differs. For example, stored
                    // "4"/"20" against current "4"/"20" leaves the table alone.
                    if (!portNumber.equals(mPortNumber) || !index.equals(mPortIndex))
                    {
                        // update the latest snapshot row of the port
                        if (index != null && !index.equals("") && !index.equals("null"))
                        {
                            mPortUpdateQuery += (", INDEX='" + escapeSql(mPortIndex) + "' ");
                        }
                        
                        // SNAPSHOT_ID is appended unquoted as read, so only the newest row for
                        // this port name is changed.
                        mPortUpdateQuery += (" WHERE NAME='" + escapeSql(mPortWWN) + "'" + " AND " + "SNAPSHOT_ID=" + snapshot_id);
                        
                        try
                        {
                            if (resultSet != null)
                            {
                                // The query's statement is closed before the update runs on the
                                // same connection; the finally block closes it again.
                                resultSet.getStatement().close();
                            }
                        }
                        catch (Exception e)
                        {
                            logException(myClassname, methodName, e, "Exception in close result set");
                        }
                        
                        ComplexQuery.sqlUpdate(conn, mPortUpdateQuery, null);
                        conn.commit();
                    }
                }
            }
            catch (SQLException e)
            {
                try
                {
                    conn.rollback();
                }
                catch (SQLException sq)
                {
                    logException(myClassname, methodName, sq, "Exception in close result set");
                }
                logException(myClassname, methodName, e, "Exception in update port snapshot table");
            }
        }
        finally
        {
            try
            {
                if (resultSet != null)
                {
                    resultSet.getStatement().close();
                }
            }
            catch (SQLException e)
            {
                try
                {
                    conn.rollback();
                }
                catch (SQLException sq)
                {
                    logException(myClassname, methodName, sq, "Exception in close result set");
                }
                logException(myClassname, methodName, e, "Exception in close result set");
            }
        }    
    }
    
    /**
     * Writes nothing and returns an empty MapperResult when permanentaddress is missing or blank,
     * since that value fills the Port primary key.
     */
    @Override
    public MapperResult persist( DBConnection conn, Hashtable htValues, String scanID ) throws SQLException
    {
        String methodName = "persist(DBConnection conn, Hashtable htValues, String scanID)";
        logEntry( myClassname, methodName, new Object[] { conn, htValues, scanID } );
        
        String mWWPN = (String)htValues.get(sPERMANENTADDRESS);
        
        if (mWWPN != null && mWWPN.trim().length() != 0)
        {
            // Uppercasing the WWPN and the node WWN keeps the key values the same whatever case
            // the provider reports.
            mWWPN = mWWPN.toUpperCase();
            htValues.put(sPERMANENTADDRESS, mWWPN);
            
            String nodeWWN = (String)htValues.get(sNODENAME);
            
            if (nodeWWN != null)
            {
                htValues.put(sNODENAME, nodeWWN.toUpperCase());
            }
            
            // Status handling runs before the base persist, so the converted operationalstatus,
            // enabledstate and consolidated_status are the values that get stored.
            handleStatusInformation(htValues);
            String mNameFormat = (String)htValues.get(sNAMEFORMAT);
            
            if (mNameFormat == null)
            {
                // A port without a name format is recorded as "fc_wwn", which then goes through
                // the Name_Format conversion registered in the constructor.
                htValues.put(sNAMEFORMAT, "fc_wwn");
            }
            
            // Handle speed appropriately before actually writing it into DB
            try
            {
            	// Long.parseLong throws NumberFormatException for text that is not a whole number,
            	// for values beyond the long range, and for null. A missing speed therefore also
            	// logs this message, and removal keeps a bad value out of PORT_SPEED.
            	Long.parseLong((String)htValues.get(sSPEED));
            }
            catch (NumberFormatException numEx)
            {
            	logInfo(myClassname, methodName, "Attempt to set a field, speed, of type BigInt with a too large value");
            	htValues.remove(sSPEED);
            }
            
            // loc is preferred over location when both are present.
            String loc = (String) htValues.get("loc");
            if (loc == null)
            {
            	loc = (String) htValues.get("location");
            }
            if (loc != null)
            {
            	String deviceId = (String) htValues.get(DEVICE_ID);            	
            	// Only a four-character deviceid on an I/O port location is converted; for any
            	// other case the location text itself becomes the display name.
            	if (deviceId != null && deviceId.length() == 4 && isIoPortLocation(loc))
            	{
            		try
            		{
                		// one digit each for R, I, C and T
                		int mR = Integer.parseInt(deviceId.substring(0, 1));
                		int mI = Integer.parseInt(deviceId.substring(1, 2));
                		int mC = Integer.parseInt(deviceId.substring(2, 3));
                		int mT = Integer.parseInt(deviceId.substring(3, 4));
                		if (mI / 4 > 0)
                		{
                			// an I digit of 4 or more carries over into R
                			mR = mR + mI / 4;
                			mI = mI % 4;
                		}
                		String displayName = "R" + (++mR) + "-I" + (++mI) + "-C" + (++mC) + "-T" + mT;
                		htValues.put(sDISPLAYNAME, displayName);
            		}
            		catch (Exception ex)
            		{
            			// A non-digit in deviceid lands here, and the display name is left unset
            			// rather than falling back to the location.
            			logInfo(myClassname, methodName, "Could not convert deviceid to displayname");
            		}
            	}
            	else
            	{
            		htValues.put(sDISPLAYNAME,
            				loc);	
            	}
            }
            else if (htValues.get("switchnodeport") == null)
            {
            	// With no location, the WWPN becomes the display name unless switchnodeport is
            	// present, in which case no display name is set.
            	htValues.put(sDISPLAYNAME,
                		mWWPN);
            }
            
            Object switchWWNObj = htValues.get("ref_switch_wwn");
            
            if (switchWWNObj != null)
            {
                // A port on a switch has its subsystem id dropped, so ref_toplevelsystem_id is not
                // written to SUBSYSTEM_ID.
                htValues.remove(sSUBSYSTEMID);                
                String switchWWN = (String)switchWWNObj;
                
                // startswitchportindex is used to calculate the index
                Object mStartIndexObj = htValues.get(sSTARTAREAINDEX);
                Object mPortNumber = htValues.get(sPORTNUMBER);
                
                Object mPortIndex = htValues.get(sPortIndex);
                Object mSwitchBladeId = htValues.get("ref_switch_blade_id");
                
                Object mDomainPortNumber = htValues.get(sDomainPortNumber);
                
                // The condition reduces to three parts: the first WWN family check, a port number,
                // and at least one of blade id, start index, port index or domain port number.
                // With a blade id but none of the other three, no index is set.
                if (
                	    FabricDbAccess.isBrocadeWWN(switchWWN) 
                	    	&&
		                    mPortNumber != null 
		                    && 
		                    (
				                    (
				        	            mSwitchBladeId != null
				        	    	)
				                        ||
				        	            (
				        	            	(
					                        mStartIndexObj != null
					                        ||
					                        mPortIndex != null
					                        ||
					                        mDomainPortNumber!= null
					                        )
				        	            	&&
				        	            	mSwitchBladeId == null
				        	            )
		                    )
		            )
	            {
	                if (mStartIndexObj != null || mPortIndex != null || mDomainPortNumber != null)
	                {
	                    // Index precedence is portindex, then domainportnumber, then port number
	                    // plus startswitchportindex. For example, portnumber "5" with
	                    // startswitchportindex "16" and neither of the others gives index "21".
	                    if (mPortIndex != null)
	                    {
	                        htValues.put(sIndex, mPortIndex);
	                    }
	                    else if(mDomainPortNumber != null)
	                    { 
	                        htValues.put(sIndex, mDomainPortNumber);   
	                    }
	                    else if (mStartIndexObj != null)	                    	
	                    {	                    
			                // Both values must be integer text; otherwise Integer.parseInt throws
			                // NumberFormatException out of persist.
			                int iIndex = Integer.parseInt((String)mPortNumber) + Integer.parseInt((String)mStartIndexObj);
		                    htValues.put(sIndex, iIndex + "");
	                    }
	                }
	            }
                else if (FabricDbAccess.isIBMWWN(switchWWN) && mPortNumber != null)
                {
                    // For this family the domain port number is preferred over the port number as
                    // the index.
                    if (mDomainPortNumber != null)
                    {
                        htValues.put(sIndex, mDomainPortNumber);
                    }
                    else if (mPortNumber != null)
                    {
                        htValues.put(sIndex, mPortNumber);
                    }
                }
                else if (FabricDbAccess.isCiscoWWN(switchWWN) && mPortNumber != null)
                {
                    // With a blade id, the full port number becomes the index, and its last two
                    // characters, minus a leading zero, become the port number: "105" gives index
                    // "105" and port number "5". A port number shorter than two characters makes
                    // substring throw.
                    if (mSwitchBladeId != null)
                    {
                        // the port number is taken from the last two characters,
                        // without a leading zero
                        int iLen = ((String)mPortNumber).length();
                        String mRealPortNum = ((String)mPortNumber).substring(iLen - 2);
                        
                        if (mRealPortNum.startsWith("0"))
                        {
                            mRealPortNum = mRealPortNum.substring(1);
                        }
                        
                        htValues.put(sIndex, (String)mPortNumber);
                        htValues.put(sPORTNUMBER, mRealPortNum);                    
                    }
                    else
                    {
                        // Without a blade id, the index is set to an empty string.
                        htValues.put(sIndex, "");
                    }
                }
                else if ((FabricDbAccess.isMcDataWWN(switchWWN)) && (mPortNumber != null || mDomainPortNumber != null))
                {
                    // This family also enters with only a domain port number, which is preferred
                    // as the index.
                    if (mDomainPortNumber != null)
                    {
                        htValues.put(sIndex, mDomainPortNumber);
                    }
                    else if (mPortNumber != null)
                    {
                        htValues.put(sIndex, mPortNumber);
                    }
                }
                else if (!FabricDbAccess.isQLogicWWN(switchWWN))
                {
                    // QLogic keeps its port number
                    htValues.remove(sPORTNUMBER);
                    // Also reached by WWNs of the families above whose branch condition failed,
                    // such as one without a port number; in every such case the port number is
                    // removed from htValues.
                    mPortNumber = null;
                }
            }
            
            // device ids longer than 4 characters are kept out of the port table
            // and restored for the cimkey_port mapper
            String deviceIdSaved = (String)htValues.get(DEVICE_ID);
            if(deviceIdSaved != null && deviceIdSaved.length() > 4)
            {
                htValues.remove(DEVICE_ID);
            }
            else
                deviceIdSaved = null;
            
            // The Port row is written first. Its result holds the written rows keyed by table
            // name, and the generated PORT_ID is read from it below.
            MapperResult result1 = super.persist(conn, htValues, scanID);
            Hashtable mAllHTregCIMOM = result1.getAllRows();
            if(deviceIdSaved != null)
                htValues.put(DEVICE_ID,  deviceIdSaved);
            
            // for cimkey_port
            String mPortID = (String)((Hashtable)mAllHTregCIMOM.get(Port.getTablename())).get(Port.getColumnInfo("PORT_ID"));
            // portid is the PORT_ID key both inner mappers use, so they can only run after the
            // Port write.
            htValues.put("portid", mPortID);
            
            SMISCimkeyPortToDBMapper mapper = new SMISCimkeyPortToDBMapper();
            MapperResult result2 = mapper.persist(conn, htValues, scanID);
            
            Object mRefSwitchWWN = htValues.get("ref_switch_wwn");
            
            // The switch link is written only for a non-empty ref_switch_wwn, and its result is
            // merged into the cimkey result.
            if (mRefSwitchWWN != null && !((String)mRefSwitchWWN).equals(""))
            {              
                SMISSwitch2PortToDBMapper mapper3 = new SMISSwitch2PortToDBMapper();
                result2.addMapperResult(mapper3.persist(conn, htValues, scanID));
            }
            
            MapperResult mReturnResult = result1.addMapperResult(result2);
            // Registers the Port PORT_ID column under ref_port_id in the returned result.
            mReturnResult.addKeyReference("ref_port_id", Port.getColumnInfo("PORT_ID"));
            
            // only when a port number is known
            if (switchWWNObj != null
                && (FabricDbAccess.isBrocadeWWN((String)switchWWNObj) || FabricDbAccess.isIBMWWN((String)switchWWNObj))
                && htValues.get(sPORTNUMBER) != null)
            {
                // Passes the port number and index as rewritten above, not the raw values, and
                // only for the first two WWN family checks; it runs after all three writes.
                updatePerformanceSnapshotTable(mWWPN, (String)htValues.get(sPORTNUMBER),
                    htValues.get(sIndex) == null ? null : (String)htValues.get(sIndex),
                    conn);
            }
            
            logExit( myClassname, methodName, mReturnResult );
            return mReturnResult;
        }
        
        // A blank WWPN ends here: no row is written and no inner mapper runs.
        return new MapperResult();
    }
    
	/**
	 * Returns false only for a location starting with "R" that contains no dot. "R1" gives false,
	 * while "R1.I2" and any location not starting with "R" give true. pLoc must not be null;
	 * persist only calls it with a non-null location.
	 */
	private boolean isIoPortLocation(String pLoc) 
	{
		if (pLoc.startsWith("R"))
		{
			// an "R" location without dots is not an I/O port location
			if (pLoc.indexOf(".") < 0)
			{
				return false;
			}
		}
		return true;
	}    
    
}
