// Stand-in for the outside logging toolkit (com.ibm.log.mgr): the named settings of loggers,
// handlers and formatters. Kept in memory; PropertyFileDataStore reads and saves them.
package com.ibm.log.mgr;

import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

public class DataStore {
    protected final Map<String, DataStoreConfig> configs = new TreeMap<String, DataStoreConfig>();

    public synchronized boolean containsConfig(String name) {
        return configs.containsKey(name);
    }

    /** The settings of that name, or null if there are none. */
    public synchronized DataStoreConfig getConfig(String name) {
        return configs.get(name);
    }

    public synchronized void addConfig(DataStoreConfig config) {
        configs.put(config.getName(), config);
    }

    public synchronized void updateConfig(DataStoreConfig config) {
        configs.put(config.getName(), config);
    }

    public synchronized void removeConfig(DataStoreConfig config) {
        if (config != null)
            configs.remove(config.getName());
    }

    /** Writes the settings out; the in-memory store has nowhere to write them. */
    public void saveConfig(boolean backup) throws Exception {
    }

    /** Adds the settings of other that this store lacks. */
    synchronized void merge(DataStore other) {
        for (DataStoreConfig c : other.configs.values())
            if (!configs.containsKey(c.getName()))
                configs.put(c.getName(), new DataStoreConfig(c.getProperties()));
    }

    static DataStoreConfig config(String name) {
        Properties p = new Properties();
        p.setProperty("name", name);
        return new DataStoreConfig(p);
    }
}
