package com.ibm.tpc.common.ep;

/**
 * Constants shared by the server and its external processes.
 */
public class ExternalProcessConstants
{
    /**
     * The tasks a native-API external process performs; toString() is the task name written as a
     * DEVICE_TASK value of its input file.
     */
    public enum NapiOperation
    {
        /**
         * The external process reads these task strings, so they must stay as they are. Renaming a
         * constant leaves them unchanged.
         */
        VOL_ASSIGN("map_volume"), VOL_UNASSIGN("unmap_volume"), VDISK_ADD_COPY("add_vdisk_copy"),
        HOST_CREATE("create_host"), HOST_DELETE("delete_host"), HOST_LIST("list_hosts"),
        SET_HOST_SPECIAL_TYPE("set_host_special_type"), VOLUME_LIST("list_volumes"), POOL_LIST("list_pools"),
        ALL_MAPPINGS_LIST("list_all_mappings"), CONFIG_GET("get_config"), VERSION_GET("get_version"),
        POOL_BASIC_MINIPROBE("pool_basic_miniprobe"), POOL_EXTENDED_MINIPROBE("pool_extended_miniprobe"),
        SVC_CLUSTER_BASIC_MINIPROBE("svc_cluster_basic_miniprobe");

        private final String task;

        private NapiOperation(String task)
        {
            this.task = task;
        }

        /**
         * Returns the task name rather than the constant name, so name() and toString() differ.
         */
        public String toString()
        {
            return task;
        }
    }
}
