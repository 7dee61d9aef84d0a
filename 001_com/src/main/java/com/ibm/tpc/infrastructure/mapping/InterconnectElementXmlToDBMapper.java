/*
 * Sets up the mapping of a switch record onto T_RES_SWITCH. The record id, reduced to its second
 * ':'-separated part, becomes the SWITCH_WWN primary key, "version" goes to VERSION, and
 * SWITCH_ID, DETECTABLE and UPDATE_TIMESTAMP get specialized mappings.
 */
package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.tables.TResSwitchTable;


/**
 * Maps the attributes of one InterconnectElementXml record onto T_RES_SWITCH.
 */
public class InterconnectElementXmlToDBMapper extends DBAttributeMapper {
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("InterconnectElementXml", null, null, null) };
    }

    public InterconnectElementXmlToDBMapper() {
        mapperVersion = 2;
        // the unique id of an XML record is "<type>:<wwn>"; the WWN is kept
        m_dataConverter.addComplexDataConversion("uniqueidxml", ":", 2);
        // The attribute key "uniqueidxml" matches the converter entry, so "a:b" maps as "b"; an id
        // without ':' has only one part and stays whole.
        ColumnInfo cSwitchWwn = TResSwitchTable.getColumnInfo("SWITCH_WWN");
        cSwitchWwn.setIsPrimaryKey();
        m_htAttribToMapperInfo.put("uniqueidxml", new MapperInfo(cSwitchWwn));
        m_htAttribToMapperInfo.put("version", new MapperInfo(TResSwitchTable.getColumnInfo("VERSION")));
        addSpecializedMapping(TResSwitchTable.getColumnInfo("SWITCH_ID"), 3);
        addSpecializedMapping(TResSwitchTable.getColumnInfo("DETECTABLE"), 1);
        addSpecializedMapping(TResSwitchTable.getColumnInfo("UPDATE_TIMESTAMP"), 2);
    }
}
