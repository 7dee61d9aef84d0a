package com.ibm.tpc.vmmgr.scanner;

import java.util.HashMap;
import java.util.Map;

/**
 * Container for VMWare object properties.
 * Layout of properties is defined via map.
 * This is general container for all objects, including hypervisors.
 * It is used also for collection operations.
 * All properties are collected in map.
 * In following descendant container classes, specific
 * getter and setter methods should be defined for properties.
 */
public class ObjectPropertyContainer {

	protected String cObjType = null;
	protected String cObjValue = null;
	protected HashMap cProperties = null;
	
	public ObjectPropertyContainer(String pType, String pValue) {
		// Each container owns a new map unless a subclass swaps it, as the HypervisorContainer
		// copy constructor does.
		this.cProperties = new HashMap();
		this.cObjType = pType;
		this.cObjValue = pValue;
	}

	public ObjectPropertyContainer(String pType) 
	{
		this(pType, null);
	}
	
	public void addProperty(String pPropertyName, Object pPropertyValue )
	{
		// A null name is ignored; a null value is stored, so the key is present with no value.
		if (pPropertyName != null)
		{
			cProperties.put(pPropertyName, pPropertyValue);
		}
	}
	
	public void addProperty(String pPropertyName ) 
	{
		if (pPropertyName != null)
		{
			cProperties.put(pPropertyName, null);
		}
	}
	
	/**
	 * Returns the live map; the disk filter writes its result back through it.
	 */
	public Map getAllProperties()
	{
		return cProperties;
	}
	
	public String getObjType() {
		return cObjType;
	}

	public String getObjValue() {
		return cObjValue;
	}
	
	public void setObjType( String objType) {
		cObjType = objType;
	}

	public void setObjValue( String objValue) {
		cObjValue = objValue;
	}
	
	public String toString()
	{
		StringBuffer mBuffer = new StringBuffer("ObjectPropertyContainer: ");
		// Formatting errors are swallowed so toString never throws.
		try
		{
			mBuffer.append("Type: ").append(getObjType());
			mBuffer.append(", Value: ").append(getObjValue());
			mBuffer.append(", Map: ").append(cProperties.toString());
		} catch (Throwable bEx) {  }
		return mBuffer.toString();
	}
}
