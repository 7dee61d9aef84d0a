/*
 * Renders a WSDLPort as a WSDL 1.1 document string in document/literal SOAP style. generateWSDL
 * first writes a schema section from the types table that the port's operations share. Then, for
 * each operation, it writes a request and a response wrapper element, a Request and a Response
 * message, a portType operation and a binding operation. It ends with a service whose port points
 * at the given location. Operation names drive every cross-reference: an operation foo yields the
 * elements foo and fooResponse and the messages fooRequest and fooResponse. formatElement writes
 * every schema element line.
 */
package com.ibm.pvcws.wsdlgleaner;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.xml.namespace.QName;

public class PortToWSDL {
  /**
   * The definitions start tag is left open so generateWSDL can append the pns prefix and
   * targetNamespace attributes and then close it with '>'.
   */
  static String header = 
    "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
    "<definitions \n" +
    "             xmlns:soap=\"http://schemas.xmlsoap.org/wsdl/soap/\"\n" +
    "             xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"\n" +
    "             xmlns:soapenc=\"http://schemas.xmlsoap.org/soap/encoding/\"\n" +
    "             xmlns=\"http://schemas.xmlsoap.org/wsdl/\"\n";
  static String footer = 
    "</definitions>\n";
  
  /**
   * location must be non-null; it is also written verbatim as the soap:address of the single
   * service port.
   */
  public static String generateWSDL(WSDLPort port, String location) {
      // Locate the path part of the location (the result is not used)
      int sidIndex = location.indexOf('/', 8);
      sidIndex = location.indexOf('/', sidIndex+1);
      location.substring(sidIndex);

      // methodCount bounds every per-operation loop below. The port's QName supplies both the
      // service name and the namespace that is bound to pns and used as targetNamespace.
      int methodCount = port.ops.length;
      QName portName = port.qname;
      String serviceName = portName.getLocalPart();
      String serviceNS = portName.getNamespaceURI();
      
      StringBuffer sb = new StringBuffer();
      sb.append(header);
      sb.append("       xmlns:pns=\"" + serviceNS + "\"\n");
      sb.append("       targetNamespace=\"" + serviceNS + "\">\n");
      sb.append("  <types>\n");
      sb.append("    <schema xmlns=\"http://www.w3.org/2001/XMLSchema\">\n");

      // Output all complex types
      Hashtable types = port.ops[0].types;
      
      // The table is taken from the first operation, so the port needs at least one operation;
      // InterfaceToPort gives every operation of a port the same table. Hashtable enumeration
      // order is unspecified, so complex types come out in no fixed order.
      Enumeration keys = types.keys();
      while (keys.hasMoreElements()) {
        QName key = (QName) keys.nextElement();
        // QNameElement keys hold each operation's request and response parts. Those are written as
        // wrapper elements from the operations themselves in the next loop, so emitting them here
        // as complex types would repeat them.
        if (key instanceof QNameElement) {
          continue;       // Omit elements from the list
        }
        QPart[] parts = (QPart[]) types.get(key);
        // Each remaining key is a class type. Its parts, with inherited parts placed last by
        // InterfaceToPort, form one sequence, and a type with no parts gets an empty sequence.
        sb.append("      <complexType name=\"" + key.getLocalPart() +
            "\" targetNamespace=\"" + key.getNamespaceURI() + "\">\n");
        sb.append("        <sequence>\n");
        for (int i=0; i<parts.length; i++) {
            formatElement(sb, parts[i].name.getLocalPart(), parts[i].name.getNamespaceURI(),
                              parts[i].minOccurs, parts[i].maxOccurs, parts[i].isNillable,
                              parts[i].qType.getLocalPart(), parts[i].qType.getNamespaceURI());
        }
        sb.append("        </sequence>\n");
        sb.append("      </complexType>\n");
      }
      
      
      for (int i=0; i<methodCount; i++) {
        String name = port.ops[i].qname.getLocalPart();
        port.ops[i].qname.getNamespaceURI();

        sb.append("      <element name=\"" + name + "\">\n");
        sb.append("        <complexType>\n");
        sb.append("          <sequence>\n");
        QPart[] parts = port.ops[i].in;
        // The null check lets an operation without an in array produce an empty sequence instead
        // of failing.
        for (int j=0; parts != null && j < parts.length; j++) {
            formatElement(sb, parts[j].name.getLocalPart(), parts[j].name.getNamespaceURI(),
                              parts[j].minOccurs, parts[j].maxOccurs, parts[j].isNillable,
                              parts[j].qType.getLocalPart(), parts[j].qType.getNamespaceURI());
        }
        sb.append("          </sequence>\n");
        sb.append("        </complexType>\n");
        sb.append("      </element>\n");

        // For a void method out has length 0, so the response wrapper has an empty sequence.
        sb.append("      <element name=\"" + name +"Response\"" + ">\n");
        sb.append("        <complexType>\n");
        sb.append("          <sequence>\n");
        parts = port.ops[i].out;
        for (int j=0; parts != null && j < parts.length; j++) {
            formatElement(sb, parts[j].name.getLocalPart(), parts[j].name.getNamespaceURI(),
                              parts[j].minOccurs, parts[j].maxOccurs, parts[j].isNillable,
                              parts[j].qType.getLocalPart(), parts[j].qType.getNamespaceURI());
        }
        sb.append("          </sequence>\n");
        sb.append("        </complexType>\n");
        sb.append("      </element>\n");
      }

      sb.append("    </schema>\n");
      sb.append("  </types>\n");
      
      // Each message has a single part named parameters that refers to the wrapper element, so the
      // method's arguments travel inside that one element.
      for (int i=0; i<methodCount; i++) {
        String name = port.ops[i].qname.getLocalPart();
        sb.append("  <message name=\"" + name + "Request\">\n");
        sb.append("    <part name=\"parameters\" element=\"pns:" + name + "\" />\n");
        sb.append("  </message>\n");
        sb.append("  <message name=\"" + name + "Response\">\n");
        sb.append("    <part name=\"parameters\" element=\"pns:" + name + "Response\" />\n");
        sb.append("  </message>\n");
      }

      sb.append("  <portType name=\"" + serviceName + "\">\n");
      for (int i=0; i<methodCount; i++) {
        String name = port.ops[i].qname.getLocalPart();
        sb.append("    <operation name=\"" + name + "\" parameterOrder=\"\">\n");
        sb.append("      <input message=\"pns:" + name + "Request\" name=\"" +
                                                  name + "Request\" />\n");
        sb.append("      <output message=\"pns:" + name + "Response\" name=\"" +
                                                  name + "Response\" />\n");
        sb.append("    </operation>\n");
      }
      sb.append("  </portType>\n");

      // One binding named SoapBinding covers all operations, and the service port below refers to
      // it by that fixed name.
      sb.append("  <binding name=\"SoapBinding\" type=\"pns:" + serviceName +
              "\">\n");
      sb.append(
            "    <soap:binding style=\"document\" " +
            "transport=\"http://schemas.xmlsoap.org/soap/http\" />\n");
      for (int i=0; i<methodCount; i++) {
        String name = port.ops[i].qname.getLocalPart();
        sb.append("    <operation name=\"" + name + "\">\n");
        sb.append("      <soap:operation soapAction=\"\"/>\n");
        sb.append("      <input name=\"" + name + "Request\">\n");
        sb.append("        <soap:body namespace=\"" + serviceNS +
                "\" use=\"literal\" />\n");
        sb.append("      </input>\n");
        sb.append("      <output name=\"" + name + "Response\">\n");
        sb.append("        <soap:body namespace=\"" + serviceNS +
                "\" use=\"literal\" />\n");
        sb.append("      </output>\n");
        sb.append("    </operation>\n");
      }
      sb.append("  </binding>\n");
      
      sb.append("  <service name=\"" + serviceName + "Service\">\n");
      sb.append("    <port binding=\"pns:SoapBinding\" name=\"" + serviceName + "\">\n");
      sb.append("      <soap:address location=\"" + location + "\" />\n");
      sb.append("    </port>\n");
      sb.append("  </service>\n");

      sb.append(footer);
      return sb.toString();
  }
  
  /**
   * Writes one schema element line and maps maxOccurs -1 to unbounded. For example, an int[] part
   * from InterfaceToPort (minOccurs 1, maxOccurs -1, not nillable) becomes minOccurs="1"
   * maxOccurs="unbounded" nillable="false". The type's namespace is bound to tns on the element
   * itself, so parts whose types come from different namespaces each resolve correctly.
   */
  private static void formatElement(StringBuffer sb, String name, String nameNS,
                  int minOccurs, int maxOccurs, boolean nillable, String type, String typeNS) {
      sb.append("          <element minOccurs=\"" + minOccurs
              + "\" maxOccurs=\"" +
              ((maxOccurs == -1) ? "unbounded" :
                  Integer.toString(maxOccurs)) + "\" nillable=\"" +
              ((nillable) ? "true" : "false") + "\" name=\"" + name +
              "\" targetNamespace=\"" + nameNS + "\" type=\"tns:"
              + type + "\" xmlns:tns=\"" + typeNS + "\" />\n");      
  }
}
