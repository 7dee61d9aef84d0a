package com.syrerio.itsrm.install;

import com.syrerio.itsrm.xmsg.MessageLog;

import java.util.Locale;

/**
 * Words the messages of the silent repository install for the installer's panels. The catalog
 * holds one language, so the owner and locale given do not change the wording.
 */
public class MessageFormatterSilentInstall {

    public MessageFormatterSilentInstall(Object owner, Locale locale) {
    }

    /** The catalog message with its inserts; a text that is not an ID stands for itself. */
    public String format(String messageID, Object[] inserts) {
        // The owner and locale passed to the constructor play no part; the inserts go straight to
        // MessageLog.
        return MessageLog.getMessage(messageID, inserts);
    }
}
