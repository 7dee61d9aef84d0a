// Stand-in for the installer framework's UserSpecification: the account data for creating a user
// through the security service.
package com.installshield.wizard.service.security;

public class UserSpecification {
    private String userName;
    private String userFullName;
    private String description;
    private String password;
    private String homeDirectory;
    private String logonScript;
    private String authority;
    private long accountExpirationDate = -1;
    private boolean accountDisabled;
    private boolean passwordChangeRequired;
    private GroupSpecification[] groups = new GroupSpecification[0];

    public String getUserName() { return userName; }
    public void setUserName(String v) { userName = v; }
    public String getUserFullName() { return userFullName; }
    public void setUserFullName(String v) { userFullName = v; }
    public String getDescription() { return description; }
    public void setDescription(String v) { description = v; }
    public String getPassword() { return password; }
    public void setPassword(String v) { password = v; }
    public String getHomeDirectory() { return homeDirectory; }
    public void setHomeDirectory(String v) { homeDirectory = v; }
    public String getLogonScript() { return logonScript; }
    public void setLogonScript(String v) { logonScript = v; }
    /** The domain the account belongs to (null: this machine). */
    public String getAuthority() { return authority; }
    /** Milliseconds since 1970; negative for never. */
    public long getAccountExpirationDate() { return accountExpirationDate; }
    public void setAccountExpirationDate(long v) { accountExpirationDate = v; }
    public boolean isAccountDisabled() { return accountDisabled; }
    public void setAccountDisabled(boolean v) { accountDisabled = v; }
    public boolean isPasswordChangeRequired() { return passwordChangeRequired; }
    public void setPasswordChangeRequired(boolean v) { passwordChangeRequired = v; }
    public GroupSpecification[] getGroups() { return groups; }
    public void setGroups(GroupSpecification[] v) { groups = v; }
}
