/*
 * Reads and writes single keys in properties files. Every call loads the whole file. setProperty
 * then rewrites the whole file through Properties.store, so comments in the file are lost and the
 * key order is not kept.
 */
package com.syrerio.agent.install;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

public class Property
{
	private static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of IBM\n" +
		"(C)Copyright IBM Corporation 2004.\n" +
		"All Rights Reserved.\n" +
		"US Government Users Restricted Rights - Use, duplication \n" +
		"or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	/**
	 * Returns null both when the key is absent and when the file cannot be read. Any error is
	 * printed to standard output.
	 */
	public static String getProperty(String fn, String k)
	{
		String val;
		try
		{
			Properties properties = new Properties();
			FileInputStream fileProperty = new FileInputStream(fn);
			properties.load(fileProperty);
			fileProperty.close();
			val = properties.getProperty(k);
		}
		catch(Exception e)
		{
			System.out.println(e);
			val = null;
		}
		return val;
	}

	public static boolean setProperty(String fn, String k, String v)
	{
		return setProperty(fn, k, v, null);
	}

	/**
	 * A file that cannot be read is treated as empty, so the first call creates it with only this
	 * key. Missing parent folders are made first. Returns false if that or the write fails, and
	 * writes hdr as a top comment when it is not null.
	 */
	public static boolean setProperty(String fn, String k, String v, String hdr)
	{
		try
		{
			Properties properties = new Properties();
			try
			{
				FileInputStream fileProperty = new FileInputStream(fn);
				properties.load(fileProperty);
				fileProperty.close();
			}
			catch(Exception e)
			{}
			
			properties.setProperty(k, v);
			File fileProperty = new File(fn);
			if (fileProperty.getParent() != null && !new File(fileProperty.getParent()).exists())
				if (!createDir(fileProperty.getParent()))
					return false;
			
			FileOutputStream fileOutProperty = new FileOutputStream(fn);
			properties.store(fileOutProperty, hdr);
			fileOutProperty.close();
			
			return true;
		}
		catch(Exception e)
		{
			System.out.println(e);
			return false;
		}
	}

	/**
	 * Creates each missing ancestor recursively before dirName itself. Returns true when the
	 * folder already exists.
	 */
	private static boolean createDir(String dirName)
	{
		File fileDir = new File(dirName);
		if(!fileDir.exists())
		{
			if (fileDir.getParent() != null && !new File(fileDir.getParent()).exists())
				if (!createDir(fileDir.getParent()))
					return false;
			
			try
			{
				if (fileDir.mkdir())
					return true;
				else
					return false;
			}
			catch(Exception e)
			{
				System.out.println(e);
				return false;
			}
		}
		return true;
	}
}
