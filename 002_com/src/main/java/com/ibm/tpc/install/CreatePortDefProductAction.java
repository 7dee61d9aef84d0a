/*
 * Writes a small file of server port assignments during product install, deriving each port from a
 * base port variable. The target path comes from the portDefFile property and is resolved at
 * install time. replace simply reruns install, and build registers this class with the product
 * builder.
 */
package com.ibm.tpc.install;

import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CreatePortDefProductAction extends ProductAction
{

	private String portDefFile = "";

	public void setPortDefFile(String file)
	{
		portDefFile = file;
	}

	public String getPortDefFile()
	{
		return portDefFile;
	}

	public void install(ProductActionSupport ps) throws ProductException
	{
		try
		{
			String wc_host = "WC_defaulthost=";
			String wc_shost = "WC_defaulthost_secure=";
			String boot_host = "BOOTSTRAP_ADDRESS=";
			String soap_host = "SOAP_CONNECTOR_ADDRESS=";

			// The property may hold installer variables, so it is resolved here rather than used
			// as given.
			String portDefFileName = resolveString(portDefFile);
			FileOutputStream fos = new FileOutputStream(new File(portDefFileName));

			String strLPort = "$V(varDevSrvPort)";
			strLPort = resolveString(strLPort);
			// A non-numeric resolved value throws NumberFormatException. The file opened above
			// then gets no lines, and the catch below logs a warning.
			long lPort = new Long(strLPort).longValue();

			// Each port is an offset from the base development server port.
			wc_host += "" + lPort + "\n";
			// Example: a base of 9080 gives 9080, 9081, 9087 and 9086 for the four entries, each
			// line ending in a newline.
			wc_shost += "" + (lPort + 1) + "\n";
			boot_host += "" + (lPort + 7) + "\n";
			soap_host += "" + (lPort + 6) + "\n";

			fos.write(wc_host.getBytes());
			fos.write(wc_shost.getBytes());
			fos.write(boot_host.getBytes());
			fos.write(soap_host.getBytes());
			fos.close();

			ps.logEvent(this, "dbg", "portDefFile = " + portDefFile);
			ps.logEvent(this, "dbg", wc_host);
			ps.logEvent(this, "dbg", wc_shost);
			ps.logEvent(this, "dbg", boot_host);
			ps.logEvent(this, "dbg", soap_host);
		}
		catch(Exception e)
		{
			// Any exception is logged as a warning instead of being thrown, so a failed write does
			// not abort the install.
			logEvent(this, "wrn", e);
		}
	}

	public void replace(ProductAction newPA, ProductActionSupport ps) throws ProductException
	{
		install(ps);
	}

	public void build(ProductBuilderSupport b)
	{
		super.build(b);

		try
		{
			// Bundles this action's class into the built product so it can run at install time.
			b.putClass(getClass().getName());
		}
		catch(IOException e)
		{
			b.logEvent(this, "err", e);
		}
	}

}
