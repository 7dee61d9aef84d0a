// Stand-in for the installer framework's com.installshield.database.designtime.ISListBoxDef: the
// definition of a list box, with its list of values.
package com.installshield.database.designtime;

public class ISListBoxDef extends ISControlDef {
    private String[] values = new String[0];

    public ISListBoxDef() {
        super(null, 0);
    }

    public String[] getValues() {
        return values;
    }

    public void setValues(String[] values) {
        this.values = values == null ? new String[0] : values;
    }
}
