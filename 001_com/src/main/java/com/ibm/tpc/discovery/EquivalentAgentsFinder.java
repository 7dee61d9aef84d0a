package com.ibm.tpc.discovery;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Finds the sets of agents that together cover every one of several needs. Each given subset
 * holds the alternatives for one need: agents (any one of them covers the need) or subsets of
 * agents (any one of them, taken whole, covers it). A covering subset takes one alternative per
 * need; only the minimal ones are kept (none holds another), each once, in the order of
 * CandidateAgentsSubset.
 */
public class EquivalentAgentsFinder
{
    /** The minimal covering subsets of the given subsets (null entries ignored); empty when a need has no alternative. */
    public CandidateAgentsSubset computeCoveringSubsets(CandidateAgentsSubset[] subsets)
    {
        List<CandidateAgentsSubset> covers = new ArrayList<CandidateAgentsSubset>();
        // One empty cover to start from, so each alternative of the first need starts its own
        // cover.
        covers.add(new CandidateAgentsSubset());
        // A null array, or one with only null entries, leaves just the empty cover; it is dropped
        // below, so the result is empty.
        for (int i = 0; subsets != null && i < subsets.length; i++) {
            if (subsets[i] == null) {
                continue;
            }
            List<CandidateAgentsSubset> next = new ArrayList<CandidateAgentsSubset>();
            for (CandidateAgentsSubset cover : covers) {
                // A need with no alternatives leaves next empty, and every later round stays
                // empty.
                for (Iterator it = subsets[i].iterator(); it.hasNext();) {
                    CandidateAgentsSubset extended = new CandidateAgentsSubset();
                    // A copy, so the same cover can be extended by each alternative.
                    extended.addAll(cover);
                    Object alternative = it.next();
                    if (alternative instanceof CandidateAgentsSubset) {
                        extended.addAll((CandidateAgentsSubset) alternative);
                    } else {
                        extended.add(alternative);
                    }
                    next.add(extended);
                }
            }
            // Example: needs {a, b} and {a} give {a}, {b} and then {a}, {b, a}; {b, a} holds {a}
            // and is dropped, leaving {{a}}.
            covers = minimal(next);
        }
        CandidateAgentsSubset result = new CandidateAgentsSubset();
        for (CandidateAgentsSubset cover : covers) {
            // Drops the empty starting cover when no need was given.
            if (cover.size() > 0) {
                result.add(cover);
            }
        }
        return result;
    }

    /** The covers that hold no other cover, each once, in their order. */
    private static List<CandidateAgentsSubset> minimal(List<CandidateAgentsSubset> covers)
    {
        List<CandidateAgentsSubset> kept = new ArrayList<CandidateAgentsSubset>();
        for (int i = 0; i < covers.size(); i++) {
            CandidateAgentsSubset c = covers.get(i);
            boolean drop = false;
            for (int j = 0; j < covers.size() && !drop; j++) {
                CandidateAgentsSubset other = covers.get(j);
                if (i != j && c.containsSameElements(other)
                        && (c.size() > other.size() || (c.size() == other.size() && j < i))) {
                    drop = true;
                }
            }
            if (!drop) {
                kept.add(c);
            }
        }
        return kept;
    }
}
