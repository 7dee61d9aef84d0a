/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.ibm.tpc.policy.configurationchecker.pmac.expressionextensions.factory;

class InputDataParserClosure {}
