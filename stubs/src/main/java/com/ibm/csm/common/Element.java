// Stand-in for the replication-server client (com.ibm.csm), which no registry serves:
// a storage element (system, volume, pool) in the server's element catalog.
package com.ibm.csm.common;

public class Element extends Entity {

    private String elementID;
    private String elementType;
    private String internalName;
    private String nickname;
    private String superParentID;

    public String getElementID() {
        return elementID;
    }

    public String getElementType() {
        return elementType;
    }

    public String getInternalName() {
        return internalName;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSuperParentID() {
        return superParentID;
    }
}
