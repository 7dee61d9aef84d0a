// Stand-in for the installer framework's com.installshield.product.actions.DeleteDirectory: at install
// time deletes a directory (bean property "directory", resolved) with everything in it.
package com.installshield.product.actions;

import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductException;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

public class DeleteDirectory extends ProductAction {
    private String directory = "";

    public String getDirectory() { return directory; }
    public void setDirectory(String v) { directory = v; }

    public void install(ProductActionSupport support) throws ProductException {
        String dir = resolveString(directory);
        try {
            FileService fs = (FileService) getService(FileService.NAME);
            if (fs.isDirectory(dir) && fs.deleteDirectory(dir, false, true) != 0)
                throw new ProductException(601, "cannot delete directory " + dir);
        } catch (ServiceException e) {
            throw new ProductException(601, e);
        }
    }
}
