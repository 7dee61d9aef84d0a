/*
 * Windows desktop service whose public folder and item methods take one folder path, split it with
 * parseFolderName into a context token and a remaining folder name, and pass both to a native
 * overload of the same name. The natives are expected in the JNI DLL that initialized loads
 * through LegacyWin32Utils, so they depend on initialized having run and that load having
 * succeeded. The context is one of the six $...$ tokens, or empty when the path does not begin
 * with one. The compatibility score is 5 when Win32Platform.isCompatibleWith(1, 1) holds and 0
 * otherwise, as in the registry service.
 */
package com.installshield.wizard.platform.win32;

import com.installshield.wizard.platform.legacywin32.LegacyWin32Utils;
import com.installshield.boot.CoreFileUtils;
import com.installshield.product.service.desktop.DesktopServiceImplementor;
import com.installshield.product.service.desktop.PureJavaDesktopServiceImpl;
import com.installshield.util.FileAttributes;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.service.ServiceException;

import java.util.Properties;

public class Win32DesktopServiceImpl extends PureJavaDesktopServiceImpl implements DesktopServiceImplementor {
    /**
     * These six tokens are recognized by parseFolderName only as the first path segment followed
     * by a backslash; anywhere else they are treated as ordinary folder text.
     */
    public static final String ALL_USERS_START_MENU = "$AllUsersStartMenu$";
    public static final String ALL_USERS_PROGRAMS = "$AllUsersPrograms$";
    public static final String ALL_USERS_DESKTOP = "$AllUsersDesktop$";
    public static final String CURRENT_USER_START_MENU = "$UserStartMenu$";
    public static final String CURRENT_USER_PROGRAMS = "$UserPrograms$";
    public static final String CURRENT_USER_DESKTOP = "$UserDesktop$";
    
    /**
     * Example: "$AllUsersPrograms$\MyApp" reaches the native call as context "$AllUsersPrograms$"
     * and name "MyApp".
     */
    public void createDesktopFolder(String folderName) throws ServiceException {
        String[] parsedFolderName = parseFolderName(folderName);
        createDesktopFolder(parsedFolderName[0], parsedFolderName[1]);
    }
    
    public native void createDesktopFolder(String context, String name) throws ServiceException;
    
    public void createDesktopItem(String folderName, String itemName, String applicationPath, String arguments, String wrkDir, String iconPath) throws ServiceException {
        String[] parsedFolderName = parseFolderName(folderName);
        createDesktopItem(parsedFolderName[0], parsedFolderName[1], itemName, applicationPath, arguments, wrkDir, iconPath);
    }
    
    /**
     * Unlike the other natives, this one is private, so callers must go through the folder-path
     * overload that parses the context.
     */
    private native void createDesktopItem(String context, String folderName, String itemName, String applicationPath, String arguments, String wrkDir, String iconPath) throws ServiceException;
    
    /**
     * description and options are not used; the call goes to the six-argument overload.
     */
    public void createDesktopItem(String folderName, String itemName, String applicationPath, String arguments, String wrkDir, String iconPath, String description, Properties options) throws ServiceException {
        createDesktopItem(folderName, itemName, applicationPath, arguments, wrkDir, iconPath);
    }
    
    public FileAttributes getDesktopFolderAttributes(String folderName) throws ServiceException {
        String[] parsedFolderName = parseFolderName(folderName);
        return getDesktopFolderAttributes(parsedFolderName[0], parsedFolderName[1]);
    }
    
    public native FileAttributes getDesktopFolderAttributes(String context, String name) throws ServiceException;
    
    public String getDesktopFolderOwner(String folderName) throws ServiceException {
        String[] parsedFolderName = parseFolderName(folderName);
        return getDesktopFolderOwner(parsedFolderName[0], parsedFolderName[1]);
    }
    
    public native String getDesktopFolderOwner(String context, String name) throws ServiceException;
    
    public String getDesktopFolderOwnerGroup(String folderName) throws ServiceException {
        String[] parsedFolderName = parseFolderName(folderName);
        return getDesktopFolderOwnerGroup(parsedFolderName[0], parsedFolderName[1]);
    }
    
    public native String getDesktopFolderOwnerGroup(String context, String name) throws ServiceException;
    
    public FileAttributes getDesktopItemAttributes(String folderName, String itemName) throws ServiceException {
        String[] parsedFolderName = parseFolderName(folderName);
        return getDesktopItemAttributes(parsedFolderName[0], parsedFolderName[1], itemName);
    }
    
    public native FileAttributes getDesktopItemAttributes(String context, String name, String itemName) throws ServiceException;
    
    public String getDesktopItemOwner(String folderName, String itemName) throws ServiceException {
        String[] parsedFolderName = parseFolderName(folderName);
        return getDesktopItemOwner(parsedFolderName[0], parsedFolderName[1], itemName);
    }
    
    public native String getDesktopItemOwner(String context, String name, String itemName) throws ServiceException;
    
    public String getDesktopItemOwnerGroup(String folderName, String itemName) throws ServiceException {
        String[] parsedFolderName = parseFolderName(folderName);
        return getDesktopItemOwnerGroup(parsedFolderName[0], parsedFolderName[1], itemName);
    }
    
    public native String getDesktopItemOwnerGroup(String context, String name, String itemName) throws ServiceException;
    
    public String getPlatformId() {
        return "win32ppk";
    }
    
    /**
     * Gets a integer that indicates cross platform compatibility for this service.
     *
     * @return    compatibility level (0-5)
     */
    public int getSystemCompatibility() {
    
        // Only 5 or 0 is returned; an exception in the platform check is printed and leaves the
        // score at 0.
        int score = 0;
    
        try
        {
            if (Win32Platform.isCompatibleWith(1, 1))
                score = 5;
        }
        catch (Exception exc)
        {
            exc.printStackTrace();
        }
    
        return score;
    }
    
    protected void initialized() {
        super.initialized();
        
        try {
            // The resource URL comes from the architecture-specific path, and the bare DLL name is
            // passed as the file name, so the name and URL always describe the same build.
            LegacyWin32Utils.loadDLL(getServiceResource(LegacyWin32Utils.getJNIDLLResourceName()), LegacyWin32Utils.getJNIDLLName());
        } catch (Exception exc) {
            System.out.println(LocalizedStringResolver.resolve("com.installshield.wizard.platform.win32.i18n.Win32Resources", "serviceCannotLoadJniDll", new String[] {"desktopService", LegacyWin32Utils.getJNIDLLName()}));
            exc.printStackTrace();
        }
    }
    
    /**
     * Every context, including the empty one produced for untokenized paths, is reported as
     * supporting ownership.
     */
    public boolean isContextOwnershipSupported(String context) throws ServiceException {
        return true;
    }
    
    /**
     * Both slots start as "" and only ever receive substrings of the path, so the context passed
     * to the natives is empty rather than null when there is no token. Examples for a normalized
     * path: "$UserPrograms$\MyApp\Tools" gives ["$UserPrograms$", "MyApp\Tools"], "MyApp\Tools"
     * gives ["", "MyApp\Tools"], and "$UserDesktop$" with no backslash gives ["",
     * "$UserDesktop$"].
     */
    private String[] parseFolderName(String folderName) {
        String[] parsedFolderName = new String[2];
        String path = CoreFileUtils.normalizeFileName(folderName);
        int pos = path.indexOf("\\");
        parsedFolderName[0] = "";
        parsedFolderName[1] = "";
        
        // pos > 0 rules out both no backslash (-1) and a leading backslash (0); either case keeps
        // the whole path as the name.
        if (pos > 0) {
            String token = path.substring(0, pos);
            if (token.equals(CURRENT_USER_PROGRAMS) ||
                token.equals(ALL_USERS_PROGRAMS) ||
                token.equals(CURRENT_USER_START_MENU) ||
                token.equals(ALL_USERS_START_MENU) ||
                token.equals(CURRENT_USER_DESKTOP) ||
                token.equals(ALL_USERS_DESKTOP)) {
                
                parsedFolderName[0] = token;
                parsedFolderName[1] = path.substring(pos + 1);
            } else {
                // An unrecognized first segment is not dropped: the whole path, first segment
                // included, becomes the name under an empty context.
                parsedFolderName[1] = path;
            }
        } else {
            parsedFolderName[1] = path;
        }
        
        return parsedFolderName;
    }
    
    public void removeDesktopFolder(String folderName) throws ServiceException {
        String[] parsedFolderName = parseFolderName(folderName);
        removeDesktopFolder(parsedFolderName[0], parsedFolderName[1]);
    }
    
    public native void removeDesktopFolder(String context, String name) throws ServiceException;
    
    public void removeDesktopItem(String folderName, String itemName) throws ServiceException {
        String[] parsedFolderName = parseFolderName(folderName);
        removeDesktopItem(parsedFolderName[0], parsedFolderName[1], itemName);
    }
    
    public native void removeDesktopItem(String context, String name, String itemName) throws ServiceException;
    
    public void setDesktopFolderAttributes(String folderName, FileAttributes attributes) throws ServiceException {
        String[] parsedFolderName = parseFolderName(folderName);
        setDesktopFolderAttributes(parsedFolderName[0], parsedFolderName[1], attributes);
    }
    
    public native void setDesktopFolderAttributes(String context, String name, FileAttributes attributes) throws ServiceException;
    
    public void setDesktopFolderOwner(String folderName, String owner) throws ServiceException {
        String[] parsedFolderName = parseFolderName(folderName);
        setDesktopFolderOwner(parsedFolderName[0], parsedFolderName[1], owner);
    }
    
    public native void setDesktopFolderOwner(String context, String name, String owner) throws ServiceException;
    
    public void setDesktopFolderOwnerGroup(String folderName, String group) throws ServiceException {
        String[] parsedFolderName = parseFolderName(folderName);
        setDesktopFolderOwnerGroup(parsedFolderName[0], parsedFolderName[1], group);
    }

    public native void setDesktopFolderOwnerGroup(String context, String name, String group) throws ServiceException;
    
    public void setDesktopItemAttributes(String folderName, String itemName, FileAttributes attributes) throws ServiceException {
        String[] parsedFolderName = parseFolderName(folderName);
        setDesktopItemAttributes(parsedFolderName[0], parsedFolderName[1], itemName, attributes);
    }
    
    public native void setDesktopItemAttributes(String context, String name, String itemName, FileAttributes attributes) throws ServiceException;
    
    public void setDesktopItemOwner(String folderName, String itemName, String owner) throws ServiceException {
        String[] parsedFolderName = parseFolderName(folderName);
        setDesktopItemOwner(parsedFolderName[0], parsedFolderName[1], itemName, owner);
    }
    
    public native void setDesktopItemOwner(String context, String name, String itemName, String owner) throws ServiceException;
    
    public void setDesktopItemOwnerGroup(String folderName, String itemName, String group) throws ServiceException {
        String[] parsedFolderName = parseFolderName(folderName);
        setDesktopItemOwnerGroup(parsedFolderName[0], parsedFolderName[1], itemName, group);
    }
    
    public native void setDesktopItemOwnerGroup(String context, String name, String itemName, String group) throws ServiceException;
}
