// Stand-in for the GUID library of the common-database toolkit (com.ibm.cdb.guid), which no
// registry serves: the scheme names under which GUIDs are made.
package com.ibm.cdb.guid;

public class GuidFactory {

    /** GUIDs derived from a name: the same name always gives the same GUID. */
    public static final String URI_SCHEME_NAME_GUID = "name";
}
