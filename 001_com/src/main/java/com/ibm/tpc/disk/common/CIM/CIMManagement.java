package com.ibm.tpc.disk.common.CIM;

import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.common.ep.wbemclient.WBEMClientWrapper;
import com.ibm.tpc.control.data.Token;
import com.ibm.tpc.disk.CIMNames;
import com.ibm.tpc.disk.api.impl.DiskManagerConfigSvc;
import com.ibm.tpc.disk.common.CIMOMManager;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.common.util.DiskMessageHelper;
import com.ibm.tpc.disk.common.util.thread.DiskManagerTimeoutException;
import com.ibm.tpc.disk.control.StorageConfigurationPlugin;
import com.ibm.tpc.disk.discovery.CIMInstanceHelper;

import java.util.Vector;

import javax.cim.CIMArgument;
import javax.cim.CIMDataType;
import javax.cim.CIMInstance;
import javax.cim.CIMObjectPath;
import javax.cim.UnsignedInteger32;
import javax.wbem.CloseableIterator;
import javax.wbem.WBEMException;

/**
 * Base class for CIM operations against one storage system. It holds the client, the system path,
 * its ID, the plugin and the job token given to the constructor.
 */
public class CIMManagement implements CIMNames {
	protected CIMClientWrapper cCimClient;
	protected WBEMClientWrapper cWBEMClient;
	protected String cStorageSystemID;
	protected CIMObjectPath cStorageSystem;
	protected StorageConfigurationPlugin cPlugin;
	protected LogTraceHelper cLogTraceHelper;
	protected Token cToken;
	protected String cFabricID;
	protected CIMObjectPath cAdminDomain;
	protected String cUniqueIdentifier = null;

	public CIMManagement(StorageConfigurationPlugin pPlugin, CIMClientWrapper pCIMClient, 
			CIMObjectPath pStorageSystem, String pStorageSystemID, Token pJobId) {
		cLogTraceHelper = LogTraceHelper.entry(pJobId, this, "CIMManagement", 
				new Object[] {pPlugin, pCIMClient, pStorageSystem, pStorageSystemID, pJobId});
		try
		{
			cToken = pJobId;
			cCimClient = pCIMClient;
			cStorageSystem = pStorageSystem;
			cStorageSystemID = pStorageSystemID;
			cPlugin = pPlugin;
			// A value of 0, which is also the default, leaves the client's invokeMethod timeout as
			// it is. Any other value replaces it.
			int mInvokeMethodTimeout = DiskManagerConfigSvc.getIntConfigValue("Configuration.InvokeMethodTimeout", 0);
			if (mInvokeMethodTimeout != 0){
				cCimClient.setTimeout("invokeMethod",mInvokeMethodTimeout);
			}
		}
		finally
		{
			// Exit is traced even when reading the configuration or setting the timeout throws.
			cLogTraceHelper.exit(this);
		}
	}

	/**
	 * This constructor leaves every field null. Methods that use cCimClient, cPlugin or
	 * cStorageSystem need those set first.
	 */
	public CIMManagement() {
		cLogTraceHelper = LogTraceHelper.entry(this, "CIMManagement", 
				new Object[] {});
		cLogTraceHelper.exit(this);
	}


	/**
	 * This makes a single attempt with no retry. HardwareIDManagementESS overrides it with a
	 * retrying version.
	 */
	public CIMInstance retrieveCIMInstance(CIMObjectPath pCOP) throws DiskManagerTimeoutException, WBEMException {
		return cCimClient.getInstance(pCOP, false, true, null, cLogTraceHelper);
	}

	/**
	 * Retrieve the related Service objectPath to invoke the method
	 *
	 * @param pServiceName name of the Service
	 * @param pAssocClass name of the associated Service
	 * @param pRole Name of the property
	 * @param pResultRole Role of result set
	 * @return the CIMObjectPath of the service name
	 */
	public CIMObjectPath retrieveAssociatedService(String pServiceName, String pAssocClass, String pRole, 
			String pResultRole) throws TPCServerException {
		// Returns only the first path the CIMOM yields and ignores the rest. An empty result is
		// not returned as null: it is reported as HWN021531E.
		LogTraceHelper mLTH = LogTraceHelper.entry(cToken, this, "retrieveAssociatedService", 
				new Object[] {pServiceName, pAssocClass, pRole, pResultRole, cToken});

		CIMObjectPath mService = null;
		CloseableIterator<?> mServices = null;

		try {
			mServices = cCimClient.associatorNames(cStorageSystem, pAssocClass, 
					pServiceName, pRole, pResultRole, cLogTraceHelper);
			if (!mServices.hasNext()) {
				TPCServerException bEx = DiskMessageHelper.getTPCServerException("HWN021531E",
						cCimClient.toString(), cStorageSystemID, mLTH);
				mLTH.traceError("No Service returned from CIMOM, Device is not reachable", bEx);
				throw bEx;
			}
			mService = (CIMObjectPath) mServices.next();

			return mService;
		} catch (WBEMException e) {
			mLTH.traceError("Internal error: CIMException", e);
			throw DiskMessageHelper.getTPCServerException("HWN021515E", "associatorNames",
					cCimClient.toString(), e.toString(), e, mLTH);
		} finally {
			mLTH.exit(mService);
			// The iterator is closed on every path, including the throws above.
			if (mServices != null) {
				mServices.close();
			}
		}
	}

	/**
	 * Retrieve the related Service objectPath to invoke the method
	 *
	 * @param cop CIMObjectPath defining the class upon which to retrieve the associations
	 * @param pServiceName Name of the service
	 * @param pAssocClass name of the associated Service
	 * @param pRole Name of the property
	 * @param pResultRole Role of result set
	 * @return the CIMObjectPath of the service name
	 */
	public CIMObjectPath retrieveAssociatedService(CIMObjectPath cop, String pServiceName, String pAssocClass, String pRole,
			String pResultRole) throws TPCServerException {
		// Same as the method above, but the association starts at cop rather than cStorageSystem.
		// The error message still names cStorageSystemID.
		LogTraceHelper mLTH = LogTraceHelper.entry(cToken, this, "retrieveAssociatedService", 
				new Object[] {pServiceName, pAssocClass, pRole, pResultRole, cToken});

		CIMObjectPath mService = null;
		CloseableIterator<?> mServices = null;

		try {
			mServices = cCimClient.associatorNames(cop, pAssocClass, 
					pServiceName, pRole, pResultRole, cLogTraceHelper);
			if (!mServices.hasNext()) {
				TPCServerException bEx = DiskMessageHelper.getTPCServerException("HWN021531E",
						cCimClient.toString(), cStorageSystemID, mLTH);
				mLTH.traceError("No Service returned from CIMOM, Device is not reachable", bEx);
				throw bEx;
			}
			mService = (CIMObjectPath) mServices.next();

			return mService;
		} catch (WBEMException e) {
			mLTH.traceError("Internal error: CIMException", e);
			throw DiskMessageHelper.getTPCServerException("HWN021515E", "associatorNames",
					cCimClient.toString(), e.toString(), e, mLTH);
		} finally {
			mLTH.exit(mService);
			if (mServices != null) {
				mServices.close();
			}
		}
	}

	/**
	 * Invoke the given CIM method against the CIMOM
	 *
	 * @param pCIMClass CIMObjectPath of the method callee
	 * @param pMethod Method name
	 * @param pInParams Array of the input parameters.
	 * @param pOutParams Array of the output parameters.
	 * @throws TPCServerException
	 */
	public void invokeCIMMethod(CIMObjectPath pCIMClass, String pMethod, CIMArgument[] pInParams, CIMArgument[] pOutParams) throws TPCServerException {
		LogTraceHelper mLTH = LogTraceHelper.entry(cToken, this, "invokeCIMMethod", 
				new Object[] {pCIMClass, pMethod, pInParams, pOutParams});
		try {
			Object bResult = cCimClient.invokeMethod(pCIMClass, pMethod, pInParams, pOutParams, cLogTraceHelper);

			// The CIMOM result must be a Number. A null or non-numeric result raises a runtime
			// exception that is not wrapped as TPCServerException.
			long bRC = ((Number) bResult).longValue();

			// 0 = success
			if (bRC == 0) {
				return;
			}
			// SVC: these return codes are treated as success for the given methods
			else if (bRC == 4097 && pMethod.equals("AttachDevice") && ((String) CIMInstanceHelper.getCIMKeyValue(pCIMClass, "CreationClassName")).startsWith("IBMTSSVC_")) {
				return;
			}
			else if (bRC == 32770 && pMethod.equals("CreateProtocolControllerWithPorts") && ((String) CIMInstanceHelper.getCIMKeyValue(pCIMClass, "CreationClassName")).startsWith("IBMTSSVC_")) {
				return;	
			}
			// Failure, throw necessary exceptions.
			else {
				String bDescr = null;
				// When the capability is non-zero, a second CIMOM call fetches a description of
				// the code. That description may be null.
				if (cPlugin.getParams().getCapability().getReturncodeMessage()!=0)
				{
					// Getting the return code message may also fail, so try to get the details.
					bDescr = getReturncodeMessage(bRC);
					mLTH.traceWarning("Details provided by the CIMOM for returncode " + bRC + " : '" + bDescr + "'");
					TPCServerException bEx = DiskMessageHelper.getTPCServerException("HWN021540E", pMethod,
							cCimClient.toString(), bResult, bDescr, mLTH);
					mLTH.traceError("invokeMethod returned failure returncode", bEx);
					// For this method on IBMTSDS_ classes the failure is traced but swallowed, so
					// the caller sees success. The else branch does the same.
					if(pMethod.equals("CreateOrModifyElementsFromStoragePool") && ((String)CIMInstanceHelper.getCIMKeyValue(pCIMClass, "CreationClassName")).startsWith("IBMTSDS_"))
						return;
					throw bEx;
				}
				else
				{
					// This subclass and method get an exception with a null message, thrown
					// without tracing.
					if ((this instanceof VolumeManagementHDS) && pMethod.equals("GetSupportedSizeRange")){
						throw new TPCServerException(null);
					}
					TPCServerException bEx = DiskMessageHelper.getTPCServerException("HWN021514E", pMethod,
							cCimClient.toString(), bResult, mLTH);
					mLTH.traceError("invokeMethod returned failure returncode", bEx);
					if(pMethod.equals("CreateOrModifyElementsFromStoragePool") && ((String)CIMInstanceHelper.getCIMKeyValue(pCIMClass, "CreationClassName")).startsWith("IBMTSDS_"))
						return;
					throw bEx;
				}
			}
		} catch (WBEMException e) {
			e.printStackTrace();
			mLTH.traceError("Internal error: CIMException", e);
			throw DiskMessageHelper.getTPCServerException("HWN021515E", pMethod,
					cCimClient.toString(), e.toString(), e, mLTH);
		}
		finally {
			mLTH.exit(null);
		}
	}

	/**
	 * Invoke the given asynchronous CIM method, wait for its completion and retrieve the out parameters
	 *
	 * @param pCIMClass CIMObjectPath of the method callee
	 * @param pMethod Method name
	 * @param pInParams Array of the input parameters.
	 * @param pOutParams Array of the output parameters.
	 * @param pExpectedArgumentName The argument name we expect for the output parameter holding the CIMObjectPaths.
	 * @param pExpectedCOP Class name of the elements expected to be associated with the job
	 * @param pExpectedType Either the CIMObjectPath or a Vector of CIMObjectPath instances.
	 * @throws TPCServerException
	 */
	public void invokeAsyncCIMMethod(CIMObjectPath pCIMClass, String pMethod, CIMArgument[] pInParams, CIMArgument[] pOutParams,
			String pExpectedArgumentName, String pExpectedCOP, Object pExpectedType) throws TPCServerException {
		LogTraceHelper mLTH = LogTraceHelper.entry(cToken, this, "invokeAsyncCIMMethod",
				new Object[] {pCIMClass, pMethod, pInParams, pOutParams, pExpectedArgumentName, pExpectedCOP, pExpectedType});
		try {
			Object bResult = cCimClient.invokeMethod(pCIMClass, pMethod, pInParams, pOutParams, mLTH);
			long bRC = ((Number) bResult).longValue();

			// 4096 means the CIMOM started a job and 0 means it finished synchronously. For
			// IBMTSESS_ classes the job is not waited on, and pOutParams keep whatever the CIMOM
			// returned.
			if ((bRC == 4096) || bRC == 0) {
				if (bRC == 0 || ((String) CIMInstanceHelper.getCIMKeyValue(pCIMClass, "CreationClassName")).startsWith("IBMTSESS_")){
					return;	 //no job to process
				}
				processAsyncMethod(pOutParams, pExpectedArgumentName, pExpectedCOP, pExpectedType);
			}
			else {
				String bDescr = null;
				// Failure, throw necessary exceptions.
				if (cPlugin.getParams().getCapability().getReturncodeMessage()!=0)
				{
					// Getting the return code message may also fail, so try to get the details.
					bDescr = getReturncodeMessage(bRC);
					mLTH.traceWarning("Details provided by the CIMOM for returncode " + bRC + " : '" + bDescr + "'");
					TPCServerException bEx = DiskMessageHelper.getTPCServerException("HWN021540E", pMethod,
							cCimClient.toString(), bResult, bDescr, mLTH);
					mLTH.traceError("invokeMethod returned failure returncode", bEx);
					throw bEx;
				}
				else
				{
					TPCServerException bEx = DiskMessageHelper.getTPCServerException("HWN021514E", pMethod,
							cCimClient.toString(), bResult, mLTH);
					mLTH.traceError("invokeMethod returned failure returncode", bEx);
					throw bEx;
				}
			}
		} catch (WBEMException e) {
			e.printStackTrace();
			mLTH.traceError("Internal error: CIMException", e);
			throw DiskMessageHelper.getTPCServerException("HWN021515E", pMethod, cCimClient.toString(), e.toString(), e, mLTH);
		}
		finally {
			mLTH.exit(null);
		}

	}

	/**
	 * Handle async method: wait for the job to complete and
	 * process the async method's output parameter.
	 *
	 * All parameters are invoke-method parameters.
	 *
	 * This method should only be called from within invokeAsyncCIMMethod
	 *
	 * @throws TPCServerException
	 */
	protected void processAsyncMethod(CIMArgument[] pOutParams, String pExpectedArgumentName,
			String pExpectedCOP, Object pExpectedType) throws TPCServerException {
		LogTraceHelper mLTH = LogTraceHelper.entry(cToken, this, "processAsyncMethod",
				new Object[] {pOutParams, pExpectedArgumentName, pExpectedCOP, pExpectedType});
		CloseableIterator<CIMObjectPath> mIterator = null;
		try {
			// The out parameters must carry a Job reference. The job's affected elements are read
			// only after it completes.
			CIMObjectPath mJobCOP = (CIMObjectPath) CIMInstanceHelper.getCIMPropertyValue(pOutParams, "Job");
			waitForCIMJobToComplete(mJobCOP);
			mIterator = cCimClient.associatorNames(mJobCOP, "CIM_AffectedJobElement", pExpectedCOP, null, null, mLTH);

			// pExpectedType only selects the result shape; its contents are never read.
			// pOutParams[0] is overwritten, so the array needs at least one slot.
			if (pExpectedType instanceof Vector) {
				Vector<CIMObjectPath> bCOPs = new Vector<CIMObjectPath>();
				while (mIterator.hasNext()) {
					CIMObjectPath element = mIterator.next();
					bCOPs.add(element);
				}
				@SuppressWarnings("rawtypes")
				CIMArgument argument = new CIMArgument(pExpectedArgumentName, CIMDataType.OBJECT_ARRAY_T, bCOPs);
				pOutParams[0] = argument;
			}
			else if (pExpectedType instanceof CIMObjectPath) {
				CIMObjectPath element = null;
				// Only the first associated element is used. The argument value is null when the
				// job has none.
				if (mIterator.hasNext()) {
					element = mIterator.next();
				}
				@SuppressWarnings("rawtypes")
				CIMArgument argument = new CIMArgument(pExpectedArgumentName, CIMDataType.OBJECT_T, element);
				pOutParams[0] = argument;
			}
			else {
				throw new RuntimeException("Incorrect use of invokeAsyncCIMMethod. Specify CIMObjectPath or Vector as ExpectedType.");
			}
		} catch (WBEMException e) {
			e.printStackTrace();
			mLTH.traceError("Internal error: CIMException", e);
			throw DiskMessageHelper.getTPCServerException("HWN021515E", "associatorNames",
					cCimClient.toString(), e.toString(), e, mLTH);
		}
		finally {
			// Close failures are ignored so they cannot replace the exception already in flight.
			if (mIterator != null) try {mIterator.close(); } catch (Exception ignore) {};
			mLTH.exit(null);
		}

	}

	///HelperMethods

	public void waitForCIMJobToComplete(CIMObjectPath pJob) throws TPCServerException {
		LogTraceHelper mLTH = LogTraceHelper.entry(cToken, this, "waitForCIMJobToComplete", new Object[]{pJob});

		try {
			// A null job counts as already done and skips polling.
			boolean mDone = (pJob == null);
			// The defaults are 3600 polls 1000 ms apart, about one hour. The sleep comes before
			// each poll, so even a finished job costs one interval.
			int mRetries = DiskManagerConfigSvc.getIntConfigValue("CIMJobContext.JobRetrievalRetry", 3600);
			int mSleepTime = DiskManagerConfigSvc.getIntConfigValue("CIMJobContext.JobRetrievalSleep", 1000);
			int mCount = 0;
			CIMInstance mJobInst = null;
			Number mPercent = new Integer(0);
			String bStatus = "";
			Number bState = null;
			String bError;
			while (!mDone && (mCount < mRetries )) {
				Thread.sleep(mSleepTime);
				mJobInst = cCimClient.getInstance(pJob, false, true, null, mLTH);
				mPercent = (Number) CIMInstanceHelper.getCIMProperyValue(mJobInst, "PercentComplete");
				// Without PercentComplete, only a non-zero ErrorCode ends the wait early.
				// ErrorCode must then be a decimal string, or parseInt throws.
				if (mPercent==null)
				{
					// Check if error code is available.
					String bRC = (String) CIMInstanceHelper.getCIMProperyValue(mJobInst, "ErrorCode");

					bError = (String) CIMInstanceHelper.getCIMProperyValue(mJobInst, "ErrorDescription");
					bStatus = (String) CIMInstanceHelper.getCIMProperyValue(mJobInst, "JobStatus");
					bState = (Number) CIMInstanceHelper.getCIMProperyValue(mJobInst, "JobState");

					if (bRC != null && Integer.parseInt(bRC) != 0)
					{
						TPCServerException bEx = DiskMessageHelper.getTPCServerException("HWN021651E", cCimClient, bStatus, bRC, bError, mLTH);
						throw bEx;
					}

					// Else its states is not so relevant yet.
					mCount++;
				}
				else
				{
					// An ErrorCode above 0 or reaching 100 ends the loop. Anything else uses up one retry.
					Object bRCObj = CIMInstanceHelper.getCIMProperyValue(mJobInst, "ErrorCode");
					if (bRCObj != null && Integer.parseInt(bRCObj.toString()) > 0) mDone = true;
					else if (mPercent.intValue()<100) mCount++;
					else mDone = true;
				}
			}

			// The timeout message depends on whether the last poll reported PercentComplete.
			if ( !mDone )
			{
				// State the biggest problem we encountered.
				if (mPercent != null)
				{
					TPCServerException bEx = DiskMessageHelper.getTPCServerException("HWN021673E", cCimClient, new Integer((mCount* mRetries)), mPercent, pJob, mLTH);
					throw bEx;
				}
				else
				{
					TPCServerException bEx = DiskMessageHelper.getTPCServerException("HWN021674E", cCimClient, pJob, bState, bStatus, mLTH);
					throw bEx;
				}
			}

			// A job at 100 percent still fails if ErrorCode is above 0. A missing ErrorCode means
			// success.
			Object bRCObject = CIMInstanceHelper.getCIMProperyValue(mJobInst, "ErrorCode");

			if (bRCObject==null) return;
			int bRC = Integer.parseInt(bRCObject.toString());
			if (bRC > 0) {
				// Get additional details.
				bError = (String) CIMInstanceHelper.getCIMProperyValue(mJobInst, "ErrorDescription");
				bStatus = (String) CIMInstanceHelper.getCIMProperyValue(mJobInst, "JobStatus");

				TPCServerException bEx = DiskMessageHelper.getTPCServerException("HWN021651E", cCimClient, bStatus, new Integer(bRC), bError, mLTH);
				throw bEx;
			}
		}catch (WBEMException e) {
			e.printStackTrace();
			mLTH.traceError("Internal error: CIMException", e);
			throw DiskMessageHelper.getTPCServerException("HWN021515E", "getInstance",
					cCimClient.toString(), e.toString(), e, mLTH);
		}catch (InterruptedException e) {
			mLTH.traceError("Internal error: DiskManagerTimeoutException", e);
			// An interrupted sleep is reported as HWN021503E.
			throw DiskMessageHelper.getTPCServerException("HWN021503E", null,e, mLTH);
		} finally {
			mLTH.exit(null);
		}
	}

	/**
	 * Return the human readable message for the given returncode
	 *
	 * @param pErrorCode
	 * @return the description provided by the CIMOM, or null if none could be retrieved
	 */
	protected String getReturncodeMessage(long pErrorCode) {
		LogTraceHelper mLTH = LogTraceHelper.entry(cToken, this, "getReturncodeMessage", new Object[] {new Long(pErrorCode)});
		String sDescription = null;
		try {
			// Returns null without contacting the CIMOM when the capability is 0.
			if (cPlugin.getParams().getCapability().getReturncodeMessage()!=0)
			{
				// Locate the provider configuration instance.
				CIMObjectPath mProvConf = null;
				
				CloseableIterator<CIMObjectPath> mIter2 = cCimClient.enumerateInstanceNames(
						new CIMObjectPath(
								"IBMTSDS_ProviderConfiguration", 
								cCimClient.getNamespace()
						), 
						mLTH
				);
				
				// Only the first provider configuration instance is used.
				if (mIter2.hasNext())
					mProvConf = mIter2.next();
				mIter2.close();

				CIMArgument[] mInParams = new CIMArgument[1];
				// There is room for 10 output arguments, but only the first is read, and only if
				// it is named Description.
				CIMArgument[] mOutParams = new CIMArgument[10];

				CIMArgument arg = new CIMArgument("Code", 
						CIMDataType.UINT32_T, 
						new UnsignedInteger32(pErrorCode));
				mInParams[0] = arg;

				cCimClient.invokeMethod(mProvConf, "GetReturnCodeMessage", mInParams, mOutParams, mLTH);

				CIMArgument out = mOutParams[0];
				if (out.getName().equals("Description"))
					sDescription = (String) out.getValue();
			}
		}
		catch (Exception e) {
			if (mLTH != null) mLTH.traceError("Internal Error : ", e);
			return sDescription;
		}
		finally {
			mLTH.exit(sDescription);
		}
		return sDescription;
	}

	/**
	 * Get the unique number for this disk manager invocation
	 * This method wraps access to the cUniqueIdentifier instance variable.
	 */
	public String getUniqueIdentifier(){
		// Computed once and cached. The token's job ID is preferred, otherwise a generated number
		// is used.
		if (cUniqueIdentifier == null) {
			if (cToken!=null)
				cUniqueIdentifier = cToken.getJobId();
			else
				cUniqueIdentifier = CIMOMManager.getUniqueNumberString();
		}
		return cUniqueIdentifier;
	}
}
