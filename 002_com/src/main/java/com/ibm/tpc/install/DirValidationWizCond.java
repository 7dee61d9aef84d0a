/*
 * Wizard condition that is true when a source or destination directory path contains a forbidden
 * character or is too long. Both paths are resolved through the wizard services before checking.
 * The character checks run first and return as soon as one path fails. The length limit is then
 * applied to each path and to their combined length. describe gives the text for the chosen
 * evaluation mode, and build bundles the shared resource class.
 */
package com.ibm.tpc.install;

import com.ibm.tpc.install.resources.CommonInstallResources;
import com.installshield.wizard.WizardBeanCondition;
import com.installshield.wizard.WizardBuilderSupport;

import java.io.IOException;

public class DirValidationWizCond extends WizardBeanCondition
{
   static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n" +
         "5608-TC1\n" +
         "(C)Copyright Example Vendor Corp. 2000, 2003 All Rights Reserved.\n" +
         "US Government Users Restricted Rights - Use, duplication \n" +
         "or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";


	/**
	 * Each character of this string is checked on its own, not as a substring.
	 */
	String strInvalidChars = " -";  // Default invalid chars: blank and dash.
	/**
	 * Zero or less turns all length checks off.
	 */
	long lLengthLimit = 0;  // Length to compare for Validation of Length.
	String strSrcDir = "";
	String strDestDir = "";

	public String getSrcDir()
	{
		return strSrcDir;
	}

	public void setSrcDir(String value)
	{
		strSrcDir = value;
	}

	public String getDestDir()
	{
		return strDestDir;
	}

	public void setDestDir(String value)
	{
		strDestDir = value;
	}

	public String getInvalidChars()
	{
		return strInvalidChars;
	}

	public void setInvalidChars(String value)
	{
		strInvalidChars = value;
	}

	public long getLengthLimit()
	{
		return lLengthLimit;
	}

	public void setLengthLimit(long value)
	{
		lLengthLimit = value;
	}

	/**
	 * A null or empty resolved path skips the character check and counts as length 0 in the length
	 * checks.
	 */
	public boolean evaluateTrueCondition()
	{
		int iSrcLen = 0;
		int iDestLen = 0;

		String strSrcDirName = getWizardBean().getServices().resolveString(getSrcDir());
		String strDestDirName = getWizardBean().getServices().resolveString(getDestDir());

		if(strSrcDirName != null && strSrcDirName.length() > 0)
		{
			iSrcLen = strSrcDirName.length();

			if(!CheckValidChars(strSrcDirName, getInvalidChars()))
			{
				return true;
			}
		}

		if(strDestDirName != null && strDestDirName.length() > 0)
		{
			iDestLen = strDestDirName.length();

			if(!CheckValidChars(strDestDirName, getInvalidChars()))
			{
				return true;
			}
		}

		if(getLengthLimit() > 0 )
		{
			if(iSrcLen > getLengthLimit())
				return true;

			if(iDestLen > getLengthLimit())
				return true;

			// Example: with a limit of 40, paths of 25 and 20 characters each pass alone, but
			// their 45 in total makes the condition true.
			if((iSrcLen+iDestLen) > getLengthLimit())  // Compare Total of both.
				return true;


		}

		return false;
	}

	/**
	 * Returns false as soon as any single character of strInvalidChars occurs in strSource. A null
	 * or empty set of invalid characters accepts every string. strSource must be non-null, which
	 * both callers ensure.
	 */
	boolean CheckValidChars(String strSource, String strInvalidChars)
	{
		if(strInvalidChars != null && strInvalidChars.length() > 0)
		{
			for(int i=0; i<strInvalidChars.length(); i++)
			{
				if(strSource.indexOf(strInvalidChars.charAt(i)) >= 0)
				{
					return false;  // Invalid Chars found...
				}
			}
		}

		return true;
	}


	public String defaultName()
	{
		return "Directory name validation with length and/or invalid characters.";
	}


	public String describe()
	{
		// An evaluate value of 1 selects the first wording; any other value selects the negated
		// wording.
		if(getEvaluate() == 1)
			return "Source and/or Destination directories should contain invalid chars and/or exceed length limit.";
		else
			return "Source and/or Destination directories should not contain invalid chars and/or not exceed length limit";
	}



	public void build(WizardBuilderSupport builder)
	{
		try
		{
			builder.putResourceBundles(CommonInstallResources.class.getName());
		}
		catch(IOException io)
		{
			logEvent(this, "err", io);
			// A bundling failure is both logged and shown to the user in a message box.
			ISMPInterface.MessageBox("BUILD Error", io.getMessage(), getWizardBean().getServices());
		}

	}

	}
