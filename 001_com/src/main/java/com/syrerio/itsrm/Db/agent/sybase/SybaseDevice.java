package com.syrerio.itsrm.Db.agent.sybase;

/** A database device of a Sybase server and how much of it a new database is to use (MB). */
public class SybaseDevice {

    /**
     * The name is trimmed, and lowercased when SybaseDiscovery runs for a Windows server.
     */
    public String sdName;

    /** Free megabytes on the device. */
    public int sdUnused;

    /** Megabytes the new database takes on the device. */
    public int sdSelectedSize;

    /** True when the device is to hold the transaction log. */
    public boolean sdForLogData;

    /** The selected size as "create database" takes it. */
    public String getSelectedSize() {
        // Plain decimal megabytes without a unit, so 200 gives "200".
        return Integer.toString(sdSelectedSize);
    }
}
