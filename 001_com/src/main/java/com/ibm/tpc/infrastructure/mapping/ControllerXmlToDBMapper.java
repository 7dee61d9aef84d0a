package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.tables.TResHbaTable;


/**
 * Maps the attributes of one ControllerXml record onto T_RES_HBA.
 */
public class ControllerXmlToDBMapper extends DBAttributeMapper {
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("ControllerXml", null, null, null) };
    }

    /**
     * NAME, holding the converted unique id, finds the HBA row. HBA_ID is generated on insert and
     * DETECTABLE is always written as "1".
     */
    public ControllerXmlToDBMapper() {
        mapperVersion = 2;
        // the unique id of an XML record is "<type>:<wwn>"; the WWN is kept
        m_dataConverter.addComplexDataConversion("uniqueidxml", ":", 2);
        ColumnInfo cName = TResHbaTable.getColumnInfo("NAME");
        cName.setIsPrimaryKey();
        m_htAttribToMapperInfo.put("uniqueidxml", new MapperInfo(cName));
        addSpecializedMapping(TResHbaTable.getColumnInfo("HBA_ID"), 3);
        addSpecializedMapping(TResHbaTable.getColumnInfo("DETECTABLE"), 1);
    }
}
