package com.syrerio.sanmgmt.middleware.data;

/**
 * Kinds of group a role is mapped to (GROUP_TYPE of T_RES_AUTH_ROLES).
 */
public class TPCGroupData {

    /**
     * Only LOCAL_GROUP is checked by TPCRoles; an LDAP membership always fails validation.
     */
    public static final int LOCAL_GROUP = 0;
    public static final int LDAP_GROUP = 1;
}
