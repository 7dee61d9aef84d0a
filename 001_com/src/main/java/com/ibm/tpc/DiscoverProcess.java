package com.ibm.tpc;

import com.ibm.tpc.common.api.TPCResult;
import com.ibm.tpc.discovery.interfaces.Request;
import com.ibm.tpc.interfaces.ParameterException;

import java.util.Map;

/**
 * A step of a discovery, probe or post-collection job. The Router runs it by name on a Request with
 * the job's parameters. The constructor declares the parameters the step reads and their types
 * (matched by position); getParameter checks a value against that type.
 */
public abstract class DiscoverProcess
{
    private final String description;
    private final boolean mainProcess;
    /**
     * Names and types are paired by index. Entries past the end of the shorter array are ignored.
     */
    private final String[] parameterNames;
    private final String[] parameterTypes;

    protected DiscoverProcess(String description)
    {
        // With no declared parameters, getParameter checks only the type it is called with.
        this(description, false, new String[0], new String[0]);
    }

    protected DiscoverProcess(String description, boolean mainProcess, String[] parameterNames, String[] parameterTypes)
    {
        this.description = description;
        this.mainProcess = mainProcess;
        // A null array is treated as empty.
        this.parameterNames = parameterNames == null ? new String[0] : parameterNames;
        this.parameterTypes = parameterTypes == null ? new String[0] : parameterTypes;
    }

    /** Runs the step. */
    public abstract TPCResult process(Request discoverRequest, Map parameters) throws ParameterException, Exception;

    /** What the job log shows for this step; null shows nothing. */
    public String getProcessInfoForJobLog(Map parameters)
    {
        return null;
    }

    public String getDescription()
    {
        return description;
    }

    /**
     * The named parameter (null when absent). A present value must be an instance of the given
     * class name, and a declared parameter of the declared type.
     */
    protected Object getParameter(Map parameters, String name, String type) throws ParameterException
    {
        // A null map or a missing key gives null without any type check.
        Object value = parameters == null ? null : parameters.get(name);
        if (value == null) {
            return null;
        }
        // Every declaration of the name must pass, and then the caller's type must pass too. If a
        // parameter is declared java.lang.Number and asked for as java.lang.Integer, a Long fails
        // the second check.
        for (int i = 0; i < parameterNames.length && i < parameterTypes.length; i++) {
            if (parameterNames[i].equals(name) && !isInstance(value, parameterTypes[i])) {
                throw new ParameterException(name + " is not a " + parameterTypes[i]);
            }
        }
        if (!isInstance(value, type)) {
            throw new ParameterException(name + " is not a " + type);
        }
        return value;
    }

    private static boolean isInstance(Object value, String type)
    {
        try {
            // The type is resolved through the value's own loader. Values of bootstrap classes
            // such as String have no loader, so this class's loader is used. The class is not
            // initialized.
            return Class.forName(type, false, value.getClass().getClassLoader() == null
                    ? DiscoverProcess.class.getClassLoader() : value.getClass().getClassLoader()).isInstance(value);
        } catch (ClassNotFoundException e) {
            // An unknown class name fails the check, so getParameter throws.
            return false;
        }
    }

    /**
     * Which device kinds a step serves: process name, then the device's class, type, vendor,
     * family and version (null matches any).
     */
    public static class RegistrationData
    {
        private final String processName;
        private final String deviceClass;
        private final String type;
        private final String vendor;
        private final String family;
        private final String version;

        public RegistrationData(String processName, String deviceClass, String type, String vendor, String family, String version)
        {
            this.processName = processName;
            this.deviceClass = deviceClass;
            this.type = type;
            this.vendor = vendor;
            this.family = family;
            this.version = version;
        }

    }
}
