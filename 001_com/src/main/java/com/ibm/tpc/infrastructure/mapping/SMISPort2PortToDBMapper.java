/*
 * Records a link between two ports in T_RES_PORT2PORT. It is keyed on PORT_ID1 from "ref_port_id"
 * and PORT_ID2 from "ref_attached_port_id". Unlike the other link mappers here, it does not
 * override persist, so both ids must arrive in the record itself and nothing is read from the
 * thread-local cache.
 */
package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.tables.TResPort2portTable;


/**
 * Maps the attributes of one Port2Port record onto T_RES_PORT2PORT.
 */
public class SMISPort2PortToDBMapper extends DBAttributeMapper {
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("Port2Port", null, null, null) };
    }

    public SMISPort2PortToDBMapper() {
        mapperVersion = 2;
        ColumnInfo cPortId1 = TResPort2portTable.getColumnInfo("PORT_ID1");
        cPortId1.setIsPrimaryKey();
        m_htAttribToMapperInfo.put("ref_port_id", new MapperInfo(cPortId1));
        ColumnInfo cPortId2 = TResPort2portTable.getColumnInfo("PORT_ID2");
        cPortId2.setIsPrimaryKey();
        m_htAttribToMapperInfo.put("ref_attached_port_id", new MapperInfo(cPortId2));
        addSpecializedMapping(TResPort2portTable.getColumnInfo("PORT2PORT_ID"), 3);
        addSpecializedMapping(TResPort2portTable.getColumnInfo("DETECTABLE"), 1);
    }
}
