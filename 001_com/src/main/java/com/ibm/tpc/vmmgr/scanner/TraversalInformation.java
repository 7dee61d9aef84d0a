package com.ibm.tpc.vmmgr.scanner;

import java.util.ArrayList;
import java.util.List;

/**
 * One step of a property-collection traversal: from managed objects of a type along one of their
 * properties; the children are the steps that may follow (named in the traversal spec's select set).
 */
public class TraversalInformation
{
    private final String cObjectType;
    private final String cPath;
    private final List cChilds = new ArrayList();

    public TraversalInformation(String pObjectType, String pPath)
    {
        cObjectType = pObjectType;
        cPath = pPath;
    }

    /** The spec's name, unique per type and path, by which other specs select it. */
    public String getName()
    {
        // Type "Folder" with path "childEntity" gives "Folder2childEntity". Two specs with the
        // same type and path get the same name.
        return cObjectType + "2" + cPath;
    }

    public String getObjectType()
    {
        return cObjectType;
    }

    public String getPath()
    {
        return cPath;
    }

    public List getTraversalChilds()
    {
        // The live list is returned, so changes made through it change this step's children.
        return cChilds;
    }

    public void addTraversalChildren(TraversalInformation pChild)
    {
        // Duplicates are not checked; a child added twice is listed twice.
        cChilds.add(pChild);
    }
}
