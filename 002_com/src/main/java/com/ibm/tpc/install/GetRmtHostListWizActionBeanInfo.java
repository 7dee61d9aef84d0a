/*
 * Describes the remote host list wizard action to the installer's bean tooling. It gives the
 * action's details text and categories, and exposes installLocation as an editable property and
 * errorText as a hidden one. Both descriptors are created on first request and cached in fields.
 */
package com.ibm.tpc.install;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class GetRmtHostListWizActionBeanInfo extends SimpleBeanInfo
{
    private BeanDescriptor bd = null;

    public GetRmtHostListWizActionBeanInfo()
    {}

    public BeanDescriptor getBeanDescriptor()
    {
        if( bd == null )
        {
            bd = new BeanDescriptor( GetRmtHostListWizAction.class );
            bd.setValue( "details", "Wizard Action to get list of remote hosts." );
            bd.setValue( "categories", "'/Wizard Actions' '/Custom'" );
        }
        return bd;
    }

    private PropertyDescriptor[] pds = null;

    public PropertyDescriptor[] getPropertyDescriptors()
    {
        if( pds == null )
        {
            try
            {
                // Each PropertyDescriptor finds its getter and setter on the action by name, so
                // renaming those methods makes construction throw.
                Class<GetRmtHostListWizAction> getRmtHostListWizActionClass = GetRmtHostListWizAction.class;

                pds = new PropertyDescriptor[ 2 ];

                pds[ 0 ] = new PropertyDescriptor( "installLocation",
                    getRmtHostListWizActionClass );
                pds[ 0 ].setDisplayName( "Fabric Manager Install Location" );

                pds[ 1 ] = new PropertyDescriptor( "errorText",
                    getRmtHostListWizActionClass );
                pds[ 1 ].setHidden( true );
            }
            catch( Exception e )
            {
                // Any introspection failure becomes an Error with no message, which stops the tool
                // that asked for the descriptors.
                throw new Error();
            }
        }
        return pds;
    }
}
