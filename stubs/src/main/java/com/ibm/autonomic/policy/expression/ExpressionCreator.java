// Stand-in for the policy expression engine (com.ibm.autonomic.policy), which no registry serves:
// makes the expression for any XML element of a policy, through the ExpressionFactory
// registered for the element's namespace.
package com.ibm.autonomic.policy.expression;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.w3c.dom.Element;

public class ExpressionCreator {

    private static final Map<String, ExpressionFactory> FACTORIES = new ConcurrentHashMap<String, ExpressionFactory>();

    public static void registerFactory(String namespaceURI, ExpressionFactory factory) {
        FACTORIES.put(namespaceURI, factory);
    }

    public static Expression createExpression(Element element) throws ExpressionException {
        String ns = element.getNamespaceURI();
        ExpressionFactory factory = FACTORIES.get(ns == null ? "" : ns);
        if (factory == null) {
            throw new ExpressionException(1, null, "ERROR_FACTORY_NOT_FOUND", new Object[] { element.getLocalName(), ns });
        }
        return factory.createExpression(element);
    }
}
