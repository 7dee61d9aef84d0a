package com.ibm.tpc.install;

import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;

import java.io.IOException;

/**
 * Sets an installer variable to a value when the product action is installed.
 */
public class SetVariableProductAction extends ProductAction  {

    /**
     * Both fields may hold installer variable expressions, which are resolved when install runs.
     */
    private String strVariableName;
    private String strVariableValue;
    

    /**
     * Returns the name of the variable to set.
     *
     * @return a string.
     */
    public String getVariableName() 
    {
        return this.strVariableName;
    }
    
    public void setVariableName(String strVariableName) 
    {
        this.strVariableName = strVariableName;
    }

    /**
     * Returns the value to assign to the variable.
     *
     * @return a string.
     */
    public String getVariableValue() 
    {
        return this.strVariableValue;
    }
    
    public void setVariableValue(String strVariableValue) 
    {
        this.strVariableValue = strVariableValue;
    }
    
    
    public void install(ProductActionSupport prodactsupport) throws ProductException 
    {
        try 
        {
            // The name and value are each resolved through resolveString before the variable is
            // stored.
            getServices().getISDatabase().setVariableValue(resolveString(this.getVariableName()),resolveString(this.getVariableValue()));
        }
        catch (Exception e) 
        {
            // Failures are only logged, so a failed set never stops the install with a
            // ProductException.
            logEvent(this,"err","SetVariableProductAction: Install(): " + e);
        }
    }

    public void replace(ProductAction action, ProductActionSupport support) throws ProductException 
    {
        // Replacing the product action simply sets the variable again with the current name and
        // value.
        this.install(support);
    }
    
    /**
     * Uninstall leaves the variable as it is.
     */
    public void uninstall(ProductActionSupport prodactsupport) throws ProductException 
    {
    }

    public void build(ProductBuilderSupport builder) {
        super.build(builder);
        
		// Make sure the class is available at install time.
       
        try {
            // This packages the action class so that it can be loaded when the install runs.
            builder.putClass(this.getClass().getName());
        }
        catch (IOException e) {
            builder.logEvent(this,"err",e);
        }
    }
}
