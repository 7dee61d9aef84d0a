/*
 * Runs the superclass's ASCII file update again when replacing an older version, instead of
 * keeping the old action's result, and adds that superclass to the build output.
 */
package com.ibm.tpc.install;

import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.product.actions.AsciiFileUpdateProductAction;

import java.io.IOException;

public class AsciiFileModifyProductAction extends AsciiFileUpdateProductAction
{
	public void replace(ProductAction oldAction, ProductActionSupport support) throws ProductException {
		install(support);
	}

	
	// Add the superclass since we're passing on the build() call
	public void build(ProductBuilderSupport support)
	{
		super.build(support);
		try
		{
			// Failure to add the class is only logged, so the build goes on.
			support.putClass(AsciiFileUpdateProductAction.class.getName());
		}
		catch (IOException e)
		{
			support.logEvent(this, "err", e);
		}
	}
}
