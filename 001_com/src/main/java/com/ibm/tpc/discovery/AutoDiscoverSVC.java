package com.ibm.tpc.discovery;

import com.ibm.tpc.disk.common.CIM.CIMClientWrapper;
import com.ibm.tpc.infrastructure.database.objects.AutodiscoveredDevices;
import com.syrerio.sanmgmt.logging.ILogger;

import java.util.Vector;

import javax.cim.CIMObjectPath;
import javax.wbem.WBEMException;

/**
 * Finds the SAN Volume Controllers among addresses: an address whose CIM agent (https, port
 * 5989, namespace root/ibm) refuses a made-up login is an SVC. A cancel stops the walk at the
 * next address; cancelling the current address skips it.
 */
public class AutoDiscoverSVC
{
    private static final String USER_NAME = "user";
    /**
     * A login meant to be refused: an access-denied answer is what marks an SVC.
     */
    private static final String PASSWORD = "b0gus";

    private final AutoDiscoverTimeTracker timeTracker;
    private ILogger jobLogger = null;
    private volatile boolean cancel = false;
    private volatile boolean cancelCurrent = false;

    public AutoDiscoverSVC(AutoDiscoverTimeTracker timeTracker)
    {
        this.timeTracker = timeTracker;
    }

    public void setJobLogger(ILogger jobLogger)
    {
        this.jobLogger = jobLogger;
    }

    /** The SVCs among the addresses (an empty vector when none). */
    public Vector<AutodiscoveredDevices> discoverSVC(String[] ips, int timeout)
    {
        Vector<AutodiscoveredDevices> found = new Vector<AutodiscoveredDevices>();
        for (int i = 0; i < ips.length && !cancel; i++) {
            // Reset for each address, so cancelling one address does not carry over to the next.
            cancelCurrent = false;
            // Stamped before and after the probe, so a probe that hangs shows as no progress since
            // it started.
            timeTracker.setLastDiscoverTime(System.currentTimeMillis());
            boolean svc = false;
            try {
                CIMClientWrapper client = new CIMClientWrapper(USER_NAME, PASSWORD, "https://" + ips[i] + ":5989", "root/ibm");
                try {
                    // If this succeeds, the login worked, and that does not mark an SVC.
                    client.enumerateInstanceNames(new CIMObjectPath("CIM_RegisteredProfile", "root/ibm"), null);
                } finally {
                    client.close();
                }
            } catch (WBEMException e) {
                // Only access denied counts; any other CIM error or exception means not an SVC.
                svc = e.getID() == WBEMException.CIM_ERR_ACCESS_DENIED;
            } catch (Exception e) {
                svc = false;
            }
            timeTracker.setLastDiscoverTime(System.currentTimeMillis());
            // A cancel of the current address during the probe drops even a positive result.
            if (svc && !cancelCurrent) {
                AutodiscoveredDevices dev = new AutodiscoveredDevices();
                dev.setResourceType(78);
                dev.setIpAddress(ips[i]);
                dev.setOsType((short) 21);
                found.add(dev);
            }
        }
        return found;
    }

    public void cancelDiscovery()
    {
        cancel = true;
    }

    public void cancelCurrentDiscovery()
    {
        cancelCurrent = true;
    }
}
