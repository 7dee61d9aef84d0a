package com.ibm.ps.uil.util;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A text document that refuses insertions that would make it longer than its maximum length
 * (0 or less: no limit).
 */
public class UilLimitedSizeDocument extends PlainDocument {

    private int maxLength_ = 0;

    public UilLimitedSizeDocument() {
    }

    public UilLimitedSizeDocument(int maxLength) {
        maxLength_ = maxLength;
    }

    public void setMaximumLength(int maxLength) {
        maxLength_ = maxLength;
    }

    public void insertString(int offs, String str, AttributeSet attrs) throws BadLocationException {
        // A null insertion does nothing.
        if (str == null)
            return;
        // An insertion that would pass the limit is dropped whole, not cut short. With limit 10
        // and length 8, pasting 3 characters inserts nothing.
        if (maxLength_ > 0 && getLength() + str.length() > maxLength_)
            return;
        super.insertString(offs, str, attrs);
    }
}
