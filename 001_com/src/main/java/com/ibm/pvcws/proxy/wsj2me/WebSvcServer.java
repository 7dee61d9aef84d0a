/*
 * Runs a small HTTP/1.0 endpoint for SOAP services. The constructor registers itself with a
 * WebSvcRegistry and opens a plain or SSL server socket. Each ServerThread accepts one connection,
 * starts a replacement thread to accept the next one, and then handles its own request. A URL
 * containing "?wsdl" is answered with the registry's WSDL text or a 404 page. Otherwise the body
 * is parsed as SOAP, the first non-blank Body element names the operation, and the matching
 * InvocableOperation's method is invoked reflectively; its result is encoded into a reply
 * envelope. getOperations builds those entries by mapping WSDL parts to Java parameter types.
 */
package com.ibm.pvcws.proxy.wsj2me;

import com.ibm.pvcws.jaxrpc.encoding.PrimitiveSerializer;
import com.ibm.pvcws.jaxrpc.msg.Body;
import com.ibm.pvcws.jaxrpc.msg.Elem;
import com.ibm.pvcws.jaxrpc.msg.Envelope;
import com.ibm.pvcws.jaxrpc.msg.Message;
import com.ibm.pvcws.jaxrpc.msg.sax.MessageContentHandler;
import com.ibm.pvcws.jaxrpc.util.HTTP;
import com.ibm.pvcws.proxy.Logger;
import com.ibm.pvcws.wsdlgleaner.QPart;
import com.ibm.pvcws.wsdlgleaner.WSDLGleaner;
import com.ibm.pvcws.wsdlgleaner.WSDLOperation;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLServerSocketFactory;
import javax.xml.namespace.QName;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.rpc.JAXRPCException;

import org.xml.sax.SAXException;

public class WebSvcServer
{
   private static final String HTTP_SCHEME = "http://";
   /**
    * matches() must cover the whole header line, so the line has to start with "Host:" exactly;
    * group 1 captures everything after the optional whitespace, including any port.
    */
   private static final String HTTP_HOST_HEADER_PATTERN = "Host:\\s*(.+)";

   /**
    * Maps XSD type names to wrapper classes for nillable parts, since a primitive cannot hold
    * null. primTypes maps the same names to primitive classes for non-nillable parts, and String
    * sits in both tables.
    */
   static Hashtable objTypes=new Hashtable(10);
   static Hashtable primTypes=new Hashtable(10);

   static
   {
      objTypes.put(PrimitiveSerializer.xsdBoolean, Boolean.class);
      objTypes.put(PrimitiveSerializer.xsdByte, Byte.class);
      objTypes.put(PrimitiveSerializer.xsdDouble, Double.class);
      objTypes.put(PrimitiveSerializer.xsdFloat, Float.class);
      objTypes.put(PrimitiveSerializer.xsdInt, Integer.class);
      objTypes.put(PrimitiveSerializer.xsdLong, Long.class);
      objTypes.put(PrimitiveSerializer.xsdShort, Short.class);
      objTypes.put(PrimitiveSerializer.xsdString, String.class);

      primTypes.put(PrimitiveSerializer.xsdBoolean, boolean.class);
      primTypes.put(PrimitiveSerializer.xsdByte, byte.class);
      primTypes.put(PrimitiveSerializer.xsdDouble, double.class);
      primTypes.put(PrimitiveSerializer.xsdFloat, float.class);
      primTypes.put(PrimitiveSerializer.xsdInt, int.class);
      primTypes.put(PrimitiveSerializer.xsdLong, long.class);
      primTypes.put(PrimitiveSerializer.xsdShort, short.class);
      primTypes.put(PrimitiveSerializer.xsdString, String.class);
   }
   
   static final byte[] header = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n".getBytes();
   static final byte[] defs = "<wsdl:definitions xmlns=\"http://schemas.xmlsoap.org/wsdl/\" xmlns:soapenc=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns:wsdl=\"http://schemas.xmlsoap.org/wsdl/\" xmlns:wsdlsoap=\"http://schemas.xmlsoap.org/wsdl/soap/\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">\n".getBytes();
   static final byte[] types = "<wsdl:types>".getBytes();
      
   static Class getPrimitiveClass(QPart qpart)
   {
      Class clazz = null;
      // Returns null for an XSD type found in neither table; getOperations treats that as a user
      // class to load by name.
      if(qpart.isNillable)
      {
         clazz = (Class) objTypes.get(qpart.qType);
      }
      else
      {
         clazz = (Class) primTypes.get(qpart.qType);   
      }
      return clazz;
   }
   
   public static WSDLOperation[] class2ops(Class mc)
   {
      return null;
   }

   public static void ops2WSDL(WSDLOperation[] ops, OutputStream os) throws IOException
   {
      os.write(header);
      os.write(defs);
      os.write(types);
   }

   
   int    port;
   Logger logger;
   /**
    * A null factory means serve opens a plain ServerSocket instead of an SSL one.
    */
   SSLServerSocketFactory ssf=null;
   ServerSocket ss;

   /* Retrieve the current port number */
   public int getPort()
   {
      return port;
   }

   WebSvcRegistry webSvcReg;

   /**
    * Listening starts inside the constructor, so a ServerThread is already waiting in accept when
    * it returns. The registry is given this server before the socket is opened.
    */
   public WebSvcServer(int port, SSLServerSocketFactory ssf, WebSvcRegistry webSvcReg, Logger log) throws IOException
   {
      logger = log;
      
      this.webSvcReg=webSvcReg;
      this.port=port;
      this.ssf=ssf;
      webSvcReg.setWebSvcServer(this);
      
      serve(port, ssf);
   }
   
   /**
    * Replaces ss with a new socket on the given port. ServerThread.run also calls this to reopen
    * the socket after a failure, and each call starts a fresh accepting thread.
    */
   public void serve(int port, SSLServerSocketFactory ssf) throws IOException
   {
      if (ssf != null)
         ss = ssf.createServerSocket(port);
      else
         ss = new ServerSocket(port);
         
      new ServerThread(this, ss, logger);
   }
   
   public boolean isListeningAndOpen()
   {
      return ss!=null && ss.isBound() && !ss.isClosed();
   }
   
   /**
    * Unlike isListeningAndOpen, this checks only whether ss is bound, not whether it has been
    * closed; run relies on it to decide whether to reopen.
    */
   public boolean isListening()
   {
      boolean is=false;
      if(ss!=null)
      {
         is=ss.isBound();
      }
      return is;
   }

   public void shutdown()
   {
      try
         {
            logger.log(Logger.LOG_INFO, "Not servicing web requests");
            // Closing ss makes accept throw in the waiting ServerThread, whose run then reopens
            // only if isListening reports false.
            ss.close();
         }
         catch (IOException e)
         {
            logger.log(Logger.LOG_WARN, "Problem closing socket", e);
         }
   }

   /**
    * Each thread serves exactly one connection. It starts itself in its constructor and, once it
    * has accepted, creates its successor on the same socket, so the next accept begins while this
    * request is still being processed.
    */
   public static class ServerThread extends Thread
   {
      ServerSocket ss;
      Socket socket;
      Logger logger;
      private final WebSvcServer server;
      
      public ServerThread(WebSvcServer server, ServerSocket ss, Logger logger)
         {
         this.server = server;
         this.ss = ss;
         this.logger = logger;
         start();
         }
      public void process() throws IOException, ParserConfigurationException, SAXException
         {
         try
            {
            String enc="UTF-8";
            InputStream is = socket.getInputStream();
            OutputStream os = socket.getOutputStream();
            Vector httpRequestHeader = null;
         
            // Read the HTTP request header
            httpRequestHeader = HTTP.getHdr(is);
            // Despite the "reply" wording in the message, this is the incoming request header; a
            // null header is logged through the JAXRPCException handler below, and no reply is
            // sent.
            if (httpRequestHeader == null)
                throw new JAXRPCException("no HTTP reply hdr");
         
            // extract the request url
            String req = (String) httpRequestHeader.firstElement ();
            //Eg, 'GET /currenttime?wsdl HTTP/1.0'
            // 'POST /currenttime HTTP/1.0'
         
            int start = req.indexOf (' ');
            // start points just past the first space and end at the next one, so "POST
            // /currenttime HTTP/1.0" yields "/currenttime". A request line with no second space
            // makes end -1, and substring then throws.
            start ++;
            int end = req.indexOf (' ', start);
            String url = req.substring (start, end);
            
            // The body is read before the WSDL check, so a null body aborts WSDL requests as well
            // as SOAP calls.
            byte[] httpRequestBody = HTTP.getBody(is, httpRequestHeader);
            if(httpRequestBody == null)
            {
               throw new JAXRPCException("no HTTP reply body");
            }
                  
            // Host name taken from the Host header
            String host = WebSvcServer.getHostFromHttpHeader(httpRequestHeader);

            // **************************
            // do we want the WSDL ?
            // **************************
            int wsdlRequest = url.indexOf("?wsdl");
            // The path before "?wsdl" is the registry key: "/currenttime?wsdl" looks up
            // "/currenttime" together with the Host value. This header carries no Content-Length,
            // unlike the SOAP reply below.
            if(wsdlRequest != -1)
            {
               String httpReplyHeader = "HTTP/1.0 200 OK\r\nServer: WSTK/0.0 BT\r\nContent-Type: text/xml; charset=utf-8\r\nContent-Language: en-US\r\n\r\n";
               String httpResponse = server.webSvcReg.getWSDL(url.substring(0, wsdlRequest), host);
               if (httpResponse == null)
               {
                  httpReplyHeader = "HTTP/1.0 404 OK\r\nServer: WSTK/0.0 BT\r\nContent-Type: text/html; charset=utf-8\r\nContent-Language: en-US\r\n\r\n";
                  httpResponse = "<h1>There is no such service</h1>\n";
               }
               HTTP.send(os, httpReplyHeader.getBytes(), httpResponse.getBytes("utf-8"));
               return;
            }
         
            Message requestSOAPMessage = MessageContentHandler.parse(httpRequestBody, enc);
            InvocableOperation[] iops = server.webSvcReg.getOperations(url, host);

            //The Body is automatically parsed.  We need to extract the QName from the envelope's body.
            Envelope envelope = requestSOAPMessage.getEnvelope();
            Body body = envelope.getBody();
            // Locate the first non-blank element within the Body of the SOAP request.
            Elem opWrapper = null;
            // If every child is blank text, opWrapper ends up as the last child, and the QName
            // check below decides; with no children it stays null.
            for(int i=0; i<body.getNbrChildren(); i++)
            {
               opWrapper = body.getChild(i);
               if(!opWrapper.isEmptyTextElem())
               {
                  break;
               }
            }
            if (opWrapper == null || opWrapper.getQName() == null)
               throw new JAXRPCException("no operation in SOAP body");
            
            InvocableOperation iop = null;
            
            //Identify the correct operation by the localName of the received operation.
            for(int i =0; iops != null && i < iops.length; i++)
            {
               // Only the method name is compared with the element's local part. The namespace is
               // ignored, and the first entry with that name wins.
               if(iops[i].meth.getName().equals(opWrapper.getQName().getLocalPart()))
               {
                  iop = iops[i];
                  break;
               }
            }
            if (iop == null)
               throw new JAXRPCException("no such operation");
            
            Message replySOAPMessage = invokeOperation(iop, body);

            // Content-Length is taken from the UTF-8 byte array, not from the string's character
            // count, so multi-byte characters are counted correctly.
            String replyHttpBody = replySOAPMessage.getEnvelope().toXMLString(false);
            byte[] replyBytes = replyHttpBody.getBytes("utf-8");

            String httpReplyHeader =
               "HTTP/1.0 200 OK\r\nServer: WSTK/0.0 BT\r\n" +
               "Content-Type: text/xml; charset=utf-8\r\n" +
               "Content-Language: en-US\r\n" +
               "Content-Length: " + replyBytes.length + "\r\n\r\n";
            HTTP.send(os, httpReplyHeader.getBytes(), replyBytes);
         }
         catch (JAXRPCException e)
         {
            // These failures are only logged: the client gets no HTTP reply, and the finally block
            // closes the connection.
            logger.log(Logger.LOG_WARN, "Error processing request", e);
         }
         catch (IllegalArgumentException e)
         {
            logger.log(Logger.LOG_WARN, "Error processing request", e);
         }
         catch (IOException e)
         {
            logger.log(Logger.LOG_WARN, "Error processing request", e);
         }
         catch (IllegalAccessException e)
         {
            logger.log(Logger.LOG_WARN, "Error processing request", e);
         }
         catch (InvocationTargetException e)
         {
            logger.log(Logger.LOG_WARN, "Error processing request", e);
         }
         finally
         {
            // This also runs after the early return on the WSDL path, so every accepted socket is
            // closed here.
            socket.close();
         }
      }

      /**
       * Decodes arguments from the whole SOAP Body, not just the operation element, using the
       * input wrapper description. It then calls the service method and builds a fresh Message,
       * Envelope and Body chain. Finally it encodes the single return value under the output
       * wrapper element.
       */
      private Message invokeOperation(InvocableOperation op,
                                      Elem elemArgs)
         throws JAXRPCException, IOException, IllegalArgumentException, IllegalAccessException, InvocationTargetException
         {
         QName opQName = op.wop.qname;
         SpecialElement inElement= op.input;
         SpecialElement outElement= op.output;
         
         MarshalOperation mop = new MarshalOperation(opQName, inElement, outElement, op.factory);
         // The cast expects decodeElement to yield one Object per method parameter, in parameter
         // order.
         Object[] args = (Object[])mop.decodeElement(inElement, elemArgs);
         
         // Here is the kernel call.  The object op.svc is called into with the arguments decoded from elemArgs and name of the method wrapper within elemArgs identifying the method to be called.
         Object result = op.meth.invoke(op.svc, args);
         
         // The result then needs to be encoded into a Message object.
         // Build the SOAP message and its Envelope.
         Message message = new Message();
         Envelope envelope = new Envelope(message, null);
         mop.checkParentChild(message, envelope);
         
         // Build the SOAP body component: Body, operation returns, and argument elements.
         Body body = new Body(envelope, null);
         mop.checkParentChild(envelope, body);

         // The result is always wrapped in a one-element array, even when the method returns null
         // or is void.
         mop.encodeElement(outElement, new Object[]{result}, body);
         
         return message;
         }
      
      /**
       * Exceptions that process declares land here. The server socket is reopened only when it is
       * no longer bound. A successful reopen through serve also starts a new accepting thread,
       * which matters when accept itself failed and no successor was created.
       */
      public void run()
      {
         try
         {
            socket = ss.accept();
            // while this request is being processed, another thread
            // can pick up the next request
            new ServerThread(server, ss, logger);
            process();
         }
         catch (IOException e)
         {
            logger.log(Logger.LOG_DEBUG, "Server socket failed to accept incoming connections.", e);
            if(!server.isListening())
            {
               try
               {
                  server.serve(server.getPort(), server.ssf);
                  logger.log(Logger.LOG_DEBUG, "Successfully reconnected server socket.");
               }
               catch (IOException e_1)
               {
                  logger.log(Logger.LOG_ERROR, "Server Socket was closed; Attempt to reopen it failed.  This may be fatal as the agent may not be listening on the designated port.", e_1);
               }
            }
         }
         catch (ParserConfigurationException e)
         {
            logger.log(Logger.LOG_DEBUG, "Failed to correctly parse the incoming" +
            "socket stream.", e);
            if(!server.isListening())
            {
               try
               {
                  server.serve(server.getPort(), server.ssf);
                  logger.log(Logger.LOG_DEBUG, "Successfully reconnected server socket.");
               }
               catch (IOException e_1)
               {
                  logger.log(Logger.LOG_ERROR, "Server Socket was closed; Attempt to reopen it failed.  This may be fatal as the agent may not be listening on the designated port.", e_1);
               }
            }
         }
         catch (SAXException e)
         {
            logger.log(Logger.LOG_DEBUG, "Failed to correctly handle the incoming" +
            "xml from the socket stream.", e);
            if(!server.isListening())
            {
               try
               {
                  server.serve(server.getPort(), server.ssf);
                  logger.log(Logger.LOG_DEBUG, "Successfully reconnected server socket.");
               }
               catch (IOException e_1)
               {
                  logger.log(Logger.LOG_ERROR, "Server Socket was closed; Attempt to reopen it failed.  This may be fatal as the agent may not be listening on the designated port.", e_1);
               }
            }
         }
      }
   }
   
   /**
    * Builds one InvocableOperation per WSDLOperation, in the same order, all sharing svc and
    * factory. Each input part maps to a primitive or wrapper class by XSD type and nillability;
    * otherwise a class named after the qualified type is loaded through the service's class
    * loader. An unknown class throws ClassNotFoundException.
    */
   public static InvocableOperation[] getOperations(Object svc, WSDLOperation[] ops, MarshalFactory factory) throws ClassNotFoundException, SecurityException, NoSuchMethodException
   {
      Class clazz=svc.getClass();
      InvocableOperation[] iops=new InvocableOperation[ops.length];
      
      for(int i=0; i<ops.length; i++)
      {
         // First convert the operation's QNamed XML types to Java classes
         Class[] ac=new Class[ops[i].in.length];
         for(int j=0; j<ac.length; j++)
         {
            ac[j]=getPrimitiveClass(ops[i].in[j]);
            if(ac[j]==null)
               ac[j]=clazz.getClassLoader().loadClass(WSDLGleaner.getFullClassName(ops[i].in[j].qType));
            if(ops[i].in[j].isArray)
            {
               // A zero-length instance exists only to obtain the array class: a non-nillable
               // xsd:int array part becomes int[], while a nillable one becomes Integer[].
               Object tmparray=Array.newInstance(ac[j], 0);
               ac[j] = tmparray.getClass();
            }
         }
         
         // Then, via reflection, find the method on the user's class corresponding
         // to the web service operation. If we don't find the method, reflection throws
         // an exception
         Method meth=clazz.getMethod(ops[i].name, ac);
         
         // Now make the corresponding special elements for input and output. These
         // are wrapper elements which the WSDL took to be the actual input/output.
         // We hack this out by reconstructing the wrapper qualified names
         SpecialElement inElement=new SpecialElement(ops[i].qname, ops[i].in);
         SpecialElement outElement=new SpecialElement(ops[i].qResponse, ops[i].out);
         
         iops[i]=new InvocableOperation(ops[i], meth, svc, factory, inElement, outElement);
      }
      return iops;
   }



   //This function replaces the value of the first location attribute in the wsdl with the given url.
   //It is assumed that the only content in the given wsdlIn is the wsdl file.
   public String fixWSDL(InputStream wsdlIn, String url) throws IOException
   {
      String wsdl, location;
      WSDLGleaner wsdlGleaner = new WSDLGleaner();
      wsdl = getStringFromInputStream(wsdlIn);
      location = "location=\"";
      int start = wsdl.indexOf("location=\"");
      if(start == -1)
      {
         throw new RuntimeException("No location in " + wsdl);
      }
      // start now indexes the first character of the old value, and end indexes its closing quote,
      // which substring(end) keeps in the output.
      start = start + "location=\"".length();
      int end = wsdl.indexOf('\"', start);
      if(end == -1)
      {
         throw new RuntimeException("No end quote for location");
      }
      return wsdl.substring(0, start) + url + wsdl.substring(end);
   }
   
   /**
    * Reads 4096-char chunks until read reports end of stream. The UTF-8 fallback branch would
    * decode with the platform default charset instead.
    */
   private static String getStringFromInputStream(InputStream wsdlIn) throws IOException
   {
         InputStreamReader isr;
         try
         {
            isr = new InputStreamReader(wsdlIn, "UTF-8");
         }
         catch (UnsupportedEncodingException e)
         {
            // This can't happen
            e.printStackTrace();
            isr = new InputStreamReader(wsdlIn);
         }
         StringBuffer sb = new StringBuffer();
         char buffer[] = new char[4096];
         int rc;
         while((rc = isr.read(buffer)) > 0)
         {
            sb.append(buffer, 0, rc);
         }
         return sb.toString();
   }
   
   /**
    * Scans every header line, including the request line, which never matches the pattern, and
    * uses the first Host line. URL.getHost drops any port, so "Host: localhost:8080" gives
    * "localhost". Returns null when no line matches or the value does not form a valid URL.
    */
   static String getHostFromHttpHeader(Vector httpHeaders)
   {
      Matcher matcher = null;
      Pattern pattern = Pattern.compile(HTTP_HOST_HEADER_PATTERN);
      String urlGroup = null;
      for (Iterator it = httpHeaders.iterator(); it.hasNext();)
      {
         String currentHttpHeader = (String) it.next();
         matcher = pattern.matcher(currentHttpHeader);
         if (matcher.matches())
         {
            //
            // Host is the first regex match group
            //
            urlGroup = matcher.group(1);
            break;
         }
      }
      if (urlGroup == null)
      {
         return null;
      }
      try
      {
         return new URL(HTTP_SCHEME + urlGroup).getHost();
      }
      catch (MalformedURLException e)
      {
         return null;
      }
   }
}
