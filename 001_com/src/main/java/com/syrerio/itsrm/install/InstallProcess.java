package com.syrerio.itsrm.install;

import com.syrerio.itsrm.xmsg.MessageLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

/** One step of the repository install run over a database connection. */
public abstract class InstallProcess {

    protected final Connection dbc;

    protected InstallProcess(Connection dbc) {
        this.dbc = dbc;
    }

    /** Runs the step; true when it succeeded. */
    public abstract boolean process();

    /**
     * Runs the statements (ended by ';' at a line end; "--" lines are comments) of the SQL file
     * of the exposed views directory under RepositoryInstall.SQL_DIRECTORY. A missing file
     * leaves nothing to do. False when a statement fails (it is logged).
     */
    protected boolean runScript(String fileName) {
        // SQL_DIRECTORY ends with a separator, so this names ".../sql/exposedviews".
        File file = new File(RepositoryInstall.SQL_DIRECTORY + "exposedviews", fileName);
        if (!file.isFile()) {
            return true;
        }
        try {
            BufferedReader r = new BufferedReader(new FileReader(file));
            Statement stmt = dbc.createStatement();
            try {
                StringBuffer sql = new StringBuffer();
                for (String line; (line = r.readLine()) != null;) {
                    String t = line.trim();
                    // Only whole-line comments are dropped; a "--" after code stays in the
                    // statement text.
                    if (t.startsWith("--") || t.length() == 0) {
                        continue;
                    }
                    // Lines are joined with one space, so a statement may span lines; it ends only
                    // when a trimmed line ends with ';'.
                    sql.append(t).append(' ');
                    if (t.endsWith(";")) {
                        // Cuts at the last ';' so the terminator is not sent. Text after the last
                        // ';' of the file is never run.
                        stmt.execute(sql.substring(0, sql.lastIndexOf(";")));
                        sql.setLength(0);
                    }
                }
            } finally {
                stmt.close();
                r.close();
            }
            // The first failing statement stops the script; the statements before it have already
            // run on dbc.
            return true;
        } catch (IOException e) {
            MessageLog.logException("INS2069E", e, file.getPath());
        } catch (SQLException e) {
            MessageLog.logException("INS2069E", e, file.getPath());
        }
        return false;
    }
}
