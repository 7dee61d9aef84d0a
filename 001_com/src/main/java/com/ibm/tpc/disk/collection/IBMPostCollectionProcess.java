package com.ibm.tpc.disk.collection;

import com.ibm.tpc.DiscoverProcess;

/**
 * The post collection process of the subsystems of the vendor its registration names (DS8000 and
 * that vendor's other models); subclasses
 * replace the calculations that differ per model.
 */
public class IBMPostCollectionProcess extends SubsystemPostCollectionProcess
{
    public static DiscoverProcess.RegistrationData[] getRegistrationData()
    {
        // Registered under the generic process name, with only the vendor field set.
        return new DiscoverProcess.RegistrationData[]
        {
            new DiscoverProcess.RegistrationData("SubsystemPostCollectionProcess", null, null, "IBM", null, null)
        };
    }
}
