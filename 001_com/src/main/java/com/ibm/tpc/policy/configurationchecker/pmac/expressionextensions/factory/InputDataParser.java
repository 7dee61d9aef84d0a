/*
 * Creates InputData expressions from XML elements for the policy expression factory, through one
 * shared parser.
 */
package com.ibm.tpc.policy.configurationchecker.pmac.expressionextensions.factory;

import com.ibm.autonomic.policy.expression.Expression;
import com.ibm.autonomic.policy.expression.ExpressionException;
import com.ibm.autonomic.policy.expression.acplfactory.SpecialCaseElementParser;
import com.ibm.tpc.policy.configurationchecker.pmac.expressionextensions.InputData;
import com.ibm.tpc.policy.configurationchecker.pmac.expressionextensions.ShirazExtensionException;

import org.w3c.dom.Element;

/**
 * Parses an InputData element: its text is the name of the sensor property the expression reads.
 */
public class InputDataParser implements SpecialCaseElementParser {

    /**
     * Holds no state, so one instance serves all callers.
     */
    private static final InputDataParser instance = new InputDataParser();

    public static InputDataParser getInstance() {
        return instance;
    }

    public Expression getExpression(Element element) throws ExpressionException {
        // Surrounding whitespace is dropped; missing or blank text becomes empty and is rejected
        // below, with the element's local name in the error.
        String name = element.getTextContent() == null ? "" : element.getTextContent().trim();
        if (name.length() == 0) {
            throw new ShirazExtensionException("ERROR_EXPRESSION_CREATION_GENERAL", new Object[] { element.getLocalName() });
        }
        return new InputData(name);
    }
}
