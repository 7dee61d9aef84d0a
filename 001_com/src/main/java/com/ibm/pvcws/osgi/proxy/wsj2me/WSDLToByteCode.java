/*
 * Builds JVM class files from a WSDLGleaner's ports and types: an interface per port with a method
 * per operation, then a bean per complex type with a field per part, each passed to newClass with
 * its package. descriptor and typeDescriptor turn parts into JVM descriptors, mapping XSD
 * primitives through the two tables, following aliases and array wrappers and naming other types
 * by their generated class.
 */
package com.ibm.pvcws.osgi.proxy.wsj2me;

import com.ibm.pvcws.jaxrpc.encoding.PrimitiveSerializer;
import com.ibm.pvcws.wsdlgleaner.QNameElement;
import com.ibm.pvcws.wsdlgleaner.QPart;
import com.ibm.pvcws.wsdlgleaner.WSDLGleaner;
import com.ibm.pvcws.wsdlgleaner.WSDLOperation;
import com.ibm.pvcws.wsdlgleaner.WSDLPort;
import com.ibm.util.byteCodeMaker.BeanMaker;
import com.ibm.util.byteCodeMaker.InterfaceMaker;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.xml.namespace.QName;

/**
 * Turns what a WSDLGleaner has read into class files: one interface per port (one method per
 * operation) and one bean per complex type (a private field with getter and setter per part).
 * Each class is handed to newClass; the package and class names come from the namespaces
 * (WSDLGleaner.getPackage).
 */
public abstract class WSDLToByteCode {

	/**
	 * Must be non-null when generateByteCode runs.
	 */
	protected WSDLGleaner gleaner;

	/**
	 * primDescs gives the primitive descriptor for a non-nillable part, objDescs the wrapper
	 * class, which can hold null, for a nillable one.
	 */
	static Hashtable primDescs = new Hashtable(10);
	static Hashtable objDescs = new Hashtable(10);
	static {
		primDescs.put(PrimitiveSerializer.xsdBoolean, "Z");
		primDescs.put(PrimitiveSerializer.xsdByte, "B");
		primDescs.put(PrimitiveSerializer.xsdShort, "S");
		primDescs.put(PrimitiveSerializer.xsdInt, "I");
		primDescs.put(PrimitiveSerializer.xsdLong, "J");
		primDescs.put(PrimitiveSerializer.xsdFloat, "F");
		primDescs.put(PrimitiveSerializer.xsdDouble, "D");
		objDescs.put(PrimitiveSerializer.xsdBoolean, "Ljava/lang/Boolean;");
		objDescs.put(PrimitiveSerializer.xsdByte, "Ljava/lang/Byte;");
		objDescs.put(PrimitiveSerializer.xsdShort, "Ljava/lang/Short;");
		objDescs.put(PrimitiveSerializer.xsdInt, "Ljava/lang/Integer;");
		objDescs.put(PrimitiveSerializer.xsdLong, "Ljava/lang/Long;");
		objDescs.put(PrimitiveSerializer.xsdFloat, "Ljava/lang/Float;");
		objDescs.put(PrimitiveSerializer.xsdDouble, "Ljava/lang/Double;");
	}

	/** Receives each generated class file. */
	abstract void newClass(String packageName, String className, byte[] byteCode);

	void generateByteCode() {
		Enumeration ports = gleaner.ports.elements();
		while (ports.hasMoreElements()) {
			WSDLPort port = (WSDLPort) ports.nextElement();
			String className = WSDLGleaner.getFullClassName(port.qname);
			InterfaceMaker im = new InterfaceMaker(className);
			for (int i = 0; i < port.ops.length; i++) {
				WSDLOperation op = port.ops[i];
				// Parameters follow the signature order: non-nillable xsd:int a and string b with
				// no result give "(ILjava/lang/String;)V".
				StringBuffer desc = new StringBuffer("(");
				if (op.signature != null) {
					for (int j = 0; j < op.signature.length; j++) {
						desc.append(descriptor(findPart(op, op.signature[j])));
					}
				}
				desc.append(')');
				desc.append(op.result == null ? "V" : descriptor(findPart(op, op.result)));
				im.addMethod(op.qname.getLocalPart(), desc.toString());
			}
			newClass(packageOf(className), className, im.generateClass());
		}

		Enumeration keys = gleaner.types.keys();
		while (keys.hasMoreElements()) {
			QName key = (QName) keys.nextElement();
			Object obj = gleaner.types.get(key);
			// Skipped are element keys, entries that are not part arrays (aliases, which
			// typeDescriptor follows) and array wrappers, which typeDescriptor turns into arrays
			// of their part instead of beans.
			if (key instanceof QNameElement || !(obj instanceof QPart[]) || isArrayWrapper(obj)) {
				continue;
			}
			QPart[] parts = (QPart[]) obj;
			String className = WSDLGleaner.getFullClassName(key);
			BeanMaker bm = new BeanMaker(className, null);
			for (int i = 0; i < parts.length; i++) {
				bm.addField(parts[i].name.getLocalPart(), descriptor(parts[i]));
			}
			newClass(packageOf(className), className, bm.generateClass());
		}
	}

	/**
	 * Input parts are searched before output parts, so a name in both resolves to the input part;
	 * a name in neither throws IllegalArgumentException and stops generation.
	 */
	private static QPart findPart(WSDLOperation op, QName name) {
		for (int i = 0; op.in != null && i < op.in.length; i++) {
			if (op.in[i].name.equals(name)) return op.in[i];
		}
		for (int i = 0; op.out != null && i < op.out.length; i++) {
			if (op.out[i].name.equals(name)) return op.out[i];
		}
		throw new IllegalArgumentException("no part " + name + " in operation " + op.qname);
	}

	/** A type with one part of maxOccurs Integer.MAX_VALUE-1 only wraps an array (see MarshalFactory). */
	private static boolean isArrayWrapper(Object obj) {
		QPart[] parts = (QPart[]) obj;
		return parts.length == 1 && parts[0].maxOccurs == Integer.MAX_VALUE - 1;
	}

	private String descriptor(QPart part) {
		// base64Binary becomes byte[] whatever its nillable and array flags.
		if (part.qType.equals(PrimitiveSerializer.xsdBase64Binary)) {
			return "[B";
		}
		String base = typeDescriptor(part.qType, part.isNillable);
		// isArray adds one dimension: a nillable int array gives "[Ljava/lang/Integer;".
		return part.isArray ? "[" + base : base;
	}

	private String typeDescriptor(QName qType, boolean nillable) {
		String d = (String) (nillable ? objDescs.get(qType) : primDescs.get(qType));
		if (d != null) {
			return d;
		}
		// Any other type in the namespace of xsdString, not only string, becomes java.lang.String.
		if (qType.getNamespaceURI().equals(PrimitiveSerializer.xsdString.getNamespaceURI())) {
			return "Ljava/lang/String;";
		}
		Object obj = gleaner.types.get(qType);
		// A type recorded as another QName is an alias, resolved with the same nillable flag.
		if (obj instanceof QName) {
			return typeDescriptor((QName) obj, nillable);
		}
		if (obj instanceof QPart[] && isArrayWrapper(obj)) {
			return descriptor(((QPart[]) obj)[0]);
		}
		// a.b.Order gives "La/b/Order;".
		return "L" + WSDLGleaner.getFullClassName(qType).replace('.', '/') + ";";
	}

	private static String packageOf(String className) {
		// "a.b.C" gives "a.b"; a name without a dot gives the default package "".
		int dot = className.lastIndexOf('.');
		return dot == -1 ? "" : className.substring(0, dot);
	}
}
