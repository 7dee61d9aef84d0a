package com.ibm.pvcws.jaxrpc.msg;

import com.ibm.pvcws.jaxp.namespace.NSDecl;
import com.ibm.pvcws.jaxp.util.Attribute;
import com.ibm.pvcws.jaxp.util.AttributesImpl;
import com.ibm.pvcws.jaxp.util.CharUtils;
import com.ibm.pvcws.jaxrpc.util.Comparator;
import com.ibm.pvcws.jaxrpc.util.QuickSort;

import java.util.Enumeration;
import java.util.Vector;

public final class ExcC14N
{
    /**
     * Stands for the empty prefix when matching against the inclusive prefix list.
     */
    static final String defaultNSPrefix = "#default";

    // Interface ElemHandler defines an element handler class (could be lambda primative)
    //
    private interface ElemHandler
    {
        void handle(Elem ee) throws Exception;
        boolean continueTraversal();
        boolean skipElem(Elem ee);
    }

    // Routine traverse traverses the tree represented by "e", calling the element
    // handler "eh" at each node.
    //
    private static void traverse(Elem ee, final ElemHandler eh) throws Exception
    {
        eh.handle(ee);
        if (eh.continueTraversal())
        {
            if (ee.children != null)
            {
                Enumeration e = ee.children.elements();
                while (e.hasMoreElements())
                {
                    Elem c = (Elem)e.nextElement();
                    if (eh.skipElem(c))
                    {
                        continue;
                    }
                    traverse(c, eh);
                }
            }
        }
    }

    // Class AttributeNameComparator implements the compareTo method
    // of the Comparator interface for comparing two XML attributes.
    // Attributes are ordered by namespace URI first and then by local name.
    //
    private static class AttributeNameComparator implements Comparator
    {
        @Override
        public int compareTo(Object o1, Object o2)
        {
            if (o1 == null || o2 == null)
            {
                throw new IllegalArgumentException();
            }
            Attribute a1 = (Attribute)o1;
            Attribute a2 = (Attribute)o2;

            String uri1 = a1.name.getNamespaceURI();
            String uri2 = a2.name.getNamespaceURI();
            String l1 = a1.name.getLocalPart();
            String l2 = a2.name.getLocalPart();
            int c = 0;
            if (uri1 == null)
            {
                if (uri2 == null)
                {
                    c = l1.compareTo(l2);
                }
                else
                {
                    // Treat a null uri (undeclared) as smaller than a non-null one.
                    //
                    c = -1;
                }
            }
            else if (uri2 == null)
            {
                c = 1;	// See comment for uri1 == null above
            }
            else
            {
                c = uri1.compareTo(uri2);
                if (c == 0)
                {
                    c = l1.compareTo(l2);
                }
            }
            return c;
        }
    }

    // Class NSDeclComparator implements the compareTo method
    // of the Comparator interface for comparing two Namespace declararations
    // by their prefix.
    //
    private static class NSDeclComparator implements Comparator
    {
        @Override
        public int compareTo(Object o1, Object o2)
        {
            NSDecl ns1 = (NSDecl)o1;
            NSDecl ns2 = (NSDecl)o2;
            String pfx1 = ns1.getPrefix();
            String pfx2 = ns2.getPrefix();
            // Prefixes must be non-null; the default namespace's empty prefix sorts first.
            return pfx1.compareTo(pfx2);
        }
    }

    // Define the AttributeSorter class, an instance of ElemHandler that sorts the
    // attributes and namespace declarations of the element pointed to be "e". The
    // element handler handles only the element passed to "handle" in order to permit
    // use with a non-recursive element tree traversal
    //
    private static class AttributeSorter implements ElemHandler
    {
        AttributeSorter()
        {
        }
        @Override
        public void handle(Elem e) throws Exception
        {
            if (e.attrs != null)
            {
                AttributeNameComparator qc = new AttributeNameComparator();
                AttributesImpl attrs = (AttributesImpl)e.attrs;
                Vector v = attrs.getAttributes();
                if (v != null)
                {
                    QuickSort.sort(v, 0, v.size()-1, qc);
                }
            }
            if (e.nsDecls != null)
            {
                NSDeclComparator nc = new NSDeclComparator();
                QuickSort.sort(e.nsDecls, 0, e.nsDecls.size()-1, nc);
            }
        }
        @Override
        public boolean continueTraversal()
        {
            return true;
        }
        @Override
        public boolean skipElem(Elem e)
        {
            if (e instanceof Text)
            {
                return true;
            }
            return false;
        }

    }

    // Define the NSUseHandler class, an instance of ElemHandler that discovers if the
    // element denoted by "e" uses the namespace declaration denoted by "n" either as
    // an element prefix or as a prefix for an attribute.
    //
    private static class NSUseHandler implements ElemHandler
    {
        private NSDecl n = null;
        private String url = null;
        boolean used = false;

        NSUseHandler(NSDecl n)
        {
            this.n = n;
            url = n.getURL();
        }
        @Override
        public void handle(Elem e) throws Exception
        {
            // Assumes the element has a QName with a non-null namespace URI; an empty URI matches
            // only a declaration whose URL is empty.
            if (e.qName.getNamespaceURI().equals(url))
            {
                used = true;
                return;
            }
            if (e.attrs != null)
            {
                for (int i = 0; i < e.attrs.getLength(); i++)
                {
                    String s = e.attrs.getURI(i);
                    if (s != null && s.equals(url))
                    {
                        used = true;
                        return;
                    }
                }
            }
        }
        @Override
        public boolean continueTraversal()
        {
            return !used;
        }
        @Override
        public boolean skipElem(Elem e)
        {
            if (e instanceof Text)
            {
                return true;
            }
            return false;
        }
    }

    // Define the SwapNSDecls class, an instance of ElemHandler that swaps the
    // nsDecls element of an element denoted by e with the redeclNS element.
    //
    private static class SwapNSDecls implements ElemHandler
    {
        SwapNSDecls()
        {
        }
        @Override
        public void handle(Elem e) throws Exception
        {
            // redeclNS may be null, leaving the element with no declarations of its own.
            e.nsDecls = e.redeclNS;
        }
        @Override
        public boolean continueTraversal()
        {
            return true;
        }

        @Override
        public boolean skipElem(Elem e)
        {
            if (e instanceof Text)
            {
                return true;
            }
            return false;
        }
    }

    // Routine orderAttributes sorts the attributes of an element. It is called only during
    // canonicalization.
    //
    private static void orderAttributes(Elem e) throws Exception
    {
        AttributeSorter as = new AttributeSorter();
        traverse(e, as);
    }

    // Routine containsNS returns true if the XML element "e" contains a namespace declaration
    // with URI "url".
    //
    private static boolean containsNS(final Elem e, final String url) throws Exception
    {
        if (url == null)
        {
            throw new Exception("illegal arg");
        }
        if (e.nsDecls != null)
        {
            for (Enumeration enumeration = e.nsDecls.elements(); enumeration.hasMoreElements();)
            {
                NSDecl n = (NSDecl)enumeration.nextElement();
                String url2 = n.getURL();
                if (url.equals(url2))
                {
                    return true;
                }
            }
        }
        return false;
    }

    // Routine mergeNSDecls examines the namespace declarations of the XML element "e" and adds
    // to the element "ee" those declarations whose URI "ee" does not already declare.
    // The routine is called only during canonicalization.
    //
    private static void mergeNSDecls(Elem ee, Elem e) throws Exception
    {
        if (e.nsDecls != null)
        {
            for (Enumeration enumeration = e.nsDecls.elements(); enumeration.hasMoreElements();)
            {
                NSDecl n = (NSDecl)enumeration.nextElement();
                // Deduplicates by URI, not prefix, so the nearest declaration of a URI wins when
                // ancestors are merged from the closest upward.
                if (containsNS(ee, n.getURL()))
                {
                    continue;
                }
                if (ee.nsDecls == null)
                {
                    ee.nsDecls = new Vector();
                }
                ee.nsDecls.addElement(n);
            }
        }
    }

    // Routine collectInheritedNS collects the namespace decls of all ancestors of "e" into "e".
    // The routine is called only during canonicalization.
    //
    private static void collectInheritedNS(Elem e) throws Exception
    {
        for (Elem p = e.getParent(); p != null; p = p.getParent())
        {
            mergeNSDecls(e, p);
        }
    }

    // Routine usesNS is called to determine if the namespace represented by NSDecl n is used within
    // the tree rooted by the Elem e.
    //
    private static boolean usesNS(final Elem e, final NSDecl n) throws Exception
    {
        NSUseHandler h = new NSUseHandler(n);
        traverse(e, h);
        return h.used;
    }

    // Return if the prefix pfx is in the list of inclusive prefixes
    //
    private static boolean isInNSPfxList(final NSDecl n, final String incNSPfxList)
    {
        String pfx = n.getPrefix();
        if ("".equals(pfx))
        {
            pfx = defaultNSPrefix;
        }
        return containsNSPrefix(pfx, incNSPfxList);
    }

    // Routine removeUnusedNS removes, from "e" and all its descendants, namespace declarations
    // that are neither used within the subtree of the element nor named in the inclusive
    // prefix list.
    //
    private static void removeUnusedNS(Elem e, String incNSPfxList) throws Exception
    {
        // The index only advances on a kept entry because removeElementAt shifts the following
        // ones down.
        for (int i = 0; e.nsDecls != null && i < e.nsDecls.size();)
        {
            NSDecl n = (NSDecl)e.nsDecls.elementAt(i);
            if (usesNS(e, n))
            {
                i++;
                continue;
            }
            if (isInNSPfxList(n, incNSPfxList))
            {
                // presently part of the inclusive name list
                i++;
                continue;
            }
            e.nsDecls.removeElementAt(i);
        }

        if (e.children != null)
        {
            for (Enumeration enumeration = e.children.elements(); enumeration.hasMoreElements();)
            {
                Elem ee = (Elem)enumeration.nextElement();
                removeUnusedNS(ee, incNSPfxList);
            }
        }
    }

    // Routine getNSDecl returns the namespace declaration in the XML element nearest to "e"
    // (searching up to "root") whose URL is the namespace URI "uri". The caller indicates if
    // we are doing processing for redeclaration (i.e. redeclNS).
    //
    private static NSDecl getNSDecl(Elem e, String uri, Elem root, boolean useRedecl) throws Exception
    {
        if (uri == null)
        {
            throw new IllegalArgumentException();
        }
        while (e != null)
        {
            Vector nsDecls = null;
            if (useRedecl)
            {
                nsDecls = e.redeclNS;
            }
            else
            {
                nsDecls = e.nsDecls;
            }
            if (nsDecls != null)
            {
                for (Enumeration enumeration = nsDecls.elements(); enumeration.hasMoreElements();)
                {
                    NSDecl ns = (NSDecl)enumeration.nextElement();
                    if (uri.equals(ns.getURL()))
                    {
                        return ns;
                    }
                }
            }
            // The root's declarations are searched but nothing above it, so the canonicalized
            // subtree stands alone.
            if (e == root)
            {
                break;
            }
            e = e.getParent();
        }
        return null;
    }

    // Routine redeclare redeclares the namespace declaration associated with URI "uri".
    // The declaration is redeclared only for the element pointed to be "e".
    //
    private static void redeclare(Elem e, String uri, Elem root) throws Exception
    {
        // A URI already redeclared on this element or an ancestor below root needs no new entry.
        NSDecl ns = getNSDecl(e, uri, root, true);
        if (ns == null)
        {
            ns = getNSDecl(e, uri, root, false);
            if (ns == null)
            {
                // Every namespace an element or attribute uses must be declared somewhere between
                // the element and root.
                if ("".equals(uri))
                {
                    return;
                }
                throw new Exception("namespace for \"" + (uri == null ? "null" : uri) + "\" not found");
            }

            if (e.redeclNS == null)
            {
                e.redeclNS = new Vector();
            }
            e.redeclNS.addElement(ns);
        }
    }

    // Routine isInRedeclaredNS takes the namespace represented by namespace declaration
    // "ns" and returns true if its prefix is already redeclared on "e".
    //
    private static boolean isInRedeclaredNS(Elem e, NSDecl ns)
    {
        String pfx1 = ns.getPrefix();
        if (e.redeclNS == null)
        {
            return false;
        }
        for (Enumeration en = e.redeclNS.elements(); en.hasMoreElements();)
        {
            NSDecl nns = (NSDecl)en.nextElement();
            String pfx2 = nns.getPrefix();
            // A prefix counts as already redeclared when both prefixes are null or both are equal
            // strings.
            if (pfx1 == null && pfx2 == null)
            {
                return true;
            }
            if (pfx1 != null && pfx1.equals(pfx2))
            {
                return true;
            }
        }
        return false;
    }

    // Routine redeclareInclusiveNSPrefix redeclares namespaces that are in the inclusive
    // prefix list "incNSPfxList"
    //
    private static void redeclareInclusiveNSPrefix(Elem e, String incNSPfxList)
    {
        if (e.nsDecls == null)
        {
            return;
        }
        for (Enumeration en = e.nsDecls.elements(); en.hasMoreElements();)
        {
            NSDecl ns = (NSDecl)en.nextElement();
            if (isInNSPfxList(ns, incNSPfxList))
            {
                if (!isInRedeclaredNS(e, ns))
                {
                    if (e.redeclNS == null)
                    {
                        e.redeclNS = new Vector();
                    }
                    e.redeclNS.addElement(ns);
                }
            }
        }
    }

    // Routine redeclareNS records in redeclNS, for "e" and its descendants, the namespace
    // declarations each element needs that are not already in effect from an ancestor
    // below "root".
    private static void redeclareNS(Elem e, Elem root, String incNSPfxList) throws Exception
    {
        if (e instanceof Text)
        {
            return;
        }
        // Text nodes were excluded above because they have no QName of their own.
        redeclare(e, e.qName.getNamespaceURI(), root);
        if (e.attrs != null)
        {
            for (int i = 0; i < e.attrs.getLength(); i++)
            {
                String uri = e.attrs.getURI(i);
                if (uri != null && !"".equals(uri))
                {
                    redeclare(e, uri, root);
                }
            }
        }

        // Add any namespace prefix for the inclusive namespace prefix list
        //
        if (incNSPfxList != null)
        {
            redeclareInclusiveNSPrefix(e, incNSPfxList);
        }
        if (e.children != null)
        {
            for (Enumeration enumeration = e.children.elements(); enumeration.hasMoreElements();)
            {
                Elem ee = (Elem)enumeration.nextElement();
                redeclareNS(ee, root, incNSPfxList);
            }
        }
    }

    private static void redeclareNS(Elem e, String incNSPfxList) throws Exception
    {
        // The root keeps all its declarations, already merged from ancestors and pruned;
        // descendants get only what they need beyond it.
        e.redeclNS = e.nsDecls;
        if (e.children != null)
        {
            for (Enumeration enumeration = e.children.elements(); enumeration.hasMoreElements();)
            {
                Elem ee = (Elem)enumeration.nextElement();
                redeclareNS(ee, e, incNSPfxList);
            }
        }
        SwapNSDecls swapper = new SwapNSDecls();
        // The swap runs after all redeclNS lists are built, since getNSDecl reads the nsDecls of
        // ancestors during the walk.
        traverse(e, swapper);
    }

    // Routine containsNSPrefix returns true if the namespace represented by namespace
    // prefix "pfx" is in the xc14n:InclusiveNamespaces element pfxList (a space separated
    // list of namespace prefixes).
    //
    private static boolean containsNSPrefix(String pfx, String pfxList)
    {
        if (pfx == null || "".equals(pfx))
        {
            // Empty namespace
            return false;
        }

        if (pfxList == null || pfxList.length() == 0)
        {
            return false;
        }
        int pfxListLength = pfxList.length();

        // Every occurrence is checked, so "a" in "ab a" is found even though the match
        // inside "ab" fails the boundary test.
        int i = pfxList.indexOf(pfx);
        while (i >= 0)
        {
            int j = i + pfx.length();
            if ((i == 0 || CharUtils.isSpace(pfxList.charAt(i - 1)))
                && (j == pfxListLength || CharUtils.isSpace(pfxList.charAt(j))))
            {
                return true;
            }
            i = pfxList.indexOf(pfx, i + 1);
        }
        return false;
    }

    // Routine excC14N is the top level routine for this class. It canonicalizes an XML element
    //
    public static Elem excC14N(Elem e, String inclusiveNSPrefixList) throws Exception
    {

        // Order matters: inherited declarations must be gathered before unused ones are pruned,
        // and pruning must precede redeclaration and sorting.
        collectInheritedNS(e);
        removeUnusedNS(e, inclusiveNSPrefixList);
        redeclareNS(e, inclusiveNSPrefixList);
        orderAttributes(e);
        return e;
    }

    public static Elem excC14N(Elem e) throws Exception
    {
        return excC14N(e, null);
    }
}
