/*
 * Checks the WSDL tools in both directions. WSDLGleaner.main reads the fixed rpc/encoded document
 * from a file URI and prints its ports, operations and types to System.out, which is captured
 * here. InterfaceToPort.makePort turns a Java interface into a WSDLPort, PortToWSDL.generateWSDL
 * writes it out, and glean parses that text back into ports. The last test covers the mapping
 * between namespace authorities and Java package names.
 */
package com.ibm.pvcws.wsdlgleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

import javax.xml.namespace.QName;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** WSDLGleaner reads a WSDL; InterfaceToPort and PortToWSDL write one it reads back. */
public class WSDLGleanerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    static final String NS = "http://calc.example.org/wsdl";
    /**
     * Port type Calc has one operation, add, whose parameterOrder "a b" and part type Pair, with
     * its nillable field right, give the fragments the dump test looks for.
     */
    static final String WSDL = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
        + "<definitions targetNamespace=\"" + NS + "\" xmlns=\"http://schemas.xmlsoap.org/wsdl/\""
        + " xmlns:soap=\"http://schemas.xmlsoap.org/wsdl/soap/\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\""
        + " xmlns:tns=\"" + NS + "\">\n"
        + "<types><schema xmlns=\"http://www.w3.org/2001/XMLSchema\" targetNamespace=\"" + NS + "\">"
        + "<complexType name=\"Pair\"><sequence><element name=\"left\" type=\"xsd:int\"/>"
        + "<element name=\"right\" type=\"xsd:int\" nillable=\"true\"/></sequence></complexType></schema></types>\n"
        + "<message name=\"addRequest\"><part name=\"a\" type=\"xsd:int\"/><part name=\"b\" type=\"tns:Pair\"/></message>\n"
        + "<message name=\"addResponse\"><part name=\"result\" type=\"xsd:long\"/></message>\n"
        + "<portType name=\"Calc\"><operation name=\"add\" parameterOrder=\"a b\">"
        + "<input message=\"tns:addRequest\"/><output message=\"tns:addResponse\"/></operation></portType>\n"
        + "<binding name=\"CalcBinding\" type=\"tns:Calc\"><soap:binding style=\"rpc\" transport=\"http://schemas.xmlsoap.org/soap/http\"/>"
        + "<operation name=\"add\"><soap:operation soapAction=\"add\"/>"
        + "<input><soap:body use=\"encoded\" namespace=\"" + NS + "\"/></input>"
        + "<output><soap:body use=\"encoded\" namespace=\"" + NS + "\"/></output></operation></binding>\n"
        + "<service name=\"CalcService\"><port name=\"Calc\" binding=\"tns:CalcBinding\">"
        + "<soap:address location=\"http://localhost:8080/calc\"/></port></service>\n"
        + "</definitions>\n";

    /**
     * One method taking an int and a String and returning long, so the generated operation has two
     * input parts and a result.
     */
    public interface Adder {
        long add(int a, String label);
    }

    public interface Calc {
        int add(int a, int b);
        int neg(int a);
    }

    /**
     * Two methods of one name, which must yield a single schema element and a single request
     * message named after it.
     */
    public interface Overloaded {
        int add(int a, int b);
        String add(String s);
    }

    @Test
    public void mainDumpsPortsOperationsAndTypes() throws Exception {
        File f = tmp.newFile("Calc.wsdl");
        FileOutputStream fos = new FileOutputStream(f);
        fos.write(WSDL.getBytes("UTF-8"));
        fos.close();
        java.io.ByteArrayOutputStream bos = new java.io.ByteArrayOutputStream();
        PrintStream old = System.out;
        // Output is redirected in UTF-8 with autoflush and restored in finally, so later tests
        // print to the real console even if main throws.
        System.setOut(new PrintStream(bos, true, "UTF-8"));
        try {
            WSDLGleaner.main(new String[] { f.toURI().toString() });
        } finally {
            System.setOut(old);
        }
        String out = bos.toString("UTF-8");
        // Each check passes the whole dump as its message. The expected shapes are "class
        // {namespace}PortType {", "@location" for the port address, "result
        // {namespace}operation(parts in parameterOrder)", and "field: {type
        // namespace}type(nillable)".
        assertTrue(out, out.contains("class {" + NS + "}Calc {"));
        assertTrue(out, out.contains("@http://localhost:8080/calc"));
        assertTrue(out, out.contains("result {" + NS + "}add(a, b)"));
        assertTrue(out, out.contains("right: {http://www.w3.org/2001/XMLSchema}int(nillable)"));
    }

    @Test
    public void interfaceToWsdlGleansBack() throws Exception {
        WSDLPort port = InterfaceToPort.makePort("http://localhost:9/ws/adder", Adder.class);
        assertEquals(1, port.ops.length);
        String wsdl = PortToWSDL.generateWSDL(port, "http://localhost:9/ws/adder");

        WSDLGleaner g = new WSDLGleaner();
        g.glean(new ByteArrayInputStream(wsdl.getBytes("UTF-8")));
        // The generated document holds a single port, so the first element of ports is the one
        // made above.
        WSDLPort back = (WSDLPort) g.ports.elements().nextElement();
        assertEquals(port.qname, back.qname);
        assertEquals("http://localhost:9/ws/adder", back.location);
        WSDLOperation op = back.ops[0];
        assertEquals("add", op.qname.getLocalPart());
        assertEquals(2, op.in.length);
        assertNotNull(op.result);
    }

    @Test
    public void bindingOfTwoOperationsHasOneSoapBinding() {
        WSDLPort port = InterfaceToPort.makePort("http://localhost:9/ws/calc", Calc.class);
        String wsdl = PortToWSDL.generateWSDL(port, "http://localhost:9/ws/calc");
        // Counting by split: one occurrence gives two pieces, so length minus one is 1. This holds
        // only because the text does not end with the searched string, since split would drop that
        // trailing empty piece.
        assertEquals(wsdl, 1, wsdl.split("<soap:binding ").length - 1);
    }

    @Test
    public void overloadedMethodsGiveOneOperationOfTheirName() {
        WSDLPort port = InterfaceToPort.makePort("http://localhost:9/ws/over", Overloaded.class);
        String wsdl = PortToWSDL.generateWSDL(port, "http://localhost:9/ws/over");
        assertEquals(wsdl, 1, wsdl.split("<element name=\"add\">").length - 1);
        assertEquals(wsdl, 1, wsdl.split("<message name=\"addRequest\">").length - 1);
    }

    @Test
    public void packageNamesComeFromNamespaceAuthority() {
        // The authority calc.example.org is reversed to org.example.calc and the /wsdl path is
        // ignored; a string without a colon gives the empty package. getClassQName goes the other
        // way, keeping the authority without a scheme as the namespace.
        assertEquals("org.example.calc", WSDLGleaner.getPackage(NS));
        assertEquals("", WSDLGleaner.getPackage("nocolon"));
        QName q = WSDLGleaner.getClassQName("org.example.calc.Pair");
        assertEquals("calc.example.org", q.getNamespaceURI());
        assertEquals("org.example.calc.Pair", WSDLGleaner.getFullClassName(new QName("http://calc.example.org", "Pair")));
    }
}
