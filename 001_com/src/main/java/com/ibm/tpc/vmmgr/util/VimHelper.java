package com.ibm.tpc.vmmgr.util;

import com.ibm.tpc.common.api.vmware.VMWareDatasource;
import com.ibm.tpc.vmmgr.collection.util.VMDatasourceHypervisors;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;

import java.lang.reflect.Constructor;
import java.util.Map;

/**
 * Factory and Helper methods to support the dynamic selection of the matching VimHelper based on VMWare SDK version.
 * Support for a matching helper that is a direct subclass of the VimHelper class and that has the version string appended to its name.
 */
public class VimHelper implements VimHelperIf {

	//Standard SDK versions for which a helper class named with the version appended is looked up
	public static int[] availableStandardSDKVersions = { 200, 250 };

	//data members
	protected Object   parentObj        = null;  //to hold a reference to the main class that is using the helper since the methods aren't static
	/**
	 * Stays -1 until set, usually by instantiateVimHelper right after it creates the helper.
	 */
	protected int      sdkRealVersion   = -1;    //set to the vmware server's supported sdk version 
	/**
	 * The version picked from the available list: the highest one not above sdkRealVersion, for
	 * example 250 when the server reports 300.
	 */
	protected int      sdkMatchedVersion   = -1; //set to the version of this helper

	/**
	 * Get the actual SDK version from the VM datasource object.  Uses the SERVER_SOFTWARE_VERSION and the statically set dataSource type.
	 * This method should be used whenever the SDK version is needed during runtime.
	 */
	public static int getSDKVersion (VMWareDatasource pDataSource) {			
		// Stays -1 for a null datasource, so callers must handle a negative result.
		int theReturnedSDKVersion = -1;

		if (pDataSource != null) {
			theReturnedSDKVersion = pDataSource.getSDKServVer(); 

			//if no SDK version is set, derive it from the datasource type and software version
			if (theReturnedSDKVersion < 0) { 
				// Software versions are compared as strings, so "10.0" sorts below "3.5.0"; type 1
				// needs 3.5.0 or later and type 0 needs 2.5.0 or later to get 250.
				if (( (pDataSource.getType() == 1 && pDataSource.getSoftwareVersion().compareTo("3.5.0") >= 0 ) ||
						( pDataSource.getType() == 0 && pDataSource.getSoftwareVersion().compareTo("2.5.0") >= 0 ))) 
					theReturnedSDKVersion = 250;
				else
					theReturnedSDKVersion = 200;
			}
		}

		return theReturnedSDKVersion;
	}

	/**
	 * Get the actual SDK version from the Hashtables that get passed around to the runables.
	 * This method should be used whenever the SDK version is needed during runtime.
	 */
	public static int getSDKVersion (Map pParameters) {
		Object obj = null;
		
		int theReturnedSDKVersion = -1;
		// A missing or wrongly typed entry throws, but a holder whose datasource is not a
		// VMWareDatasource returns -1.
		obj = pParameters.get ("PARAM_VM_DATASOURCE");
		if (obj !=null && obj instanceof VMDatasourceHypervisors) {
			obj = ((VMDatasourceHypervisors)obj).getDataSource();
			if (obj !=null && obj instanceof VMWareDatasource) {
				theReturnedSDKVersion = getSDKVersion ((VMWareDatasource)obj);
			}
		} else
			throw new RuntimeException ("Missing PARAM_VM_DATASOURCE from parameters Hashtable");
		
		return theReturnedSDKVersion;
	}

	/**
	 * Get the actual or assumed SDK version needed from a input value indicating a class, package name or an implementation of a binding stub of a particular version.
	 */
	public static int getSDKVersionFromPackageName(Object obj) {
		int theReturnedSDKVersion = -1;
		if (obj != null) {
			String basePackageNamePrefix = "com.vmware.vim";
			String packagePath = "";
			if (obj instanceof String)
				packagePath = ((String)obj).trim();
			else if (obj instanceof Class)
				packagePath = ((Class)obj).getName();
			else if (obj instanceof Package)
				packagePath = ((Package)obj).getName();
			else
				packagePath = obj.getClass().getName();

			if (packagePath.startsWith(basePackageNamePrefix)) {
				int packageNamePrefixLen = basePackageNamePrefix.length();
				// Finds the text between the prefix and the next dot, for example "25" in
				// "com.vmware.vim25.ManagedObjectReference".
				int endIndex = packagePath.indexOf('.', packageNamePrefixLen);
				if (endIndex < 0)
					endIndex = packagePath.length();
				if (endIndex > packageNamePrefixLen) {
					try {
						String vers = packagePath.substring(packageNamePrefixLen,endIndex);
						// Pads to at least three digits and keeps the first three, so "25" gives
						// 250, "2" gives 200 and "2500" gives 250.
						theReturnedSDKVersion = Integer.parseInt( (vers + "00").substring(0,3) );
					} catch (NumberFormatException nfe) {
						theReturnedSDKVersion = -1;
					}
				} else {
					// The bare "com.vmware.vim" package has no version suffix and is treated as
					// 200.
					theReturnedSDKVersion = 200; //the package is used no version is appended so assuming 200 for backward compatibility
				}
			}
		}
		// Stays -1 for null input, names outside com.vmware.vim, and suffixes that are not
		// numeric.
		return theReturnedSDKVersion;
	}


	//Following are the methods available for instantiating the proper VimHelper for processing the received SDK version.

	/**
	 * Create a VimHelper object instance based on the SDK version and generic association provided by caller.
	 * Call this method to use a more complex mechanism for instantiating a helper by providing a mapping of class names and versions.
	 */
	public static Object instantiateVimHelper (int sdkVersion, Object[] availableHepersForVersions, Object parent, ILogger traceLogger) {
		tracelog (traceLogger,sdkVersion,1,null,null);
		Object theReturnedHelperObj = null;
		//entries are version/helper pairs; walk them from the end, the index is decremented inside the loop
		for (int i=(availableHepersForVersions !=null ? availableHepersForVersions.length : 0); i>0; ) {
			Object theObjectToCreate = availableHepersForVersions[--i];
			// Both array elements are consumed each pass, so a pair at the front gets version 0
			// only when no Integer comes before it.
			int theObjectVersion = (i>0 ? ((Integer)availableHepersForVersions[--i]).intValue() : 0);
			// Scanning from the highest version down, the first version not above sdkVersion wins;
			// a negative sdkVersion matches only a negative entry.
			if (sdkVersion >= theObjectVersion) {
				theReturnedHelperObj = instantiateVimHelper (theObjectToCreate,parent, sdkVersion, theObjectVersion, traceLogger);
				tracelog (traceLogger,sdkVersion,2,theReturnedHelperObj,null);
				return theReturnedHelperObj;
			}
		}
		tracelog (traceLogger,sdkVersion,3,null,null);
		throw new RuntimeException("VimHelper.instantiateVimHelper did not find an appropriate VimHelper");
	}
	public static Object instantiateVimHelper (int sdkVersion, Object[] availableHepersForVersions, Object parent) {
		return instantiateVimHelper (sdkVersion, availableHepersForVersions, parent, null);
	}

	/**
	 * Create a VimHelper object instance based on the SDK version and a java class name and numeric version.
	 */
	public static Object instantiateVimHelper (int sdkVersion, int[] availableVersions, Object[] availableHepers, Object parent, ILogger traceLogger) {
		tracelog (traceLogger,sdkVersion,1,null,null);
		Object theReturnedHelperObj = null;
		// availableVersions must be ascending and index-aligned with availableHepers, since the
		// scan returns the first version from the top that is not above sdkVersion.
		for (int i=availableVersions.length-1; i>=0; i--) {
			if (sdkVersion >= availableVersions[i]) {
				theReturnedHelperObj = instantiateVimHelper (availableHepers[i],parent, sdkVersion, availableVersions[i], traceLogger);
				tracelog (traceLogger,sdkVersion,2,theReturnedHelperObj,null);
				return theReturnedHelperObj;
			}
		}
		tracelog (traceLogger,sdkVersion,3,null,null);
		throw new RuntimeException("VimHelper.instantiateVimHelper did not find an appropriate VimHelper");
	}
	public static Object instantiateVimHelper (int sdkVersion, int[] availableVersions, Object[] availableHepers, Object parent) {
		return instantiateVimHelper (sdkVersion, availableVersions, availableHepers, parent, null);
	}

	/**
	 * Create a VimHelper object instance based on the SDK version and a java class name and numeric version appended to it.
	 */
	public static Object instantiateVimHelper (int sdkVersion, String baseHelperClassName, Object parent, ILogger traceLogger) {
		tracelog (traceLogger,sdkVersion,1,null,null);
		Object theReturnedHelperObj = null;
		for (int i=availableStandardSDKVersions.length-1; i>=0; i--) {
			int theObjectVersion = availableStandardSDKVersions[i];
			if (sdkVersion >= theObjectVersion) {
				// The class name is the base name with the version appended, for example "Foo"
				// plus 250 gives "Foo250"; it must be a fully qualified name.
				theReturnedHelperObj = instantiateVimHelper (baseHelperClassName + theObjectVersion, parent, sdkVersion, theObjectVersion, traceLogger);
				tracelog (traceLogger,sdkVersion,2,theReturnedHelperObj,null);
				return theReturnedHelperObj;
			}
		}
		tracelog (traceLogger,sdkVersion,3,null,null);
		throw new RuntimeException("VimHelper.instantiateVimHelper did not find an appropriate VimHelper");
	}
	public static Object instantiateVimHelper (int sdkVersion, String baseHelperClassName, Object parent) {
		return instantiateVimHelper (sdkVersion, baseHelperClassName, parent, null);
	}

	/**
	 * Here is where the instance is created based on either an actual instance object, actual class object or a class name.
	 * Actual instances are returned, otherwise the class object is created with the one and only constructor or the no arg constructor.
	 */
	private static Object instantiateVimHelper (Object obj, Object parent, int sdkRealVersion, int sdkMatchedVersion, ILogger traceLogger) {
		Object theReturnedHelperObj = null;
		try {			
			//determine whether the object supplied is an instance, a class or a name of the class for which we should instantiate the helper
			Class theClass = null;
			// Anything that is neither a String nor a Class is returned as is, but it still gets
			// its parent and versions set below.
			if (obj instanceof String)
				theClass = Class.forName((String)obj);
			else if (obj instanceof Class)
				theClass = (Class)obj;
			else
				theReturnedHelperObj = obj; //just return the actual object in this case

			//Dynamically instantiate object from class passed, otherwise just return the object provided!
			if (theClass != null) {
				// Uses the first public constructor only, so a helper class should declare exactly
				// one, taking either no arguments or a single parent argument.
				Constructor constructor = theClass.getConstructors()[0];
				Class types[] = constructor.getParameterTypes();
				if (types.length == 0)    
					theReturnedHelperObj = constructor.newInstance(null); 
				else
					theReturnedHelperObj = constructor.newInstance(parent); 
			}
		} catch (Exception e) {
			String msg = "";
			if (obj instanceof String)
				msg = (String)obj;
			else if (obj instanceof Class)
				msg = ((Class)obj).getName();
			// msg stays empty when obj was already an instance.
			tracelog (traceLogger,sdkRealVersion,4,msg,e);
			throw new RuntimeException ("VimHelper instantiation exception in VimHelper.instantiateVimHelper: " + e.toString(), e);
		}

		//Here if we were able to dynamically create the object then we should be ready to set the data members:
		if (theReturnedHelperObj != null && theReturnedHelperObj instanceof VimHelperIf) {
			((VimHelperIf)theReturnedHelperObj).setParent(parent);
			((VimHelperIf)theReturnedHelperObj).setSdkRealVersion(sdkRealVersion);
			((VimHelperIf)theReturnedHelperObj).setSdkMatchedVersion(sdkMatchedVersion);
		}

		//return the object
		return theReturnedHelperObj;
	}

	/**
	 * Method used for tracing internal flow for support and debugging.
	 */
	private static void tracelog (ILogger traceLogger, int sdkVersion, int msgNo, Object obj, Throwable e) {
		String className = VimHelper.class.getName();
		String methodName = "instantiateVimHelper";
		// Codes 1 and 2 log at info level; codes 3 and 4 log at error level.
		if (traceLogger != null && traceLogger.isLogging() && traceLogger.isLoggable(msgNo < 3 ? IRecordType.TYPE_INFO : IRecordType.TYPE_ERROR)) {
			String callerClassName = null;
			String callerMethodName = null;
			Throwable t = new Throwable ();
			t.fillInStackTrace();
			// Stack depth of the external caller: tracelog, then the public method; code 4 adds
			// the private instantiate frame.
			int callerStackIndex = (msgNo == 4 ? 3 : 2);  //the stack index of the caller of the public static methods of this class
			StackTraceElement[] el = t.getStackTrace();
			// Every pass reads the same fixed index, so the loop only repeats the same check; a
			// caller inside this class leaves the caller as <UNKNOWN>.
			for (int i=0; el!=null && i<el.length; i++) {
				if (!className.equals(el[callerStackIndex].getClassName())) {
					callerClassName = el[callerStackIndex].getClassName();
					if (callerClassName != null) callerClassName = callerClassName.substring(callerClassName.lastIndexOf('.') + 1);
					callerMethodName = el[callerStackIndex].getMethodName();
				}
			}
			String callingInfo = (callerClassName!=null && callerMethodName!=null ? (callerClassName + '.' + callerMethodName) : "<UNKNOWN>");


			switch (msgNo) {
			case 1:
				traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "VimHelper.instantiateVimHelper invoked from {0} is trying to instantiate VimHelper for SDK version {1}.", callingInfo, new Integer(sdkVersion)); break;
			case 2:
				traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "VimHelper.instantiateVimHelper invoked from {0} successfully instantiated VimHelper of type {1}.", callingInfo, obj!=null ? obj.getClass().getName() : "null"); break;
			case 3:
				traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, "VimHelper.instantiateVimHelper invoked from {0} failed to find an appropriate VimHelper for SDK version {1}.", callingInfo, new Integer(sdkVersion)); break;
			case 4:
				traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, "VimHelper.instantiateVimHelper invoked from {0} failed to instantiated VimHelper of type {1}. An exception occurred: {2}",
						new Object[] {callingInfo, (String)obj, TraceHelper.getStackTraceMsg(e)} ); break;
			}
		}
	}

	//VimHelperIf Methods	
	 public void setParent (Object parent) {parentObj = parent;}
	 /**
	  * Null until setParent is called.
	  */
	 public Object getParent () {return parentObj;}
	 public void setSdkRealVersion (int sdkRealVersion) {this.sdkRealVersion = sdkRealVersion;}
	 public int getSdkRealVersion () {return sdkRealVersion;}	 
	 public void setSdkMatchedVersion (int sdkMatchedVersion) {this.sdkMatchedVersion = sdkMatchedVersion;}
	 public int getSdkMatchedVersion () {return sdkMatchedVersion;}
	
	
}
