/*
 * Properties whose keys() enumerates a sorted snapshot of the current keys instead of hash order.
 */
package com.ibm.tpc.integration.itm.ua;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**
 * Java properties whose keys are enumerated in alphabetical order.
 *
 */
@SuppressWarnings("serial")
public class SortedProperties extends Properties {

		@SuppressWarnings("unchecked")
		public synchronized Enumeration keys() {
			
				// Keys are copied into a Vector and then sorted in natural order; mixing String
				// keys with keys of another type makes Collections.sort throw ClassCastException.
				Enumeration keysEnum = super.keys();
		
				Vector keyVec = new Vector();
			
				while (keysEnum.hasMoreElements()) {
					keyVec.add(keysEnum.nextElement());
				}
			
				Collections.sort(keyVec);
			
				return keyVec.elements();
	  }
}
