package com.syrerio.agent.external.jlog;

import com.ibm.log.mgr.DataStore;
import com.ibm.log.mgr.LogManager;

/**
 * Defines properties for external interaction with the logger.
 */
public class JLogService
{

	static final String COPYRIGHT =
			"\n\nLicensed Materials - Property of IBM\n" + 
			"(C)Copyright IBM Corporation 2004.\n" + 
			"All Rights Reserved.\n" + 
			"US Government Users Restricted Rights - Use, duplication \n" + 
			"or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";


  /**
   * @return a logmanager
   */
  public LogManager getManager()
  {
    // The false flag is passed through unchanged to LogManager.getManager; both overloads pass the
    // same value.
    return LogManager.getManager(false);
  }

  /**
   * Obtain a manager.
   * @param store the datastore to use
   * @return a logmanager
   */
  public LogManager getManager(DataStore store)
  {
    // Same as the no-argument form, but the manager is bound to the given data store.
    return LogManager.getManager(store, false);
  }

}
