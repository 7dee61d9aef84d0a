// Stand-in for the policy expression engine (com.ibm.autonomic.policy), which no registry serves:
// an expression that reads one value from the sensor lookup.
package com.ibm.autonomic.policy.expression;

public interface SensorElement extends Expression {
}
