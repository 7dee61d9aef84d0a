package com.syrerio.agent.system;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/**
 * The bundles the OSGi framework has installed, read from its bundle store (the directory in
 * "com.ibm.osg.smf.bundledir", by default <installDir>/installedBundles): each bundleN directory
 * there holds a bundle.info whose first two lines are the bundle id and its location. The
 * launcher's status flag per bundle is kept in the store's .bundle file (id=status); storing it
 * keeps the previous file as .bundle.bak.
 */
public class SMFRegistry
{
	public static final String BUNDLE_DIR_PROPERTY = "com.ibm.osg.smf.bundledir"; //$NON-NLS-1$
	public static final String DOT_BUNDLE_FILE = ".bundle"; //$NON-NLS-1$
	private static final String BUNDLE_INFO = "bundle.info"; //$NON-NLS-1$

	/**
	 * Static: set by the latest SMFRegistry made and read through getBundleDir.
	 */
	private static File bundleDir = null;
	private Map entries = new HashMap();		// location -> BundleEntry

	public SMFRegistry(String installDir)
	{
		String dir = System.getProperty(BUNDLE_DIR_PROPERTY);
		if (dir == null)
		{
			dir = installDir + SMFLauncher.INSTALLED_BUNDLE_DIR;
			// Published so later SMFRegistry instances and other readers of the property use the
			// same directory.
			System.setProperty(BUNDLE_DIR_PROPERTY, dir);
		}
		bundleDir = new File(dir);
		loadRegistry();
	}

	public static File getBundleDir()
	{
		return bundleDir;
	}

	public BundleEntry getEntry(String location)
	{
		return (BundleEntry) entries.get(location);
	}

	private void loadRegistry()
	{
		Properties status = new Properties();
		File dotBundle = new File(bundleDir, DOT_BUNDLE_FILE);
		if (dotBundle.isFile())
		{
			try
			{
				FileInputStream in = new FileInputStream(dotBundle);
				try { status.load(in); } finally { in.close(); }
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		File[] dirs = bundleDir.listFiles();
		// listFiles gives null when the directory is missing or unreadable; the registry is then
		// empty.
		for (int i = 0; dirs != null && i < dirs.length; i++)
		{
			File info = new File(dirs[i], BUNDLE_INFO);
			if (!info.isFile())
				continue;
			try
			{
				BufferedReader r = new BufferedReader(new FileReader(info));
				try
				{
					// readLine gives null at end of file, so a bundle.info with fewer than two
					// lines throws and is skipped below.
					int id = Integer.parseInt(r.readLine().trim());
					String location = r.readLine();
					// A bundle with no entry in .bundle gets status 1, so it is not marked for
					// update.
					int st = Integer.parseInt(status.getProperty(String.valueOf(id), "1"));
					// Keyed by location: of two bundle.info files with the same location only the
					// last one read is kept.
					entries.put(location, new BundleEntry(id, location, st));
				}
				finally
				{
					r.close();
				}
			}
			catch (Exception e)
			{
				// a bundle being written or removed by the framework: not listed
			}
		}
	}

	public void storeRegistry()
	{
		Properties status = new Properties();
		for (Iterator it = entries.values().iterator(); it.hasNext();)
		{
			BundleEntry be = (BundleEntry) it.next();
			status.setProperty(String.valueOf(be.getId()), String.valueOf(be.getStatus()));
		}
		File dotBundle = new File(bundleDir, DOT_BUNDLE_FILE);
		File bak = new File(bundleDir, DOT_BUNDLE_FILE + ".bak");
		// The previous file is moved to .bak before writing, so .bak keeps the last stored state
		// if the write fails.
		bak.delete();
		dotBundle.renameTo(bak);
		FileOutputStream out = null;
		try
		{
			bundleDir.mkdirs();
			out = new FileOutputStream(dotBundle);
			status.store(out, "SMF bundle status"); //$NON-NLS-1$
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (out != null)
				try { out.close(); } catch (IOException e) {}
		}
	}
}
