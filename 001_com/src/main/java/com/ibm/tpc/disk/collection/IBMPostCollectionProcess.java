package com.ibm.tpc.disk.collection;

import com.ibm.tpc.DiscoverProcess;

/**
 * The post collection process of IBM subsystems (DS8000 and the other IBM models); subclasses
 * replace the calculations that differ per model.
 */
public class IBMPostCollectionProcess extends SubsystemPostCollectionProcess
{
    public static DiscoverProcess.RegistrationData[] getRegistrationData()
    {
        return new DiscoverProcess.RegistrationData[]
        {
            new DiscoverProcess.RegistrationData("SubsystemPostCollectionProcess", null, null, "IBM", null, null)
        };
    }
}
