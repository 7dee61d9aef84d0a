// Stand-in for the replication-server client (com.ibm.csm), which no registry serves:
// the pairs of a copy set.
package com.ibm.csm.common.results.query;

import com.ibm.csm.common.Pair;

public class PairInfo {

    private Pair[] pairs;

    public Pair[] getPairs() {
        return pairs;
    }
}
