/*
 * Installer action that creates an empty file at fileNamePath/fileName, only when the installer
 * variable varMIInstall is true. Both properties are passed through resolveString first. An
 * existing file is left untouched. An I/O failure or an unavailable installer database is logged
 * at debug level, and install returns without error. replace reruns install, and build packs the
 * class.
 */
package com.ibm.tpc.install;

import com.installshield.database.runtime.ISDatabase;
import com.installshield.database.runtime.ISVariable;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.wizard.service.ServiceException;

import java.io.File;
import java.io.IOException;

public class CreateLicenseFile extends ProductAction
{
    private String fileNamePath = null;
    private String fileName = null;
    
    @Override
    public void install(ProductActionSupport ps) throws ProductException
    {
        ISDatabase isDatabase = null;
        try
        {
            isDatabase = getServices().getISDatabase();
        }
        catch (final ServiceException e)
        {
            logEvent(this, "dbg", "Unable to access Install Shield Variables: " + e.getMessage());
            return;
        }
        // A missing variable or a false value skips file creation entirely.
        final ISVariable installOEM = isDatabase.getVariable("varMIInstall");
        if( installOEM != null && installOEM.getValueAsBoolean())
        {
            try
            {
                // The resolved values overwrite the fields, so a later install, such as through
                // replace, resolves the already-resolved strings again.
                fileNamePath = resolveString(getFileNamePath());
                fileName = resolveString(getFileName());
                File file = new File(fileNamePath + "/" + fileName);
                // createNewFile returns false when the file already exists and does not overwrite
                // it. A missing parent directory raises IOException, which is caught below.
                boolean success = file.createNewFile();
                if( success){
                    logEvent(this, "dbg", "The licenseagreement.txt file was created" + getClass().getName());
                }else{
                    logEvent(this, "dbg", "File already exist " + getClass().getName());
                }
            }
            catch (IOException e)
            {
                logEvent(this, "dbg", "An error has occured while creating the license file" + getClass().getName());
            }
        }
    }

    @Override
    public void replace(ProductAction pa, ProductActionSupport ps) throws ProductException
    {
        install(ps);
    }
    @Override
    public void build(ProductBuilderSupport sup)
    {
        super.build(sup);
        try
        {
            sup.putClass(this.getClass().getName());
        }
        catch (IOException eIo)
        {
            sup.logEvent(this, "err", eIo);
        }
    }
    /**
     * @return the fileNamePath
     */
    public String getFileNamePath()
    {
        return fileNamePath;
    }
    /**
     * @param fileNamePath the fileNamePath to set
     */
    public void setFileNamePath(String fileNamePath)
    {
        this.fileNamePath = fileNamePath;
    }
    /**
     * @return the fileName
     */
    public String getFileName()
    {
        return fileName;
    }
    /**
     * @param fileName the fileName to set
     */
    public void setFileName(String fileName)
    {
        this.fileName = fileName;
    }
}
