/*
 * Describes SaveCAPropertiesProdAction to JavaBeans introspection. It supplies a bean descriptor
 * with details text and categories, and eight property descriptors with display names, where
 * errorText is hidden. Both are built lazily on the first call and cached in instance fields, so
 * later calls return the same objects.
 */
package com.ibm.tpc.install;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class SaveCAPropertiesProdActionBeanInfo extends SimpleBeanInfo {
	static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5608-TC1\n(C)Copyright IBM Corp. 2000, 2003 All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication \nor disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	private static Class beanClass = SaveCAPropertiesProdAction.class;
	
	/**
	 * Stays null until the first call to getPropertyDescriptors, which fills it.
	 */
	private PropertyDescriptor[] pds = null;
	private BeanDescriptor bd = null;
	public SaveCAPropertiesProdActionBeanInfo() {
		// Empty
	}

	public BeanDescriptor getBeanDescriptor(){
		if ( bd == null )
		{
			bd = new BeanDescriptor( beanClass );
			bd.setValue(
			    		"details",
			        	"Wizard Action to save Common Agent properties.");

			// The categories value is a space-separated list of single-quoted paths.
			bd.setValue("categories", "'/Product Actions' '/Custom'");

		}
		return bd;
	}

	public PropertyDescriptor[] getPropertyDescriptors(){

		if ( pds == null )
		{
			// The size 8 must match the assignments below. Adding a property to the action means
			// enlarging the array and adding another descriptor.
			pds = new PropertyDescriptor[8];
		 	try
		 	{
				// The PropertyDescriptor constructor looks up the getter and setter for the name
				// on beanClass by introspection. It throws if the name does not match an accessor
				// pair.
				pds[0] = new PropertyDescriptor( "errorText", beanClass );
				pds[0].setHidden(true);
				
				pds[1] = new PropertyDescriptor( "installLocation", beanClass );
				pds[1].setDisplayName( "Fabric Manager Install Location" );
				
				pds[2] = new PropertyDescriptor( "agtMgrName", beanClass );
				pds[2].setDisplayName( "AM Reg Hostname" );
				
				pds[3] = new PropertyDescriptor( "agtMgrPort", beanClass );
				pds[3].setDisplayName( "AM Reg Port" );
				
				pds[4] = new PropertyDescriptor( "agtRegPasswd", beanClass );
				pds[4].setDisplayName( "CA Reg Password" );
				
				pds[5] = new PropertyDescriptor( "agtRegContextRoot", beanClass );
				pds[5].setDisplayName( "CA Reg ContextRoot" );
				
				pds[6] = new PropertyDescriptor( "resMgrUserID", beanClass );
				pds[6].setDisplayName( "RM Reg User ID" );
				
				pds[7] = new PropertyDescriptor( "resMgrPasswd", beanClass );
				pds[7].setDisplayName( "RM Reg Password" );
			 }
			 
			 catch( Exception e )
			 {
				 ISMPInterface.LogEvent( e.getMessage(), "err");
				 // A failed lookup is logged and then turned into an unchecked Error that
				 // propagates to the caller.
				 throw new Error( "SaveCAPropertiesProdAction error!" );
			 }
		}

		return pds;
	}

}
