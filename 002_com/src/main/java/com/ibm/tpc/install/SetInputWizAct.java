package com.ibm.tpc.install;

import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizardx.panels.GenericInputField;
import com.installshield.wizardx.panels.GenericUserInputPanel;
import com.installshield.wizardx.panels.TextInputField;
import com.installshield.wizardx.panels.UserInputField;
import com.installshield.wizardx.panels.UserInputPanel;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Presets input values given as "beanName.propertyName=value" items.
 * 
 * A value is set on the named input field of a GenericUserInputPanel or
 * UserInputPanel, through the matching String setter of any other wizard
 * bean, or as a retained product bean property if no wizard bean has the
 * given name. For a TextInputField the default value is set.
 */
public class SetInputWizAct extends WizardAction {
    /**
     * An empty array by default, so execute does nothing until a value list is set.
     */
    private String[] list = new String[0];

    public void setValueList(String[] vl) {
        list = vl;
    }

    public String[] getValueList() {
        return list;
    }

    public void execute(WizardBeanEvent event) {
        for (int i = 0; i < list.length; i++) {
            //(1)
            //create a string from the current
            //item in the list
            String currItem = list[i].trim();
            
            //(2)
            //check that the item is not too short...
            if ( currItem.length() < 5 ){
                logEvent(this,"wrn", 
                    "WRONG_ITEM " + list[i]);
            }else{
                
                //(3)
                //find where the "=" sign is located...
                int eIdx = currItem.indexOf('=');
                
                //(4)
                //find where the first "." is located...
                int dIdx = currItem.indexOf('.');

                // skip items without "bean.property=" form
                if (eIdx < 0 || dIdx < 0 || dIdx > eIdx) {
                    logEvent(this, "wrn", "WRONG_ITEM " + list[i]);
                    continue;
                }

                // get the name of the wizard bean
                String beanName = currItem.substring(0, dIdx).trim();
                
                // get the name of the property
                String propName = 
                    currItem.substring( dIdx+1,eIdx ).trim();
                    
                // value to set...
                String value =
                    resolveString( currItem.substring(eIdx+1).trim() );

                // find the bean
                if (value != null && value.length()>0) {
                    WizardBean inBean = 
                        getWizardTree().findWizardBean(beanName);
                                        
                    //if the wizard tree doesn't find the bean,
                    // then it is probably a product bean 
                    if (inBean == null) {
                        try {
                          //Get the product service
                          ProductService productservice = (ProductService) getService("productService");
                          // A name with no matching wizard bean is taken to be a product bean in
                          // /product.xml, and the value is retained there.
                          productservice.setRetainedProductBeanProperty("/product.xml",
                                                                        beanName,
                                                                        propName,
                                                                        value);
                        }catch (ServiceException e) {
                            logEvent(this, "wrn", "INVALID " + currItem);
                            logEvent(this, "wrn", e);
                        }
                      
                    }
                                     
                    // if the bean is a GenericUserInputPanel,
                    // get the field by its name
                    else if (inBean instanceof GenericUserInputPanel) {
                        GenericUserInputPanel inputBean = 
                            (GenericUserInputPanel) inBean;
                        GenericInputField inField =
                            inputBean.getInputField(propName);
                        // For a text field the default value is set, not the current value, so the
                        // preset shows as the field's initial text. getInputField may return null
                        // for an unknown field name.
                        if (inField instanceof TextInputField) {
                            TextInputField textField = 
                                (TextInputField) inField; 
                            textField.setDefaultValue(value);
                        }
                        else if (inField == null) {
                            logEvent(this, "wrn", "INVALID " + currItem);
                        }
                        else inField.setValue(value);
                    }
                    else if (inBean instanceof UserInputPanel) {

                        UserInputPanel inputBean = 
                            (UserInputPanel) inBean;
                        UserInputField[] fields = inputBean.getFields();
                        for (int f = 0; f < fields.length; f++) {
                            String fname = fields[f].getName().trim();
                            // Every field whose trimmed name matches gets the value, and a name
                            // with no match is ignored silently.
                            if (fname.equals(propName)) {
                                fields[f].setValue(value);
                            }
                        }
                    }
                   
                    // otherwise, call the bean's setter for the property
                    // that takes one String argument; failures are logged.
                    else {
                        // The setter name is built JavaBeans style, e.g. "hostListText" becomes
                        // setHostListText. An empty property name throws here, and only a public
                        // setter taking exactly one String argument is found.
                        String methodName =
                            "set" + Character.toUpperCase(propName.charAt(0)) 
                                + propName.substring(1);
                        Class beanClass = inBean.getClass();
                        Class[] parameterTypes = new Class[1];
                        parameterTypes[0] = String.class;
                        Object[] arguments = new Object[1];
                        arguments[0] = value;
                        try {
                            Method propMethod =
                            beanClass.getMethod(methodName, parameterTypes);
                            propMethod.invoke(inBean,arguments);
                        }
                        catch (java.lang.NoSuchMethodException e) {
                            logEvent(this, "wrn", e);
                        }
                        catch (java.lang.reflect.InvocationTargetException e) {
                            logEvent(this, "wrn", e);
                        }
                        catch (java.lang.IllegalAccessException e) {
                            logEvent(this, "wrn", e);
                        }
                    }
                }
            }
        }
    }

    /**
     * Build this class and its referenced classes.
     */
    public void build(WizardBuilderSupport support) {
        super.build(support);
        try {
            support.putClass(this.getClass().getName());

            support.putClass(WizardBean.class.getName());
            support.putClass(UserInputPanel.class.getName());
            support.putClass(GenericUserInputPanel.class.getName());


            // require the product service
            support.putRequiredService("productService");
        } catch (IOException e) {
            support.logEvent(this, "err", e);
        }
    }
}
