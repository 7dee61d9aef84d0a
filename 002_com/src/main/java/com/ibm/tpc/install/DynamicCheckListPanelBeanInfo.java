/*
 * Design-time description of the check-list panel bean. It gives the bean's details text and
 * palette categories and exposes its four caption properties under display names. Both descriptors
 * are built on first request and cached in fields for later calls.
 */
package com.ibm.tpc.install;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class DynamicCheckListPanelBeanInfo extends SimpleBeanInfo {

    private BeanDescriptor bd = null;
    private PropertyDescriptor pds[] = null;

    public BeanDescriptor getBeanDescriptor() {
        if(bd == null) {
            bd = new BeanDescriptor(DynamicCheckListPanel.class);
            bd.setValue("details", "Prompts user to select one or more checklist items.");
            bd.setValue("categories", "'/Panels/User Input' '/Custom'");
        }
        return bd;
    }

    public PropertyDescriptor[] getPropertyDescriptors() {
        if(pds == null) {
            try {
                Class dynamicCheckListPanelClass = DynamicCheckListPanel.class;
                // Each PropertyDescriptor needs matching get and set methods on the panel class.
                // If any lookup fails, the whole call throws an Error with no message.
                pds = new PropertyDescriptor[4];

                pds[0] = new PropertyDescriptor("chklistCaption", dynamicCheckListPanelClass);
                pds[0].setDisplayName("CheckList Caption");

                pds[1] = new PropertyDescriptor("chklistCriteria", dynamicCheckListPanelClass);
                pds[1].setDisplayName("CheckList Explanation");

                pds[2] = new PropertyDescriptor("selectAllCaption", dynamicCheckListPanelClass);
                pds[2].setDisplayName("Check All Caption");

                pds[3] = new PropertyDescriptor("deselectAllCaption", dynamicCheckListPanelClass);
                pds[3].setDisplayName("Uncheck All Caption");

            }
            catch(Exception e) {
                throw new Error();
            }
        }

        return pds;
    }

}
