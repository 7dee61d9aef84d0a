/*
 * Describes how one host-type record of a subsystem lands in the client setting data table:
 * attribute keys map to columns, SUBSYSTEM_ID and ELEMENT_NAME together form the row's key, and
 * HOST_TYPE is a plain column.
 */
package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.tables.TResClientSettingDataTable;


/**
 * Writes a host type (client setting) an XIV system offers.
 */
public class NAPIXIV_SpecialTypeToClientSettingDataDBMapper extends DBAttributeMapper {

    public NAPIXIV_SpecialTypeToClientSettingDataDBMapper() {
        mapperVersion = 2;
        ColumnInfo cSubsystemId = TResClientSettingDataTable.getColumnInfo("SUBSYSTEM_ID");
        cSubsystemId.setIsPrimaryKey();
        m_htAttribToMapperInfo.put("subsystem_id", new MapperInfo(cSubsystemId));
        ColumnInfo cElementName = TResClientSettingDataTable.getColumnInfo("ELEMENT_NAME");
        cElementName.setIsPrimaryKey();
        m_htAttribToMapperInfo.put("element_name", new MapperInfo(cElementName));
        m_htAttribToMapperInfo.put("host_type", new MapperInfo(TResClientSettingDataTable.getColumnInfo("HOST_TYPE")));
        // SETTING_DATA_ID has no attribute key, so no record value fills it; it goes to
        // addSpecializedMapping and the base class supplies its value.
        addSpecializedMapping(TResClientSettingDataTable.getColumnInfo("SETTING_DATA_ID"), 3);
    }
}
