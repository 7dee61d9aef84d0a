package com.ibm.tpc.policy.configurationchecker.pmac.expressionextensions.factory;

import com.ibm.tpc.policy.configurationchecker.pmac.expressionextensions.CollectionMinus;
import com.ibm.tpc.policy.configurationchecker.pmac.expressionextensions.CollectionToString;
import com.ibm.tpc.policy.configurationchecker.pmac.expressionextensions.CountElementsWithProperty;
import com.ibm.tpc.policy.configurationchecker.pmac.expressionextensions.ExclusionRule;
import com.ibm.tpc.policy.configurationchecker.pmac.expressionextensions.HeterogeneousParameterRule;
import com.ibm.tpc.policy.configurationchecker.pmac.expressionextensions.SatisfiesProperty;
import com.ibm.tpc.policy.configurationchecker.pmac.expressionextensions.Size;
import com.ibm.tpc.policy.configurationchecker.pmac.expressionextensions.SubcollectionWithProperty;

import java.util.Properties;

/**
 * This object keeps track of the parser class names for particular types.
 *
 */
public class ShirazParserMap {
  
  static Properties knownPropertyMap;

  static {
    // Keys are element local names as they appear in the XML and values are fully qualified class
    // names, resolved only when an element is looked up.
    knownPropertyMap = new Properties();
    knownPropertyMap.put("ExclusionRule", ExclusionRule.class.getName());
    knownPropertyMap.put("CountElementsWithProperty", CountElementsWithProperty.class.getName());
    knownPropertyMap.put("SatisfiesProperty", SatisfiesProperty.class.getName());
    knownPropertyMap.put("SubcollectionWithProperty", SubcollectionWithProperty.class.getName());
    // InputData maps to a parser class, presumably handled through the special-case getInstance
    // path in the factory.
    knownPropertyMap.put("InputData", InputDataParser.class.getName());
    knownPropertyMap.put("Size", Size.class.getName());
    knownPropertyMap.put("CollectionToString", CollectionToString.class.getName());
    knownPropertyMap.put("CollectionMinus", CollectionMinus.class.getName());
    knownPropertyMap.put("HeterogeneousParameterRule", HeterogeneousParameterRule.class.getName());
    
    
  }
  
  /**
   * 
   * @param typeLocalName the name of the element we want to find in the map; 
   * @return the Class for the known element. 
   * @throws ClassNotFoundException if no hander class is mapped to the name or it cannot be loaded
   */
  public static Class getClassForKnownType(String typeLocalName) throws ClassNotFoundException {
    // Lookup is case-sensitive and matches the local name exactly.
    String knownClass =  (String) knownPropertyMap.get(typeLocalName);
    if(knownClass ==null){
      throw new ClassNotFoundException(typeLocalName);
    }
    
    // Trimmed so stray whitespace in a class name does not prevent loading; a name that cannot be
    // loaded surfaces as ClassNotFoundException.
    return Class.forName(knownClass.trim());
 }
}
