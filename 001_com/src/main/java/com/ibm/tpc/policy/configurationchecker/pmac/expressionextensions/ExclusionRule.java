package com.ibm.tpc.policy.configurationchecker.pmac.expressionextensions;

import com.ibm.autonomic.policy.expression.BooleanExpression;
import com.ibm.autonomic.policy.expression.EvaluationException;
import com.ibm.autonomic.policy.expression.Expression;
import com.ibm.autonomic.policy.expression.SensorLookup;
import com.ibm.autonomic.policy.expression.SensorLookupImpl;
import com.ibm.autonomic.policy.expression.SensorOperation;
import com.ibm.autonomic.policy.expression.acpl.CoreExpression;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;
import com.syrerio.sanmgmt.logging.LogManagerFactory;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/*
 * This class checks whether a collection of elements verifies a certain property.
 * For instance: "Do exist elements with property Q?"
 * 
 * The return value is a boolean indicating whether the rule is verified or not.  
 */

public class ExclusionRule
       implements BooleanExpression, CoreExpression {

	// **************** Trace code start
	public static final String TRACE_NAME = "san.ConfigCheckerTraceLogger";
    private static ILogger traceLogger = null;
	
	  protected static ILogger getTraceLogger() {
	      return traceLogger;
	  }
	
    static final String CLASSNAME = ExclusionRule.class.getName();  
    private static boolean TRACE = false;

    static {
		traceLogger = LogManagerFactory.getTraceLogger(TRACE_NAME);
    }
	// **************** Trace code end
	
	Expression collection;
	Expression[] exclusiveProperties;
    
	public ExclusionRule(Vector subexpressions) {

       	// Child 0 is the collection and all later children are properties. With only one child the
       	// property array is empty, and evaluate then always returns TRUE.
       	Object[] children = subexpressions.toArray();
		
		// First element is the collection 
       	collection = (Expression)children[0];
		// The others are the exclusive properties
       	exclusiveProperties = new Expression[children.length-1];
       	for (int i = 1 ; i < children.length ; i++){
       		exclusiveProperties[i-1] = (Expression)children[i];
       	}
		// *********** Trace code start
		if (traceLogger != null)
			TRACE = traceLogger.isLogging();	
		// ***********Trace code end
	}

    /**
     * The result is TRUE only if every property is satisfied by at least one element. The elements
     * may differ, for example P1 by element a and P2 by element b. It is FALSE as soon as one
     * property matches no element.
     */
    public Object evaluate(SensorLookup arguments) throws EvaluationException {
  		String methodName = "evaluate";
  		// **************** Trace code start
  		if (TRACE)
  		    traceLogger.entry(IRecordType.TYPE_ENTRY,CLASSNAME,methodName);
  		// **************** Trace code end
    
    	// We enumerate the different combinations of properties to find a match
       	Collection evaluatedCollection = (Collection)collection.evaluate(arguments);
    	
       	// For all properties
       	for (int i = 0 ; i < exclusiveProperties.length ; i++){
       		
       		// We loop on the collection
   			boolean found = false;
           	// The collection is iterated again for each property, so it must support repeated
           	// iteration.
           	Iterator iter = evaluatedCollection.iterator();
           	while(iter.hasNext()){
           		Map element = (Map)iter.next();
           		
           		// The property should be a boolean expression.
           		// We test if the element verifies the boolean expression
           		Boolean result = (Boolean)exclusiveProperties[i].evaluate(new SensorLookupImpl(element));
           		
           		// The first matching element is enough, so the scan stops early. Every property
           		// must yield a non-null Boolean.
           		if (result.booleanValue() == true){
           			found = true;
           			break;
           		}
          		
           	}
           	// If one key of the entire list is not found, we have no exclusion
           	if(found == false){
          		// **************** Trace code start
          		if (TRACE)
          		    traceLogger.exit(IRecordType.TYPE_EXIT,CLASSNAME,methodName);
          		// **************** Trace code end
       			return Boolean.FALSE;
       		}       		
       	}
       	
       	// We have a rule violation because all elements for a set of exclusive properties have been found 
  		// **************** Trace code start
  		if (TRACE)
  		    traceLogger.exit(IRecordType.TYPE_EXIT,CLASSNAME,methodName);
  		// **************** Trace code end
		
       	return Boolean.TRUE;
       	
    }

    /**
     * As in the other collection rules, only the collection's properties are listed. The rule
     * properties read element maps.
     */
    public String[] getRequiredSensorProperties() throws EvaluationException {
        HashSet propertyNames = new HashSet();
        propertyNames.addAll(Arrays.asList(collection.getRequiredSensorProperties()));       
     
        return (String[])propertyNames.toArray( new String[0] );
       }

       public SensorOperation[] getRequiredSensorOperations() throws EvaluationException {
          HashSet sensorOperations = new HashSet();
          sensorOperations.addAll(Arrays.asList(collection.getRequiredSensorOperations()));
          for (int i = 0 ; i < exclusiveProperties.length ; i++){
        	  sensorOperations.addAll(Arrays.asList(exclusiveProperties[i].getRequiredSensorOperations()));        
          }
          return (SensorOperation[])sensorOperations.toArray( new SensorOperation[0] );
       }

       public Vector getSubexpressions() {
          Vector subexpressions = new Vector();
          subexpressions.add(collection);
          subexpressions.addAll(Arrays.asList(exclusiveProperties));
          
          return subexpressions;
       }

       public String toString() {
        	   StringBuffer buff = new StringBuffer();
        	   buff.append(" [ExclusionRule (");
           	   buff.append(collection.toString());
           	   buff.append(")");
           	   for(int i = 0 ; i < exclusiveProperties.length ; i++){
               	   buff.append(" (");
               	   buff.append(exclusiveProperties[i].toString());
               	   buff.append(")");
           	   }
               buff.append(" ]");
               return buff.toString();
       }
    
}
