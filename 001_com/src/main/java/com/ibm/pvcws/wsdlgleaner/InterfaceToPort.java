package com.ibm.pvcws.wsdlgleaner;

import com.ibm.pvcws.jaxrpc.encoding.PrimitiveSerializer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.namespace.QName;

/**
 * Builds a WSDL port description from a Java interface by reflection; one instance per conversion,
 * since the type and extension tables accumulate across operations.
 */
public class InterfaceToPort {
  // All types which have been encountered go in this table.
  // The key is the qualified type name.
  // The element is an array of fields of that type
  protected Hashtable types = new Hashtable();
  
  // Maps a type's QName to the QName of the type it extends
  protected Hashtable extensions = new Hashtable();
  
  // Namespace derived from the converted interface's package
  protected String defaultNS = null;
  
  // Map of primitive "types" to XSD types.
  static Hashtable primitiveClassMap = null;
  static {
    primitiveClassMap = new Hashtable(8);
    primitiveClassMap.put(Boolean.TYPE, PrimitiveSerializer.xsdBoolean);
    // Character is mapped to xsd byte, so a char value is described as a byte in the generated
    // schema.
    primitiveClassMap.put(Character.TYPE, PrimitiveSerializer.xsdByte);
    primitiveClassMap.put(Byte.TYPE, PrimitiveSerializer.xsdByte);
    primitiveClassMap.put(Short.TYPE, PrimitiveSerializer.xsdShort);
    primitiveClassMap.put(Integer.TYPE, PrimitiveSerializer.xsdInt);
    primitiveClassMap.put(Long.TYPE, PrimitiveSerializer.xsdLong);
    primitiveClassMap.put(Float.TYPE, PrimitiveSerializer.xsdFloat);
    primitiveClassMap.put(Double.TYPE, PrimitiveSerializer.xsdDouble);
    primitiveClassMap.put(Boolean.class, PrimitiveSerializer.xsdBoolean);
    primitiveClassMap.put(Character.class, PrimitiveSerializer.xsdByte);
    primitiveClassMap.put(Byte.class, PrimitiveSerializer.xsdByte);
    primitiveClassMap.put(Short.class, PrimitiveSerializer.xsdShort);
    primitiveClassMap.put(Integer.class, PrimitiveSerializer.xsdInt);
    primitiveClassMap.put(Long.class, PrimitiveSerializer.xsdLong);
    primitiveClassMap.put(Float.class, PrimitiveSerializer.xsdFloat);
    primitiveClassMap.put(Double.class, PrimitiveSerializer.xsdDouble);
    primitiveClassMap.put(String.class, PrimitiveSerializer.xsdString);
  }
  
  public static WSDLPort makePort(String location, Class iface) {
    InterfaceToPort converter = new InterfaceToPort();
    return converter.convert(location, iface);
  }
  
  /**
   * defaultNS must be set first, because every operation, part and element QName below is built
   * from it.
   */
  protected WSDLPort convert(String location, Class clazz) {
    defaultNS = getNS(clazz);
    WSDLPort port = new WSDLPort();
    port.qname = new QName(defaultNS, getName(clazz));
    port.location = location;

    // getMethods includes public methods inherited from superinterfaces, so each yields an
    // operation too. Operations, their elements and messages are named by the method, so only
    // the first method of each name (one of its overloads) yields one.
    Method[] methods = clazz.getMethods();
    Vector ops = new Vector(methods.length);
    Hashtable names = new Hashtable();
    for (int i=0; i<methods.length; i++) {
      Method method = methods[i];
      if (names.put(method.getName(), method) == null) {
        ops.add(methodToOp(method));
      }
    }
    port.ops = (WSDLOperation[]) ops.toArray(new WSDLOperation[0]);
    return port;
  }

  protected WSDLOperation methodToOp(Method method) {
    WSDLOperation op = new WSDLOperation();
    // Every operation shares the same two tables, so any operation's table holds all types of the
    // port.
    op.types = types;
    op.extensions = extensions;
    int sigPos = 0;
    op.name = method.getName();
    op.qname = new QName(defaultNS, op.name);
    op.qRequest = new QNameElement(defaultNS, op.name);
    op.qResponse = new QNameElement(defaultNS, op.name+"Response");
    if (method.getReturnType() != Void.TYPE) {
      op.out = new QPart[1];
      op.out[0] = paramToQPart(method.getName()+"Return", method.getReturnType());
      op.result = op.out[0].name;
      op.resultPos = 0;
      op.outSigPos = new int[1];
      // The return value is not a signature parameter, hence -1.
      op.outSigPos[0] = -1;
    } else {
      op.out = new QPart[0];
      op.result = null;
      op.resultPos = -1;
      op.outSigPos = new int[0];
    }
    Class[] params = method.getParameterTypes();
    op.signature = new QName[params.length];
    op.sigOutPos = new int[params.length];
    op.in = new QPart[params.length];
    op.inSigPos = new int[params.length];
    op.sigInPos = new int[params.length];
    for (int i=0; i<params.length; i++) {
      // Parameters are named by position, e.g. the second becomes "in1", since reflection here
      // gives no parameter names.
      op.in[i] = paramToQPart("in"+i, params[i]);
      op.signature[sigPos++] = op.in[i].name;
      op.inSigPos[i] = i;
      op.sigInPos[i] = i;
      op.sigOutPos[i] = -1;
    }
    // Request and response wrappers are stored under QNameElement keys so the writer can tell them
    // apart from complex types.
    types.put(op.qRequest, op.in);
    types.put(op.qResponse, op.out);
    return op;
  }

  protected QPart paramToQPart(String name, Class type) {
    QPart part = null;
    QName qName = new QName(defaultNS, name);
    boolean qualified = true;
    // For an array the part describes its component type; only one level is unwrapped, so int[][]
    // yields an unbounded part of type int[].
    int maxOccurs = 1;    // -1 (unbounded) for arrays
    if (type.isArray()) {
      type = type.getComponentType();
      maxOccurs = -1;
    }
    // Only primitives are non-nillable and required; wrappers, String and complex types get
    // minOccurs 0.
    boolean nillable = !type.isPrimitive();
    int minOccurs = nillable ? 0 : 1;
    QName qType = classToQType(type);

    part = new QPart(qName, qType, minOccurs, maxOccurs, nillable, qualified);
    return part;
  }
  
  private boolean methodExists(Class clazz, String prefix, String name, Class[] paramTypes, Class returnType) {
    if (prefix != null) {
      // For example prefix "get" and name "count" give "getCount"; name must be non-empty.
      name = prefix + Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }
    try {
      Method method = clazz.getMethod(name, paramTypes);
      if (method == null) {
        return false;
      }
      // A null returnType accepts any return type.
      if (returnType == null || method.getReturnType() == returnType) {
        return true;
      }
    } catch (Exception e) {
    }
    return false;
  }
  
  // Complex types are placed in the TypeTable with an empty part list to prevent infinite loops.
  // If the type is already in the table, just return the QName.
  protected QName classToQType(Class clazz) {
    QName qType;
    qType = (QName) primitiveClassMap.get(clazz);
    if (qType != null) {
      return qType;
    }
    
    // Place this type in the table
    // Returning the QName will prevent infinite recursion.
    qType = new QName(getNS(clazz), getName(clazz));
    // A type already present, even with its empty placeholder, is returned as-is; a recursive
    // reference thus sees an empty part list.
    if (types.get(qType) != null) {
      return qType;
    }
    types.put(qType, new QPart[0]);
    QPart[] parentParts;
    Class superClass = clazz.getSuperclass();
    if (superClass != null && superClass != Object.class) {
      // The parent is converted first so its parts are complete before being copied; in a cycle
      // they may still be the empty placeholder.
      QName parentQType = classToQType(superClass);
      extensions.put(qType, parentQType);
      parentParts = (QPart[]) types.get(parentQType);
    } else {
      parentParts = new QPart[0];
    }
    
    // remove duplicates between public fields and get / set parts
    Hashtable fieldHash = new Hashtable();
    Field[] fields = clazz.getDeclaredFields();   // Use Declared* to avoid getting parent types
    
    Vector parts = new Vector(parentParts.length + fields.length);
    
    //verify that the field is public and not static
    for (int i=0; i<fields.length; i++) {
      Field field = fields[i];
      int mod = field.getModifiers();
      if (!Modifier.isStatic(mod) && Modifier.isPublic(mod)) {
        String fieldName = field.getName();
        Class fieldType = field.getType();
        
        fieldHash.put(fieldName,fieldType);
        parts.add(paramToQPart(fieldName, fieldType));
      }
    }
    
    //verify that there is a corresponding gets/is
    Method[] methods = clazz.getDeclaredMethods();
    for (int i=0; i<methods.length; i++) {
      Method method = methods[i];
      int mod = method.getModifiers();
      String name = method.getName();
      Class[] params = method.getParameterTypes();
      
      // Properties are taken from public setters with one argument, e.g. setCount(int) gives field
      // "count".
      if (Modifier.isStatic(mod) ||
            !Modifier.isPublic(mod) ||
            !name.startsWith("set") ||
            params.length != 1 ||
            name.length() < 4) {
        continue;
      }
      String fieldName = Character.toLowerCase(name.charAt(3)) + name.substring(4);
      Class fieldType = params[0];
      
      // Make sure there is a matching get or is()
      if (!methodExists(clazz, "get", fieldName, null, fieldType) &&
                !(fieldType == Boolean.TYPE && methodExists(clazz, "is", fieldName, null, fieldType))) {
        continue;
      }
      
      // A public field of the same name wins over the setter pair.
      if (fieldHash.get(fieldName) == null) {
        fieldHash.put(fieldName,fieldType);
        parts.add(paramToQPart(fieldName, fieldType));
      }
    }

    //add the inherited fields
    for (int i=0; i<parentParts.length; i++) {
      parts.add(parentParts[i]);
    }
    
    // Replaces the empty placeholder put in above.
    types.put(qType, parts.toArray(new QPart[0]));
    
    return qType;
  }
  
  
  protected String getPackageName(Class clazz) {
    String name = clazz.getName();
    int lastDot = name.lastIndexOf('.');
    if (lastDot < 0) {
      return "";
    }
    return name.substring(0, lastDot);
  }

  protected String getName(Class clazz) {
    String name = clazz.getName();
    int lastDot = name.lastIndexOf('.');
    if (lastDot < 0) {
      return name;
    }
    return name.substring(lastDot+1);
  }

  protected String getNS(Class clazz) {
    String packageName = getPackageName(clazz);
    String result = "";
    int startIndex = 0;
    int endIndex = 0;  
    while ((endIndex = packageName.indexOf('.', startIndex)) != -1) {
      result = "." + packageName.substring(startIndex, endIndex) + result;
      startIndex = endIndex + 1;
    }
    result = "http://" + packageName.substring(startIndex) + result;
    return result;
  }
}
