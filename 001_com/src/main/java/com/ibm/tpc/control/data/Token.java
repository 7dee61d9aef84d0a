package com.ibm.tpc.control.data;

import java.io.Serializable;

public class Token implements Serializable, Cloneable {
	/**
	 * Fixed so serialized tokens stay compatible; changing the serialized fields without changing
	 * this breaks deserialization of existing streams.
	 */
	static final long serialVersionUID = -7148920800886840507L;

	/**
	 * The placeholder text stays as written unless it is replaced when the source is built.
	 */
	private String version = "${version}";

	static final String className = Token.class.getName();
	
	 /**
     * resource to which this token applies
     * @serial
     */
    private String resource;
    
    /**
     * resource type to which this token applies
     * @serial
     */
    private String resourceType = null;
    
    /**
     * unique token Id
     * @serial
     */
    private int tokenId = 0;
    
    /**
     * the client_Id of the client holding the token
     * @serial
     */
    private String client;
    
    /**
     * id of the job associated with this token
     * @serial
     */
    private String jobId = "-1";
    
    /**
     * exclusive or shared
     * @serial
     */
    private int accessType = ControlConstants.ExclusiveAccess;
    
    /**
     * validity of the token, false means invalidated
     * @serial
     */
    private boolean valid = true;
    
    /**
     * expected interval that client will beat
     * @serial
     */
    private long updateInterval;

    /**
     * userName the associated resource
     * @serial
     */
    private String userName;

    /**
     * lockMoment of the associated resource
     * @serial
     */
    private long lockMoment;
    
    private int status = 0;
    
    
    public Token (String resource, String resourceType,
		  int tokenId, String client, int accessType, String userName,
		  long lockMoment){
    	    
	this.resource = resource;
	this.resourceType = resourceType;
	this.tokenId = tokenId;
	this.client = client;
	this.accessType = accessType;
	this.userName = userName;
	this.lockMoment = lockMoment;
    }
    
    /**
     * Leaves lockMoment at 0, and updateInterval at 0, until set.
     */
    public Token(String resource, String resourceType,
             int tokenId, String client, int accessType, String userName) {

    	    this.resource = resource;
    	    this.resourceType = resourceType;
    	    this.tokenId = tokenId;
    	    this.client = client;
    	    this.accessType = accessType;
    	    this.userName = userName;
    }
    
    
    public String getResource(){
	return resource;
    }
    
    public String getResourceType(){
    	    return resourceType;
    }
    
    public int getTokenId(){
    	    return tokenId;
    }
    
    public String getClient(){
    	    return client;
    }
    
    /**
     * Identity is resource, resourceType and tokenId only; client, jobId, validity and access type
     * are ignored. Calls getResource() on the other token, so that side must have a non-null
     * resource and type; equal tokens always share a hashCode because tokenId is part of equality.
     */
    public boolean equals(Object that){
	return(
        	(that instanceof Token)&& 
        	(((Token)that).getResource().equals(resource) ) &&
        	(((Token)that).getResourceType().equals(resourceType) ) &&
            (((Token)that).getTokenId() == tokenId ) 
            );
    }
    
    /**
     * Consistent with equals, since equal tokens must have the same tokenId; tokens for different
     * resources that share an id fall into the same bucket.
     */
    public int hashCode() {
        return tokenId;
    }

    public String getJobId(){
    	    return jobId;
    }
    
    public void setJobId(String jobId) {
    	    this.jobId = jobId;	
     }
    
    /**
     * The copy is shallow: field values are copied and string references are shared. The
     * InternalError cannot be reached because the class implements Cloneable.
     */
    public synchronized Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError();
        }
    }

	public String getVersion() {
		return version;
	}
	
	public int getAccessType() {
	    return accessType;
	}

	/**
	 * @param client The client to set.
	 */
	public void setClient(String client) {
		this.client = client;
	}

	/**
	 * @return Returns the valid.
	 */
	public boolean isValid() {
		return valid;
	}

	/**
	 * @param valid The valid to set.
	 */
	public void setValid(boolean valid) {
		this.valid = valid;
	}

	/**
	 * @return Returns the updateInterval.
	 */
	public long getUpdateInterval() {
		return updateInterval;
	}

	/**
	 * @param updateInterval The updateInterval to set.
	 */
	public void setUpdateInterval(long updateInterval) {
		this.updateInterval = updateInterval;
	}

	/**
	 * @return Returns the userName.
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * @return Returns the lockMoment.
	 */
	public long getLockMoment() {
		return lockMoment;
	}

	public int getStatus() {
	    return status;
	}
	
	public void setStatus(int status){
	    this.status = status;
	}
}
