package com.ibm.tpc.common.api.napi.ssh;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.DSAPrivateKeySpec;
import java.security.spec.DSAPublicKeySpec;
import java.security.spec.KeySpec;
import java.security.spec.RSAPrivateCrtKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Reads a PuTTY PPK key of version 2 or later, RSA or DSA, optionally AES encrypted.
 */
public class Ssh2Ppk implements PrivateKeyFileReader {
		
	/** header for protocol 2 ppk key */
	private static final String PPK_SIGNATURE = "PuTTY-User-Key-File-";
	
	/**
	 * public key bytes, decoded with {@link Util#decodeBase64(String)}
	 */
	private final byte[] publicKey;
	
	/** private key */
	private final byte[] privateKey;
	
	/** header values of the ppk file */
	private final Map headers;
	
	/** public/private key pair */
	private final KeyPair keyPair;
	
	
	public static boolean isPpk(String file) throws IOException {
		boolean isPpk = false;
		
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(file));
			String firstLine = reader.readLine();
			// Any version suffix after the prefix is accepted.
			isPpk = firstLine != null && firstLine.startsWith(PPK_SIGNATURE);
		} finally {
			// close reader
			try {
				if (reader != null)
					reader.close();
			} catch (IOException ignore) { }
		}
		
		return isPpk;	
	}
	
	/**
	 * @param file is private key. hopefully names it somthing more descriptive than tpc_svc.pem.
	 * @param passphrase is un-encrypted passphrase
	 * @throws IOException if cannot resolve specified file as key
	 */
	public Ssh2Ppk(final String file, final String passphrase) 
	    throws Exception {
        checkIsValidPpkFile(file);

        // Headers must be parsed first since the key lines and encryption flag come from them.
        headers = parseKV(file);

        // decode base64 key pair
        publicKey = Util.decodeBase64((String) headers.get("Public-Lines")	);
        byte[] privateBytes = Util.decodeBase64((String) headers.get("Private-Lines"));
        
        // derive decrypted private key
        privateKey = isEncrypted() ? decrypt(privateBytes, passphrase) : privateBytes;
        
        // Returns null for algorithms other than ssh-rsa and ssh-dss.
        keyPair = initKeyPair();
    }

	
	/* (non-Javadoc)
	 * @see com.ibm.tpc.common.api.napi.ssh.PrivateKeyFileReader#getKeyPair()
	 */
	public KeyPair getKeyPair() {
		return keyPair;
	}
	
    public String getAlgorithm() {
        // The algorithm is the value of the "PuTTY-User-Key-File-" header, whatever its
        // version suffix.
        for (Iterator it = headers.keySet().iterator(); it.hasNext();) {
            Object k = it.next();
            if (k != null && ((String) k).startsWith(PPK_SIGNATURE))
                return (String) headers.get(k);
        }
        return null;
    }

    /* (non-Javadoc)
     * @see com.ibm.tpc.common.api.napi.ssh.PrivateKeyFileReader#getOpenSSHPublicKey()
     */
    public String getOpenSSHPublicKey() throws Exception {
    	return getAlgorithm() + ' ' + Util.encodeBase64(publicKey);
    }

	 /**
     * @return key pair derived from public and private keys
     */
    private KeyPair initKeyPair() throws Exception {
        // create public key
        if (getAlgorithm().equals("ssh-rsa")) {
            KeyFactory kf = KeyFactory.getInstance("RSA");
            KeyStreamReader publicReader = new KeyStreamReader(publicKey);
            // Skips the algorithm name string at the start of the public blob.
            publicReader.skip();
            // The ssh-rsa public blob stores e before n.
            BigInteger e = publicReader.readInt();
            BigInteger n = publicReader.readInt();
            KeySpec ks = new RSAPublicKeySpec(n, e);
            PublicKey publicKey = kf.generatePublic(ks);
            
            KeyStreamReader privateReader = new KeyStreamReader(this.privateKey);
            // The private blob order is d, p, q, iqmp; the CRT exponents are derived next.
            BigInteger d = privateReader.readInt();
            BigInteger p = privateReader.readInt();
            BigInteger q = privateReader.readInt();
            BigInteger iqmp = privateReader.readInt();
            
            BigInteger dmp1 = d.mod(p.subtract(BigInteger.ONE));
            BigInteger dmq1 = d.mod(q.subtract(BigInteger.ONE));
            ks = new RSAPrivateCrtKeySpec(n, e, d, p, q, dmp1, dmq1, iqmp);
            PrivateKey privateKey = kf.generatePrivate(ks);
        
            return new KeyPair(publicKey, privateKey);
        }
        
        if (getAlgorithm().equals("ssh-dss")) {
            KeyFactory kf = KeyFactory.getInstance("DSA");
            KeyStreamReader br = new KeyStreamReader(this.publicKey);
            br.skip(); // skip ID
            BigInteger p = br.readInt();
            BigInteger q = br.readInt();
            BigInteger g = br.readInt();
            BigInteger y = br.readInt();
            KeySpec ks = new DSAPublicKeySpec(y, p, q, g);
            PublicKey publicKey = kf.generatePublic(ks);

            br = new KeyStreamReader(this.privateKey);
            BigInteger x = br.readInt();
            ks = new DSAPrivateKeySpec(x, p, q, g);
            PrivateKey privateKey = kf.generatePrivate(ks);
           
            return new KeyPair(publicKey, privateKey);
        } 

        // unsupported key type
        return null;
    }

    private boolean isEncrypted() {
		String s = (String) headers.get("Encryption");
		// Compares the first four characters, so any value starting with "none" counts as
		// unencrypted.
		return s != null && !"none".regionMatches(false, 0, s, 0, 4);
    }
    
    /**
     * Returns a map of properties in ppk file, key is string before
     * colon, and value is the rest. If value wraps to the next line,
     * then that still is a part of value.
     * (trim the value if you dont want to preserve leading space)
     * 
     * Sample PPK format;<pre>
     * PuTTY-User-Key-File-2: ssh-rsa
     * Encryption: aes256-cbc
     * Comment: imported-openssh-key
     * Public-Lines: 2
     * (base64 public key lines)
     * Private-Lines: 2
     * (base64 private key lines)
     * Private-MAC: (hex mac)
     * </pre>
     * 
     * @param file PPK file
     * @return headers used to initiate key
     */
    private static Map parseKV(String file) throws IOException {
        // Line continuations append to the last key seen; this is how the base64 lines after
        // Public-Lines and Private-Lines accumulate.
        HashMap kv = new HashMap(10, 0.99f);
        BufferedReader r = null;
        try {
            r = new BufferedReader(new FileReader(file));
            String k = null, line, s;
            while ((line = r.readLine()) != null) {
                int idx = line.indexOf(": ");
                // A line without ": " is a continuation; before any key it is stored under a null
                // key.
                if (idx > 0) {
                    k = line.substring(0, idx);
                    // don't trim value
                    if ( !"Public-Lines".equals(k)
                    		&& !"Private-Lines".equals(k) )
                        kv.put(k, line.substring(idx + 2));
                } else {
                    s = (String) kv.get(k);
                    s = (s == null) ? line : s + line;
                    kv.put(k, s);
                }
            }
        } finally {
        	// Throws a NullPointerException if the file could not be opened, masking the original
        	// error.
        	r.close();
        }
        return kv;
    }

    /**
     * Uses AES decryption
     * 
     * @param encrypted bytes to undergo decryption, blocks aligned 
     * @param passphrase for decryption
     * @return decrypted bytes 
     * @throws GeneralSecurityException if cipher error
     * @throws IOException if passphrase is null or empty
     */
    private static byte[] decrypt(byte[] encrypted, String passphrase) throws Exception {
        if (passphrase != null && !"".equals(passphrase)) {
            try {
                // The AES key is derived from the passphrase by Util.toKeySHA1.
                byte[] key = Util.toKeySHA1(passphrase);
                SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
                // No padding, so the input length must be a multiple of 16 bytes or doFinal
                // throws.
                Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
                // The IV is all zero bytes, as PuTTY's format uses.
                cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(new byte[16]));
                return cipher.doFinal(encrypted);
            } catch (InvalidKeyException ike) {
                throw new IOException(ike.getMessage());
            }
        }

        // An encrypted key with a null or empty passphrase is rejected here.
        throw new IOException("Pass phrase is null.");
    }
    
    /**
     * @param file
     * @throws IOException
     */
    private static void checkIsValidPpkFile(String file) throws IOException {
        if (! isPpk(file)) {
            throw new IOException("Unsupported private key format.");
        }
    }
}
