/*
 * Pairs one VMware datasource with a synchronized list of the hypervisor containers found through
 * it, and renders both as one line of text for logging. There is no add method, so callers fill
 * the list through the object returned by getHypervisorList. toString casts each element to
 * HypervisorContainer.
 */
package com.ibm.tpc.vmmgr.collection.util;

import com.ibm.tpc.common.api.vmware.VMWareDatasource;
import com.ibm.tpc.vmmgr.scanner.HypervisorContainer;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Helper class to keep list of datasources and hypervisors.
 */
public class VMDatasourceHypervisors 
{
	protected VMWareDatasource cDataSource = null;
	protected List cHypervisorList = null;
	
	/**
	 * Construction with specified datasources entity.
	 * @param pDataSource
	 */
	public VMDatasourceHypervisors(VMWareDatasource pDataSource)
	{
		this.cDataSource = pDataSource;
		// The synchronized wrapper serializes single calls such as add and size, so several
		// threads can append hypervisors at once.
		this.cHypervisorList = Collections.synchronizedList(new LinkedList());
	}

	/**
	 * Get datasource.
	 * @return datasource instance
	 */
	public VMWareDatasource getDataSource()
	{
		return this.cDataSource;
	}

	/**
	 * Get hypervisor list.
	 * @return hypervisor list
	 */
	public synchronized List getHypervisorList()
	{
		return cHypervisorList;
	}

public String toString() 
{
	StringBuffer mBuffer = new StringBuffer("Datasource host ");
	try
	{
		if (cDataSource == null || cDataSource.getHost() == null)
		{
			mBuffer.append("<none>, hypervisors: ");
		}
		else
		{
			mBuffer.append(cDataSource.getHost());
			mBuffer.append(", hypervisors: ");
		}
		if (cHypervisorList == null || cHypervisorList.size() == 0)
		{
			mBuffer.append("<none>");
		}
		else
		{
			Iterator mIter = cHypervisorList.iterator();
			while (mIter.hasNext())
			{
				// An element that is not a HypervisorContainer makes this cast throw, and the
				// catch below then ends the text after the names already appended. Example: host
				// h1 with hypervisors a and b gives "Datasource host h1, hypervisors: a b " with a
				// trailing space.
				HypervisorContainer mHypervisor = (HypervisorContainer) mIter.next();
				mBuffer.append(mHypervisor.getName()).append(" ");			
			}
		}
	} catch (Throwable bTh) { }
	return mBuffer.toString();
}
}
