package com.ibm.tpc.common.api.napi.ssh;

import com.ibm.net.ssh.PublicKeyFile;

import java.io.DataInput;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.KeySpec;
import java.security.spec.RSAPrivateCrtKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.Arrays;

/**
 * Reads an SSH protocol 1 RSA private key in the PuTTY/ssh-keygen v1 layout; only unencrypted keys
 * are supported.
 */
public class Ssh1Ppk implements PrivateKeyFileReader {

	/** header for protocol 1 ppk key */
	private static final byte[] PPK_SIGNATURE = 
		"SSH PRIVATE KEY FILE FORMAT 1.1\n".getBytes();

	/**
	 * The file must start with the exact header bytes, newline included; a short file fails the
	 * length check.
	 */
	public static boolean isPpk(String file) throws IOException {
		boolean isPpk = false;
		
		FileInputStream istream = null;
		try {
            istream = new FileInputStream(file); // may throw FileNotFoundException
			
			int len = PPK_SIGNATURE.length;
			byte[] header = new byte[len];
			// A single read may return fewer bytes than asked, in which case the file is treated
			// as not PPK.
			int bytesRead = istream.read(header);
			
			isPpk = ( (bytesRead == len) && Arrays.equals(header, PPK_SIGNATURE) );
		} finally {
			// close InputStream
			try {
				if (istream != null)
					istream.close();
			} catch (IOException ignore) { }
		}
		
		return isPpk;
	}
	
	/**
	 * Whether the private part of the key file is encrypted (type byte 3).
	 */
	private boolean isEncrypted;
	
	/** private/public key pair */
	private KeyPair keyPair;
	
	/** comments contained in key file */
	private String comments;
	
	
	/**
	 * @param file is private key. hopefully names it somthing more descriptive than tpc_svc.pem.
	 * @param passphrase is clear-text passphrase
	 * @throws IOException if cannot resolve specified file as a key
	 */
	public Ssh1Ppk(final String file, final String passphrase) throws Exception {
		// The header is checked here, so initKeyPair can skip it blindly.
		checkIsValidPpkFile(file);
		keyPair = initKeyPair(file, passphrase);
	}
	
	/**
	 * @param file is private key. hopefully names it somthing more descriptive than tpc_svc.pem.
	 * @param passphrase is clear-text passphrase
	 * @return key pair read from the file
	 * @throws Exception
	 */
	private KeyPair initKeyPair(final String file, final String passphrase) throws Exception {
	    RandomAccessFile raf = null;
		try {
	        KeyFactory kf = KeyFactory.getInstance("RSA");
			raf = new RandomAccessFile(file, "r");
			
		    // skip file header
		    raf.skipBytes(PPK_SIGNATURE.length);
		    
		    // skip the byte following the header
		    raf.skipBytes(1);
		    
		    // The byte read after the skipped byte is the cipher type; 3 marks an encrypted
		    // private part.
		    isEncrypted = (raf.read() == 3);
		    // The two skipped four-byte fields come before the public modulus.
		    raf.skipBytes(4); // skip 4 bytes
		    raf.skipBytes(4); // skip 4 bytes

		    // fetch arguments used to create public key 
		    BigInteger modulus = readBigInt(raf);
		    // The public part stores the modulus before the exponent.
		    BigInteger exponent = readBigInt(raf);
		    KeySpec ks = new RSAPublicKeySpec(modulus, exponent);
		    PublicKey publicKey = kf.generatePublic(ks);
		    
		    // parse comments
		    comments = readStr(raf);
		    
		    DataInput input = raf;
		    if (isEncrypted) {
		        // Encrypted v1 keys are rejected rather than decrypted.
		        throw new IOException("Unsupported private key format.");
		    }
		   
		    // sanity check: bytes 0 and 1 must repeat as bytes 2 and 3
		    byte[] checkBytes = new byte[4];
		    // When the two check byte pairs differ the private part is unreadable, typically wrong
		    // decryption.
		    input.readFully(checkBytes);
		    if ( checkBytes[0] != checkBytes[2]
		    		|| checkBytes[1] != checkBytes[3] ) {
		        throw new IOException("Invalid private key format.");
		    }

		    // readBigInt() is essentially casting bytes to unsigned array.
		    BigInteger d = readBigInt(input);
		    // In this format u is the CRT coefficient, the inverse of the prime that follows it
		    // modulo the prime after that, so the primes are read as q then p and u is q inverse
		    // mod p, used as iqmp below.
		    BigInteger u = readBigInt(input);
		    BigInteger q = readBigInt(input);
		    BigInteger p = readBigInt(input);

		    // derive parameters used to create private key
		    BigInteger _1 = BigInteger.ONE;
		    // CRT exponents are not stored, so they are derived from d, p and q.
		    BigInteger dmp1 = d.mod(p.subtract(_1));
		    BigInteger dmq1 = d.mod(q.subtract(_1));
		    BigInteger iqmp = u;
		    
		    // create private key
		    ks = new RSAPrivateCrtKeySpec(
		        modulus, exponent,
		        d, p, q,
                dmp1, dmq1,
                iqmp
		    );
		    PrivateKey privateKey = kf.generatePrivate(ks);
		    
		    // create key pair using public/private keys
	        return new KeyPair(publicKey, privateKey);    
		} finally {
	        try {
	            if (raf != null)
	                raf.close();
	        } catch (IOException ignore) { }
		}
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.tpc.common.api.napi.ssh.PrivateKeyFileReader#getKeyPair()
	 */
	public KeyPair getKeyPair() throws Exception {
		return keyPair;
	}
	
    public String getAlgorithm() {
        return "ssh-rsa";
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
    private static void checkIsValidPpkFile(String file) throws IOException {
        if (! isPpk(file)) {
            throw new IOException("Unsupported private key format.");
        }
    }

    /**
     * @param input
     * @return the BigInteger from the input stream
     * @throws IOException
     */
    private static BigInteger readBigInt(DataInput input) throws IOException {
        // num bits precedes the value as a short
        int numBits = input.readShort();
        // A bit count of 1023 gives 128 bytes; readShort is signed, so counts above 32767 come out
        // negative.
        byte[] r = new byte[bits2Bytes(numBits)];
        input.readFully(r);
        // signum 1 so the value is never negative
        return new BigInteger(1, r);
    }

    /**
     * @param input
     * @return the string value read off of buffered input
     * @throws IOException
     */
    private static String readStr(DataInput input) throws IOException {
        int strLen = input.readInt();
        // The length is taken from the file unchecked; a negative value makes the array allocation
        // throw.
        byte[] bytes = new byte[strLen];
        input.readFully(bytes);
        return new String(bytes, "utf-8");
    }

    /** convert size of integer in bits to number of bytes */
    private static int bits2Bytes(int bits) {
        // Rounds up to whole bytes: 9 bits gives 2 bytes.
        return (bits + 7) / 8;
    }

}
