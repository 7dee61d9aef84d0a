package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.tables.TResZsetTable;


/**
 * Maps the attributes of one ZoneSetXml record onto T_RES_ZSET.
 */
public class ZoneSetXmlToDBMapper extends DBAttributeMapper {
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("ZoneSetXml", null, null, null) };
    }

    public ZoneSetXmlToDBMapper() {
        mapperVersion = 2;
        // the unique id of an XML record is "<type>:<wwn>"; the WWN is kept
        m_dataConverter.addComplexDataConversion("uniqueidxml", ":", 2);
        ColumnInfo cName = TResZsetTable.getColumnInfo("NAME");
        cName.setIsPrimaryKey();
        // Zone sets are matched on NAME, which takes the converted unique id. A repeated id
        // updates ACTIVE on the existing row.
        m_htAttribToMapperInfo.put("uniqueidxml", new MapperInfo(cName));
        m_htAttribToMapperInfo.put("active", new MapperInfo(TResZsetTable.getColumnInfo("ACTIVE")));
        addSpecializedMapping(TResZsetTable.getColumnInfo("ZSET_ID"), 3);
    }
}
