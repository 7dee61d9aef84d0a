/*
 * Builds the gleaner's tables of elements, messages, types, extensions and ports from a streamed
 * WSDL document. startElement pushes a WSDLContext for each element and fills the shared fields
 * name, items, op and base. endElement pops that context and turns what was gathered into message
 * parts, complex type parts, operations or ports. Messages and types must appear before the port
 * types that use them, because lookups happen as elements arrive. Closing definitions flattens
 * type extensions, attaches SOAP addresses and actions to ports reached through bindings, and
 * drops ports that got no location.
 */
package com.ibm.pvcws.wsdlgleaner;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.namespace.QName;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/** WSDL handler;
 * This class is the workhorse that does the vast majority of the parsing.
 *
 * Based on what it finds, it augments the WSDLGleaner class.
 *
 */
public class WSDLHandler extends DefaultHandler {
	/**
	 * Receives every result: elements, messages, types, extensions and ports are all written into
	 * this object's tables.
	 */
	WSDLGleaner gleaner;
	/**
	 * Maps a binding QName (targetNamespace plus name) to the resolved QName of its port type; it
	 * is read only when definitions closes.
	 */
	Hashtable bindings = new Hashtable();
	/**
	 * Maps the binding QName named on each soap:address to that address's location string.
	 */
	Hashtable locations = new Hashtable();

	public WSDLHandler(WSDLGleaner gleaner) {
		this.gleaner = gleaner;
	}

	/**
	 * Innermost open element; its parent chain is the stack of open elements, and endElement
	 * restores the parent.
	 */
	WSDLContext ctx;
	/**
	 * Shared accumulator, reset by message, portType and complexType; it holds QPart entries, or
	 * WSDLOperation entries inside a portType.
	 */
	Vector items;
	/**
	 * Name of the message, portType or complexType being gathered; it is reset to null when a
	 * complexType closes.
	 */
	String name;
	WSDLOperation op;
	/**
	 * Base type from xsd:extension, moved into gleaner.extensions and cleared when the enclosing
	 * complexType closes.
	 */
	QName base;

	public static String WSDL_NS = "http://schemas.xmlsoap.org/wsdl/";
	public static String SOAP_NS = "http://schemas.xmlsoap.org/wsdl/soap/";
	public static String SOAPENC_NS = "http://schemas.xmlsoap.org/soap/encoding/";
	public static String XSD_NS = "http://www.w3.org/2001/XMLSchema";

	public static QName DEFINITIONS = new QName(WSDL_NS, "definitions");
	public static QName MESSAGE = new QName(WSDL_NS, "message");
	public static QName messageAttribute = new QName("message");
	public static QName PART = new QName(WSDL_NS, "part");
	public static QName PORTTYPE = new QName(WSDL_NS, "portType");
	public static QName OPERATION = new QName(WSDL_NS, "operation");
	public static QName INPUT = new QName(WSDL_NS, "input");
	public static QName OUTPUT = new QName(WSDL_NS, "output");
	public static QName SERVICE = new QName(WSDL_NS, "service");
	public static QName BINDING = new QName(WSDL_NS, "binding");
	public static QName bindingAttribute = new QName("binding");
	public static QName ADDRESS = new QName(SOAP_NS, "address");
	public static QName LOCATION = new QName("location");
	public static QName COMPLEXTYPE = new QName(XSD_NS, "complexType");
	public static QName ELEMENT = new QName(XSD_NS, "element");
	public static QName elementAttribute = new QName("element");
	public static QName ATTRIBUTE = new QName(XSD_NS, "attribute");
	public static QName EXTENSION = new QName(XSD_NS, "extension");
	public static QName nillableAttribute = new QName("nillable");
	public static QName soapEncArray = new QName(SOAPENC_NS, "Array");
	public static QName elementFormDefault = new QName("elementFormDefault");

	public static QName wsdlTargetNSQName = new QName("targetNamespace");
	public static QName xsdTargetNSQName = new QName("targetNamespace");
	public static QName nameQName = new QName("name");
	public static QName xsdNameQName = new QName("name");
	public static QName xsdTypeQName = new QName("type");

	public static QName typeQName = new QName("type");
	public static QName arrayTypeQName = new QName(WSDL_NS, "arrayType");

	public static QName maxOccursQName = new QName("maxOccurs");
	public static QName minOccursQName = new QName("minOccurs");
	public static QName baseQName = new QName("base");
	public static QName parameterOrderQName = new QName("parameterOrder");
	public static QName soapActionQName = new QName("soapAction");
	public static QName soapOperationQName = new QName(SOAP_NS, "operation");

	public static QName itemQName = new QName("item");

	/**
	 * True while inside a complexType without a name attribute; it is shadowed by a local of the
	 * same name in the part branch.
	 */
	private boolean isElement=false;	// For element names

	// Each elt of the array hashtable will correspond to a binding, going thru
	// the name,soapaction
        Hashtable actionTable = new Hashtable(6);
	/**
	 * Maps each binding QName to its own action table; actionTable is replaced at every binding so
	 * later soap:operation entries land in the current binding.
	 */
	Hashtable bindingsActionTable = new Hashtable(6);


	public void startElement(java.lang.String uri, java.lang.String localName, java.lang.String qTag, Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qTag, attributes);

		WSDLContext parent = ctx;
		// A null uri yields a QName with no namespace.
		ctx = new WSDLContext(uri==null ? new QName(localName) : new QName(uri, localName), attributes, parent);
		if (ctx.tag.equals(MESSAGE)) {
			name = ctx.getLocalAttribute(nameQName);
			items = new Vector();

		} else if (ctx.tag.equals(PART)) {
			boolean isNillable = false;
			boolean isElement = false;
			String type = ctx.getLocalAttribute(typeQName);

			// A part without a type attribute takes its element attribute instead and is marked
			// element-based.
			if(null == type){
				// Then this is an element not type
				isElement = true;
				type = ctx.getLocalAttribute(elementAttribute);
			}

			String nillable = ctx.getLocalAttribute(nillableAttribute);
			if(null != nillable && nillable.equals("true")){
				isNillable = true;
			}

			QName qType = resolveQName(type);
			String name = ctx.getLocalAttribute(nameQName);

			QName qName = resolveQName(name);

			// Element-based parts wrap the name in QNameElement, always count as qualified, and
			// record part name to element QName in gleaner.elements.
			QPart part = isElement ? new QPart(new QNameElement(qName), qType, 1, 1, isNillable, true):
									 new QPart(qName, qType, 1, 1, isNillable, isQualified(ctx, name));
			items.add(part);

			if(isElement){
				gleaner.elements.put(qName, qType);
				}


		} else if (ctx.tag.equals(PORTTYPE)) {
			name = ctx.getLocalAttribute(nameQName);
			items = new Vector();

		} else if (ctx.tag.equals(OPERATION) && ctx.parent.tag.equals(PORTTYPE)) {
		        op = new WSDLOperation();
			op.name = ctx.getLocalAttribute(nameQName);
			op.qname = new QName(ctx.getAttribute(wsdlTargetNSQName), op.name);

		} else if (ctx.tag.equals(INPUT) && inPortType(ctx)) {
			String name = ctx.getLocalAttribute(messageAttribute);
			// An unprefixed message name takes the namespace of the input element itself.
			QName messName = resolveQName(name, uri);
			// Uses the element type if this message was stored as a single-element wrapper;
			// otherwise the message name stands as the request.
			op.qRequest = (QName)gleaner.elements.get(messName);
			if (op.qRequest==null) op.qRequest=messName;
			op.in = (QPart[])gleaner.messages.get(messName);
			// The input message must already be stored; a missing output message only leaves
			// op.out null.
			if (op.in==null) throw new SAXException("Couldn't find "+messName);

		} else if (ctx.tag.equals(OUTPUT) && inPortType(ctx)) {
			String name = ctx.getLocalAttribute(messageAttribute);
			QName messName = resolveQName(name, uri);
			op.qResponse = (QName)gleaner.elements.get(messName);
			if (op.qResponse==null) op.qResponse=messName;
			op.out = (QPart[])gleaner.messages.get(messName);

		} else if (ctx.tag.equals(ADDRESS)) {
			String location = ctx.getLocalAttribute(LOCATION);
			String binding = ctx.getAttribute(bindingAttribute);
			// The binding attribute is read with getAttribute, and the location is keyed by the
			// resolved binding name.
			locations.put(resolveQName(binding, uri), location);

		} else if (ctx.tag.equals(BINDING)) {
			String name = ctx.getLocalAttribute(nameQName);
			String type = ctx.getLocalAttribute(typeQName);
			String target = ctx.getAttribute(wsdlTargetNSQName);
			// Records which port type this binding implements, so addresses can later be traced
			// from binding to port.
			bindings.put(new QName(target, name), resolveQName(type));

			// I'm now within a new binding.
			actionTable = new Hashtable(6);
			bindingsActionTable.put(new QName(target,name),actionTable);

		} else if (ctx.tag.equals(COMPLEXTYPE)) {
			String name = ctx.getLocalAttribute(xsdNameQName);
			// A named complexType starts a new type; an anonymous one keeps the name already set
			// by its enclosing element.
			if ( name!=null ) {
				isElement = false;
				this.name = name;
			} else {
				isElement = true;
			}
			items = new Vector();

		} else if (ctx.tag.equals(ELEMENT)) {
			String name = ctx.getLocalAttribute(xsdNameQName);
			String type = ctx.getLocalAttribute(xsdTypeQName);

			// The first untyped element seen with no type name pending only supplies that name and
			// adds no part; a typed one adds nothing.
			if (this.name==null) {	// No enclosing named type yet: this element supplies the name
				if (type==null) this.name=name;

			} else if (type == null) {	// A really malformed schema
				throw new SAXException("Couldn't get the type! For "+name);

			} else {
				String target = ctx.getAttribute(wsdlTargetNSQName);
				// A typed element without a name gets the local name "unnamed".
				if (name==null) name="unnamed";
				QName qName;
                // Without a target namespace, an unprefixed name resolves to the empty namespace.
                if ( target==null ) {
					qName = resolveQName(name);					
                }
				else {
					qName = resolveQName(name, target);
				}					

				// Both bounds default to 1; a non-numeric maxOccurs such as "unbounded" becomes
				// Integer.MAX_VALUE, and a non-numeric minOccurs becomes 0.
				int maxOccurs = 1;
				int minOccurs = 1;
				String maxOccursStr = ctx.getLocalAttribute(maxOccursQName);
				if (maxOccursStr!=null) {
					try {
						maxOccurs = Integer.parseInt(maxOccursStr);
					} catch (NumberFormatException ex) {
						maxOccurs = Integer.MAX_VALUE;
					}
				}
				String minOccursStr = ctx.getLocalAttribute(minOccursQName);
				if (minOccursStr!=null) {
					try {
						minOccurs = Integer.parseInt(minOccursStr);
					} catch (NumberFormatException ex) {
						minOccurs = 0;
					}
				}

				QName qType = resolveQName(type);

				String base = ctx.getAttribute(baseQName);
				// Array-like types (soapenc:Array base, or a type local part such as
				// "ArrayOfString") get maxOccurs Integer.MAX_VALUE-1, which keeps them apart from
				// an unbounded maxOccurs of Integer.MAX_VALUE.
				if ((base!=null && resolveQName(base).equals(soapEncArray))
					|| qType.getLocalPart().startsWith("ArrayOf")) {
					maxOccurs = Integer.MAX_VALUE-1;
				}


                 String nillable = ctx.getLocalAttribute(nillableAttribute);
                 boolean isNillable = false;
                 if(null != nillable && nillable.equals("true")){
                 	isNillable = true;
                 }

				items.add(new QPart(qName, qType, minOccurs, maxOccurs, isNillable, isQualified(ctx, name)));
			}

		} else if (ctx.tag.equals(ATTRIBUTE)) {
			// For example "xsd:string[]" loses one trailing "[]" and becomes a repeated part named
			// item with minOccurs 0 and maxOccurs Integer.MAX_VALUE-1.
			String type = ctx.getLocalAttribute(arrayTypeQName);
			if ( type!=null && type.endsWith("[]") ) type = type.substring(0,type.length()-2);

			if ( type!=null ) items.add(new QPart(itemQName, resolveQName(type), 0, Integer.MAX_VALUE-1, false, isQualified(ctx, "item")));

		} else if (ctx.tag.equals(EXTENSION)) {
			base = resolveQName(ctx.getLocalAttribute(baseQName), uri);

		} else if (ctx.tag.equals(soapOperationQName)) {
			// The operation name comes from the enclosing binding operation element; the action is
			// stored only when soapAction is present.
			QName opQName = new QName(ctx.getAttribute(wsdlTargetNSQName), ctx.parent.getLocalAttribute(nameQName));
			String action = ctx.getLocalAttribute(soapActionQName);			
			if(action!=null)
				actionTable.put(opQName,ctx.getLocalAttribute(soapActionQName));
		}
	}

	/**
	 * Qualified if elementFormDefault reads "qualified" or the name itself carries a prefix.
	 */
	private boolean isQualified(WSDLContext ctx, String name) {
		String efd = ctx.getAttribute(elementFormDefault);
		return (efd!=null && efd.equals("qualified")) || name.indexOf(':')!=-1;
	}

	/**
	 * An input or output counts only as a grandchild of portType (portType, then operation, then
	 * input), so binding inputs and outputs are skipped.
	 */
	private boolean inPortType(WSDLContext ctx) {
		if ( ctx.parent==null ) return false;
		if ( ctx.parent.parent==null ) return false;
		if ( ctx.parent.parent.tag.equals(PORTTYPE) ) return true;
		return false;
	}

	public void endElement(java.lang.String uri, java.lang.String localName, java.lang.String qName) throws SAXException {
		super.endElement(uri, localName, qName);

		try {
			// Pops before handling, so the next element sees the parent even if the code below
			// throws.
			WSDLContext ctx=this.ctx;
			this.ctx=ctx.parent;

			if (ctx.tag.equals(MESSAGE)) {
				QName qMessName = new QName(ctx.getAttribute(wsdlTargetNSQName), name);

				// A message made of one element part is stored as that element's type parts, which
				// must already be in gleaner.types.
				if(items.size() == 1 &&	(((QPart)items.firstElement()).name instanceof QNameElement)){
					QName qType = ((QPart)items.firstElement()).qType;
					gleaner.elements.put(qMessName, qType);

					gleaner.messages.put(qMessName, gleaner.types.get(qType));

				}else{
					gleaner.messages.put(qMessName, items.toArray(new QPart[0]));
				}
			} else if (ctx.tag.equals(PORTTYPE)) {
				WSDLPort port = new WSDLPort();
				// The operations gathered into items while this portType was open become its ops
				// array.
				port.qname = new QName(ctx.getAttribute(wsdlTargetNSQName), ctx.getAttribute(nameQName));
				port.ops = (WSDLOperation[])items.toArray(new WSDLOperation[0]);
				gleaner.ports.put(port.qname, port);

			} else if (ctx.tag.equals(OPERATION) && ctx.parent.tag.equals(PORTTYPE)) {
				// Builds the call signature. With parameterOrder "a b", in parts a, b, c and out
				// part r, sig becomes a, b, c, r; r is then the only unlisted output, so it
				// becomes the result and the signature is a, b, c.
				Vector sig = new Vector();

				// Prescribing a particular order
				String parameterOrder = ctx.getLocalAttribute(parameterOrderQName);
				if(parameterOrder != null){
					int start = 0;
					int end = parameterOrder.indexOf(' ', start);

					while (end!=-1) {
						// Tokens split on single spaces and resolve like part names, so unprefixed
						// names fall in the empty namespace and match part QNames.
						sig.add(resolveQName(parameterOrder.substring(start, end)));
						start = end+1;
						end = parameterOrder.indexOf(' ', start);
					}

					if (start<parameterOrder.length()) {
						sig.add(resolveQName(parameterOrder.substring(start)));
					}

					if(op.in!=null)
						for (int i=0; i<op.in.length; i++) {
							// Input parts missing from parameterOrder are appended in message
							// order.
							if ( !sig.contains(op.in[i].name) ) sig.add(op.in[i].name);
						}
				} else if(op.in != null){
					for(int i = 0 ; i < op.in.length; i++)
						sig.add(op.in[i].name);
				}

				// Deal with returns: a single output part not in the signature becomes the result.
				int unlistedouts = 0;
				int possibleResultPos = -1;
				if ( op.out!=null ) {
					for (int i=0; i<op.out.length; i++) {
						if ( !sig.contains(op.out[i].name) ) {
							sig.add(op.out[i].name);
							unlistedouts++;
							possibleResultPos = i;
							}					
						}
				}
				// With zero or several unlisted outputs, no result is set and those outputs stay
				// in the signature.
				if ( unlistedouts==1 ) {
					// The unlisted output was appended last and was not in sig before, so removing
					// it takes out its only occurrence.
					op.result = (QName)sig.lastElement();
					sig.remove(op.result);
					op.resultPos = possibleResultPos;								
				}					

				// sigInPos and sigOutPos map signature slots to part indexes, and inSigPos and
				// outSigPos map back; -1 marks no match, as for the result part, whose index is
				// kept in resultPos.
				op.sigInPos = new int[sig.size()];
				op.sigOutPos = new int[sig.size()];
				op.inSigPos = new int[op.in == null ? 0 : op.in.length];
				op.outSigPos = new int[op.out == null ? 0 : op.out.length];
				
				for(int i=0; i<op.inSigPos.length; i++){
					op.inSigPos[i] = -1;
				}
				
				for(int i=0; i<op.outSigPos.length; i++){
					op.outSigPos[i] = -1;
				}
				
				op.signature = new QName[sig.size()];

				for (int i=0; i<op.sigInPos.length; i++) {
					QName arg = (QName)sig.elementAt(i);
					op.signature[i] = arg;

					op.sigInPos[i] = -1;
					for (int j=0; j<op.inSigPos.length; j++) {
						if (arg.equals(op.in[j].name)) {
							op.sigInPos[i] = j;
							op.inSigPos[j] = i;
						}
					}
					
					op.sigOutPos[i] = -1;
					for (int j=0; j<op.outSigPos.length; j++) {
						if (arg.equals(op.out[j].name)) {
							op.sigOutPos[i] = j;
							op.outSigPos[j] = i;
						}
					}
				}

				// The operation shares the gleaner's type table itself, not a snapshot.
				op.types = gleaner.types;
				items.add(op);

			} else if (ctx.tag.equals(COMPLEXTYPE)) {
				QName qname;
				// An anonymous type is keyed as a QNameElement under the name its enclosing
				// element supplied.
				if(isElement){
					qname = new QNameElement(ctx.getAttribute(xsdTargetNSQName), name);
				}else
					qname = new QName(ctx.getAttribute(xsdTargetNSQName), name);

				// If items begins with a QName, the type is stored as one QPart of that type with
				// bounds 0 to Integer.MAX_VALUE.
				if (items.size()>0 && items.firstElement() instanceof QName) {
					QPart p = new QPart(qname, (QName)items.firstElement(), 0, Integer.MAX_VALUE, false, isQualified(ctx, name));
					gleaner.types.put(qname, p);
				} else {
					gleaner.types.put(qname, items.toArray(new QPart[0]));
				}

				// Clearing the name lets the next untyped element supply a new type name.
				name=null;
				if ( base!=null ) {
					gleaner.extensions.put(qname, base);
					base = null;
				}

			} else if (ctx.tag.equals(DEFINITIONS)) {
			
				// Here we run thru subclasses & extend when  necessary
				Enumeration subclasses = gleaner.extensions.keys();
				// Records subclasses already merged, so one reached earlier as a parent through
				// recursion is not merged twice.
				Vector extendedSubclasses = new Vector(5); // which subclasses have been extended?
	
				while ( subclasses.hasMoreElements() ) {
					QName subclass = (QName)subclasses.nextElement();
					
					if ( extendedSubclasses.contains(subclass))
							continue;					
					
					QName parent = (QName)gleaner.extensions.get(subclass);
					
					extendClass(subclass, parent, extendedSubclasses);
				}
				
				// Attach locations and SOAP actions to the ports that have a SOAP address.
				Enumeration en = locations.keys();
				// Each soap:address is traced through its binding to a port type; a missing
				// binding or port throws.
				while ( en.hasMoreElements()) {
					QName binding = (QName)en.nextElement();
					String location = (String)locations.get(binding);

					QName portQName = (QName)bindings.get(binding);
					if (portQName==null) throw new SAXException("Couldn't find port for "+binding);
					WSDLPort port = (WSDLPort)gleaner.ports.get(portQName);
					if (port==null) throw new SAXException("Couldn't find port "+portQName);
					// Actions match operations by QName (targetNamespace plus operation name), so
					// only operations with a recorded soapAction get one.
					Hashtable actions = (Hashtable) bindingsActionTable.get(binding);
								
					WSDLOperation[] ops = port.ops;
					for ( int i=0; i < ops.length; i++ ) {
						String action = (String)actions.get(ops[i].qname);
						if(action != null)
							ops[i].soapAction = action;
					}
					port.location = location;
				}

				// get rid of ports w/no locations
				boolean needToDelete = true;
				// Each pass removes at most one port and restarts the scan, repeating until a pass
				// finds every remaining port with a location.
				while ( needToDelete ) {
					needToDelete = false;
					en = gleaner.ports.keys();
					while ( en.hasMoreElements()) {
						QName portQName = (QName)en.nextElement();
						WSDLPort port = (WSDLPort)gleaner.ports.get(portQName);
						if ( port.location==null ) {
							needToDelete = true;
							gleaner.ports.remove(portQName);
							break;
						}
					}
				}
			}

		} catch (Exception e) {
			// Any failure, including an unresolved prefix, is rethrown as a SAXException carrying
			// only the message text.
			throw new SAXException(e.getLocalizedMessage());
		}
	}
	
	/**
	 * Replaces the subclass parts with its own parts followed by inherited ones, and a child part
	 * overrides a parent part of the same name. For child [a, b] and parent [b, c], overlap is 1
	 * and the result is [a, b, c].
	 */
	private void extendClass(QName subclass, QName parent, Vector extendedSubclasses) {
		if ( !extendedSubclasses.contains(parent) ) {
			// If the parent hasn't been resolved, resolve it first!	
			QName grandparent = (QName)gleaner.extensions.get(parent);
			// Ancestors are merged first, so the parent's parts already include the grandparent's.
			if (grandparent!=null ) extendClass(parent, grandparent, extendedSubclasses);
		}
		
		QPart[] childQParts = (QPart[])gleaner.types.get(subclass);
		QPart[] parentQParts = (QPart[])gleaner.types.get(parent);
		// A parent with no stored parts contributes nothing.
		if ( parentQParts==null ) parentQParts = new QPart[0];
		
		int overlap = 0;	// This is so children override parent qparts

		for ( int i=0; i<parentQParts.length; i++ ) {
			boolean found = false;
			
			for ( int j=0; j<childQParts.length; j++ ) {									
				if ( parentQParts[i].name.equals(childQParts[j].name)) {
					found = true;
				}
			}
			if ( found==true ) overlap++;
		}
		
		QPart[] newparts = new QPart[childQParts.length + parentQParts.length - overlap];
		
		// bring over child explicit qparts
		int i=0;
		for ( ; i<childQParts.length; i++ ) {
			newparts[i] = childQParts[i];
		}
		
		// Now fill down the new parts with the inherited
		for ( int j=0; j<parentQParts.length; j++ ) {
			boolean found = false;
			
			if ( overlap>0 ) {  // If there is overlap we need to omit the ones in the child
				for ( int k=0; k<childQParts.length; k++ ) {								
					if ( parentQParts[j].name.equals(childQParts[k].name)) {
						found = true;
					}
				}
			}
			if ( !found ) newparts[i++] = parentQParts[j];
		}
		
		// fill in the new types placeholder
		gleaner.types.put(subclass, newparts);
		
		extendedSubclasses.add(subclass);
		return;
	}

	/**
	 * Prints each entry of the vector on its own line.
	 */
	void dumpTags(Vector tags) {
		Enumeration en = tags.elements();
		while (en.hasMoreElements()) {
			System.out.println(en.nextElement());
		}
	}

	/**
	 * Prefix bindings with the newest first, so a redeclared prefix resolves to its innermost
	 * declaration.
	 */
	Vector prefixList = new Vector();
	
	static class PrefixMap {
		String prefix;
		String namespace;
		PrefixMap(String prefix, String namespace) {
			this.prefix = prefix;
			this.namespace = namespace;
		}
	}

	/** 
	 * Null namespace.
	 */	 
	public QName resolveQName(String name) {
		// For example "xsd:string" becomes string in the namespace bound to xsd, while an
		// unprefixed name gets the empty namespace.
		int colon = name.indexOf(':');
		if (colon!=-1) {
			String prefix = name.substring(0, colon);
			name = name.substring(colon+1);
			return new QName(resolvePrefix(prefix), name);
		} else {
			return new QName("", name);
		}
	}
	
	/** 
	 * Use default namespace if there's no prefix.
	 */	 
	public QName resolveQName(String name, String defaultNS) {
		// Same as the one-argument form, except that unprefixed names take defaultNS.
		int colon = name.indexOf(':');
		if (colon!=-1) {
			String prefix = name.substring(0, colon);
			name = name.substring(colon+1);
			return new QName(resolvePrefix(prefix), name);
		} else {
			return new QName(defaultNS, name);
		}
	}
	
	/**
	 * Returns the newest namespace for the prefix and throws a RuntimeException when it is
	 * unbound.
	 */
	private String resolvePrefix(String prefix) {
		for (int i=0; i<prefixList.size(); i++) {
			PrefixMap p = (PrefixMap)prefixList.elementAt(i);
			if ( (prefix!=null && p.prefix!=null && p.prefix.equals(prefix))
				|| (prefix==null && p.prefix==null) ) {
				return p.namespace;
			}
		}
		throw new RuntimeException("Couldn't resolve "+prefix);
	}
	
	/**
	 * Removes the newest entry for the prefix, which uncovers any outer binding of the same
	 * prefix.
	 */
	public void endPrefixMapping(java.lang.String prefix) throws SAXException {
		super.endPrefixMapping(prefix);
		for (int i=0; i<prefixList.size(); i++) {
			PrefixMap p = (PrefixMap)prefixList.elementAt(i);
			if ( (prefix!=null && p.prefix!=null && p.prefix.equals(prefix))
				|| (prefix==null && p.prefix==null) ) {
				prefixList.remove(i);
				return;
			}
		}
		throw new RuntimeException("Couldn't find "+prefix);
	}
	
	public void startPrefixMapping(java.lang.String prefix, java.lang.String uri) throws SAXException {
		super.startPrefixMapping(prefix, uri);
		// Inserting at the front keeps newer bindings ahead of older ones.
		prefixList.add(0, new PrefixMap(prefix, uri));
	}


}
