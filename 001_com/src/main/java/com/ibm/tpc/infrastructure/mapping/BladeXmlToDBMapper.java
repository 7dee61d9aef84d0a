package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.tables.TResSwitchBladeTable;


/**
 * Maps the attributes of one BladeXml record onto T_RES_SWITCH_BLADE.
 */
public class BladeXmlToDBMapper extends DBAttributeMapper {
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("BladeXml", null, null, null) };
    }

    public BladeXmlToDBMapper() {
        mapperVersion = 2;
        // the unique id of an XML record is "<type>:<wwn>"; the WWN is kept
        m_dataConverter.addComplexDataConversion("uniqueidxml", ":", 2);
        // NAME gets the WWN part of uniqueidxml and is the only key column, so a blade is matched
        // by WWN alone.
        ColumnInfo cName = TResSwitchBladeTable.getColumnInfo("NAME");
        cName.setIsPrimaryKey();
        m_htAttribToMapperInfo.put("uniqueidxml", new MapperInfo(cName));
        // Only NAME comes from the record; these two columns are filled by the base class.
        addSpecializedMapping(TResSwitchBladeTable.getColumnInfo("SWITCH_BLADE_ID"), 3);
        addSpecializedMapping(TResSwitchBladeTable.getColumnInfo("DETECTABLE"), 1);
    }
}
