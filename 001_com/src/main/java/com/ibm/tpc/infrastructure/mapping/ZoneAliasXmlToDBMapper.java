package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.tables.TResAliasTable;


/**
 * Maps the attributes of one ZoneAliasXml record onto T_RES_ALIAS.
 */
public class ZoneAliasXmlToDBMapper extends DBAttributeMapper {
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("ZoneAliasXml", null, null, null) };
    }

    public ZoneAliasXmlToDBMapper() {
        mapperVersion = 2;
        // the unique id of an XML record is "<type>:<wwn>"; the WWN is kept
        m_dataConverter.addComplexDataConversion("uniqueidxml", ":", 2);
        ColumnInfo cName = TResAliasTable.getColumnInfo("NAME");
        cName.setIsPrimaryKey();
        // Aliases are matched on NAME, which takes the converted unique id, so equal ids share one
        // alias row.
        m_htAttribToMapperInfo.put("uniqueidxml", new MapperInfo(cName));
        addSpecializedMapping(TResAliasTable.getColumnInfo("ALIAS_ID"), 3);
    }
}
