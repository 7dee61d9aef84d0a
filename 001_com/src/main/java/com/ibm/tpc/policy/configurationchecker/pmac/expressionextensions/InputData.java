package com.ibm.tpc.policy.configurationchecker.pmac.expressionextensions;

import com.ibm.autonomic.policy.expression.EvaluationException;
import com.ibm.autonomic.policy.expression.SensorElement;
import com.ibm.autonomic.policy.expression.SensorLookup;
import com.ibm.autonomic.policy.expression.SensorOperation;
import com.ibm.autonomic.policy.expression.acpl.CoreExpression;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;
import com.syrerio.sanmgmt.logging.LogManagerFactory;

import java.util.Vector;

/**
 * This class represents a node in an expression tree which is
 * a sensor element, the value of which can be directly 
 * obtained from the sensor element.
 *
 * Instances of this class are not very useful on their own.
 * They become useful when placed within an expression tree, e.g.,
 * typically combined using comparison operators like =, >,
 * <, as well as boolean operators AND, OR, NOT etc., to produce
 * an expression tree that can be evaluated using a SensorLookup
 * instance.
 */
public class InputData
       implements SensorElement, CoreExpression {

	// **************** Trace code start
	public static final String TRACE_NAME = "san.ConfigCheckerTraceLogger";
    private static ILogger traceLogger = null;
	
	  protected static ILogger getTraceLogger() {
	      return traceLogger;
	  }
	
    static final String CLASSNAME = InputData.class.getName();  
    private static boolean TRACE = false;

    static {
		traceLogger = LogManagerFactory.getTraceLogger(TRACE_NAME);
    }
	// **************** Trace code end
	
   /**
    * The property for which the value is obtained from the 
    * sensor element, at evaluation.
    */
   private String inputName;


   /**
    * Construct instance of this class with the specified
    * property name.
    *
    * @param name the property for which the value is obtained
    * from the sensor element, at evaluation.
    */
   public InputData( String name ) {
      this.inputName = name;
		// *********** Trace code start
		if (traceLogger != null)
			TRACE = traceLogger.isLogging();	
		// ***********Trace code end
   }

   /**
    * Evaluate using specified map
    * This is a SensorLookup which is a map
    * The lookup is done using the property provided as input of this class constructor.
    * This is useful for iterating on sensor elements...
    *
    * @return result of performing evaluation on the sensor element.
    */

   public Object evaluate(SensorLookup s) throws EvaluationException {
	   
       // The lookup may be the outer sensor lookup or a per-element map adapter. Either way, a
       // null value means the key is missing and is reported as an error.
       Object result = s.getSensorValue(inputName);
       
       // A stored null is treated the same as an absent key, so a present key with a null value
       // also throws.
       if (result == null) {

   		String methodName = "evaluate";
		if (TRACE)
		traceLogger.text(IRecordType.TYPE_ERROR_EXC,CLASSNAME,methodName,"Value of input with inputName "+inputName+" returned null.");
   		// The object does not exist!
           throw new EvaluationException(-1, "com.ibm.autonomic.policy.expression.ciqex_msg",
          		 "ERROR_EVALUATION_SENSOR_PROPERTY_EMPTY", 
          		 new Object[]{inputName} );
       }
       else{
    	   return result;
       }
            	   
   }

   /**
    * Returns a String[] containing the names of all property elements
    * that this class depends on, at evaluation.
    * i.e., from this class, we return the property name which
    * is held by this instance.
    * This may be of use, e.g., for caching systems wishing to
    * preload sensor data.
    *
    * @return String[] containing the names of property elements
    * that this class depends on at evaluation.
    */
   public String[] getRequiredSensorProperties() throws EvaluationException {
      // This exposes the single input name so callers can preload that sensor value.
      return new String[]{ inputName };
   }
    
   /**
    * Returns an array of the sensor operations required during
    * evaluation of this expression or any of its subexpressions.
    *
    * @return an array of SensorOperation objects, each specifying
    * a sensor operation required during evaluation.
    */
   public SensorOperation[] getRequiredSensorOperations() throws EvaluationException {
      return new SensorOperation[0];
   }
    
   /**
    * Returns a Vector of all the subexpressions of this Expression.
    * This class has no subexpressions, so 0 length
    * Vector is returned.
    *
    * @return a Vector of all the subexpressions of this Expression.
    */
   public Vector getSubexpressions() {
      return new Vector(0);
   }
    
   /**
    * Equality is by input name only, and two null names are equal. This must stay consistent with
    * hashCode.
    */
   public boolean equals(Object other) {
      if (other instanceof InputData) {
         String otherName = ((InputData)other).inputName;
         return this.inputName == null ? otherName == null : this.inputName.equals(otherName);
      }
      else return false;
   }
   
   /**
    * This throws NullPointerException for a null name, even though equals accepts one.
    */
   public int hashCode() {
      return inputName.hashCode();
   }
   
   public String toString() {
      return '[' + "InputData "+inputName+" ]";
   }
      

}
