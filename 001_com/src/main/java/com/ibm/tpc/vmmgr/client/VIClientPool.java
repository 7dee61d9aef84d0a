package com.ibm.tpc.vmmgr.client;

import com.ibm.tpc.common.api.vmware.VMWareDatasource;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The logged-in clients of the VMware datasources, one per datasource URL and user, shared by the
 * scanner threads.
 */
public class VIClientPool
{
    private static VIClientPool cInstance = null;

    private final Map cClients = new HashMap();

    public static synchronized VIClientPool getInstance()
    {
        if (cInstance == null)
            cInstance = new VIClientPool();
        return cInstance;
    }

    /** The client of the datasource, logged in on first use. */
    public synchronized VIClientWrapperIf getClient(VMWareDatasource pDataSource) throws VIException
    {
        // The password is not part of the key, so a changed password keeps the old client until
        // removeClient. Two users of one server get two clients.
        String mKey = pDataSource.getURL() + "|" + pDataSource.getUserName();
        VIClientWrapperIf mClient = (VIClientWrapperIf) cClients.get(mKey);
        // All of this runs under the pool lock, so logins are serialized across threads.
        if (mClient == null)
        {
            mClient = new VIClientWrapper(pDataSource);
            // Stored only after construction succeeds. A VIException leaves nothing in the pool,
            // and the next call tries again.
            cClients.put(mKey, mClient);
        }
        return mClient;
    }

    /** Drops the client of the datasource (after a failure), so the next use logs in again. */
    public synchronized void removeClient(VMWareDatasource pDataSource)
    {
        VIClientWrapperIf mClient = (VIClientWrapperIf) cClients.remove(pDataSource.getURL() + "|" + pDataSource.getUserName());
        if (mClient != null)
        {
            try
            {
                // The client leaves the pool even when logout fails.
                mClient.logout();
            }
            catch (RuntimeException e)
            {
                // the session is gone already
            }
        }
    }

    /** Logs all clients out. */
    public synchronized void shutdown()
    {
        for (Iterator it = cClients.values().iterator(); it.hasNext();)
        {
            try
            {
                ((VIClientWrapperIf) it.next()).logout();
            }
            catch (RuntimeException e)
            {
                // the session is gone already
            }
        }
        // Cleared after every logout. Later getClient calls log in afresh.
        cClients.clear();
    }
}
