package com.syrerio.itsrm.common;

/** SQL pieces the reports use for VMware guests. */
public class VMWareRptUtilities {

    /**
     * A select-list expression that is 1 when the computer whose id is the value of
     * computerIdColumn is a VMware virtual machine (its GUID is the UUID of a known VM), else 0.
     */
    public static String isVirtualQuery(String computerIdColumn) {
        // The column text is pasted into the SQL as is, so it must be a column of the outer query;
        // the GUID match ignores case.
        return "(case when exists (select 1 from t_res_host vh, t_res_vmware_vm vm where vh.computer_id = "
                + computerIdColumn + " and lower(vm.uuid) = lower(vh.guid)) then 1 else 0 end)";
    }
}
