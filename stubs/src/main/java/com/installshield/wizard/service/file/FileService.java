// Stand-in for the installer framework's com.installshield.wizard.service.file.FileService: file
// operations for beans. The int results are 0 for success.
package com.installshield.wizard.service.file;

import com.installshield.wizard.service.ServiceException;

public interface FileService {
    String NAME = "fileService";

    boolean fileExists(String path) throws ServiceException;

    boolean isDirectory(String path) throws ServiceException;

    boolean isFile(String path) throws ServiceException;

    /** The last part of a path. */
    String getName(String path) throws ServiceException;

    boolean isDirectoryWritable(String path) throws ServiceException;

    String getParent(String path) throws ServiceException;

    String getNamedDirectory(String name) throws ServiceException;

    boolean comparePaths(String a, String b) throws ServiceException;

    void validateFileName(String path) throws ServiceException;

    void createDirectory(String path) throws ServiceException;

    void copyFile(String source, String dest, boolean overwrite) throws ServiceException;

    void copyDirectory(String source, String dest, boolean overwrite, boolean recursive) throws ServiceException;

    int deleteFile(String path) throws ServiceException;

    int deleteDirectory(String path, boolean onlyIfEmpty, boolean recursive) throws ServiceException;

    /** Deletes an empty directory. */
    int deleteDirectory(String path) throws ServiceException;

    void setFileExecutable(String path) throws ServiceException;
}
