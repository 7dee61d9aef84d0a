// Stand-in for the policy expression engine (com.ibm.autonomic.policy), which no registry serves:
// makes the expression for an XML element of one namespace.
package com.ibm.autonomic.policy.expression;

import org.w3c.dom.Element;

public interface ExpressionFactory {

    Expression createExpression(Element element) throws ExpressionException;
}
