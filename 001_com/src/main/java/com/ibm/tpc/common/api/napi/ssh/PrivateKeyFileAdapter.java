/*
 * Opens a private key file by checking its header against each supported format in turn, then
 * hands both key-pair and OpenSSH public key requests to the reader that matched.
 */
package com.ibm.tpc.common.api.napi.ssh;

import com.ibm.tpc.common.api.napi.SoNASKeyUploadUtil;

import java.io.IOException;
import java.security.KeyPair;

public class PrivateKeyFileAdapter implements PrivateKeyFileReader {
	
	private final PrivateKeyFileReader pkReader;
	
	public PrivateKeyFileAdapter(final String file, final String passphrase) 
		throws Exception {
		// The passphrase may be stored encrypted or plain; safeDecrypt returns null or empty input
		// as is, and returns the input unchanged when decryption throws.
		String password = SoNASKeyUploadUtil.safeDecrypt(passphrase);
		
		// Formats are tried in order (PEM first line, then PuTTY version 2 text header, then SSH-1
		// binary header); a missing file throws from the first check.
		if (Pem.isPem(file)) {
			pkReader = new Pem(file, password);
	    } else if (Ssh2Ppk.isPpk(file)) {
	    	pkReader = new Ssh2Ppk(file, password);
		} else if (Ssh1Ppk.isPpk(file)) {
			pkReader = new Ssh1Ppk(file, password);
		} else {
		    throw new IOException("Unsupported private key format.");
		}
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.tpc.common.api.napi.ssh.PrivateKeyFileReader#getKeyPair()
	 */
	public KeyPair getKeyPair() throws Exception {
		return pkReader.getKeyPair();
	}

	/* (non-Javadoc)
	 * @see com.ibm.tpc.common.api.napi.ssh.PrivateKeyFileReader#getOpenSSHPublicKey()
	 */
	public String getOpenSSHPublicKey() throws Exception {
		return pkReader.getOpenSSHPublicKey();
	}
}
