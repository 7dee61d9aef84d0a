/*
 * Gives typed access to a hypervisor's collected properties. Each getter reads the inherited map
 * under a HostSystem constant's name and casts the value to String, and each setter writes under
 * that same key. A setter given null leaves any existing entry as it is. The copying constructor
 * takes over the source's map object itself, so property changes made through either container
 * show in both.
 */
package com.ibm.tpc.vmmgr.scanner;

import com.ibm.tpc.vmmgr.collection.object.HostSystem;

/**
 * Container for hypervisors gathered by VMManager.
 * It is used also for collection operations.
 */
public class HypervisorContainer extends ObjectPropertyContainer
{
public String getName()
{
	// Returns null when no name is stored, and throws ClassCastException if a non-String value
	// sits under that key.
	return (String)cProperties.get(HostSystem.NAME.name());
}

public void setName(String pName)
{
	if (pName != null && cProperties != null)
	{
		cProperties.put(HostSystem.NAME.name(), pName);
	}
}

public HypervisorContainer() 
{
	// The object value stays null for containers built this way.
	super("HostSystem");
}

public String getProduct()
{
	String cProduct;
	cProduct = (String)cProperties.get(HostSystem.CONFIG_PRODUCT_PRODUCTLINEID.name());
	return cProduct;
}

public void setProduct(String pProduct) 
{	
	if(pProduct != null && cProperties != null )
	{
		cProperties.put(HostSystem.CONFIG_PRODUCT_PRODUCTLINEID.name(), pProduct);
	}
}

public String getVendor()
{
	return (String)cProperties.get(HostSystem.CONFIG_PRODUCT_VENDOR.name());
}

public void setVendor(String pVendor) 
{	
	if(pVendor != null && cProperties != null )
	{
		cProperties.put(HostSystem.CONFIG_PRODUCT_VENDOR.name(), pVendor);
	}
}

public String getVersion()
{
	return (String)cProperties.get(HostSystem.CONFIG_PRODUCT_VERSION.name());
}

public void setVersion(String pVersion) 
{	
	if(pVersion != null && cProperties != null )
	{
		cProperties.put(HostSystem.CONFIG_PRODUCT_VERSION.name(), pVersion);
	}
}

public HypervisorContainer(ObjectPropertyContainer pCont) 
{
	super(pCont.getObjType(), pCont.getObjValue());
	this.cProperties = pCont.cProperties;
}

public String toString() 
{
	StringBuffer mBuffer = new StringBuffer("Hypervisor: ");
	try
	{
		// If getName or the map's toString throws, the catch swallows it and only the text built
		// so far is returned.
		mBuffer.append(getName()).append(", Map: ").
		append(cProperties.toString());
	} catch (Throwable bEx) { } 
	
	return mBuffer.toString();
}
}
