/*
 * Wraps the pooled-connection steps used for optimizer database work. createDBConnection takes a
 * connection from DBConnPoolDataSource, prepareOptimizerDBStatement builds a statement on it,
 * executeUpdateDBStatement runs and commits it, and releaseOptimizerDBStatement and
 * releaseDBConnection close the statement and hand the connection back. On an SQLException, each
 * method reports HWNOP0013E with the exception text to the job logger when one is given, records
 * it on the shared trace logger, rolls back where it holds a connection, and rethrows. obj is used
 * only as the source object in those log records.
 */
package com.ibm.tpc.optimizer.framework.common;

import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBPreparedStatement;
import com.ibm.tpc.optimizer.api.resources.OptimizerManagerMsgs;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;

import java.sql.SQLException;

public class OptimizerDBUtils {

	public static String className = OptimizerDBUtils.class.getName();
	/**
	 * This is copied once, when this class initializes. Reading OptimizerConstants.traceLogger
	 * first runs that class's static block, so the copy is the logger created there.
	 */
	private static ILogger traceLogger = OptimizerConstants.traceLogger;
	
	public static DBConnection createDBConnection(Object obj, ILogger jobLogger)
		throws SQLException {

		DBConnection conn = null;
		String methodName = "createDBConnection";
		if ((traceLogger != null) && (traceLogger.isLogging()))
			traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
		try {
			DBConnPoolDataSource ds = DBConnPoolDataSource.getInstance();
			// The cast expects the pool to hand out DBConnection objects. The caller owns the
			// result and passes it to releaseDBConnection when done.
			conn = (DBConnection) ds.getPooledConnection();
		} catch (SQLException e) {
			if (jobLogger != null) 
				jobLogger.message(IRecordType.TYPE_ERROR, obj, methodName, 
						OptimizerManagerMsgs.HWNOP0013E, e.toString());
			e.printStackTrace();
			traceLogger.exception(IRecordType.TYPE_ERROR, obj, methodName, e);
			try {
				if (conn != null)
					conn.rollback();
			} catch (SQLException se) {
				se.printStackTrace();
				traceLogger.exception(IRecordType.TYPE_ERROR, obj, methodName, se);
			}
			// Rethrows after logging so the caller still sees the failure; no connection is
			// returned in that case.
			throw e;
		} finally {
			if ((traceLogger != null) && (traceLogger.isLogging()))
				traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
		}

		return conn;
	}

	public static void releaseDBConnection(DBConnection conn, Object obj, ILogger jobLogger) 
		throws SQLException {
		String methodName = "releaseDBConnection";
		if ((traceLogger != null) && (traceLogger.isLogging()))
			traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
		try {
			try {
				// Commits only while a transaction is open, so pending work is saved before the
				// connection goes back to the pool.
				if (conn != null && conn.isTransactionActive())
					conn.commit();
				DBConnPoolDataSource.returnConnection(conn);
				// Cleared after a successful return so the finally block does not close a
				// connection that now belongs to the pool. If commit or the return failed, conn
				// stays set, and it is rolled back and then closed instead.
				conn = null;

				// The exit trace record is written only on this success path.
				if ((traceLogger != null) && (traceLogger.isLogging()))
					traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
			} catch (SQLException e) {
				if (jobLogger != null)
					jobLogger.message(IRecordType.TYPE_ERROR, obj, methodName, 
							OptimizerManagerMsgs.HWNOP0013E, e.toString());
				e.printStackTrace();
				traceLogger.exception(IRecordType.TYPE_ERROR, obj, methodName, e);
				try {
					conn.rollback();
				} catch (SQLException e1) {
				    e1.printStackTrace();
				    traceLogger.exception(IRecordType.TYPE_ERROR, obj, methodName, e1);
				}
				throw e;
			}
		} finally {
			try {
				if (conn != null)
					conn.close();
			} catch (SQLException e) {
			    e.printStackTrace();
			    traceLogger.exception(IRecordType.TYPE_ERROR, obj, methodName, e);
				// By Java's finally rules, an exception thrown here replaces any exception already
				// being rethrown from the catch above.
				throw e;
			}
		}
	}
	
	/**
	 * A null statement is accepted; the method then only writes trace records.
	 */
	public static void releaseOptimizerDBStatement(DBPreparedStatement dbStmt, Object obj, ILogger jobLogger) throws SQLException {
	    String methodName = "releaseOptimizerDBStatement";
	    if ((traceLogger != null) && (traceLogger.isLogging()))
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
	    try {
	        if (dbStmt != null)
	            dbStmt.close();
	        
	    } catch (SQLException e) {
	        if (jobLogger != null)
	            jobLogger.message(IRecordType.TYPE_ERROR, obj, methodName, 
	                    OptimizerManagerMsgs.HWNOP0013E, e.toString());
	        if ((traceLogger != null) && (traceLogger.isLogging()))
	            traceLogger.exception(IRecordType.TYPE_ERROR, obj, methodName, e);
	        throw e;
	    } finally {
	        if ((traceLogger != null) && (traceLogger.isLogging()))
	            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
	        
	    }	   
	}
	
	public static DBPreparedStatement prepareOptimizerDBStatement(String stmt, DBConnection conn, Object obj, ILogger jobLogger) throws SQLException {
	    DBPreparedStatement dbStmt = null;
	    String methodName = "prepareOptimizerDBStatement";
	    if ((traceLogger != null) && (traceLogger.isLogging()))
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
	    try {
	        // conn must be non-null. A failure here also rolls back the connection, discarding any
	        // uncommitted work done on it before this call.
	        dbStmt=conn.prepareStatement(stmt);
	    } catch (SQLException e) {
	        if (jobLogger != null)
	            jobLogger.message(IRecordType.TYPE_ERROR, obj, methodName, 
	                    OptimizerManagerMsgs.HWNOP0013E, e.toString());
	        if ((traceLogger != null) && (traceLogger.isLogging()))
	            traceLogger.exception(IRecordType.TYPE_ERROR, obj, methodName, e);
	        try {
                conn.rollback();
            } catch (SQLException e1) {
                if ((traceLogger != null) && (traceLogger.isLogging()))
                    traceLogger.exception(IRecordType.TYPE_ERROR, obj, methodName, e1);
            }
	        throw e;
	    } finally {
            if ((traceLogger != null) && (traceLogger.isLogging()))
                traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
            
        }
	    return dbStmt;	    
	}
	
	public static void executeUpdateDBStatement(DBPreparedStatement dbStmt, DBConnection conn, Object obj, ILogger jobLogger, boolean batch) throws SQLException {
	    String methodName = "executeUpdateDBStatement";
	    if ((traceLogger != null) && (traceLogger.isLogging()))
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        try {
            // batch selects executeBatch for queued batch entries and executeUpdate for a single
            // execution. The update counts returned by either call are dropped.
            if(batch) {
                dbStmt.executeBatch();   
            } else {
                dbStmt.executeUpdate();
            }
            // Commits after each call, so each execution is its own transaction; with batch true,
            // all queued entries are committed together. A failure instead rolls back whatever
            // this connection has not yet committed.
            conn.commit();
            
        } catch (SQLException e) {
            if (jobLogger != null)
                jobLogger.message(IRecordType.TYPE_ERROR, obj, methodName, 
                        OptimizerManagerMsgs.HWNOP0013E, e.toString());
            e.printStackTrace();
            traceLogger.exception(IRecordType.TYPE_ERROR, obj, methodName, e);
            try {
                conn.rollback();
            } catch (SQLException e1) {
                e1.printStackTrace();
                traceLogger.exception(IRecordType.TYPE_ERROR, obj, methodName, e1);
            }
            throw e;
        } finally {
            if ((traceLogger != null) && (traceLogger.isLogging()))
                traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
            
        }
	}
}
