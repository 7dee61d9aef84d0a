/*
 * Models a mutable XML element tree. Each node holds a qualified name, a parent link, child and
 * namespace-declaration vectors created on first use, and an attribute set; Text subclasses hold
 * character data. The constructors and the attribute adders call addImplicitNSDecl, which adds a
 * prefix declaration for a namespace the name uses unless NamespaceResolver reports it already
 * defined for this node. toXMLString walks the tree depth first and writes each element's
 * declarations, then its attributes, then its children, with an optional two-space indent per
 * level and optional canonical escaping. ExcC14N rewrites nsDecls and redeclNS on these nodes
 * before canonical output.
 */
package com.ibm.pvcws.jaxrpc.msg;

import com.ibm.pvcws.jaxp.namespace.NSDecl;
import com.ibm.pvcws.jaxp.namespace.NamespaceResolver;
import com.ibm.pvcws.jaxp.util.Attribute;
import com.ibm.pvcws.jaxp.util.AttributesImpl;

import java.util.Enumeration;
import java.util.Vector;

import javax.xml.namespace.QName;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class Elem
{
    /**
     * Back link that getEncodingStyle follows to search ancestors; addChild(Elem) leaves it
     * untouched, and only addChild(child, true) sets it.
     */
    protected Elem parent = null;
    /**
     * Created with capacity 2, growing by 2, on the first insert; null means no children, so
     * getChildren returns null rather than an empty enumeration.
     */
    protected Vector children = null;		// Vector of Elem's
    protected Attributes attrs = null;		// AttributesImpl
    protected Vector nsDecls = null;		// Vector of NSDecl's
    protected QName qName = null;           // name of this element
    /**
     * Filled by ExcC14N with the declarations each element must carry in canonical output; its
     * SwapNSDecls pass then moves this vector into nsDecls.
     */
    protected Vector redeclNS = null;		// Vector of NSDecl's redeclared during canonicalization

    public static QName encodingStyleName = null;
    public static QName idName = null;
    public static QName hrefName = null;
    public static QName typeName = null;

    /**
     * Shared names that getAttribute and getEncodingStyle look up; idName and hrefName are built
     * without a namespace URI, so they match only unqualified attributes.
     */
    static
    {
        encodingStyleName = new QName("http://schemas.xmlsoap.org/soap/envelope/", "encodingStyle");
        idName = new QName("id");
        hrefName = new QName("href");
        typeName = new QName("http://www.w3.org/2001/XMLSchema-instance", "type");
    }

    // Constructor and get/set methods

    public Elem(QName qn, Elem parent)
    {
        this.qName = qn;
        this.parent = parent;
        if (qn != null)
        {
            // parent is assigned before this call, so the resolver is handed a node that is
            // already linked to its parent when it checks whether the namespace is defined.
            addImplicitNSDecl(qn);
        }
    }

    public Elem(QName qn, Elem parent, Vector nsDecls)
    {
        this.qName = qn;
        this.parent = parent;
        // nsDecls is stored before addImplicitNSDecl runs, so an implicit declaration is appended
        // to the caller's own vector; this constructor does not copy that vector.
        this.nsDecls = nsDecls;
        if (qn != null)
        {
            addImplicitNSDecl(qn);
        }
    }

    public void setQName(QName qn)
    {
        qName = qn;
    }

    public QName getQName()
    {
        return qName;
    }

    public Elem getParent()
    {
        return parent;
    }

    public void setParent(Elem parent)
    {
        this.parent = parent;
    }

    public Enumeration getChildren()
    {
        if (children == null)
        {
            return null;
        }
        return children.elements();
    }

    public int getNbrChildren()
    {
        if (children == null)
        {
            return 0;
        }
        return children.size();
    }
    /**
     * Returns the first child in insertion order whose QName equals qn on both namespace URI and
     * local part; children with a null name are skipped.
     */
    public Elem getChild(QName qn)
    {
        if (qn == null)
        {
            return null;
        }

        Enumeration e = getChildren();
        if (e == null)
        {
            return null;
        }
        while (e.hasMoreElements())
        {
            Elem n = (Elem)e.nextElement();
            QName eQN = n.getQName();
            if(eQN != null && eQN.equals(qn)){
                return n;
            }
        }

        return null;
    }

    /**
     * Matches on local part only and ignores the namespace, so with children a:item and b:item the
     * one added first is returned; a null or empty s gives null.
     */
    public Elem getChild(String s)
    {
        if (s == null || s.length() == 0)
        {
            return null;
        }
        Enumeration e = getChildren();
        while (e != null && e.hasMoreElements())
        {
            Elem n = (Elem)e.nextElement();
            QName qn = n.getQName();
            if (qn != null && qn.getLocalPart().compareTo(s) == 0)
            {
                return n;
            }
        }
        return null;
    }


    /**
     * An out-of-range index, including any index on a childless element, yields null instead of
     * throwing.
     */
    public Elem getChild(int i)
    {
        if (children == null || i < 0 || i >= children.size())
        {
            return null;
        }
        return (Elem)children.elementAt(i);
    }

    /**
     * The child's parent is not set here; use addChild(child, true) when the child must reach this
     * element through getParent.
     */
    public void addChild(Elem n)
    {
        if (children == null)
        {
            children = new Vector(2, 2);
        }
        children.addElement(n);
    }

    public void addChild(Elem child, boolean setParent)
    {
        addChild(child);
        if (setParent)
        {
            child.setParent(this);
        }
    }

    /**
     * Unlike getChild(int), the location is not range-checked, so Vector.insertElementAt throws
     * ArrayIndexOutOfBoundsException past the end; a location equal to the size appends.
     */
    public void insertChildAt(Elem child, int location)
    {
        if (children == null)
        {
            children = new Vector(2, 2);
        }
        children.insertElementAt(child, location);

    }

    /**
     * Removes only the first occurrence, compared with equals, and returns false when nothing
     * matched; the removed child keeps its parent link.
     */
    public boolean delChild(Elem child)
    {
        if (children == null || child == null)
        {
            return false;
        }
        return children.removeElement(child);
    }

    /**
     * Assumes attrs is an AttributesImpl; addAttributes and addAttribute always store one there.
     */
    public Enumeration getAttributes()
    {
        if (attrs == null)
        {
            return null;
        }
        return ((AttributesImpl)attrs).getAttributes().elements();
    }

    /**
     * Linear scan that compares the whole QName, so an attribute named id that has a namespace is
     * not found through idName.
     */
    public Attribute getAttribute(QName qn)
    {
        if (qn == null)
        {
            return null;
        }
        if (attrs == null)
        {
            return null;
        }
        Enumeration e = getAttributes();
        while (e != null && e.hasMoreElements())
        {
            Attribute a = (Attribute)e.nextElement();
            if (qn.equals(a.name))
            {
                return a;
            }
        }
        return null;
    }

    public void addAttributes(Attributes a)
    {
        if (attrs == null)
        {
            attrs = new AttributesImpl(a, this);
        }
        else
        {
            // Merges the new set into the existing attributes; only this branch adds implicit
            // declarations for their namespaces.
            Enumeration e = new AttributesImpl(a, this).getAttributes().elements();
            while (e.hasMoreElements())
            {
                ((AttributesImpl)attrs).addAttribute((Attribute)e.nextElement());
            }
            // Rebuilds each incoming attribute's QName so its namespace can be declared; a null
            // URI uses the one-argument QName constructor.
            for (int i = 0; i < a.getLength(); i++)
            {
                String namespaceURI = a.getURI(i);
                String localPart = a.getLocalName(i);

                QName qn = null;
                if (namespaceURI == null)
                {
                    qn = new QName(localPart);
                }
                else
                {
                    qn = new QName(namespaceURI, localPart);
                }

                addImplicitNSDecl(qn);
            }
        }
    }

    public void addAttribute(Attribute attribute)
    {
        if (attrs == null)
        {
            attrs = new AttributesImpl(null, this);
        }
        ((AttributesImpl)attrs).addAttribute(attribute);
        addImplicitNSDecl(attribute.name);
    }

    public Enumeration getNSDecls()
    {
        if (nsDecls == null)
        {
            return null;
        }
        return nsDecls.elements();
    }

    public void addNSDecl(NSDecl nsDecl)
    {
        if (nsDecls == null)
        {
            nsDecls = new Vector();
        }
        nsDecls.addElement(nsDecl);
    }

    /**
     * Replaces rather than appends: declarations added earlier, including implicit ones, are
     * dropped, and the given vector is stored as it is.
     */
    public void addNSDecls(Vector nsDecls)
    {
        this.nsDecls = nsDecls;
    }

    public String getEncodingStyle()
    {
        // Checks this element first and then each parent in turn, so the nearest encodingStyle
        // attribute in the SOAP envelope namespace wins; gives null when none carries one.
        for (Elem e = this; e != null; e = e.getParent())
        {
            Attribute a = e.getAttribute(encodingStyleName);
            if (a != null)
            {
                return a.value;
            }
        }
        return null;
    }

    /**
            Return the text version of this elem.

            @return	string representation.
    */
    public String toXMLString() throws SAXException
    {
        // An empty indent turns pretty printing on at depth zero, and canonical escaping stays
        // off.
        return toXMLString("", true).toString();
    }

    public String toXMLString(final boolean pretty) throws SAXException
    {
        return toXMLString(pretty, false).toString();
    }

    public String toXMLString(final boolean pretty,
                              final boolean canonicalize) throws SAXException
    {
        // A null indent turns off every newline and indent; an empty string turns them on,
        // starting at column zero.
        return toXMLString(pretty ? "" : null, canonicalize).toString();
    }

    private static String canonicalizeAttrValue(final String s)
    {
        // Canonicalize attrribute value
        //
        // * an ampersand (&) is replaced by &amp;
        // * a left angle bracket (<) is replaced by &lt;
        // * a quotation mark (") is replaced by &quot;.
        // * the whitespace characters, #x9 (tab), #xA (linefeed), and #xD (return), are
        //   replaced by &#x9; &#xA; and &#xD;, respectively.
        //
        // Notes:
        // * closing angle brackets (>) are not replaced
        // * a single quote (') is not replaced

        StringBuffer sb = new StringBuffer();
        // Example: the value a"b<c becomes a&quot;b&lt;c, while a '>' is copied through unchanged.
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            switch (c)
            {
            case '<':
                sb.append("&lt;");
                break;
            case '&':
                sb.append("&amp;");
                break;
            case '"':
                sb.append("&quot;");
                break;
            // A single quote is kept as is because the value is always emitted inside double
            // quotes.
            case '\'':
                sb.append(c);
                break;
            case '\r':
                sb.append("&#xD;");
                break;
            case '\n':
                sb.append("&#xA;");
                break;
            case '\t':
                sb.append("&#x9;");
                break;
            default:
                sb.append(c);
                break;
            }
        }
        return sb.toString();
    }

    private static StringBuffer canonicalizeText(final String s)
    {
        // Canonicalize text. This is done similar to attribute values except
        // that we do not canonicalize quotes, tabs or linefeeds, and we do
        // escape closing angle brackets

        StringBuffer sb = new StringBuffer();
        // A null text value yields an empty buffer instead of failing.
        if (s == null)
        {
            return sb;
        }
        // Example: 1<2 & 3>2 becomes 1&lt;2 &amp; 3&gt;2; newlines and tabs stay literal, while
        // carriage returns become &#xD;.
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            switch (c)
            {
            case '<':
                sb.append("&lt;");
                break;
            case '>':
                sb.append("&gt;");
                break;
            case '&':
                sb.append("&amp;");
                break;
            case '\r':
                sb.append("&#xD;");
                break;
            default:
                sb.append(c);
                break;
            }
        }
        return sb;
    }

    /**
     * Recursive worker that returns a buffer for the parent to append. Each child gets the indent
     * plus two spaces, so elements at depth 2 start with four spaces.
     */
    StringBuffer toXMLString(String indent, final boolean canonicalize) throws SAXException
    {
        // A Text node writes only its value, with no leading indent, followed by a newline when
        // pretty printing.
        if (this instanceof Text)
        {
            if (canonicalize)
            {
                StringBuffer sb = canonicalizeText(((Text)this).getValue());
                if (indent != null)
                {
                    sb.append("\n");
                }
                return sb;
            }
            else
            {
                return new StringBuffer(((Text)this).getValue() +
                                        (indent == null ? "" : "\n"));
            }
        }

        StringBuffer s = new StringBuffer();

        if (indent != null)
        {
            s.append(indent);
        }

        // The prefixed name comes from NamespaceResolver once and is reused for the end tag.
        String qnn = NamespaceResolver.toXMLString(qName, this);
        s.append("<" + qnn);

        /* append namespace declarations
         */
        Enumeration i = getNSDecls();
        if (i != null)
        {

            for (; i.hasMoreElements(); )
            {
                NSDecl nsDecl = (NSDecl)i.nextElement();
                String prefix = nsDecl.getPrefix();
                String namespaceURI = nsDecl.getURL();
                // Three forms are written: an empty prefix gives xmlns="uri", an empty URI gives
                // xmlns="" whatever the prefix, and anything else gives xmlns:prefix="uri".
                if (prefix.equals(""))
                {
                    s.append(" xmlns=\"" + namespaceURI + "\"");
                }
                else if (namespaceURI.length() == 0)
                {
                    s.append(" xmlns=\"\"");
                }
                else
                {
                    s.append(" xmlns:" +
                             prefix +
                             "=\"" + namespaceURI + "\"");
                }
            }
        }

        /* append the attributes
         */
        if (attrs != null)
        {
            // Attributes are written in their stored order under the qualified names the attribute
            // set holds; values are escaped only in canonical mode.
            for (int ii = 0; ii < attrs.getLength(); ii++)
            {
                String attrQName = attrs.getQName(ii);
                String attrValue = attrs.getValue(ii);
                if (canonicalize)
                {
                    attrValue = canonicalizeAttrValue(attrValue);
                }
                s.append(" " + attrQName + "=\"" + attrValue + "\"");
            }
        }

        // A childless element is written self-closing, as <a/>, in normal output, but canonical
        // output always uses an explicit end tag, as <a></a>.
        boolean isEmptyElem = getNbrChildren() == 0;
        if (isEmptyElem && !canonicalize)
        {
            s.append("/");
        }

        s.append(">");
        if (indent != null)
        {
            s.append('\n');
        }

        /* append children
         */

        if (!isEmptyElem)
        {
            Enumeration ii = getChildren();
            while (ii != null && ii.hasMoreElements())
            {
                Elem child = (Elem)ii.nextElement();
                s.append(child.toXMLString(indent == null ?
                                           null : indent + "  ", canonicalize));
            }
        }

        // Writes the end tag for elements with children, and also for empty elements in canonical
        // mode, at the same indent as the start tag.
        if (!isEmptyElem || canonicalize)
        {
            if (indent != null)
            {
                s.append(indent);
            }
            s.append("</" + qnn + ">");
            if (indent != null)
            {
                s.append('\n');
            }
        }
        return s;
    }


    /**
     * Declares the namespace of qName on this element when the resolver reports it undefined here.
     * The three well-known URIs get the fixed prefixes soapenv, xsd and xsi.
     */
    private void addImplicitNSDecl(QName qName)
    {
        String namespaceURI = qName.getNamespaceURI();
        if (namespaceURI == null)
        {
            return;
        }
        if (!NamespaceResolver.isDefinedNamespaceURI(namespaceURI, this))
        {
            String prefix;
            if (namespaceURI.equals("http://schemas.xmlsoap.org/soap/envelope/"))
            {
                prefix = "soapenv";
            }
            else if (namespaceURI.equals("http://www.w3.org/2001/XMLSchema"))
            {
                prefix = "xsd";
            }
            else if (namespaceURI.equals("http://www.w3.org/2001/XMLSchema-instance"))
            {
                prefix = "xsi";
            }
            else
            {
                // Any other URI gets "ns" plus one more than the count the resolver returns for
                // the ns prefix; for example, a count of 2 gives ns3.
                int count = NamespaceResolver.countPrefix("ns", this);
                prefix = "ns" + (count + 1);
            }
            NSDecl nsDecl = new NSDecl(prefix, namespaceURI);
            addNSDecl(nsDecl);
        }
    }

    // These methods deal with XML text elements

    public boolean isEmptyTextElem()
    {
        // Only Text nodes can count as empty text; an element with no children returns false.
        if (!(this instanceof Text))
        {
            return false;
        }
        Text t = (Text)this;
        return t.isEmpty() || t.isAllSpaces();
    }

    /**
     * When discountEmptyText is true, Text children that are empty or all spaces are not counted;
     * for children [Text "  ", Elem, Text "x"] the result is 2 instead of 3.
     */
    public int getNbrChildren(boolean discountEmptyText)
    {
        int chCnt = getNbrChildren();
        if (!discountEmptyText)
        {
            return chCnt;
        }

    int cnt = 0;
        for (int i = 0; i < chCnt; i++)
        {
            Elem ee = getChild(i);
            if (!ee.isEmptyTextElem())
            {
                cnt++;
            }
        }
        return cnt;
    }

}
