/*
 * Parses a WSDL document from a URL or stream with WSDLGleaner and builds one JSR172Proxy object
 * per gleaned port. The results go into three parallel arrays that share an index: the proxy, the
 * full interface class name derived from the port's qualified name, and the port's location. Both
 * constructors glean and then call connect, so the arrays are filled before any getter can be
 * reached. The static getProxy builds the proxy with the requested class's own loader and then
 * looks up that class's proxy by name.
 */
package com.ibm.pvcws.proxy.wsj2me;

import com.ibm.pvcws.proxy.Logger;
import com.ibm.pvcws.wsdlgleaner.WSDLGleaner;
import com.ibm.pvcws.wsdlgleaner.WSDLPort;

import java.io.IOException;
import java.io.InputStream;
import java.util.Dictionary;
import java.util.Enumeration;

import org.xml.sax.SAXException;

public class WSDLProxy
   {
   WSDLGleaner gleaner;
   Object[]proxies=null;
   String[]interfaceNames=null;
   String[]locations=null;
   ClassLoader cl;

   public static Object getProxy(Class clazz, String url, Dictionary props, Logger log) throws Exception
      {
      // A null logger is replaced with a default Logger before it is handed to each JSR172Proxy.
      if (log==null) log=new Logger();
      WSDLProxy proxy=new WSDLProxy(clazz.getClassLoader(), url, props, log);
      return proxy.getInterface(clazz);
      }
   
   public WSDLProxy(ClassLoader cl, String url, Dictionary props, Logger log) throws SAXException, IOException, NoSuchFieldException, ClassNotFoundException
      {
      this.cl=cl;
      this.gleaner=new WSDLGleaner();
      gleaner.glean(url);
      connect(props, log);
      }
      
   public WSDLProxy(ClassLoader cl, InputStream is, Dictionary props, Logger log) throws IOException, SAXException, NoSuchFieldException, ClassNotFoundException
      {
      this.cl=cl;
      this.gleaner=new WSDLGleaner();
      gleaner.glean(is);
      connect(props, log);
      }

   void connect(Dictionary props, Logger log) throws NoSuchFieldException, ClassNotFoundException
      {
      int size=gleaner.ports.size();
      proxies=new Object[size];
      interfaceNames=new String[size];
      locations=new String[size];
      Enumeration keys=gleaner.ports.keys();
      for (int i=0; i<size; i++)
         {
         // One key is taken from the enumeration per index, so the array order follows the key
         // enumeration order of the ports table.
         WSDLPort port=(WSDLPort)gleaner.ports.get(keys.nextElement());
         interfaceNames[i]=WSDLGleaner.getFullClassName(port.qname);
         proxies[i]=new JSR172Proxy(cl, port, props, log).getProxyObject();
         locations[i]=port.location;
         }
      }
      
   public Object[] getProxies()
      {
      return proxies;
      }
   
   public String[] getInterfaceNames()
      {
      return interfaceNames;
      }
   
   public String[] getLocations()
      {
      return locations;
      }
   
   public Object getInterface(Class clazz)
      {
      String interfaceName=clazz.getName();
      // Returns the first proxy whose derived interface name equals the class name exactly, or
      // null when no port maps to that class.
      for (int i=0; i<interfaceNames.length; i++)
         if (interfaceName.equals(interfaceNames[i]))
            return proxies[i];
      return null;
      }
      
   };
