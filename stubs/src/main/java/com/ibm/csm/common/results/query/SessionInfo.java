// Stand-in for the replication-server client (com.ibm.csm), which no registry serves:
// the details of one session.
package com.ibm.csm.common.results.query;

import com.ibm.csm.common.policy.CopyRules;

public class SessionInfo {

    private boolean successful;
    private int status;
    private CopyRules copyRules;
    private final java.util.Map<SessionAttributes.Attribute, SessionAttributes.Value> attributes =
            new java.util.EnumMap<SessionAttributes.Attribute, SessionAttributes.Value>(SessionAttributes.Attribute.class);

    public boolean isSuccessful() {
        return successful;
    }

    public int getStatus() {
        return status;
    }

    public CopyRules getCopyRules() {
        return copyRules;
    }

    public SessionAttributes.Value getAttribute(SessionAttributes.Attribute attribute) {
        return attributes.get(attribute);
    }
}
