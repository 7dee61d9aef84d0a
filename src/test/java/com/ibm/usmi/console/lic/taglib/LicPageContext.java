/*
 * A page context for tag tests that answers only what the tags ask of it. The request is a dynamic
 * proxy over HttpServletRequest that serves parameters, locale, cookies and request URL from the
 * constructor's arguments. It throws for any other method, so a tag that calls something
 * unexpected fails at once. Everything written through getOut collects in the out buffer, which
 * tests read after the tag runs. Attributes, session, response and the EL helpers are empty or
 * null. Forwarding, including and page-exception handling throw.
 */
package com.ibm.usmi.console.lic.taglib;

import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.el.ELContext;
import javax.servlet.Servlet;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.el.ExpressionEvaluator;
import javax.servlet.jsp.el.VariableResolver;

/**
 * The page context a JSP container would hand the tags: a GET request with the given URL,
 * parameters (in order), locale and cookies; the page output is collected in a buffer.
 */
public class LicPageContext extends PageContext {

    /**
     * Package-visible so tests can read the written text directly; clear and clearBuffer empty it.
     */
    final StringBuffer out = new StringBuffer();
    private final HttpServletRequest request;
    private final JspWriter writer = new BufferWriter();

    public LicPageContext(final String url, final Map params, final Locale locale, final Cookie[] cookies) {
        // Copying into a LinkedHashMap keeps the caller's insertion order for getParameterNames
        // and getParameterMap. Later changes to the caller's map do not reach the request.
        final Map parameters = new LinkedHashMap(params);
        request = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] { HttpServletRequest.class }, new InvocationHandler() {
                    // Dispatch is by method name only, so overloads are not told apart. Object
                    // methods such as toString, equals and hashCode also reach this handler and
                    // throw.
                    public Object invoke(Object proxy, Method m, Object[] args) {
                        String name = m.getName();
                        if (name.equals("getParameterMap"))
                            return parameters;
                        if (name.equals("getParameter"))
                            return parameters.get(args[0]);
                        if (name.equals("getParameterNames"))
                            return Collections.enumeration(parameters.keySet());
                        if (name.equals("getLocale"))
                            return locale;
                        if (name.equals("getCookies"))
                            return cookies;
                        // A new StringBuffer on each call, so a caller that appends to it cannot
                        // change later results.
                        if (name.equals("getRequestURL"))
                            return new StringBuffer(url);
                        throw new UnsupportedOperationException(name);
                    }
                });
    }

    class BufferWriter extends JspWriter {
        /**
         * Buffer size 0 with autoFlush true; getRemaining reports 0 to match.
         */
        BufferWriter() { super(0, true); }
        /**
         * Writer's other write overloads funnel into this method, so all written text, like every
         * print and println, ends up in out.
         */
        public void write(char[] cbuf, int off, int len) { out.append(cbuf, off, len); }
        public void newLine() { out.append('\n'); }
        public void print(boolean b) { out.append(b); }
        public void print(char c) { out.append(c); }
        public void print(int i) { out.append(i); }
        public void print(long l) { out.append(l); }
        public void print(float f) { out.append(f); }
        public void print(double d) { out.append(d); }
        public void print(char[] s) { out.append(s); }
        public void print(String s) { out.append(s); }
        public void print(Object o) { out.append(o); }
        public void println() { newLine(); }
        public void println(boolean b) { print(b); newLine(); }
        public void println(char c) { print(c); newLine(); }
        public void println(int i) { print(i); newLine(); }
        public void println(long l) { print(l); newLine(); }
        public void println(float f) { print(f); newLine(); }
        public void println(double d) { print(d); newLine(); }
        public void println(char[] s) { print(s); newLine(); }
        public void println(String s) { print(s); newLine(); }
        public void println(Object o) { print(o); newLine(); }
        /**
         * Both clear methods drop everything written so far, not just an unflushed part. flush and
         * close do nothing, so the text stays readable after the tag finishes.
         */
        public void clear() { out.setLength(0); }
        public void clearBuffer() { out.setLength(0); }
        public void flush() { }
        public void close() { }
        public int getRemaining() { return 0; }
    }

    public JspWriter getOut() { return writer; }
    public ServletRequest getRequest() { return request; }
    /**
     * Each call returns a new anonymous servlet instance.
     */
    public Object getPage() { return new HttpServlet() { }; }

    public void initialize(Servlet s, ServletRequest rq, ServletResponse rs, String e, boolean b, int i, boolean f) { }
    public void release() { }
    public HttpSession getSession() { return null; }
    public ServletResponse getResponse() { return null; }
    public Exception getException() { return null; }
    public ServletConfig getServletConfig() { return null; }
    public ServletContext getServletContext() { return null; }
    public void forward(String path) { throw new UnsupportedOperationException(); }
    public void include(String path) { throw new UnsupportedOperationException(); }
    public void include(String path, boolean flush) { throw new UnsupportedOperationException(); }
    public void handlePageException(Exception e) { throw new UnsupportedOperationException(); }
    public void handlePageException(Throwable t) { throw new UnsupportedOperationException(); }
    /**
     * Attributes are not stored: setters discard the value and getters return null, so a tag that
     * stores an attribute and reads it back sees nothing.
     */
    public void setAttribute(String name, Object value) { }
    public void setAttribute(String name, Object value, int scope) { }
    public Object getAttribute(String name) { return null; }
    public Object getAttribute(String name, int scope) { return null; }
    public Object findAttribute(String name) { return null; }
    public void removeAttribute(String name) { }
    public void removeAttribute(String name, int scope) { }
    /**
     * 0 is the value the JSP API uses when a name is found in no scope.
     */
    public int getAttributesScope(String name) { return 0; }
    public Enumeration getAttributeNamesInScope(int scope) { return Collections.enumeration(Collections.EMPTY_LIST); }
    /**
     * These return null, so a tag that evaluates expressions cannot run against this context.
     */
    public ExpressionEvaluator getExpressionEvaluator() { return null; }
    public VariableResolver getVariableResolver() { return null; }
    public ELContext getELContext() { return null; }
}
