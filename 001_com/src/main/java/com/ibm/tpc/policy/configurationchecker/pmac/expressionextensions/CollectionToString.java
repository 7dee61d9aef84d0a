package com.ibm.tpc.policy.configurationchecker.pmac.expressionextensions;

import com.ibm.autonomic.policy.expression.EvaluationException;
import com.ibm.autonomic.policy.expression.SensorLookup;

import java.util.Collection;
import java.util.Vector;

/*
 * This class provides the ToString operation for collections.
 * To be used when someone needs to print some collection in an event payload
 */

public class CollectionToString
       extends OneSubargumentAbstractExpression {
    
    public CollectionToString(Vector subexpressions) {
    	super(subexpressions);
    }

    /**
     * The operand must evaluate to a Collection. The result is the collection's own toString(),
     * which is meant for event payloads.
     */
    public Object evaluate(SensorLookup arguments) throws EvaluationException {
        Collection col = (Collection)operand.evaluate(arguments);
        return col.toString();

    }

    public String toString() {
       return " [ToString "+super.toString() + "]";
    }
}
