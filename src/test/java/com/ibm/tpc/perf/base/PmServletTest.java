/*
 * Initialises the performance manager servlet with a servlet config built as a dynamic proxy, and
 * checks three results: the servlet records the context's real path plus a trailing separator as a
 * static install directory, reports the local version in its info, and keeps a fixed servlet name.
 */
package com.ibm.tpc.perf.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.tpc.common.api.TPCVersion;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;

import org.junit.Test;

/** The performance manager's servlet initialised with a servlet config of the test's own. */
public class PmServletTest {

    @Test
    public void initTakesInstallDirFromContext() throws Exception {
        final File webRoot = Files.createTempDirectory("pmweb").toFile();
        // The context proxy answers every getRealPath call with the temporary directory, whatever
        // path is asked for, and answers every other method with null.
        final ServletContext ctx = (ServletContext) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] { ServletContext.class }, new InvocationHandler() {
                public Object invoke(Object p, Method m, Object[] a) {
                    return "getRealPath".equals(m.getName()) ? webRoot.getPath() : null;
                }
            });
        // Only getServletContext gets a real answer from this config; the servlet name and any
        // init parameters come back null.
        ServletConfig cfg = (ServletConfig) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] { ServletConfig.class }, new InvocationHandler() {
                public Object invoke(Object p, Method m, Object[] a) {
                    if ("getServletContext".equals(m.getName())) return ctx;
                    if ("getServletName".equals(m.getName())) return null;
                    return null;
                }
            });
        PmServlet servlet = new PmServlet();
        servlet.init(cfg);
        // The install directory is static, so it is shared by every instance; for a root of
        // /tmp/pmweb1 the expected value is /tmp/pmweb1/.
        assertEquals(webRoot.getPath() + File.separator, PmServlet.getInstallDir());
        assertTrue(servlet.getServletInfo().contains(TPCVersion.getLocalVersion()));
        // The config answers null for the name, so this passes only if the servlet supplies its
        // own name rather than the config's.
        assertEquals("TPC Performance Manager Initialization Servlet", servlet.getServletName());
    }
}
