package com.ibm.pvcws.wsdlgleaner;

import com.ibm.pvcws.jaxrpc.encoding.PrimitiveSerializer;
import com.ibm.pvcws.jaxrpc.util.HTTP;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.net.SocketFactory;
import javax.xml.namespace.QName;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class WSDLGleaner {
  /**
   * The dump routines read only two of these tables. ports values are WSDLPort objects. types is
   * keyed by QName, and each value may be a QName alias, a single QPart or a QPart array.
   */
  public Hashtable elements = new Hashtable(12);  // qname element QNames  
  public Hashtable ports = new Hashtable(5);      // WSDLPorts
  public Hashtable types = new Hashtable(12);     // Schema type QNames
  public Hashtable messages = new Hashtable(12);  // Messages defined in WSDL 
  public Hashtable extensions = new Hashtable(12);

  /**
   * One factory is shared by every parse. It is namespace-aware and has external general entities,
   * external parameter entities and external DTD loading turned off. Setup errors are printed, not
   * rethrown.
   */
  private static SAXParserFactory saxFac = null;
  static {
    try {
      saxFac = SAXParserFactory.newInstance();
      saxFac.setNamespaceAware(true);
      saxFac.setFeature("http://xml.org/sax/features/external-general-entities", false);
      saxFac.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      saxFac.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Nillable parts map to the wrapper name and non-nillable parts to the primitive name. For
   * example, xsd int gives "Integer" or "int", and xsd string gives "String" in both tables. An
   * XSD type that is not listed falls back to a package-qualified class name in getTypeFromPart.
   */
  static Hashtable objTypes = new Hashtable(10);
  static Hashtable primTypes = new Hashtable(10);
  static {
    // Map XSD to Object Java types (for nillable values)
    objTypes.put(PrimitiveSerializer.xsdBoolean, "Boolean");
    objTypes.put(PrimitiveSerializer.xsdByte, "Byte");
    objTypes.put(PrimitiveSerializer.xsdDouble, "Double");
    objTypes.put(PrimitiveSerializer.xsdFloat, "Float");
    objTypes.put(PrimitiveSerializer.xsdInt, "Integer");
    objTypes.put(PrimitiveSerializer.xsdLong, "Long");
    objTypes.put(PrimitiveSerializer.xsdShort, "Short");
    objTypes.put(PrimitiveSerializer.xsdString, "String");

    // Map XSD to primitive Java types (for non-nillable values)
    primTypes.put(PrimitiveSerializer.xsdBoolean, "boolean");
    primTypes.put(PrimitiveSerializer.xsdByte, "byte");
    primTypes.put(PrimitiveSerializer.xsdDouble, "double");
    primTypes.put(PrimitiveSerializer.xsdFloat, "float");
    primTypes.put(PrimitiveSerializer.xsdInt, "int");
    primTypes.put(PrimitiveSerializer.xsdLong, "long");
    primTypes.put(PrimitiveSerializer.xsdShort, "short");
    primTypes.put(PrimitiveSerializer.xsdString, "String");
  }

  public void glean(String url) throws IOException, SAXException {
    InputStream is;  
  
    OSGIURL osgiurl = null; 
    if (url.startsWith("wsosgi://")) {
      osgiurl = new OSGIURL(url);
      is = osgiurl.openStream();
    } else {
      is = new URL(url).openStream();
    }

    glean(is);
    // The OSGIURL socket is closed only after parsing returns without an exception.
    if (osgiurl != null) {
      osgiurl.close();
    }
  }
  public void glean(InputStream is) throws IOException, SAXException {
    SAXParser sp;
    try {
      // A failure to create the parser is rethrown as a SAXException, so callers see only the two
      // declared exception types.
      sp = saxFac.newSAXParser();
    } catch (ParserConfigurationException e) {
      throw new SAXException(e.toString());
    }
    InputSource iSource = new InputSource(is);
    iSource.setEncoding("UTF-8");
    // SAXParser.parse is synchronous, so the gleaner's tables can be read as soon as this call
    // returns.
    sp.parse(iSource, new WSDLHandler(this));
  }

  public static void main(String[] args) {
    try {
      // Exactly one argument, the WSDL URL, is accepted. Any other count prints the usage line and
      // exits with status 2.
      if (args.length != 1) {
        System.err.println("USAGE:  WSDLGleaner WSDL_URL");
        System.exit(2);
      }
      WSDLGleaner g = new WSDLGleaner();
      g.glean(args[0]);
      dumpGlean(g);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  /**
   * Finds the part whose name equals name, searching the input parts first and then the output
   * parts if oParts is not null. The first match wins, so a name present in both lists resolves to
   * the input part. The Java type name then comes from getTypeFromPart.
   */
  private static String getType(QPart[] iParts, QPart[] oParts, QName name) {
    QPart part = null;
    for (int i=0;i<iParts.length;i++) {
      if (iParts[i].name.equals(name)) {
        part = iParts[i];
        break;
      }
    }  
    if (part == null && oParts != null) {
      for (int i=0;i<oParts.length;i++) {
        if (oParts[i].name.equals(name)) {
          part = oParts[i];
          break;
        }
      }  
    }
    
    String type = getTypeFromPart(part);

    return type;
  }
  
  private static String getTypeFromPart(QPart part) {
  
    String type = null;
    if (part.isNillable)
      type = (String) objTypes.get(part.qType);
    else
      type = (String) primTypes.get(part.qType);
    
    // A type missing from the chosen table becomes package plus local part. For example, namespace
    // "urn:a.b.c" with local part Addr gives "c.b.a.Addr".
    if (type == null) {   
      type = getPackage(part.qType.getNamespaceURI()) + '.' +
          part.qType.getLocalPart();

    }
    return type;
  }
  
  private static void dumpClasses(WSDLGleaner g) {
    // For every port, prints Java-like source: a package line, then a class with one method line
    // per operation. The return type comes from the output part named by result, and the
    // parameters come from the signature names. The type section sits inside the port loop, so it
    // is printed once per port.
    Enumeration portsKeys = g.ports.elements();
    while (portsKeys.hasMoreElements()) {
      WSDLPort port = (WSDLPort)portsKeys.nextElement();
    
      System.out.println("package " +
          getPackage(port.qname.getNamespaceURI()) + ';');
      System.out.println("class " + port.qname.getLocalPart()
          + " {");
                
      WSDLOperation[] ops = port.ops;
      for (int i=0;i<ops.length;i++) {
        System.out.print("   ");
        if (ops[i].result != null)  {
          System.out.print(getType(ops[i].out,null,ops[i].result) + ' ');
        } else {
          System.out.print("void");
        }
        System.out.print(' ' +
            getPackage(ops[i].qname.getNamespaceURI()) + '.' +
            ops[i].qname.getLocalPart() + '(');    
        
        if (ops[i].signature != null) {
          for (int j=0;j<ops[i].signature.length;j++) {
            System.out.print(getType(ops[i].in,ops[i].out,ops[i].signature[j]) + ' ' +
                ops[i].signature[j].getLocalPart());    
            if (j != ops[i].signature.length -1)
              System.out.print(", ");
          }
        }
        System.out.println(");");
      }                
      System.out.println("}");

      if (g.types.size() > 0) {
        Enumeration en = g.types.keys();
        while (en.hasMoreElements()) {
          System.out.println();
          QName key = (QName)en.nextElement();
          // Element keys are skipped, so only schema types become classes. A QName value is an
          // alias and is printed as it is instead of as a class.
          if (key instanceof QNameElement)
            continue;
          Object obj = g.types.get(key);
          if (obj instanceof QName) {
            System.out.println(obj);
          } else {                                  
            System.out.println("package " +
                getPackage(key.getNamespaceURI()) + ';');
            System.out.println("class " + key.getLocalPart()
                + " {");
            QPart[] parts = (QPart[])obj;
            for (int i=0;i<parts.length;i++) {
              System.out.print("    public ");
              String type = getTypeFromPart(parts[i]);
              System.out.print(type);
              String name = parts[i].name.getLocalPart();
              System.out.println(" " + name + ';');
              
              // Capitalizes the first letter to build accessor names, so a field named zip gets
              // getZip and setZip.
              String cname = Character.toUpperCase(name.charAt(0)) + name.substring(1);
              
              // getter:
              System.out.println("    public " + type + " get" + cname + "() { return "
                  + name + ";}");
              // setter:
              System.out.println("    public void set" + cname + "(" + type + " _arg) { this."
                  + name + " = _arg; }");

            }
            System.out.println("}");
          }
        }
      }
    }
  }
  private static void dumpGlean(WSDLGleaner g) {
    // Prints each port's QName and location, then each operation with its result, signature and
    // the types of its input and output parts. After that it prints every entry of the types
    // table.
    Enumeration portsKeys = g.ports.elements();
    while (portsKeys.hasMoreElements()) {
      WSDLPort port = (WSDLPort)portsKeys.nextElement();
      
      System.out.println("class " + port.qname + " {");                
      System.out.println("  @" + port.location);      
      WSDLOperation[] ops = port.ops;
      for (int i=0;i<ops.length;i++) {      
        System.out.print("   ");
        if (ops[i].result != null)  
          System.out.print(ops[i].result);
        else 
          System.out.print("void");
        System.out.print(' ' + ops[i].qname.toString() + '(');    
        if (ops[i].signature != null) {
          for (int j=0;j<ops[i].signature.length;j++) {
            System.out.print(ops[i].signature[j]);    
            if (j != ops[i].signature.length -1)
              System.out.print(", ");
          }
        }
        System.out.println(')');
        
        System.out.print("    In message parts: ");
        for (int j=0;j<ops[i].in.length;j++) {      
          System.out.print(ops[i].in[j].qType.toString() + ' ');
        }
        System.out.println();
        System.out.print("    Out message parts: ");
        for (int j=0;j<ops[i].out.length;j++) {      
          System.out.print(ops[i].out[j].qType.toString() + ' ');
        }
        System.out.println();
      }                
      System.out.println("}");

      if (g.types.size() > 0) {
        System.out.println("Types:");
        Enumeration en = g.types.keys();
        while (en.hasMoreElements()) {
          QName key = (QName)en.nextElement();
          System.out.print(key.toString() + ':');
          Object obj = g.types.get(key);
          // A single QPart value or a QName alias is printed directly. Anything else is assumed
          // to be a QPart array.
          if (obj instanceof QPart || obj instanceof QName) {
            System.out.println(obj);
          } else {
            System.out.println();                  
            QPart[] parts = (QPart[]) obj;
            for (int i=0;i<parts.length;i++) {
              System.out.println("    " + parts[i]);
            }
          }
        }
      }
    }
  }

  /**
   * Turns a namespace URI into a package name. It skips the scheme and any slashes after it, takes
   * the text up to the next '/', and reverses the dot-separated labels. For "urn:a.b.c", start is
   * 4 and end is 9; the loop appends "c." and then "b.", and the tail adds "a", giving "c.b.a". A
   * namespace with no ':' gives the empty string, and text after the first path slash is dropped.
   */
  public static String getPackage(String ns) {
    int start = ns.indexOf(':');
    if (start == -1) // namespace is not a URI for some reason...
      return "";
    else
      start++;
    while (start < ns.length() && ns.charAt(start) == '/')
      start++;
    int end = ns.indexOf('/', start);
    if (end == -1) {
      end = ns.length();
    }
    StringBuffer sb = new StringBuffer();
    int i;
    // The i > start test keeps the leftmost label out of the loop, so it is appended once, after
    // the loop.
    while ((i = ns.lastIndexOf('.', end - 1)) != -1 && i > start) {
      sb.append(ns.substring(i + 1, end));
      sb.append('.');
      end = i;
    }
    sb.append(ns.substring(start, end));
    return sb.toString();
  }        

  /**
   * Splits a dotted class name into a QName. The local part is the text after the last dot, and
   * the namespace is the package labels in reverse order. For "a.b.C", the local part is C; the
   * loop appends "b." and the tail adds "a", giving namespace "b.a". A name with no dot gets no
   * namespace.
   */
  public static QName getClassQName(String clazzName)
  {
    int dot = clazzName.lastIndexOf('.');

    // no package: QName without a namespace
    if (dot == -1)
      return new QName(clazzName);

    String localPart = clazzName.substring(dot + 1);
    StringBuffer ns = new StringBuffer();
    int prevdot = dot;
    // Because of the > 0 test, a dot at index 0 is never used as a split point.
    while ((dot = clazzName.lastIndexOf('.', prevdot - 1)) > 0)
    {
      ns.append(clazzName.substring(dot + 1, prevdot));
      ns.append('.');
      prevdot = dot;
    }
    ns.append(clazzName.substring(0, prevdot));
    return new QName(ns.toString(), localPart);
  }

  /**
   * Builds the Java class name (package derived from the namespace plus local part).
   */
  public static String getFullClassName(QName qType)
  {
    String ns = qType.getNamespaceURI();
    String name = qType.getLocalPart();
    // If the namespace has no ':', getPackage returns the empty string, so the result begins with
    // a dot.
    return getPackage(ns) + '.' + name;
  }

  /**
   * Fetches a wsosgi URL by rewriting it to http and speaking HTTP/1.0 over its own socket, so
   * that a SocketFactory named in a system property can supply the connection. The socket and both
   * streams are kept in fields so that close can release them after the caller has parsed the
   * body.
   */
  private class OSGIURL {
      private URL url;
      private Socket sock = null;
      private InputStream input = null;
      private OutputStream output = null;

      public OSGIURL(String url) throws MalformedURLException {
          // Only the first "wsosgi" is replaced with "http", which lets java.net.URL parse the
          // host, port, path and query.
          this.url = new URL(url.replaceFirst("wsosgi", "http"));
      }

      public InputStream openStream() throws IOException {
          // The property may hold a SocketFactory instance or a class name. Any failure to use it
          // is reported as an IOException.
          int port = this.url.getPort() == -1 ? this.url.getDefaultPort() : this.url.getPort();
          Object sfPValue = System.getProperties().get("com.ibm.pvcws.SSLSocketFactory");
          if (sfPValue != null) {
              try {
                  if (sfPValue instanceof javax.net.SocketFactory) {
                      // getPort() returns -1 when the URL gives no port, so the URL's default port
                      // is used instead.
                      sock = ((javax.net.SocketFactory)sfPValue).createSocket(this.url.getHost(), port);
                  } else {
                      // A non-factory value is cast to String, loaded as a class and instantiated
                      // through its no-argument constructor.
                      Class sfClass = Class.forName((String)sfPValue);
                      javax.net.SocketFactory sf = (javax.net.SocketFactory)sfClass.newInstance();
                      sock = sf.createSocket(this.url.getHost(), port);
                  }
              } catch (Exception ex) {
                  throw new IOException(ex.toString());
              }
          } else {
              // Without the property, a plain Socket is opened to the same host and port.
              sock = new Socket(this.url.getHost(), port);
          }
          input = sock.getInputStream();
          output = sock.getOutputStream();


          StringBuffer buffer = new java.lang.StringBuffer();
          String query = this.url.getQuery();
          // The request line uses HTTP/1.0 and includes the query only when the URL has one.
          // Connection: close makes the server end the body by closing the connection.
          buffer.append("GET " + this.url.getPath() + (query != null ? "?" + query : "") + " HTTP/1.0\r\n");
          buffer.append("User-Agent: wsosgi" + "\r\n");
          buffer.append("Host: " + this.url.getHost() + "\r\n");
          buffer.append("Accept: text/html, image/gif, image/jpeg, *; q=.2, */*; q=.2\r\n");
          buffer.append("Content-Length: 0\r\n");
          buffer.append("Connection: close\r\n");
          buffer.append("\r\n");
          output.write(buffer.toString().getBytes());
          output.flush();

          Vector header = HTTP.getHdr(input);

          // The first header entry is parsed as the status line. Any status outside 200 to 299,
          // redirects included, raises an IOException.
          int status = HTTP.getStatus((String)header.elementAt(0));
          if (!statusOK(status)) {
              throw new IOException("HTTP status " + status);
          }

          // The socket's own input stream is returned, after HTTP.getHdr has read the header from
          // it.
          return input;
      }
      /**
       * Closes the socket and both streams, then clears the fields. It must follow a successful
       * openStream, because the fields are null until then.
       */
      public void close() throws IOException {
          sock.close();
          input.close();
          output.close();
          sock = null;
          input = null;
          output = null;
      }

      /**
       * Accepts 200 up to and including 299; 300 and above fail.
       */
      private boolean statusOK(int s) {
          return s >= 200 && s < 300;
      }
  }
}
