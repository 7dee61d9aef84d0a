package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.tables.TResZoneMemberTable;


/**
 * Maps the attributes of one ZoneMemberXml record onto T_RES_ZONE_MEMBER.
 */
public class ZoneMemberXmlToDBMapper extends DBAttributeMapper {
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("ZoneMemberXml", null, null, null) };
    }

    public ZoneMemberXmlToDBMapper() {
        mapperVersion = 2;
        // the unique id of an XML record is "<type>:<wwn>"; the WWN is kept
        m_dataConverter.addComplexDataConversion("uniqueidxml", ":", 2);
        ColumnInfo cName = TResZoneMemberTable.getColumnInfo("NAME");
        cName.setIsPrimaryKey();
        // Members are matched on NAME, which takes the converted unique id. A second record with
        // the same id updates TYPE on the same row.
        m_htAttribToMapperInfo.put("uniqueidxml", new MapperInfo(cName));
        m_htAttribToMapperInfo.put("type", new MapperInfo(TResZoneMemberTable.getColumnInfo("TYPE")));
        addSpecializedMapping(TResZoneMemberTable.getColumnInfo("ZONE_MEMBER_ID"), 3);
    }
}
