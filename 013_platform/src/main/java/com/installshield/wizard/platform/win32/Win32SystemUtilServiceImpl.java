package com.installshield.wizard.platform.win32;

import com.installshield.wizard.platform.legacywin32.LegacyWin32Utils;
import com.installshield.boot.CoreFileUtils;
import com.installshield.util.FileUtils;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.LockedFilesHandler;
import com.installshield.util.process.ExecuteProcessSupport;
import com.installshield.util.process.ProcessOutputTask;
import com.installshield.wizard.platform.common.environment.EnvironmentVariableManager;
import com.installshield.wizard.platform.win32.environment.AutoexecEnvironmentVariableManager;
import com.installshield.wizard.platform.win32.environment.ProcessEnvironmentVariableManager;
import com.installshield.wizard.platform.win32.environment.WinMEEnvironmentVariableManager;
import com.installshield.wizard.platform.win32.environment.WinNTEnvironmentVariableManager;
import com.installshield.wizard.platform.win32.environment.WindowsEnvironment;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.system.PureJavaSystemUtilServiceImpl;
import com.installshield.wizard.service.system.SystemUtilServiceImplementor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;

/**
 * The WindowsSystemUtilService provides system-related functionality, 
 * such as access to environment variables and running native processes.  There
 * are overloads of these methods to allow the target of these methods to be 
 * specified.
 */
public class Win32SystemUtilServiceImpl extends PureJavaSystemUtilServiceImpl implements SystemUtilServiceImplementor, LockedFilesHandler {

  /**
   * A string identifying the Win32 platform package.
   */
  public static final String PLATFORM_ID      = "win32ppk";

  /**
   * This extra process property can be specified when starting
   * a native process. It allows modifications to how the process is
   * executed. The value of this property is passed to the native layer
   * as the window show mode of the new process.
   *
   * The valid values for this property are the following.
   *<ul>
   *<li> {@value #EXEC_PROCESS_SW_SHOWNORMAL}
   *<li> {@value #EXEC_PROCESS_SW_SHOWHIDDEN}
   *<li> {@value #EXEC_PROCESS_SW_SHOWMINIMIZED}
   *<li> {@value #EXEC_PROCESS_SW_SHOWMAXIMIZED}
   *</ul>
   */
  public static final String EXEC_PROCESS_SW_SHOW_PROPERTY_ID = 
      "win32.process.extra.sw_show";

  public static final String EXEC_PROCESS_WORKGROUP = "win32.process.extra.workgroup";

  /**
   * A value indicates that the process should be executed normally.
   *
   * @see #EXEC_PROCESS_SW_SHOW_PROPERTY_ID
   */
  public static final int    EXEC_PROCESS_SW_SHOWNORMAL    = 1;

  /**
   * A value indicates that the process should be executed minimized.
   *
   * @see #EXEC_PROCESS_SW_SHOW_PROPERTY_ID
   */
  public static final int    EXEC_PROCESS_SW_SHOWMINIMIZED = 2;

  /**
   * A value indicates that the process should be executed maximized.
   *
   * @see #EXEC_PROCESS_SW_SHOW_PROPERTY_ID
   */
  public static final int    EXEC_PROCESS_SW_SHOWMAXIMIZED = 3;

  /**
   * A value indicates that the process should be executed hidden.
   *
   * @see #EXEC_PROCESS_SW_SHOW_PROPERTY_ID
   */
  public static final int    EXEC_PROCESS_SW_SHOWHIDDEN    = 0;

  String cleanupEXE = "";

  private WinNTEnvironmentVariableManager ntUserEnvVarManager;
  private WinNTEnvironmentVariableManager ntSystemEnvVarManager;
  private WinMEEnvironmentVariableManager meEnvVarManager;
  private static AutoexecEnvironmentVariableManager autoexecEnvVarManager;
  private static boolean autoexecCleanedUp = false;  
  private ProcessEnvironmentVariableManager processEnvVarManager;


  /**
   * This logs at warning level through the service's event logger.
   */
  private void LogWarning(String msg) {
    logEvent(this, "wrn", msg);
  }

  /**
   * See {@link SystemUtilService#addSystemStartupCommand}. This
   * implementation is provided by the native layer.
   */
  public native void addSystemStartupCommand(String cmdLine) 
      throws ServiceException;

  /**
   * Appends a value to an environment variable.
   * @param name The name of the environment variable which should be
   * changed.
   * @param value The value to append.
   * @param separator The separator to use before the new value 
   * @param when When this command is executed.
   */
  public void appendEnvironmentVariable(
      String name, String value, String separator, int when ) 
      throws ServiceException {
    // A null or empty name throws a ServiceException before any manager is created.
    verifyVariableName(name);

    // A persistent manager is chosen by OS and the when value. This call also creates
    // processEnvVarManager, which is used at the end of this method.
    EnvironmentVariableManager mgr = getEnvVarManager(when);
    // The null check is defensive: getEnvVarManager as written always returns a manager or throws.
    if (mgr != null) {
      mgr.appendVariable(name, value, separator);
    } // fi
    
    
    // there could be differences in what we had to edit and what is required to reflect
    // the change in the java process environment.
    // we add to processEnvVarManager and send that down
    verifyRebootForEnvironment(mgr);
    // The change is mirrored in the running process's environment in addition to the persistent
    // store, so that the installer sees it at once.
    processEnvVarManager.appendVariable(name, value, separator);
  }
  
  
  /**
   * If we are on a Win32 platform, we must delete the files that we wrote to disk prior 
   * to continuing. We'll call a method on the native layer which does this.
   */
  protected void deleteFilesAfterExit() {
    // The superclass handles its part first. After that the same file lists are passed to the
    // native cleanup program.
    super.deleteFilesAfterExit();
    
    try{
      // cleanupEXE is the program written in initialized(). If that failed, this is still the
      // empty string.
      nativeDeleteFilesAfterExit( filesToDeleteOnExit(), directoriesToRecursivelyDeleteOnExit(), getRebootOnExit(), cleanupEXE );
      
      // remove cleaned up entries ...
      
      Enumeration enu = filesToDeleteOnExit();
      // Entries are removed only after the native call returns. If it throws, the lists are left
      // in place and the error is just printed.
      while ( enu.hasMoreElements() )
        super.removeFileToDeleteOnExit( (String) enu.nextElement() );
      
      // The directory list is cleared the same way as the file list.
      enu = directoriesToRecursivelyDeleteOnExit();
      while ( enu.hasMoreElements() )
        super.removeDirectoryToRecursivelyDeleteOnExit( (String) enu.nextElement() );
    }catch (Exception e){
      // Cleanup failures are never propagated to the caller.
      e.printStackTrace();
    } 

  }

  /**
   * See {@link SystemUtilService#cleanup()}. This implementation makes
   * the changes to environment variables persistent.
   */
  public void cleanup() throws ServiceException {
    // Each manager is flushed only if it was created, meaning the matching environment was
    // actually edited.
    try{
      if (ntUserEnvVarManager!=null)
        ntUserEnvVarManager.makeUpdatePersistent();
      if (ntSystemEnvVarManager!=null)
        ntSystemEnvVarManager.makeUpdatePersistent();
      if (meEnvVarManager!=null)
        meEnvVarManager.makeUpdatePersistent();
      // The autoexec manager is static and shared by all instances, so its changes are written
      // only once per JVM, even across several service instances.
      if (!autoexecCleanedUp){
        if (autoexecEnvVarManager != null){
          autoexecEnvVarManager.makeUpdatePersistent();
        }
        // The flag is set even when no autoexec manager exists, so an autoexec manager created
        // after the first cleanup is never flushed.
        autoexecCleanedUp = true;
      }
    } catch (IOException e){
      // An I/O failure stops the flush partway: managers later in the sequence are not written.
      throw new ServiceException(e);
    }
  }
  
  /**
   * See {@link SystemUtilService#deleteEnvironmentVariable(String)}.
   */  
  public void deleteEnvironmentVariable( String name ) throws ServiceException {
	// The default when value of 2 picks the current user's environment on NT-family systems,
	// because only 1 means system.
	deleteEnvironmentVariable( name, 2 );
  }

  /**
   * See {@link SystemUtilService#deleteEnvironmentVariable(String)}.
   */  
  public void deleteEnvironmentVariable( String name, int when ) throws ServiceException {
    // A blank name is rejected before any manager is created.
    verifyVariableName(name);
    
    EnvironmentVariableManager mgr = getEnvVarManager(when);
    if (mgr != null) {
      mgr.deleteVariable(name);
    } // fi
    // Autoexec-based edits mark the installation as needing a reboot.
    verifyRebootForEnvironment(mgr);
    // there could be differences in what we had to edit and what is required to reflect
    // the change in the java process environment.
    // we delete the entry from processEnvVarManager and send that down
    processEnvVarManager.deleteVariable(name);
  }

  /**
   * {@inheritDoc}
   */
  public void executeProcess( ExecuteProcessSupport support, Properties extraProcessProperties ) throws ServiceException {
    // Only native runs use the show property. Other runs go to the pure Java implementation, which
    // ignores it.
    if ( support.isRunNatively() ) {
      // convert the property string to an int. The values for the valid Strings
      // map directly to Win32 values.

      int swShowProperty = EXEC_PROCESS_SW_SHOWNORMAL;
      // This defaults to SHOWNORMAL (1) when there are no extra properties or the key is missing.
      String extraPropStr = extraProcessProperties != null ?
          extraProcessProperties.getProperty( 
              EXEC_PROCESS_SW_SHOW_PROPERTY_ID ) : null;

      // A value that is not a number throws NumberFormatException here, before anything starts or
      // any status is set.
      if ( extraPropStr != null )
        swShowProperty = Integer.parseInt( extraPropStr );

      // The output threads start before the process runs so that both pipes are drained while it
      // runs.
      try {
        // create the output task threads (0 = standard output, 1 = standard error) ...
        
        ProcessOutputTask stdOut = new ProcessOutputTask( support.
            getStdOutputStream(), support.getProcessOutputHandler(), 
            0 );
        
        // The last argument, 0 or 1, tells the handler whether output came from standard output or
        // standard error.
        ProcessOutputTask stdErr = new ProcessOutputTask( support.
            getStdErrorStream(), support.getProcessOutputHandler(), 
            1 );

        // start the standard output and error tasks ...
        
        Thread stdOutThread = new Thread(stdOut);
        // These are plain threads that are not daemons, so they are joined below.
        Thread stdErrThread = new Thread(stdErr);

        // Both threads start before the process, which keeps the process from blocking on a full
        // pipe.
        stdOutThread.start();
        stdErrThread.start();

        // set process status to 'started' ...
        
        support.setProcessStarted();

        // invoke the method that executes the process ...
        
        nativeExecuteProcess( support, swShowProperty );
        
        // flush the buffers to the calling object's output and error
        // streams, and close the streams (so that the calling object can
        // detect that output is complete) ...
        
        support.getStdOutputStream().flush();
        // Closing the streams signals end of output to the reader threads, and the joins below
        // depend on it. Without the close they would wait forever.
        support.getStdOutputStream().close();

        support.getStdErrorStream().flush();
        // Standard error is flushed and closed in the same way as standard output.
        support.getStdErrorStream().close();
        
        // wait until the output and error tasks complete ...
        
        stdOutThread.join();
        // Both readers must finish before the status moves to finished, so all output is delivered
        // first.
        stdErrThread.join();

        // set process status to 'finished' ...
        
        support.setProcessFinished();
      } catch ( Exception e ) {
        // Any failure, including a failure during the joins, marks the process as errored and is
        // rethrown wrapped.
        support.setProcessError();
        // The streams are closed so that the reader threads see end of output and finish.
        try {
          support.getStdOutputStream().close();
        } catch ( Exception closeEx ) {
        }
        try {
          support.getStdErrorStream().close();
        } catch ( Exception closeEx ) {
        }
        throw new ServiceException(e);
      }
    } else
      super.executeProcess( support, extraProcessProperties );
  }

  /**
   * This builds the path of autoexec.bat in the boot directory that the native layer reports.
   */
  private String getAutoexec() {
      return CoreFileUtils.appendSeparator(getBootDirectory()) + "autoexec.bat";
  }

  /**
   * See {@link SystemUtilService#getBootDirectory()}. This
   * implementation is provided by the native layer.
   */
  public native String getBootDirectory();

  /**
   * This picks and creates, on first use, the persistent manager for the running Windows family:
   * NT-family uses system or user, ME has its own manager, and everything else uses autoexec.bat.
   * Managers are cached, so later calls reuse them, and the process manager is always created
   * first.
   */
  private EnvironmentVariableManager getEnvVarManager(int when)
                                                throws ServiceException {
        EnvironmentVariableManager mgr = null;
      
		// The process manager exists even when manager creation below fails, because it is created
		// before the try block.
		if (processEnvVarManager == null) {
			processEnvVarManager = new ProcessEnvironmentVariableManager();
		}
        try {
            // The NT-family check takes precedence over the ME check.
            if (isWinNTor2K()) {
                WinNTEnvironmentVariableManager ntMgr = null;
                // 1 selects the system environment, anything else the current user's
                if (when==1) {
                    if (ntSystemEnvVarManager == null) {
                        // The argument true selects the system-wide store and false the per-user
                        // store.
                        ntSystemEnvVarManager = new WinNTEnvironmentVariableManager(true);
                        ntSystemEnvVarManager.initialize();
                    }
                    ntMgr = ntSystemEnvVarManager;
                } else {
                    if (ntUserEnvVarManager == null) {
                        ntUserEnvVarManager = new WinNTEnvironmentVariableManager(false);
                        ntUserEnvVarManager.initialize();
                    }
                    ntMgr = ntUserEnvVarManager;
                } // fi

                mgr = ntMgr;
            } else if (isWinME()) {
                if (meEnvVarManager == null) {
                  // The ME manager is created with this service and the boot directory.
                  meEnvVarManager = new WinMEEnvironmentVariableManager( this, getBootDirectory() );
                  meEnvVarManager.initialize();
                }// fi
                
                mgr = meEnvVarManager;
            } else {
                // everything else uses autoexec.bat
                if (autoexecEnvVarManager == null) {
                    // The autoexec manager is static, so the first instance creates it and later
                    // instances reuse it.
                    autoexecEnvVarManager = new AutoexecEnvironmentVariableManager( this, getAutoexec());
                    autoexecEnvVarManager.initialize();
                }// fi
                
                mgr = autoexecEnvVarManager;
            } 

        } catch (IOException e) {
            // An initialization failure leaves the field set but not initialized, so the next call
            // reuses that half-built manager.
            throw new ServiceException(e);
        }
		
        // The result is never null: every branch assigns a manager or throws.
        return mgr;
    }
  
    /**
     * See {@link SystemUtilService#getEnvironmentVariable()}. This 
     * implementation uses WindowsEnvironment to retrieve the value.
     *
     * @see WindowsEnvironment#getProcessEnvironmentVariable
     */
    public String getEnvironmentVariable( String name ) throws ServiceException {
      // This reads the process environment and ignores any manager.
      return WindowsEnvironment.getProcessEnvironmentVariable(name);
    }

    /**
     * Returns the service level of the OS. If a service level is applied,
     * then the service level string is returned. If no service level is applied,
     * this method returns null.
     */
    public native String getOSServiceLevel() throws ServiceException;

    /**
     * @return A constant string if this object uses Win32-specific 
     * functionality.
     */
    protected String getPlatformIdImpl(){
      // The constant "win32ppk" identifies this platform package.
      return PLATFORM_ID;
    }

  /**
   * {@inheritDoc}
   */
  public String getRawEnvironmentVariable( String name, int when ) throws ServiceException {
    // validate arguments ...
    
    verifyVariableName(name);

    // attempt to retrieve the variable through the environment variable manager ...
    
    EnvironmentVariableManager mgr = getEnvVarManager(when);
    // The null branch cannot be reached through getEnvVarManager as written.
    if (mgr != null) {
      return mgr.getVariable(name);
    } // fi

    return null;
  }

  /**
   * {@inheritDoc}
   */
  public int getSystemCompatibility() {
	  // The result is 0 unless the platform check passes.
	  int result = 0;
	  
	  // An exception from the check is only printed.
	  try {
		  // This is the same arguments and score as the other Win32 services.
		  if ( Win32Platform.isCompatibleWith( 1, 1 ) ) {
			  result = 5;
		  }
	  } catch ( Exception e ) {
		  e.printStackTrace();
	  }
	  
	  // The result is always 0 or 5.
	  return result; 
  }
  
  protected void initialized() {
    // The superclass is set up before the locked-files handler is registered.
    super.initialized();
	
    // This instance registers itself as the global locked-files handler, replacing any earlier
    // one.
    FileUtils.setLockedFilesHandler(this);
	
	// load the native code library
    try {
		// If the load fails, the cleanup program is not written either, and cleanupEXE stays
		// empty.
		LegacyWin32Utils.loadDLL(getServiceResource(LegacyWin32Utils.getJNIDLLResourceName()), LegacyWin32Utils.getJNIDLLName());
        
        // The program is written only after the library has loaded.
        cleanupEXE = writeNativeCleanupEXE();
        // clear the native cleanup exe of temp space (in case of crashing earlier)
        CoreFileUtils.clearTempFile(cleanupEXE);
    }catch (Exception e) {
		// The failure message names "systemUtilService".
		System.out.println(
			LocalizedStringResolver.resolve(
				"com.installshield.wizard.platform.win32.i18n.Win32Resources","serviceCannotLoadJniDll",new String[] { "systemUtilService",LegacyWin32Utils.getJNIDLLName()}
			)
		);
		
		// The failure is printed and initialization still finishes.
		e.printStackTrace();
	}
  }
  
  /**
   * Check if this JVM is running on Windows Millenium
   */  
  public native boolean isWinME();
  
  /**
   * Check if this JVM is running on Windows NT
   */  
  public native boolean isWinNTor2K();

  /**
   * native method to delete files after the JVM exits
   */
   private native void nativeDeleteFilesAfterExit( Enumeration filesList, Enumeration directoriesList, boolean rebootOnExit, String cleanupExe ) throws ServiceException;
   
   /**
    * The native layer runs the process and fills the support's streams. The show mode is passed as
    * the raw int.
    */
   private native void nativeExecuteProcess( ExecuteProcessSupport support, int swShowProperty ) throws ServiceException;

  /**
   * See {@link SystemUtilService#prependEnvironmentVariable}.
   */
  public void prependEnvironmentVariable(String name, String value, String separator,
                                         int when )
                                         throws ServiceException {
    // A blank name is rejected before any change is made.
    verifyVariableName(name);

    // This also creates processEnvVarManager, which is used at the end of the method.
    EnvironmentVariableManager mgr = getEnvVarManager(when);
    // The null check is defensive only, since the call above never returns null.
    if (mgr != null) {
      mgr.prependVariable(name, value, separator);
    } // fi

    // there could be differences in what we had to edit and what is required to reflect
    // the change in the java process environment.
    // we add to processEnvVarManager and send that down
    verifyRebootForEnvironment(mgr);
    // The running process sees the prepend immediately.
    processEnvVarManager.prependVariable(name, value, separator);
  }

  /**
   * See {@link SystemUtilService#removeSystemStartupCommand}. This
   * implementation is provided by the native layer.
   */
  public native void removeSystemStartupCommand(String cmdLine)
      throws ServiceException;

  /**
   * See {@link SystemUtilService#setEnvironmentVariable(String,String)}.
   */
  public void setEnvironmentVariable( String name, String value ) throws ServiceException {
	  // The default when value of 2 means the current user's environment.
	  setEnvironmentVariable(name,value, 2);
  }

  /**
   * See {@link SystemUtilService#setEnvironmentVariable(String,String,int)}.
   */
  public void setEnvironmentVariable( String name, String value, int when) throws ServiceException {
    // A blank name is rejected before the manager is fetched.
    verifyVariableName(name);
    // Unlike the other setters, this has no null check; it relies on getEnvVarManager never
    // returning null.
    EnvironmentVariableManager mgr = getEnvVarManager(when);
		mgr.setVariable(name, value);

		// there could be differences in what we had to edit and what is required to reflect
		// the change in the java process environment.
		// we add to processEnvVarManager and send that down
        verifyRebootForEnvironment(mgr);
        // The running process environment is updated after the persistent one.
        processEnvVarManager.setVariable(name, value);
  }

  /**
   * See {@link SystemUtilService#systemStartupCommands}. This
   * implementation is provided by the native layer.
   */
  public native Enumeration systemStartupCommands() throws ServiceException;

  /**
   * See {@link SystemUtilService#unAppendEnvironmentVariable}.
   */
  public void unAppendEnvironmentVariable(String name, String value,
                                          String separator, int when)
                                          throws ServiceException {
    // A blank name is rejected before any change.
    verifyVariableName(name);

    // This also creates processEnvVarManager if it is not there yet.
    EnvironmentVariableManager mgr = getEnvVarManager(when);
    // The null check is defensive only.
    if (mgr != null) {
      mgr.unAppendVariable(name, value, separator);
    } // fi
    
    // there could be differences in what we had to edit and what is required to reflect
    // the change in the java process environment.
    // we delete from processEnvVarManager and send that down
    verifyRebootForEnvironment(mgr);
    // The running process environment is updated in the same way as the persistent one.
    processEnvVarManager.unAppendVariable(name, value, separator);
  }

  /**
   * See {@link SystemUtilService#unPrependEnvironmentVariable}.
   */
  public void unPrependEnvironmentVariable(String name, String value,
                                           String separator, int when)
                                           throws ServiceException {
    // A blank name is rejected before any change.
    verifyVariableName(name);

    // This also creates processEnvVarManager if needed.
    EnvironmentVariableManager mgr = getEnvVarManager(when);
    // The null check is defensive only.
    if (mgr != null) {
      mgr.unPrependVariable(name, value, separator);
    } // fi
    
    // there could be differences in what we had to edit and what is required to reflect
    // the change in the java process environment.
    // we delete from processEnvVarManager and send that down
    verifyRebootForEnvironment(mgr);
    // The process environment is changed after the reboot check.
    processEnvVarManager.unPrependVariable(name, value, separator);
  }

  /**
   * The purpose of this method is to enforce the rule that some standard Win9x environment 
   * variables are not changed successfully until a reboot is performed.
   * Changes made through the autoexec environment handler take effect upon reboot.
   * @param mgr environment var manager
   */
  private void verifyRebootForEnvironment(EnvironmentVariableManager mgr) throws ServiceException {
    // A null manager never triggers a reboot.
    if (mgr != null) {
      // Only autoexec-based edits need a reboot. NT, ME and process edits do not set it.
      if (mgr instanceof AutoexecEnvironmentVariableManager) {
        setRebootRequired(true);
      }
    }
  }

  /**
   * Names that are null or empty are rejected with error code 399; whitespace-only names pass.
   */
  private void verifyVariableName(String name) throws ServiceException {
    // The check is on length, not trimmed, so " " counts as a valid name.
    if (name == null || name.length() == 0) {
      throw new ServiceException( 399,
                                  LocalizedStringResolver.resolve(
			"com.installshield.wizard.platform.win32.i18n.Win32Resources","systemUtil.variableNameRequired")
      );
    } // fi
    // The explicit return has no effect on behaviour.
    return;
  }
  
  /**
   * This copies the cleanup program resource into a temp file with a fresh name and returns its
   * path. It also stores the path in cleanupEXE.
   */
  private String writeNativeCleanupEXE() throws IOException {
    // write out the native cleanup EXE to a new temp file ...
    
    do {
      // The loop keeps picking names until one does not exist yet, so an existing file is never
      // overwritten.
      cleanupEXE = CoreFileUtils.createFileName( CoreFileUtils.getTempDir(), CoreFileUtils.createTempFileName() );
	} while ( new File( cleanupEXE ).exists() );
	
    // The resource comes from this service's own resources, the same source as the library.
    InputStream inStrm = getServiceResource(LegacyWin32Utils.getPlatformCleanupResource()).openStream();
    // A failed open throws IOException, and inStrm is then left open.
    FileOutputStream outStrm = new FileOutputStream(cleanupEXE);
    
    // A failed copy throws before the closes below run.
    CoreFileUtils.copy(inStrm,outStrm);
    
    // Both streams are closed only when the copy succeeds.
    inStrm.close();
    outStrm.close();
	
    // The same path is also held in cleanupEXE, which the caller assigns again.
    return( cleanupEXE );
  }
}
