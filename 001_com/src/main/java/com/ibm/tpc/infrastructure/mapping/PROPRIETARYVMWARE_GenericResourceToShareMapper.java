/*
 * Maps a resource record onto T_RES_SHARE, keyed by three columns together: resource id, resource
 * type and resource path. COMPUTER_ID is a plain column and SHARE_ID is left to the base class.
 */
package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.tables.TResShareTable;


/**
 * Writes the share row of a resource (e.g. a logical disk) a hypervisor exports.
 */
public class PROPRIETARYVMWARE_GenericResourceToShareMapper extends VMMgrDBAttributeMapper {

    /**
     * Because all three columns are keys, two records with the same resource_id and resource_type
     * but paths "/a" and "/b" are two separate rows.
     */
    public PROPRIETARYVMWARE_GenericResourceToShareMapper() {
        mapperVersion = 2;
        ColumnInfo cResourceId = TResShareTable.getColumnInfo("RESOURCE_ID");
        cResourceId.setIsPrimaryKey();
        m_htAttribToMapperInfo.put("resource_id", new MapperInfo(cResourceId));
        ColumnInfo cResourceType = TResShareTable.getColumnInfo("RESOURCE_TYPE");
        cResourceType.setIsPrimaryKey();
        m_htAttribToMapperInfo.put("resource_type", new MapperInfo(cResourceType));
        ColumnInfo cResourcePath = TResShareTable.getColumnInfo("RESOURCE_PATH");
        cResourcePath.setIsPrimaryKey();
        m_htAttribToMapperInfo.put("resource_path", new MapperInfo(cResourcePath));
        m_htAttribToMapperInfo.put("computer_id", new MapperInfo(TResShareTable.getColumnInfo("COMPUTER_ID")));
        addSpecializedMapping(TResShareTable.getColumnInfo("SHARE_ID"), 3);
    }
}
