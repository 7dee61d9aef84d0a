package com.ibm.tpc.interfaces;

import com.ibm.tpc.epm.impl.BasicExternalProcess;

/**
 * Processes the output of a finished event-collection external process of a NAPI device.
 * Implementations are loaded by name and need a public no-argument constructor.
 */
public interface INAPIEventPostProcessor
{
    /**
     * Called once the process has finished; ep carries the process and its output.
     */
    void process(BasicExternalProcess ep);
}
