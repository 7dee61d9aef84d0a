package com.ibm.tpc.install;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * com.ibm.tpc.install.StartRmtAgtDeployWizActionBeanInfo defines the
 * bean info for the customizer of the StartRmtAgtDeployWizAction bean 
 */
public class StartRmtAgtDeployWizActionBeanInfo
    extends SimpleBeanInfo
{
    /**
     * We need to track if UI properties have been created.
     */
    private PropertyDescriptor [] pds = null;
    
    /**
     * Used to hold the BeanDescriptor created.
     */
    private BeanDescriptor bd = null;
    

    /**
     * getBeanDescriptor
     *
     * return the descriptor as a BeanDescriptor    
     * @return BeanDescriptor Expected
     */
    public BeanDescriptor getBeanDescriptor()
    {    
        // The descriptor is built lazily once and then reused on later calls.
        if (bd == null)          
        {
            bd = new BeanDescriptor(com.ibm.tpc.install.StartRmtAgtDeployWizAction.class);                    
            // These values are what the builder's customizer shows for the bean.
            bd.setValue("details","Wizard Action to start the Remote Fabric Agent Deployment job.");
            bd.setValue("categories","'/Wizard Actions' '/Custom'");            
        }
        return bd;    
        
    } // end of getBeanDescriptor()


    /**
     * getPropertyDescriptors
     *
     * return the descriptors as a PropertyDescriptor array     
     * @return PropertyDescriptor [] Expected
     */
    public PropertyDescriptor [] getPropertyDescriptors()
    {
        int pidx = 0;
        
        // if we have not created the UI property descriptors, create them
        if (pds == null)         
        {
            Class c = com.ibm.tpc.install.StartRmtAgtDeployWizAction.class;
            
            
            try
            {
                // The array size must equal the number of descriptors filled in below. A larger
                // size leaves null entries and a smaller one throws.
                pds = new PropertyDescriptor[3]; // must match number of attrs below   

                // Spawned job number.
                pds[pidx] = new PropertyDescriptor("jobNumber",c);
                // The job number and error text are runtime state, so they are hidden from the
                // customizer.
                pds[pidx].setHidden(true);
                pidx++;
                
                // Error text
                pds[pidx] = new PropertyDescriptor("errorText",c);
                pds[pidx].setHidden(true);
                pidx++;
                
                // Only the install location is visible. The action passes it through
                // resolveString, so it may hold a variable.
                pds[pidx] = new PropertyDescriptor("installLocation",c);
                pds[pidx].setDisplayName("Fabric Manager Install Location");
                pidx++;
            }
            catch (Exception e)
            {
                // An introspection failure, such as a missing getter or setter, becomes an
                // unchecked Error. This prevents a partial array from being returned.
                throw new Error();
            }
        }
        
        
        return pds;
        
    } // end of getPropertyDescriptors
  
  
}
