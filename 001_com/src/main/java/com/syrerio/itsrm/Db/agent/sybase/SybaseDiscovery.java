package com.syrerio.itsrm.Db.agent.sybase;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Finds the database devices of a Sybase server (master..sysdevices) and their free space
 * (device pages less the pages databases use in master..sysusages; 512 pages of 2 KB per MB).
 */
public class SybaseDiscovery {

    private final boolean windows;

    /** windows: the server runs on Windows, where device names do not depend on case. */
    public SybaseDiscovery(boolean windows) {
        this.windows = windows;
    }

    /** The disk devices; an empty array when they cannot be read. */
    public SybaseDevice[] getDevices(Connection dbc) {
        List devices = new ArrayList();
        try {
            Statement s = dbc.createStatement();
            try {
                // cntrltype 0 keeps only disk devices. Pages are counted from low to high
                // inclusive: low 0 and high 1023 is 1024 pages, which is 2 MB.
                ResultSet rs = s.executeQuery("select d.name, (d.high - d.low + 1) / 512,"
                        + " (select coalesce(sum(u.size), 0) from master..sysusages u"
                        + " where u.vstart between d.low and d.high) / 512"
                        + " from master..sysdevices d where d.cntrltype = 0");
                while (rs.next()) {
                    SybaseDevice d = new SybaseDevice();
                    // Locale.US keeps the lowercasing independent of the default locale, so that,
                    // for example, a Turkish locale does not change how "I" is lowered.
                    d.sdName = windows ? rs.getString(1).trim().toLowerCase(Locale.US) : rs.getString(1).trim();
                    // Each figure is rounded down to whole MB before subtracting, so the free
                    // space can be off by one MB.
                    d.sdUnused = rs.getInt(2) - rs.getInt(3);
                    devices.add(d);
                }
                rs.close();
            } finally {
                s.close();
            }
        } catch (SQLException e) {
            // no devices known
        }
        // When a SQL error hits partway through the rows, the devices already read are still
        // returned.
        return (SybaseDevice[]) devices.toArray(new SybaseDevice[devices.size()]);
    }
}
