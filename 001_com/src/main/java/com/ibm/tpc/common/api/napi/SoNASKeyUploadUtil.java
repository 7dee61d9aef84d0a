package com.ibm.tpc.common.api.napi;

import com.syrerio.sanmgmt.Environment;
import com.syrerio.srm.util.SRMCrypto;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class SoNASKeyUploadUtil {

    /**
     * Placeholder token, not a real path; resolvePath swaps it for the absolute device conf
     * directory.
     */
    public static final String DEVICE_SERVER_CONF_DIR = "${device.conf}";

    /**
	 * default public key location, relative to {@link #DEVICE_SERVER_CONF_DIR}
	 */
    public static final String DEFAULT_SONAS_PUBLIC_KEY_LOC =
    	DEVICE_SERVER_CONF_DIR + File.separatorChar + SoNASKeyUploadUtil.kDefaultPublicKeyFile;

    /**
     * default private key location, relative to {@link #DEVICE_SERVER_CONF_DIR}
     */
    public static final String DEFAULT_SONAS_PRIVATE_KEY_LOC =
        DEVICE_SERVER_CONF_DIR + File.separatorChar + SoNASKeyUploadUtil.kDefaultPrivateKeyFile;

    /** default file name for private keys */
    public static final String kDefaultPrivateKeyFile = "tpc_svc.pem";

    /** default file name for public keys */
    public static final String kDefaultPublicKeyFile = "tpc_svc.pub";

    /** platform line separator */
    public static final String kCRLF = System.getProperty("line.separator");

    /** comma delimiter */
    public static final char kComma = ',';

    /**
     * Path segments joined by getDeviceConfDir as home/../device/conf.
     */
    public static final String kConfDir = "conf";
    
    public static final String kDeviceDir = "device";
    public static final String kParentDir = "..";
    
    /** 
     * Gets default absolute private key file path
     * 
     * @return /path/to/device/server/conf/{@link #kDefaultPrivateKeyFile}
     *         Converts OS specific file separators inherent in input string.
     */
    public static String getDefaultPrivateKeyFileLocation() {
        // Built at call time rather than in a constant so the home directory is read from the
        // current environment.
        String pathName = new StringBuilder(getDeviceConfDir())
                .append(File.separatorChar)
                .append(kDefaultPrivateKeyFile)
                .toString();
        return (new File(pathName)).getAbsolutePath();
    }

    /** 
     * Gets default absolute public key file path
     * 
     * @return /path/to/device/server/conf/{@link #kDefaultPublicKeyFile}
     *         Converts OS specific file separators inherent in input string.
     */
    public static String getDefaultPublicKeyFileLocation() {
        String pathName = new StringBuilder(getDeviceConfDir())
                .append(File.separatorChar)
                .append(kDefaultPublicKeyFile)
                .toString();
        return (new File(pathName)).getAbsolutePath();
    }

    /**
     * Gets the device server conf dir. 
     * 
     * @return path to ..{file separator}device{file separator}conf
     */
    static String getDeviceConfDir() {
        // The device conf directory is a sibling of the home directory, reached through the parent
        // segment.
        String tsnmDir = Environment.getEnv().homeDirectory();
        String pathName = new StringBuilder(tsnmDir)
                .append(File.separatorChar)
                .append(kParentDir)
                .append(File.separatorChar)
                .append(kDeviceDir)
                .append(File.separatorChar)
                .append(kConfDir)
                .toString();
        // getAbsolutePath does not collapse the ".." segment, so the result still contains it.
        return (new File(pathName)).getAbsolutePath(); 
    }
    
    /**
     * Should still work even if value has not been encrypted.
     * Use this method if it is uncertain that value has been encrypted.
     * 
     * @param value possibly encrypted password
     */
    public static String safeDecrypt(String value) {
        // Null and empty values are returned unchanged and never reach the crypto call.
        if (value == null || "".equals(value))
            return value;
        String plainText = value;
        // If decryption throws, the input is returned as is, so a value that was never encrypted
        // passes through.
        try {
            plainText = SRMCrypto.decrypt(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return plainText;
    }

    /**
     * Won't encrypt something that is already encrypted.
     * Use this method if it is uncertain that value has already been encrypted.
     * 
     * @param value possibly encrypted password
     */
    public static String safeEncrypt(String value) {
        // Null and empty values come back unchanged, so an empty password is never encrypted.
        if (value == null || "".equals(value))
            return value;
        String encrypted = value;
        try {
            // assume value is not encrypted
            // if call to decrypt works, that means it is indeed encrypted
            encrypted = safeDecrypt(encrypted);
            
            // A decrypt result that differs from the input is taken to mean the input was already
            // encrypted, so it is returned untouched to avoid double encryption.
            if (encrypted.compareTo(value) != 0) {
                // decrypt passed, so we know value was already encrypted
                // return (encrypted text)
                return value;
            }
            // Reached only when decryption left the value unchanged; if encryption fails, the
            // value the decrypt step returned is what comes back.
            encrypted = SRMCrypto.encrypt(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encrypted;
    }

    /**
     * @return "TPC-" followed by the device server IP address, its hash code or a timestamp
     */
    public static String getKeyName() {
        // Prefix plus name part stays within 30 characters, leaving 26 for the part.
        final String kKeyPrefix = "TPC-";
        // key name, prefix included, is at most 30 characters
        final int kMaxLength = 30 - kKeyPrefix.length();

        String namePart = null;

        try {
            InetAddress localhost = java.net.InetAddress.getLocalHost();
            if (!localhost.isLoopbackAddress()) {
                String ipAddress = localhost.getHostAddress();
                namePart = ipAddress.replaceAll("[.:]+", "_");
                if (namePart.length() > kMaxLength) {
                    // An IPv6 text form can exceed 26 characters; the hash code as a decimal
                    // string is at most 11 characters.
                    namePart = localhost.hashCode() + "";
                }
            }
        } catch (UnknownHostException ukhe) {
        }

        // Used for loopback or unresolvable hosts; the ten-digit minute stamp fits the limit.
        if (null == namePart)
            namePart = new SimpleDateFormat("yyMMddHHmm").format(new Date());

        assert (namePart != null) && (namePart.length() <= kMaxLength) : "namePart " + namePart
                + " exceeded max length of " + kMaxLength;

        return kKeyPrefix + namePart;
    }

    /**
     * Resolve any files/directories in passed string (if it isn't null). Will replace well-known tags
     * with absolute path for directory in which the file/directory lives. One such tag is
     * {@link #DEVICE_SERVER_CONF_DIR}.
     * 
     * @param aPath
     * @return the absolute path(s) if applicable. Otherwise return passed string.
     */
    public static String resolvePath(String aPath) {
        String resolved = aPath;
        if (aPath != null) {
            // Replaces every occurrence of the placeholder, not only a leading one.
            resolved = aPath.replace(SoNASKeyUploadUtil.DEVICE_SERVER_CONF_DIR, 
                    SoNASKeyUploadUtil.getDeviceConfDir());
        }
        return resolved;
    }
}
