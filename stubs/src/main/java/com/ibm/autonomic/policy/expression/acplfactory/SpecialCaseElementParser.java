// Stand-in for the policy expression engine (com.ibm.autonomic.policy), which no registry serves:
// a parser for an element that is not simply a constructor over its subexpressions; the
// factory reaches it through its static getInstance().
package com.ibm.autonomic.policy.expression.acplfactory;

import com.ibm.autonomic.policy.expression.Expression;
import com.ibm.autonomic.policy.expression.ExpressionException;

import org.w3c.dom.Element;

public interface SpecialCaseElementParser {

    Expression getExpression(Element element) throws ExpressionException;
}
