// Stand-in for the installer framework's com.installshield.product.actions.ExternalFiles: at install
// time copies files from outside the installer (bean property "source", a file or directory) into a
// destination directory (property "destination"), both resolved.
package com.installshield.product.actions;

import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductException;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.File;

public class ExternalFiles extends ProductAction {
    private String source = "";
    private String destination = "";

    public String getSource() { return source; }
    public void setSource(String v) { source = v; }
    public String getDestination() { return destination; }
    public void setDestination(String v) { destination = v; }

    public void install(ProductActionSupport support) throws ProductException {
        String from = resolveString(source), to = resolveString(destination);
        try {
            FileService fs = (FileService) getService(FileService.NAME);
            fs.createDirectory(to);
            if (fs.isDirectory(from)) fs.copyDirectory(from, to, true, true);
            else fs.copyFile(from, to + File.separator + new File(from).getName(), true);
        } catch (ServiceException e) {
            throw new ProductException(601, e);
        }
    }
}
