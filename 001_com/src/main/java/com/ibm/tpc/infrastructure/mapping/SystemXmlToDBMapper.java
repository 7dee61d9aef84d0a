/*
 * Builds the table that maps SystemXml attribute names to T_RES_HOST columns, which the base
 * mapper's persist then works from. The host row is identified by HOST_NAME, which receives the
 * converted unique id rather than the raw "<type>:..." string. COMPUTER_ID, DETECTABLE and
 * UPDATE_TIMESTAMP have no source attribute and are added by specialized mappings.
 */
package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.tables.TResHostTable;


/**
 * Maps the attributes of one SystemXml record onto T_RES_HOST.
 */
public class SystemXmlToDBMapper extends DBAttributeMapper {
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("SystemXml", null, null, null) };
    }

    public SystemXmlToDBMapper() {
        mapperVersion = 2;
        // the unique id of an XML record is "<type>:<wwn>"; the WWN is kept
        m_dataConverter.addComplexDataConversion("uniqueidxml", ":", 2);
        ColumnInfo cHostName = TResHostTable.getColumnInfo("HOST_NAME");
        cHostName.setIsPrimaryKey();
        m_htAttribToMapperInfo.put("uniqueidxml", new MapperInfo(cHostName));
        // The key "ip address" is spelled with a space and lowercase, like every other key in this
        // map, so it must match the record's attribute name in that form.
        m_htAttribToMapperInfo.put("ip address", new MapperInfo(TResHostTable.getColumnInfo("IP_ADDRESS")));
        addSpecializedMapping(TResHostTable.getColumnInfo("COMPUTER_ID"), 3);
        addSpecializedMapping(TResHostTable.getColumnInfo("DETECTABLE"), 1);
        addSpecializedMapping(TResHostTable.getColumnInfo("UPDATE_TIMESTAMP"), 2);
    }
}
