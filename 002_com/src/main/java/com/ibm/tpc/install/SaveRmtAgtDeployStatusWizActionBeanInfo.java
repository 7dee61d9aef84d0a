/*
 * Describes SaveRmtAgtDeployStatusWizAction to the bean tooling with a descriptor carrying details
 * and categories and two properties: a hidden deployStatusText and installLocation with a display
 * name. Both are built on first request and cached in fields, so later calls return the same
 * objects.
 */
package com.ibm.tpc.install;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * BeanInfo class for SaveRmtAgtDeployStatusWizAction class.
 */
public class SaveRmtAgtDeployStatusWizActionBeanInfo extends SimpleBeanInfo
{

    private BeanDescriptor bd = null;

    private PropertyDescriptor[] pds = null;

    /**
     * Gets the bean descriptor for this bean.
     */
    public BeanDescriptor getBeanDescriptor()
    {
        if (bd == null)
        {
            bd = new BeanDescriptor(SaveRmtAgtDeployStatusWizAction.class);
            bd.setValue("details", "Wizard Action to save the remote agent "
                    + "deployment status to a text property string.");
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
                Class saveRmtAgtDeployStatusWizActionClass = SaveRmtAgtDeployStatusWizAction.class;
                // PropertyDescriptor looks up the getter and setter by property name, so renaming
                // an accessor on the action makes this constructor throw.
                pds = new PropertyDescriptor[2];

                pds[0] = new PropertyDescriptor("deployStatusText",
                                                saveRmtAgtDeployStatusWizActionClass);
                pds[0].setHidden(true); // hidden property

                pds[1] = new PropertyDescriptor("installLocation",
                                                saveRmtAgtDeployStatusWizActionClass);
                pds[1].setDisplayName("Fabric Manager Install Location");
                
                
            } catch (Exception e)
            {
                // Any introspection failure surfaces as an Error with no message or cause.
                throw new Error();
            }
        }

        return pds;
    }
}
