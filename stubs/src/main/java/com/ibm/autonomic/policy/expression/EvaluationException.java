// Stand-in for the policy expression engine (com.ibm.autonomic.policy), which no registry serves:
// an expression that could not be evaluated.
package com.ibm.autonomic.policy.expression;

public class EvaluationException extends ExpressionException {

    public EvaluationException(int id, String messageFile, String messageKey, Object[] inserts) {
        super(id, messageFile, messageKey, inserts);
    }
}
