package com.ibm.tpc.policy.configurationchecker.pmac.expressionextensions;

import com.ibm.autonomic.policy.expression.EvaluationException;
import com.ibm.autonomic.policy.expression.SensorLookup;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 * This expression returns true iff there exists some element of the supplied collection
 * that returns true when the supplied property is evaluated against that element.  
 */
public class SatisfiesProperty extends CollectionPropertyAbstractExpression
{

  public SatisfiesProperty(Vector subexpressions)
  {
    super(subexpressions);
  }

  /**
   * @see com.ibm.autonomic.policy.expression.Expression#evaluate(com.ibm.autonomic.policy.expression.SensorLookup)
   */
  public Object evaluate(SensorLookup sensorLookup)
      throws EvaluationException
  {
    // The collection subexpression must yield a Collection whose elements are Maps; each element
    // becomes the lookup for the property, so the property sees only that element's entries.
    Collection c = (Collection) this.collection.evaluate(sensorLookup);
    
    Iterator iter = c.iterator();
    while(iter.hasNext())
    {
      Map element = (Map) iter.next();
      SensorLookup s = new  CollectionPropertyAbstractExpression.SensorLookupImpl(element);
      // The property must evaluate to a Boolean for every element checked, or the cast fails.
      Boolean result = (Boolean) this.property.evaluate(s);
      // Returns on the first element that satisfies the property, so later elements are never
      // evaluated; an empty collection yields FALSE.
      if(result.booleanValue())
      {
        return Boolean.TRUE;
      }
    }
    
    return Boolean.FALSE;

  }

  public String toString() {
    return " [SatisfiesProperty"+ super.toString() +"]";
  }
}
