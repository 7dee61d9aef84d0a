// Stand-in for the policy expression engine (com.ibm.autonomic.policy), which no registry serves:
// gives an expression the sensor values (by property name) it is evaluated against.
package com.ibm.autonomic.policy.expression;

public interface SensorLookup {

    Object getSensorValue(String property);

    Object getSensorOperation(SensorOperation operation);
}
