package com.ibm.tpc.srvmon.util;

import java.sql.SQLException;

import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBPreparedStatement;
import com.ibm.tpc.infrastructure.database.DBResultSet;

/**
 * A query handed in by a monitoring client. Only queries that read (SELECT, WITH, VALUES) are run.
 */
public class ReadOnlyQuery
{
	private final String cQuery;
	private final DBConnection cConnection;
	private DBPreparedStatement cStatement = null;

	public ReadOnlyQuery(String pQuery, DBConnection pConnection) throws SQLException
	{
		// Only the first word is checked, case-insensitively, so "  select ..." passes. A null
		// query becomes an empty word and is refused.
		String mFirst = pQuery == null ? "" : pQuery.trim().split("\\s+", 2)[0].toUpperCase();
		if (!mFirst.equals("SELECT") && !mFirst.equals("WITH") && !mFirst.equals("VALUES"))
		{
			throw new SQLException("Only read-only queries are allowed: " + pQuery);
		}
		cQuery = pQuery;
		cConnection = pConnection;
	}

	public DBResultSet execute() throws SQLException
	{
		// Auto-commit is off so the read stays in one transaction, which closeAll rolls back.
		cConnection.setAutoCommit(false);
		// The connection is also read-only, in addition to the first-word check.
		cConnection.getConnection().setReadOnly(true);
		cStatement = cConnection.prepareStatement(cQuery);
		return cStatement.executeQuery();
	}

	/** Closes the statement, ends the read and hands the connection back. */
	public void closeAll() throws SQLException
	{
		try
		{
			if (cStatement != null)
				cStatement.close();
			// Ends the transaction and makes the connection writable again before it is handed
			// back. close runs even when this fails.
			cConnection.rollback();
			cConnection.getConnection().setReadOnly(false);
		}
		finally
		{
			cConnection.close();
		}
	}
}
