/*
 * Static helpers: getConnection borrows a connection from the shared database pool, and safeClose
 * releases a stream or connection without letting a close failure reach the caller.
 */
package com.ibm.tpc.sso.service;

import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;

import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;

public final class IOUtil {
	static final String className = IOUtil.class.getName();

	public static DBConnection getConnection() throws SQLException {
		DBConnPoolDataSource ds = DBConnPoolDataSource.getInstance();
		// The cast assumes the pool hands out DBConnection objects; any other type would raise
		// ClassCastException here.
		return (DBConnection) ds.getPooledConnection();
	}

	/**
	 * Null does nothing, and an object of any type other than those three is left open without
	 * notice.
	 */
	public static void safeClose(Object closeable) {
		if (null != closeable) {
			try {
				if (closeable instanceof InputStream)
					((InputStream) closeable).close();
				else if (closeable instanceof OutputStream)
					((OutputStream) closeable).close();
				else if (closeable instanceof DBConnection)
					((DBConnection) closeable).close();
			} catch (Exception e) {
				// A failing close is only traced, never rethrown.
				SingleSignOnServiceLogger.trace(className, "safeClose", e);
			}
		}
	}
}
