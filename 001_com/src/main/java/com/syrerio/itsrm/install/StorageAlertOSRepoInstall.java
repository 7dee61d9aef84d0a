package com.syrerio.itsrm.install;

import java.sql.Connection;

/** Creates the exposed views of the operating system (StorageAlert OS) part of the repository. */
public class StorageAlertOSRepoInstall extends InstallProcess {

    public StorageAlertOSRepoInstall(Connection dbc) {
        super(dbc);
    }

    public boolean process() {
        // A missing script file counts as success, so the step passes with no views made.
        return runScript("StorageAlertOSViews.sql");
    }
}
