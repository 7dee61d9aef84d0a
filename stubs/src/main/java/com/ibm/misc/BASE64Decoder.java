// Stand-in for com.ibm.misc.BASE64Decoder of the IBM Java runtime, which other JDKs and no
// registry have. Decodes Base64 text that may be split into lines.
package com.ibm.misc;

import java.io.IOException;
import java.util.Base64;

public class BASE64Decoder {

    public byte[] decodeBuffer(String text) throws IOException {
        try {
            return Base64.getMimeDecoder().decode(text);
        } catch (IllegalArgumentException e) {
            throw new IOException("invalid Base64 data: " + e.getMessage(), e);
        }
    }
}
