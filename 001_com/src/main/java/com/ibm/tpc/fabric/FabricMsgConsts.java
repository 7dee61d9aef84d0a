package com.ibm.tpc.fabric;

/**
 * Message keys the fabric components log through their message loggers.
 */
public interface FabricMsgConsts
{
    /**
     * The values are keys, not message text, so renaming one breaks the lookup.
     */
    String OPERATION_FAILED = "OperationFailed";
    String NO_AGENTS_AVAILABLE_TO_PROBE_FABRIC = "NoAgentsAvailableToProbeFabric";
    String SCANNER_NOT_FOUND = "ScannerNotFound";
    String PORT_FOR_SNMP_IN_USE_BY_ANOTHER_PROCESS = "PortForSnmpInUseByAnotherProcess";
}
