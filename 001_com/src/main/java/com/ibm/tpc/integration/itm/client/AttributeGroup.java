package com.ibm.tpc.integration.itm.client;

/**
 * Interface for all attribute groups regardless of the provider. Is used to hand over the definition of the attributes, meta data, and data.
 *
 */
public interface AttributeGroup
{    
    /**
     * Get the id of the attribute group
     * @return the attribute group id
     */
    public String getID();
    
    /**
     * Get the name ID of the attribute group
     * @return the attribute group name ID
     */
    public String getName();
    
    /**
     * Get the description of the attribute group
     * @return the attribute group description
     */
    public String  getDescription();
    
    /**
     * Get the meta data of all attributes 
     * @return the meta data for all attributes associated with this attribute group
     */
    public Attribute[] getMetaData();
    
    /**
     * Collects all data associated with this attribute group
     * @return all data as string
     * @throws DataCollectionException on failures to execute the data collection
     */
    public String[][] getData() throws DataCollectionException;    
}
