package com.ibm.tpc.disk.common.util;

import com.ibm.tpc.common.api.InvalidParameterException;
import com.ibm.tpc.common.api.MissingParameterException;
import com.ibm.tpc.common.api.TPCMessage;
import com.ibm.tpc.disk.common.log.LogTraceHelper;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Checks of the parameters of the disk manager's service methods. A missing value gives a
 * MissingParameterException (HWN020002E), a bad one an InvalidParameterException (HWN020003E),
 * each naming the parameter and its position.
 */
public final class ParameterChecker {

    private static final String MSG_MISSING = "HWN020002E";
    private static final String MSG_INVALID = "HWN020003E";

    private ParameterChecker() {
    }

    /** Null, an empty string, array, collection or map count as not given. */
    private static boolean isDefined(Object pParam) {
        if (pParam == null) {
            return false;
        }
        if (pParam instanceof String) {
            // A string of blanks only counts as not given.
            return ((String) pParam).trim().length() > 0;
        }
        if (pParam.getClass().isArray()) {
            return Array.getLength(pParam) > 0;
        }
        if (pParam instanceof Collection) {
            return !((Collection<?>) pParam).isEmpty();
        }
        if (pParam instanceof Map) {
            return !((Map<?, ?>) pParam).isEmpty();
        }
        // Any other object, including a zero number, counts as given.
        return true;
    }

    private static MissingParameterException missing(int pIndex, String pName, LogTraceHelper pLTH) {
        TPCMessage mMsg = new TPCMessage(MSG_MISSING, new String[] { pName });
        // Tracing is optional; the exception carries the position either way.
        if (pLTH != null) {
            pLTH.traceError("Missing parameter " + pIndex + ": " + pName, null);
        }
        return new MissingParameterException(pIndex, mMsg);
    }

    private static InvalidParameterException invalid(int pIndex, String pName, LogTraceHelper pLTH) {
        return DiskMessageHelper.getInvalidParameterException(pIndex, MSG_INVALID, pName, pLTH);
    }

    public static void assertMandatoryParameter(int pIndex, String pName, Object pParam, LogTraceHelper pLTH) throws MissingParameterException {
        if (!isDefined(pParam)) {
            throw missing(pIndex, pName, pLTH);
        }
    }

    /** At least one of the two must be given. */
    public static void assertExclusiveMandatoryParameter(int pIndex, String pNames, Object pParam1, Object pParam2, String pName1, String pName2,
                                                         LogTraceHelper pLTH) throws MissingParameterException {
        // Both given also passes.
        if (!isDefined(pParam1) && !isDefined(pParam2)) {
            // The message names both parameters, as "a|b".
            throw missing(pIndex, pName1 + "|" + pName2, pLTH);
        }
    }

    /** Both arrays are given (checked before) and must have the same length. */
    public static void assertMandatoryParameterArraySizes(int pIndex, String pNames, Object pArray1, Object pArray2, LogTraceHelper pLTH)
            throws MissingParameterException, InvalidParameterException {
        // Only null counts as missing here; empty arrays pass on to the length check.
        if (pArray1 == null || pArray2 == null) {
            throw missing(pIndex, pNames, pLTH);
        }
        // Both must be arrays: Array.getLength throws IllegalArgumentException for anything else.
        if (Array.getLength(pArray1) != Array.getLength(pArray2)) {
            throw invalid(pIndex, pNames, pLTH);
        }
    }

    /** When both arrays are given they must have the same length. */
    public static void assertOptionalParameterArraySizes(int pIndex, String pNames, Object pArray1, Object pArray2, LogTraceHelper pLTH)
            throws InvalidParameterException {
        // One missing array passes.
        if (pArray1 != null && pArray2 != null && Array.getLength(pArray1) != Array.getLength(pArray2)) {
            throw invalid(pIndex, pNames, pLTH);
        }
    }

    /** Each value (a size) must be greater than zero. */
    public static void assertValidPrimitiveParameterArray(int pIndex, String pName, long[] pValues, LogTraceHelper pLTH)
            throws InvalidParameterException {
        // A missing or empty array passes.
        if (pValues == null) {
            return;
        }
        for (long bValue : pValues) {
            // Zero and negative values are rejected.
            if (bValue <= 0) {
                throw invalid(pIndex, pName, pLTH);
            }
        }
    }

    public static void assertValidPrimitiveParameterLong(int pIndex, String pName, long pValue, LogTraceHelper pLTH)
            throws InvalidParameterException {
        // Zero and negative values are rejected.
        if (pValue <= 0) {
            throw invalid(pIndex, pName, pLTH);
        }
    }

    /** No value may appear twice (case is ignored); a missing array passes. */
    public static void assertNoDuplicateParameter(int pIndex, String pName, String[] pValues, LogTraceHelper pLTH)
            throws InvalidParameterException {
        if (pValues == null) {
            return;
        }
        Set<String> mSeen = new HashSet<String>();
        for (String bValue : pValues) {
            // Null entries are skipped; "a" and "A" count as the same value (default locale upper
            // case).
            if (bValue != null && !mSeen.add(bValue.toUpperCase())) {
                throw invalid(pIndex, pName, pLTH);
            }
        }
    }

    /** -1 means not given; any other value must lie within the bounds. */
    public static void assertOptionalParameterInRange(int pIndex, String pName, int pValue, int pMin, int pMax, LogTraceHelper pLTH)
            throws InvalidParameterException {
        // Both bounds are inclusive; -1 passes even when it lies outside them.
        if (pValue != -1 && (pValue < pMin || pValue > pMax)) {
            throw invalid(pIndex, pName, pLTH);
        }
    }

    /** 0 striped, 1 sequential, 2 image. */
    public static void assertVitualizationType(int pIndex, String pName, int pType, LogTraceHelper pLTH) throws InvalidParameterException {
        if (pType < 0 || pType > 2) {
            throw invalid(pIndex, pName, pLTH);
        }
    }

    /**
     * Sequential and image volumes need one managed disk per volume; striped ones may name them,
     * and then also one per volume.
     */
    public static void assertMDisksForVitualizationType(int pIndex, int pType, String[] pMDiskIDs, String[] pMDiskGroupIDs, LogTraceHelper pLTH)
            throws MissingParameterException, InvalidParameterException {
        // Type 0 (striped) does not need managed disks.
        if (pType == 1 || pType == 2) {
            assertMandatoryParameter(pIndex, "SVCMDiskIDs", pMDiskIDs, pLTH);
        }
        // Runs for every type, so a striped request that names both lists must give them the same
        // length.
        assertOptionalParameterArraySizes(pIndex, "SVCMDiskGroupIDs, SVCMDiskIDs", pMDiskGroupIDs, pMDiskIDs, pLTH);
    }
}
