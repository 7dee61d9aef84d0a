package com.ibm.tpc.sso.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * The SOAP client properties (soap.client.props) used to connect to the remote application
 * server. A new login user or password is first kept in a pending file beside it and only
 * becomes the one in use on save().
 */
public class SoapClientProps {

    static final String FILE_NAME = "soap.client.props";
    static final String PENDING_SUFFIX = ".pending";
    static final String LOGIN_USERID = "com.ibm.SOAP.loginUserid";
    static final String LOGIN_PASSWORD = "com.ibm.SOAP.loginPassword";

    private final File store;
    private final File pendingStore;

    public SoapClientProps(String propertiesDir) {
        ArgsChecker.checkString(propertiesDir, "propertiesDir");
        // Both files sit in propertiesDir; the pending one is soap.client.props.pending.
        this.store = new File(propertiesDir, FILE_NAME);
        this.pendingStore = new File(propertiesDir, FILE_NAME + PENDING_SUFFIX);
    }

    public File getStore() {
        return store;
    }

    public File getPendingStore() {
        return pendingStore;
    }

    public Properties getSoapClientProps() throws IOException {
        return load(store);
    }

    /** The pending properties, or null if there are none. */
    public Properties getPendingProps() throws IOException {
        // The pending file existing is all that marks changes as pending.
        return pendingStore.exists() ? load(pendingStore) : null;
    }

    public void setLoginUserId(String userId) throws IOException {
        setPending(LOGIN_USERID, userId);
    }

    public void setLoginPassword(String password) throws IOException {
        setPending(LOGIN_PASSWORD, password);
    }

    /** Makes the pending properties the ones in use; false if there were none. */
    public boolean save() throws IOException {
        Properties pending = getPendingProps();
        if (pending == null) {
            return false;
        }
        // The store is written before the pending file is deleted, so a failure between the two
        // leaves the pending file to save again.
        write(pending, store);
        // False also when the pending file could not be deleted after the store was written.
        return pendingStore.delete();
    }

    private void setPending(String key, String value) throws IOException {
        Properties p = getPendingProps();
        // The first pending change starts from a copy of the store, so the properties it does not
        // touch survive save(); with no store it starts empty.
        if (p == null) {
            p = store.exists() ? load(store) : new Properties();
        }
        // Written out at once, so changes from several calls and instances collect in one pending
        // file; a null value throws NullPointerException.
        p.setProperty(key, value);
        write(p, pendingStore);
    }

    private static Properties load(File f) throws IOException {
        Properties p = new Properties();
        InputStream in = new FileInputStream(f);
        try {
            p.load(in);
        } finally {
            in.close();
        }
        return p;
    }

    private static void write(Properties p, File f) throws IOException {
        OutputStream out = new FileOutputStream(f);
        try {
            p.store(out, null);
        } finally {
            out.close();
        }
    }
}
