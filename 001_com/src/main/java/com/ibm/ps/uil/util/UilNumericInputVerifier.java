package com.ibm.ps.uil.util;

import java.text.NumberFormat;
import java.text.ParsePosition;

import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

/**
 * UilNumericInputVerifier class. Subclass of UilInputVerifier. Verifies
 * that the input component contains a numeric value  within the given minimum/maximum values.
 * If the target component does not contain numeric text forward focus will be blocked.
 * By default, empty text components are considered valid unless the requiresText property
 * is set to <code>true</code>.
 */
public class UilNumericInputVerifier extends UilInputVerifier {
   private static final String COPYRIGHT =
   "Licensed Materials-Property of Examplesoft\n"+
   "Examplesoft Presentation Services\n"+
   "(C)Copyright Examplesoft 2000,2003\n"+
   "All rights reserved\n"+
   "US Govt Users Restricted Rights-Use,duplication,or disclosure restricted by GSA ADP Schedule Contract w/Examplesoft";

   /**
    * Default UilNumericInputVerifier constructor
    */
   public UilNumericInputVerifier() {
   }

   /**
    * Constructor that allows the program to specify that this is a required field
    */
   public UilNumericInputVerifier(boolean requiresText) {
      // -Double.MAX_VALUE is the most negative finite double, not Double.MIN_VALUE, which is the
      // smallest positive value.
      this(-Double.MAX_VALUE, Double.MAX_VALUE,requiresText);
   }

   /**
    * Constructor that allows the program to specify min. & max. values
    */
   public UilNumericInputVerifier(double minimumValue, double maximumValue) {
      this(minimumValue, maximumValue, false); // not a required field
   }

   /**
    * Constructor that allows the program to specify min. & max. values, and field as required
    */
   public UilNumericInputVerifier(double minimumValue, double maximumValue, boolean requiresText) {
      // Boxing into Double makes allowDecimal_ true. The long overloads box into Long, which
      // allows integers only.
      this(new Double(minimumValue), new Double(maximumValue),requiresText);
   }

   /**
    * Constructor that allows the program to specify min. & max. values
    */
   public UilNumericInputVerifier(long minimumValue, long maximumValue) {
      this(minimumValue, maximumValue, false); // not a required field
   }

   /**
    * Constructor that allows the program to specify min. & max. values, and field as required
    */
   public UilNumericInputVerifier(long minimumValue, long maximumValue, boolean requiresText) {
      this(new Long(minimumValue), new Long(maximumValue),requiresText);
   }

   /**
    * Constructor that allows the program to specify a Number object.
    */
   public UilNumericInputVerifier(Number minimumValue, Number maximumValue) {
      this(minimumValue, maximumValue, false); // not a required field
   }

   /**
    * Constructor that allows the program to specify a Number object and field as required
    */
   public UilNumericInputVerifier(Number minimumValue, Number maximumValue,
     boolean requiresText) {
      this();
      // If minimumValue or maximumValue is null, this throws a NullPointerException. Only the
      // class of the minimum decides whether decimals are allowed.
      minimumValue_ = minimumValue.doubleValue();
      maximumValue_ = maximumValue.doubleValue();

      // decimals are only accepted when the bounds are floating point numbers
      allowDecimal_ = ((minimumValue.getClass() == Float.class) ||
                       (minimumValue.getClass() == Double.class));
      requiresText_ = requiresText;
   }

   /**
    * Checks to be sure the text in the target component is a numeric entry
    * within the minimum and maximum values.
    * @param input the component to be checked
    * @return True if it can be validated, false otherwise.
    */
   public boolean verify(JComponent input) {
      String str = getVerificationString(input);
      // Empty text is accepted unless text is required.
      boolean acceptable = !requiresText_;
      if (str.length() != 0) {
         NumberFormat formatter = NumberFormat.getNumberInstance();
         ParsePosition pp = new ParsePosition(0);
         // The parser follows the default locale, so grouping separators such as "1,000" are
         // accepted.
         formatter.setParseIntegerOnly(!allowDecimal_);

         // An unparseable string returns null with the index still at 0. The length check
         // short-circuits before n is read, because the string is not empty.
         Number n = formatter.parse(str,pp);
         // The whole string must be consumed, so "12abc" fails. The bounds are inclusive.
         acceptable = pp.getIndex() == str.length() &&
                      n.doubleValue() >= minimumValue_ &&
                      n.doubleValue() <= maximumValue_;
      }
      return acceptable;
   }

   /**
    * Method implemented here to avoid a cast in the calling code.
    * @param input the component to be verified
    */
   protected String getVerificationString(JComponent input) {
      String           str = null;

      // Any component that is not a JTextComponent throws a ClassCastException here.
      str = ((JTextComponent)input).getText();
      return str;
   }
   //
   // Accessor methods
   //
   
   /**
    * get minimumValue_
    */
   public double getMinimumValue() {
      return minimumValue_;
   }
   /**
    * set minimum value
    */
   public void setMinimumValue(double value) {
      minimumValue_ = value;
   }

   /**
    * get maximum value
    */
   public double getMaximumValue() {
      return maximumValue_;
   }

   /**
    * set maximum value
    */
   public void setMaximumValue(double value) {
      maximumValue_ = value;
   }

   /**
    * get RequiresText attribute
    */
   public boolean getRequiresText() {
      return requiresText_;
   }

   /**
    * set RequiresText attribute
    */
   public void setRequiresText(boolean value) {
      requiresText_ = value;
   }

   //
   // Data members
   //
   /**
    * store the minimum value allowed
    */
   private double minimumValue_ = -Double.MAX_VALUE;
   /**
    * store the maximum Value Allowed
    */
   private double maximumValue_ = Double.MAX_VALUE;
   /**
    * store the state of whether or not empty values are allowed
    */
   private boolean requiresText_ = false;
   /**
    * store whether or not the number may be parsed with decimals
    */
   private boolean allowDecimal_ = false;
}
