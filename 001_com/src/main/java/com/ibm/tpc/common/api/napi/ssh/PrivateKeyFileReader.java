package com.ibm.tpc.common.api.napi.ssh;

import java.security.KeyPair;

/**
 * Common view of a private key file regardless of its on-disk format.
 */
public interface PrivateKeyFileReader {
	
	/**
	 * @return public & private key pair
	 * @throws Exception
	 */
	public KeyPair getKeyPair() throws Exception;
	
	/**
	 * @return format used in authorized_keys; [algorithm][' '][base64 encoded key]
	 * @throws Exception
	 */
	public String getOpenSSHPublicKey() throws Exception;
	
}
