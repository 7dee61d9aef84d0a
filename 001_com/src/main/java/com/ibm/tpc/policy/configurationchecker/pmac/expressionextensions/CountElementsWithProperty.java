package com.ibm.tpc.policy.configurationchecker.pmac.expressionextensions;

import com.ibm.autonomic.policy.expression.EvaluationException;
import com.ibm.autonomic.policy.expression.SensorLookup;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;
import com.syrerio.sanmgmt.logging.LogManagerFactory;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/*
 * This class computes the number of elements in the collection that have a certain property.
 * 
 * The return value is a java Integer  
 */

public class CountElementsWithProperty
       extends CollectionPropertyAbstractExpression {
	
	// **************** Trace code start
	public static final String TRACE_NAME = "san.ConfigCheckerTraceLogger";
    private static ILogger traceLogger = null;
	
	  protected static ILogger getTraceLogger() {
	      return traceLogger;
	  }
	
    static final String CLASSNAME = CountElementsWithProperty.class.getName();  
    private static boolean TRACE = false;

    static {
		traceLogger = LogManagerFactory.getTraceLogger(TRACE_NAME);
    }
	// **************** Trace code end
		
    public CountElementsWithProperty(Vector subexpressions) {
    	super(subexpressions);
		// *********** Trace code start
		if (traceLogger != null)
			TRACE = traceLogger.isLogging();	
		// ***********Trace code end
	}

    public Object evaluate(SensorLookup arguments) throws EvaluationException {
  		String methodName = "evaluate";
  		// **************** Trace code start
  		if (TRACE)
  		    traceLogger.entry(IRecordType.TYPE_ENTRY,CLASSNAME,methodName);
  		// **************** Trace code end
       	
       	//Evaluate the collection
       	Collection c = (Collection)collection.evaluate(arguments);

       	// Now we loop on the elements of the collection counting the ones with the property
       	int count = 0;
       	// A null collection fails here with NullPointerException. An empty collection counts 0.
       	Iterator iter = c.iterator();
       	while(iter.hasNext()){
       		Map element = (Map)iter.next();
       		// We create a sensor lookup object based on the element
       		SensorLookup s = new SensorLookupImpl(element);
       		// The property should be a boolean expression.
       		// We test if the element verifies the boolean expression
       		Boolean result = (Boolean)property.evaluate(s);
       		// The property must return a non-null Boolean, or the cast or unboxing throws. For
       		// example, three elements where the property is true for two give 2.
       		if(result.booleanValue()){
       			// If the result is true, we increment the counter
       			count++;
       		}
       		
       	}
       	
      		// **************** Trace code start
      		if (TRACE)
      		    traceLogger.exit(IRecordType.TYPE_EXIT,CLASSNAME,methodName);
      		// **************** Trace code end
        
        return new Integer(count);

    }

    public String toString() {
       return " [CountElements"+super.toString()+"]";
    }
}
