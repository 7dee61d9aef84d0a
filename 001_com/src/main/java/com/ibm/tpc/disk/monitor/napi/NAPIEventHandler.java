package com.ibm.tpc.disk.monitor.napi;

import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBPreparedStatement;
import com.ibm.tpc.monitor.eventcorrelator.data.NAPIEvent;
import com.ibm.tpc.monitor.eventcorrelator.data.NAPIEventMetaData;

import java.sql.SQLException;

/**
 * Handles one kind of NAPI event: first describes it (getEventMetaData), then handles it.
 */
public abstract class NAPIEventHandler
{
    public abstract NAPIEventMetaData getEventMetaData(NAPIEvent event);

    public abstract void handleEvent(NAPIEvent event, String processId);

    /** Fills the mini-probe part of the metadata; by default no mini-probe is needed. */
    protected void getMiniProbeInfo(NAPIEvent event, NAPIEventMetaData eMetaData)
    {
        // Subclasses that need a mini-probe override this to fill in the metadata.
        eMetaData.setMiniProbeRequired(false);
    }

    /**
     * Sets OPERATIONAL_STATUS of the row whose id column has the given id, unless it has that value already.
     * @return the number of rows changed
     */
    public static int updateOperationalStatusValue(DBConnection connection, String table, String idColumn,
            Integer id, int opStatus) throws SQLException
    {
        // Rows that already have the status are left alone, so a repeated event changes 0 rows. A
        // NULL status is still updated, because "<>" never holds for NULL in SQL.
        DBPreparedStatement ps = connection.prepareStatement("UPDATE " + table + " SET OPERATIONAL_STATUS = ? WHERE "
                + idColumn + " = ? AND (OPERATIONAL_STATUS IS NULL OR OPERATIONAL_STATUS <> ?)");
        try
        {
            ps.setInt(1, opStatus);
            // id must not be null; unboxing it throws NullPointerException.
            ps.setInt(2, id.intValue());
            ps.setInt(3, opStatus);
            // Nothing is committed here; that is left to the connection's owner.
            return ps.executeUpdate();
        }
        finally
        {
            ps.close();
        }
    }
}
