/*
 * Writes a one-operation rpc/encoded WSDL to a file, passes it to WSDLToBundle.generateBundle and
 * inspects the returned jar bytes. With generation asked for, the test checks the manifest
 * headers, the bundled WSDL copy, the properties resource and the ProxyActivator class. It then
 * loads the generated Pair bean and Calc interface from the jar through a throwaway class loader
 * and checks their shapes. Without properties, the WSDL's package must be imported and nothing
 * exported.
 */
package com.ibm.pvcws.osgi.proxy.wsj2me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** WSDLToBundle turns a WSDL into a proxy bundle with generated interface and bean classes. */
public class WSDLToBundleTest {
    /**
     * Each test gets a fresh folder, so both tests can create Calc.wsdl without clashing.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    static final String NS = "http://calc.example.org/wsdl";
    /**
     * The target namespace maps to the Java package org.example.calc asserted below. Pair holds an
     * int and a string element, and add takes an int and a Pair in that parameterOrder and answers
     * a long.
     */
    static final String WSDL = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
        + "<definitions targetNamespace=\"" + NS + "\" xmlns=\"http://schemas.xmlsoap.org/wsdl/\""
        + " xmlns:soap=\"http://schemas.xmlsoap.org/wsdl/soap/\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\""
        + " xmlns:tns=\"" + NS + "\">\n"
        + "<types><schema xmlns=\"http://www.w3.org/2001/XMLSchema\" targetNamespace=\"" + NS + "\">"
        + "<complexType name=\"Pair\"><sequence><element name=\"left\" type=\"xsd:int\"/>"
        + "<element name=\"label\" type=\"xsd:string\"/></sequence></complexType></schema></types>\n"
        + "<message name=\"addRequest\"><part name=\"a\" type=\"xsd:int\"/><part name=\"p\" type=\"tns:Pair\"/></message>\n"
        + "<message name=\"addResponse\"><part name=\"result\" type=\"xsd:long\"/></message>\n"
        + "<portType name=\"Calc\"><operation name=\"add\" parameterOrder=\"a p\">"
        + "<input message=\"tns:addRequest\"/><output message=\"tns:addResponse\"/></operation></portType>\n"
        + "<binding name=\"CalcBinding\" type=\"tns:Calc\"><soap:binding style=\"rpc\" transport=\"http://schemas.xmlsoap.org/soap/http\"/>"
        + "<operation name=\"add\"><soap:operation soapAction=\"add\"/>"
        + "<input><soap:body use=\"encoded\" namespace=\"" + NS + "\"/></input>"
        + "<output><soap:body use=\"encoded\" namespace=\"" + NS + "\"/></output></operation></binding>\n"
        + "<service name=\"CalcService\"><port name=\"Calc\" binding=\"tns:CalcBinding\">"
        + "<soap:address location=\"http://localhost:8080/calc\"/></port></service>\n"
        + "</definitions>\n";

    /**
     * Reads each entry of a jar held in memory into a name-to-bytes map, and a later entry with
     * the same name overwrites an earlier one. The manifest is read as an ordinary entry, because
     * ZipInputStream, unlike JarInputStream, does not consume it.
     */
    private static Map<String, byte[]> entries(byte[] jar) throws Exception {
        Map<String, byte[]> entries = new HashMap<String, byte[]>();
        ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(jar));
        for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // read returns -1 at the end of the current entry, which ends the copy, and
            // getNextEntry then moves to the next entry.
            for (int n; (n = in.read(buf)) > 0; ) bos.write(buf, 0, n);
            entries.put(e.getName(), bos.toByteArray());
        }
        return entries;
    }

    @Test
    public void bundleHoldsWsdlActivatorAndGeneratedClasses() throws Exception {
        File f = tmp.newFile("Calc.wsdl");
        FileOutputStream fos = new FileOutputStream(f);
        fos.write(WSDL.getBytes("UTF-8"));
        fos.close();
        Hashtable props = new Hashtable();
        // With genclass set, the generated package is expected to be exported; the second test
        // covers the case without it.
        props.put("genclass", "true");
        props.put("timeout.add", "5000");
        // The WSDL location is passed as a file URI string, and the same string must come back in
        // the manifest's WSDL header.
        byte[] jar = new WSDLToBundle().generateBundle(f.toURI().toString(), props, false, null);

        final Map<String, byte[]> entries = entries(jar);
        Manifest mf = new Manifest(new ByteArrayInputStream(entries.get("META-INF/MANIFEST.MF")));
        assertEquals(ProxyActivator.class.getName(), mf.getMainAttributes().getValue("Bundle-Activator"));
        assertEquals(f.toURI().toString(), mf.getMainAttributes().getValue(ProxyActivator.wsdlHeader));
        assertEquals("org.example.calc", mf.getMainAttributes().getValue("Export-Package"));
        // The WSDL must be stored byte for byte under the activator's resource name.
        assertEquals(WSDL, new String(entries.get(ProxyActivator.wsdlResource), "UTF-8"));
        assertTrue(entries.containsKey(ProxyActivator.wsdlProperties));
        assertTrue(entries.containsKey("com/ibm/pvcws/osgi/proxy/wsj2me/ProxyActivator.class"));

        // findClass is reached only after the parent loader fails, so classes on the test
        // classpath come from the parent and the org.example.calc classes come from the jar bytes.
        ClassLoader cl = new ClassLoader(getClass().getClassLoader()) {
            protected Class<?> findClass(String name) throws ClassNotFoundException {
                byte[] b = entries.get(name.replace('.', '/') + ".class");
                if (b == null) throw new ClassNotFoundException(name);
                return defineClass(name, b, 0, b.length);
            }
        };
        Class<?> pair = cl.loadClass("org.example.calc.Pair");
        // Pair needs a public no-argument constructor and a setter and getter for each schema
        // element.
        Object p = pair.newInstance();
        pair.getMethod("setLabel", String.class).invoke(p, "x");
        assertEquals("x", pair.getMethod("getLabel").invoke(p));
        Class<?> calc = cl.loadClass("org.example.calc.Calc");
        assertTrue(calc.isInterface());
        // The lookup by (int, Pair) throws NoSuchMethodException if the parameter order or types
        // differ from the WSDL's parameterOrder.
        Method add = calc.getMethod("add", int.class, pair);
        assertEquals(long.class, add.getReturnType());
    }

    @Test
    public void withoutGenerationThePackageIsImported() throws Exception {
        File f = tmp.newFile("Calc.wsdl");
        FileOutputStream fos = new FileOutputStream(f);
        fos.write(WSDL.getBytes("UTF-8"));
        fos.close();
        // With null properties, the bundle is expected to import org.example.calc and to export
        // nothing.
        byte[] jar = new WSDLToBundle().generateBundle(f.toURI().toString(), null, false, null);
        Manifest mf = new Manifest(new ByteArrayInputStream(entries(jar).get("META-INF/MANIFEST.MF")));
        // contains is used because Import-Package may list other packages as well.
        assertTrue(mf.getMainAttributes().getValue("Import-Package").contains("org.example.calc"));
        assertEquals(null, mf.getMainAttributes().getValue("Export-Package"));
    }
}
