/*
 * Creates an empty marker file, preGA.txt, in the tip directory under the install location when
 * the recorded TIP install version starts with "4.1.0". ExecCmdTIPProductAction.uninstall builds
 * the same path and skips its command whenever that file exists, so running this action during
 * install decides whether that later command runs.
 */
package com.ibm.tpc.install;

import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;

import java.io.File;
import java.io.IOException;

public class CheckTipUpgrade extends ProductAction
{
    public void install(ProductActionSupport support)
            throws ProductException
    {
       String tipLoc = resolveString("$V(varTPCInstallLoc)") + File.separator + "tip";
       String tipVers = TPCSuiteInstallData.tipInstallVer;
       if ((tipVers!=null)&&(tipVers.startsWith("4.1.0")))
       {
       	   String tipFile = tipLoc + File.separator + "preGA.txt";
       	   File preGA = new File(tipFile);
       	   try
           {
           	 // createNewFile leaves an existing marker untouched, and an IOException, such as one
           	 // raised for a missing tip directory, is swallowed so the install continues.
           	 preGA.createNewFile();
           }
           catch (IOException e)
           {}
        }

    }
    public void replace(ProductAction oldAction,
        ProductActionSupport support)
        throws ProductException
        {
        install(support);
        }
    /**
     * Uninstall does nothing here, so this action never removes the marker.
     */
    public void uninstall(ProductActionSupport support)
    		throws ProductException
    {
    }

    public void build(ProductBuilderSupport support)
        {
        super.build(support);
            try
            {
            support.putClass(getClass().getName());
            }

            catch (IOException e)
            {
            support.logEvent(this, "err", e);
            }
        }

}
