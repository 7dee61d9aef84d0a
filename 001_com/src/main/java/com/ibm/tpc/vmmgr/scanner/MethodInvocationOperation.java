package com.ibm.tpc.vmmgr.scanner;

import com.ibm.tpc.vmmgr.client.VIClientWrapperIf;
import com.ibm.tpc.vmmgr.client.VIException;
import com.ibm.tpc.vmmgr.util.VimHelper;
import com.ibm.tpc.vmmgr.util.VimHelperIf;
import com.syrerio.sanmgmt.logging.IRecordType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * This operation performs method call on specified starting object reference.
 * User can set method name and parameters that shall be passed.
 */
public class MethodInvocationOperation extends ScannerOperation
{
	/**
	 * Set only through setStartReference, which stores a version-specific ManagedObjectReference.
	 */
	protected Object cStartObject = null;
	protected Object cParameters[] = null;
	protected Class[] cParameterTypes = null;
	protected String cMethodName = null;


	/**
	 * Set method name to be invoked.
	 * @param pName
	 */
	public void setMethodName(String pName)
	{
		this.cMethodName = pName;
	}
	

	/**
	 * Set parameters to be passed with method call.
	 * The parameters should match specified parameter types.
	 * @param pParameters
	 * @see setParameterTypes(Class[] parameterTypes)
	 */
	public void setParameters(Object[] pParameters)
	{
		this.cParameters = pParameters;
	}
	
	
		
	/* 
	 * (non-Javadoc)
	 * @see com.ibm.tpc.vmmgr.scanner.ScannerOperation#performOperation(VIClientWrapperIf)
	 */
	public List performOperation(VIClientWrapperIf pClient) throws VIException 
	{
		String methodName = "performOperation";
		if (cTraceLogger.isLogging())
		{
			cTraceLogger.entry(IRecordType.TYPE_ENTRY, getClass().getName(), methodName);
		}
		List mResultList = new ArrayList();
		
		// With no client the operation does nothing and returns an empty list.
		if (pClient != null)
		{
			if (cTraceLogger.isLogging())
			{
				cTraceLogger.text(IRecordType.TYPE_INFO, getClass().getName(), 
						methodName, "Performing method invocation " + 
							Arrays.deepToString(new Object[] {cMethodName, cStartObject, cParameters}));
			}
			// An array result yields one container per element; a single object yields one
			// container; null yields an empty list.
			Object mResult = pClient.performMethodInvocation(cMethodName, cStartObject, cParameters, cParameterTypes);
			if (mResult instanceof Object[])
			{
				Object[] bArray = (Object[])mResult;
				for (int i = 0; i < bArray.length; i++)
				{
					// A null array element gives a null entry in the result list, since
					// createContainerInstance returns null for it.
					ObjectResultContainer mCont = createContainerInstance(bArray[i]);
					mResultList.add(mCont);
				}
			}
			else if (mResult != null)
			{
				ObjectResultContainer mCont = createContainerInstance(mResult); 
				mResultList.add(mCont);
			}
		}
		
		if (cTraceLogger.isLogging())
		{
			cTraceLogger.exit(IRecordType.TYPE_EXIT, getClass().getName(), methodName, mResultList);
		}
		return mResultList;
	}
	

	/**
	 * Factory method for containers.
	 * @param pObject
	 * @return ObjectResultContainer, can null, if pObject is null
	 */
	protected ObjectResultContainer createContainerInstance(Object pObject)
	{
		ObjectResultContainer mCont = null;
		if (pObject != null)
		{
			String bClassName = pObject.getClass().getName();
			// The object's toString becomes the container value, so two results with the same text
			// get the same value.
			String bValName = pObject.toString();
			mCont = new ObjectResultContainer(bClassName, bValName, pObject);
		}
		return mCont;
	}
	

	/**
	 * Specify types of parameters for better method identification.<br>
	 * Must match number and order of parameters.<br>
	 * Parameter types are e.g. <br>
	 * int.class, com.vmware.vim.ManagedEntityStatus.class, 
	 * com.vmware.vim.OptionValue[].class<br>
	 * @param parameterTypes
	 */
	public void setParameterTypes(Class[] parameterTypes)
	{
		this.cParameterTypes = parameterTypes;
	}	

	
	/**
	 * Set starting reference object for this operation.
	 * @param sdkVersion
	 * @param pType
	 * @param pValue
	 */
	public void setStartReference(int sdkVersion, String pType, String pValue)
	{
		// The helper must match the SDK version used by the client, otherwise the start reference
		// has the wrong ManagedObjectReference class for the call.
		VimIf helper = instantiateVimHelper(sdkVersion);
		helper.setStartReference(pType, pValue);
	}	
	

		
	/**
	 * Instantiates an VimHelper for given VimAPI version.
	 * @param sdkVersion
	 * @return VimIf
	 */
	private VimIf instantiateVimHelper(int sdkVersion)
	{
		return (VimIf) VimHelper.instantiateVimHelper(sdkVersion, availableHepersForVersions, this, cTraceLogger);
	}
	

	/**
	 * This interface specifies methods and should be implemented by Helpers for specific VimAPI versions.
	 *
	 */
	public interface VimIf extends VimHelperIf 
	{
		/**
		 * Set start reference for method invocation operation.
		 * @param pType
		 * @param pValue
		 */
		public void setStartReference(String pType, String pValue);
	}	
	
	
	/**
	 * -------------------------------------------------------------------------------------------------------------------
	 * VIM API version helper classes for VimAPI version 2.0.0
	 * -------------------------------------------------------------------------------------------------------------------
	 */
	public class Vim200 extends VimHelper implements VimIf 
	{
		/**
		 * Set start reference for method invocation operation.
		 * @param pType
		 * @param pValue
		 */
		public void setStartReference(String pType, String pValue)
		{
			// Builds a vim ManagedObjectReference from the type and value, e.g. type "HostSystem"
			// with a host id value.
			com.vmware.vim.ManagedObjectReference mStartObject = new com.vmware.vim.ManagedObjectReference();
			mStartObject.setType(pType);
			mStartObject.set_value(pValue);
			cStartObject = mStartObject;
		}
	}

	
	
	/**
	 * -------------------------------------------------------------------------------------------------------------------
	 * VIM API version helper classes for VimAPI version 2.5.0
	 * -------------------------------------------------------------------------------------------------------------------
	 */
	public class Vim250 extends VimHelper implements VimIf 
	{
		/**
		 * Set start reference for method invocation operation.
		 * @param pType
		 * @param pValue
		 */
		public void setStartReference(String pType, String pValue)
		{
			// Same as Vim200 but builds the vim25 reference class.
			com.vmware.vim25.ManagedObjectReference mStartObject = new com.vmware.vim25.ManagedObjectReference();
			mStartObject.setType(pType);
			mStartObject.set_value(pValue);
			cStartObject = mStartObject;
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
