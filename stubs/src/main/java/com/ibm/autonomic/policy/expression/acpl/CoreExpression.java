// Stand-in for the policy expression engine (com.ibm.autonomic.policy), which no registry serves:
// an expression of the core language, made of subexpressions.
package com.ibm.autonomic.policy.expression.acpl;

import java.util.Vector;

public interface CoreExpression {

    Vector getSubexpressions();
}
