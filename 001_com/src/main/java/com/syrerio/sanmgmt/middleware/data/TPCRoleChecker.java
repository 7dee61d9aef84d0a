package com.syrerio.sanmgmt.middleware.data;

/**
 * The roles (ids as stored in T_RES_AUTH_ROLES, and their names) and which held role grants
 * which required one.
 */
public class TPCRoleChecker {

    public static final int NO_ROLE = 0;
    public static final int SUPERUSER = 1;
    public static final int TPC_ADMIN = 2;
    public static final int DATA_ADMIN = 3;
    public static final int DATA_VIEWER = 4;
    public static final int DISK_ADMIN = 5;
    public static final int DISK_VIEWER = 6;
    public static final int FABRIC_ADMIN = 7;
    public static final int FABRIC_VIEWER = 8;
    public static final int TAPE_ADMIN = 9;
    public static final int TAPE_VIEWER = 10;

    public static final String TPC_SUPERUSER = "Superuser";
    public static final String TPC_ADMINISTRATOR = "Administrator";
    public static final String DATA_ADMINISTRATOR = "Data Administrator";
    public static final String DATA_OPERATOR = "Data Operator";
    public static final String DISK_ADMINISTRATOR = "Disk Administrator";
    public static final String DISK_OPERATOR = "Disk Operator";
    public static final String FABRIC_ADMINISTRATOR = "Fabric Administrator";
    public static final String FABRIC_OPERATOR = "Fabric Operator";
    public static final String TAPE_ADMINISTRATOR = "Tape Administrator";
    public static final String TAPE_OPERATOR = "Tape Operator";

    /**
     * Indexed by role id, so the order must follow the id constants; slot 0 (NO_ROLE) has no name.
     */
    private static final String[] NAMES = { null, TPC_SUPERUSER, TPC_ADMINISTRATOR,
            DATA_ADMINISTRATOR, DATA_OPERATOR, DISK_ADMINISTRATOR, DISK_OPERATOR,
            FABRIC_ADMINISTRATOR, FABRIC_OPERATOR, TAPE_ADMINISTRATOR, TAPE_OPERATOR };

    /** The name of a role id; null for NO_ROLE or an unknown id. */
    public static String getRoleName(int role) {
        // The range check stops negative or too-large ids from throwing; they give null, like
        // NO_ROLE.
        return role > 0 && role < NAMES.length ? NAMES[role] : null;
    }

    /**
     * True when a caller holding heldRole may call a method that requires requiredRole: the
     * superuser may call everything, the administrator everything but superuser methods, an
     * area administrator its area's administrator and viewer methods, a viewer its viewer
     * methods. A method requiring NO_ROLE is open to every authenticated caller.
     */
    public static boolean grants(int heldRole, int requiredRole) {
        // Open methods, the superuser and exact matches pass before any ranking is tried.
        if (requiredRole == NO_ROLE || heldRole == SUPERUSER || heldRole == requiredRole) {
            return true;
        }
        // The administrator reaches every role but SUPERUSER. Below this, admin ids are odd from 3
        // and each viewer id is admin + 1, so DISK_ADMIN 5 grants DISK_VIEWER 6. A viewer never
        // grants its admin role. Renumbering the constants breaks this.
        if (heldRole == TPC_ADMIN) {
            return requiredRole != SUPERUSER;
        }
        // area administrators (3, 5, 7, 9) also hold the viewer role that follows them
        return heldRole >= DATA_ADMIN && heldRole % 2 == 1 && requiredRole == heldRole + 1;
    }
}
