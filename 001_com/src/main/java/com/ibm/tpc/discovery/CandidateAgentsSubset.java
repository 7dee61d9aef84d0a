package com.ibm.tpc.discovery;

import java.util.Iterator;
import java.util.TreeSet;

/**
 * A sorted set of candidate agents, or of such sets (e.g. the equivalent covering subsets of a
 * resource). Subsets sort by size (smaller first), then element by element, so the first
 * element of a set of covering subsets is the smallest one made of the most preferred agents.
 */
public class CandidateAgentsSubset extends TreeSet implements Comparable
{
    private static final long serialVersionUID = 1L;

    public CandidateAgentsSubset()
    {
    }

    /** The subset of the one element (an agent or a subset). */
    public CandidateAgentsSubset(Object element)
    {
        add(element);
    }

    /** The element at the index in the set's order. */
    public Object getElement(int index)
    {
        // Walks from the start, so each call takes index steps. An index at or past size throws
        // NoSuchElementException; a negative one returns the first element.
        Iterator it = iterator();
        for (int i = 0; i < index; i++) {
            it.next();
        }
        return it.next();
    }

    /** Whether every element of the other subset is held here too. */
    public boolean containsSameElements(CandidateAgentsSubset other)
    {
        // A subset test only: other may be smaller, and null gives false.
        return other != null && containsAll(other);
    }

    public int compareTo(Object o)
    {
        CandidateAgentsSubset other = (CandidateAgentsSubset) o;
        if (size() != other.size()) {
            return size() < other.size() ? -1 : 1;
        }
        Iterator mine = iterator();
        Iterator theirs = other.iterator();
        while (mine.hasNext()) {
            // Elements must be mutually Comparable: agents by their order, subsets by this method.
            // Equal sizes keep both iterators in step.
            int c = ((Comparable) mine.next()).compareTo(theirs.next());
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }
}
