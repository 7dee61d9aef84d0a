package SelriTro.request;

import SelriTro.l.MessageException;

import java.io.OutputStream;

/**

An OutputStream subclass implemented through a native method.

*/

public class NativeOutputStream extends OutputStream
{
private int
ba, bb;

private long
bc;

/**
 * Runs the native ab() once when the class loads; its result is discarded.
 */
static
{
ab();
}

/**

Creates an OutputStream that writes through the specified native handle,
with the specified timeout value in milliseconds.

*/

public NativeOutputStream(int fd, int timeoutMilliseconds)
	throws MessageException
{
this.ba = fd;
this.bb = timeoutMilliseconds;

// ba and bb must be set before aa() runs, since they are the native side's only inputs.
aa();
}

private native void aa() throws MessageException;

private static native int ab();

/**

Writes a single byte to the output.

*/

public void write(int data)
	throws MessageException
{
// Only the low 8 bits of data are written, e.g. 0x1FF becomes 0xFF.
byte[] buffer = new byte[1];
buffer[0] = (byte)data;

write(buffer, 0, 1);
}

/**

Writes an array of bytes to the output.

*/

public void write(byte[] buffer)
	throws MessageException
{
write(buffer, 0, buffer.length);
}

/**

Writes an array of bytes to the output, starting from the specified offset.

@param count number of bytes to send

*/

public native void write(byte[] buffer, int offset, int count)
	throws MessageException;
}

/* end of request/NativeOutputStream.java */
