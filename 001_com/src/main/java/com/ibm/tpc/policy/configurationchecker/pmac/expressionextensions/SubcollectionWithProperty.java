/*
 * Filters a collection. It evaluates the collection subexpression, then wraps each element, which
 * must be a Map, in a SensorLookupImpl and evaluates the property subexpression against it.
 * Elements whose Boolean result is true are gathered into a new list.
 */
package com.ibm.tpc.policy.configurationchecker.pmac.expressionextensions;

import com.ibm.autonomic.policy.expression.EvaluationException;
import com.ibm.autonomic.policy.expression.SensorLookup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 * This expression filters the collection supplied to it against the specified property and only returns those
 * elements that possess the desired property.
 */
public class SubcollectionWithProperty extends CollectionPropertyAbstractExpression
{

  public SubcollectionWithProperty(Vector subexpressions)
  {
    super(subexpressions);
  }

  /**
   * @see com.ibm.autonomic.policy.expression.Expression#evaluate(com.ibm.autonomic.policy.expression.SensorLookup)
   */
  public Object evaluate(SensorLookup sensorLookup)
      throws EvaluationException
  {
    Collection c = (Collection) this.collection.evaluate(sensorLookup);
    Collection subcollection =  new ArrayList();
    Iterator iter = c.iterator();
    while(iter.hasNext())
    {
      Map element = (Map) iter.next();
      SensorLookup s = new  CollectionPropertyAbstractExpression.SensorLookupImpl(element);
      // The property must yield a Boolean for every element; a null result fails on
      // booleanValue().
      Boolean result = (Boolean) this.property.evaluate(s);
      if(result.booleanValue())
      {
        subcollection.add(element);
      }
    }
    
    // Matches keep the source iteration order. An empty input or no matches returns an empty list,
    // never null.
    return subcollection;

  }

  public String toString() {
    return " [SubcollectionWithProperty"+ super.toString() +"]";
  }
}
