/*
 * Describes CCreateUser to the installer builder: a bean descriptor in the 'Win32' category with a
 * details text, plus four property descriptors with display names. Both are built on first request
 * and cached in fields for later calls.
 */
package com.ibm.tpc.install;

import com.installshield.util.Log;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * Bean Information for Action Bean CCreateUser
 *
 */
public class CCreateUserBeanInfo extends SimpleBeanInfo {

	private static Class beanClass = com.ibm.tpc.install.CCreateUser.class;
	private BeanDescriptor bd = null;
	private PropertyDescriptor[] pds = null;

	public BeanDescriptor getBeanDescriptor()
	{
		// The descriptor is built once; when the superclass returns none, a new one is made for
		// beanClass before the category and details are set.
		if( bd == null) {
			bd = super.getBeanDescriptor();
			if( bd == null) {
				bd = new BeanDescriptor( beanClass );
			}
			// Define action bean categories for panels to display it
			bd.setValue( "categories", "'Win32'" );
			// Describe the purpose of this action bean desgin
			bd.setValue( "details", "Create user account for " + "Win32 System." );
   		}
		return bd;
	}

	public PropertyDescriptor[] getPropertyDescriptors() {
		if( pds == null ) {
			try {
				// Each name must match a get/set pair on CCreateUser; for example, "timeInstall"
				// maps to getTimeInstall and setTimeInstall.
				pds = new PropertyDescriptor[4];

				pds[0] = new PropertyDescriptor( "timeInstall", beanClass );
				pds[0].setDisplayName( "Time Install" );

				pds[1] = new PropertyDescriptor( "timeUninstall", beanClass );
				pds[1].setDisplayName( "Time Uninstall" );

				pds[2] = new PropertyDescriptor( "login", beanClass );
				pds[2].setDisplayName( "User Login Id" );

				pds[3] = new PropertyDescriptor( "password", beanClass );
				pds[3].setDisplayName( "Password" );
				// The password property is left visible in the builder's property list.
				pds[3].setHidden( false );
			}
			catch( Exception e ) {
				// An introspection failure is logged and turned into an Error; pds is already set
				// by then, so a later call returns the partly filled array.
				ISMPInterface.LogEvent( e.getMessage(), Log.ERROR );
				throw new Error( "CCreateUserBeanInfo error!" );
			}
		}
		return pds;
	}
}
