package com.ibm.tpc.disk.discovery;

import com.ibm.tpc.disk.SubprofileConstants;
import com.ibm.tpc.disk.common.log.LogTraceHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.cim.CIMArgument;
import javax.cim.CIMInstance;
import javax.cim.CIMObjectPath;
import javax.cim.CIMProperty;
import javax.cim.UnsignedInteger64;

/**
 * Helper routines for reading, converting and modifying CIMInstances,
 * CIMObjectPaths and CIMArguments.
 */
public class CIMInstanceHelper {
	/* This is the separator used when combining SubProfile/RegisteredProfile supportedprofiles attributes */
	public static final String SEPARATOR = ",";

	/* ********************************************************************* */
	/**
	 * will change a CIM Instance to a Hashtable
	 *
	 * @param pInstance -
	 *            CIMInstance to change
	 * @return Hashtable - Hashtable representation of CIMInstance
	 */
	public static final Hashtable<String, String> changeCIMInstanceToHashtable(CIMInstance pInstance) {
		// Properties with a null name or null value are skipped, so they never appear as keys and
		// an instance with no usable properties yields an empty table.
		CIMProperty<?>[] mCIMProps = pInstance.getProperties();
		Hashtable<String, String> mReturn = new Hashtable<String, String>();
		for (CIMProperty<?> mProp : mCIMProps) {
			String mName = mProp.getName();
			if (mName == null || mProp.getValue() == null) {
				continue;
			}

			String mVal = null;
			// Scalar values use their own toString; arrays are rendered by Arrays.toString, giving
			// "[a, b]" with elements in array order.
			if (!mProp.getDataType().isArray()) {
				mVal = mProp.getValue().toString();
			} else {
				mVal = Arrays.toString((Object[]) mProp.getValue());
			}

			// All double quotes are removed, and a value left empty afterwards is not stored, so a
			// property holding only quotes is dropped.
			mVal = mVal.replaceAll("\"", "");
			if (mVal.length() > 0) {
				// Keys are lower-cased and trimmed, so lookups must use lower-case names; only one
				// leading tab is stripped from the value.
				mReturn.put(mName.toLowerCase().trim(), mVal.startsWith("\t") ? mVal.substring(1) : mVal);
			}
		}
		return mReturn;
	}

	/* ********************************************************************* */
	/**
	 * will change a CIM Instance to a HashMap
	 *
	 * @param pInstance -
	 *            CIMInstance to change
	 * @return HashMap - Hashmap representation of CIMInstance
	 */
	public static final HashMap<String, String> changeCIMInstanceToHashMap(CIMInstance pInstance) {
		// Unlike changeCIMInstanceToHashtable, nothing is filtered here: a property with a null
		// value throws NullPointerException, and names keep their case.
		CIMProperty<?>[] mCIMProps = pInstance.getProperties();
		HashMap<String, String> mReturn = new HashMap<String, String>();
		for (CIMProperty<?> mProp : mCIMProps) {
			String mName = mProp.getName();
			mReturn.put(mName, mProp.getValue().toString());
		}
		return mReturn;
	}

	/* ********************************************************************* */
	/**
	 * Gets the value of a property of a CIM Instance
	 *
	 * @param pInstance -
	 *            CIMInstance to read
	 * @param pName -
	 *            name of the property
	 * @return Object - the value of the property, or null
	 */
	public static final Object getCIMProperyValue(CIMInstance pInstance, String pName) {
		CIMProperty<?> mProp = pInstance.getProperty(pName);
		if (mProp == null || mProp.getValue() == null) {
			return null;
		}
		return mProp.getValue();
	}

	/* ********************************************************************* */
	/**
	 * Gets the key value from a CIMObjectPath
	 *
	 * @param pCIMObjectPath
	 * @param pName
	 * @return Object
	 */
	public static final Object getCIMKeyValue(CIMObjectPath pCIMObjectPath, String pName) {
		CIMProperty<?> mProp = pCIMObjectPath.getKey(pName);
		if (mProp == null || mProp.getValue() == null) {
			return null;
		}
		return mProp.getValue();
	}

	/* ********************************************************************* */
	/**
	 * Gets the property value by name from an array of CIMArguments
	 *
	 * @param pArguments
	 * @param pName
	 * @return Object
	 */
	public static final Object getCIMPropertyValue(CIMArgument<?>[] pArguments, String pName) {
		// Matching ignores case and the first match wins; null is returned both when no argument
		// matches and when the match has a null value.
		for (CIMArgument<?> bArgument : pArguments) {
			if (bArgument.getName().equalsIgnoreCase(pName)) {
				return bArgument.getValue();
			}
		}
		return null;
	}

	/* ********************************************************************* */
	/**
	 * Gets the property value by name from a Vector of CIMArguments
	 *
	 * @param pArguments
	 * @param pName
	 * @return Object
	 */
	public static final Object getCIMPropertyValue(Vector<CIMArgument<?>> pArguments, String pName) {
		for (CIMArgument<?> bArgument : pArguments) {
			if (bArgument.getName().equalsIgnoreCase(pName)) {
				return bArgument.getValue();
			}
		}
		return null;
	}

	/* ********************************************************************* */
	/**
	 * This routine will convert a separated list of subprofile names to a
	 * String of "short" names. Names without a mapping are skipped.
	 *
	 * @param pSubProfile
	 * @param pLTH
	 */
	public static final String convertSubProfile(String pSubProfile, LogTraceHelper pLTH) {
		StringBuffer mBuffer = new StringBuffer();
		String mKey = null;
		if (pSubProfile != null) {
			// Tokens are split on SEPARATOR and trimmed, and the two constant arrays are read as
			// parallel lists, so the short name is taken at the same index as the long key.
			StringTokenizer mToken = new StringTokenizer(pSubProfile, SEPARATOR);
			List mShortList = Arrays.asList(SubprofileConstants.SHORT_SUBPROFILEKEYS);
			List mKeyList = Arrays.asList(SubprofileConstants.SUBPROFILEKEYS);
			while (mToken.hasMoreElements()) {
				mKey = mToken.nextToken();
				mKey = mKey.trim();
				if (mKeyList.contains(mKey)) {
					// Every mapped name is followed by SEPARATOR, so the result keeps a trailing
					// comma, for example "A,B,"; an empty string means nothing mapped.
					mBuffer.append(mShortList.get(mKeyList.indexOf(mKey)) + SEPARATOR);
				} else {
					if (pLTH != null) {
						pLTH.traceWarning("No Mapping found for :" + mKey);
					}
				}
			}
		} else {
			if (pLTH != null) {
				pLTH.traceWarning("A NULL subprofile string object was "
				        + "passed to converSubProfile function -- an empty" + " string will be returned, but this may "
				        + "indicate an error.");
			}
		}
		return mBuffer.toString();
	}

	/**
	 * Returns whether or not the supported subprofile is found in the
	 * allSubprofiles string.
	 *
	 * @param pSupportedSubprofiles
	 * @param pAllSubprofiles
	 * @return boolean value representing if it is supported
	 */
	public static final boolean isSupportedSubprofile(String pSupportedSubprofiles, String pAllSubprofiles) {
		boolean mReturn = false;
		// This is a plain substring test, so any occurrence of the text counts, including one
		// inside a longer name.
		if (pAllSubprofiles.indexOf(pSupportedSubprofiles) >= 0) {
			mReturn = true;
		}
		return mReturn;
	}

	/**
	 * Returns the value of an UnsignedInteger64 argument as a long,
	 * or -1 if the argument has no value.
	 *
	 * @param arg
	 * @return long
	 */
	public static long getPropertyLongValue(CIMArgument<UnsignedInteger64> arg) {
		// -1 is the sentinel for a missing value; a value above Long.MAX_VALUE wraps to a negative
		// long through longValue.
		long value = -1L;
		if (arg.getValue() != null) {
			value = ((UnsignedInteger64) arg.getValue()).longValue();
		}
		return value;
	}

	/**
	 * for printing out the CIM Instance attributes.
	 *
	 * @param pInstance -
	 *            CIMInstance to change
	 * @return Hashtable - Hashtable representation of CIMInstance
	 */
	public static Hashtable<String, String> getAllPropertiesIntoHashTable(CIMInstance pInstance) {
		CIMProperty<?>[] mCIMProps = pInstance.getProperties();
		Hashtable<String, String> mReturn = new Hashtable<String, String>();

		for (CIMProperty<?> mProp : mCIMProps) {
			String mName = mProp.getName();
			Object mValue = mProp.getValue();

			if (mName == null || mValue == null) {
				continue;
			}

			// Array values are rendered element by element, null elements are dropped, and the
			// entry is stored only when at least one element remains.
			if (mValue instanceof Object[]) {
				Vector<String> tempVec = new Vector<String>();
				for (Object arrayItem : (Object[]) mValue) {
					if (arrayItem != null) {
						String tmpVal = arrayItem.toString();
						tmpVal = tmpVal.replaceAll("\"", "");
						tempVec.add(tmpVal.startsWith("\t") ? tmpVal.substring(1) : tmpVal);
					}
				}

				if (tempVec.size() > 0) {
					mReturn.put(mName.toLowerCase().trim(), tempVec.toString());
				}

			} else {
				String tmpVal = mValue.toString();
				tmpVal = tmpVal.replaceAll("\"", "");
				if (tmpVal.length() > 0) {
					// Unlike the array branch, this key is lower-cased but not trimmed.
					mReturn.put(mName.toLowerCase(), tmpVal.startsWith("\t") ? tmpVal.substring(1) : tmpVal);
				}
			}
		}

		return mReturn;
	}


	/* ****************************************************************** */
	/**
	 * This routine will add (not replace) a property to an existing CIMInstance.
	 * The property that is added will not replace any property with the same name.
	 *
	 * @param pInstance - CIMInstance pInstance.
	 * @param pProperty - CIMProperty pProperty to add
	 * @returns CIMInstance will be new instance with addition
	 */
	public static final CIMInstance addInstanceProperty(CIMInstance pInstance, CIMProperty<?> pProperty) {
		CIMProperty<?>[] prprts = pInstance.getProperties();
		// The new property is appended after the existing ones, so a property with the same name
		// can end up listed twice; the object path is reused unchanged.
		CIMProperty<?>[] new_prprts = new CIMProperty[prprts.length + 1];
		//add the properties.
		for (int i = 0; i < prprts.length; i++) {
			new_prprts[i] = prprts[i];
		}

		new_prprts[prprts.length] = pProperty;

		CIMObjectPath cop = pInstance.getObjectPath();

		CIMInstance mRetCIMInst = new CIMInstance(cop, new_prprts);

		return mRetCIMInst;
	}

	/* ****************************************************************** */
	/**
	 * This routine will merge a pProperty into  the pInstance.
	 *
	 * @param pInstance - CIMInstance pInstance.
	 * @param pProperty - CIMProperty pProperty to add
	 * @returns CIMInstance will be new instance with addition
	 */
	public static final CIMInstance setInstanceProperty(CIMInstance pInstance, CIMProperty<?> pProperty) {
		CIMInstance mRetCIMInst;

		boolean found = false;
		CIMProperty<?>[] prprts = pInstance.getProperties();

		//is it already present?
		for (int i = 0; i < prprts.length; i++) {
			// Names are compared case-sensitively, and only the first match is replaced.
			if (prprts[i].getName().compareTo(pProperty.getName()) == 0) {
				prprts[i] = pProperty;
				found = true;
				break;
			}
		}

		CIMObjectPath cop = pInstance.getObjectPath();

		// if found we need to construct using the list we changed
		if (found) {
			mRetCIMInst = new CIMInstance(cop, prprts);
		} else { // if not found we need to add it
			// When no property matches, this falls back to appending, so the result always
			// contains pProperty.
			mRetCIMInst = addInstanceProperty(pInstance, pProperty);
		}
		return mRetCIMInst;
	}

}
