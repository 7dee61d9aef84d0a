// Stand-in for the application server's user registry, which no registry serves.
// The users are the lines "name:password:group,group..." of the file the system property
// was.users.file names ('#' starts a comment); the file is read at each call.
package com.ibm.ws.security.registry;

import com.ibm.websphere.security.UserRegistry;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FileUserRegistry implements UserRegistry {

    public static final String USERS_FILE = "was.users.file";

    public String getRealm() {
        return "defaultWIMFileBasedRealm";
    }

    /** Whether the user is there with this password. */
    public boolean checkPassword(String user, String password) throws IOException {
        String[] entry = find(user);
        return entry != null && entry[1].equals(password);
    }

    /**
     * An unknown user is an IOException here, where WebSphere's UserRegistry throws
     * EntryNotFoundException.
     */
    public List getGroupsForUser(String user) throws IOException {
        String[] entry = find(user);
        if (entry == null) {
            throw new IOException("No user " + user + " in the user registry");
        }
        return groups(entry);
    }

    public boolean isValidGroup(String group) throws IOException {
        List users = read();
        for (int i = 0; i < users.size(); i++) {
            if (groups((String[]) users.get(i)).contains(group)) {
                return true;
            }
        }
        return false;
    }

    private String[] find(String user) throws IOException {
        List users = read();
        for (int i = 0; i < users.size(); i++) {
            if (((String[]) users.get(i))[0].equals(user)) {
                return (String[]) users.get(i);
            }
        }
        return null;
    }

    private static List groups(String[] entry) {
        return entry[2].length() == 0 ? new ArrayList() : new ArrayList(Arrays.asList(entry[2].split(",")));
    }

    private static List read() throws IOException {
        String file = System.getProperty(USERS_FILE);
        if (file == null) {
            throw new IOException("No user registry: " + USERS_FILE + " is not set");
        }
        List users = new ArrayList();
        BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
        try {
            for (String line; (line = in.readLine()) != null;) {
                line = line.trim();
                if (line.length() > 0 && !line.startsWith("#")) {
                    String[] f = line.split(":", 3);
                    users.add(new String[] { f[0], f.length > 1 ? f[1] : "", f.length > 2 ? f[2] : "" });
                }
            }
        } finally {
            in.close();
        }
        return users;
    }
}
