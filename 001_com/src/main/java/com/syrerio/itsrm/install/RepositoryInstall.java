package com.syrerio.itsrm.install;

/** Where the repository install finds its SQL files. */
public class RepositoryInstall {

    /**
     * The directory of the SQL files: the system property tpc.sql.dir, else "dbschema/sql" under
     * the working directory; it ends with a separator.
     */
    public static String SQL_DIRECTORY = System.getProperty("tpc.sql.dir", "dbschema" + java.io.File.separator + "sql") + java.io.File.separator;
}
