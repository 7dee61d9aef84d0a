package com.ibm.tpc.common.identifier;

/** The external id of a subsystem (storage subsystem or tape library): "name+nameFormat". */
public class TPCSubsystemId {

    private final String internalName;
    private final short nameFormat;

    /**
     * The name is stored unescaped and nothing is checked here; ConversionUtil does the parsing.
     */
    public TPCSubsystemId(String internalName, short nameFormat) {
        this.internalName = internalName;
        this.nameFormat = nameFormat;
    }

    /** The name as the repository keeps it (escapes removed). */
    public String getInternalName() {
        return internalName;
    }

    public short getNameFormat() {
        return nameFormat;
    }
}
