/*
 * Supplies the base-locale display name and description of each service as a list resource bundle,
 * keyed <Service>_Name and <Service>_Description.
 */
package com.ibm.tpc.resources;

import java.util.ListResourceBundle;

/**
 * Names and descriptions of the services the service host starts (base locale).
 */
public class ServiceMessages extends ListResourceBundle
{
    /**
     * Each row holds a key and its text; looking up a key missing here makes
     * ResourceBundle.getString throw MissingResourceException, and locale bundles with the same
     * base name override these entries.
     */
    private static final Object[][] contents = {
        { "PlannerService_Name", "Planner Service" },
        { "PlannerService_Description", "Plans storage, host and security configurations" },
        { "OptimizerService_Name", "Optimizer Service" },
        { "OptimizerService_Description", "Analyzes storage performance and recommends changes" },
        { "VMManagerService_Name", "VM Manager Service" },
        { "VMManagerService_Description", "Discovers and probes hypervisors" },
        { "DataServerMonitoringService_Name", "Data Server Monitoring Service" },
        { "DataServerMonitoringService_Description", "Monitors the data server" },
        { "DeviceServerMonitoringService_Name", "Device Server Monitoring Service" },
        { "DeviceServerMonitoringService_Description", "Monitors the device server" },
        { "SingleSignOnService_Name", "Single Sign-On Service" },
        { "SingleSignOnService_Description", "Authenticates users and keeps the sign-on configuration in step" },
        { "TapeManagerService_Name", "Tape Manager Service" },
        { "TapeManagerService_Description", "Collects and manages tape libraries" },
    };

    protected Object[][] getContents()
    {
        // Returns the shared array itself; ListResourceBundle builds its key lookup from it.
        return contents;
    }
}
