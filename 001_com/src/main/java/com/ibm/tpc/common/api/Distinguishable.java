package com.ibm.tpc.common.api;

/**
 * An object that can tell whether another one is identical to it in every detail, which may be
 * stricter than equals (e.g. two versions of one level from different builds).
 */
public interface Distinguishable
{
    /**
     * Can be false even for objects that equals counts as the same.
     */
    boolean isIdentical(Object obj);
}
