// Stand-in for the policy expression engine (com.ibm.autonomic.policy), which no registry serves:
// an expression whose value is a Collection.
package com.ibm.autonomic.policy.expression;

public interface CollectionExpression extends Expression {
}
