package com.ibm.tpc.integration.itm.client;

/**
 * The module represents the interface for all kinds of attributes regardless of the provider
 *
 */
public interface Attribute extends Comparable<Attribute>
{
    /**
     * Get the name ID of the attribute
     * @return the attribute name ID
     */
    public String getName();
    
    /**
     * Get the type representation ID of the attribute
     * @return the attribute type ID
     */
    public String getType();
    
    /**
     * Get the size representation of the attribute
     * @return the attribute size presentation ID
     */
    public String getSize();
    
    /**
     * Get the id of the attribute
     * @return the attribute id
     */
    public String getId();
    
    /**
     * Get the description of the attribute
     * @return the attribute description
     */
    public String getDescription();
    
    /**
     * Check if the attribute is an atomic one or not. Examples for atomic are Timestamp and Hostname.
     * @return true if the attribute is an atomic one, else false
     */
    public boolean isAtomic(); 
    
    /**
     * Checks if the attribute is a key attribute or not.
     * @return true if the attribute is a key attribute, else false
     */
    public boolean isKey();
}
