// Stand-in for the replication-server client (com.ibm.csm), which no registry serves:
// a path that remote copy (PPRC) between two DS8000 systems could use.
package com.ibm.csm.common.hw.base.ess;

public class ESSPPRCCandidatePath {
}
