// Stand-in for the replication client (com.ibm.replication), which no registry serves:
// a volume of a storage system, named by its I/O group and serial, or by its catalog element.
package com.ibm.replication.hw;

import com.ibm.csm.common.Element;

public class Volume {

    private final String identifier;

    public Volume(Element element) {
        this.identifier = element.getElementID();
    }

    public Volume(StorageSystem system, String ioGroup, String serial) throws IOGroupNameFormatException {
        if (ioGroup == null || !ioGroup.matches("io_grp\\d+")) {
            throw new IOGroupNameFormatException("invalid I/O group name: " + ioGroup);
        }
        this.identifier = serial;
    }

    public String getIdentifier() {
        return identifier;
    }
}
