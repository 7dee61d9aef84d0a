package com.ibm.tpc.vmmgr.collection.util;

import com.ibm.tpc.vmmgr.collection.object.HostSystem;
import com.ibm.tpc.vmmgr.scanner.ObjectPropertyContainer;
import com.ibm.tpc.vmmgr.util.VimHelper;
import com.ibm.tpc.vmmgr.util.VimHelperIf;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;

import java.util.ArrayList;
import java.util.List;

/**
 * This class provides static methods to filter the hardware infomation of a VM Host gathered by the VMManager.
 */

public class VMMgrFilterObjectPropertyContainer
{
	/**
	 * This class name. 
	 */
	private static final String cClassName = VMMgrFilterObjectPropertyContainer.class.getSimpleName();

	
	
	/**
	 * Look for the SCSI LUN property in the ObjectPropertyContainer and, if it exists, filter the HostScsiDisks
	 * from the ScsiLuns and put them back into the ObjectPropertyContainer.
	 * This are the steps performed by this method
	 *   1. obtain the ScsiLuns.Filter out HostScsiDisks from ScsiLuns array.
	 *   2. Check if a HostScsiDisk whose model name is "universal xport" or "LUNZ" and the capacity is zero, if yes, remove it.
	 *   3. put the HostSciDisk array back into the ObjectPropertyContainer.
	 *   
	 * @param sdkVersion
	 * @param pObjectPropertyContainer
	 * @param pTraceLogger
	 */	
	public static void filterDisks(int sdkVersion, ObjectPropertyContainer pObjectPropertyContainer, ILogger pTraceLogger)
	{
		String mMethodName = "filterDisks";
		if (pTraceLogger.isLogging())
		{
			pTraceLogger.entry(IRecordType.TYPE_ENTRY, cClassName, mMethodName, pObjectPropertyContainer);
		}
		
		// Picks the helper class for the SDK version from availableHepersForVersions, so the
		// filter works on the matching VIM type package.
		VimIf vimHelper = instantiateVimHelper(sdkVersion, pTraceLogger);
		vimHelper.filterDisksVim(pObjectPropertyContainer, pTraceLogger);
		
		if (pTraceLogger.isLogging())
		{
			pTraceLogger.exit(IRecordType.TYPE_EXIT, cClassName, mMethodName);
		}
	}	
	
	
	
	/**
	 * Instantiates an VimHelper for given VimAPI version.
	 * @param sdkVersion
	 * @param traceLogger
	 * @return VimIf
	 */
	private static VimIf instantiateVimHelper(int sdkVersion, ILogger traceLogger)
	{
		return (VimIf) VimHelper.instantiateVimHelper(sdkVersion, availableHepersForVersions, null, traceLogger);
	}
	
	

	/**
	 * This interface specifies methods and should be implemented by Helpers for specific VimAPI versions.
	 *
	 */
	public interface VimIf extends VimHelperIf 
	{
		/**
		 * @param pObjectPropertyContainer
		 * @param pTraceLogger
		 */		
		public void filterDisksVim(ObjectPropertyContainer pObjectPropertyContainer, ILogger pTraceLogger);
	}
	
	

	/**
	 * -------------------------------------------------------------------------------------------------------------------
	 * VIM API version helper classes for VimAPI version 2.0.0
	 * -------------------------------------------------------------------------------------------------------------------
	 */
	public static class Vim200 extends VimHelper implements VimIf 
	{
		/**
		 * Look for the SCSI LUN property in the ObjectPropertyContainer and, if it exists, filter the HostScsiDisks
		 * from the ScsiLuns and put them back into the ObjectPropertyContainer.
		 * This are the steps performed by this method
		 *   1. obtain the ScsiLuns.Filter out HostScsiDisks from ScsiLuns array.
		 *   2. Check if a HostScsiDisk whose model name is "universal xport" or "LUNZ" and the capacity is zero, if yes, remove it.
		 *   3. put the HostSciDisk array back into the ObjectPropertyContainer.
		 *   
		 * @param pObjectPropertyContainer
		 * @param pTraceLogger
		 */	
		public void filterDisksVim(ObjectPropertyContainer pObjectPropertyContainer, ILogger pTraceLogger)
		{
			String mMethodName = "filterDisksVim";
			if (pTraceLogger.isLogging())
			{
				pTraceLogger.entry(IRecordType.TYPE_ENTRY, getClass().getName(), mMethodName, pObjectPropertyContainer);
			}
		
			// The property holds a raw Object array of ScsiLun values; a missing key or an empty
			// array leaves the container unchanged.
			Object mScsiLuns[] = (Object[])pObjectPropertyContainer.getAllProperties().
								get(HostSystem.CONFIG_STORAGEDEVICE_SCSILUN.name());
				
		
			// execute filter
			List mFilteredScsiLuns = new ArrayList();
			if (mScsiLuns != null && mScsiLuns.length > 0)
			{
				for (int i=0; i < mScsiLuns.length;i++)
				{
					// Only HostScsiDisk entries are kept; any other ScsiLun type is dropped from
					// the stored array, so the kept count can be below the input count even with
					// no model match.
					if (mScsiLuns[i] instanceof com.vmware.vim.HostScsiDisk)
					{
						com.vmware.vim.HostScsiDisk mHostScsiDisk = (com.vmware.vim.HostScsiDisk) mScsiLuns[i];
						String model = mHostScsiDisk.getModel();
						com.vmware.vim.HostDiskDimensionsLba dimensionsLba = mHostScsiDisk.getCapacity();	
						// Trimming lets padded model names such as "LUNZ   " still match the names
						// below.
						if (model != null)
							model = model.trim();
						// A disk is dropped only when its model is "universal xport" or "LUNZ"
						// (ignoring case) and it has no capacity or zero blocks; such a model with
						// a positive block count is kept. A null model never matches, so it is
						// kept.
						if (!("universal xport".equalsIgnoreCase(model) || "LUNZ".equalsIgnoreCase(model))
							|| (dimensionsLba != null && dimensionsLba.getBlock() > 0))
							mFilteredScsiLuns.add(mHostScsiDisk);
					}
				}
			
				// put filter result into object
				pObjectPropertyContainer.getAllProperties().put(
							HostSystem.CONFIG_STORAGEDEVICE_SCSILUN.name(), 
							mFilteredScsiLuns.toArray(new com.vmware.vim.ScsiLun[mFilteredScsiLuns.size()]));	
					
				if (pTraceLogger.isLogging())
				{
					pTraceLogger.text(IRecordType.TYPE_INFO, getClass().getName(), mMethodName, "Filter kept {0} HostScsiDisks out of {1} ScsiLuns.", new Object[]
																								 {new Integer(mFilteredScsiLuns.size()), new Integer(mScsiLuns.length)});
				}
			}
			// On exit the kept count and the input count are logged as "kept total", e.g. "3 5";
			// with no property this is "0 0".
			if (pTraceLogger.isLogging())
			{
				pTraceLogger.exit(IRecordType.TYPE_EXIT, getClass().getName(), mMethodName, 
						new StringBuffer().append(mFilteredScsiLuns.size()).append(" ")
					.append(mScsiLuns == null ? 0 : mScsiLuns.length).toString());	
			}	
		}
	}
	
	
	
	/**
	 * -------------------------------------------------------------------------------------------------------------------
	 * VIM API version helper classes for VimAPI version 2.5.0
	 * -------------------------------------------------------------------------------------------------------------------
	 */
	public static class Vim250 extends VimHelper implements VimIf 
	{
		/**
		 * Look for the SCSI LUN property in the ObjectPropertyContainer and, if it exists, filter the HostScsiDisks
		 * from the ScsiLuns and put them back into the ObjectPropertyContainer.
		 * This are the steps performed by this method
		 *   1. obtain the ScsiLuns.Filter out HostScsiDisks from ScsiLuns array.
		 *   2. Check if a HostScsiDisk whose model name is "universal xport" or "LUNZ" and the capacity is zero, if yes, remove it.
		 *   3. put the HostSciDisk array back into the ObjectPropertyContainer.
		 *   
		 * @param pObjectPropertyContainer
		 * @param pTraceLogger
		 */	
		public void filterDisksVim(ObjectPropertyContainer pObjectPropertyContainer, ILogger pTraceLogger)
		{
			String mMethodName = "filterDisksVim";
			if (pTraceLogger.isLogging())
			{
				pTraceLogger.entry(IRecordType.TYPE_ENTRY, getClass().getName(), mMethodName, pObjectPropertyContainer);
			}
		
			// Same filter as Vim200, but against the vim25 types, so the stored array is a vim25
			// ScsiLun array.
			Object mScsiLuns[] = (Object[])pObjectPropertyContainer.getAllProperties().
								get(HostSystem.CONFIG_STORAGEDEVICE_SCSILUN.name());
		
		
			// execute filter
			List mFilteredScsiLuns = new ArrayList();
			if (mScsiLuns != null && mScsiLuns.length > 0)
			{
				for (int i=0; i < mScsiLuns.length;i++)
				{
					// Only vim25 HostScsiDisk entries match here; objects from the older vim
					// package would all be dropped.
					if (mScsiLuns[i] instanceof com.vmware.vim25.HostScsiDisk)
					{
						com.vmware.vim25.HostScsiDisk mHostScsiDisk = (com.vmware.vim25.HostScsiDisk) mScsiLuns[i];
						String model = mHostScsiDisk.getModel();
						com.vmware.vim25.HostDiskDimensionsLba dimensionsLba = mHostScsiDisk.getCapacity();	
						if (model != null)
							model = model.trim();
						if (!("universal xport".equalsIgnoreCase(model) || "LUNZ".equalsIgnoreCase(model))
							|| (dimensionsLba != null && dimensionsLba.getBlock() > 0))
							mFilteredScsiLuns.add(mHostScsiDisk);
					}
				}
			
				// put filter result into object
				pObjectPropertyContainer.getAllProperties().put(HostSystem.CONFIG_STORAGEDEVICE_SCSILUN.name(),
						mFilteredScsiLuns.toArray(new com.vmware.vim25.ScsiLun[mFilteredScsiLuns.size()]));
			
				if (pTraceLogger.isLogging())
				{
					pTraceLogger.text(IRecordType.TYPE_INFO, getClass().getName(), mMethodName, "Filter kept {0} HostScsiDisks out of {1} ScsiLuns.", new Object[]
						{new Integer(mFilteredScsiLuns.size()), new Integer(mScsiLuns.length)});
				}
			}
			if (pTraceLogger.isLogging())
			{
				pTraceLogger.exit(IRecordType.TYPE_EXIT, getClass().getName(), mMethodName, 
						new StringBuffer().append(mFilteredScsiLuns.size()).append(" ")
					.append(mScsiLuns == null ? 0 : mScsiLuns.length).toString());	
			}	
		}
	}
	
	
	
	/**
	 * Available implementations and minimum vimAPI version required for use.
	 */
	private static Object[] availableHepersForVersions =
		{
			new Integer(200), Vim200.class,
			new Integer(250), Vim250.class
		};		
}
