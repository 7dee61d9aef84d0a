package com.ibm.tpc.common.api.napi.ssh;

import com.ibm.net.ssh.PrivateKeyFile;
import com.ibm.net.ssh.PublicKeyFile;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.security.KeyPair;
import java.util.regex.Pattern;

/**
 * Reads an RSA or DSA PEM private key and exposes its key pair.
 */
public class Pem implements PrivateKeyFileReader {
	
	/** RSA or DSA private key */
	public static final String PEM_FILE_SIGNATURE = 
			"^-----BEGIN (RSA|DSA) PRIVATE KEY-----$";

	/**
	 * Only the first line is checked; it must match the BEGIN line exactly, with nothing else on
	 * the line.
	 */
	public static boolean isPem(String file) throws IOException {
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(file));
			String firstLine = reader.readLine(); 
			// An empty file gives a null first line and is reported as not PEM instead of failing.
			return firstLine != null && Pattern.matches(PEM_FILE_SIGNATURE, firstLine);	
		} finally {
			// close reader
			try {
				if (reader != null)
					reader.close();
			} catch (IOException ignore) { }
		}
	}
	
	/** private/public key pair */
	private final KeyPair keyPair;
	
	/**
	 * @param file is private key. hopefully names it somthing more descriptive than tpc_svc.pem.
	 * @param passphrase is un-encrypted passphrase
	 * @throws IOException
	 */
	public Pem(String file, String passphrase) throws IOException {
        // Fails fast with a clear message before the key parser sees the file.
        checkIsValidPemFile(file);
        
        // A null passphrase is passed as null rather than an empty array, for keys without
        // encryption.
        char[] passphraseChars = (passphrase != null) ? passphrase.toCharArray() : null;
        PrivateKeyFile pkf = new PrivateKeyFile(file, passphraseChars);
        keyPair = pkf.getKeyPair();
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.tpc.common.api.napi.ssh.PrivateKeyFileReader#getKeyPair()
	 */
	public KeyPair getKeyPair() throws IOException {
		return keyPair;
	}

	
	/* (non-Javadoc)
	 * @see com.ibm.tpc.common.api.napi.ssh.PrivateKeyFileReader#getOpenSSHPublicKey()
	 */
	public String getOpenSSHPublicKey() throws Exception {
		PublicKeyFile pkf = new PublicKeyFile(keyPair.getPublic());
		return pkf.getOpenSSHPublicKeyString();
	}
	
	/**
	 * @param file
	 * @throws IOException
	 */
	private static void checkIsValidPemFile(String file) throws IOException {
		if (! isPem(file)) {
		    throw new IOException("Invalid pem file format.");
		}
	}
	
}
