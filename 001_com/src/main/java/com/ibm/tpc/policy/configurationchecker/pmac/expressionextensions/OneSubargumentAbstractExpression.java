/*
 * Serves as the base for expressions with a single child. The constructor keeps the first child as
 * operand; subclasses supply evaluate, and the dependency queries, getSubexpressions and toString
 * all delegate to that one operand.
 */
package com.ibm.tpc.policy.configurationchecker.pmac.expressionextensions;

import com.ibm.autonomic.policy.expression.BooleanExpression;
import com.ibm.autonomic.policy.expression.EvaluationException;
import com.ibm.autonomic.policy.expression.Expression;
import com.ibm.autonomic.policy.expression.SensorLookup;
import com.ibm.autonomic.policy.expression.SensorOperation;
import com.ibm.autonomic.policy.expression.acpl.CoreExpression;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Vector;

/*
 * This is a superclass for expressions which have a single subargument. 
 * A good example is the ToString operation which computes the string representation of some collection.
 */

public abstract class OneSubargumentAbstractExpression
       implements BooleanExpression, CoreExpression {

	Expression operand;
    
    /**
     * An empty Vector makes the array access throw ArrayIndexOutOfBoundsException; any children
     * after the first are ignored.
     */
    public OneSubargumentAbstractExpression(Vector subexpressions) {
		Object[] children = subexpressions.toArray();
		
		// First element is the operand 
		operand = (Expression)children[0];		
	}

    public abstract Object evaluate(SensorLookup arguments) throws EvaluationException;                        
    
    /**
     * Copying through a HashSet removes duplicate names reported by the operand, at the cost of
     * their original order.
     */
    public String[] getRequiredSensorProperties() throws EvaluationException {
        HashSet propertyNames = new HashSet();
        propertyNames.addAll(Arrays.asList(operand.getRequiredSensorProperties()));       
     
        return (String[])propertyNames.toArray( new String[0] );
       }

       public SensorOperation[] getRequiredSensorOperations() throws EvaluationException {
          HashSet sensorOperations = new HashSet();
          sensorOperations.addAll(Arrays.asList(operand.getRequiredSensorOperations()));

          return (SensorOperation[])sensorOperations.toArray( new SensorOperation[0] );
       }

       /**
        * A new single-element Vector, so it can be passed back to the constructor to rebuild an
        * equivalent expression.
        */
       public Vector getSubexpressions() {
          Vector subexpressions = new Vector();
          subexpressions.add(operand);
          
          return subexpressions;
       }

       /**
        * Adapts one element Map to SensorLookup; a key the map lacks gives null, and
        * getSensorOperation always gives null.
        */
       protected class SensorLookupImpl implements SensorLookup {
    	   
           Map map;

           public SensorLookupImpl(Map map) {
              this.map = map;
           }

           public Object getSensorValue(String key) {
              return map.get(key);
           }
           public Object getSensorOperation(SensorOperation operation) {
              return null;
           }
       }

       public String toString() {
         return "( " + operand.toString() + " )" ;   
       }
    
}
