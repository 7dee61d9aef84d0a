// Stand-in for the installer framework's com.installshield.wizard.service.ServiceFactory: picks the
// implementation of a named service for the platform the wizard runs on. The Windows, AIX and
// HP-UX implementations are the project's own platform classes, loaded by name; a service that
// has no implementation on this platform is refused with a ServiceException.
package com.installshield.wizard.service;

public class ServiceFactory {

    static Object createService(String name, WizardServicesImpl services) throws ServiceException {
        String os = System.getProperty("os.name", "").toLowerCase();
        boolean windows = os.startsWith("windows");
        boolean aix = os.startsWith("aix");
        boolean hpux = os.startsWith("hp-ux");
        String impl = null;
        if ("fileService".equals(name)) {
            impl = "com.installshield.wizard.service.file.PureJavaFileServiceImpl";
        } else if ("systemUtilService".equals(name)) {
            impl = windows ? "com.installshield.wizard.platform.win32.Win32SystemUtilServiceImpl"
                : aix ? "com.ibm.wizard.platform.aix.AixSystemUtilServiceImpl"
                : "com.installshield.wizard.service.system.PureJavaSystemUtilServiceImpl";
        } else if ("securityService".equals(name)) {
            impl = windows ? "com.installshield.wizard.platform.win32.Win32SecurityServiceImpl"
                : "com.installshield.wizard.service.security.PureJavaSecurityServiceImpl";
        } else if ("win32RegistryService".equals(name)) {
            impl = windows ? "com.installshield.wizard.platform.win32.Win32RegistryServiceImpl" : null;
        } else if ("win32Service".equals(name)) {
            impl = windows ? "com.installshield.wizard.platform.win32.Win32ServiceImpl" : null;
        } else if ("registryService".equals(name)) {
            impl = "com.installshield.product.service.registry.PureJavaRegistryServiceImpl";
        } else if ("legacyregistryService".equals(name)) {
            impl = windows ? "com.installshield.wizard.platform.legacywin32.LegacyWin32PPKRegistryServiceImpl"
                : hpux ? "com.installshield.wizard.platform.legacyhpux.service.registry.LegacyHpuxRegistryServiceImpl"
                : "com.installshield.product.service.legacyregistry.LegacyPureJavaRegistryServiceImpl";
        } else if ("productService".equals(name)) {
            impl = "com.installshield.product.service.product.PureJavaProductServiceImpl";
        }
        if (impl == null)
            throw new ServiceException(399, "service " + name + " is not available on " + System.getProperty("os.name"));
        Object service;
        try {
            service = Class.forName(impl).newInstance();
        } catch (Exception e) {
            throw new ServiceException(e);
        } catch (LinkageError e) {
            throw new ServiceException(e);
        }
        if (service instanceof AbstractServiceImplementor) {
            ((AbstractServiceImplementor) service).setServices(services);
            ((AbstractServiceImplementor) service).initialized();
        }
        return service;
    }

    /** The class name of the implementation behind a service. */
    public static String getCurrentImplementorType(Object service) {
        return service.getClass().getName();
    }
}
