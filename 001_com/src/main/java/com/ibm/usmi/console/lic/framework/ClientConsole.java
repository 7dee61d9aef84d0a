package com.ibm.usmi.console.lic.framework;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.util.Properties;
import java.util.Vector;
import java.util.logging.Level;

/**
 * Base for a launchable client console. Subclasses supply the name, launch directive, install
 * check and connection file. This class builds the environment, optionally encrypts listed
 * properties, and runs the launch through a progress dialog.
 */
public abstract class ClientConsole
{
    /**
     * Get the console display name.
     * 
     * @return The console display name.
     */
    public abstract String getConsoleName();

    /**
     * Get the launch directive.
     * 
     * <p>
     * Launch directive is a command and its argument to launch a console.
     * </p>
     * 
     * @return The launch directive.
     */
    public abstract String getLaunchDirective();
    
    /**
     * Whether a client console launch through an indirect mechanism.
     * <p>
     * Indirect launch mean the launched process unbound to the task queue and does not require to
     * inspect it's exit value.
     * </p>
     * @return <code>true</code> if indirect, <code>false</code> otherwise.
     */
    public boolean isIndirectLaunch()
    {
        return false;
    }

    /**
     * Check whether the console is installed.
     * 
     * @return <code>true</code> Console is installed.
     */
    public abstract boolean isInstalled();

    /**
     * Get a connection file name. If no connection file needed for a specific console - return an
     * empty string.
     * 
     * @return A connection file name.
     */
    public abstract String getConnectionFileName();

    /**
     * Class constructor.
     */
    public ClientConsole(ExternalTaskCommand taskCommand)
    {
        LicLogger.licLogger.entering(LOG_CLS, "CTOR");
        this.taskCommand = taskCommand;

        // getKeysToEncrypt() is called from the base constructor, before any subclass field
        // initializer has run, so an override should return constants rather than read subclass
        // fields.
        String[] keyNames = getKeysToEncrypt();
        if ((keyNames != null) && (getKeysToEncrypt().length > 0))
        {
            for (int i = 0; i < keyNames.length; i++)
            {
                // One listed key present in the command is enough to require encryption. With none
                // present, or no keys listed, getKeyCommand() returns null.
                if (taskCommand.isPropertyExists(keyNames[i]))
                {
                    m_encryptionRequired = true;
                    break;
                }
            }
        }
        LicLogger.licLogger.exiting(LOG_CLS, "CTOR", this);
    }

    public ExternalTaskCommand getTaskCommand()
    {
        return this.taskCommand;
    }

    /**
     * Names of the properties whose values encryptTaskCommand() replaces with ciphertext. The
     * default empty array means encryption is never required.
     */
    public String[] getKeysToEncrypt()
    {
        return new String[0];
    }

    /**
     * Get the console key agreement command.
     * 
     * @return The console key agreement command.
     * @throws ClientConsoleException -
     *             If an error occurs while generating the command.
     */
    public ExternalTaskCommand getKeyCommand() throws ClientConsoleException
    {
        LicLogger.licLogger.entering(LOG_CLS, "getKeyCommand");
        // Built at most once, so later calls return the same command. It stays null when no
        // encryption is required.
        if (keyCommand == null)
        {
            if (isKeyEncryptionRequired())
            {
                try
                {
                    // Generates fresh Diffie-Hellman parameters and a key pair on the shared
                    // manager. The public key travels hex-encoded under "publicDHKey" so the
                    // invoker can answer with its own.
                    m_cryptoManager.init();
                    Properties props = new Properties();
                    props.setProperty("publicDHKey", m_cryptoManager.getPublicKeyString());
                    keyCommand = new ExternalTaskCommand(props, ExternalTaskCommand.KEY_AGREEMENT_TYPE);
                }
                catch (GeneralSecurityException gse)
                {
                    throw new ClientConsoleException(gse);
                }                 
            }
        }
        LicLogger.licLogger.exiting(LOG_CLS, "getKeyCommand", this);
        return keyCommand;
    }

    /**
     * Check whether sensitive information needs to be handled via Diffie-Hellman protocol (encrypted).
     * @return <code>true</code> if yes, <code>false</code> otherwise.
     */
    protected boolean isKeyEncryptionRequired()
    {
        return m_encryptionRequired;
    }
    
    /**
     * Encrypt task command.
     * @param publicKeyString The invoker's Diffie-Hellman public key.
     * @throws ClientConsoleException -
     *             If cryptography error occurred.
     */
    protected void encryptTaskCommand(String publicKeyString) throws ClientConsoleException
    {
        LicLogger.licLogger.entering(LOG_CLS, "encryptTaskCommand");
               
        try
        {
            // Uses the private key from the pair made in getKeyCommand(), so that call must come
            // first. publicKeyString is the invoker's hex-encoded public key.
            m_cryptoManager.generateSecretKey(publicKeyString);
            String[] keys = getKeysToEncrypt();
            // With no keys listed the command is left unchanged. This guard also keeps keys.length
            // - 1 below from going negative.
            if (keys.length > 0)
            {
                Properties props = taskCommand.toProperties();
                for (int i = 0; i < keys.length; i++)
                {
                    // They are highly unlikely to be null, but it is better to be safe...
                    if (taskCommand.isPropertyExists(keys[i]))
                    {
                        // Each present value becomes the hex form of its DES ciphertext. Absent
                        // keys are skipped and not added.
                        props.setProperty(keys[i], m_cryptoManager.encrypt(props.getProperty(keys[i])));
                    }
                }

                // Transfer the encrypted keys list
                String delimitedKeyList = "";
                // Lists every configured key, present or not. Example: {"userId", "password"}
                // gives "userId,password", and a single key gives just that key with no comma.
                for (int i = 0; i < keys.length - 1; i++)
                {
                    delimitedKeyList += keys[i] + ",";
                }
                delimitedKeyList += keys[keys.length - 1];
                props.setProperty("encryptedFields", delimitedKeyList);

                // A new command replaces the old one, so a reference obtained earlier from
                // getTaskCommand() still holds the plain values.
                taskCommand = new ExternalTaskCommand(props);
            }
        }
        catch (GeneralSecurityException gse)
        {
            throw new ClientConsoleException(gse);
        }
        catch (UnsupportedEncodingException uee)
        {
            throw new ClientConsoleException(uee);
        }
        LicLogger.licLogger.exiting(LOG_CLS, "encryptTaskCommand", this);
    }

    /**
     * Check to see whether command line arguments to the console are valid.
     * 
     * @throws ClientConsoleException
     *             - If command line arguments are not valid.
     */
    public void validateCommand() throws ClientConsoleException
    {
    }

    /**
     * Launch console - runs prepare/execute/completion activities
     * 
     * @throws ClientConsoleException -
     *             Leveraged exception.
     */
    public void tryToLaunch() throws ClientConsoleException
    {
        LicLogger.licLogger.entering(LOG_CLS, "tryToLaunch");
        // Fixed order: prepare, launch, then launchCompleted(). An exception from either of the
        // first two propagates and skips launchCompleted(), so launchedForTask is not set.
        prepareToLaunch();
        launch();
        launchCompleted();
        LicLogger.licLogger.exiting(LOG_CLS, "tryToLaunch", this);
    }

    /**
     * Override this method in child class if launch needs to be prepared.
     * 
     * @throws ClientConsoleException
     *             If an error has occurred and launch needs to be stopped.
     */
    protected void prepareToLaunch() throws ClientConsoleException
    {
    }

    /**
     * Launch the console through a launch step shown in a progress dialog.
     * 
     * @throws ClientConsoleException
     */
    protected void launch() throws ClientConsoleException
    {
        LicLogger.licLogger.entering(LOG_CLS, "launch");
        String launchDirective = getLaunchDirective();
        LicLogger.licLogger.logp(Level.INFO, LOG_CLS, "launch", "Launching console: " + this
                + "   ...launch directive: " + launchDirective);

        // The last two arguments tell the step whether a serverName property is present and
        // whether the launch is indirect.
        LaunchExecStep launchStep = new LaunchExecStep(getConsoleName(), launchDirective, getEnvironmentVariables(),
                getConnectionFileName(), taskCommand.getProperty("serverName") != null, isIndirectLaunch());

        StepFatherDialog dlg = new StepFatherDialog(new Step[]
        { launchStep }, getTaskCommand().getPropertyIfExists("taskName"), "CONSOLE_LAUNCHED", getConsoleName());
        dlg.display();
        LicLogger.licLogger.exiting(LOG_CLS, "launch", this);
    }

    /**
     * Override this method in child class if launch needs post-processing after all relevant actions has failed
     * or succeeded.
     */
    public void launchCompleted()
    {
        LicLogger.licLogger.entering(LOG_CLS, "launchCompleted");
        // Written on the current command, which is the encrypted replacement if
        // encryptTaskCommand() ran.
        taskCommand.setLaunchedForTask(true);
        LicLogger.licLogger.exiting(LOG_CLS, "launchCompleted", this);
    }

    /**
     * Override this method in child class if the console version needs to be checked.
     * 
     * @return <code>true</code> if yes, <code>false</code> otherwise.
     */
    public boolean isVersionSupported()
    {
        return true;
    }

    /**
     * Override this method in child class if a client console version can be upgraded.
     * 
     * @return <code>true</code> if console version needs to be upgraded, <code>false</code> otherwise.
     */
    public boolean isVersionUpgradable()
    {
        return false;
    }

    /**
     * Override this method in child class if a client console version is newer.
     * 
     * @return <code>true</code> if console version is older then installed product, <code>false</code>
     *         otherwise.
     */
    public boolean isVersionNewer()
    {
        return false;
    }

    /**
     * @return <code>true</code> if console support plugins, <code>false</code> otherwise.
     */    
    public boolean arePluginsSupported()
    {
        return false;
    }

    /**
     * @return <code>true</code> if console can be installed automatically,
     *         <code>false</code> otherwise.
     */
    public boolean isInstallAllowed()
    {
        return true;
    }

    /**
     * @return the name of a console.
     */
    public String toString()
    {
        return getConsoleName();
    }

    /**
     * Builds NAME=value entries: three fixed ones, then the '|'-separated pairs of the
     * environmentVariables property. Example: "A=1|junk||B=2" adds A=1 and B=2, and segments
     * without '=' are dropped. ExecStep puts the entries into a map in this order, so a later pair
     * with a fixed name, such as ConnectionFile, overrides the fixed value.
     */
    private String[] getEnvironmentVariables()
    {
        Vector vector = new Vector();
        vector.add("ConnectionFile=" + getConnectionFileName());
        vector.add("JwsVendorForLic=" + System.getProperty("java.vendor"));
        vector.add("JwsVersionForLic=" + System.getProperty("java.specification.version"));

        if (taskCommand.isPropertyExists("environmentVariables"))
        {
            String value = taskCommand.getProperty("environmentVariables");
            int index;
            do
            {
                // The last segment has no '|' after it. Index -1 both takes the rest of the string
                // and ends the loop.
                index = value.indexOf('|');
                String keyValPair;
                if (index != -1)
                {
                    keyValPair = value.substring(0, index);
                    value = value.substring(index + 1);
                }
                else
                {
                    keyValPair = value;
                }

                if (keyValPair.indexOf('=') != -1)
                {
                    vector.add(keyValPair);
                }

            }
            while (index != -1);
        }

        String[] envVars = null;
        int size = vector.size();
        envVars = new String[size];
        for (int index = 0; index < size; index++)
        {
            envVars[index] = (String) vector.elementAt(index);
        }
        return envVars;
    }

    // Fields

    /**
     * Task command to be executed by a client console, which reflects client console command line.
     */
    protected ExternalTaskCommand taskCommand;

    /**
     * Console's key agreement command to support sensitive information handling
     *  via Diffie-Hellman protocol (encrypted).
     */    
    protected ExternalTaskCommand keyCommand;
    
    protected final String[] KEYS_TO_ENCRYPT = new String[]{"userId", "password"};

    /**
     * Every console shares this singleton, so a later getKeyCommand() from any console replaces
     * the key pair the first one advertised.
     */
    private DHCryptoManager m_cryptoManager = DHCryptoManager.getInstance();
    private boolean m_encryptionRequired = false;

    private static final String LOG_CLS = ClientConsole.class.getName();
    private static final String PROTECTED_BY_COPYRIGHT = "(C) Copyright Sample Vendor 2007";
}
