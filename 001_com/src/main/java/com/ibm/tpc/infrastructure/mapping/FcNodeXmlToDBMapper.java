package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.tables.TResNodeTable;


/**
 * Maps the attributes of one FcNodeXml record onto T_RES_NODE.
 */
public class FcNodeXmlToDBMapper extends DBAttributeMapper {
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("FcNodeXml", null, null, null) };
    }

    public FcNodeXmlToDBMapper() {
        mapperVersion = 2;
        // the unique id of an XML record is "<type>:<wwn>"; the WWN is kept
        m_dataConverter.addComplexDataConversion("uniqueidxml", ":", 2);
        ColumnInfo cName = TResNodeTable.getColumnInfo("NAME");
        // NAME is the key, so node rows are matched on the WWN that the conversion above leaves.
        cName.setIsPrimaryKey();
        // Attribute names are lower case because DataConverter compares them that way.
        m_htAttribToMapperInfo.put("uniqueidxml", new MapperInfo(cName));
        addSpecializedMapping(TResNodeTable.getColumnInfo("NODE_ID"), 3);
        addSpecializedMapping(TResNodeTable.getColumnInfo("DETECTABLE"), 1);
    }
}
