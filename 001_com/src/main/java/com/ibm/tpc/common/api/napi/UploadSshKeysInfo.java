package com.ibm.tpc.common.api.napi;

import java.io.Serializable;

/**
 * What to do with the SSH keys of a device being added (an {@link UploadSshKeysType} value) and the
 * data the upload needs: the device's CIM agent address, the admin login that installs the key,
 * the user the key is for and where the private key lies.
 */
public class UploadSshKeysInfo implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * This holds UploadSshKeysType.value(), the ordinal, so the default is EXISTING_KEYS (2).
     * Reordering that enum changes what stored numbers mean.
     */
    private int uploadSshKeysType = UploadSshKeysType.EXISTING_KEYS.value();
    private String cimomAddress;
    private String cimomNamespace;
    private String cimomProtocol;
    /**
     * Stays 0 until set; there is no default port.
     */
    private int cimomPort;
    private String username;
    /**
     * Not transient, so it travels in plain form whenever the object is serialized.
     */
    private String password;
    private String keyUser;
    private String privateKeyLocation;
    /**
     * True unless cleared, so a new instance always asks for the private key to be uploaded.
     */
    private boolean needPrivateKeyUpload = true;

    public int getUploadSshKeysType() { return uploadSshKeysType; }
    public void setUploadSshKeysType(int uploadSshKeysType) { this.uploadSshKeysType = uploadSshKeysType; }
    public String getCimomAddress() { return cimomAddress; }
    public void setCimomAddress(String cimomAddress) { this.cimomAddress = cimomAddress; }
    public String getCimomNamespace() { return cimomNamespace; }
    public void setCimomNamespace(String cimomNamespace) { this.cimomNamespace = cimomNamespace; }
    public String getCimomProtocol() { return cimomProtocol; }
    public void setCimomProtocol(String cimomProtocol) { this.cimomProtocol = cimomProtocol; }
    public int getCimomPort() { return cimomPort; }
    public void setCimomPort(int cimomPort) { this.cimomPort = cimomPort; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
    public String getKeyUser() { return keyUser; }
    public void setKeyUser(String keyUser) { this.keyUser = keyUser; }
    public String getPrivateKeyLocation() { return privateKeyLocation; }
    public void setPrivateKeyLocation(String privateKeyLocation) { this.privateKeyLocation = privateKeyLocation; }
    public boolean isNeedPrivateKeyUpload() { return needPrivateKeyUpload; }
    public void setNeedPrivateKeyUpload(boolean needPrivateKeyUpload) { this.needPrivateKeyUpload = needPrivateKeyUpload; }
}
