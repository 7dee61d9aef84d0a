package com.installshield.wizard.platform.win32;

import com.installshield.wizard.platform.legacywin32.LegacyWin32Utils;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.platform.win32.win32service.NTServiceConfig;
import com.installshield.wizard.platform.win32.win32service.NTServiceStatus;
import com.installshield.wizard.platform.win32.win32service.Win2kServiceFailureActions;
import com.installshield.wizard.platform.win32.win32service.Win2kServiceStatusProcess;
import com.installshield.wizard.service.AbstractServiceImplementor;
import com.installshield.wizard.service.ServiceException;

/**
 * Windows service control, with every operation except the compatibility check implemented in the
 * native library. That library is loaded in initialized().
 */
public class Win32ServiceImpl extends AbstractServiceImplementor implements Win32ServiceImplementor {
  
  /**
   * Changes the configuration of the specified Windows NT service.
   * @param svcName The service name.
   * @param config The service's configuration.
   * @exception ServiceException thrown if an error occurs.
   */
  public native void changeNTServiceConfig(String svcName, NTServiceConfig config) throws ServiceException;

  /**
   * Changes the description of the service.
   * @param svcName The service name.
   * @param desc The new service description.
   * @exception ServiceException thrown if an error occurs.
   */
  public native void changeWin2kServiceDescription(String svcName, String desc) throws ServiceException;
  
  /**
   * Changes the failure actions of the service.
   * @exception ServiceException thrown if an error occurs.
   */
  public native void changeWin2kServiceFailureActions(String svcName, Win2kServiceFailureActions failureActions) throws ServiceException;
  
  /**
   * Instructs the Windows NT service to do a particular action.
   * @param svcName The service name.
   * @param action The action to perform.
   * @return The status of the service after the action is performed.
   * @exception ServiceException thrown if an error occurs.
   */
  public native NTServiceStatus controlNTService(String svcName,int action) throws ServiceException;
  
  /**
   * Creates a new Windows NT service.
   * @param svcName The service name.
   * @param config The initial service configuration.
   * @exception ServiceException thrown if an error occurs.
   */
  public native void createNTService(String svcName, NTServiceConfig config) throws ServiceException;
  
  /**
   * Deletes a Windows NT service.
   * @param svcName The service name.
   * @exception ServiceException thrown if an error occurs.
   */
  public native void deleteNTService(String svcName) throws ServiceException;
  
  /**
   * Enumerate the service keys that are of the specified type and state.
   * @param type The service type to filter the enumeration on.
   * @param state The stata of the services to filter the enumeration on.
   * @return The service keys that are of the specified type and state.
   * @exception ServiceException thrown if an error occurs.
   */
  public native String[] enumNTServiceKeys(int type, int state) throws ServiceException;
  
  /**
   * Returns the fixed file information of the given file.
   */
  public native WindowsFixedFileInfo getFixedFileInfo(String fileName) throws ServiceException;
  
  /**
   * Returns the display name of the specified Windows NT service.
   * @param key The service key.
   * @return The name of the service, as specified in the service config.
   * @exception ServiceException thrown if an error occurs.
   */
  public native String getNTServiceDisplayName( String key) throws ServiceException;
  
  /**
   * Get the key for the specified Windows NT service.
   * @param svcName The service name.
   * @return A string representing the registry key for this service.
   * @exception ServiceException thrown if an error occurs.
   */
  public native String getNTServiceKeyName(String svcName) throws ServiceException;

  /**
   * Returns the short form of the given path.
   */
  public native String  getShortPath(String longPath) throws ServiceException;
  
  /**
   * {@inheritDoc}
   */
  public int getSystemCompatibility() {
    // The result stays 0 unless the platform check passes.
    int result = 0;
 
    // A failure of the check is printed but not thrown.
    try {
      // This is the same arguments and score as the registry and security services.
      if ( Win32Platform.isCompatibleWith( 1, 1 ) ) {
        result = 5;
      }
    } catch ( Exception e ) {
      e.printStackTrace();
    }
    
    // The result is always 0 or 5.
    return result; 
  }
  
  /**
   * The library is loaded after the superclass has finished setting up.
   */
  protected void initialized() {
    super.initialized();
	
	// load the native code library
    try {
	  // If this load fails, every native method here fails when it is called.
	  LegacyWin32Utils.loadDLL(getServiceResource(LegacyWin32Utils.getJNIDLLResourceName()), LegacyWin32Utils.getJNIDLLName());
    }catch (Exception e) {
      // The message passes "win32RegistryService" as the service name, so this service's failure
      // shows up under that name.
      System.out.println(
		LocalizedStringResolver.resolve(
	      "com.installshield.wizard.platform.win32.i18n.Win32Resources","serviceCannotLoadJniDll",new String[] { "win32RegistryService",LegacyWin32Utils.getJNIDLLName()}
		)
      );
	
      // The failure is printed and then swallowed.
      e.printStackTrace();
    }
  }
  
  /**
   * check to see if this system is Win2K or higher
   */
  public native boolean isWin2k() throws ServiceException;
  
  /**
   * Get configuration for the specified Windows NT service.
   * @param svcName The service name.
   * @return The Windows NT service's configuration.
   * @exception ServiceException thrown if an error occurs.
   */
  public native NTServiceConfig queryNTServiceConfig(String svcName) throws ServiceException;
  
  /**
   * Query the status of the specified Windows NT service.
   * @param svcName The service name.
   * @return The service's status.
   * @exception ServiceException thrown if an error occurs.
   */
  public native NTServiceStatus queryNTServiceStatus(String svcName) throws ServiceException;
  
  /**
   * Get the extended service description.
   * @return The service description.
   * @exception ServiceException thrown if an error occurs.
   */
  public native String queryWin2kServiceDescription(String svcName) throws ServiceException;
  
  /**
   * Query the service failure actions.
   * @param svcName The service name.
   * @return Win2kServiceFailureActions The failure action configuration for this service.
   * @exception ServiceException thrown if an error occurs.
   */
  public native Win2kServiceFailureActions queryWin2kServiceFailureActions(String svcName) throws ServiceException;
  
  /**
   * Query the service status and whether it is a protected service.
   * @param svcName The service name.
   * @return Win2kServiceStatusProcess The service's status and whether its a protected service.
   * @exception ServiceException thrown if an error occurs.
   */
  public native Win2kServiceStatusProcess queryWin2kServiceStatusProcess(String svcName) throws ServiceException;

  /**
   * Determines whether the service exists. 
   * @param svcName The service name.
   * @return true if the service exists, otherwise false.
   * @exception ServiceException thrown if an error occurs.
   */
  public native boolean serviceExists(String svcName) throws ServiceException;
  
  /**
   * Starts the specified Windows NT service.
   * @param svcName The service name.
   * @param args The arguments to pass to the Windows NT service.
   * @exception ServiceException thrown if an error occurs.
   */
  public native void startNTService(String svcName, String args[]) throws ServiceException;  
}
