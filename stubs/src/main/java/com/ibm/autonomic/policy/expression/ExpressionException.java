// Stand-in for the policy expression engine (com.ibm.autonomic.policy), which no registry serves:
// an expression that could not be made; the message is looked up by key in a message bundle
// (the key and its inserts are shown when the bundle or key is not there).
package com.ibm.autonomic.policy.expression;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class ExpressionException extends Exception {

    private final int id;
    private String messageFile;
    private final String messageKey;
    private final Object[] inserts;

    public ExpressionException(int id, String messageFile, String messageKey) {
        this(id, messageFile, messageKey, null, null);
    }

    public ExpressionException(int id, String messageFile, String messageKey, Throwable cause) {
        this(id, messageFile, messageKey, null, cause);
    }

    public ExpressionException(int id, String messageFile, String messageKey, Object[] inserts) {
        this(id, messageFile, messageKey, inserts, null);
    }

    public ExpressionException(int id, String messageFile, String messageKey, Object[] inserts, Throwable cause) {
        super(messageKey, cause);
        this.id = id;
        this.messageFile = messageFile;
        this.messageKey = messageKey;
        this.inserts = inserts == null ? new Object[0] : inserts.clone();
    }

    public void setMessageFile(String messageFile) {
        this.messageFile = messageFile;
    }

    public String getMessage() {
        try {
            return MessageFormat.format(ResourceBundle.getBundle(messageFile).getString(messageKey), inserts);
        } catch (MissingResourceException | NullPointerException e) {
            return messageKey + (inserts.length > 0 ? " " + Arrays.toString(inserts) : "");
        }
    }
}
