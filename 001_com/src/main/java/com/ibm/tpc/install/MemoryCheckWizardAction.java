/*
 * Measures installed memory through a native library and checks the size in MB against two
 * thresholds. If the size is below the minimum, it shows an error and exits the wizard. From the
 * minimum up to 8000 MB it shows a warning and carries on, and at 8000 MB or more it only logs.
 * The library is chosen by platform and loaded before checkMemorysize is called, and the result is
 * kept in longMemSizeInMb for the comparison.
 */
package com.ibm.tpc.install;

import com.installshield.util.Log;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.itsrm.install.TPCUtility;

import java.io.File;

public class MemoryCheckWizardAction extends WizardAction {
	
	/**
	 * Minimum in MB for non-AIX systems. Because it is static and execute overwrites it on AIX,
	 * the AIX value stays in effect for the class afterwards.
	 */
	private static long MIN_MEMORY_REQUIREMENT = 3840;
  private static long MIN_MEMORY_REQUIREMENT_AIX = 6000; 
	private static final long OPTIMAL_MEMEORY_SIZE = 8000;
	/**
	 * Argument filled into the NotEnoughMainMemory message. It is changed to "6" on AIX together
	 * with the threshold.
	 */
	private static String MIN_MEM_REQ = "4";

	/**
	 * Memory size in MB from the native call. It stays 0 if loading the library or the call fails.
	 */
	long longMemSizeInMb = 0;
	
	/**
	 * Implemented by the loaded library. Calling it before System.load succeeds throws
	 * UnsatisfiedLinkError, which the catch below also handles.
	 */
	private native long	checkMemorysize() throws Exception;

	/* (non-Javadoc)
	 * @see com.installshield.wizard.WizardAction#execute(com.installshield.wizard.WizardBeanEvent)
	 */
	public void execute(WizardBeanEvent event) {
	    
	    logEvent( this, Log.DBG, "MemoryCheckWizardAction execute entered");
	    
	    String libraryFile = "";
	    
	    
	    try
		{
			// The library path is built under the JVM working directory, so the installer must be
			// started from the directory that contains util.
			String dir = System.getProperty("user.dir");
			
			// Library for Win
			if(Platform.getOSType() == Platform.WINDOWS)
			{
				libraryFile = dir + File.separator + "util" +File.separator +"w32-ix86"+ File.separator +"MemoryCheck.dll";
	            logEvent( this, Log.DBG, "OS WINDOWS Lib-Directory: " +libraryFile);
			}
            else if(Platform.getOSType() == Platform.LINUX_X86 || Platform.getOSType() == Platform.LINUX_X86_64)	
            {	// Linux
				libraryFile = dir + File.separator + "util" +File.separator +"linux-ix86"+ File.separator +"libMemoryCheck.so";
				logEvent( this, Log.DBG, "OS LINUX_X86 Lib-Directory: " +libraryFile);
			}
            else if(Platform.getOSType() == Platform.AIX)
            {	// AIX
                libraryFile = dir + File.separator + "util" +File.separator +"aix"+ File.separator +"libMemoryCheck.so";
                logEvent( this, Log.DBG, "OS AIX Lib-Directory + " +libraryFile);
            }
			
	        // If loading (UnsatisfiedLinkError, e.g. no library for the platform) or the native call
	        // fails, longMemSizeInMb stays 0 and the check below treats the machine as short of memory.
	        System.load(libraryFile);
	        longMemSizeInMb = checkMemorysize();
		    
	    }
	    catch(Exception | UnsatisfiedLinkError e)
	    {
	        logEvent(this, Log.ERROR, e);
	    }
	    
	    // check size ...
	    //text configured in localisation properties
	    String mess = "";
	    try {
		 	//adjust if AIX is running
          if ( Platform.getOSType() == Platform.AIX )
          {
              // The AIX threshold and message text are swapped in before comparing, so a 5000 MB
              // AIX machine fails the check while the same size passes the minimum elsewhere.
              MIN_MEMORY_REQUIREMENT = MIN_MEMORY_REQUIREMENT_AIX;
              //if memory check fails the following text will displayed for required min memory
              MIN_MEM_REQ = "6";
          }
	        // For example, 3000 MB on Windows is below 3840, so the error dialog is shown and the
	        // wizard exits.
	        if ( longMemSizeInMb < MIN_MEMORY_REQUIREMENT )
	        { 
	            String errTitle = TPCUtility.resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources","NotEnoughMainMemoryTitle","ERROR: not enough memory ");
	            mess = TPCUtility.resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources","NotEnoughMainMemory",new String[]{MIN_MEM_REQ},"ERROR: memory size is below system requirements");
	            //use services for log messages.
	            event.getWizard().getServices().logEvent( this, Log.ERROR, mess);
	            event.getWizard().getServices().displayUserMessage(errTitle, mess, 4);
	            event.getWizard().getServices().logEvent( this, Log.ERROR, "ERROR: memory size is below system requirements. Memory-Size (MB): " + longMemSizeInMb);
				// Exits with a non-zero code because the memory check failed.
				getWizard().exit(1005);
	        }
	        else if( longMemSizeInMb >= MIN_MEMORY_REQUIREMENT && longMemSizeInMb < OPTIMAL_MEMEORY_SIZE)
	        {
	            String errTitle = TPCUtility.resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources","LowMainMemoryTitle","WARNING: memory size is low");
	            mess =TPCUtility.resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources","LowMainMemory","WARNING: memory size is below system requirements"); 
	            event.getWizard().getServices().logEvent( this, Log.DBG, mess);
	            event.getWizard().getServices().displayUserMessage(errTitle, mess, 3);
	            event.getWizard().getServices().logEvent( this, Log.DBG, "WARNING: memory size is below system requirements. Memory-Size (MB): " + longMemSizeInMb);
	        }
	        else 
	        {
	            // Only sizes of 8000 MB or more reach this branch, and they produce a log entry
	            // but no dialog.
	            event.getWizard().getServices().logEvent( this, Log.DBG, "memory size is sufficient. Memory-Size (MB): " + longMemSizeInMb);
	        }
	    }
	    catch(Exception e)
	    {
	        // Any failure while resolving or showing the messages also ends the wizard with the
	        // same exit code as a failed check.
	        event.getWizard().getServices().logEvent( this, Log.ERROR, e);
			getWizard().exit(1005);
	    }
	    
	}

	public void build(WizardBuilderSupport support) {

		support.logEvent( this, "msg1", "Building DisARWizAct" );

		super.build( support );
		
		return;

	}
	
}
