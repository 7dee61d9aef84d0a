package com.installshield.wizard.platform.win32;

import com.installshield.wizard.platform.legacywin32.LegacyWin32Utils;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.service.AbstractServiceImplementor;
import com.installshield.wizard.service.ServiceException;

/**
 * Registry access for the installer, with every registry operation implemented in the native
 * library. Each method takes an int root key plus a key path relative to that root. None of the
 * native methods works until initialized() has loaded the library, and calling one before that
 * fails with a link error, not a ServiceException.
 */
public class Win32RegistryServiceImpl extends AbstractServiceImplementor implements Win32RegistryServiceImplementor {

  /**
   * Counts the number of subkeys in the specified registry key.
   * @param rootKeySet The root key to look under.
   * @param key The key name relative to the root key.
   * @return The number of subkeys.
   * @exception ServiceException thrown if an error occurs.
   */
  public native int countSubKeys(int rootKeySet, String key) throws ServiceException;
  
  /**
   * Count the number of name/value pairs stored under the given key.
   * @param rootKeySet The root key to look under.
   * @param key The key name relative to the root key.
   * @return The number of key/value pairs.
   * @exception ServiceException thrown if an error occurs.
   */
  public native int countValuesInKey(int rootKeySet, String key) throws ServiceException;
  
  /**
   * Create the specified key.
   * @param rootKeySet The root key to look under.
   * @param parentKey The parent key's name relative to the root key.
   * @exception ServiceException thrown if an error occurs.
   */
  public native void createKey(int rootKeySet, String parentKey, String key) throws ServiceException;
  
  /**
   * Delete a key.
   * @param rootKeySet The root key to look under.
   * @param parentKey The parent key's name relative to the root key.
   * @exception ServiceException thrown if an error occurs.
   */
  public native void deleteKey(int rootKeySet, String parentKey, String key, boolean imNotSureWhatThisIs) throws ServiceException;

  /**
   * Delete a value.
   * @param rootKeySet The root key to look under.
   * @param key The key name relative to the root key.
   * @param valueName The name of the value in the given key.
   * @exception ServiceException thrown if an error occurs.
   */
  public native void deleteValue(int rootKeySet, String key, String valueName, boolean imNotSureWhatThisIs) throws ServiceException;
  
  /**
   * Retrieve a 32-bit value.
   * @param rootKeySet The root key to look under.
   * @param key The key name relative to the root key.
   * @param valueName The name of the value in the key.
   * @return The 32-bit integer value.
   * @exception ServiceException thrown if an error occurs.
   */
  public native int get32BitValue(int rootKeySet, String key, String valueName) throws ServiceException;
  
  /**
   * Retrieve binary data stored as a value.
   * @param rootKeySet The root key to use to look for the binary value.
   * @param key The key name relative to the root key.
   * @param valueName The name of the value within the key.
   * @return A byte array representing the raw data retrieved from the value.
   */
  public native byte[] getBinaryValue(int rootKeySet, String key, String valueName) throws ServiceException;
  
  /**
   * Get the names of the values stored under the given key.
   */
  public native String[] getKeyValueNames(int rootKeySet, String key) throws ServiceException;  

  /**
   * Get an array of String objects.
   * @param rootKeySet The root key to use to look for the array value.
   * @param key The key name relative to the root key.
   * @param valueName The name of the value within the key.
   * @return A String array represetning the data stored in the value.
   */
  public native String[] getMultiStringValue(int rootKeySet, String key, String valueName) throws ServiceException;
  
  /**
   * Retrieve a string.
   * @param rootKeySet The root key to use to look for the string value.
   * @param key The key name relative to the root key.
   * @param valueName The name of the value in the key.
   * @return A String representing the value stored under the given key.
   */
  public native String getStringValue(int rootKeySet, String key, String valueName, boolean expand) throws ServiceException;
    
  /**
   * Get the names of subkeys.
   * @param rootKeySet The root key to use to look for the subkey names.
   * @param key The key name relative to the root key.
   * @return An array of Strings representing the subkey names.
   */
  public native String[] getSubkeyNames(int rootKeySet, String key) throws ServiceException;

  /**
   * {@inheritDoc}
   */
  public int getSystemCompatibility(){
	  // The default of 0 is returned when the platform check fails or throws, so this service
	  // reports no compatibility off Win32.
	  int result = 0;
	  
	  // A failure of the platform check is only printed and is not propagated, so callers always
	  // get a number back and never an exception.
	  try {
		  // Both arguments are passed through unchanged to Win32Platform.isCompatibleWith; the
		  // score of 5 is what this service reports when that check passes.
		  if (Win32Platform.isCompatibleWith(1, 1)) {
			  result = 5;
		  }
	  } catch (Exception e) {
		  e.printStackTrace();
	  }
	  
	  // This is either 5 or 0, and nothing in between is ever returned.
	  return result;
  }

  /**
   * Get the type of data stored under the value.
   * @param rootKeySet The root key to use to look for the value.
   * @param key The key name relative to the root key.
   * @param valueName The name of the value in the key.
   * @return A code describing the type of data stored.
   */  
  public native int getValueType(int rootKeySet, String key, String valueName) throws ServiceException;
  
  /**
   * The library is loaded here, after super.initialized(), because the resource lookup through
   * getServiceResource relies on the service being set up first.
   */
  protected void initialized() {
    super.initialized();
	
	// load the native code library
    try {
		// The library is pulled out of the service's own resources and loaded under the name
		// Win32Utils gives. Several services in this package load the same library name this way.
		LegacyWin32Utils.loadDLL(getServiceResource(LegacyWin32Utils.getJNIDLLResourceName()), LegacyWin32Utils.getJNIDLLName());
    }catch (Exception e) {
		// A failed load only prints a localized message naming this service and the library, plus
		// the stack trace. Initialization still completes, and the native methods fail later when
		// they are called.
		System.out.println(
			LocalizedStringResolver.resolve(
				"com.installshield.wizard.platform.win32.i18n.Win32Resources","serviceCannotLoadJniDll",new String[] { "win32RegistryService",LegacyWin32Utils.getJNIDLLName()}
			)
		);
		
		// The trace goes to standard error, while the localized message above goes to standard
		// output.
		e.printStackTrace();
	}
  }

  /**
   * Check to see if there are any values stored at the given key.
   * @param rootKeySet The root key to use to look for the key.
   * @param key The key name relative to the root key.
   * @return true if the key is empty, false if there are any values.
   */   
  public native boolean isKeyEmpty(int rootKeySet, String key) throws ServiceException;
  
  /**
   * Check to see if the key exists.
   * @param rootKeySet The root key.
   * @param key The key name relative to the root key.
   * @return true if the key exists.
   */
  public native boolean keyExists(int rootKeySet, String key) throws ServiceException;

  /**
   * Find the length of the longest subkey name.
   * @param rootKeySet The root key to look under.
   * @param key The key name relative to the root key.
   * @return The length of the longest subkey name.
   * @exception ServiceException thrown if an error occurs.
   */  
  public native int longestSubKeyNameLength(int rootKeySet, String key) throws ServiceException;
  
  /**
   * Find the size of the largest data in a value.
   * @param rootKeySet The root key to look under.
   * @param key The key name relative to the root key.
   * @return The size of the largest data.
   * @exception ServiceException thrown if an error occurs.
   */
  public native int longestValueNameData(int rootKeySet, String key) throws ServiceException;
  
  /**
   * Find the length of the longest value name.
   * @param rootKeySet The root key to look under.
   * @param key The key name relative to the root key.
   * @return The length of the longest value name.
   * @exception ServiceException thrown if an error occurs.
   */
  public native int longestValueNameLength(int rootKeySet, String key) throws ServiceException;
  
  /**
   * Set a 32-bit value.
   * @param rootKeySet The root key.
   * @param key The key name relative to the root key.
   * @param valueName The name of the value in the key.
   * @param value The integer value to store in the key's value.
   * @exception ServiceException thrown if an error occurs.
   */
  public native void set32BitValue(int rootKeySet, String key, String valueName, int value) throws ServiceException;
  
  /**
   * Store binary data as a value.
   */
  public native void setBinaryValue(int rootKeySet, String key, String valueName, byte[] value) throws ServiceException;
  
  /**
   * Store an array of Strings as a value.
   */
  public native void setMultiStringValue(int rootKeySet, String key, String valueName, String[] value) throws ServiceException;
  
  /**
   * Store a String as a value.
   * @param rootKeySet The root key.
   * @param key The key name relative to the root key.
   * @param valueName The name of the value in the key.
   * @param value The String to store in the key's value.
   * @exception ServiceException thrown if an error occurs.
   */
  public native void setStringValue(int rootKeySet, String key, String valueName, boolean expand, String value) throws ServiceException;
  
  /**
   * Check to see if the value exists.
   */
  public native boolean valueExists(int rootKeySet, String key, String valueName) throws ServiceException;
}
