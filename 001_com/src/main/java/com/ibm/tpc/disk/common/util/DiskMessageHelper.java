package com.ibm.tpc.disk.common.util;

import com.ibm.tpc.common.api.InvalidParameterException;
import com.ibm.tpc.common.api.TPCMessage;
import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.disk.common.log.LogTraceHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Makes the messages and exceptions of the disk manager. The arguments after the message ID are
 * its inserts, in order: an array gives one insert per element, a null argument gives none. For
 * an exception, a Throwable as the last argument is its cause (and no insert).
 */
public class DiskMessageHelper
{
    /** The message, also logged to the message and job logs of the call. */
    public static TPCMessage getTPCMessage(String pMsgId, Object pArg1, Object pArg2, LogTraceHelper pLTH)
    {
        // A null argument adds no insert, so later inserts move up: ("a", null) gives the single
        // insert "a".
        return message(pMsgId, new Object[] { pArg1, pArg2 }, pLTH);
    }

    public static TPCMessage getTPCMessage(String pMsgId, Object pArg1, Object pArg2, Object pArg3, LogTraceHelper pLTH)
    {
        return message(pMsgId, new Object[] { pArg1, pArg2, pArg3 }, pLTH);
    }

    public static TPCServerException getTPCServerException(String pMsgId, LogTraceHelper pLTH)
    {
        return exception(pMsgId, new Object[0], pLTH);
    }

    public static TPCServerException getTPCServerException(String pMsgId, Object pArg1, LogTraceHelper pLTH)
    {
        return exception(pMsgId, new Object[] { pArg1 }, pLTH);
    }

    public static TPCServerException getTPCServerException(String pMsgId, Object pArg1, Object pArg2, LogTraceHelper pLTH)
    {
        return exception(pMsgId, new Object[] { pArg1, pArg2 }, pLTH);
    }

    public static TPCServerException getTPCServerException(String pMsgId, Object pArg1, Object pArg2, Object pArg3,
            LogTraceHelper pLTH)
    {
        return exception(pMsgId, new Object[] { pArg1, pArg2, pArg3 }, pLTH);
    }

    public static TPCServerException getTPCServerException(String pMsgId, Object pArg1, Object pArg2, Object pArg3,
            Object pArg4, LogTraceHelper pLTH)
    {
        return exception(pMsgId, new Object[] { pArg1, pArg2, pArg3, pArg4 }, pLTH);
    }

    /** A bad value of the parameter at pIndex, described by message pMsgId with one insert. */
    public static InvalidParameterException getInvalidParameterException(int pIndex, String pMsgId, String pInsert,
            LogTraceHelper pLTH)
    {
        // The insert is used as given, including null.
        TPCMessage msg = new TPCMessage(pMsgId, new String[] { pInsert });
        if (pLTH != null)
            pLTH.traceError("Invalid parameter " + pIndex + ": " + msg, null);
        return new InvalidParameterException(pIndex, msg);
    }

    /** The elements of an array or collection separated by ", ", or the object's text. */
    public static String toMsgString(Object pObject)
    {
        // For example, {"a", "b"} gives "a, b", and null gives "null".
        Collection<?> items = pObject instanceof Object[] ? java.util.Arrays.asList((Object[]) pObject)
                : pObject instanceof Collection ? (Collection<?>) pObject : null;
        if (items == null)
            return String.valueOf(pObject);
        StringBuffer b = new StringBuffer();
        // The separator depends on the text built so far, so an empty first element adds no comma:
        // {"", "b"} gives "b".
        for (Object o : items)
            b.append(b.length() == 0 ? "" : ", ").append(o);
        return b.toString();
    }

    private static TPCMessage message(String pMsgId, Object[] pArgs, LogTraceHelper pLTH)
    {
        // No cause is taken here; a Throwable argument becomes a text insert.
        String[] inserts = inserts(pArgs, pArgs.length);
        if (pLTH != null)
            pLTH.logMsg(pMsgId, inserts);
        return new TPCMessage(pMsgId, inserts);
    }

    private static TPCServerException exception(String pMsgId, Object[] pArgs, LogTraceHelper pLTH)
    {
        int n = pArgs.length;
        // Only the last argument can be the cause. For example, ("vol1", e) gives the insert
        // "vol1" and cause e; a Throwable in any other position becomes text.
        Throwable cause = n > 0 && pArgs[n - 1] instanceof Throwable ? (Throwable) pArgs[--n] : null;
        TPCServerException ex = new TPCServerException(new TPCMessage(pMsgId, inserts(pArgs, n)), cause);
        if (pLTH != null)
            pLTH.traceError(ex.getMessage(), cause);
        return ex;
    }

    private static String[] inserts(Object[] pArgs, int pCount)
    {
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < pCount; i++)
        {
            // An array argument is flattened into one insert per element. Its null elements become
            // "null", while a null argument is dropped.
            if (pArgs[i] instanceof Object[])
                for (Object o : (Object[]) pArgs[i])
                    list.add(String.valueOf(o));
            else if (pArgs[i] != null)
                list.add(String.valueOf(pArgs[i]));
        }
        return list.toArray(new String[list.size()]);
    }
}
