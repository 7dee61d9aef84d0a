// Stand-in for com.ibm.misc.BASE64Encoder of the IBM Java runtime, which other JDKs and no
// registry have. Encodes with the JDK's MIME Base64 (lines of 76 characters, CRLF between).
package com.ibm.misc;

import java.util.Base64;

public class BASE64Encoder {

    public String encode(byte[] data) {
        return Base64.getMimeEncoder().encodeToString(data);
    }
}
