/*
 * Evaluates its single operand to a Collection and returns that collection's element count as a
 * new Integer.
 */
package com.ibm.tpc.policy.configurationchecker.pmac.expressionextensions;

import com.ibm.autonomic.policy.expression.EvaluationException;
import com.ibm.autonomic.policy.expression.SensorLookup;

import java.util.Collection;
import java.util.Vector;

public class Size extends OneSubargumentAbstractExpression {

  public Size(Vector subexpressions) {
    super(subexpressions);
  }


  /* (non-Javadoc)
   * @see com.ibm.autonomic.policy.expression.Expression#evaluate(com.ibm.autonomic.policy.expression.SensorLookup)
   */
  public Object evaluate(SensorLookup arguments) throws EvaluationException {
      // The operand must evaluate to a Collection, or the cast throws ClassCastException; an empty
      // collection yields 0.
      Collection col = (Collection)operand.evaluate(arguments);
    return new Integer(col.size());
  }

  public String toString() {
    return " [Size "+super.toString()+"]";
  }
}
