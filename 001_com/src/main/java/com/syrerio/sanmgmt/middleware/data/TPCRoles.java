package com.syrerio.sanmgmt.middleware.data;

import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Observable;

/**
 * The role-to-group mappings (T_RES_AUTH_ROLES) and the operating-system checks of users and
 * groups. Observers get the map of role id to TPCRoleData each time the mappings are loaded.
 * Login, account-rights and administrators-group checks go through the Windows security
 * services; on other systems they report that the check could not be made.
 */
public class TPCRoles extends Observable {

    /**
     * Lines have the form name:password:gid:member,member; only groups listed here count as local.
     */
    private static final String GROUP_FILE = "/etc/group";

    private static TPCRoles instance;

    /**
     * load() replaces this map whole and this class never changes it afterwards, so a reader
     * holding the lock sees either the old map or the new one.
     */
    private Map roles = new HashMap();

    public static synchronized TPCRoles getInstance() {
        if (instance == null) {
            instance = new TPCRoles();
        }
        return instance;
    }

    /** Reads the role-to-group mappings and hands them to the observers. */
    public void load() throws SQLException {
        // Built in a local map so a failed query leaves the previous mappings in place. For a
        // duplicate ROLE_ID, the last row read wins.
        Map roles = new HashMap();
        DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        try {
            Statement st = con.getConnection().createStatement();
            try {
                ResultSet rs = st.executeQuery("SELECT ROLE_ID, GROUP_NAME FROM T_RES_AUTH_ROLES");
                while (rs.next()) {
                    roles.put(new Integer(rs.getInt(1)), new TPCRoleData(rs.getString(2)));
                }
            } finally {
                st.close();
            }
        } finally {
            con.close();
        }
        // Swapped under the lock that rolesOf holds, so a scan never sees a half-built map.
        synchronized (this) {
            this.roles = roles;
        }
        // Without setChanged, notifyObservers does nothing. Observers get the same map instance
        // that is now in use.
        setChanged();
        notifyObservers(roles);
    }

    /** The ids of the roles whose (local) group the user is a member of. */
    public synchronized int[] rolesOf(String user) {
        // Sized for the worst case, where every role is held, then trimmed to the n found; for
        // example, 3 roles and 1 match give a 1-element array.
        int[] held = new int[roles.size()];
        int n = 0;
        for (Iterator it = roles.entrySet().iterator(); it.hasNext();) {
            Map.Entry e = (Map.Entry) it.next();
            // Every mapping is checked as a local group, and the group file is read once per role
            // while the lock is held.
            if (validateUserMembership(user, ((TPCRoleData) e.getValue()).getGroupName(), TPCGroupData.LOCAL_GROUP)) {
                held[n++] = ((Integer) e.getKey()).intValue();
            }
        }
        int[] result = new int[n];
        System.arraycopy(held, 0, result, 0, n);
        return result;
    }

    /** True when the group exists on this machine. */
    public static boolean checkLocalGroup(String group) {
        return groupMembers(group) != null;
    }

    /** True when the user is listed as a member of the local group. */
    public static boolean validateUserMembership(String user, String group, int groupType) {
        // LDAP and every other type never match.
        if (groupType != TPCGroupData.LOCAL_GROUP) {
            return false;
        }
        String[] members = groupMembers(group);
        // A null member list, from an unknown group or an unreadable file, gives false.
        for (int i = 0; members != null && i < members.length; i++) {
            // An exact, case-sensitive name match.
            if (members[i].equals(user)) {
                return true;
            }
        }
        return false;
    }

    /** 0 when the user and password are valid; -1 when they are not or cannot be checked. */
    public static int validateLocalLogin(String user, String password) {
        // Always -1 here, so every local login is reported as not valid or not checkable.
        return -1;
    }

    /** As validateLocalLogin for a DOMAIN\\user name. */
    public static int validateDomainLogin(String user, String password) {
        return -1;
    }

    /** -2: the rights of the account could not be checked or assigned. */
    public static int validateAccountRights(String user, String[] rights, boolean assign) {
        return -2;
    }

    /** The localized name of the administrators group; null when there is none. */
    public static String administratorsGroup() {
        return null;
    }

    /** The log file of the last security check; null when none was written. */
    public static String nativeLog() {
        return null;
    }

    /** The members of a local group ("name:x:gid:a,b"), null when there is no such group. */
    private static String[] groupMembers(String group) {
        // A null group is not looked up and counts as missing.
        if (group == null) {
            return null;
        }
        try {
            BufferedReader r = new BufferedReader(new FileReader(GROUP_FILE));
            try {
                for (String line; (line = r.readLine()) != null;) {
                    // Limit -1 keeps trailing empty fields, so "staff:x:50:" still has 4 fields
                    // and an empty member list.
                    String[] f = line.split(":", -1);
                    if (f.length >= 4 && f[0].equals(group)) {
                        // A group without members gives an empty array, not null, so
                        // checkLocalGroup still finds it.
                        return f[3].length() == 0 ? new String[0] : f[3].split(",");
                    }
                }
            } finally {
                r.close();
            }
        } catch (IOException e) {
            // no group file: no local groups
        }
        return null;
    }
}
