/*
 * Makes one SOAP RPC call over a plain HTTP/1.0 socket and converts parameters to and from a
 * message tree. invoke reads the properties stored by setProperty. It builds the request with
 * encodeOperation and encodeElement, and may pass that tree to a pluggable MessageHandler. It then
 * writes header and body through openConnection and reads the reply. The reply is parsed back with
 * decodeOperation and decodeElement, or handed to raiseSOAPFault when the status is 500. Encoding
 * and decoding both switch on the content type's numeric value, and the decoder mirrors each
 * layout the encoder writes. The socket and stream fields are shared by openConnection, invoke and
 * closeConnection, and are cleared after every exchange.
 */
package com.ibm.pvcws.jaxrpc.rpc;

import com.ibm.pvcws.jaxp.util.Attribute;
import com.ibm.pvcws.jaxp.util.CharUtils;
import com.ibm.pvcws.jaxp.util.Logger;
import com.ibm.pvcws.jaxrpc.encoding.PrimitiveSerializer;
import com.ibm.pvcws.jaxrpc.msg.Body;
import com.ibm.pvcws.jaxrpc.msg.Elem;
import com.ibm.pvcws.jaxrpc.msg.Envelope;
import com.ibm.pvcws.jaxrpc.msg.Message;
import com.ibm.pvcws.jaxrpc.msg.MessageHandler;
import com.ibm.pvcws.jaxrpc.msg.Text;
import com.ibm.pvcws.jaxrpc.msg.sax.MessageContentHandler;
import com.ibm.pvcws.jaxrpc.util.Cookies;
import com.ibm.pvcws.jaxrpc.util.HTTP;
import com.ibm.pvcws.jaxrpc.util.URL;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.rmi.MarshalException;
import java.rmi.RemoteException;
import java.rmi.ServerException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.xml.rpc.ComplexType;
import javax.microedition.xml.rpc.Element;
import javax.microedition.xml.rpc.FaultDetailException;
import javax.microedition.xml.rpc.FaultDetailHandler;
import javax.microedition.xml.rpc.Operation;
import javax.microedition.xml.rpc.Type;
import javax.net.SocketFactory;
import javax.xml.namespace.QName;
import javax.xml.rpc.JAXRPCException;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Each instance is bound to one operation name, one input Element, one output Element and one
 * fault detail handler, all fixed at construction; only the property table and the connection
 * fields change afterwards.
 */
public class OperationImpl extends Operation {

	/**
	 * Class objects cached by the static initializer and passed to checkType, which compares
	 * caller-supplied values against the type the Element declares.
	 */
	static Class ObjectArray = null;

	static Class BooleanClass = null ;
	static Class booleanArray = null;
	static Class ByteClass = null;
	static Class byteArray = null;
	static Class ShortClass = null;
	static Class shortArray = null;
	static Class IntegerClass = null;
	static Class intArray = null;
	static Class LongClass = null;
	static Class longArray = null;
	static Class StringClass = null;

	static Class ComplexTypeClass = null;
	
	/**
	 * Names a MessageHandler class that invoke loads and instantiates for each call;
	 * HANDLER_CONFIG_PROPERTY, when set, is passed to that handler's configure method.
	 */
	static final String MESSAGE_HANDLER_PROPERTY = "com.ibm.pvcws.jaxrpc.msg.handler";
	static final String HANDLER_CONFIG_PROPERTY  = "com.ibm.pvcws.jaxrpc.msg.config";
    public static final String SOAPACTION_URI_PROPERTY = "javax.xml.rpc.soap.http.soapaction.uri";
    /**
     * Value is parsed as an Integer in openConnection and given to setSoTimeout, so it is a read
     * timeout in milliseconds; a value that does not parse is ignored.
     */
    public static final String RESPONSE_TIMEOUT_PROPERTY = "response_timeout";
    
    static {
	    // Array classes are taken from empty array instances and wrapper classes are looked up by
	    // name; any exception is swallowed, so the fields after the failing step would stay null.
	    try {
			ObjectArray = (new Object[0]).getClass();
	
			BooleanClass = Class.forName("java.lang.Boolean");
			booleanArray = (new boolean[0]).getClass();
			ByteClass = Class.forName("java.lang.Byte");
			byteArray = (new byte[0]).getClass();
			ShortClass = Class.forName("java.lang.Short");
			shortArray = (new short[0]).getClass();
			IntegerClass = Class.forName("java.lang.Integer");
			intArray = (new int[0]).getClass();
			LongClass = Class.forName("java.lang.Long");
			longArray = (new long[0]).getClass();
			StringClass = Class.forName("java.lang.String");

		    ComplexTypeClass = Class.forName("javax.microedition.xml.rpc.ComplexType");
	    } catch (Exception ex) {}
    }

    /**
     * Holds only the names setProperty accepts, each mapped to its string value, and is read
     * through getProperty and openConnection.
     */
    Hashtable _properties = new Hashtable();
    QName    _name;
    /**
     * _input describes what is sent and _output what is read back; when _output is null,
     * decodeOperation ignores the reply content and returns null.
     */
    Element  _input;
    Element  _output;
	/**
	 * Used only by raiseSOAPFault, to map the first detail child of an unrecognised fault code to
	 * an Element that can be decoded.
	 */
	FaultDetailHandler _faultDetailHandler;
	/**
	 * All three are set together by openConnection and cleared together after the reply body is
	 * read or by closeConnection; openConnection skips opening a socket only when all three are
	 * non-null.
	 */
	Socket _connection = null;
	InputStream _inStream = null;
	OutputStream _outStream = null;
    
    /**
     * Marks a null value: encodeNil writes it with the value true, and decoding treats the mere
     * presence of the attribute as null, whatever its value.
     */
    protected static final QName XSI_NIL = new QName("http://www.w3.org/2001/XMLSchema-instance", "nil");

	static final QName FAULT_CODE_NAME = new QName("faultcode");
	static final QName FAULT_STRING_NAME = new QName("faultstring");
	static final QName DETAIL_NAME   = new QName("detail");
	

    public OperationImpl (QName name, Element input, Element output, FaultDetailHandler faultDetailHandler) {
        _name = name;
        _input = input;
		_output = output;
		_faultDetailHandler = faultDetailHandler;
    }

    /**
     * Only the fixed names below are stored, and any other name, including null, throws
     * IllegalArgumentException; a null value reaches Hashtable.put, which rejects it with
     * NullPointerException.
     */
    public void setProperty (String name, String value) throws IllegalArgumentException {
        if (null != name) {
            if ("javax.xml.rpc.security.auth.username".equals(name) ||
                "javax.xml.rpc.security.auth.password".equals(name) ||
                "javax.xml.rpc.service.endpoint.address".equals(name) ||
                "javax.xml.rpc.session.maintain".equals(name) ||
                OperationImpl.MESSAGE_HANDLER_PROPERTY.equals(name) ||
                OperationImpl.HANDLER_CONFIG_PROPERTY.equals(name) ||
                OperationImpl.RESPONSE_TIMEOUT_PROPERTY.equals(name) ||
                OperationImpl.SOAPACTION_URI_PROPERTY.equals(name)) {
                _properties.put(name, value);
                return;
            }
        }
        throw new IllegalArgumentException("invalid property name: "+name);
    }

    /**
     * Runs one full request and reply on a fresh socket. JAXRPCException passes through unchanged,
     * SAX errors become a MarshalException cause, and any other exception is wrapped as the cause.
     */
    public Object invoke (Object inParams)
    throws JAXRPCException {

    	try {
			String  endpointAddressProperty = getProperty("javax.xml.rpc.service.endpoint.address");
			String  usernameProperty = getProperty("javax.xml.rpc.security.auth.username");
			String  passwordProperty = getProperty("javax.xml.rpc.security.auth.password");
			// Session cookies are sent and stored only when this property equals exactly "true";
			// any other text, or no value, turns them off.
			boolean sessionMaintainProperty = "true".equals(getProperty("javax.xml.rpc.session.maintain"));
            String  soapactionURIProperty = getProperty(OperationImpl.SOAPACTION_URI_PROPERTY);
			String  messageHandlerProperty = getProperty(MESSAGE_HANDLER_PROPERTY);
			String  handlerConfigProperty = getProperty(HANDLER_CONFIG_PROPERTY);
			MessageHandler handler = null;
	
			if (null != messageHandlerProperty) {
				// The handler class comes from the system class loader and needs a public
				// no-argument constructor. It sees the request tree before it is serialised and
				// the reply tree after it is parsed, and both times it runs before the fault
				// check.
				Class cls = Class.forName(messageHandlerProperty, true, ClassLoader.getSystemClassLoader());
				handler = (MessageHandler) cls.newInstance();
				if (null != handlerConfigProperty) {
					handler.configure(handlerConfigProperty);
				}
			}

			Message requestSOAPMessage = encodeOperation(inParams);
			if (null != handler) {
				handler.request(requestSOAPMessage);
			}

			// Serialised once, so the same string feeds both the Content-Length count and the body
			// bytes that are sent.
			String requestHTTPBody = requestSOAPMessage.getEnvelope().toXMLString(false);
			StringBuffer httpRequestHeader = new StringBuffer();

			URL endpointAddress = new URL(endpointAddressProperty);
			
			// A new socket is opened for every call, and the header asks the server to close it
			// after replying.
			httpRequestHeader.append("POST "+endpointAddress.getPath()+" HTTP/1.0\r\n");
			httpRequestHeader.append("Host: "+endpointAddress.getHost()+"\r\n");
			httpRequestHeader.append("Connection: close\r\n");

			String credentials = null;
			// Basic authentication is added only when both username and password are set;
			// getCredentials base64-encodes them as "user:password".
			if (usernameProperty != null && passwordProperty != null) {
				credentials = getCredentials(usernameProperty, passwordProperty);
				httpRequestHeader.append("Authorization: Basic "+credentials+"\r\n");
			}

			httpRequestHeader.append("Content-Type: text/xml"+"; charset=utf-8\r\n");
			// Content-Length counts UTF-8 bytes, not chars; a body holding one "é" counts two
			// bytes for it, matching the bytes that HTTP.send writes.
			httpRequestHeader.append("Content-Length: "+Integer.toString(requestHTTPBody.getBytes("utf-8").length)+"\r\n");

			// The SOAPAction header is always present: with no property its value is empty, and
			// otherwise the URI is wrapped in double quotes.
			httpRequestHeader.append("SOAPAction: "+ (soapactionURIProperty != null ? "\""+soapactionURIProperty+"\"" : "") +"\r\n");

            if (sessionMaintainProperty) {
                // Expired cookies are purged before the lookup, so only the cookies Cookies still
                // holds for this endpoint are sent.
                Cookies.purge();
                String cookies = Cookies.get(endpointAddress);
                if (cookies != null) {
                    httpRequestHeader.append("Cookie: "+cookies+"\r\n");
                }
            }

			httpRequestHeader.append("\r\n");

			// credentials are masked in the logged header
			String loggedHeader = httpRequestHeader.toString();
			// Masking touches only the logged copy; the header that is sent still carries the real
			// base64 credentials.
			if (credentials != null) {
				loggedHeader = loggedHeader.replace(credentials, "********");
			}
			Logger.log((byte) 6, "HTTP header:\r\n"+loggedHeader);
			Logger.log((byte) 6, "HTTP body:\r\n"+requestHTTPBody);

			openConnection(endpointAddress);
			// The header bytes use the platform default charset, while the body is encoded as
			// UTF-8 to match the declared charset.
			HTTP.send(_outStream, httpRequestHeader.toString().getBytes(), requestHTTPBody.getBytes("utf-8"));

			Vector httpReplyHeader = null;
			int httpStatus;
			for (;;) {
				httpReplyHeader = (Vector) HTTP.getHdr(_inStream);
				// A null header means there is no usable reply, so the socket is closed before
				// throwing instead of staying open for the next call.
				if (httpReplyHeader == null) {
					closeConnection();
					throw new JAXRPCException("no HTTP reply hdr", new MarshalException("no HTTP reply hdr"));
				}
				httpStatus = HTTP.getStatus((String) httpReplyHeader.elementAt(0));
				// skip "100 Continue" replies
				if (httpStatus != HTTP.CONTINUE) {
					break;
				}
			}

            // A 2xx status goes on to decoding. A 500 also goes on, because a SOAP fault comes
            // with that status and is raised after parsing. Any other status closes the socket and
            // throws, with the status line as message.
            if (!statusOK(httpStatus) && HTTP.INTERNAL_SERVER_ERROR != httpStatus) {
                closeConnection();
                throw new JAXRPCException((String) httpReplyHeader.elementAt(0), new MarshalException((String) httpReplyHeader.elementAt(0)));
            }

            // Set-Cookie values are stored per endpoint before the body is read, so they are kept
            // even when the body later turns out to be a fault.
            if (sessionMaintainProperty) {
                String cookies = HTTP.getSetCookie(httpReplyHeader);
                if (cookies != null) {
                    Cookies.set(endpointAddress, cookies);
                }
            }

			byte[] httpReplyBody = HTTP.getBody(_inStream, httpReplyHeader);
			if (httpReplyBody == null) {
				closeConnection();
				throw new JAXRPCException("no HTTP reply body", new ServerException("no HTTP reply body"));
			}
			// The socket and both streams are closed and cleared on success, so the next invoke
			// opens a new connection.
			_connection.close();
			_inStream.close();
			_outStream.close();
			_connection = null;
			_inStream = null;
			_outStream = null;
        
        	// The charset is taken from the Content-Type reply header: getEncoding falls back to
        	// utf-8 when no charset is named, and a named one is upper-cased before the parser
        	// sees it.
        	String enc = getEncoding(HTTP.getHdrField(httpReplyHeader, "Content-Type:"));
        	if (enc != null) {
        		enc = enc.toUpperCase();
        	} else {
        		enc = "utf-8";
        	}

        	Logger.log((byte) 7, "HTTP reply body:");
        	// new String here uses the platform charset, so the logged text can differ from what
        	// the parser decodes with enc.
        	Logger.log((byte) 7, "\n"+(new String(httpReplyBody)));
	
			Message replySOAPMessage = MessageContentHandler.parse(httpReplyBody, enc);
			if (null != handler) {
				handler.response(replySOAPMessage);
			}
			// raiseSOAPFault throws on every path, so decodeOperation is reached only for 2xx
			// replies.
			if (HTTP.INTERNAL_SERVER_ERROR == httpStatus) {
				raiseSOAPFault(replySOAPMessage);
			}
			return decodeOperation(replySOAPMessage);
        } catch (JAXRPCException e) {
            throw e;
		} catch (SAXParseException ex) {
			throw new JAXRPCException(new MarshalException(ex.toString()));
		} catch (SAXException ex) {
			throw new JAXRPCException(new MarshalException(ex.toString()));
        } catch (Exception e) {
            throw new JAXRPCException(e);
        }
    }

    /**
     * Builds the chain Message, Envelope, Body. Each constructor is given its parent, and
     * checkParentChild then adds the child to the parent's list, after which the input parameters
     * become children of the body.
     */
    protected Message encodeOperation (Object inParams)
    throws IOException, JAXRPCException {
        Message message = new Message();
        Envelope envelope = new Envelope(message, null);
        checkParentChild(message, envelope);
        Body body = new Body(envelope, null);
        checkParentChild(envelope, body);
        encodeElement(_input, inParams, body);
        return message;
    }

    /**
     * Null input is left out when the element is optional; otherwise it must be nillable and
     * becomes an element with xsi:nil. Non-null input is checked against the declared type and
     * written as child elements of parent, so array items sit directly under parent with no
     * wrapper.
     */
    protected void encodeElement (final Element element, final Object inParams, Elem parent)
    throws IOException, JAXRPCException {

    	if (inParams == null && element.isOptional) return;
    	
        if (inParams == null) {
        	checkNillable(element);
        	encodeNil(element.name, parent);
        } else {
        	// The casts show 0 to 4 as boolean, byte, short, int and long, 5 to 7 all as strings,
        	// and any other value as a ComplexType. For primitive arrays, a nillable element takes
        	// an Object[] of wrappers, where null slots are allowed, and a non-nillable one takes
        	// a primitive array.
        	switch (element.contentType.value) {
        	case 0:
				if (element.isArray) {
					if (element.isNillable) {
						checkType(inParams, ObjectArray);
						Object[] o = (Object[])inParams;
						// minOccurs and maxOccurs are checked against the array length, null slots
						// included; a three-slot array with one null counts as 3.
						checkMinMaxOccurs(o.length, element);
						for (int i=0; i<o.length; i++) {
							if (o[i] == null) encodeNil(element.name, parent);
							else {
								checkType(o[i], BooleanClass);
								encodeBoolean(element.name, ((Boolean)o[i]).booleanValue(), parent);
							}
						}
					} else {
						checkType(inParams, booleanArray);
						boolean[] b = (boolean[])inParams;
						checkMinMaxOccurs(b.length, element);
						for (int i=0; i<b.length; i++) encodeBoolean(element.name, b[i], parent);
					}
				} else {
					checkType(inParams, BooleanClass);
					encodeBoolean(element.name, ((Boolean)inParams).booleanValue(), parent);
				}
	        	break;
        	case 1:
				if (element.isArray) {
					if (element.isNillable) {
						checkType(inParams, ObjectArray);
						Object[] o = (Object[])inParams;
						checkMinMaxOccurs(o.length, element);
						for (int i=0; i<o.length; i++) {
							if (o[i] == null) encodeNil(element.name, parent);
							else {
								checkType(o[i], ByteClass);
								encodeByte(element.name, ((Byte)o[i]).byteValue(), parent);
							}
						}
					} else {
						// A non-nillable byte array is not written one item per element: its
						// base64 text goes straight into parent with no element named after it.
						// {1,2,3} becomes the text "AQID", which decodeElement reads back from
						// parent.
						checkType(inParams, byteArray);
						byte[] b = (byte[])inParams;
						checkMinMaxOccurs(b.length, element);
						byte[] base64 = PrimitiveSerializer.encode_base64(b);
						Text text = new Text(new String(base64), parent);
						checkParentChild(parent, text);
					}
				} else {
					checkType(inParams, ByteClass);
					encodeByte(element.name, ((Byte)inParams).byteValue(), parent);
				}
	        	break;
        	case 2:
				if (element.isArray) {
					if (element.isNillable) {
						checkType(inParams, ObjectArray);
						Object[] o = (Object[])inParams;
						checkMinMaxOccurs(o.length, element);
						for (int i=0; i<o.length; i++) {
							if (o[i] == null) encodeNil(element.name, parent);
							else {
								checkType(o[i], ShortClass);
								encodeShort(element.name, ((Short)o[i]).shortValue(), parent);
							}
						}
					} else {
						checkType(inParams, shortArray);
						short[] s = (short[])inParams;
						checkMinMaxOccurs(s.length, element);
						for (int i=0; i<s.length; i++) encodeShort(element.name, s[i], parent);
					}
				} else {
					checkType(inParams, ShortClass);
					encodeShort(element.name, ((Short)inParams).shortValue(), parent);
				}
	        	break;
        	case 3:
				if (element.isArray) {
					if (element.isNillable) {
						checkType(inParams, ObjectArray);
						Object[] o = (Object[])inParams;
						checkMinMaxOccurs(o.length, element);
						for (int i=0; i<o.length; i++) {
							if (o[i] == null) encodeNil(element.name, parent);
							else {
								checkType(o[i], IntegerClass);
								encodeInt(element.name, ((Integer)o[i]).intValue(), parent);
							}
						}
					} else {
						checkType(inParams, intArray);
						int[] ii = (int[])inParams;
						checkMinMaxOccurs(ii.length, element);
						for (int i=0; i<ii.length; i++) encodeInt(element.name, ii[i], parent);
					}
				} else {
					checkType(inParams, IntegerClass);
					encodeInt(element.name, ((Integer)inParams).intValue(), parent);
				}
	        	break;
        	case 4:
				if (element.isArray) {
					if (element.isNillable) {
						checkType(inParams, ObjectArray);
						Object[] o = (Object[])inParams;
						checkMinMaxOccurs(o.length, element);
						for (int i=0; i<o.length; i++) {
							if (o[i] == null) encodeNil(element.name, parent);
							else {
								checkType(o[i], LongClass);
								encodeLong(element.name, ((Long)o[i]).longValue(), parent);
							}
						}
					} else {
						checkType(inParams, longArray);
						long[] l = (long[])inParams;
						checkMinMaxOccurs(l.length, element);
						for (int i=0; i<l.length; i++) encodeLong(element.name, l[i], parent);
					}
				} else {
					checkType(inParams, LongClass);
					encodeLong(element.name, ((Long)inParams).longValue(), parent);
				}
	        	break;
        	case 5:
        	case 6:
        	case 7:
				// For strings the array form is always Object[]. Nillability only decides whether
				// a null slot is allowed; it does not pick the array type as in the primitive
				// cases.
				if (element.isArray) {
					checkType(inParams, ObjectArray);
					Object[] o = (Object[])inParams;
					checkMinMaxOccurs(o.length, element);
					for (int i=0; i<o.length; i++) {
						if (o[i] == null) {
							checkNillable(element);
                			encodeNil(element.name, parent);
						} else {
							checkType(o[i], StringClass);
							encodeString(element.name, (String)o[i], parent);
                        }
					}
				} else {
					checkType(inParams, StringClass);
					encodeString(element.name, (String)inParams, parent);
				}
	        	break;
        	default:
				// A complex value is an Object[] with one slot per member, in member order. With
				// members a:int and b:string, {Integer(5), "x"} becomes
				// <name><a>5</a><b>x</b></name>. An array of complex values is an Object[] whose
				// slots are such Object[]s.
				checkType(inParams, ObjectArray);
				checkType(element.contentType, ComplexTypeClass);
        		Object o[] = (Object[])inParams;
        		ComplexType complexType = (ComplexType)element.contentType;
				// For a single value with a member list, the slot count must equal the member
				// count exactly; array items get the same check one by one below.
				if (complexType.elements != null && !element.isArray) {
					if (((Object[])inParams).length != complexType.elements.length) {
						throw new JAXRPCException("invalid Object[].length"); 
					}
				}
				if (element.isArray) {
					for (int i=0; i<o.length; i++) {
						if (o[i] == null) {
							checkNillable(element);
                			encodeNil(element.name, parent);
						} else {
							checkType(o[i], ObjectArray);
							checkMinMaxOccurs(o.length, element);
							if (complexType.elements != null && ((Object[])o[i]).length != complexType.elements.length) {
								throw new JAXRPCException("invalid Object[].length");
							}
                			encodeComplexType(element.name, complexType, (Object[])o[i], parent);
						}
					}
				} else {
					encodeComplexType(element.name, complexType, o, parent);
				}
	            break;
        	}
        }
    }

	/**
	 * Creates one element named name under parent and puts the value's text inside it. The text
	 * comes from string concatenation, so true gives "true" and the byte -5 gives "-5"; the byte,
	 * int, long and short encoders below work the same way.
	 */
	void encodeBoolean (QName name, boolean b, Elem parent) {
        Elem elem = new Elem(name, parent);
		checkParentChild(parent, elem);
        Text text = new Text(b+"", elem);
        checkParentChild(elem, text);
    }

    void encodeByte (QName name, byte b, Elem parent) {
        Elem elem = new Elem(name, parent);
        checkParentChild(parent, elem);
        Text text = new Text(b+"", elem);
        checkParentChild(elem, text);
    }

    void encodeInt (QName name, int i, Elem parent) {
        Elem elem = new Elem(name, parent);
        checkParentChild(parent, elem);
        Text text = new Text(i+"", elem);
        checkParentChild(elem, text);
    }

    void encodeLong (QName name, long l, Elem parent) {
        Elem elem = new Elem(name, parent);
        checkParentChild(parent, elem);
        Text text = new Text(l+"", elem);
        checkParentChild(elem, text);
    }

    void encodeShort (QName name, short s, Elem parent) {
        Elem elem = new Elem(name, parent);
        checkParentChild(parent, elem);
        Text text = new Text(s+"", elem);
        checkParentChild(elem, text);
    }

	// replaces "<", ">" and "&" characters in xml strings
	private static String str2CharData ( String chardata ) {

		if ( chardata == null ) return "";
		StringBuffer sb = new StringBuffer();
		for ( int idx = 0; idx < chardata.length(); ++idx) {
			char c = chardata.charAt(idx);
			switch (c) { 
			case '<':
				sb.append("&lt;"); 
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '&':
				sb.append("&amp;");
				break;
			default:
				 sb.append(c); 
			}	
		}
		return sb.toString();
	}

	/**
	 * Only string values are escaped, since the other encoders produce only digits, a minus sign,
	 * or true/false; the Text node holds the escaped form.
	 */
	void encodeString (QName name, String s, Elem parent) {
        Elem elem = new Elem(name, parent);
		checkParentChild(parent, elem);
        Text text = new Text(str2CharData(s), elem);
        checkParentChild(elem, text);
   	}

 	/**
 	 * Writes a wrapper element and encodes each member from the matching slot. The loop stops at
 	 * the shorter of the member list and the slot array, and a null slot follows encodeElement's
 	 * rules, so it is skipped if optional and written as nil if nillable.
 	 */
 	protected void encodeComplexType (QName name, ComplexType complexType, Object[] a, Elem parent)
    throws IOException {
		Elem elem = new Elem(name, parent);
        checkParentChild(parent, elem);
        for (int i=0; i < complexType.elements.length && a.length > i; i++) {
            encodeElement(complexType.elements[i], a[i], elem);
        }
    }

	/**
	 * Creates an empty element carrying xsi:nil="true" under parent and returns it.
	 */
	protected Elem encodeNil (QName name, Elem parent) {
		Elem elem = new Elem(name, parent);
		checkParentChild(parent, elem);
        elem.addAttribute(new Attribute(XSI_NIL, "true"));
		return elem;
	}

 	/**
 	 * Decodes only from the reply Body. The result has the same shape encodeElement accepts for
 	 * the output element: a wrapper, a primitive array or an Object[] tree.
 	 */
 	protected Object decodeOperation (Message message)
    throws IOException, JAXRPCException {
		Envelope envelope = message.getEnvelope();
		Body body = envelope.getBody();
 		Object outParams;
 		if (_output != null) {
 			outParams = decodeElement(_output, body);
 		} else {
 			outParams = null;
 		}
 		return outParams;
    }

	/**
	 * Finds the child of parent named after the element and converts it according to the content
	 * type. Array cases instead scan every child of parent with that name, after getArraySize has
	 * counted them to size the result.
	 */
	protected Object decodeElement (Element element, Elem parent)
    throws IOException, JAXRPCException {

        // True only when parent is the SOAP body, that is for the top-level return value; only
        // then must a single value be the body's only element child.
        boolean initialRecursion = Message.bodyName.equals(parent.getQName());

        Elem elem = parent.getChild(element.name);

        if (parent instanceof Text) {
            throw new JAXRPCException("unexpected Text instead of: "+element.name);
        } else if (!((element.contentType.value == Type.BYTE.value) && element.isArray)) {
            if (null == elem) {
                if (element.isOptional) {
                    return null;
                } else {
                    throw new JAXRPCException("null but not optional: "+element.name);
                }
            } else if (null != elem.getAttribute(XSI_NIL)) {
                checkNillable(element);
                return null;
            }
        }

		switch (element.contentType.value) {
        case 0:
            if (element.isArray) {
				if (element.isNillable) {
					// A nillable array decodes to wrapper objects with null for xsi:nil items, and
					// a non-nillable one to a primitive array; the other primitive cases follow
					// the same split.
					Boolean[] b = new Boolean[getArraySize(parent, element.name)];
					checkMinMaxOccurs(b.length, element);
	                int i = 0;
	                // Slots are filled in document order. Children with other names or of Text
	                // type are skipped without moving i, so the number filled equals the count
	                // from getArraySize.
	                for (Enumeration e = parent.getChildren(); e.hasMoreElements(); ) {
	                    Elem child = (Elem)e.nextElement();
	
	                    if (!isArrayElement(child, element.name)) continue;
	                    else if (null != child.getAttribute(XSI_NIL)) 
	                    	b[i++] = null;
	                    else 
	                    	b[i++] = new Boolean(PrimitiveSerializer.deserializeBoolean(child));
	                }
	                return b;
				} else {
	                boolean[] b = new boolean[getArraySize(parent, element.name)];
					checkMinMaxOccurs(b.length, element);
	                int i = 0;
	                for (Enumeration e = parent.getChildren(); e.hasMoreElements(); ) {
	                    Elem child = (Elem)e.nextElement();
	
	                    if (!isArrayElement(child, element.name)) continue;
	
	                    b[i++] = PrimitiveSerializer.deserializeBoolean(child);
	                }
	                return b;
				}
			} else {
	            if (initialRecursion) checkOnlySubElement(parent, elem);
	            boolean b = PrimitiveSerializer.deserializeBoolean(elem);
	            return new Boolean(b);
			}
        case 1:
            if (element.isArray) {
				if (element.isNillable) {
					Byte[] b = new Byte[getArraySize(parent, element.name)];
					checkMinMaxOccurs(b.length, element);
	                int i = 0;
	                for (Enumeration e = parent.getChildren(); e.hasMoreElements(); ) {
	                    Elem child = (Elem)e.nextElement();
	
	                    if (!isArrayElement(child, element.name)) continue;
	                    else if (null != child.getAttribute(XSI_NIL)) 
	                    	b[i++] = null;
	                    else 
	                    	b[i++] = new Byte(PrimitiveSerializer.deserializeByte(child));
	                }
	                return b;
				} else {
	                // The whole content of parent is decoded as base64, mirroring the encoder,
	                // which writes that text straight into parent.
	                return PrimitiveSerializer.deserializeBase64Binary(parent);
				}
			} else {
	            if (initialRecursion) checkOnlySubElement(parent, elem);
	            byte b = PrimitiveSerializer.deserializeByte(elem);
	            return new Byte(b);
			}
        case 2:
            if (element.isArray) {
				if (element.isNillable) {
					Short[] s = new Short[getArraySize(parent, element.name)];
					checkMinMaxOccurs(s.length, element);
	                int i = 0;
	                for (Enumeration e = parent.getChildren(); e.hasMoreElements(); ) {
	                    Elem child = (Elem)e.nextElement();
	
	                    if (!isArrayElement(child, element.name)) continue;
	                    else if (null != child.getAttribute(XSI_NIL)) 
	                    	s[i++] = null;
	                    else 
	                    	s[i++] = new Short(PrimitiveSerializer.deserializeShort(child));
	                }
	                return s;
				} else {
					short[] s = new short[getArraySize(parent, element.name)];
					checkMinMaxOccurs(s.length, element);
	                int i = 0;
	                for (Enumeration e = parent.getChildren(); e.hasMoreElements(); ) {
	                    Elem child = (Elem)e.nextElement();
	
	                    if (!isArrayElement(child, element.name)) continue;
	
	                    s[i++] = PrimitiveSerializer.deserializeShort(child);
	                }
	                return s;
	            }
			} else {
	            if (initialRecursion) checkOnlySubElement(parent, elem);
	            short s = PrimitiveSerializer.deserializeShort(elem);
	            return new Short(s);
			}
        case 3:
            if (element.isArray) {
				if (element.isNillable) {
					Integer[] ii = new Integer[getArraySize(parent, element.name)];
					checkMinMaxOccurs(ii.length, element);
	                int i = 0;
	                for (Enumeration e = parent.getChildren(); e.hasMoreElements(); ) {
	                    Elem child = (Elem)e.nextElement();
	
	                    if (!isArrayElement(child, element.name)) continue;
	                    else if (null != child.getAttribute(XSI_NIL)) 
	                    	ii[i++] = null;
	                    else 
	                    	ii[i++] = new Integer(PrimitiveSerializer.deserializeInt(child));
	                }
	                return ii;
				} else {
					int[] ii = new int[getArraySize(parent, element.name)];
					checkMinMaxOccurs(ii.length, element);
	                int i = 0;
	                for (Enumeration e = parent.getChildren(); e.hasMoreElements(); ) {
	                    Elem child = (Elem)e.nextElement();
	
	                    if (!isArrayElement(child, element.name)) continue;
	
	                    ii[i++] = PrimitiveSerializer.deserializeInt(child);
	                }
	                return ii;
	            }
			} else {
	            if (initialRecursion) checkOnlySubElement(parent, elem);
	            int i = PrimitiveSerializer.deserializeInt(elem);
	            return new Integer(i);
			}
		case 4:
            if (element.isArray) {
				if (element.isNillable) {
					Long[] l = new Long[getArraySize(parent, element.name)];
					checkMinMaxOccurs(l.length, element);
	                int i = 0;
	                for (Enumeration e = parent.getChildren(); e.hasMoreElements(); ) {
	                    Elem child = (Elem)e.nextElement();
	
	                    if (!isArrayElement(child, element.name)) continue;
	                    else if (null != child.getAttribute(XSI_NIL)) 
	                    	l[i++] = null;
	                    else 
	                    	l[i++] = new Long(PrimitiveSerializer.deserializeLong(child));
	                }
	                return l;
				} else {
					long[] l = new long[getArraySize(parent, element.name)];
					checkMinMaxOccurs(l.length, element);
	                int i = 0;
	                for (Enumeration e = parent.getChildren(); e.hasMoreElements(); ) {
	                    Elem child = (Elem)e.nextElement();
	
	                    if (!isArrayElement(child, element.name)) continue;
	
	                    l[i++] = PrimitiveSerializer.deserializeLong(child);
	                }
	                return l;
	            }
			} else {
	            if (initialRecursion) checkOnlySubElement(parent, elem);
	            long l = PrimitiveSerializer.deserializeLong(elem);
	            return new Long(l);
			}
        case 5:
        case 6:
        case 7:
            if (element.isArray) {
				// A nil string item is allowed only when the element is nillable; a single nil
				// item on a non-nillable element makes the whole decode fail.
				String[] s = new String[getArraySize(parent, element.name)];
				checkMinMaxOccurs(s.length, element);
                int i = 0;
                for (Enumeration e = parent.getChildren(); e.hasMoreElements(); ) {
                    Elem child = (Elem)e.nextElement();

                    if (!isArrayElement(child, element.name)) continue;
                    else if (null != child.getAttribute(XSI_NIL)) {
                    	checkNillable(element);
                        s[i++] = null;
                    } else {
                        s[i++] = PrimitiveSerializer.deserializeString(child);
                    }
                }
                return s;
			} else {
	            if (initialRecursion) checkOnlySubElement(parent, elem);
	            return PrimitiveSerializer.deserializeString(elem);
			}
        default:
			checkType(element.contentType, ComplexTypeClass);
            ComplexType complexType = (ComplexType)element.contentType;
            if (element.isArray) {
				// Each item becomes the Object[] that decodeComplexType returns, or null for an
				// allowed xsi:nil item, so the result is an array of such arrays.
				Object[][] a = new Object[getArraySize(parent, element.name)][];
				checkMinMaxOccurs(a.length, element);
                int i = 0;
                for (Enumeration e = parent.getChildren(); e.hasMoreElements(); ) {
                    Elem child = (Elem)e.nextElement();

                    if (!isArrayElement(child, element.name)) continue;
                    else if (null != child.getAttribute(XSI_NIL)) {
                    	checkNillable(element);
                        a[i++] = null;
                    } else {
                        a[i++] = decodeComplexType(complexType, child);
                    }
                }
                return a;
			} else {
				// A single complex value decodes from its own element, whose children are matched
				// by member name.
				return decodeComplexType(complexType, elem);
			}
        }
    }

    /**
     * Returns one slot per member, in member order. Each member is decoded from the children of
     * elem, so a missing optional member leaves its slot null, and so does a null entry in the
     * member list.
     */
    Object[] decodeComplexType (ComplexType complexType, Elem elem)
    throws IOException, JAXRPCException {
        Object a[] = new Object[complexType.elements.length];
        for (int i=0; i<complexType.elements.length; i++) {
        	Element subElement = (Element)complexType.elements[i];
        	if (subElement != null) {
            	a[i] = decodeElement(subElement, elem);
            }
        }
        return a;
    }

	String getProperty (String name) {
		return (String)_properties.get(name);
	}

    
	/**
	 * Joins the username and password with a colon and base64-encodes the default-charset bytes;
	 * "u" and "p" give "u:p", which encodes to "dTpw".
	 */
	String getCredentials (String usernameProperty, String passwordProperty) throws IOException {
		
			StringBuffer s = new StringBuffer(usernameProperty);
			s.append(":");
			s.append(passwordProperty);
			byte[] credentials = PrimitiveSerializer.encode_base64(s.toString().getBytes());
			return new String(credentials);
	
	}

	/**
	 * Returns at once if a connection is already open. Otherwise the system property chooses how
	 * the socket is made: a SocketFactory object is used directly, any other value is taken as a
	 * class name to instantiate, and with no property a plain Socket is created.
	 */
	void openConnection (URL url) throws IOException {
        
        if (_connection != null && _inStream != null && _outStream != null) return;

		Object sfPValue = System.getProperties().get("com.ibm.pvcws.SSLSocketFactory");
		if (sfPValue != null) {
			try {
                if (sfPValue instanceof SocketFactory) {
                    _connection = ((SocketFactory) sfPValue).createSocket(url.getHost(), url.getPort());
                } else {
					Class sfClass = Class.forName((String)sfPValue);
					SocketFactory sf = (SocketFactory)sfClass.newInstance();
					_connection = sf.createSocket(url.getHost(), url.getPort());
                }
			} catch (IOException e) {
				throw e;
			} catch (Exception e) {
				throw new IOException("unable to create socket with com.ibm.pvcws.SSLSocketFactory: " + e.toString());
			}
		} else {
			_connection = new Socket(url.getHost(), url.getPort());
		}
        
        // A missing or unparsable timeout leaves the socket's default timeout in place, and any
        // error here is swallowed, so it never stops the call.
        try {
            String responseTimeout = (String) _properties.get(RESPONSE_TIMEOUT_PROPERTY);
            if (responseTimeout != null) {
                _connection.setSoTimeout((new Integer(responseTimeout)).intValue());
            }
        } catch (Exception e) {
        }
        _outStream = _connection.getOutputStream();
        _inStream = _connection.getInputStream();
	}

	/**
	 * Closes quietly and clears all three fields, so the next openConnection builds a fresh
	 * socket; invoke uses it on its error paths.
	 */
	private void closeConnection () {
		try {
			if (_connection != null) _connection.close();
		} catch (IOException e) {
		}
		_connection = null;
		_inStream = null;
		_outStream = null;
	}

	/**
	 * Only 200 to 299 count as success; callers handle 100 and 500 separately.
	 */
	boolean statusOK (int s) {
		if (200 <= s && s < 300) return true;
		else return false;
	}

	/**
	 * Finds the first "charset" (case-sensitive), moves past the next '=', skips whitespace, drops
	 * an opening quote and reads up to the matching quote or whitespace. For text/xml;
	 * charset="ISO-8859-1" this yields ISO-8859-1, and with no "charset" it returns utf-8.
	 */
	String getEncoding (String h) {
		int idx = h.indexOf("charset"); // TODO ignore case
		if (idx < 0) {
			return "utf-8"; // default
		}
		idx = idx + 7;
		int l = h.length();
		for ( ; ; ++idx) {
			if (idx >= l || h.charAt(idx) == '=') {
				break;
			}
		}

		++idx;
		StringBuffer sb = new StringBuffer();
		char c = '\0';
		for ( ; idx < l ; ++idx) {
			c = h.charAt(idx);
			if ( !CharUtils.isSpace(c) ) {
				break;
			}
		}
		// With no quote, closingChar stays '\0', so only whitespace or the end of the header ends
		// the value.
		char closingChar = '\0';
		if ( c == '\'' || c == '\"') {
			closingChar = c;
			++idx;
		}

		for ( ; idx < l; ++idx) {
			c = h.charAt(idx);
			if ( c == closingChar || CharUtils.isSpace(c) ) {
				break;
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Throws on every path. The fault code is lower-cased and compared as text including its
	 * soap-env prefix: receiver or server gives a ServerException cause, dataencodingunknown a
	 * MarshalException, and versionmismatch, mustunderstand, sender or client a RemoteException.
	 * Any other code, including a known one with a different prefix, leads to the
	 * FaultDetailException branch.
	 */
	void raiseSOAPFault (Message message) throws JAXRPCException {
		final String FAULT_CODE_RECEIVER			= new String("soap-env:receiver");
		final String FAULT_CODE_SERVER				= new String("soap-env:server");
		final String FAULT_CODE_DATAENCODINGUNKNOWN = new String("soap-env:dataencodingunknown"); 
		final String FAULT_CODE_VERSIONMISMATCH 	= new String("soap-env:versionmismatch");
		final String FAULT_CODE_MUSTUNDERSTAND  	= new String("soap-env:mustunderstand");
		final String FAULT_CODE_CLIENT				= new String("soap-env:client");
		final String FAULT_CODE_SENDER				= new String("soap-env:sender");
		String faultStringText;
		String faultCodeText;

		Elem fault;
		Elem detail;
		try {
			Envelope envelope = message.getEnvelope();
			Body body = envelope.getBody();
			// A missing envelope, body or fault shows up as NullPointerException and is reported
			// as a missing fault; a missing detail just leaves detail null.
			fault = (Elem) body.getChild(Message.faultName);
			detail = (Elem) fault.getChild(DETAIL_NAME);
		} catch (NullPointerException e) {
			throw new JAXRPCException("unable to find soap:fault inside soap:message: "+message.getQName());
		}
		try {
			Elem faultString = (Elem) fault.getChild(FAULT_STRING_NAME);
			// The fault string is the text of the first child; an absent element or a first child
			// that is not Text ends in the exception below, and faultcode is read the same way.
			faultStringText = ((Text) faultString.getChild(0)).getValue();
		} catch (Exception e) {
			throw new JAXRPCException("unable to find faultString inside soap:fault: "+fault.getQName());
		}
		try {
			Elem faultCode = (Elem) fault.getChild(FAULT_CODE_NAME);
			faultCodeText = ((Text)faultCode.getChild(0)).getValue();
		} catch (Exception e) {
			throw new JAXRPCException("unable to find faultCode inside soap:fault: "+fault.getQName());
		}

		String faultCodeTextLOWER = faultCodeText.toLowerCase();
		
	    if ( faultCodeTextLOWER.equals(FAULT_CODE_RECEIVER) || faultCodeTextLOWER.equals(FAULT_CODE_SERVER) ) 
	        throw new JAXRPCException(faultStringText, new ServerException(faultCodeText));

	    else if ( faultCodeTextLOWER.equals(FAULT_CODE_DATAENCODINGUNKNOWN) )
	        throw new JAXRPCException(faultStringText, new MarshalException(faultCodeText));

	    else if ( faultCodeTextLOWER.equals(FAULT_CODE_VERSIONMISMATCH) || faultCodeTextLOWER.equals(FAULT_CODE_MUSTUNDERSTAND) ||
	    		  faultCodeTextLOWER.equals(FAULT_CODE_SENDER)  || faultCodeTextLOWER.equals(FAULT_CODE_CLIENT) )
	    	throw new JAXRPCException(faultStringText, new RemoteException(faultCodeText));

	    else {
			// With no fault detail handler, or an empty or absent detail, the exception carries a
			// null name and value. Otherwise the handler maps the first detail child's name to an
			// Element, which is decoded from detail the way a return value is decoded from the
			// body.
			FaultDetailException faultDetailException;
			if (_faultDetailHandler == null) {
				faultDetailException = new FaultDetailException(null, null);
			} else if (detail == null || detail.getNbrChildren() == 0) {
				faultDetailException = new FaultDetailException(null, null);
			} else {
				Elem faultDetailElem = (Elem)detail.getChild(0); // only the first detail child is decoded
				QName faultDetailName = faultDetailElem.getQName();
				Element faultDetailElement = _faultDetailHandler.handleFault(faultDetailName); // null if the fault is unknown
				// A detail name the handler does not recognise throws with the detail's string
				// form instead of a FaultDetailException.
				if ( faultDetailElement == null ) throw new JAXRPCException(detail.toString());
				try {
					Object faultDetail = decodeElement(faultDetailElement, detail);
					faultDetailException = new FaultDetailException(faultDetailName, faultDetail);
			    } catch (IOException e) {
			    	throw new JAXRPCException(e);
				}
			}
			throw new JAXRPCException(faultStringText, faultDetailException);
	    }
	}

	/**
	 * Passes when obj is an instance of cl or of a subclass; the error message names both the
	 * expected class and the actual one.
	 */
	void checkType (Object obj, Class cl) throws JAXRPCException {
		if (!cl.isInstance(obj)) throw new JAXRPCException("expected "+cl.getName()+" instead of: "+obj.getClass().getName());
	}

	/**
	 * Shared rule for both null input on encode and xsi:nil on decode: either is allowed only when
	 * the Element is nillable.
	 */
	protected void checkNillable (Element element) throws JAXRPCException {
		if (!element.isNillable) throw new JAXRPCException("null or xsi:nil but not nillable");
	}

	/**
	 * The child must already name parent as its parent, or IllegalArgumentException is thrown. The
	 * child is added only when it is not in parent's list yet, so calling this twice leaves a
	 * single entry.
	 */
	public void checkParentChild (Elem parent, Elem child) {
		if (child.getParent() != parent) {
			throw new IllegalArgumentException();
		} else if (parent.getChildren() != null) {
			for (Enumeration e = parent.getChildren(); e.hasMoreElements(); ) {
				Elem elem = (Elem)e.nextElement();
				if (child == elem) {
					return;
				}
			}
		}
		parent.addChild(child);
	}

	/**
	 * Counts the element children named name, ignoring Text nodes and other names; a parent whose
	 * child list is null counts as 0.
	 */
	protected int getArraySize (Elem parent, QName name) throws JAXRPCException {
		int n = 0;
		for (Enumeration e = parent.getChildren(); e != null && e.hasMoreElements(); ) {
			Elem child = (Elem)e.nextElement();
			if (!isArrayElement(child, name)) continue;
			++n;
		}
		return n;
	}

	protected boolean isArrayElement (Elem child, QName name) {
		if (child instanceof Text) return false;
		else if (!name.equals(child.getQName())) return false;
		else return true;
	}

    /**
     * Text children such as whitespace are allowed, but any element other than onlyChild means the
     * body holds more than the single expected value.
     */
    void checkOnlySubElement (Elem parent, Elem onlyChild)
    throws JAXRPCException {
        for (Enumeration e = parent.getChildren(); e.hasMoreElements(); ) {
            Elem child = (Elem)e.nextElement();
            if (!(child == onlyChild) && !(child instanceof Text)) throw new JAXRPCException("too many sub-elements");
        }
    }

	/**
	 * maxOccurs -1 means unbounded, and then neither bound is checked, not even minOccurs. With
	 * minOccurs 1 and maxOccurs 3, lengths 0 and 4 are rejected and lengths 1 to 3 pass.
	 */
	void checkMinMaxOccurs(int length, Element elem){
		if ((elem.maxOccurs != -1) && ((length < elem.minOccurs) || (length > elem.maxOccurs))){
			throw new JAXRPCException("minOccurs/maxOccurs violation");
		}

	}
	
}
