/*
 * Static helpers for AIX registry integration: a process-wide flag records whether the AIX
 * registry is the uninstall strategy, and inventory files are located and passed to sysck to add
 * files to the VPD or remove them. locateInventoryFile builds a per-component path under the
 * product root's "deinstl" directory, which is the kind of path modifyInventoryOfVPD takes. The
 * convert methods flatten software objects, keys and versions into separator-delimited records,
 * and localizeDescription resolves "$L(...)" descriptions for them.
 */
package com.ibm.wizard.platform.aix;

import com.installshield.boot.CoreFileUtils;
import com.installshield.product.GenericSoftwareObject;
import com.installshield.product.LegacyGenericSoftwareObject;
import com.installshield.product.LegacySoftwareObject;
import com.installshield.product.LegacySoftwareObjectReference;
import com.installshield.product.Product;
import com.installshield.product.ProductComponent;
import com.installshield.product.ProductFeature;
import com.installshield.product.ProductTree;
import com.installshield.product.SoftwareObject;
import com.installshield.product.SoftwareObjectKey;
import com.installshield.product.SoftwareObjectReference;
import com.installshield.product.SoftwareVersion;
import com.installshield.product.actions.UninstallerArchive;
import com.installshield.product.actions.UninstallerLauncher;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.File;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

/**
 * miscellaneous utility requires by AIX Registry integration.
 * 
 */
public class AixRegistryUtils implements Serializable
{
	/**
	 * Shared by every caller in the JVM; stays false until setUseAixRegistry is called.
	 */
	static private boolean usingAixRegistry = false;
	/**
	 * Public static containers shared across classes; Vector and Hashtable synchronize each
	 * individual call, not sequences of calls.
	 */
	static public Vector uninstallersToUpdate = new Vector();
	static public Hashtable installedFiles = new Hashtable();

	// Constants
	static private final String copyright = "(C) Copyright Example Corporation 2003.";

	/**
	 * Logs the change, then overwrites the shared flag that useAixRegistry reports.
	 */
	public static void setUseAixRegistry(boolean b)
	{
		AixPlatformTools.aixDebugLog( AixPlatformTools.LOG_REG, 
									  "Setting PlatformTools usingAixRegistry to " + b );
		usingAixRegistry = b;
	}
	
/**
 * Returns whether the defined uninstall strategy is AIX Registry, if yes, then true is returned else false is returned
 */			
	public static boolean useAixRegistry()
	{
		return usingAixRegistry;
	}
	
	//////////////////////////////////////////////////////////
	////
	//// inventory/VPD support
	////
	/////////////////////////////////////////////////////////

/**
 * Adds the files listed in the inventory file to the VPD, or removes them, by running sysck.
 * When removing, the inventory file and its directory are deleted afterwards.
 * 
 * @param	component		the product component whose files are listed
 * @param	inventoryFile		location of the inventory file
 * @param	installing		true for installing the files or false for uninstalling
 * 			
 */
	static public void  modifyInventoryOfVPD( ProductComponent component, String inventoryFile, boolean installing )
	{
		AixPlatformTools.aixDebugLog( AixPlatformTools.LOG_INFO, "modifyInventoryOfVPD() in AixRegistryServiceImpl." );

		boolean doCleanup = false;
		
		// A null path, a missing file or an empty file returns early, so sysck never runs and
		// nothing is deleted.
		if(inventoryFile == null)
		{
			AixPlatformTools.aixDebugLog( AixPlatformTools.LOG_WARN, "modifyInventoryOfVPD: Couldn't determine inventory file name." );
			return;
		}

		File invF = new File(inventoryFile);

		if(!invF.exists() || (invF.length() == 0))
		{
			AixPlatformTools.aixDebugLog( AixPlatformTools.LOG_WARN, "modifyInventoryOfVPD: No files in the inventory file to modify the database." );
			return;
		}

		// The command goes through ksh -c so the shell handles the /dev/null redirections; run
		// directly, ">" and the paths after it would reach sysck as plain arguments.
		String []cmdArray = new String[3];
		cmdArray[0] = "/bin/ksh";
		cmdArray[1] = "-c";
		String strCmd = "";
		String iuSwitch = "";
		
		// Installing passes -i and keeps the inventory file; uninstalling passes -u and then
		// deletes the file and its directory.
		if(installing)
		{
			doCleanup = false;
			iuSwitch = " -i ";
		}
		else
		{
			doCleanup = true;
			iuSwitch = " -u ";
		}
		
		// Example: uninstalling "/opt/p/deinstl/abc.inventory" for UID "abc" runs "/usr/bin/sysck
		// -u -f /opt/p/deinstl/abc.inventory abc >/dev/null 2>/dev/null".
		strCmd = "/usr/bin/sysck" + iuSwitch + "-f " + inventoryFile + " " + component.getKey().getUID() + 
				 " >/dev/null 2>/dev/null";
		
		cmdArray[2] = strCmd;

		AixExecCmd cs = new  AixExecCmd(cmdArray);
		// A nonzero sysck result is only logged; on uninstall the cleanup below still runs.
		if(cs.getResult() != 0)
		{
			AixPlatformTools.aixDebugLog( AixPlatformTools.LOG_WARN,
									"modifyInventoryOfVPD: failed in executing sysck, rc: " + cs.getResult() + "\n" +
									"stdout:\n" + cs.getOutput() + "\n" +
									 "stderr:\n" + cs.getErrors() + "\n");									
		}

		if(doCleanup)
		{
			try
			{
				// If the file service lookup throws, the exception is logged and neither the file
				// nor the directory is removed.
				FileService fileSvc = (FileService) ( component.getServices().getService("fileService") );
				if(!invF.delete())
					AixPlatformTools.aixDebugLog( AixPlatformTools.LOG_WARN, "modifyInventoryOfVPD: Unable to remove inventory file..");
				
				// Removes the inventory file's parent directory; a nonzero return is logged, not
				// thrown.
				if(fileSvc.deleteDirectory(fileSvc.getParent(invF.getAbsolutePath()), true, true) != 0)
					AixPlatformTools.aixDebugLog( AixPlatformTools.LOG_WARN, "modifyInventoryOfVPD: Unable to remove inventory directory..");
			}
			catch(ServiceException se)
			{
				AixPlatformTools.aixDebugLog( AixPlatformTools.LOG_ERR, "modifyInventoryOfVPD: caught exception: " + se );
			}
		}
	}
	
/**
 * Obtains the location of the inventory file of a component for the uninstall strategy of aixregistry.
 * 
 * @returns	String	the location of the inventory file or null if unable to determine the location
 */
 
	static public String locateInventoryFile( ProductComponent aComponent, boolean createLocation, boolean doNotRemove)
	{
		AixPlatformTools.aixDebugLog(AixPlatformTools.LOG_METH, "locateInventoryFile(" + aComponent.getBeanId() +  "," + createLocation +
											"," + doNotRemove + ") called from AixProductServiceImpl");
		String inventoryFile = null;
		String uid = aComponent.getKey().getUID();
		
		FileService fileSvc = null;
		
		try
		{
			// Without a file service there is no way to delete or create anything, so null is
			// returned.
			fileSvc = (FileService) ( aComponent.getServices().getService("fileService") );
		}
		catch(ServiceException se)
		{
			return null;
		}
		
		try
		{
			ProductTree tree = aComponent.getProductTree();

			String tmpDir = "";
			// Example: root install location "/opt/p" and UID "abc" give
			// "/opt/p/deinstl/abc.inventory".
			tmpDir = tree.getInstallLocation(tree.getRoot()) + File.separatorChar + "deinstl";

			// Inventory files have the extension .inventory
			inventoryFile = tmpDir + File.separatorChar + uid + ".inventory";

			File inventoryFileObj = new File(inventoryFile);
			// An existing inventory file is deleted unless doNotRemove is true; the path is
			// returned in both cases.
			if(inventoryFileObj.exists())
			{
				// delete the inventory file, if any
				if(!doNotRemove)
				{
					fileSvc.deleteFile(inventoryFile);
					AixPlatformTools.aixDebugLog(AixPlatformTools.LOG_INFO, "deleted: " + inventoryFile );
				}
			}
			
			// The directory is made only when createLocation is true, and its existence is checked
			// again afterwards; with createLocation false the path is returned even if the
			// directory is absent.
			if( createLocation && (!fileSvc.isDirectory(tmpDir)) )
			{
				try
				{
					fileSvc.createDirectory(tmpDir);
					if(!fileSvc.isDirectory(tmpDir))
					{
						return null;
					}
				}
				catch(ServiceException se)
				{
					return null;
				}
				catch(Exception e)
				{
					return null;
				}
			}
		}
		catch(Exception e)
		{
			// Any failure here, for example from the product tree, yields null rather than a
			// partial path.
			return null;
		}
		
		AixPlatformTools.aixDebugLog(AixPlatformTools.LOG_INFO, "locateInventoryFile:\tinventory file=" + inventoryFile);
		return inventoryFile;
	}
	
	// Support or utility functions
	
/**
 * Converts the software object version into a string
 */
	static public String convertVersionToString(SoftwareVersion p_sv)
	{
		String ret = "0.0.0.0";
		
		if(p_sv != null)
		{
			ret = "";
			// We deal with 4 fields in this portion of ism
			String currField = null;
			
			for(int i=0; i < 4; i++)
			{
				currField = null;
				switch(i)
				{
					case 0:
						currField = p_sv.getMajor();
						break;
					case 1:
						currField = p_sv.getMinor();
						break;
					case 2:
						currField = p_sv.getMaintenance();
						break;
					case 3:
						currField = p_sv.getUpdate();
						break;
				} // End switch
				
				if( (currField == null) || (currField.trim().length() == 0) )
					ret += "0";
				else
					ret += currField;

				// Don't put "." at the end last piece of data
				if(i < 3)
					ret += ".";
			} // End for
		} // End if
		
		return ret;
	}

	/**
	 * Builds one record: UID, version and instance, then a type letter, install location,
	 * uninstaller path, three empty fields, parent UID (empty for a product), description,
	 * requisite count with one "uid version" entry per requisite, and a final empty field, each
	 * followed by the separator.
	 */
	static public String convertSOToString(SoftwareObject so, String separator)
	{
		String ret = "";
		String strType = "";
		String descr = "";

		boolean isProduct = false;

		// An object that is none of the three types gets an empty type letter and is not treated
		// as a product.
		if(so instanceof ProductComponent)
			strType = "c";
		else if(so instanceof ProductFeature)
			strType = "f";
		else if(so instanceof Product)
		{
			strType = "p";
			isProduct = true;
		}

		ret = convertKeyToString(so.getKey(), separator);
		ret += separator;

		ret += strType + separator;

		ret += so.getInstallLocation() + separator;
		
		// Determine the uninstaller launcher's name
		String uninstaller = "";
		ProductTree treeVal = null;
		// The uninstaller is taken from the product tree when there is one, else from the software object
		if(so instanceof GenericSoftwareObject)
			treeVal = ((GenericSoftwareObject)so).getProductTree();
		// Objects that are not GenericSoftwareObject, or that have no product tree, use their own
		// uninstaller value, with null turned into "".
		if (treeVal == null)
		{
			uninstaller = so.getUninstaller();
			if (uninstaller == null)
				uninstaller = "";
			AixPlatformTools.aixDebugLog( AixPlatformTools.LOG_REG, " uninstaller launcher location: " + uninstaller );
		}
		else 
		{
			// The launcher is used only when active; otherwise the uninstaller archive's install
			// location is joined with its archive name.
			UninstallerLauncher ul = treeVal.getUninstallerLauncher();
			if( (ul != null) && ul.isActive())
				uninstaller = ul.getInstalledFileName();

			if( (uninstaller == null) || (uninstaller.trim().length() == 0) )
			{
				// try uninstaller archive now
				UninstallerArchive archive = treeVal.getUninstallerArchive();
				
				if (archive != null) {
                    String uninstallerDirectory = treeVal.getInstallLocation(archive);
					uninstaller = CoreFileUtils.createFileName(uninstallerDirectory, archive.getArchiveName());
				}
				
				AixPlatformTools.aixDebugLog( AixPlatformTools.LOG_REG, " uninstaller archive location: " + uninstaller );
			}
			
			// Relative names get the owning product's install location prepended; if no launcher
			// or archive was found, the empty name becomes that location followed by a separator.
			if( (!uninstaller.startsWith("/") && (!uninstaller.startsWith("\\"))) )
			{
				//prepend it with the Product install location
				SoftwareObject soParent = so;
				
				// Walks up getParent until a Product is reached; every ancestor must be a
				// GenericSoftwareObject and the chain must end in a Product, or this throws.
				while(!(soParent instanceof Product))
				{
					soParent = (SoftwareObject) ((GenericSoftwareObject)soParent).getParent();
				}
				
				uninstaller = soParent.getInstallLocation() + java.io.File.separator + uninstaller;
				AixPlatformTools.aixDebugLog( AixPlatformTools.LOG_REG, " uninstaller loc phase(4): " + uninstaller );
			}
		}

		AixPlatformTools.aixDebugLog( AixPlatformTools.LOG_REG, " Attempting to add uninstaller 2nd try: " + uninstaller );
		ret += uninstaller + separator;

		// Architecture
		ret += separator;
		
		// Platform
		ret += separator;
		
		// Family
		ret += separator;
		
		// Parent
		if(!isProduct)
			ret += so.getParents()[0].getUID();

		ret += separator;

		// Description
		descr = so.getDescription();
		String locDescr = localizeDescription(descr);

		// A null or blank localized description, including null from an unterminated "$L(" form,
		// is replaced by the fixed default text.
		if(locDescr != null && locDescr.trim().length() > 0)
			ret += locDescr;
		else
			ret += "ISMP installed entry";

		ret += separator;
		
		// Requisites
		SoftwareObjectReference reqs[] = so.getRequired();

		if(reqs != null && reqs.length > 0)
		{
			ret += Integer.toString(reqs.length) + separator;
			for(int i=0; i < reqs.length; i++)
			{
				ret += reqs[i].getKey().getUID()+ " " + convertVersionToString(reqs[i].getKey().getVersion()) + separator;
				AixPlatformTools.aixDebugLog( AixPlatformTools.LOG_REG, " - added req: " + reqs[i].getKey().getUID()  );
			}
		} 
		else
			ret += "0" + separator;

		ret += separator;
		
		return ret;
	}

	/**
	 * Same record layout as convertSOToString, for legacy objects.
	 */
	static public String convertLSOToString(LegacySoftwareObject so, String separator)
	{
		String ret = "";
		String strType = "";
		String descr = "";

		boolean isProduct = false;

		if(so instanceof ProductComponent)
			strType = "c";
		else if(so instanceof ProductFeature)
			strType = "f";
		else if(so instanceof Product)
		{
			strType = "p";
			isProduct = true;
		}

		ret = convertKeyToString(so.getKey(), separator);
		ret += separator;

		ret += strType + separator;

		ret += so.getInstallLocation() + separator;

		// Determine the uninstaller launcher's name
		String uninstaller = "";
		// Unlike convertSOToString, the cast is unconditional, so a LegacySoftwareObject that is
		// not a LegacyGenericSoftwareObject throws ClassCastException here.
		ProductTree treeVal = ((LegacyGenericSoftwareObject)so).getProductTree();
		if (treeVal == null)
		{
			uninstaller = so.getUninstaller();
			if (uninstaller == null)
				uninstaller = "";
			AixPlatformTools.aixDebugLog( AixPlatformTools.LOG_REG, " uninstaller launcher location: " + uninstaller );
		}
		else 
		{
			UninstallerLauncher ul = treeVal.getUninstallerLauncher();
			if( (ul != null) && ul.isActive())
				uninstaller = ul.getInstalledFileName();

			if( (uninstaller == null) || (uninstaller.trim().length() == 0) )
			{
				// try uninstaller archive now
				UninstallerArchive archive = treeVal.getUninstallerArchive();
				
				if (archive != null) {
                    String uninstallerDirectory = treeVal.getInstallLocation(archive);
					uninstaller = CoreFileUtils.createFileName(uninstallerDirectory, archive.getArchiveName());
				}
				
				AixPlatformTools.aixDebugLog( AixPlatformTools.LOG_REG, " uninstaller archive location:" + uninstaller );
			}
			
			if( (!uninstaller.startsWith("/") && (!uninstaller.startsWith("\\"))) )
			{
				//prepend it with the Product install location
				Object soParent = so;
				
				while(!(soParent instanceof Product))
				{
					soParent = ((LegacyGenericSoftwareObject)soParent).getParent();
				}
				
				uninstaller = ((LegacySoftwareObject)soParent).getInstallLocation() + java.io.File.separator + uninstaller;
				AixPlatformTools.aixDebugLog( AixPlatformTools.LOG_REG, " uninstaller loc phase(4): " + uninstaller );
			}
		}

		AixPlatformTools.aixDebugLog( AixPlatformTools.LOG_REG, " Attempting to add uninstaller 2nd try: " + uninstaller );
		ret += uninstaller + separator;

		// Architecture
		ret += separator;
		
		// Platform
		ret += separator;
		
		// Family
		ret += separator;
		
		// Parent
		if(!isProduct)
			ret += ((LegacyGenericSoftwareObject)so).getParents()[0].getUID();

		ret += separator;

		// Description
		descr = so.getDescription();
		String locDescr = localizeDescription(descr);

		if(locDescr != null && locDescr.trim().length() > 0)
			ret += locDescr;
		else
			ret += "ISMP installed entry";

		ret += separator;
		
		// Requisites
		LegacySoftwareObjectReference reqs[] = so.getRequired();

		if(reqs != null && reqs.length > 0)
		{
			ret += Integer.toString(reqs.length) + separator;
			for(int i=0; i < reqs.length; i++)
			{
				ret += reqs[i].getKey().getUID()+ " " + convertVersionToString(reqs[i].getKey().getVersion()) + separator;
				AixPlatformTools.aixDebugLog( AixPlatformTools.LOG_REG, " - added req: " + reqs[i].getKey().getUID() );
			}
		} 
		else
			ret += "0" + separator;

		ret += separator;
		
		return ret;
	}
	
/**
 * Converts the SoftwareObjectKey into a string
 */
	static public String convertKeyToString(SoftwareObjectKey soKey, String separator)
	{
		String ret = "";

		// UID
		ret = soKey.getUID() + separator;
		// Required Version Level
		ret += convertVersionToString(soKey.getVersion()) + separator;
		// Instance
		ret += soKey.getInstance();
		
		return ret;
	}
	
/**
 * Converts the SoftwareObjectKey into a parenthesized string
 */
	static public String convertKeyToString(SoftwareObjectKey soKey)
	{
		String ret = "(";

		// UID
		ret += soKey.getUID() + ",";
		// Required Version Level
		ret += convertVersionToString(soKey.getVersion()) + ",";
		// Instance
		ret += soKey.getInstance();
		
		ret += ")";
		
		return ret;
	}

/**
 * Localizes the description of a product
 */
	static private String localizeDescription(String descr)
	{
		AixPlatformTools.aixDebugLog( AixPlatformTools.LOG_INFO, "Entering localizeDescription for " + descr );
 		String retStr = descr;
		// We can localize the description here.
		// If the description begins with $L, then we can localize using
		// $L(<keySource>,<key>)
		// otherwise, it will be left alone.
		if( (descr != null) && descr.startsWith("$L") && (descr.indexOf(",") != -1) )
		{
			// A "$L" not followed directly by "(" is returned unchanged.
			if(descr.indexOf("$L(") != 0)
				//Did not see beginning "$L("
				return descr;
			
			// Keeps the text after "(", e.g. "$L(res.Msgs,desc,x)" becomes "res.Msgs,desc,x)".
			descr = descr.substring(descr.indexOf("(")+1);

			// A missing ")" returns null, which makes both convert methods write the default
			// description.
			if(descr.indexOf(")") == -1)
				//Did not see ending ")" 
				return null;

			descr = descr.substring(0, descr.indexOf(")"));
			AixPlatformTools.aixDebugLog( AixPlatformTools.LOG_INFO, "Passing string " + descr + " to convertStringToVector" );

			Vector containerVector = AixPlatformTools.convertStringToVector(descr, ",");

			// The first element is the resource path and the second the key; any further elements
			// become the args array. With fewer than two elements, the original description is
			// returned.
			if(containerVector.size() > 1)
			{
				String path = (String) containerVector.elementAt(0);
				String key = (String) containerVector.elementAt(1);
				String[] args = null;

				if(containerVector.size() > 2)
				{
					args = new String[(containerVector.size() - 2)];
					for( int k=2; k < containerVector.size(); k++ )
						args[k-2] = (String) containerVector.elementAt(k);
				}

				if(path != null && key != null)
				{
					AixPlatformTools.aixDebugLog( AixPlatformTools.LOG_INFO, "Calling LocalizeStringResolver.resolve(" +
												   path + "," + key + ")"  );
					retStr = LocalizedStringResolver.resolve(path, Locale.US, key, args);
				}
			}
		}

		return retStr;
	}
	
}
