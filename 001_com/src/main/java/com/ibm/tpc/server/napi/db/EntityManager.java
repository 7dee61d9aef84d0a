/*
 * Reads entities using the query and row mapping of a NapiEntityContext. fetch borrows a pooled
 * connection, runs the context's query, converts each row through toEntity and casts it to the
 * requested class. setEntityContext has to be called before fetch.
 */
package com.ibm.tpc.server.napi.db;

import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBPreparedStatement;
import com.ibm.tpc.infrastructure.database.DBResultSet;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads entities from the repository as its entity context describes them.
 */
public class EntityManager<T>
{
    private NapiEntityContext<T> context;

    public void setEntityContext(NapiEntityContext<T> context)
    {
        this.context = context;
    }

    /** @return all entities of the given class, read over a pooled connection */
    public List<T> fetch(Class<T> entityClass) throws SQLException
    {
        List<T> result = new ArrayList<T>();
        DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        DBPreparedStatement ps = null;
        try
        {
            ps = con.prepareStatement(context.getQuery());
            DBResultSet rs = ps.executeQuery();
            while (rs.next())
            {
                // Throws ClassCastException when the context builds objects of a different type
                // than entityClass.
                result.add(entityClass.cast(context.toEntity(rs)));
            }
            rs.close();
        }
        finally
        {
            if (ps != null)
                ps.close();
            // Closed in finally, so the connection is released even when the query or a row
            // conversion throws.
            con.close();
        }
        return result;
    }
}
