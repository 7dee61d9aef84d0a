// Stand-in for the policy expression engine (com.ibm.autonomic.policy), which no registry serves:
// a node of a policy expression tree, evaluated against the sensor values of a SensorLookup.
package com.ibm.autonomic.policy.expression;

public interface Expression {

    Object evaluate(SensorLookup lookup) throws EvaluationException;

    /** The sensor properties the expression reads. */
    String[] getRequiredSensorProperties() throws EvaluationException;

    SensorOperation[] getRequiredSensorOperations() throws EvaluationException;
}
