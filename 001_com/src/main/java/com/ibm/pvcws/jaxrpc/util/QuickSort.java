package com.ibm.pvcws.jaxrpc.util;

import java.util.Vector;

public class QuickSort {

	/**
	 * Sort vector elements
	 *
	 * @param v vector object to be sorted
	 * @param l left range
	 * @param r right range
	 * @param comp comparator that it has objects to compare
	 */
	public static void sort(Vector v, int l, int r, Comparator comp)
		throws IllegalArgumentException {
		// Nothing to sort in a null or empty vector.
		if ((v == null) || (v.size() == 0)) {
			return;
		}

		if ( (l < 0) || (l >= v.size()) ||
			 (r < 0) || (r >= v.size()) )
		{
			throw new IllegalArgumentException("index out of range");
		}
		int j = 0;
		Object w = null;
		int i = l;
		j = r;
		Object x = v.elementAt((l+r) / 2);
		while (true) {
			if ( comp.compareTo(v.elementAt(i), x) < 0 ) {
				i++;
				continue;
			}
			while ( comp.compareTo(x, v.elementAt(j)) < 0 )
				j--;
			if (i <= j) {
				w = v.elementAt(i);
				v.setElementAt(v.elementAt(j), i);
				v.setElementAt(w, j);
				i++;
				j--;
			}

			if (i > j)
				break;
		}
		if (l < j)
			sort(v, l, j, comp);
		if (i < r)
			sort(v, i, r, comp);
	}

}
