package com.ibm.usmi.console.lic.framework;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.Iterator;
import java.util.Properties;

/**
 * ExternalTaskCommand consists of properties that relevant to the task.
 */
public final class ExternalTaskCommand implements Serializable
{    
    /**
     * Class constructor.
     * @param args Properties list to construct the command from. 
     * @param type Command type.
     * @throws IOException If any stream exception occurs.
     * @see #ExternalTaskCommand(Properties, int)
     */
    public ExternalTaskCommand(String[] args, int type) throws IOException
    {
        // Each argument is trimmed and becomes one line in properties format, usually key=value.
        this.m_type = type;
        StringBuffer argsStringBuffer = new StringBuffer();
        for (int i = 0; i < args.length; i++)
        {
            // Keeps Properties.load from reading backslashes as escapes: "dir=C:\tmp" loads as
            // C:\tmp instead of "C:", a tab and "mp".
            argsStringBuffer.append(escapeArg(args[i].trim()));
            argsStringBuffer.append("\n");
        }
        Properties props = new Properties();
        // After escaping, every character is at most 0x7e, so the ISO-8859-1 bytes carry the text
        // unchanged.
        props.load(new ByteArrayInputStream(argsStringBuffer.toString().getBytes("ISO-8859-1")));
        // The copy drops the credential keys and lower-cases keys starting with '-'.
        ExternalTaskCommand.copyProperties(props, m_properties);
    }

    // Escapes backslashes and non-ASCII characters so that Properties.load keeps them as given
    private static String escapeArg(String arg)
    {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < arg.length(); i++)
        {
            char c = arg.charAt(i);
            if (c == '\\')
            {
                sb.append("\\\\");
            }
            else if (c > 0x7e)
            {
                String hex = Integer.toHexString(c);
                sb.append("\\u");
                for (int j = hex.length(); j < 4; j++)
                {
                    sb.append('0');
                }
                sb.append(hex);
            }
            else
            {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Class constructor.
     * @param args Properties list to construct the command from.
     * @throws IOException If any stream exception occurs.   
     * @see #ExternalTaskCommand(String[], int)
     */
    public ExternalTaskCommand(String[] args) throws IOException
    {
        this(args, COMMAND_TYPE);
    }
    
    /**
     * Class constructor.
     * @param properties Properties list to construct the command from.
     * @param type Command type.
     * @see #ExternalTaskCommand(String[])
     */
    public ExternalTaskCommand(Properties properties, int type)
    {
        // Properties are copied, so later changes to the caller's Properties do not affect this
        // command.
        this.m_type = type;
        ExternalTaskCommand.copyProperties(properties, m_properties);
    }
    
    /**
     * Class constructor.
     * @param properties Properties list to construct the command from. 
     * @see #ExternalTaskCommand(Properties, int)
     */
    public ExternalTaskCommand(Properties properties)
    {
        this(properties, COMMAND_TYPE);
    }        
    
    /**
     * Get command type.
     * @return Command type.
     */    
    protected int getType() { return this.m_type; }
    
    /**
     * Get property.
     * @return null if no such property exists.
     */
    public String getProperty(String key)
    {
        return m_properties.getProperty(key);
    }

    /**
     * Get property or empty string if it does not exist.
     */
    public String getPropertyIfExists(String key)
    {
        return getPropertyIfExists(key, "");
    }
    
    /**
     * Get property or defaultValue if it does not exist.
     */
    public String getPropertyIfExists(String key, String defaultValue)
    {
        return m_properties.getProperty(key, defaultValue);
    }
    
    /**
     * This method is equiivalent to calling Boolean.valueOf(props.getProperty(key)).
     */
    public boolean isPropertyTrue(String key)
    {
        // True only for "true" in any case. An absent key or any other value gives false.
        return Boolean.valueOf(m_properties.getProperty(key)).booleanValue();
    }
    
    public boolean isPropertyEquals(String key, String value)
    {
        // Absent keys give false. Otherwise the comparison is exact and case-sensitive.
        if (!isPropertyExists(key))
        {
            return false;
        }
        return getProperty(key).equals(value);
    }

    /**
     * This method is equivalent to calling props.getProperty(key) != null.
     */
    public boolean isPropertyExists(String key)
    {
        return m_properties.getProperty(key) != null;
    }
    
    /**
     * Put <i>launchedForTask</i> property to a specific value.
     * @param launchedForTask Value to put.
     */
    void setLaunchedForTask(boolean launchedForTask)
    {
        // Stored as the string "true" or "false", readable with isPropertyTrue().
        m_properties.setProperty("launchedForTask", String.valueOf(launchedForTask));
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString()
    {        
        String s = getClass().getName() + "\n";
        Iterator it = m_properties.keySet().iterator();
        while (it.hasNext())
        {
            String key = (String)it.next();
            s += ("  " + key + "=" + m_properties.getProperty(key) + "\n");
        }
        return s;
    }
    
    /**
     * Get a copy of a properties list.
     * @return Identically populated properties list.  
     */
    public Properties toProperties()
    {
        // Changes to the returned copy do not reach this command. Filtering again is harmless
        // because dropped keys are gone and lower-cased keys stay as they are.
        return ExternalTaskCommand.copyProperties(m_properties);
    }

    // Copies properties to a different Properties instance
    private static Properties copyProperties(Properties fromProperties)
    {
        Properties toProperties = new Properties();
        return ExternalTaskCommand.copyProperties(fromProperties, toProperties);
    }
    
    /**
     * Compared ignoring case after dash-prefixed keys are lower-cased. Matching keys are never
     * copied into any command.
     */
    static String USERID = "-user";
    static String PASSWD = "-passwd";
    static String ENCPASSWD = "-encpasswd";
    static String ENCMETHOD = "-encmethod";

    // Copies properties, except the secure ones, to another Properties instance
    // Keys starting with "-" are converted to lower case
    private static Properties copyProperties(Properties fromProperties, Properties toProperties)
    {
        // Both callers pass a fresh, empty instance, so this holds for the shown uses.
        if (toProperties.size() != 0)
        {
            throw new IllegalStateException();
        }
        
        // keySet() lists only entries stored directly, not those in a defaults list.
        Iterator iter = fromProperties.keySet().iterator();
        while (iter.hasNext())
        {
            String key = (String)iter.next();
            String key1 = new String();
            // Example: "-Server" becomes "-server", "-User" becomes "-user" and is dropped, while
            // "Server" keeps its case.
            if (key.startsWith("-"))
            {
                key1 = key.toLowerCase();
            }
            else
            {
                key1 = key;
            }

            // Secure properties are not copied
            if (key1.equalsIgnoreCase(USERID) || key1.equalsIgnoreCase(PASSWD) ||
            	key1.equalsIgnoreCase(ENCPASSWD) || key1.equalsIgnoreCase(ENCMETHOD))
            {
            	continue;
            }
            // Two keys differing only in case, such as "-Host" and "-HOST", land on the same key,
            // and the one iterated last wins.
            toProperties.setProperty(key1, fromProperties.getProperty(key));
        }
        return toProperties;
    }
    
    // Fields
    
    /**
     * Command type.
     */
    private int m_type;
    
    /**
     * Command type constants.
     */
    protected static final int COMMAND_TYPE = 0;
    /**
     * Marks the key-agreement command that ClientConsole.getKeyCommand() builds.
     */
    protected static final int KEY_AGREEMENT_TYPE = 1;

	private static final long serialVersionUID = 1590641998801234519L;
    
    private final Properties m_properties = new Properties();
    private static final String PROTECTED_BY_COPYRIGHT = "(C) Copyright Sample Vendor 2007";
    private static final String LOG_CLS = ExternalTaskCommand.class.getName();    
}
