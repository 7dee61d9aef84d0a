package com.syrerio.sanmgmt.install;

import com.installshield.util.LibraryLoader;

import java.io.File;
import java.io.IOException;
import java.net.URL;

/**
 * Provides windows dependent functionality to the installer
 *  
 * 
 * Implements support for loading the winnative.dll
 *
 */
public class winnative
{
	//sync locker for loading the native winnative.dll only once
	static public class locker
	{
		/**
		 * Only true until the first successful load; after that loadlib does nothing, so a library
		 * is loaded at most once per JVM.
		 */
		static boolean loadit = true;
	}
	
	static public locker lockit = new locker();
	
	private void loadlib(URL url) throws IOException
	{
		// Synchronizing on the shared lockit makes the check of loadit and the load one step, so
		// concurrent callers cannot load twice.
		synchronized(lockit)
		{
			if (locker.loadit)
			{
				if (url != null) //load the dll through the installshield LibraryLoader
				    LibraryLoader.loadLibrary(url, "winnative.dll");
				else
				{
					//no URL given, so load the dll from the working directory
					String dir = System.getProperty("user.dir");
					String dllFile = dir + File.separator + "winnative.dll";
				    System.load(dllFile);
				}
				// Cleared only after a load returns, so a failed load leaves the flag set and the
				// next call tries again.
				lockit.loadit = false;
			}
		}		
	}
	
	public int[] load_exec(String cmd, String[] args, String[] env, String outFile, String errFile, String inFile, int timeout, boolean killOnTimeout, boolean hideWindow, URL url)
	{
		try
		{
			loadlib(url);
		}
		catch (IOException e)
		{
			// The IOException and link-error paths return the same array, so a caller cannot tell
			// which of the two happened.
			return new int[]{-11000,0,30};
		}
		catch (java.lang.UnsatisfiedLinkError e)
		{
			return new int[]{-11000,0,30};			
		}
	    return exec(cmd,args,env,outFile,errFile,inFile, timeout, killOnTimeout, hideWindow);
	}
	
	public native int[] exec(String cmd, String[] args, String[] env, String outFile, String errFile, String inFile, int timeout, boolean killOnTimeout, boolean hideWindow);
	
	/*
	 * This updates the inproc updated environment.
	 */
	public boolean update_env(URL url)
	{
		try
		{
			loadlib(url);
		}
		catch (Exception e)
		{
			// Any load failure is reported as false, and updateEnv is not called then.
			return false;
		}
		catch (java.lang.UnsatisfiedLinkError e)
		{
			return false;
		}
		updateEnv();
		return true;
	}
	
	private native void updateEnv();
	
	public static void main(String args[])
	{
		winnative w = new winnative();
		String[] arg = new String[2];
		arg[0] = "/c";
		arg[1] = "set";
		
		String[] env = new String[1];
		env[0] = "WINTEST=worked";
		
		// A timeout of -1 is passed straight to the native exec.
		w.load_exec("cmd",arg,env,"c:/temp/atestout.txt","c:/temp/atesterr.txt",null,-1,true,true,null);
	}
};
