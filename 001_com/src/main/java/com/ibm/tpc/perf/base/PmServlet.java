/*
 * A servlet that answers no requests and exists to run startup work: init prints version
 * information and stores the web application's real root path, ending in a separator, in a static
 * field that any code can read through getInstallDir.
 */
package com.ibm.tpc.perf.base;

import com.ibm.tpc.common.api.TPCVersion;

import java.text.MessageFormat;

import javax.servlet.GenericServlet;

/**
 * PmServlet -- We use it to do necessary servlet-wide initialization.
 */
public class PmServlet extends GenericServlet {
    private static String strInstallDir            = null;
    private static final String SERVLET_NAME       = "TPC Performance Manager Initialization Servlet";
    private static final String SERVLET_INFO       = "IBM Tivoli Storage Productivity Center version {0} Performance Manager";
    private static final String TPC_ROOT_DIR       = "tsnm.baseDir";

    static final long serialVersionUID = 2623675506805310765L;

    /**
     * Requests are not handled by this servlet.
     */
    public void service(javax.servlet.ServletRequest req,
                        javax.servlet.ServletResponse res) throws javax.servlet.ServletException, java.io.IOException {
    }

    public void init() {
        System.out.println(getServletInfo());
        System.out.println("Performance Manager Servlet is initializing.");

        strInstallDir = getServletContext().getRealPath("/");
        // getRealPath can return null, so the separator is added only to a real path; "/opt/app"
        // becomes "/opt/app/".
        if (strInstallDir != null && ! strInstallDir.endsWith(System.getProperty("file.separator")))
            strInstallDir += System.getProperty("file.separator");
    }

    public void destroy() {
        System.out.println("Performance Manager Servlet is shutting down.");
    }

    /**
     * Returns the install directory, falling back to the TPC root directory system property.
     *
     * @return String
     */
    public static String getInstallDir() {
        // The property value is cached in the field, so later calls skip the lookup, and it gets
        // no trailing separator added.
        if (strInstallDir == null || strInstallDir.length() == 0)
            strInstallDir = System.getProperty(TPC_ROOT_DIR);

        return strInstallDir;
    }

    public String getServletInfo() {
        // {0} is replaced by the local version string.
        return MessageFormat.format(SERVLET_INFO, new String[] {TPCVersion.getLocalVersion()});
    }


    public String getServletName() {
        String name = super.getServletName();

        // A container-configured name wins; SERVLET_NAME is used only when that name is null or
        // empty.
        if (name != null && name.length() > 0)
            return name;

        return SERVLET_NAME;
    }
}
