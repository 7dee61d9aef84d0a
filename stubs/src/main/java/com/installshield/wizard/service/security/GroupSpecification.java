// Stand-in for the installer framework's GroupSpecification: a group for the security service.
package com.installshield.wizard.service.security;

public class GroupSpecification {
    private String groupName;
    private String authority;
    private int accountScope;
    private UserSpecification[] users = new UserSpecification[0];

    public String getGroupName() { return groupName; }
    public void setGroupName(String v) { groupName = v; }
    /** The domain the group belongs to (null: this machine). */
    public String getAuthority() { return authority; }
    /** 1 for a local group. */
    public int getAccountScope() { return accountScope; }
    public UserSpecification[] getUsers() { return users; }
}
