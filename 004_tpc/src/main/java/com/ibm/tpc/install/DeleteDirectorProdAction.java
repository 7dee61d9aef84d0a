/*
 * Extends the DeleteDirectory action so that replace performs the same deletion as install. build
 * packages both this class and DeleteDirectory.
 */
package com.ibm.tpc.install;

import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.product.actions.DeleteDirectory;

import java.io.IOException;

/**
 * Wraps the DeleteDirectory product action so that it also runs on replace.
 *
 */
public class DeleteDirectorProdAction extends DeleteDirectory {

	public void replace(ProductAction oldAction, ProductActionSupport support)
			throws ProductException {
		install(support);
	}

	public void build(ProductBuilderSupport support) {
		super.build(support);
		try {
			support.putClass(this.getClass().getName());
			// The parent class is packaged explicitly as well, so both classes can be loaded when
			// the action runs at install time.
			support.putClass(DeleteDirectory.class.getName());
		} catch(IOException e) {
			support.logEvent(this, "err", e);
		}
	}
}
