package com.ibm.usmi.console.lic.framework;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.AlgorithmParameterGenerator;
import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.InvalidParameterSpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.interfaces.DHPublicKey;
import javax.crypto.spec.DHParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * This manager is in charge of establishing a symmetrical encryption key exchange between a local JVM and its
 *  invoker according to Diffie-Hellman protocol. The key obtained as a result is used to populate an encipher &
 *   a decipher to be able to encrypt and decrypt sensitive client console data. 
 */
class DHCryptoManager
{
    /**
     * Get <code>DHCryptoManager</code> singleton.
     * @return The reference to the singleton. 
     */
    protected static DHCryptoManager getInstance()
    {
        return INSTANCE;
    }

    /**
     * Generate a Diffie-Hellman key pair from freshly generated parameters.
     * @see #init(String)
     * @throws GeneralSecurityException If crypto provider throws it.
     */
    protected void init() throws GeneralSecurityException
    {
        LicLogger.licLogger.entering(LOG_CLS, "init");
        
        try
        {
            m_keyPair = getDHKeyPair(generateRandomKeySpec());
        }
        catch (NoSuchAlgorithmException nsae)
        {
            throw new GeneralSecurityException(nsae.getMessage());
        }
        catch (InvalidAlgorithmParameterException iape)
        {
            throw new GeneralSecurityException(iape.getMessage());
        }        

        LicLogger.licLogger.exiting(LOG_CLS, "init");
    }

    /**
     * Generate a Diffie-Hellman key pair by reusing Diffie-Hellman parameters from invoker's public key.
     * @see #init()
     * @throws GeneralSecurityException
     */
    protected void init(String publicKeyString) throws GeneralSecurityException
    {
        LicLogger.licLogger.entering(LOG_CLS, "init");
        
        try
        {
            byte[] publicKeyBytes = getBytesFromHexString(publicKeyString);
            KeyFactory factory = KeyFactory.getInstance("DH");
            X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(publicKeyBytes);
            DHParameterSpec dhParamSpec = ((DHPublicKey) factory.generatePublic(x509KeySpec)).getParams();
            m_keyPair = getDHKeyPair(dhParamSpec); 
        }
        catch (NoSuchAlgorithmException nsae)
        {
            throw new GeneralSecurityException(nsae.getMessage());
        }
        catch (InvalidAlgorithmParameterException iape)
        {
            throw new GeneralSecurityException(iape.getMessage());
        }        

        LicLogger.licLogger.exiting(LOG_CLS, "init");
    }

    /**
     * Generate the Diffie-Hellman secret key and the ciphers based on it.
     * @param publicKeyString Invoker's Diffie-Hellman public key.
     * @throws GeneralSecurityException If any crypto exception occurs.
     */
    protected void generateSecretKey(String publicKeyString) throws GeneralSecurityException
    {
        LicLogger.licLogger.entering(LOG_CLS, "generateSecretKey");
           
        generateDHSecretKey(getBytesFromHexString(publicKeyString));
        generateCiphers();
        
        LicLogger.licLogger.exiting(LOG_CLS, "generateSecretKey");
    }
    
    /**
     * Get public Diffie-Hellman key of this JVM.
     * @return The public key encoded as a string. 
     */
    protected String getPublicKeyString()
    {
        return getHexString(m_keyPair.getPublic().getEncoded());
    }

    // Private utility methods
    
    private String getHexString(byte[] bytes)
    {
        return new BigInteger(bytes).toString(16);
    }
    
    private byte[] getBytesFromHexString(String hexString)
    {
        return new BigInteger(hexString, 16).toByteArray();
    }
    
    private KeyPair getDHKeyPair(DHParameterSpec dhParamSpec) throws NoSuchAlgorithmException,
        InvalidAlgorithmParameterException
    {
        LicLogger.licLogger.entering(LOG_CLS, "getDHKeyPair");
        
        KeyPairGenerator keyGen = KeyPairGenerator.getInstance("DH");
        keyGen.initialize(dhParamSpec);

        LicLogger.licLogger.exiting(LOG_CLS, "getDHKeyPair");

        return keyGen.generateKeyPair();        
    }
    
    private DHParameterSpec generateRandomKeySpec() throws NoSuchAlgorithmException,
        InvalidParameterSpecException
    {
        LicLogger.licLogger.entering(LOG_CLS, "generateRandomKeySpec");

        AlgorithmParameterGenerator paramGen = AlgorithmParameterGenerator.getInstance("DH");
        paramGen.init(512, SecureRandom.getInstance("SHA1PRNG"));
        AlgorithmParameters params = paramGen.generateParameters();
        DHParameterSpec dhSpec = params.getParameterSpec(DHParameterSpec.class);
        
        LicLogger.licLogger.exiting(LOG_CLS, "generateRandomKeySpec");

        return dhSpec;                
    }

    private void generateCiphers() throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException
    {
        LicLogger.licLogger.entering(LOG_CLS, "generateCiphers");

        // Create an encipher
        m_encipher = Cipher.getInstance(TRANSFORMATION);
        m_encipher.init(Cipher.ENCRYPT_MODE, m_secretKey);
        // Create a decipher
        m_decipher = Cipher.getInstance(TRANSFORMATION);
        m_decipher.init(Cipher.DECRYPT_MODE, m_secretKey);

        LicLogger.licLogger.exiting(LOG_CLS, "generateCiphers");        
    }
    
    private void generateDHSecretKey(byte[] publicKeyBytes) throws NoSuchAlgorithmException,
        InvalidKeySpecException, InvalidKeyException
    {
        LicLogger.licLogger.entering(LOG_CLS, "generateDHSecretKey");

        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(publicKeyBytes);
        KeyFactory keyFact = KeyFactory.getInstance("DH");
        PublicKey publicKey = keyFact.generatePublic(x509KeySpec);
        KeyAgreement ka = KeyAgreement.getInstance("DH");
        ka.init(m_keyPair.getPrivate());
        ka.doPhase(publicKey, true);
        
        // The DES key is the first 8 bytes of the shared secret (what generateSecret("DES") gave,
        // which current JREs refuse)
        m_secretKey = new SecretKeySpec(ka.generateSecret(), 0, 8, "DES");

        LicLogger.licLogger.exiting(LOG_CLS, "generateDHSecretKey");
    }
    
    /**
     * Encrypt a string using current secret key.
     * 
     * @param str
     *            The string to encrypt.
     * @return The encrypted bytes encoded as a hex string.
     * @throws GeneralSecurityException
     *             If crypto API throws an exception.
     * @throws UnsupportedEncodingException
     *             If UTF8 encoding is not supported.
     * @see #generateSecretKey(String)
     */
    protected String encrypt(String str) throws GeneralSecurityException, UnsupportedEncodingException
    {
        LicLogger.licLogger.entering(LOG_CLS, "encrypt");
        
        // Encode the string into bytes using utf-8
        byte[] utf8 = str.getBytes("UTF8");

        // Encrypt
        byte[] enc = m_encipher.doFinal(utf8);

        // Encode bytes to hex string
        LicLogger.licLogger.exiting(LOG_CLS, "encrypt");
        return getHexString(enc);
    }

    /**
     * Decrypt a string using current secret key.
     * 
     * @param str
     *            The string to decrypt.
     * @return The string decoded with UTF8.
     * @throws GeneralSecurityException
     *             If crypto API throws an exception.
     * @throws UnsupportedEncodingException
     *             If UTF8 encoding is not supported.
     * @see #generateSecretKey(String)
     */
    protected String decrypt(String str) throws GeneralSecurityException, UnsupportedEncodingException
    {
        LicLogger.licLogger.entering(LOG_CLS, "decrypt");
        
        // Decode the hex string into bytes
        byte[] dec = getBytesFromHexString(str);
        // The hex form drops leading sign bytes (0x00 or 0xFF): put them back to fill the last block
        int blockSize = m_decipher.getBlockSize();
        if (dec.length % blockSize != 0)
        {
            byte[] whole = new byte[dec.length + blockSize - dec.length % blockSize];
            java.util.Arrays.fill(whole, 0, whole.length - dec.length, (byte) (dec[0] < 0 ? -1 : 0));
            System.arraycopy(dec, 0, whole, whole.length - dec.length, dec.length);
            dec = whole;
        }

        // Decrypt
        byte[] utf8 = m_decipher.doFinal(dec);
        // Decode using utf-8
        LicLogger.licLogger.exiting(LOG_CLS, "decrypt");
        return new String(utf8, "UTF8");
    }

    // Fields

    /**
     * Diffie-Hellman key pair.
     */
    private KeyPair m_keyPair;
    private SecretKey m_secretKey;
    private Cipher m_encipher;
    private Cipher m_decipher;

    
    // Constants
    // Singleton
    private static final DHCryptoManager INSTANCE = new DHCryptoManager();    
    private static final String TRANSFORMATION = "DES/ECB/PKCS5Padding";
    
    // Utility fields
    private static final String LOG_CLS = DHCryptoManager.class.getName();
    private static final String PROTECTED_BY_COPYRIGHT = "(C) Copyright Sample Vendor 2007";
    
    /**
     * Class constructor.
     */
    private DHCryptoManager()
    {
    }
}
