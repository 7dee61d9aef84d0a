package com.syrerio.sanmgmt.middleware.data;

import java.io.Serializable;

/**
 * The group a role is mapped to (GROUP_NAME of a T_RES_AUTH_ROLES row).
 */
public class TPCRoleData implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Null when GROUP_NAME is NULL in the row; validation then finds no group.
     */
    private final String groupName;

    public TPCRoleData(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupName() {
        return groupName;
    }
}
