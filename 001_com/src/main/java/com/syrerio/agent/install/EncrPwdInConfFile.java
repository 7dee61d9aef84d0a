/*
 * Encrypts a clear-text password with DESEncrypter and stores it under a key in a properties file
 * through Property.setProperty, which creates the file and its folders when needed. The arguments
 * are file name, key, password and an optional header. With fewer than three arguments it prints
 * usage, and any exception is printed.
 */
package com.syrerio.agent.install;

import com.syrerio.agentmgr.util.security.DESEncrypter;

public class EncrPwdInConfFile
{
	private static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of IBM\n" +
		"(C)Copyright IBM Corporation 2004.\n" +
		"All Rights Reserved.\n" +
		"US Government Users Restricted Rights - Use, duplication \n" +
		"or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	public static void main(String[] args)
	{
		try
		{
			new EncrPwdInConfFile();
			String propHeader = null;
			if (args.length >= 3)
			{
				if (args.length >= 4)
					propHeader = args[3];
				
				String strEncrPwd = DESEncrypter.encrypt(args[2]);
				Property.setProperty(args[0], args[1], strEncrPwd, propHeader);
			}
			else
				printUsage();
				
		}
		catch(Exception x)
		{
			x.printStackTrace();
		}
	}

	private static void printUsage()
	{
		System.out.println("Usage: EncrPwdInConfFile <PropertyFileName> <PasswordKey> <ClearTextPassword> [ <PropertyFileHeader> ]");
	}

}
