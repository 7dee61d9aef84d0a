/*
 * Registers ShirazExpressionFactory for its namespace once. The tests then build expressions from
 * small namespace-aware XML elements, either by calling the factory directly or through
 * ExpressionCreator's lookup by namespace. Evaluation reads named sensor values from a map wrapped
 * in SensorLookupImpl.
 */
package com.ibm.tpc.policy.configurationchecker.pmac.expressionextensions.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ibm.autonomic.policy.expression.EvaluationException;
import com.ibm.autonomic.policy.expression.Expression;
import com.ibm.autonomic.policy.expression.ExpressionCreator;
import com.ibm.autonomic.policy.expression.SensorLookupImpl;
import com.ibm.tpc.policy.configurationchecker.pmac.expressionextensions.ShirazExtensionException;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Element;

public class ShirazExpressionFactoryTest {

    /**
     * The namespace the factory is registered under; an element must carry it to be routed to the
     * factory by ExpressionCreator.
     */
    private static final String NS = "http://www.ibm.com/namespaces/shiraz/policy";

    @BeforeClass
    public static void register() {
        ExpressionCreator.registerFactory(NS, new ShirazExpressionFactory());
    }

    /**
     * Without namespace awareness the DOM gives these elements a null namespace URI, so they could
     * never carry NS.
     */
    private static Element parse(String xml) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        return f.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes("UTF-8"))).getDocumentElement();
    }

    @Test
    public void sizeOfSensorCollection() throws Exception {
        // The spaces around hosts inside InputData are ignored: the sensor looked up and reported
        // as required is "hosts". A list of three items evaluates to 3.
        Expression e = new ShirazExpressionFactory().createExpression(
                parse("<Size xmlns='" + NS + "'><InputData> hosts </InputData></Size>"));
        Map<String, Object> sensors = new HashMap<String, Object>();
        sensors.put("hosts", Arrays.asList("h1", "h2", "h3"));
        assertEquals(3, e.evaluate(new SensorLookupImpl(sensors)));
        assertEquals(Arrays.asList("hosts"), Arrays.asList(e.getRequiredSensorProperties()));
    }

    @Test
    public void missingSensorValueFailsEvaluation() throws Exception {
        Expression e = ExpressionCreator.createExpression(
                parse("<CollectionToString xmlns='" + NS + "'><InputData>ports</InputData></CollectionToString>"));
        try {
            // The empty sensor map has no "ports" entry, so evaluation throws.
            e.evaluate(new SensorLookupImpl(new HashMap<String, Object>()));
            fail();
        } catch (EvaluationException expected) {
        }
    }

    @Test
    public void unknownElementHasNoHandler() throws Exception {
        try {
            // Sise is in the registered namespace but is not a known element; the resulting
            // failure wraps a ClassNotFoundException.
            ExpressionCreator.createExpression(parse("<Sise xmlns='" + NS + "'><InputData>hosts</InputData></Sise>"));
            fail();
        } catch (ShirazExtensionException expected) {
            assertEquals(ClassNotFoundException.class, expected.getCause().getClass());
        }
    }

    @Test(expected = ShirazExtensionException.class)
    public void otherNamespaceIsRejected() throws Exception {
        // The factory is called directly, so the namespace check rejecting urn:other is the
        // factory's own.
        new ShirazExpressionFactory().createExpression(parse("<Size xmlns='urn:other'/>"));
    }
}
