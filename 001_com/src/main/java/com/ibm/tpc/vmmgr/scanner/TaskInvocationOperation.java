/*
 * Runs the inherited method invocation, then hands its result list to a helper chosen by the
 * server SDK version; the helper checks that the first result is a Task reference and polls that
 * task's "info" property through the property collector until it is no longer queued or running.
 * The list is then replaced with a single container holding the last TaskInfo read. The two inner
 * helpers repeat the same logic, one for com.vmware.vim types and one for com.vmware.vim25 types.
 * Both read cWaitTillCompletion and share the cPropertyFilterSpecs cache held on the enclosing
 * operation.
 */
package com.ibm.tpc.vmmgr.scanner;

import com.ibm.tpc.vmmgr.client.VIClientWrapperIf;
import com.ibm.tpc.vmmgr.client.VIException;
import com.ibm.tpc.vmmgr.util.VimHelper;
import com.ibm.tpc.vmmgr.util.VimHelperIf;
import com.syrerio.sanmgmt.logging.IRecordType;
import com.vmware.vim.ManagedObjectReference;
import com.vmware.vim.ObjectContent;
import com.vmware.vim.ObjectSpec;
import com.vmware.vim.PropertyFilterSpec;
import com.vmware.vim.PropertySpec;
import com.vmware.vim.TaskInfo;
import com.vmware.vim.TaskInfoState;

import java.util.List;

/**
 * Invokes a method that returns a vSphere Task, then polls the task's info until it leaves the
 * queued and running states, replacing the result with that TaskInfo.
 */
public class TaskInvocationOperation extends MethodInvocationOperation {

	/**
	 * Used twice: to recognise the managed object reference returned by the invoked method, and as
	 * the type in the property spec that fetches the task's info.
	 */
	protected static final String CLASS_TASK = "Task"; //$NON-NLS-1$

	/*
	 * Sleep time between calls to determin task state in milliseconds
	 */
	private static final int SLEEP_TIME = 2000;

	/**
	 * Declared as Object[] so that one field can hold either SDK's PropertyFilterSpec array; each
	 * helper's buildPropertyFilterSpec checks the runtime array type before reusing it.
	 */
	protected Object[] cPropertyFilterSpecs = null;

	protected ObjectResultContainer mCont = null;

	/**
	 * When false, the polling loop stops after its first read, so the returned TaskInfo may still
	 * be in the queued or running state.
	 */
	protected boolean cWaitTillCompletion = true;

	public boolean isWaitTillCompletion() {

		return cWaitTillCompletion;
	}

	/**
	 * @param waitTillCompletion
	 *            The cWaitTillCompletion to set.
	 */

	public void setWaitTillCompletion(boolean waitTillCompletion) {

		cWaitTillCompletion = waitTillCompletion;
	}

	/**
	 * With a null client nothing is invoked and null is returned. Otherwise the list returned by
	 * the superclass is modified in place by the helper, and that same list object is returned.
	 */
	public List performOperation(VIClientWrapperIf pClient) throws VIException {
	
		String methodName = "performOperation"; //$NON-NLS-1$
	
		List mResultList = null;
		
		if (cTraceLogger.isLogging())
			cTraceLogger.entry(IRecordType.TYPE_ENTRY, getClass().getName(), methodName);
	
		if (pClient != null) {
	
			if (cTraceLogger.isLogging())
				cTraceLogger
						.text(
								IRecordType.TYPE_INFO,
								getClass().getName(),
								methodName, //$NON-NLS-1$
								"Performing taskMethod invocation methods {0}, start {1}, parameters: {2}", new Object[] { cMethodName, cStartObject, cParameters }); //$NON-NLS-1$
			// The helper needs this list to hold an ObjectResultContainer at index 0; get(0) or
			// the cast fails if it does not.
			mResultList = super.performOperation(pClient);

			int sdkVersion = pClient.getSDKServVer();
			// The version selects a helper class from availableHelpersForVersions.
			TaskInvocationOperationVimIf helper = instantiateVimHelper(sdkVersion);
			// The return value is ignored because performOperationVim clears and refills
			// mResultList itself.
			helper.performOperationVim(pClient, mResultList);
		}
	
		if (cTraceLogger.isLogging())
			cTraceLogger.exit(IRecordType.TYPE_ENTRY, getClass().getName(), methodName,
					mResultList);
	
		return mResultList;
	}

	/**
	 * The helpers are non-static inner classes, so an instance needs an enclosing
	 * TaskInvocationOperation; this operation is passed along with the version table.
	 */
	private TaskInvocationOperationVimIf instantiateVimHelper(int sdkVersion) {

		return (TaskInvocationOperationVimIf) VimHelper.instantiateVimHelper(
				sdkVersion, availableHelpersForVersions, this);
	}

	public interface TaskInvocationOperationVimIf extends VimHelperIf {

		List performOperationVim(VIClientWrapperIf pClient, List mResultList)
				throws VIException;
	}

	/**
	 * Helper for the com.vmware.vim types, listed under version 200 in
	 * availableHelpersForVersions.
	 */
	public class TaskInvocationOperationVim200 extends VimHelper implements
			TaskInvocationOperationVimIf {

		/**
		 * Makes one collectProperties call and takes the first property value of the first
		 * returned object. Because the spec names one object and one path, index 0 is the only
		 * entry expected.
		 */
		private TaskInfo collectTaskInfo(ManagedObjectReference pTask,
				VIClientWrapperIf pClient) throws VIException {

			String methodName = "collectTaskInfo"; //$NON-NLS-1$
			if (cTraceLogger.isLogging())
				cTraceLogger.entry(IRecordType.TYPE_ENTRY, getClass()
						.getName(), methodName, pTask);
			TaskInfo mTaskInfo = null;
			PropertyFilterSpec[] mSpecs = buildPropertyFilterSpec(pTask);
			ObjectContent[] mContents = null;
			Object[] mContentObject = pClient.collectProperties(mSpecs);
			// This cast is outside the try, so a result of another array type raises
			// ClassCastException instead of VIException.
			mContents = (ObjectContent[]) mContentObject; // $JL-TO_OBJECT$
			// An empty or null result, or a value that is not a TaskInfo, ends up here; the caught
			// exception is not attached to the VIException that is thrown.
			try {
				mTaskInfo = (TaskInfo) mContents[0].getPropSet()[0].getVal();
			} catch (Exception bEx) {
				String bMsg = "Failed to retrieve the TaskInfo. "; //$NON-NLS-1$
				if (cTraceLogger.isLogging())
					cTraceLogger.text(IRecordType.TYPE_INFO, getClass()
							.getName(), methodName, bMsg + pTask);
				throw new VIException(bMsg);
			}
			if (cTraceLogger.isLogging())
				cTraceLogger.exit(IRecordType.TYPE_ENTRY, getClass()
						.getName(), methodName, mTaskInfo);
			return mTaskInfo;
		}

		private PropertyFilterSpec[] buildPropertyFilterSpec(
				ManagedObjectReference pTask) {

			// The spec is cached on the outer operation and reused on later polls of the same
			// task and rebuilt for another task; the instanceof check rebuilds it when the cached array was
			// made for the other SDK's types.
			if (cPropertyFilterSpecs == null
					|| !(cPropertyFilterSpecs instanceof PropertyFilterSpec[])
					|| ((PropertyFilterSpec[]) cPropertyFilterSpecs)[0].getObjectSet()[0].getObj() != pTask) {
				PropertyFilterSpec mPropFilterSpecVIM = new PropertyFilterSpec();
				ObjectSpec mObjectSpec = new ObjectSpec();
				mObjectSpec.setObj(pTask);
				mPropFilterSpecVIM
						.setObjectSet(new ObjectSpec[] { mObjectSpec });
				PropertySpec mPropSpec = new PropertySpec();
				mPropSpec.setType(CLASS_TASK);
				mPropSpec.setPathSet(new String[] { "info" });
				mPropFilterSpecVIM.setPropSet(new PropertySpec[] { mPropSpec });
				cPropertyFilterSpecs = new PropertyFilterSpec[] { mPropFilterSpecVIM };
			}
			return (PropertyFilterSpec[]) cPropertyFilterSpecs;
		}

		/**
		 * Reads only the first result container. A Task reference is turned into a polling loop,
		 * and any other result raises VIException.
		 */
		public List performOperationVim(VIClientWrapperIf pClient,
				List mResultList) throws VIException {

			String methodName = "performOperationVim"; //$NON-NLS-1$

			if (cTraceLogger.isLogging())
				cTraceLogger.entry(IRecordType.TYPE_ENTRY, getClass()
						.getName(), methodName);

			if (cTraceLogger.isLogging())
				cTraceLogger.text(IRecordType.TYPE_INFO, getClass().getName(),
						methodName,
						"Performing taskMethod invocation methods {0}, start {1}, parameters: {2}", //$NON-NLS-1$
						new Object[] { cMethodName, cStartObject, cParameters });

			ObjectResultContainer mCont = (ObjectResultContainer) mResultList
					.get(0);
			// The check covers both the Java type of the reference and the server-side type
			// string, so a reference to any other managed object is rejected.
			if (mCont.getResult() instanceof ManagedObjectReference
					&& ((ManagedObjectReference) mCont.getResult()).getType()
							.equals(CLASS_TASK)) {
				ManagedObjectReference mTask = (ManagedObjectReference) mCont
						.getResult();

				TaskInfo mTaskInfo = null;
				boolean mIsRunning = true;
				// A do-while loop so that the task info is read at least once, even when
				// cWaitTillCompletion is false.
				do {
					mTaskInfo = collectTaskInfo(mTask, pClient);
					// Only queued and running count as unfinished; any other state ends the loop.
					// For example, a task that finishes after about five seconds is read at about
					// 0, 2, 4 and 6 seconds, giving four collectTaskInfo calls.
					mIsRunning = mTaskInfo.getState().equals(
							TaskInfoState.running)
							|| mTaskInfo.getState().equals(TaskInfoState.queued);
					if (mIsRunning) {
						try {
							Thread.sleep(SLEEP_TIME);
						} catch (InterruptedException e) {
							// An interrupt ends the wait early, and the most recent TaskInfo is
							// returned as if the task had finished.
							mIsRunning = false;
							if (cTraceLogger.isLogging())
								cTraceLogger
										.text(IRecordType.TYPE_WARNING,
												getClass().getName(),
												methodName,
												"Thread interrupted while waiting for task result for {0}", //$NON-NLS-1$
												new Object[] { cMethodName });
						}
					}
				} while (mIsRunning && cWaitTillCompletion);

				// After this clear and add, the list holds exactly one element, wrapping the last
				// TaskInfo read, whatever the invocation first returned.
				mResultList.clear();
				mResultList
						.add(TaskInvocationOperation.this
								.createContainerInstance(mTaskInfo));
				if (cTraceLogger.isLogging())
					cTraceLogger.exit(IRecordType.TYPE_ENTRY, getClass()
							.getName(), methodName, mResultList);
				return mResultList;
			} else {
				String bMsg = "Method " + methodName //$NON-NLS-1$
						+ " did not return a Task managed object"; //$NON-NLS-1$
				if (cTraceLogger.isLogging())
					cTraceLogger
							.text(
									IRecordType.TYPE_INFO, //$NON-NLS-1$
									getClass().getName(),
									methodName,
									"Method {0} did not return a Task managed object (start: {1}, params: {2})", new Object[] { //$NON-NLS-1$
											cMethodName, cStartObject,
											cParameters });
				throw new VIException(bMsg);
			}
		}
	}

	/**
	 * Same flow as TaskInvocationOperationVim200, but every SDK type comes from com.vmware.vim25;
	 * it is listed under version 250.
	 */
	public class TaskInvocationOperationVim250 extends VimHelper implements
			TaskInvocationOperationVimIf {

		private com.vmware.vim25.TaskInfo collectTaskInfo(
				com.vmware.vim25.ManagedObjectReference pTask,
				VIClientWrapperIf pClient) throws VIException {

			String methodName = "collectTaskInfo"; //$NON-NLS-1$
			if (cTraceLogger.isLogging())
				cTraceLogger.entry(IRecordType.TYPE_ENTRY, getClass()
						.getName(), methodName, pTask);
			com.vmware.vim25.TaskInfo mTaskInfo = null;
			com.vmware.vim25.PropertyFilterSpec[] mSpecs = buildPropertyFilterSpec(pTask);
			com.vmware.vim25.ObjectContent[] mContents = null;
			// Receives the vim25 spec array, so the collected contents are expected to be vim25
			// ObjectContent objects.
			Object[] mContentObject = pClient.collectProperties(mSpecs);
			mContents = (com.vmware.vim25.ObjectContent[]) mContentObject; // $JL-TO_OBJECT$
			try {
				mTaskInfo = (com.vmware.vim25.TaskInfo) mContents[0]
						.getPropSet()[0].getVal();
			} catch (Exception bEx) {
				String bMsg = "Failed to retrieve the TaskInfo. "; //$NON-NLS-1$
				if (cTraceLogger.isLogging())
					cTraceLogger.text(IRecordType.TYPE_INFO, getClass()
							.getName(), methodName, bMsg + pTask);
				throw new VIException(bMsg);
			}
			if (cTraceLogger.isLogging())
				cTraceLogger.exit(IRecordType.TYPE_ENTRY, getClass()
						.getName(), methodName, mTaskInfo);
			return mTaskInfo;
		}

		private com.vmware.vim25.PropertyFilterSpec[] buildPropertyFilterSpec(
				com.vmware.vim25.ManagedObjectReference pTask) {

			// The spec is cached on the outer operation and reused on later polls of the same
			// task and rebuilt for another task; the instanceof check rebuilds it when the cached array was
			// made for the other SDK's types.
			if (cPropertyFilterSpecs == null
					|| !(cPropertyFilterSpecs instanceof com.vmware.vim25.PropertyFilterSpec[])
					|| ((com.vmware.vim25.PropertyFilterSpec[]) cPropertyFilterSpecs)[0].getObjectSet()[0].getObj() != pTask) {
				com.vmware.vim25.PropertyFilterSpec mPropFilterSpec = new com.vmware.vim25.PropertyFilterSpec();
				com.vmware.vim25.ObjectSpec mObjectSpec = new com.vmware.vim25.ObjectSpec();
				mObjectSpec.setObj(pTask);
				mPropFilterSpec
						.setObjectSet(new com.vmware.vim25.ObjectSpec[] { mObjectSpec });
				com.vmware.vim25.PropertySpec mPropSpec = new com.vmware.vim25.PropertySpec();
				mPropSpec.setType(CLASS_TASK);
				mPropSpec.setPathSet(new String[] { "info" });
				mPropFilterSpec
						.setPropSet(new com.vmware.vim25.PropertySpec[] { mPropSpec });
				cPropertyFilterSpecs = new com.vmware.vim25.PropertyFilterSpec[] { mPropFilterSpec };
			}
			return (com.vmware.vim25.PropertyFilterSpec[]) cPropertyFilterSpecs;
		}

		public List performOperationVim(VIClientWrapperIf pClient,
				List mResultList) throws VIException {

			String methodName = "performOperationVim"; //$NON-NLS-1$

			if (cTraceLogger.isLogging())
				cTraceLogger.entry(IRecordType.TYPE_ENTRY, getClass()
						.getName(), methodName);

			if (cTraceLogger.isLogging())
				cTraceLogger.text(IRecordType.TYPE_INFO, getClass().getName(),
						methodName,
						"Performing taskMethod invocation methods {0}, start {1}, parameters: {2}", //$NON-NLS-1$
						new Object[] { cMethodName, cStartObject, cParameters });

			ObjectResultContainer mCont = (ObjectResultContainer) mResultList
					.get(0);
			// A reference from the older SDK package fails this instanceof test and is reported as
			// not being a Task.
			if (mCont.getResult() instanceof com.vmware.vim25.ManagedObjectReference
					&& ((com.vmware.vim25.ManagedObjectReference) mCont
							.getResult()).getType().equals(CLASS_TASK)) {
				com.vmware.vim25.ManagedObjectReference mTask = (com.vmware.vim25.ManagedObjectReference) mCont
						.getResult();

				com.vmware.vim25.TaskInfo mTaskInfo = null;
				boolean mIsRunning = true;
				do {
					mTaskInfo = collectTaskInfo(mTask, pClient);
					// The state is compared with the vim25 enum constants; the loop ends on any
					// state other than queued or running.
					mIsRunning = mTaskInfo.getState().equals(
							com.vmware.vim25.TaskInfoState.running)
							|| mTaskInfo.getState().equals(com.vmware.vim25.TaskInfoState.queued);
					if (mIsRunning) {
						try {
							Thread.sleep(SLEEP_TIME);
						} catch (InterruptedException e) {
							mIsRunning = false;
							if (cTraceLogger.isLogging())
								cTraceLogger
										.text(IRecordType.TYPE_WARNING,
												getClass().getName(),
												methodName,
												"Thread interrupted while waiting for task result for {0}", //$NON-NLS-1$
												new Object[] { cMethodName });
						}
					}
				} while (mIsRunning && cWaitTillCompletion);

				// The list now holds only the container for the final vim25 TaskInfo.
				mResultList.clear();
				mResultList
						.add(TaskInvocationOperation.this
								.createContainerInstance(mTaskInfo));
				if (cTraceLogger.isLogging())
					cTraceLogger.exit(IRecordType.TYPE_ENTRY, getClass()
							.getName(), methodName, mResultList);
				return mResultList;
			} else {
				String bMsg = "Method " + methodName //$NON-NLS-1$
						+ " did not return a Task managed object"; //$NON-NLS-1$
				if (cTraceLogger.isLogging())
					cTraceLogger
							.text(
									IRecordType.TYPE_INFO, //$NON-NLS-1$
									getClass().getName(),
									methodName,
									"Method {0} did not return a Task managed object (start: {1}, params: {2})", new Object[] { //$NON-NLS-1$
											cMethodName, cStartObject,
											cParameters });
				throw new VIException(bMsg);
			}
		}
	}

	/**
	 * Flat pairs of version number and helper class: 200 maps to TaskInvocationOperationVim200 and
	 * 250 maps to TaskInvocationOperationVim250.
	 */
	private static Object[] availableHelpersForVersions = {
			new Integer(200),
			TaskInvocationOperationVim200.class, new Integer(250),
			TaskInvocationOperationVim250.class };
}
