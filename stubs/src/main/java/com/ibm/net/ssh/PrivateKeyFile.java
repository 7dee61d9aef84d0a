// Stand-in for the SSH client library (com.ibm.net.ssh), which no registry serves: reads a
// private key file in PEM form (OpenSSL "RSA PRIVATE KEY" / "DSA PRIVATE KEY", plain or
// encrypted with a passphrase as DES-EDE3-CBC or AES-128/192/256-CBC, or an unencrypted PKCS#8
// "PRIVATE KEY") and gives its key pair.
package com.ibm.net.ssh;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.DSAPrivateKeySpec;
import java.security.spec.DSAPublicKeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPrivateCrtKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class PrivateKeyFile {

    private final KeyPair keyPair;

    public PrivateKeyFile(String file, char[] passphrase) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.US_ASCII);
        int begin = text.indexOf("-----BEGIN ");
        int end = text.indexOf("-----END ");
        if (begin < 0 || end < begin) {
            throw new IOException("not a PEM key file: " + file);
        }
        String type = text.substring(begin + 11, text.indexOf("-----", begin + 11));
        String dekInfo = null;
        StringBuilder b64 = new StringBuilder();
        for (String line : text.substring(text.indexOf('\n', begin) + 1, end).split("\r?\n")) {
            if (line.startsWith("DEK-Info:")) {
                dekInfo = line.substring(9).trim();
            } else if (line.indexOf(':') < 0) {
                b64.append(line.trim());
            }
        }
        byte[] der = Base64.getDecoder().decode(b64.toString());
        try {
            if (dekInfo != null) {
                der = decrypt(der, dekInfo, passphrase);
            }
            if (type.equals("RSA PRIVATE KEY")) {
                List<BigInteger> v = integers(der);
                keyPair = rsa(new RSAPrivateCrtKeySpec(v.get(1), v.get(2), v.get(3), v.get(4), v.get(5), v.get(6), v.get(7), v.get(8)));
            } else if (type.equals("DSA PRIVATE KEY")) {
                List<BigInteger> v = integers(der);
                KeyFactory kf = KeyFactory.getInstance("DSA");
                keyPair = new KeyPair(kf.generatePublic(new DSAPublicKeySpec(v.get(4), v.get(1), v.get(2), v.get(3))),
                        kf.generatePrivate(new DSAPrivateKeySpec(v.get(5), v.get(1), v.get(2), v.get(3))));
            } else if (type.equals("PRIVATE KEY")) {
                PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
                RSAPrivateCrtKey k = (RSAPrivateCrtKey) key;
                keyPair = rsa(new RSAPrivateCrtKeySpec(k.getModulus(), k.getPublicExponent(), k.getPrivateExponent(),
                        k.getPrimeP(), k.getPrimeQ(), k.getPrimeExponentP(), k.getPrimeExponentQ(), k.getCrtCoefficient()));
            } else {
                throw new IOException("unsupported key type: " + type);
            }
        } catch (GeneralSecurityException | IndexOutOfBoundsException e) {
            throw new IOException("cannot read private key " + file + " (wrong passphrase?): " + e.getMessage(), e);
        }
    }

    public KeyPair getKeyPair() {
        return keyPair;
    }

    private static KeyPair rsa(RSAPrivateCrtKeySpec spec) throws GeneralSecurityException {
        KeyFactory kf = KeyFactory.getInstance("RSA");
        return new KeyPair(kf.generatePublic(new RSAPublicKeySpec(spec.getModulus(), spec.getPublicExponent())),
                kf.generatePrivate(spec));
    }

    /** OpenSSL's PEM encryption: key = MD5 chain over passphrase and the first 8 IV bytes. */
    private static byte[] decrypt(byte[] data, String dekInfo, char[] passphrase) throws GeneralSecurityException, IOException {
        if (passphrase == null) {
            throw new IOException("key file is encrypted and no passphrase was given");
        }
        String[] parts = dekInfo.split(",");
        String alg = parts[0].trim().toUpperCase();
        byte[] iv = new BigInteger("01" + parts[1].trim(), 16).toByteArray();
        iv = java.util.Arrays.copyOfRange(iv, 1, iv.length);
        int keyLen;
        String cipher;
        String keyAlg;
        if (alg.equals("DES-EDE3-CBC")) {
            keyLen = 24; cipher = "DESede/CBC/PKCS5Padding"; keyAlg = "DESede";
        } else if (alg.matches("AES-(128|192|256)-CBC")) {
            keyLen = Integer.parseInt(alg.substring(4, 7)) / 8; cipher = "AES/CBC/PKCS5Padding"; keyAlg = "AES";
        } else {
            throw new IOException("unsupported key encryption: " + alg);
        }
        byte[] pass = new String(passphrase).getBytes(StandardCharsets.UTF_8);
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        byte[] key = new byte[keyLen];
        byte[] prev = new byte[0];
        for (int n = 0; n < keyLen; ) {
            md5.update(prev);
            md5.update(pass);
            md5.update(iv, 0, 8);
            prev = md5.digest();
            int k = Math.min(prev.length, keyLen - n);
            System.arraycopy(prev, 0, key, n, k);
            n += k;
        }
        Cipher c = Cipher.getInstance(cipher);
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, keyAlg), new IvParameterSpec(iv));
        return c.doFinal(data);
    }

    /** The INTEGERs of a DER SEQUENCE. */
    private static List<BigInteger> integers(byte[] der) throws IOException {
        int[] pos = { 0 };
        if ((der[pos[0]++] & 0xff) != 0x30) throw new IOException("not a DER sequence");
        int end = length(der, pos) + pos[0];
        List<BigInteger> values = new ArrayList<BigInteger>();
        while (pos[0] < end) {
            if (der[pos[0]++] != 0x02) throw new IOException("not a DER integer");
            int len = length(der, pos);
            values.add(new BigInteger(java.util.Arrays.copyOfRange(der, pos[0], pos[0] + len)));
            pos[0] += len;
        }
        return values;
    }

    private static int length(byte[] der, int[] pos) {
        int b = der[pos[0]++] & 0xff;
        if (b < 0x80) return b;
        int len = 0;
        for (int i = 0; i < (b & 0x7f); i++) len = (len << 8) | (der[pos[0]++] & 0xff);
        return len;
    }
}
