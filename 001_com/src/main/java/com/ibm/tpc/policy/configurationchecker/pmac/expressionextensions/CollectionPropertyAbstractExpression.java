/*
 * Serves as the base for expressions built from a collection-valued child and a second child that
 * subclasses apply to the elements of that collection. The constructor fixes both children, and
 * each subclass supplies evaluate, typically wrapping each element Map in SensorLookupImpl so the
 * second child reads its values from that element. The dependency queries, getSubexpressions and
 * toString are all derived from these two children.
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
 * This is a superclass for expressions which applies a BooleanExpression to every element
 * of collection. A good example is CountElementsWithProperty which counts the number 
 * of elements with the property 
 */

public abstract class CollectionPropertyAbstractExpression
       implements BooleanExpression, CoreExpression {

	Expression collection;
	Expression property;
	
    /**
     * Needs at least two children, or the array access throws ArrayIndexOutOfBoundsException;
     * children after the second are ignored.
     */
    public CollectionPropertyAbstractExpression(Vector subexpressions) {
		Object[] children = subexpressions.toArray();
		
		// First sub-element is the collection 
		collection = (Expression)children[0];
		// Second sub-element is the property
		property =  (Expression)children[1];
	}

    public abstract Object evaluate(SensorLookup arguments) throws EvaluationException;
                            
    
    /**
     * Only the collection child's names are gathered here; the HashSet drops duplicates, so the
     * array order is unspecified.
     */
    public String[] getRequiredSensorProperties() throws EvaluationException {
        HashSet propertyNames = new HashSet();
        propertyNames.addAll(Arrays.asList(collection.getRequiredSensorProperties()));       
     
        return (String[])propertyNames.toArray( new String[0] );
       }

       /**
        * Merges both children's operations through a HashSet, so an operation required by both
        * appears once.
        */
       public SensorOperation[] getRequiredSensorOperations() throws EvaluationException {
          HashSet sensorOperations = new HashSet();
          sensorOperations.addAll(Arrays.asList(collection.getRequiredSensorOperations()));
          sensorOperations.addAll(Arrays.asList(property.getRequiredSensorOperations()));        

          return (SensorOperation[])sensorOperations.toArray( new SensorOperation[0] );
       }

       /**
        * Returns a fresh Vector in constructor order (collection, then property), so it can be
        * passed back to the constructor.
        */
       public Vector getSubexpressions() {
          Vector subexpressions = new Vector();
          subexpressions.add(collection);
          subexpressions.add(property);
          
          return subexpressions;
       }

       /**
        * Inner (non-static) class, so it can only be created from an instance of this expression,
        * as subclasses do inside evaluate.
        */
       protected class SensorLookupImpl implements SensorLookup {
    	   
           Map map;

           public SensorLookupImpl(Map map) {
              this.map = map;
           }

           /**
            * Plain Map lookup: a key missing from the element gives null rather than an exception.
            */
           public Object getSensorValue(String key) {
              return map.get(key);
           }
           /**
            * No sensor operations can be served from an element map, so every request yields null.
            */
           public Object getSensorOperation(SensorOperation operation) {
              return null;
           }
       }

       public String toString() {
         return " (" + collection.toString() +" )" + " (" + property.toString() +" )";
       }
    
}
