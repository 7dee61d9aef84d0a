package com.ibm.tpc.vmmgr.util;

/**
 * Interface of methods supported by the VimHelper so callers can reference the VimHelper object without referencing it explicitly as a VimHelper
 * (the real object could instead be it's subclass and it may have additional methods not defined in the base class).
 */
public interface VimHelperIf {
	/**
	 * instantiateVimHelper calls these three setters on every created object that implements this
	 * interface.
	 */
	public void setParent (Object parent);
	public Object getParent ();
	public void setSdkRealVersion (int sdkRealVersion);
	public int getSdkRealVersion ();
	public void setSdkMatchedVersion (int sdkMatchedVersion);
	public int getSdkMatchedVersion ();

}
