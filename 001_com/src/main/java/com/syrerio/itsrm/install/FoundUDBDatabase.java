package com.syrerio.itsrm.install;

/** A DB2 database the repository is put in: its name, catalog alias, path and instance. */
public class FoundUDBDatabase {

    /**
     * Plain data; each field is null until set.
     */
    public String udbName;
    public String udbAlias;
    public String udbPath;
    public String udbInstance;
}
