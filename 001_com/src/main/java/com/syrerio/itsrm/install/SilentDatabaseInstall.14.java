package com.syrerio.itsrm.install;
import com.syrerio.itsrm.xmsg.MessageLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

public class SilentDatabaseInstall {

	private Connection dbc;
	private Statement stmt;

	public static final String INSTALL_DIRECTORY = "install" + File.separator;
	private String m_sDatabase;
	private String m_sDbUser;
	private String m_sDbPassWord;
	private int cmdReturn;

	/** add partitions to the table */
	private void partitionTable(String query) throws SilentInstallException {
		ResultSet rs = null;
		Vector partitionIds = new Vector();
		// The query must contain "table ", "from ", "using " and "where " in that order; each name
		// is cut out between two keywords.
		String targetTable = query.substring(query.indexOf("table ") + 6, query.indexOf("from")).trim();
		String sourceTable = InstallData.udbSchema + "." + query.substring(query.indexOf("from ") + 5, query.indexOf("using")).trim();
		String columnName = query.substring(query.indexOf("using ") + 6, query.indexOf("where")).trim();
		String condition = query.substring(query.indexOf("where ") + 6);

		// The source table is given without a schema and is qualified with InstallData.udbSchema
		// here.
		String selectIds = "select distinct " + columnName + " from " + sourceTable + " where " + condition;
		try {
			try
			{
				// Get the partition IDs
				rs = stmt.executeQuery(selectIds);
				while (rs.next()) {
					partitionIds.add(new Integer(rs.getInt(1)));
				}
				rs.close();
				rs = null;
			}
			catch (SQLException se) {
				trace("Unable to retrieve " + columnName + " for partition IDs. " + se);
				exitFailure();
			}

			// Add a partition for each ID
			for (int i = 0; i < partitionIds.size(); i++) {
				int partition = ((Integer) partitionIds.get(i)).intValue();
				// Each partition holds exactly one key value: ID 7 gives P7 starting 7 ending 8
				// exclusive.
				String createPartition = "alter table " + InstallData.udbSchema + "." + targetTable + " add partition P" + partition + " starting " + partition + " ending " + (partition + 1) + " exclusive";
				String checkPartition = "select datapartitionname from sysibm.sysdatapartitions where tabschema='" + InstallData.udbSchema + "' and tabname='" + targetTable + "' and lowvalue='" + partition + "'";
				try {
					// Each ID gets up to five add-and-check attempts; the partition counts as made
					// only once the catalog shows a row with that low value.
					for (int j = 0; j < 5; j++) {
						stmt.executeUpdate(createPartition);
						dbc.commit();
						rs = stmt.executeQuery(checkPartition);
						if (rs != null && rs.next()) {
							trace("Created partition" + partition + " on table " + targetTable);
							rs.close();
							rs = null;
							break;
						}
						rs.close();
						rs = null;
						if (j == 4) {
							trace("Failed to create partition " + partition + " on table " + targetTable);
							exitFailure();
						}
					}
				}
				catch (SQLException se) {
					// SQLSTATE 42710 means this partition already exists, so the loop moves on to
					// the next ID.
					if (se.getSQLState().trim().equalsIgnoreCase("42710") == true) {
						// partition already exists, so go on with the next one.
						continue;
					}
					else if (se.getSQLState().trim().equalsIgnoreCase("428FT") == true || Math.abs(se.getErrorCode()) == 8027) {
						// some rows are not in any partition, so stop adding partitions.
						break;
					}
					
					trace("An exception occured while attempting to add partition " + partition + " to table " + targetTable + ". " + se);
					exitFailure();
				}
			}
		}
		finally {
			if (rs != null) {
				try {
					rs.close();
				}
				catch (SQLException se) {
				}
			}
		}
	}

	/**
	 * Invokes the cursorload script to load data to partitioned tables.
	 * 
	 * @param query -
	 *            string to describe the cursor load.
	 * @throws SilentInstallException This is thrown if an Exception occurs
	 */
	private void cursorload(String query) throws SilentInstallException {
		String cmd[] = null;
		String cmd3[] = null;
		String query1, query2;
		String osname = System.getProperty("os.name");
		String tmpdir = System.getProperty("java.io.tmpdir");
		boolean exceptionOccurred = false;
		String delimiter = null;
		String cursorSql = null;

		String targetTable = InstallData.udbSchema + "." + query.substring(query.indexOf("load ") + 5, query.indexOf("from")).trim();
		String sourceTable = query.substring(query.indexOf("from ") + 5, query.indexOf("using")).trim();
		// An optional " with <delimiter>" after the source table splits the using text into two
		// queries.
		if (sourceTable.indexOf(" with ") != -1) {
			delimiter = sourceTable.substring(sourceTable.indexOf(" with ") + 6).trim();
			sourceTable = sourceTable.substring(0, sourceTable.indexOf(" with ")).trim();
		}
		cursorSql = query.substring(query.indexOf("using ") + 6).trim();

		if (delimiter != null && delimiter.length() > 0) {
			query1 = cursorSql.substring(0, cursorSql.indexOf(delimiter)).trim();
			// The second query starts one character past the delimiter, so exactly one separator
			// character after it is skipped.
			query2 = cursorSql.substring(cursorSql.indexOf(delimiter) + delimiter.length() + 1).trim();
			// If the source table has a row in the partition catalog, the second query is used; if
			// it has none, or the lookup throws, the first one is used.
			String checkPartition = "select tabname from sysibm.sysdatapartitionexpression where tabschema='" + InstallData.udbSchema + "' and tabname='" + sourceTable + "'";
			try
			{
				ResultSet rs = stmt.executeQuery(checkPartition);
				if (rs != null && rs.next()) {
					cursorSql = query2; // table already partitioned, so use second query
				}
				else {
					cursorSql = query1; // table not partitioned, so use first query
				}
				rs.close();
			}
			catch (SQLException se) {
				cursorSql = query1; // table not partitioned, so use first query
			}
		}

		/*
		 * For Windows, command string is executed using a batch file
		 * For Unix, command string is executed in a shell script
		 */
		
		if (Install.isWindows) {
			cmd = new String[12];
			cmd[0] = "db2cmd";
			cmd[1] = "/c";
			cmd[2] = "/w";
			cmd[3] = "/i";
			cmd[4] = INSTALL_DIRECTORY + "tpcdbcursorload.bat";
			cmd[5] = m_sDbUser;
			cmd[6] = m_sDbPassWord;
			cmd[7] = InstallData.udbSchema;
			cmd[8] = m_sDatabase;
			// The escaped quotes keep the SQL as a single argument through db2cmd and the batch
			// file.
			cmd[9] = "\\\"" + cursorSql + "\\\"";  // This protects the query from the cmd processors
			cmd[10] = targetTable;
			cmd[11] = "insert";
		}
		else {
			/* 
			 * Copy the script to the temp directory and run it
			 * from there as the database user.
			 */
			String[] cmd1 = new String[4];
			if (osname.compareTo("Linux") ==0 )
				cmd1[0] = "/bin/cp";
			else
				cmd1[0] = "/usr/bin/cp";
			cmd1[1] = "-f";
			cmd1[2] = INSTALL_DIRECTORY + "tpcdbcursorload.sh";
			cmd1[3] = tmpdir;
			exceptionOccurred = executeCommandString(cmd1);
			if (this.cmdReturn != 0 || exceptionOccurred) {
				MessageLog.logMessage("INS2234E", "tpcdbcursorload.sh", tmpdir);
				exitFailure();
			}
			cmd  = new String[12];
			if (osname.compareTo("Linux") ==0 )
				cmd[0] = "/bin/su";
			else
				cmd[0] = "/usr/bin/su";
			cmd[1] = "-";
			cmd[2] = m_sDbUser;
			cmd[3] = "-c";
			cmd[4] = tmpdir + File.separator + "tpcdbcursorload.sh";
			cmd[5] = m_sDbUser;
			cmd[6] = m_sDbPassWord;
			cmd[7] = InstallData.udbSchema;
			cmd[8] = m_sDatabase;
			cmd[9] = cursorSql;
			cmd[10] = targetTable;
			cmd[11] = "insert";
		}
		
		// cmdReturn is reset because it still holds the exit code of the copy step.
		this.cmdReturn = 0;
		exceptionOccurred = false;
		exceptionOccurred = executeLoadCommand(cmd);
		// Off Windows, one more attempt runs the installed script through /bin/sh directly as the
		// current user.
		if ((exceptionOccurred  || this.cmdReturn != 0) && !Install.isWindows) {
			// try the work around to see if problem can be resolved
			String[] cmd2 = null;
			cmd2 = new String[9];
			cmd2[0] = "/bin/sh";
			cmd2[1] = INSTALL_DIRECTORY + "tpcdbcursorload.sh";
			cmd2[2] = m_sDbUser;
			cmd2[3] = m_sDbPassWord;
			cmd2[4] = InstallData.udbSchema;
			cmd2[5] = m_sDatabase;
			cmd2[6] = cursorSql;
			cmd2[7] = targetTable;
			cmd2[8] = "insert";
			
			exceptionOccurred = executeLoadCommand(cmd2);
		}
		// operation failed
		if (this.cmdReturn != 0 || exceptionOccurred) {
			exitFailure();
		}
		// The temp copy is removed only after a successful load; exitFailure is reached before
		// this point on failure.
		if (!Install.isWindows) {
			// delete the load script file stored in tmp directory
			cmd3  = new String[3];
			if (osname.compareTo("Linux") ==0 )
				cmd3[0] = "/bin/rm";
			else
				cmd3[0] = "/usr/bin/rm";
			cmd3[1] = "-f";
			cmd3[2] = tmpdir + File.separator + "tpcdbcursorload.sh";
			executeCommandString(cmd3);
		}
	}
	
	/** 
	 *  Invokes the cursorload load command.
	 *  
	 *  @param cmd			- string command which will be parsed by runtime exec method
	 */
	
	private boolean executeLoadCommand(String cmd[]) throws SilentInstallException {
		Process proc = null;
		BufferedReader reader = null;
		String line = null;
		String errState = null;
		int retries = 0;
		boolean bLoadStart = false;
		boolean bLoadEnd = false;
		boolean exceptionOccurred = false;
		try {
			while (true) {
				proc = Runtime.getRuntime().exec(cmd);
				reader = new BufferedReader(new InputStreamReader(proc.getInputStream()));
	
				while ((line = reader.readLine()) != null) {
					System.out.println(line);
					if (line.indexOf("Number of rows committed") != -1) {
						bLoadEnd = true;
						bLoadStart = true;
					}
					else if (line.indexOf("SQL1193I") != -1) {
						// Load process started, but not committed
						bLoadStart = true;
					}
					else if (line.indexOf("SQLSTATE") != -1) {
						// Keeps only the text after the first '=' on the last SQLSTATE line seen.
						errState = line.substring(line.indexOf("=") + 1);
					}
				}
				
				// Close connections to the runtime process
				proc.getInputStream().close();
				proc.getErrorStream().close();
				proc.getOutputStream().close();
				this.cmdReturn = proc.waitFor();
				
				// A line containing "Number of rows committed" marks the load as done, so a
				// nonzero exit code after it is not retried.
				if (!bLoadEnd && proc.exitValue() != 0) {
					// Try again, unless load was committed
					cmd[cmd.length - 1] = bLoadStart ? "restart" : "insert";
					// At most five runs in all; once the fifth run fails, the loop stops and the
					// failure is reported below.
					if (++retries >= 5)
						break;
				}
				else {
					break;
				}
			}
			
			// Failure counts only off Windows; on Windows a nonzero exit still returns false and
			// only cmdReturn carries it.
			if (!bLoadEnd && proc.exitValue() != 0 && !Install.isWindows) {
				exceptionOccurred = true;
			}
		}
		catch (IOException e) {
			// Exceptions if obtained running cursorload, only trace log files
			e.printStackTrace();
			e.printStackTrace(System.out);
			if (!Install.isWindows)
				exceptionOccurred = true;
		}
		catch (InterruptedException e) {
			e.printStackTrace();
			e.printStackTrace(System.out);
			if (!Install.isWindows)
				exceptionOccurred = true;
		}
		finally {
			try {
				if (reader != null) {
					reader.close();
				}
			}
			catch (IOException e) {
			}
		}
		return exceptionOccurred;
	}
	
}
