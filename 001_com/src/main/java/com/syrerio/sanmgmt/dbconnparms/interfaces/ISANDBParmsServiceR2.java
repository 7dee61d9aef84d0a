package com.syrerio.sanmgmt.dbconnparms.interfaces;

import java.util.Properties;

/**
 * The configuration service of the device server ("ConfigService"): the repository connection
 * settings and named properties kept per group ("setup", "user", "DeviceServer"...).
 */
public interface ISANDBParmsServiceR2 {

    /** The repository connection settings. */
    Properties getParms();

    /** The value of the property in the group; null when it is not set. */
    String getProperty(String name, String group);

    /**
     * In ConfigService a new value replaces the old one: the row is deleted and inserted again.
     */
    void setProperty(String name, String group, String value);

    /** Records that the owner (host:port) uses the property through the factory named. */
    void register(String name, String group, String owner, String factory);
}
