// Stand-in for the outside logging toolkit (com.ibm.log.mgr): the settings of one named logger,
// handler or formatter (its "name" property is its name).
package com.ibm.log.mgr;

import java.util.Properties;

public class DataStoreConfig {
    private final Properties props = new Properties();

    public DataStoreConfig(Properties props) {
        this.props.putAll(props);
    }

    public String getName() {
        return props.getProperty("name");
    }

    public String getProperty(String key) {
        return props.getProperty(key);
    }

    public void setProperty(String key, String value) {
        props.setProperty(key, value);
    }

    Properties getProperties() {
        return props;
    }

    public String toString() {
        return props.toString();
    }
}
