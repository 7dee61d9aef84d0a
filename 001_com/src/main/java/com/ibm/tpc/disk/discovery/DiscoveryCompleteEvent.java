package com.ibm.tpc.disk.discovery;

import java.io.Serializable;

/** Published when a discovery of devices through CIMOMs has finished: the URLs of the CIMOMs it covered. */
public class DiscoveryCompleteEvent implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final String[] cimomUrls;

    public DiscoveryCompleteEvent(String[] pCimomUrls)
    {
        // The array is stored and returned as given, so the event and its callers share it.
        cimomUrls = pCimomUrls;
    }

    public String[] getCimomUrls()
    {
        return cimomUrls;
    }
}
