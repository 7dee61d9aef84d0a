// Stand-in for the policy expression engine (com.ibm.autonomic.policy), which no registry serves:
// an expression whose value is a Boolean.
package com.ibm.autonomic.policy.expression;

public interface BooleanExpression extends Expression {
}
