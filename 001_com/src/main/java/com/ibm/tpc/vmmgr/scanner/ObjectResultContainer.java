package com.ibm.tpc.vmmgr.scanner;

/**
 * A property container that also holds the object a method invocation returned.
 */
public class ObjectResultContainer extends ObjectPropertyContainer
{
	/**
	 * Set only by the constructor; getResult returns it as given, null included.
	 */
	protected Object cResult = null;

	public ObjectResultContainer(String pType, String pValue, Object pResult)
	{
		super(pType, pValue);
		this.cResult = pResult;
	}

	public Object getResult()
	{
		return cResult;
	}
}
