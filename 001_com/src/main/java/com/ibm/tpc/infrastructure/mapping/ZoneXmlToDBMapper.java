package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.tables.TResZoneTable;


/**
 * Maps the attributes of one ZoneXml record onto T_RES_ZONE.
 */
public class ZoneXmlToDBMapper extends DBAttributeMapper {
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("ZoneXml", null, null, null) };
    }

    public ZoneXmlToDBMapper() {
        mapperVersion = 2;
        // the unique id of an XML record is "<type>:<wwn>"; the WWN is kept
        m_dataConverter.addComplexDataConversion("uniqueidxml", ":", 2);
        ColumnInfo cName = TResZoneTable.getColumnInfo("NAME");
        cName.setIsPrimaryKey();
        // Zones are matched on NAME, which takes the converted unique id, so a repeated id updates
        // ZONE_TYPE on one row.
        m_htAttribToMapperInfo.put("uniqueidxml", new MapperInfo(cName));
        m_htAttribToMapperInfo.put("type", new MapperInfo(TResZoneTable.getColumnInfo("ZONE_TYPE")));
        addSpecializedMapping(TResZoneTable.getColumnInfo("ZONE_ID"), 3);
    }
}
