package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.tables.TResFabricTable;


/**
 * Maps the attributes of one SanXml record onto T_RES_FABRIC.
 */
public class SanXmlToDBMapper extends DBAttributeMapper {
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("SanXml", null, null, null) };
    }

    public SanXmlToDBMapper() {
        mapperVersion = 2;
        // the unique id of an XML record is "<type>:<wwn>"; the WWN is kept
        m_dataConverter.addComplexDataConversion("uniqueidxml", ":", 2);
        ColumnInfo cFabricWwn = TResFabricTable.getColumnInfo("FABRIC_WWN");
        cFabricWwn.setIsPrimaryKey();
        // Fabrics are matched on FABRIC_WWN, which takes the converted unique id, so two records
        // with the same id update one row.
        m_htAttribToMapperInfo.put("uniqueidxml", new MapperInfo(cFabricWwn));
        m_htAttribToMapperInfo.put("name", new MapperInfo(TResFabricTable.getColumnInfo("DISPLAY_NAME")));
        addSpecializedMapping(TResFabricTable.getColumnInfo("FABRIC_ID"), 3);
        addSpecializedMapping(TResFabricTable.getColumnInfo("DETECTABLE"), 1);
    }
}
