// Stand-in for the older VMware infrastructure SDK (com.vmware.vim, API 2.0), which no registry
// serves (yavijava serves only its successor com.vmware.vim25):
// one value of the enumeration TaskInfoState.
package com.vmware.vim;

/**
 * Unlike the SDK, deserialized copies aren't constants.
 */
public class TaskInfoState implements java.io.Serializable {

    public static final TaskInfoState queued = new TaskInfoState("queued");
    public static final TaskInfoState running = new TaskInfoState("running");
    public static final TaskInfoState success = new TaskInfoState("success");
    public static final TaskInfoState error = new TaskInfoState("error");

    private final String value;

    private TaskInfoState(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String toString() {
        return value;
    }
}
