package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.DBConnection;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * What callers persist through: one record, or a relationship between two records persisted by
 * their own mappers.
 */
public abstract class AbstractDBAttributeMapper {

    /**
     * Persists one record: pParams holds its attribute values keyed by attribute name, and pScanID
     * tags the collection run.
     */
    public abstract MapperResult persist(DBConnection pConn, Hashtable pParams, String pScanID) throws SQLException;

    /**
     * Persists a relationship between two records, each described to its own mapper by its own
     * attribute table.
     */
    public abstract MapperResult persist(DBConnection pConn, AbstractDBAttributeMapper pParentMapper,
                                         Hashtable pParentParams, AbstractDBAttributeMapper pChildMapper,
                                         Hashtable pChildParams, String pScanID) throws SQLException;
}
