// Stand-in for the installer framework's LoggedWin32Registry: a record of one registry change (hive,
// key path, value name and the operation) kept so it can be undone or reported.
package com.installshield.product.service.registry;

public class LoggedWin32Registry {
    public static final int CREATE = 0;
    public static final int DELETE = 1;

    private int operation;
    private int hive;
    private String keyPath;
    private String value;

    public void setOperation(int operation) {
        this.operation = operation;
    }

    public void setHive(int hive) {
        this.hive = hive;
    }

    public void setKeyPath(String keyPath) {
        this.keyPath = keyPath;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String toString() {
        return (operation == DELETE ? "delete " : "create ") + hive + "\\" + keyPath + (value == null ? "" : " [" + value + "]");
    }
}
