// Stand-in for the installer framework's com.installshield.database.ConnectionDef: the connection to
// the installer's design-time database, here the in-memory database it names.
package com.installshield.database;

import com.installshield.database.designtime.ISDatabaseDef;

public class ConnectionDef {
    private final ISDatabaseDef database;

    public ConnectionDef(ISDatabaseDef database) {
        this.database = database;
    }

    public ISDatabaseDef getDatabase() {
        return database;
    }
}
