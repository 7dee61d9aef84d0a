/*
 * Describes ChangeNTServ to the installer builder: a bean descriptor in the 'Win32' category whose
 * details text says what the action changes, plus two property descriptors, "serviceName" and
 * "Command". Both results are created on the first call and kept in fields, so later calls return
 * the same objects. A failure while building the property descriptors is logged and turned into an
 * Error.
 */
package com.ibm.tpc.install;

import com.installshield.util.Log;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * Bean Information for Action Bean ChangeNTServ
 *
 */
public class ChangeNTServBeanInfo extends SimpleBeanInfo {
	final static String COPYRIGHT = "Licensed Materials - Property of Example Corp\n"
		+ "5608-TC1\n"
		+ "(C)Copyright Example Corp. 2000, 2003 All Rights Reserved.\n"
		+ "US Government Users Restricted Rights - Use, duplication \nor disclosure "
		+ "restricted by GSA ADP Schedule Contract with Example Corp.";

	private static Class beanClass = com.ibm.tpc.install.ChangeNTServ.class;
	private BeanDescriptor bd = null;
	private PropertyDescriptor[] pds = null;

	public BeanDescriptor getBeanDescriptor() {
		// When super.getBeanDescriptor returns null, a descriptor is created directly for
		// beanClass, so a non-null descriptor is returned.
		if ( bd == null) {
			bd = super.getBeanDescriptor();
			if ( bd == null) {
				bd = new BeanDescriptor ( beanClass );
			}
			// Define action bean categories for panels
			// to display it
			bd.setValue ( "categories", "'Win32'" );
			// Describe the purpose of this action bean desgin
			bd.setValue ( "details", "Action bean to change an existing NT service. "
				+ "It change the given service to " + "1. Automatic, "
				+ "2. Logon as local system, " + "and 3. Interact with desktop." ) ;
   		}
		return bd;
	}

	public PropertyDescriptor [] getPropertyDescriptors()
	{
		if ( pds == null )
		{
			try
			{
				pds = new PropertyDescriptor[2];

				pds[0] = new PropertyDescriptor ( "serviceName", beanClass );
				pds[0].setDisplayName ( "Service Name" );

				// The accessor names come from capitalizing the property name, so "Command" maps
				// to getCommand and setCommand, just as "serviceName" maps to getServiceName and
				// setServiceName.
				pds[1] = new PropertyDescriptor ( "Command", beanClass );
				pds[1].setDisplayName ( "Command" );
			}
			catch ( Exception e )
			{
				// pds is already assigned when this runs, so a later call skips the rebuild and
				// returns the array as it stands.
				ISMPInterface.LogEvent ( e.getMessage(), Log.ERROR );
				throw new Error ( "ChangeNTServBeanInfo error!" );
			}
		}
		return pds;
	}
}
