/*
 * Copies external files like its parent ExternalFiles action, but also performs the copy on
 * replace by routing replace to install; at build time it packages the ExternalFiles class,
 * logging any IOException.
 */
package com.ibm.tpc.install;

import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.product.actions.ExternalFiles;

import java.io.IOException;

public class ExternalFileCopy extends ExternalFiles {

	public void replace(ProductAction oldAction,ProductActionSupport support) throws ProductException
	{
		install(support);
	}

	 public void build(ProductBuilderSupport support) {
	        super.build(support);
	    
	    	try { 
	    		support.putClass(ExternalFiles.class.getName());
	    	}
	    	catch(IOException e) {
	    		support.logEvent(this, "err", e);
	    	}
	}
}
