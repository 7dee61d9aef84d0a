package com.syrerio.sanmgmt;

import java.io.File;

/**
 * The environment this process runs in: its type and its home directory. Type 1 is the device
 * server running its services on its own (the "tpc.environment" system property is "Device_Server");
 * 0 is any other server that embeds the services; other types are set by the program that starts
 * first, with getEnv(int). The home directory is the "tsnm.baseDir" system property, or the
 * working directory when that is not set.
 */
public class Environment
{
    public static final int EMBEDDED = 0;
    public static final int DEVICE_SERVER = 1;

    /**
     * Set once by the first getEnv call and kept for the life of the process.
     */
    private static Environment env;

    private final int type;

    private Environment(int type)
    {
        this.type = type;
    }

    public static synchronized Environment getEnv()
    {
        if (env == null)
            env = new Environment("Device_Server".equalsIgnoreCase(System.getProperty("tpc.environment"))
                    ? DEVICE_SERVER : EMBEDDED);
        return env;
    }

    /** Sets the type of this process's environment, unless it is already known. */
    public static synchronized Environment getEnv(int type)
    {
        // Once the type is set, the argument is ignored; check environmentType() on the result.
        if (env == null)
            env = new Environment(type);
        return env;
    }

    public int environmentType()
    {
        return type;
    }

    public String homeDirectory()
    {
        String dir = System.getProperty("tsnm.baseDir");
        // Read on every call; a blank property counts as unset. A relative path is made absolute
        // against the working directory.
        if (dir == null || dir.trim().length() == 0)
            dir = System.getProperty("user.dir");
        return new File(dir).getAbsolutePath();
    }
}
