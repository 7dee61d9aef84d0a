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
 * For instance: "Is parameter X the same for all elements?"
 * 
 * The return value is a boolean indicating whether the rule is verified or not.  
 */

public class HeterogeneousParameterRule
       implements BooleanExpression, CoreExpression {
	
	// **************** Trace code start
	public static final String TRACE_NAME = "san.ConfigCheckerTraceLogger";
    private static ILogger traceLogger = null;
	
	  protected static ILogger getTraceLogger() {
	      return traceLogger;
	  }
	
    static final String CLASSNAME = HeterogeneousParameterRule.class.getName();  
    private static boolean TRACE = false;

    static {
		traceLogger = LogManagerFactory.getTraceLogger(TRACE_NAME);
    }
	// **************** Trace code end
	
	Expression collection;
	Expression[] parameters;
        
	public HeterogeneousParameterRule(Vector subexpressions) {

       	// Child 0 is the collection and the rest are parameters. With no parameters, evaluate
       	// always returns FALSE.
       	Object[] children = subexpressions.toArray();
		
		// First element is the collection 
       	collection = (Expression)children[0];
		// The others are the parameters 
       	parameters = new Expression[children.length-1];
       	for (int i = 1 ; i < children.length ; i++){
       		parameters[i-1] = (Expression)children[i];
       	}
		// *********** Trace code start
		if (traceLogger != null)
			TRACE = traceLogger.isLogging();	
		// ***********Trace code end
	}

    /**
     * The result is TRUE if any parameter takes two different values across the elements.
     * Parameters are checked in order, and the method returns at the first mismatch. Empty or
     * single-element collections give FALSE.
     */
    public Object evaluate(SensorLookup arguments) throws EvaluationException {
  		String methodName = "evaluate";
  		// **************** Trace code start
  		if (TRACE)
  		    traceLogger.entry(IRecordType.TYPE_ENTRY,CLASSNAME,methodName);
  		// **************** Trace code end
    
       	Collection evaluatedCollection = (Collection)collection.evaluate(arguments);
    	
       	// For all parameters
       	for (int i = 0 ; i < parameters.length ; i++){
        
       		// These are reset for each parameter, so values are compared only within one
       		// parameter.
       		boolean foundHeterogeneous = false;
       		Object firstValue = null;
       		// We loop on the collection
           	Iterator iter = evaluatedCollection.iterator();
           	while(iter.hasNext()){
           		Map element = (Map)iter.next();
           		
           		// We evaluate the parameter on the current element
           		Object result = parameters[i].evaluate(new SensorLookupImpl(element));

           		// A null result is treated as not seen yet, so the next value becomes the
           		// reference. A later null reaching equals would throw, and with values null, 5, 7
           		// the value 5 becomes the first one compared.
           		if (firstValue == null){
           			// If it is the first item, we initialize
           			firstValue = result;
           		}
           		else{
               		// If the first is different of the current we have heterogeneity
           			if (result.equals(firstValue) == false){
           				// This flag is never read, because the method returns immediately after
           				// setting it.
           				foundHeterogeneous = true;
          	       		// **************** Trace code start
            	      	if (TRACE)
              		    	traceLogger.exit(IRecordType.TYPE_EXIT,CLASSNAME,methodName);
               		   	// **************** Trace code end
           				return Boolean.TRUE;
           			}
           		}

           	}       	
       	}
       	
       	// No heterogeneity was found
  		// **************** Trace code start
  		if (TRACE)
  		    traceLogger.exit(IRecordType.TYPE_EXIT,CLASSNAME,methodName);
  		// **************** Trace code end
       	
		return Boolean.FALSE;
       	
    }

    public String[] getRequiredSensorProperties() throws EvaluationException {
        HashSet propertyNames = new HashSet();
        propertyNames.addAll(Arrays.asList(collection.getRequiredSensorProperties()));       
     
        return (String[])propertyNames.toArray( new String[0] );
       }

       public SensorOperation[] getRequiredSensorOperations() throws EvaluationException {
          HashSet sensorOperations = new HashSet();
          sensorOperations.addAll(Arrays.asList(collection.getRequiredSensorOperations()));
          for (int i = 0 ; i < parameters.length ; i++){
        	  sensorOperations.addAll(Arrays.asList(parameters[i].getRequiredSensorOperations()));        
          }
          return (SensorOperation[])sensorOperations.toArray( new SensorOperation[0] );
       }

       public Vector getSubexpressions() {
          Vector subexpressions = new Vector();
          subexpressions.add(collection);
          subexpressions.addAll(Arrays.asList(parameters));
          
          return subexpressions;
       }

       public String toString() {
        	   StringBuffer buff = new StringBuffer();
        	   buff.append(" [HeterogeneousParameterRule (");
           	   buff.append(collection.toString());
           	   buff.append(")");
           	   for(int i = 0 ; i < parameters.length ; i++){
               	   buff.append(" (");
               	   buff.append(parameters[i].toString());
               	   buff.append(")");
           	   }
               buff.append(" ]");
               return buff.toString();
       }
    
}
