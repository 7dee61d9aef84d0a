package com.ibm.tpc.install.remotedeploy;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;

/**
 *
 * This class creates the AgentInfo object that represents the agent and the
 * agent's IP information
 *
 */

public class AgentInfo implements Comparable {

	// Host name
	String hostname = null;

	// Location of Common Agent installation
	String location = null;

	// List of External IP addresses of the agent where the common agent resides
	String[] externalIpAddress = null;

	// List of Internal IP addresses of the agent where the common agent resides
	String[] internalIpAddress = null;

	// Common Agent version
	String version = null;

	// Contact port of the agent
	int port;

	// Display Name (host name, or the first external IP if there is no host name)
	String displayName = null;

	// Selected IP of the agent where it will be deployed
	String selectedIP = null;

	// All of the IPs
	String[] ips = null;


	/**
	 * Constructor
	 *
	 * This method sets the agent's hostname, the agent's version, the contact port, the
	 * location of the current installation, and sets the List of External IP addresses and the
	 * List of Internal IP addresses of the host where the previous information is retrieved
	 *
	 * @param hostname  Host name
	 * @param ips       IP addresses of the agent
	 * @param version   Common Agent version
	 * @param port      Contact port of the agent
	 * @param location  Location of the Common Agent installation
	 */
	public AgentInfo (String hostname,
					  String[] ips,
					  String version,
					  int port,
					  String location) throws UnknownHostException {

		ArrayList externalIP = new ArrayList();
		ArrayList internalIP = new ArrayList();

		this.hostname = hostname;
		this.version = version;
		this.port = port;
		this.location = location;
		this.ips = ips;

		for (int i =0; i < ips.length; i++){

			 if(ips[i].compareTo("0.0.0.0")!=0){
				if (isExternalIP(ips[i]))
				{
					externalIP.add(ips[i]);
				}
				else
				{
					internalIP.add(ips[i]);
				}
			}
		}

		this.externalIpAddress = new String[externalIP.size()];

		this.internalIpAddress = new String[internalIP.size()];

		externalIP.toArray(externalIpAddress);
		internalIP.toArray(internalIpAddress);
	}


	/**
	 *
	 * Retrieves the list of external IPs of the agent
	 *
	 * @return the list of external IPs of the agent
	 */
	public String[] getExternalIps(){
		return externalIpAddress;
	}


	/**
	 *
	 * Retrieves the list of internal IPs of the agent
	 *
	 * @return the list of internal IPs of the agent
	 */
	public String[] getInternalIps(){
		return internalIpAddress;
	}

	/**
	 * Utility method for creating a display name for
	 * this object
	 */
	public String getDisplayName() {

		// The name is computed once and cached; later setHostname calls do not change it.
		if ( this.displayName == null )
		{
			if ( this.hostname != null )
				this.displayName = this.hostname;
			else
			{
				//use the first external IP if available, else an empty name
				String[] names = getExternalIps();

				if ( names != null && names.length >= 1 )
					this.displayName = names[0];
				else
					this.displayName = ""; //$NON-NLS-1$
			}
		}

		return this.displayName;
	}

	/**
	 * Returns the associated port for the model
	 */
	public int getPort() {
		return this.port;
	}

	/**
	 * Get the current version
	 */
	public String getVersion() {
		return this.version;
	}

	/**
	 *
	 * Based off the IP address, determines if it's an external or internal address
	 *
	 * @param ip - This is the IP address
	 *
	 * @return boolean YES, if the IP is an external IP</br>
	 *                 NO, if the IP is internal
	 *
	 * @throws UnknownHostException
	 */
	private boolean isExternalIP(String ip) throws UnknownHostException
	{
		boolean external = false;

		// A host name instead of a literal address is resolved here and may throw
		// UnknownHostException.
		InetAddress address = InetAddress.getByName(ip);

		// every address other than loopback counts as external
		if (!address.isLoopbackAddress())
		{
			external = true;
		}

		return external;
	}

	public String getSelectedIP() {
		return this.selectedIP;
	}

	public void setSelectedIP(String selectedIP) {
		this.selectedIP = selectedIP;
	}

	public int compareTo(Object o) {

		if (o instanceof AgentInfo) {
			AgentInfo ai = (AgentInfo) o;
			// This reads the field directly, so both objects need getDisplayName called first or a
			// NullPointerException follows; the argument's name comes first, which reverses the
			// usual ascending order.
			final String dn1 = ai.displayName.trim();
			final String dn2 = this.displayName.trim();
			return dn1.compareToIgnoreCase(dn2);
		}

		// Any non-AgentInfo compares as greater, so the ordering is not symmetric with mixed
		// types.
		return -1;
	}


	/**
	 * Get the location of the CAS
	 */
	public String getLocation(){
		return this.location;
	}

	/**
	 * Set the location of the CAS
	 */
	public void setLocation(String location){
		this.location = location;
	}

	/**
	 * Get the hostname of the CAS
	 */
	public String getHostname(){
		return this.hostname;
	}

	/**
	 * Set the hostname of the CAS
	 */
	public void setHostname(String hostname){
		this.hostname = hostname;
	}


	/**
	 * Get ip addresses for Agent
	 */
	public String[] getIps(){
		return this.ips;
	}

	/**
	 * Set ip addresses for Agent
	 */
	public void setIps(String[] ips){
		this.ips = ips;
	}

}
