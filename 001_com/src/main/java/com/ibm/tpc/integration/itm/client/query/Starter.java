package com.ibm.tpc.integration.itm.client.query;

import com.ibm.log.Level;
import com.ibm.log.PDLogger;
import com.ibm.tpc.integration.itm.client.ITMClient;

import java.security.Provider;
import java.security.Security;

/**
 * Loads query service attribute groups from SQL query file, registers with client and starts listening for requests.
 */
public class Starter
{


    /**
     * This static initializer reorders the IBMJCE provider relative to
     * IBMJCEFIPS when IBMJCEFIPS is registered ahead of it
     */
    static
    {
        // Runs once at class load, before main creates the client, so every later JCE lookup sees
        // the new provider order.
        Provider[] mProvider = Security.getProviders();

        int mIBMJCEFIPSCount = -1;
        int mIBMJCECount = -1;

        for (int i = 0; i < mProvider.length; i++)
        {
            if (mProvider[i].getName().equals("IBMJCEFIPS"))
            {
                mIBMJCEFIPSCount = i;
            }
            if (mProvider[i].getName().equals("IBMJCE"))
            {
                mIBMJCECount = i;
            }
        }

        // Runs only when both providers are registered and IBMJCEFIPS comes first; if IBMJCE is
        // absent its index stays -1, so the test fails.
        if (mIBMJCEFIPSCount < mIBMJCECount && mIBMJCEFIPSCount > -1)
        {
            Provider mIP = Security.getProvider("IBMJCE");

            Security.removeProvider("IBMJCE");
            // The loop indexes are 0-based but insertProviderAt is 1-based, so adding one puts
            // IBMJCE in the slot IBMJCEFIPS held, directly before it. For example,
            // [A, IBMJCEFIPS, B, IBMJCE] gives FIPS index 1, and inserting at 2 yields
            // [A, IBMJCE, IBMJCEFIPS, B].
            Security.insertProviderAt(mIP, mIBMJCEFIPSCount + 1);
        }
    }

    /**
     * Any exception while loading, registering or accepting requests is logged if a logger exists,
     * and then the JVM exits with -1.
     */
    public static void main(String[] args)
    {
        // create client
        ITMClient c = new ITMClient();

        try
        {
            // load query service attribute groups from SQL query file
            QueryServiceAttributeGroupLoader qs = new QueryServiceAttributeGroupLoader("sql_queries.properties", c.getConfiguration(), c.getLogger());
            // register attribute groups with ITM
            c.registerAttributeGroups(qs.getAttributeGroups());
        } catch (Exception e)
        {
            PDLogger log = c.getLogger();
            if (log != null)
            {
                log.exception(Level.ERROR, Starter.class.getName(), "main", e, "Aborting agent.");
            }
            System.exit(-1);
        }
    }

}
