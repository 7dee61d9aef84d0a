package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.tables.TResPhyPeTable;


/**
 * Maps the attributes of one PeripheralEntityXml record onto T_RES_PHY_PE.
 */
public class PeripheralEntityXmlToDBMapper extends DBAttributeMapper {
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("PeripheralEntityXml", null, null, null) };
    }

    /**
     * NAME is the only key and the only mapped attribute, so the converted unique id alone
     * identifies the row.
     */
    public PeripheralEntityXmlToDBMapper() {
        mapperVersion = 2;
        // the unique id of an XML record is "<type>:<wwn>"; the WWN is kept
        m_dataConverter.addComplexDataConversion("uniqueidxml", ":", 2);
        ColumnInfo cName = TResPhyPeTable.getColumnInfo("NAME");
        cName.setIsPrimaryKey();
        m_htAttribToMapperInfo.put("uniqueidxml", new MapperInfo(cName));
        // PHY_PE_ID and DETECTABLE have no attributes behind them and are set only through
        // specialized mappings.
        addSpecializedMapping(TResPhyPeTable.getColumnInfo("PHY_PE_ID"), 3);
        addSpecializedMapping(TResPhyPeTable.getColumnInfo("DETECTABLE"), 1);
    }
}
