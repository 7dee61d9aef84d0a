package com.syrerio.agent.system;

/**
 * One bundle the framework has installed: its id, its location and the launcher's status flag
 * for it (0 = to be updated on the next launch).
 */
public class BundleEntry
{
	private int id;
	private String location;
	private int status;

	public BundleEntry(int id, String location, int status)
	{
		this.id = id;
		this.location = location;
		this.status = status;
	}

	public int getId()
	{
		return id;
	}

	public String getLocation()
	{
		return location;
	}

	/** The file name of the bundle's location, e.g. "agent.jar". */
	public String getFilename()
	{
		// Backslashes become slashes first so Windows paths split too, e.g. "C:\b\agent.jar" gives
		// "agent.jar"; a location without a separator is returned whole.
		String s = location.replace('\\', '/');
		return s.substring(s.lastIndexOf('/') + 1);
	}

	public int getStatus()
	{
		return status;
	}

	public void setStatus(int status)
	{
		this.status = status;
	}
}
