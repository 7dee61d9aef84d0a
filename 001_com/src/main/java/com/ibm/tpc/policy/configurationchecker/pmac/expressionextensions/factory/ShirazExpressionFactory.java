package com.ibm.tpc.policy.configurationchecker.pmac.expressionextensions.factory;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Severity;
import com.ibm.autonomic.policy.common.logging.Situation;
import com.ibm.autonomic.policy.expression.Expression;
import com.ibm.autonomic.policy.expression.ExpressionCreator;
import com.ibm.autonomic.policy.expression.ExpressionException;
import com.ibm.autonomic.policy.expression.ExpressionFactory;
import com.ibm.autonomic.policy.expression.ExpressionLogger;
import com.ibm.autonomic.policy.expression.acplfactory.SpecialCaseElementParser;
import com.ibm.tpc.policy.configurationchecker.pmac.expressionextensions.ShirazExtensionException;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class implements the ExpressionFactory interface for elements of the
 * Shiraz extension namespace.
 * 
 * A class map is used to look up the handler class for a particular element
 * type. A handler is either a SpecialCaseElementParser, obtained through its
 * static <code>getInstance()</code> method, or an expression class with a
 * public constructor taking the Vector of subexpressions:
 * 
 *    public ClassName(Vector expressions)
 *    
 */
public class ShirazExpressionFactory implements ExpressionFactory {

    private static final String SHIRAZ_EXTENSION_NAMESPACE = "http://www.ibm.com/namespaces/shiraz/policy";

    private static final IPolicyLogger logger = ExpressionLogger.getLogger();

    private static final String className = ShirazExpressionFactory.class.getName();

    /**
     * Creates the appropriate representation of this expression based on the
     * elements descendants.
     * 
     * This method will throw an ExpressionException as per the interface.
     * Additionally, certain circumstance will cause it to throw
     * ShirazExtensionExceptions.
     * 
     * @return the expression that is equivalent to the contents of this XML
     *         element.
     */
    public Expression createExpression(Element element)
            throws ExpressionException {
        String methodName = "createExpression(Element element)";
        logger.entry(className, methodName, new Object[] { element });
        /*
         * PHASE 1: determine the element type (element local name) of this
         * element.
         */

        /*
         * Find out the namespace that this element contains, if one exists. Next
         * find out if we have a handler for that element.
         */
        String namespaceURI = element.getNamespaceURI();
        String elementName = element.getLocalName();

        // A null namespace is accepted and treated as the Shiraz namespace; only a different,
        // non-null namespace is rejected.
        if ((namespaceURI != null)
                && !namespaceURI.equals(SHIRAZ_EXTENSION_NAMESPACE)) {
            // bad namespace.
            Object[] args = { elementName, namespaceURI,
                    SHIRAZ_EXTENSION_NAMESPACE };
            logger.error(className, methodName,
                    "ERROR_FACTORY_WRONG_NAMESPACE", Situation.CREATE, args);
            logger.trace(
                    Severity.TRACE_LEVEL1,
                    className,
                    methodName,
                    "Could not create an expression for  the element "
                            + elementName + " as it contains the namespace '"
                            + namespaceURI + "' which is not supported by the "
                            + "ShirazExpressionFactory.   The namespace '"
                            + SHIRAZ_EXTENSION_NAMESPACE
                            + "' is the only namepace supported by the "
                            + "ShirazExpression"
                            + " factory.   The code execution may have wrongly"
                            + " entered this factory.");
            throw new ShirazExtensionException(
                    "ERROR_FACTORY_WRONG_NAMESPACE", args);
        }
        // We now have a valid namespace for this element. Look up the
        // handler class named by the element name.
        Class handlerClass = null;
        try {
            // The map throws ClassNotFoundException for an unknown element name, which the
            // catch below reports.
            handlerClass = ShirazParserMap.getClassForKnownType(elementName);
            logger.trace(Severity.TRACE_LEVEL3, className, methodName,
                    "Obtained Hander Class = '" + handlerClass
                            + "' for the known element type = '"
                            + elementName + "'.");
        } catch (ClassNotFoundException e) {
            // Reached when a name is not mapped or its class cannot be loaded.
            Object[] args = { elementName.toString() };
            logger.error(className, methodName,
                    "ERROR_HANDLER_NOT_FOUND_CLASSPATH", args, e);
            logger.trace(Severity.TRACE_LEVEL1, className, methodName,
                    "Could not find expression handler for element with name "
                            + elementName
                            + " The handler class may not exist"
                            + " on the classpath.", e);

            logger.exitError(className, methodName, e);
            throw new ShirazExtensionException(
                    "ERROR_HANDLER_NOT_FOUND_CLASSPATH", args, e);
        }

        /*
         * PHASE 2: instantiate the expression handler and return it
         */

        if (SpecialCaseElementParser.class.isAssignableFrom(handlerClass)) {
            // we have a hander that needs a single instance to use
            // for parsing the elements. Use the getInstance()
            // method to activate it.
             Method getInstance = null;

            try {
                // The null argument lists mean a method with no parameters, invoked statically
                // with no target.
                getInstance = handlerClass.getMethod("getInstance", null);
                SpecialCaseElementParser parser = (SpecialCaseElementParser) getInstance
                        .invoke(null, null);

                // The exit is logged before getExpression runs, so an exception thrown by the
                // parser follows an exit record already written.
                logger.exit(className, methodName);
                // return the expression that comes from executing the parser
                // associated with this element.
                return parser.getExpression(element);
            } catch (SecurityException e) {
                Object[] args = { elementName };
                logger.error(className, methodName, "ERROR_HANDLER_GENERAL",
                        args, e);
                logger.trace(Severity.TRACE_LEVEL1, className, methodName,
                        "Could not create an expression with a special case parser for"
                                + " element "
                                + elementName
                                + " and class "
                                + handlerClass
                                + " because the security exception occurred:" + e.toString(), e);
                logger.exitError(className, methodName, e);
                throw new ShirazExtensionException("ERROR_HANDLER_GENERAL",
                        args, e);
            } catch (NoSuchMethodException e) {
                Object[] args = { elementName };
                logger.error(className, methodName,
                        "ERROR_EXPRESSION_CREATION_GENERAL", args, e);
                logger.trace(Severity.TRACE_LEVEL1, className, methodName,
                        "Could not create an expression with a special case parser for"
                                + " element "
                                + elementName
                                + " and class "
                                + handlerClass
                                + " because the handler class does"
                                + " not implement the method 'getInstance'."
                                + "  The following error occurred: "
                                + e.toString(), e);
                logger.exitError(className, methodName, e);
                throw new ShirazExtensionException("ERROR_HANDLER_GENERAL",
                        args, e);
            } catch (IllegalArgumentException e) {
                Object[] args = { elementName };
                logger.error(className, methodName,
                        "ERROR_EXPRESSION_CREATION_GENERAL", args, e);
                logger.trace(Severity.TRACE_LEVEL1, className, methodName,
                        "Could not create an expression with a special case parser for"
                                + " element "
                                + elementName
                                + " and class "
                                + handlerClass
                                + " because an exception was"
                                + " encountered invoking the handler class method"
                                + " 'getInstance'"
                                + "  The following error occurred: "
                                + e.toString(), e);
                logger.exitError(className, methodName, e);
                throw new ShirazExtensionException("ERROR_HANDLER_GENERAL",
                        args, e);
            } catch (IllegalAccessException e) {
                Object[] args = { elementName };
                logger.error(className, methodName,
                        "ERROR_EXPRESSION_CREATION_GENERAL", args, e);
                logger.trace(Severity.TRACE_LEVEL1, className, methodName,
                        "Could not create an expression with a special case parser for"
                                + " element "
                                + elementName
                                + " and class "
                                + handlerClass
                                + " because an exception was"
                                + " encountered invoking the handler class method 'getInstance'."
                                + "  The method or handler class may not be have public"
                                + " access.   The following error occurred: "
                                + e.toString(), e);
                logger.exitError(className, methodName, e);
                throw new ShirazExtensionException("ERROR_HANDLER_GENERAL",
                        args, e);
            } catch (InvocationTargetException e) {
                Object[] args = { elementName };
                logger.error(className, methodName,
                        "ERROR_EXPRESSION_CREATION_GENERAL", args, e);
                logger.trace(Severity.TRACE_LEVEL1, className, methodName,
                        "Could not create an expression with a special case parser for"
                                + " element "
                                + elementName
                                + " and class "
                                + handlerClass
                                + " because an exception was"
                                + " encountered invoking the handler class method 'getInstance'."
                                + "  The following error occurred within the handler class: "
                                + e.toString(), e);
                logger.exitError(className, methodName, e);
                throw new ShirazExtensionException("ERROR_HANDLER_GENERAL",
                        args, e);
            }
        } else {
        	final Constructor expressionConstructor;
        	// we have a non-specialized expression class with Expression type(s)
            // as arguments. These are specified as sub elements of the original
            // element.
            NodeList children = element.getChildNodes();
            Vector arguments = new Vector(0);
            for (int i = 0; i < children.getLength(); i++)
                if (children.item(i).getNodeType() == Node.ELEMENT_NODE)
                    arguments.add(ExpressionCreator
                            .createExpression((Element) children.item(i)));
            try {
            	// The handler must have a public constructor taking exactly a Vector; any failure
            	// in lookup or construction, including an exception from the constructor, becomes
            	// one creation error.
            	expressionConstructor = handlerClass.getConstructor(new Class[] { Vector.class });
				return 	   (Expression)expressionConstructor.newInstance(new Object[] { arguments });
			} catch (Exception e) {
				// Unlike the special-case path, this branch logs no exit record on failure.
				logger.error(className, methodName,
                        "ERROR_EXPRESSION_CREATION_GENERAL",Situation.CREATE, new Object[] { elementName },e);
                logger.trace(Severity.TRACE_LEVEL1, className, methodName,
                        "Could not create a regular expression "
                                + elementName
                                + " and class "
                                + handlerClass);
                
                throw new ShirazExtensionException("ERROR_EXPRESSION_CREATION_GENERAL",new Object[] { elementName },e);
			}
        }
    }
}
