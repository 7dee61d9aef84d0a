package com.ibm.tpc;

import java.util.Map;

/**
 * One step of a collection: it works on the request's parameters and hands on to the steps
 * added after it.
 */
public interface IStep {

    /** Runs the step for the discover request; false when it failed. */
    boolean process(String discoverRequest, Map parameters) throws Exception;

    /** Adds a step run after this one. */
    void addNextStep(IStep next);
}
