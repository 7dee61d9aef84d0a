/*
 * Describes SaveSelRmtHostListWizAction to the bean tooling with a descriptor carrying details and
 * categories and a single hidden hostListText property. Each is created on first request and
 * cached in a field.
 */
package com.ibm.tpc.install;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * BeanInfo class for SaveSelRmtHostListWizAction class.
 */
public class SaveSelRmtHostListWizActionBeanInfo extends SimpleBeanInfo
{

    private BeanDescriptor bd = null;

    private PropertyDescriptor[] pds = null;

    /**
     * Gets the bean descriptor for this bean.
     */
    public BeanDescriptor getBeanDescriptor()
    {
        // Built once; later calls return the cached descriptor.
        if (bd == null)
        {
            bd = new BeanDescriptor(SaveSelRmtHostListWizAction.class);
            bd.setValue("details", "Wizard Action to save list of selected "
                    + "remote hosts to a temp file.");        
            bd.setValue("categories", "'/Wizard Actions' '/Custom'");
        }
        return bd;
    }

    /**
     * Gets the property descriptors for this bean.
     */
    public PropertyDescriptor[] getPropertyDescriptors()
    {

        if (pds == null)
        {
            try
            {
                Class saveSelRmtHostListWizActionClass = SaveSelRmtHostListWizAction.class;
                pds = new PropertyDescriptor[1];

                // Needs getHostListText and setHostListText on the action; without them the
                // constructor throws and the catch below turns that into an Error.
                pds[0] = new PropertyDescriptor("hostListText",
                                                saveSelRmtHostListWizActionClass);
                pds[0].setHidden(true); // hidden property

            } catch (Exception e)
            {
                throw new Error();
            }
        }

        return pds;
    }
}
