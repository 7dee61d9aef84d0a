package com.installshield.wizard.platform.win32;

import com.installshield.wizard.platform.legacywin32.LegacyWin32Utils;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.security.GroupSpecification;
import com.installshield.wizard.service.security.PureJavaSecurityServiceImpl;
import com.installshield.wizard.service.security.SecurityServiceImplementor;
import com.installshield.wizard.service.security.UserSpecification;

/**
 * User and group management for Windows. The public methods turn a specification into a fully
 * qualified account name string and hand it to the native library, while the remaining operations
 * come from the pure Java superclass.
 */
public class Win32SecurityServiceImpl extends PureJavaSecurityServiceImpl implements SecurityServiceImplementor {

  /**
   * Creates a new group on this machine.  To create a group as a Windows'
   * Domain, give the domain in the "authority" field of the GroupSpecification
   * and make the GroupSpecification's account scope GROUP_ACCOUNT_SCOPE_LOCAL.
   * To create a local group on a domain member, make the "authority" field of
   * the GroupSpecification null and the account scope GROUP_ACCOUNT_SCOPE_BUILTIN.
   * To create a group as a local group on this machine (assuming this machine
   * has not been promoted to a domain), make the accuont scope of the 
   * GroupSpecification GROUP_ACCOUNT_SCOPE_BUILTIN.
   * @param groupSpec The specification of the group to create.
   * @exception ServiceException if an error occured creating the group.
   */
  public void createGroup( GroupSpecification groupSpec ) throws ServiceException {
    // create the fully qualified account name ...

    String accountName = formatGroupName( groupSpec.getGroupName(), groupSpec.getAuthority(), groupSpec.getAccountScope() );
    
    // A null user list is treated the same as an empty one, so the native call always receives a
    // non-null array.
    UserSpecification[] userSpecs = groupSpec.getUsers();
    // The array is sized to the specification, so users[i] lines up one-to-one with userSpecs[i]
    // in the loop below.
    String[] users = (userSpecs != null) ? new String[userSpecs.length] : new String[0];

    // Each user is named with its own authority. For example, user "bob" with authority "DOM"
    // becomes "\\DOM\bob", and a null or blank authority leaves it as "bob".
    for ( int i = 0; i < users.length; i++ ) {
      // A null entry inside the array is not skipped and throws a NullPointerException on the next
      // line.
      UserSpecification userSpec = userSpecs[i];
      // Group membership for users does not use the account scope prefix; only group names get
      // that.
      users[i] = formatUserName( userSpec.getUserName(), userSpec.getAuthority() );
    }

    // invoke the native method ...
    
    win32CreateGroup( accountName, users );    
  }
  
  /**
   * Creates a new user on this machine.  To create a user as a Windows'
   * Domain user, give the domain in the "authority" field of the UserSpecification.
   * To create a local user on this machine (assuming this machine has not been promoted to 
   * a domain), leave the "authority" field of the UserSpecification null.
   * @param userSpec The specification of the user to create.
   * @exception ServiceException if an error occured creating the user.
   */
  public void createUser( UserSpecification userSpec ) throws ServiceException {
    // The native layer reads these nine strings by position, so indexes 0 through 8 must keep
    // their meaning and order. The description, directory, script, password and full name slots
    // may hold null if the specification returns null.
    String[] fields = new String[9];
    
    // A negative expiration is passed through unchanged, in milliseconds, and is not divided.
    // Otherwise milliseconds are cut down to whole seconds, for example 1500 becomes "1".
    if ( userSpec.getAccountExpirationDate() < 0 )
      fields[0] = Long.toString( userSpec.getAccountExpirationDate() );
    else {
      // convert the value from milliseconds to seconds ...
      
      fields[0] = new Long( (userSpec.getAccountExpirationDate() / 1000 ) ).toString();
    }

    // the account description ...
    
    fields[1] = userSpec.getDescription();
    
    // the home directory ...
    
    fields[2] = userSpec.getHomeDirectory();
    
    // the logon script ...

    fields[3] = userSpec.getLogonScript();

    // the password ...

    fields[4] = userSpec.getPassword();

    // the user's full name ...
    
    fields[5] = userSpec.getUserFullName();
    
    // the user's account name ...
    
    fields[6] = formatUserName( userSpec.getUserName(), userSpec.getAuthority() );
    
    // is the account disabled?
    
    if ( userSpec.isAccountDisabled() )
      fields[7] = "1";
    else
      fields[7] = "0";
    
    // is a password change required upon first logon?
    
    if ( userSpec.isPasswordChangeRequired() )
      fields[8] = "1";
    else
      fields[8] = "0";
  
    // now get the groups the user should be a member of (if any) ...
 
    GroupSpecification[] groupSpecs = userSpec.getGroups();
    // A null group list becomes an empty array, so the native call never receives null for the
    // groups.
    String[] groups = ( groupSpecs != null ) ? new String[groupSpecs.length] : new String[0]; 
      
    // Each group name is built with its authority and scope. For example, "Admins" with a null
    // authority and scope 1 becomes "\Admins".
    for ( int i = 0; i < groups.length; i++ ) {
      // A null element in the group array throws a NullPointerException on the next line.
      GroupSpecification groupSpec = groupSpecs[i];
      // The group is formatted the same way createGroup formats it, so a name built here matches
      // one created there.
      groups[i] = formatGroupName( groupSpec.getGroupName(), groupSpec.getAuthority(), groupSpec.getAccountScope() );
    }
    
    // invoke the native method ...
    
    win32CreateUser( fields, groups );
  }
  
  /**
   * Deletes the group with the specified fully qualified name.  To delete a group on this machine
   * as a Windows' Domain group, give the domain in the "authority" field of the GroupSpecification
   * and make the GroupSpecification's account scope GROUP_ACCOUNT_SCOPE_LOCAL.  To delete a group 
   * on this machine as a local group on a domain member, make the "authority" field of
   * the GroupSpecification null and the account scope GROUP_ACCOUNT_SCOPE_BUILTIN.  To delete a
   * group on this machine as a local group on this machine (assuming this machine has not been
   * promoted to a domain), make the accuont scope of the GroupSpecification GROUP_ACCOUNT_SCOPE_BUILTIN.
   * @param groupSpec The specification of the group to delete.
   * @exception ServiceException if an error occured deleting the group.
   */
  public void deleteGroup( GroupSpecification groupSpec ) throws ServiceException {
    // Only the formatted name reaches the native method, so the result depends entirely on
    // formatGroupName.
    deleteGroup( formatGroupName( groupSpec.getGroupName(), groupSpec.getAuthority(), groupSpec.getAccountScope() ) );
  }
  
  /**
   * Deletes the group with the specified fully qualified name.
   * @param fullyQualifiedGroupName The name of the group the delete.
   * @exception ServiceException if an error occured deleting the group.
   */
  public native void deleteGroup( String fullyQualifiedGroupName ) throws ServiceException;
  
  /**
   * Deletes the user with the specified fully qualified name.  To delete a user on this machine
   * as a Windows' Domain user, give the domain in the "authority" field of the UserSpecification.
   * To delete a user on this machine as a local user on this machine (assuming this machine has not
   * been promoted to a domain), make the "authority" field of the UserSpecification null.
   * @param userSpec The specification of the user to delete.
   * @exception ServiceException if an error occured deleting the user.
   */
  public void deleteUser( UserSpecification userSpec ) throws ServiceException {
    // A null or blank authority leaves just the bare user name, which the native layer looks up on
    // this machine.
    deleteUser( formatUserName( userSpec.getUserName(), userSpec.getAuthority() ) );
  }

  /**
   * Deletes the user with the specified fully qualified name.
   * @param fullyQualifiedUserName The name of the user to delete.
   * @exception ServiceException if an error occured deleting the user.
   */
  public native void deleteUser( String fullyQualifiedUserName ) throws ServiceException;  

  /**
   * Formats the given String so that it represents the fully qualified name of the group.
   * @param groupName The name of the group.
   * @param authority The domain in which the group is a member (null if the group is a member of this machine).
   * @param accountScope The account scope of the group; scope 1 adds a leading separator.
   * @return The formatted group name.
   */
  private String formatGroupName( String groupName, String authority, int accountScope ) {
    // The name is built from up to three parts: the authority, the scope marker, and the group
    // name.
    StringBuffer groupNameBuf = new StringBuffer();
    
    // A blank authority counts the same as null. " " adds no prefix at all, while "DOM" adds the
    // prefix "\\DOM\".
    if ( authority != null && authority.trim().length() > 0 )
      groupNameBuf.append( "\\\\" ).append( authority ).append( "\\" ); 
    
    // Scope 1 adds a single backslash after any authority prefix. With authority "DOM" and scope
    // 1, "G" becomes "\\DOM\\G"; with no authority it becomes "\G".
    if ( accountScope == 1 )
      groupNameBuf.append( "\\" );

    // The group name is appended as given and is not checked, so a null name ends up as the text
    // "null".
    groupNameBuf.append( groupName );
    return groupNameBuf.toString();
  }
  
  /**
   * Formats the given String so that it represents the fully qualified name of a user.
   * @param userName The name of the user.
   * @param authority The domain in which the user is a member (null if the user is a member of this machine).
   * @return The formatted user name.
   */
  private String formatUserName( String userName, String authority ) {
    // This is the same authority handling as formatGroupName but without any scope marker.
    StringBuffer userNameBuf = new StringBuffer();
    
    // A blank authority is ignored. "DOM" and user "bob" give "\\DOM\bob".
    if ( authority != null && authority.trim().length() > 0 )
      userNameBuf.append( "\\\\" ).append( authority ).append( "\\" ); 

    // A null user name is appended as the text "null".
    userNameBuf.append( userName );
    return userNameBuf.toString();    
  }
  
  /**
   * Returns the native capabilities of the current OS. 
   */
  public int getSystemCompatibility(){
	  // The default of 0 is the result when the platform check fails or throws.
	  int result = 0;
	  // An exception from the check is only printed and never reaches the caller.
	  try {
		  // This is the same check and the same score of 5 that the other Win32 services use.
		  if (Win32Platform.isCompatibleWith(1, 1)) {
			  result = 5;
		  }
	  } catch (Exception e) {
          e.printStackTrace();
      }

	  // The result is always either 0 or 5.
	  return result;
  }
  
  /**
   * The library load comes after super.initialized(), so the pure Java setup has already happened
   * even if the load fails.
   */
  protected void initialized() {
    super.initialized();

	// load the native code library
    try {
		// The same library as the other Win32 services is loaded from this service's resources.
		LegacyWin32Utils.loadDLL(getServiceResource(LegacyWin32Utils.getJNIDLLResourceName()), LegacyWin32Utils.getJNIDLLName());
    }catch (Exception e) {
		// On failure a message naming "securityService" is printed, and the native methods then
		// fail when they are called.
		System.out.println(
			LocalizedStringResolver.resolve(
				"com.installshield.wizard.platform.win32.i18n.Win32Resources","serviceCannotLoadJniDll",new String[] { "securityService",LegacyWin32Utils.getJNIDLLName()}
			)
		);
		
		// Initialization carries on after the trace is printed; the error is not rethrown.
		e.printStackTrace();
	}
  }
  
  /**
   * Determines whether the current user is a member of the Administrators group.
   * @return true or false to indicate whether the current user is a member of the Administrators group.
   * @exception ServiceException The current user's membership in the Administrators group could not be determined.
   */
  public native boolean isCurrentUserAdmin() throws ServiceException;

  /**
   * Creates a new group.
   * @param fullyQualifiedAccountName The name of the group to create
   * @param fullyQualifiedUsers A list of User names to put in this group.
   * @exception ServiceException if an error occured creating the group.
   */
  public native void win32CreateGroup( String fullyQualifiedAccountName, String[] fullyQualifiedUsers ) throws ServiceException;
  
  /**
   * Creates a new user on this machine.
   */
  private native void win32CreateUser( String[] userProps, String[] groups ) throws ServiceException;
}
