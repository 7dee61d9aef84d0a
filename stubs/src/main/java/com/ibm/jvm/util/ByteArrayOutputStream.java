// Stand-in for com.ibm.jvm.util.ByteArrayOutputStream of the IBM Java runtime, which other JDKs
// and no registry have; it is the JDK's in-memory output stream.
package com.ibm.jvm.util;

public class ByteArrayOutputStream extends java.io.ByteArrayOutputStream {

    public ByteArrayOutputStream(int size) {
        super(size);
    }
}
