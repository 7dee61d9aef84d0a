// Stand-in for the installer framework's pure-Java file service: FileService done with java.io.
package com.installshield.wizard.service.file;

import com.installshield.wizard.service.AbstractServiceImplementor;
import com.installshield.wizard.service.PureJavaNamedDirectories;
import com.installshield.wizard.service.ServiceException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PureJavaFileServiceImpl extends AbstractServiceImplementor implements FileService {

    public boolean fileExists(String path) {
        return new File(path).exists();
    }

    public boolean isDirectory(String path) {
        return new File(path).isDirectory();
    }

    public boolean isFile(String path) {
        return new File(path).isFile();
    }

    public String getName(String path) {
        return new File(path).getName();
    }

    public boolean isDirectoryWritable(String path) {
        File f = new File(path);
        return f.isDirectory() && f.canWrite();
    }

    public String getParent(String path) {
        return new File(path).getParent();
    }

    public String getNamedDirectory(String name) throws ServiceException {
        String dir = PureJavaNamedDirectories.get(name);
        if (dir.length() == 0) throw new ServiceException(2, "unknown named directory: " + name);
        return dir;
    }

    public boolean comparePaths(String a, String b) throws ServiceException {
        try {
            return new File(a).getCanonicalPath().equals(new File(b).getCanonicalPath());
        } catch (IOException e) {
            throw new ServiceException(e);
        }
    }

    public void validateFileName(String path) throws ServiceException {
        if (path == null || path.trim().length() == 0 || path.indexOf('\0') >= 0)
            throw new ServiceException(2, "invalid file name: " + path);
        try {
            new File(path).getCanonicalPath();
        } catch (IOException e) {
            throw new ServiceException(e);
        }
    }

    public void createDirectory(String path) throws ServiceException {
        File f = new File(path);
        if (!f.isDirectory() && !f.mkdirs()) throw new ServiceException(2, "cannot create directory " + path);
    }

    public void copyFile(String source, String dest, boolean overwrite) throws ServiceException {
        File to = new File(dest);
        if (to.exists() && !overwrite) return;
        if (to.getParentFile() != null) to.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(to)) {
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        } catch (IOException e) {
            throw new ServiceException(e);
        }
        if (new File(source).canExecute()) to.setExecutable(true);
    }

    public void copyDirectory(String source, String dest, boolean overwrite, boolean recursive) throws ServiceException {
        File[] files = new File(source).listFiles();
        if (files == null) throw new ServiceException(2, "not a directory: " + source);
        createDirectory(dest);
        for (File f : files) {
            String to = dest + File.separator + f.getName();
            if (f.isDirectory()) {
                if (recursive) copyDirectory(f.getPath(), to, overwrite, true);
            } else {
                copyFile(f.getPath(), to, overwrite);
            }
        }
    }

    public int deleteFile(String path) {
        File f = new File(path);
        return f.isFile() && f.delete() ? 0 : 1;
    }

    public int deleteDirectory(String path) {
        return deleteDirectory(path, true, false);
    }

    public int deleteDirectory(String path, boolean onlyIfEmpty, boolean recursive) {
        File dir = new File(path);
        File[] files = dir.listFiles();
        if (files == null) return 1;
        if (files.length > 0) {
            if (onlyIfEmpty || !recursive) return 1;
            for (File f : files) {
                int rc = f.isDirectory() ? deleteDirectory(f.getPath(), false, true) : deleteFile(f.getPath());
                if (rc != 0) return rc;
            }
        }
        return dir.delete() ? 0 : 1;
    }

    public void setFileExecutable(String path) throws ServiceException {
        if (!new File(path).setExecutable(true, false)) throw new ServiceException(2, "cannot make executable: " + path);
    }
}
