package com.syrerio.itsrm.install;

import java.sql.Connection;

/** Creates the exposed views of the database (StorageAlert DB) part of the repository. */
public class StorageAlertDBRepoInstall extends InstallProcess {

    public StorageAlertDBRepoInstall(Connection dbc) {
        super(dbc);
    }

    public boolean process() {
        // A missing script file counts as success, so the step passes with no views made.
        return runScript("StorageAlertDBViews.sql");
    }
}
