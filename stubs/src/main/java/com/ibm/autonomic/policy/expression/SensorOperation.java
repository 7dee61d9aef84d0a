// Stand-in for the policy expression engine (com.ibm.autonomic.policy), which no registry serves:
// an operation a sensor offers (none are used by the project's expressions).
package com.ibm.autonomic.policy.expression;

public class SensorOperation {
}
