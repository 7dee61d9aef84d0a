package com.ibm.usmi.console.lic.framework;

/**
 * Describes one installable image, console or plug-in, and holds the step that installs it. Fields
 * are set one by one through the setters. Unset numbers stay 0 and flags stay false.
 */
public class InstallImageInfo
{
    private int m_imageNumber;
    private String m_imageName;
    private String m_jarName;
    /**
     * Size in bytes as found by InstallableConsole.getInstallJarSize. 0 or less means the size
     * could not be found.
     */
    private long m_jarSize;
    private String m_installDirective;
    private int m_installMinutes;
    private boolean m_isRebootRequired;
    private boolean m_isInstalled;
    private boolean m_isVersionSupported;
    private boolean m_isVersionUpgradable;
    private boolean m_isInstallRequired;
    
    // Step required to install the eImage
    InstallExecStep m_installStep = null;
    
    private static final String PROTECTED_BY_COPYRIGHT =
        "(C) Copyright IBM Corp. 2007";
    /**
     * @return Returns the imageNumber.
     */
    public int getImageNumber()
    {
        return m_imageNumber;
    }

    /**
     * @param imageNumber The imageNumber to set.
     */
    public void setImageNumber(int imageNumber)
    {
        this.m_imageNumber = imageNumber;
    }

    /**
     * @return Returns the imageName.
     */
    public String getImageName()
    {
        return m_imageName;
    }

    /**
     * @param imageName The imageName to set.
     */
    public void setImageName(String imageName)
    {
        this.m_imageName = imageName;
    }

    /**
     * @return Returns the jarName.
     */
    public String getJarName()
    {
        return m_jarName;
    }

    /**
     * @param jarName The jarName to set.
     */
    public void setJarName(String jarName)
    {
        this.m_jarName = jarName;
    }

    /**
     * @return Returns the jarSize.
     */
    public long getJarSize()
    {
        return m_jarSize;
    }

    /**
     * @param jarSize The jarSize to set.
     */
    public void setJarSize(long jarSize)
    {
        this.m_jarSize = jarSize;
    }

    /**
     * @return Returns the installDirective.
     */
    public String getInstallDirective()
    {
        return m_installDirective;
    }

    /**
     * @param installDirective The installDirective to set.
     */
    public void setInstallDirective(String installDirective)
    {
        this.m_installDirective = installDirective;
    }

    /**
     * @return Returns the installMinutes.
     */
    public int getInstallMinutes()
    {
        return m_installMinutes;
    }

    /**
     * @param installMinutes The installMinutes to set.
     */
    public void setInstallMinutes(int installMinutes)
    {
        this.m_installMinutes = installMinutes;
    }

    /**
     * @return Returns the isRebootRequired.
     */
    public boolean isRebootRequired()
    {
        return m_isRebootRequired;
    }

    /**
     * @param isRebootRequired The isRebootRequired to set.
     */
    public void setRebootRequired(boolean isRebootRequired)
    {
        this.m_isRebootRequired = isRebootRequired;
    }

    /**
     * @return Returns the installed.
     */
    public boolean isInstalled()
    {
        return m_isInstalled;
    }

    /**
     * @param isInstalled The installed to set.
     */
    public void setInstalled(boolean isInstalled)
    {
        this.m_isInstalled = isInstalled;
    }

    /**
     * @return Returns the isVersionSupported.
     */
    public boolean isVersionSupported()
    {
        return m_isVersionSupported;
    }

    /**
     * @param isVersionSupported The isVersionSupported to set.
     */
    public void setVersionSupported(boolean isVersionSupported)
    {
        this.m_isVersionSupported = isVersionSupported;
    }

    /**
     * @return Returns the m_isVersionUpgradable.
     */
    public boolean isVersionUpgradable()
    {
        return m_isVersionUpgradable;
    }

    /**
     * @param isVersionUpgradable The m_isVersionUpgradable to set.
     */
    public void setVersionUpgradable(boolean isVersionUpgradable)
    {
        this.m_isVersionUpgradable = isVersionUpgradable;
    }

    /**
     * @return Returns the m_isInstallRequired.
     */
    public boolean isInstallRequired()
    {
        return m_isInstallRequired;
    }

    /**
     * @param isInstallRequired The m_isInstallRequired to set.
     */
    public void setInstallRequired(boolean isInstallRequired)
    {
        this.m_isInstallRequired = isInstallRequired;
    }

    /**
     * Returns the step that runs the install on the eImage, creating it on first use.
     * 
     * @return An install step to run after downloading the eImage
     */
    public InstallExecStep getInstallStep() {
        // The step is built from the name and directive as they are at the first call. Setting
        // either one afterwards does not change an existing step. Clear it with
        // setInstallStep(null) to rebuild it.
        if (m_installStep == null) {
            m_installStep = new InstallExecStep(m_imageName, m_installDirective);
        }
        return m_installStep;
    }

    /**
     * Replaces the cached step. Passing null makes the next getInstallStep build a fresh one.
     */
    public void setInstallStep(InstallExecStep installStep) {
        m_installStep = installStep;
    }

    /**
     * One field per line, each indented two spaces. The step prints as null until it has been
     * created.
     */
    public String toString()
    {
        StringBuffer stringBuf = new StringBuffer("");
        stringBuf.append("  Image number: " + m_imageNumber + "\n");
        stringBuf.append("  Image name: " + m_imageName + "\n");
        stringBuf.append("  Jar name: " + m_jarName + "\n");
        stringBuf.append("  Jar size: " + m_jarSize + "\n");
        stringBuf.append("  Install directive: " + m_installDirective + "\n");
        stringBuf.append("  Install minutes: " + m_installMinutes + "\n");
        stringBuf.append("  Is reboot required: " + m_isRebootRequired + "\n");
        stringBuf.append("  Is installed: " + m_isInstalled + "\n");
        stringBuf.append("  Is version supported: " + m_isVersionSupported + "\n");
        stringBuf.append("  Is version upgradable: " + m_isVersionUpgradable + "\n");
        stringBuf.append("  Is install required: " + m_isInstallRequired + "\n");
        stringBuf.append("  InstallStep: " + m_installStep + "\n");
        
        return stringBuf.toString();
    }
}
