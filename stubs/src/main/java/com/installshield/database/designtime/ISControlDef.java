// Stand-in for the installer framework's com.installshield.database.designtime.ISControlDef: the
// design-time definition of a dialog control: its id, named properties and bound variables.
package com.installshield.database.designtime;

import com.installshield.database.ConnectionDef;

import java.util.HashMap;
import java.util.Map;

public class ISControlDef {
    private static final String DEFAULT_VARIABLE = "";

    private final ConnectionDef connection;
    private final int id;
    private final Map<String, String> properties = new HashMap<String, String>();
    private final Map<String, ISVariableDef> variables = new HashMap<String, ISVariableDef>();

    public ISControlDef(ConnectionDef connection, int id) {
        this.connection = connection;
        this.id = id;
    }

    public ConnectionDef getConnectionDef() {
        return connection;
    }

    public int getId() {
        return id;
    }

    /** Sets the control's defaults in the database it is defined in. */
    public void initControl() {
        if (connection != null) initControlProperties(connection.getDatabase());
    }

    protected void initControlProperties(ISDatabaseDef parentIU) {
    }

    /** A definition with the next id of the container; the subclass copies its properties. */
    public Object clone(ISContainerDef container) {
        return new ISControlDef(connection, container.nextControlId());
    }

    public String getStringProperty(String name) {
        return properties.get(name);
    }

    public void setStringProperty(String name, String value) {
        properties.put(name, value);
    }

    public int getIntProperty(String name) {
        String v = properties.get(name);
        return v == null ? 0 : Integer.parseInt(v);
    }

    public void setIntProperty(String name, int value) {
        properties.put(name, String.valueOf(value));
    }

    public boolean getBooleanProperty(String name) {
        return Boolean.valueOf(properties.get(name)).booleanValue();
    }

    public void setBooleanProperty(String name, boolean value) {
        properties.put(name, String.valueOf(value));
    }

    public ISVariableDef getVariable() {
        return variables.get(DEFAULT_VARIABLE);
    }

    public void setVariable(ISVariableDef variable) {
        variables.put(DEFAULT_VARIABLE, variable);
    }

    public ISVariableDef getVariableByType(String type) {
        return variables.get(type);
    }

    public void setVariable(ISVariableDef variable, String type) {
        variables.put(type, variable);
    }
}
