/*
 * Supplies the bean metadata for RmtAgtDeployChkReqWizAction: a descriptor with details and
 * categories text, and six property descriptors. Both are built on first request, cached in fields
 * and returned as the same objects on later calls. Three properties get display names, and three
 * are marked hidden.
 */
package com.ibm.tpc.install;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * This class is the bean information for RmtAgtDeployChkReqWizAction.java.
 */
public class RmtAgtDeployChkReqWizActionBeanInfo extends SimpleBeanInfo {

	/**
	 * Cached descriptor; stays null until the first getBeanDescriptor call.
	 */
	private BeanDescriptor bd = null;
	/**
	 * Cached six-element array; stays null until the first getPropertyDescriptors call builds it.
	 */
	private PropertyDescriptor[] pds = null;

	/**
	 * Descriptor for the bean.
	 *
	 */
    @Override
    public BeanDescriptor getBeanDescriptor()
    {
       if( bd == null )
       {
        bd = new BeanDescriptor( com.ibm.tpc.install.RmtAgtDeployChkReqWizAction.class );
       	bd.setValue( "details", "Wizard Action to check requirment for Remote Agent Deployment." );
       	bd.setValue( "categories", "'/Wizard Actions' '/Custom'" );
  	   }
       return bd;
    }

	/**
	 * Descriptor for the bean properties.
	 *
	 */
    @Override
    public PropertyDescriptor[] getPropertyDescriptors() {

      if( pds == null ) {
		try {
			// Each PropertyDescriptor below finds its accessors by name on this class. For
			// example, "UID" needs getUID and setUID, and "compareVersion" needs getCompareVersion
			// and setCompareVersion.
			Class rmtAgtDeployChkReqWizActionClass = com.ibm.tpc.install.RmtAgtDeployChkReqWizAction.class;

         	// Property descriptions
			pds = new PropertyDescriptor[6];

			// Property UID
			pds[0] = new PropertyDescriptor("UID", rmtAgtDeployChkReqWizActionClass);
			(pds[0]).setDisplayName("Fabric Manager UID");

			// Property compare version
			pds[1] = new PropertyDescriptor("compareVersion", rmtAgtDeployChkReqWizActionClass);
			(pds[1]).setDisplayName("Fabric Manager Mininum Version");

			// Property installLocation
			pds[2] = new PropertyDescriptor("installLocation", rmtAgtDeployChkReqWizActionClass);
			(pds[2]).setDisplayName("Fabric Manager Install Location");

			// Property deployLogLocation
			pds[3] = new PropertyDescriptor("deployLogLocation", rmtAgtDeployChkReqWizActionClass);
			(pds[3]).setHidden(true);

        	// Property chkReqStatus
			pds[4] = new PropertyDescriptor("chkReqStatus", rmtAgtDeployChkReqWizActionClass);
			(pds[4]).setHidden(true);

        	// Property agentManager
			pds[5] = new PropertyDescriptor("agentManager", rmtAgtDeployChkReqWizActionClass);
			(pds[5]).setHidden(true);
        }
        catch(Exception e) {
        	// Any failure while building the descriptors is rethrown as an Error with no message.
        	// That includes a property name without a matching getter and setter.
        	throw new Error();
        }
     } // endof if
    return pds;
  } // endof getPropertyDescriptors()
}
