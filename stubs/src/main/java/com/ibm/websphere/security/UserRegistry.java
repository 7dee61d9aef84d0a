// Stand-in for the application server's security and management API, which no registry serves.
// The server's user registry (looked up in the server's naming as "UserRegistry").
package com.ibm.websphere.security;

import java.util.List;

public interface UserRegistry {

    String getRealm();

    List getGroupsForUser(String userSecurityName) throws Exception;

    boolean isValidGroup(String groupSecurityName) throws Exception;
}
