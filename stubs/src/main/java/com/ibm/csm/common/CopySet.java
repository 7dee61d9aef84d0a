// Stand-in for the replication-server client (com.ibm.csm), which no registry serves:
// a copy set: the volumes copied together in a session.
package com.ibm.csm.common;

import java.util.List;

public class CopySet {

    private String copySetID;
    private List<Element> elements;

    public String getCopySetID() {
        return copySetID;
    }

    public List<Element> getElements() {
        return elements;
    }

    public void addElement(Element element) {
        if (elements == null) {
            elements = new java.util.ArrayList<Element>();
        }
        elements.add(element);
    }
}
