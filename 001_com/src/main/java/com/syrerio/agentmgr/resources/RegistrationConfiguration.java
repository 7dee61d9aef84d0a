package com.syrerio.agentmgr.resources;

import com.syrerio.agent.utils.ConfigurationConstants;
import com.syrerio.agentmgr.util.security.DESEncrypter;
import com.syrerio.agentmgr.util.security.PasswordFile;

import java.util.Properties;

/**
 * The agent's registration and SSL settings, read from its configuration properties
 * (endpoint.properties): the registration server, the agent manager query port, the key ring and
 * trust store and their password (stored DES-encrypted, see EncrPwdInConfFile), key and
 * certificate aliases, the CRL file and the share of a certificate's lifetime within which it is
 * renewed.
 */
public class RegistrationConfiguration
{
    public static final String REGISTRATION_SERVER_HOST = "Registration.Server.Host";
    public static final String REGISTRATION_SERVER_PORT = "Registration.Server.Port";
    public static final String REGISTRATION_SERVER_PW = "Registration.Server.PW";
    public static final String REGISTRATION_URI = "Registration.URI";
    public static final String REGISTRATION_RETRIES = "Registration.Retries";
    public static final String REGISTRATION_RETRY_INTERVAL = "Registration.Retry.Interval";
    public static final String REGISTRATION_WAIT = "Registration.MaxWaitSeconds";
    public static final String AGENT_MGR_QUERY_HOST = "AgentManagerQuery.Host";
    public static final String AGENT_MGR_QUERY_PORT = "AgentManagerQuery.Port";
    public static final String AGENT_MGR_QUERY_URI = "AgentManagerQuery.URI";
    public static final String SSL_KEY_RING_NAME = "SSL.KeyRing.Name";
    public static final String SSL_KEY_RING_PW = "SSL.KeyRing.PW";
    public static final String SSL_TRUST_STORE_NAME = "SSL.TrustStore.Name";
    public static final String SSL_KEY_ALIAS = "SSL.Key.Alias";
    public static final String SSL_CERT_ALIAS = "SSL.Certificate.Alias";
    public static final String SSL_CERT_EXPIRE_TOLERANCE = "SSL.Certificate.ExpireTolerance";
    public static final String CA_KEY_SIZE = "CA.Key.Size";
    public static final String CA_KEY_TYPE = "CA.Key.Type";
    public static final String CA_CRL_FILENAME = "CA.CRL.Filename";
    public static final String PKI_CLASS = "PKI.Client.Class";
    public static final String TRUSTSTORE_DOWNLOAD = "agent.ssl.truststore.download";

    private Properties props;
    private String keyRingPW = null;

    public RegistrationConfiguration(Properties props)
    {
        // A null Properties becomes an empty one, so every getter returns its default.
        this.props = props == null ? new Properties() : props;
    }

    private int getInt(String key, int def)
    {
        try
        {
            // A missing key (trim on null throws) or a non-number falls to def; " 8080 " gives
            // 8080, "80a" gives def.
            return Integer.parseInt(props.getProperty(key).trim());
        }
        catch (Exception e)
        {
            return def;
        }
    }

    public String getRegistrationHost()
    {
        // Empty string, not null, when unset.
        return props.getProperty(REGISTRATION_SERVER_HOST, "");
    }

    public int getRegistrationPort()
    {
        // -1 marks a port that is unset or not a number; check it before connecting.
        return getInt(REGISTRATION_SERVER_PORT, -1);
    }

    public String getRegistrationURI()
    {
        return props.getProperty(REGISTRATION_URI, "");
    }

    /** How many more times a failed registration is tried. */
    public int getRegistrationRetries()
    {
        // 0 by default: one attempt and no retries.
        return getInt(REGISTRATION_RETRIES, 0);
    }

    /** Seconds between registration attempts. */
    public int getRegistrationRetryInterval()
    {
        // 60 seconds when unset or not a number.
        return getInt(REGISTRATION_RETRY_INTERVAL, 60);
    }

    /** The most seconds an agent waits, at random, before it registers. */
    public int getRegistrationWait()
    {
        // 0 by default, so registration starts without a random wait.
        return getInt(REGISTRATION_WAIT, 0);
    }

    /** The registration password, stored DES-encrypted. */
    public String getRegistrationPW()
    {
        String pw = props.getProperty(REGISTRATION_SERVER_PW);
        // Unset gives "", not null, and skips decryption.
        return pw == null ? "" : DESEncrypter.decrypt(pw);
    }

    public String getAgentMgrQueryHost()
    {
        // Falls back to the registration host, so one host setting serves both when the query host
        // is unset.
        return props.getProperty(AGENT_MGR_QUERY_HOST, getRegistrationHost());
    }

    public int getAgentMgrQueryPort()
    {
        // -1 when unset; unlike the host, this does not fall back to the registration port.
        return getInt(AGENT_MGR_QUERY_PORT, -1);
    }

    public String getAgentMgrQueryURI()
    {
        return props.getProperty(AGENT_MGR_QUERY_URI, "");
    }

    public String getKeyRingName()
    {
        return props.getProperty(SSL_KEY_RING_NAME, ConfigurationConstants.getKeystoreFile());
    }

    public String getTrustStoreName()
    {
        return props.getProperty(SSL_TRUST_STORE_NAME, ConfigurationConstants.getTruststoreFile());
    }

    /**
     * The key ring password: the one set last, else the one in the agent's password file (see
     * PasswordFile), else SSL.KeyRing.PW decrypted.
     */
    public String getKeyRingPW()
    {
        // A password given to setKeyRingPW is returned as is, without decryption, and overrides
        // both stored sources.
        if (keyRingPW != null)
            return keyRingPW;
        // The password file wins over the properties entry; either value is decrypted the same way
        // below.
        String pw = PasswordFile.readPwd(ConfigurationConstants.getPasswordFile());
        if (pw == null)
            pw = props.getProperty(SSL_KEY_RING_PW);
        // Null when neither source holds a password.
        return pw == null ? null : DESEncrypter.decrypt(pw);
    }

    public void setKeyRingPW(String pw)
    {
        // Passing null clears the override, so the stored sources are read again.
        keyRingPW = pw;
    }

    public String getKeyAlias()
    {
        return props.getProperty(SSL_KEY_ALIAS, "agentkey");
    }

    public String getCertAlias()
    {
        return props.getProperty(SSL_CERT_ALIAS, "agentcert");
    }

    /** Share (0..1) of a certificate's lifetime before its end from which it is renewed. */
    public double getExpireTolerance()
    {
        try
        {
            // Unset or unparsable gives 0, and no range is checked. With 0.2 and a 365-day
            // certificate, renewal starts in its last 73 days.
            return Double.parseDouble(props.getProperty(SSL_CERT_EXPIRE_TOLERANCE).trim());
        }
        catch (Exception e)
        {
            return 0;
        }
    }

    public int getKeySize()
    {
        // 2048 when unset or not a number; the key type defaults to RSA.
        return getInt(CA_KEY_SIZE, 2048);
    }

    public String getKeyType()
    {
        return props.getProperty(CA_KEY_TYPE, "RSA");
    }

    public String getCrlFilename()
    {
        // The default is <base directory>/cert/agent.crl, built with the platform's separator.
        return props.getProperty(CA_CRL_FILENAME, ConfigurationConstants.getBaseDirectory()
                + java.io.File.separator + "cert" + java.io.File.separator + "agent.crl");
    }

    public String getPkiClassName()
    {
        // Only a class name; nothing here checks that the class exists.
        return props.getProperty(PKI_CLASS, "com.syrerio.agentmgr.credentialmgr.ARSPKIClient");
    }

    public boolean isTruststoreDownloadable()
    {
        // Only "true", in any letter case, enables download; unset or any other text means false.
        return "true".equalsIgnoreCase(props.getProperty(TRUSTSTORE_DOWNLOAD));
    }
}
