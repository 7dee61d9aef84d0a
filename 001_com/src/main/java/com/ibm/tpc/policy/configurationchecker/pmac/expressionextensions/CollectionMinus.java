package com.ibm.tpc.policy.configurationchecker.pmac.expressionextensions;

import com.ibm.autonomic.policy.expression.CollectionExpression;
import com.ibm.autonomic.policy.expression.EvaluationException;
import com.ibm.autonomic.policy.expression.Expression;
import com.ibm.autonomic.policy.expression.SensorLookup;
import com.ibm.autonomic.policy.expression.SensorOperation;
import com.ibm.autonomic.policy.expression.acpl.CoreExpression;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;
import com.syrerio.sanmgmt.logging.LogManagerFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/*
 * This class provides the Minus operation for collections.
 * To be used whenever the computation of the difference of two collections is required
 * The evaluation contains a merge operation based on the 
 * elements' attributes in order to identify matching elements belonging to the two collections
 */

public class CollectionMinus
       implements CollectionExpression, CoreExpression {

	// **************** Trace code start
	public static final String TRACE_NAME = "san.ConfigCheckerTraceLogger";
    private static ILogger traceLogger = null;
	
	  protected static ILogger getTraceLogger() {
	      return traceLogger;
	  }
	
    static final String CLASSNAME = CollectionMinus.class.getName();  
    private static boolean TRACE = false;

    static {
		traceLogger = LogManagerFactory.getTraceLogger(TRACE_NAME);
    }
	// **************** Trace code end
    
	Expression minuend;
	Expression subtrahend;
	
    /**
     * The Vector must hold at least two Expressions, the minuend first and then the subtrahend.
     * Any children after the second are ignored.
     */
    public CollectionMinus(Vector subexpressions) {
    	// *********** Trace code start
		if (traceLogger != null)
			TRACE = traceLogger.isLogging();	
		// ***********Trace code end

		Object[] children = subexpressions.toArray();
		
		// First element is the minuend
		minuend = (Expression)children[0];
		// Second element is the subtrahend
		subtrahend =  (Expression)children[1];
	}

    public Object evaluate(SensorLookup lookup) throws EvaluationException {
		String methodName = "evaluate";
		// **************** Trace code start
		if (TRACE)
		    traceLogger.entry(IRecordType.TYPE_ENTRY,CLASSNAME,methodName);
		// **************** Trace code end
    
    	// Two collections to compute the minus operation
        Collection collectionA = (Collection)minuend.evaluate(lookup);
        // Both operands must evaluate to Collections of Maps, or the casts below throw
        // ClassCastException.
        Collection collectionB = (Collection)subtrahend.evaluate(lookup);
        // A new list is returned, so neither evaluated collection is changed. The minuend's
        // iteration order is kept.
        Collection result = new ArrayList();
        
        // Perform the minus operation
        Iterator iter = collectionA.iterator();
        while(iter.hasNext()){
        	Map element = (Map)iter.next();
        	// An element of the minuend is kept only if no subtrahend element has the same
        	// toString() text, so the order of entries in each map matters. Duplicates in the
        	// minuend are all kept, and an empty subtrahend returns a copy of the minuend.
        	if (containsTpcId(collectionB,element) == false){
        		result.add(element);
        	}
        }
         
        // **************** Trace code start
		if (TRACE)
		    traceLogger.exit(IRecordType.TYPE_EXIT,CLASSNAME,methodName);
		// **************** Trace code end
		
        return result;
                            
    }
    
    /*
     * This method checks if the collection contains a map equal to the given one,
     * i.e. a map whose string representation is the same
     */
    private boolean containsTpcId(Collection c,Map m){
    	
        // This is a linear scan, so the whole subtraction costs |A| times |B| string comparisons.
        Iterator iter = c.iterator();
        while(iter.hasNext()){
        	Map object = (Map)iter.next();
        	// Matching is by string form, not Map.equals. Maps with equal entries but a different
        	// iteration order, such as a LinkedHashMap against a HashMap, do not match.
        	if ((object.toString()).equals(m.toString())){
        		return true;
        	}
        }
        return false;

    }
    
    /**
     * Properties from both operands are merged through a HashSet, so a name used by both appears
     * once, in no fixed order.
     */
    public String[] getRequiredSensorProperties() throws EvaluationException {
        HashSet propertyNames = new HashSet();
        propertyNames.addAll(Arrays.asList(minuend.getRequiredSensorProperties()));        
        propertyNames.addAll(Arrays.asList(subtrahend.getRequiredSensorProperties()));

        return (String[])propertyNames.toArray( new String[0] );
       }

       public SensorOperation[] getRequiredSensorOperations() throws EvaluationException {
          HashSet sensorOperations = new HashSet();
          sensorOperations.addAll(Arrays.asList(minuend.getRequiredSensorOperations()));
          sensorOperations.addAll(Arrays.asList(subtrahend.getRequiredSensorOperations()));        

          return (SensorOperation[])sensorOperations.toArray( new SensorOperation[0] );
       }

       public Vector getSubexpressions() {
          Vector subexpressions = new Vector();
          subexpressions.add(minuend);
          subexpressions.add(subtrahend);
          
          return subexpressions;
       }

       /**
        * The output has the form " [CollectionMinus (A-B) ]".
        */
       public String toString() {
       	   StringBuffer buff = new StringBuffer();
       	   buff.append(" [CollectionMinus (");
       	   buff.append(minuend.toString());
       	   buff.append("-");
       	   buff.append(subtrahend.toString());
       	   buff.append(")");
           buff.append(" ]");
           return buff.toString();
       }
    
}
