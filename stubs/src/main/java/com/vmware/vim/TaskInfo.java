// Stand-in for the older VMware infrastructure SDK (com.vmware.vim, API 2.0), which no registry
// serves (yavijava serves only its successor com.vmware.vim25):
// the data object TaskInfo, as the server sends it.
package com.vmware.vim;

public class TaskInfo implements java.io.Serializable {

    private TaskInfoState state;
    private Object result;
    private LocalizedMethodFault error;

    public TaskInfoState getState() {
        return state;
    }

    public Object getResult() {
        return result;
    }

    public LocalizedMethodFault getError() {
        return error;
    }
}
