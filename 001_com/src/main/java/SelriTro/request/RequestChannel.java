/*
 * Wraps a socket in a pooled channel that exchanges Java-serialized objects with a peer. One side
 * sends a Request with prepare and reads back a PooledEnvelope; the other side reads it with
 * nextRequest and answers with complete. Object streams open lazily on the first read or write,
 * and the input side filters which classes may be deserialized. Payloads that are Settings
 * instances have their public instance fields rewritten by the outbound transformer before sending
 * and by the inbound transformer after receiving. Channels come from a shared ObjectPool through
 * open or obtain, are set up by init, and go back with release.
 */
package SelriTro.request;

import SelriTro.l.MessageException;
import SelriTro.messages.Messages;
import SelriTro.report.data.codes.IndexedRequestData;
import SelriTro.report.codes.ReportCode;
import SelriTro.util.CipherInputStream;
import SelriTro.util.CipherOutputStream;
import SelriTro.util.Copyable;
import SelriTro.util.Settings;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectStreamException;
import java.io.OutputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;

public class RequestChannel extends RequestHandler
{
/**
 * Timeouts are in seconds; init multiplies by 1000 for the socket's millisecond timeout, so 60
 * becomes 60000.
 */
protected static final int
DEFAULT_CONNECT_TIMEOUT = 60,
DEFAULT_READ_TIMEOUT = 60;

private static final int POOL_SIZE = 10;

/**
 * Shared across all callers: obtain takes from it and release gives back, so a released channel
 * may be handed to another caller.
 */
private static ObjectPool pool = new ObjectPool(POOL_SIZE);

/**

The classes a peer may send: the product's own, the value and collection
classes of java.lang, java.util and java.math, and host addresses.

*/

private static final String[]
ACCEPTED_PREFIXES = { "SelriTro.", "com.syrerio." },
ACCEPTED_PACKAGES = { "java.lang", "java.util", "java.math" },
ACCEPTED_CLASSES = { "java.net.InetAddress", "java.net.Inet4Address",
"java.net.Inet6Address" };

/**
 * Resolved once at class load and used by prepare to fill a Request's missing machineName; it
 * becomes "unknown" when the local host cannot be resolved.
 */
private static String hostName;

static
{
try
{
hostName = InetAddress.getLocalHost().getHostName();
}

catch (UnknownHostException ex)
{
hostName = "unknown";
}
}

/**
 * Set by configure; when true, init passes the result of ab to ac.
 */
private static boolean nativeAvailable = false;

public static boolean useFallback = false;

private static boolean verbose = false;

/**
 * Static, so updateCompression on one channel changes how every channel opened afterwards wraps
 * its output.
 */
private static boolean compressed;

private static ObjectTransformer
outboundTransform, inboundTransform;

private Socket socket;

private String localName;

private ObjectInputStream input;

private ObjectOutputStream output;

/**
 * Kept next to input so updateCompression can read the mode of the stream last received on.
 */
private CipherInputStream peekStream;

private int timeoutSeconds;

/**

Indicates that no CipherOutputStream wrapper is put around the output.

*/

private boolean
unbuffered;

public RequestChannel(Socket socket)
{
init(socket, null, DEFAULT_READ_TIMEOUT);
}

public RequestChannel(Socket socket, String localName)
{
init(socket, localName, DEFAULT_READ_TIMEOUT);
}

public RequestChannel(Socket socket, String localName, int timeoutSeconds)
{
init(socket, localName, timeoutSeconds);
}

/**
 * Drops every per-connection reference so a pooled instance holds no socket; timeoutSeconds stays
 * and is overwritten by the next init.
 */
protected void clearState()
{
socket = null;
localName = null;
input = null;
output = null;
peekStream = null;
unbuffered = false;
}

/**
 * Output is closed before the socket so buffered object data goes out first. Only the first
 * exception is kept and logged, and state is cleared even on failure.
 */
public boolean closeChannel()
{
IOException ex = null;

if (output != null)
try
{
output.close();
}
catch (IOException ex2)
{
ex = ex2;
}

if (socket != null)
try
{
socket.close();
}
catch (IOException ex2)
{
if (ex == null)
ex = ex2;
}

boolean result = (ex == null);

if (!result)
logException("GEN0021E", ex);

clearState();
return result;
}

/**
 * One round trip: send payload, read one object, expect a PooledEnvelope, with null on send, read
 * or cast failure. The value of which labels the attempt in the logs: 0 for a lone request, 1 for
 * a request before a payload, 2 for the payload.
 */
private PooledEnvelope attemptRead(Request req, Object payload,
int which)
{
if (!sendObject(payload, req))
{
logAttempt(req, which);
return null;
}

Object result = readMessage(req);

if (result == null)
{
logAttempt(req, which);
return null;
}

PooledEnvelope env = null;

try
{
env = (PooledEnvelope)result;
}

catch (ClassCastException ex)
{
logException("GEN0014E", ex);
logAttempt(req, which);
}

if (env == null)
return env;

// A non-zero type is logged but the envelope still goes on to be checked.
if (env.type != 0)
{
logWithHost("GEN0018I");
logMessage(env);
logAttempt(req, which);
}

// Types above 4 return as they are, with no flag check and no inbound transform; for example type
// 7 goes straight back, while type 3 is checked.
if (env.type > 4)
return env;

try
{
checkFlag(req, which, env);

if (isWrapped(env.payload))
applyInbound(env.payload);
}

catch (MessageException ex)
{
logException("GEN0024I", ex);
// Type 12 is above 4, so prepare then makes no second attempt.
env.type = 12;
}

return env;
}

private static void initTransforms()
{
// Checking inside the class lock builds the pair once even when threads call this together.
synchronized (RequestChannel.class)
{
if (outboundTransform != null)
return;

outboundTransform = new OutboundTransformer();
inboundTransform = new InboundTransformer();
}
}

public native int ab();

public InetAddress getRemoteAddress()
{
return socket.getInetAddress();
}

public static RequestChannel open(Socket connection)
{
return obtain(connection, null, DEFAULT_READ_TIMEOUT);
}

public static RequestChannel open(Socket connection, String localName)
{
return obtain(connection, localName, DEFAULT_READ_TIMEOUT);
}

/**
 * Reuses a pooled channel when one is available, otherwise builds a new one; either way init binds
 * it to the given socket.
 */
public static RequestChannel obtain(Socket connection,
String localName, int timeoutSeconds)
{
RequestChannel result = (RequestChannel)pool.take();

if (result == null)
return new RequestChannel(connection, localName, timeoutSeconds);

result.init(connection, localName, timeoutSeconds);
return result;
}

protected void init(Socket connection, String localName,
int timeoutSeconds)
{
socket = connection;
this.localName = localName;
input = null;
output = null;

this.timeoutSeconds = timeoutSeconds;

// A timeout of zero or less skips both the native step and the socket timeout.
if (timeoutSeconds <= 0)
return;

if (nativeAvailable)
try
{
ac(ab());
}

catch (MessageException ex)
{
logException("GEN0024I", ex);
}

try
{
// Only a socket with no timeout gets one, so a timeout already set wins; 60 seconds gives
// setSoTimeout(60000).
if (connection.getSoTimeout() <= 0)
connection.setSoTimeout(timeoutSeconds * 1000);
}

catch (SocketException ex)
{
logException("GEN0033W", ex);
}
}

private static native boolean aa();

private void logWithHost(String code)
{
// Falls back to the peer's IP address when no local name is known.
String host = localName;

if (host == null)
host = socket.getInetAddress().getHostAddress();

Messages.log(code, host);
}

/**
 * A MessageException reports itself; any other error has its message printed, indented, to the
 * error writer.
 */
private void logException(String code, Throwable error)
{
logWithHost(code);

if (!(error instanceof MessageException))
{
Messages.getErrorWriter().println(
"                         " + error.getMessage());
}

else
((MessageException)error).report();
}

/**
 * Called when an Error escapes a read or write, to record which request was in progress; a null
 * request logs nothing.
 */
private void logRequest(Request req)
{
if (req == null)
return;

Messages.log("GEN0172E", new Integer(req.typeCode),
new Integer(req.subType));

if (req.requestData == null)
return;

Messages.log("GEN0174E", req.requestData.getClass());

if (req.requestData instanceof ReportCode)
{
ReportCode code = (ReportCode)req.requestData;

Messages.log("GEN0178E", Integer.toString(code.type),
Integer.toString(code.subtype));
}

else if (req.requestData instanceof IndexedRequestData)
{
Messages.log("GEN0179E",
Integer.toString(((IndexedRequestData)req.requestData).kernel));
}
}

private void logAttempt(Request req, int which)
{
if (which == 0)
Messages.log("GEN0016I", new Integer(req.typeCode),
new Integer(req.subType));

else
Messages.log("GEN0017I", new Integer(req.typeCode),
new Integer(req.subType), new Integer(which));
}

/**
 * Skipped while tracing or before anything was read; otherwise a non-zero mode on the last
 * received stream sets the shared compressed flag.
 */
private void updateCompression()
{
if (verbose || peekStream == null)
return;

boolean isCompressed = peekStream.getMode() != 0;

if (isCompressed != compressed)
compressed = isCompressed;
}

private boolean openInput()
{
InputStream rawInput = null;

try
{
rawInput = socket.getInputStream();
}

catch (IOException ex)
{
logException("GEN0005E", ex);
}

if (rawInput == null)
return false;

peekStream = new CipherInputStream(rawInput);

try
{
// The ObjectInputStream constructor reads the stream header at once, so this can block until the
// peer writes, bounded by the socket timeout.
input = new ObjectInputStream(peekStream)
{
protected Class<?> resolveClass(ObjectStreamClass desc)
throws IOException, ClassNotFoundException
{
// Every class descriptor in the stream, nested ones included, passes this check before it is
// loaded.
if (!isAccepted(desc.getName(), ACCEPTED_PREFIXES, ACCEPTED_PACKAGES, ACCEPTED_CLASSES))
throw new InvalidClassException(desc.getName(), "not accepted");

return super.resolveClass(desc);
}
};
}

catch (ObjectStreamException ex)
{
logException("GEN0011E", ex);
}

catch (IOException ex)
{
logException("GEN0008E", ex);
}

return input != null;
}

private boolean openOutput()
{
OutputStream rawOutput = null;

try
{
// useFallback is set by configure when aa returns false; the native stream gets the timeout in
// milliseconds.
if (!useFallback)
rawOutput = socket.getOutputStream();

else
{
int fileno = ab();
rawOutput = new NativeOutputStream(fileno, 1000 * timeoutSeconds);
}
}

catch (IOException ex)
{
logException("GEN0006E", ex);
}

if (rawOutput == null)
return false;

// The shared flag is read only when output is first opened; later changes leave an open output as
// it is.
if (compressed && !unbuffered)
rawOutput = new CipherOutputStream(rawOutput);

try
{
output = new ObjectOutputStream(rawOutput);
}

catch (IOException ex)
{
logException("GEN0010E", ex);
}

return output != null;
}

/**

Whether a class read from a stream is accepted: its name (or the
element class of an array) starts with one of the prefixes, is in one of the
packages or is one of the classes. Arrays of primitives are accepted.

*/

public static boolean isAccepted(String name, String[] prefixes,
String[] packages, String[] classes)
{
// Gives 0 for a non-array. "[[Ljava.lang.String;" gives start 2 and 'L', so name becomes
// "java.lang.String"; "[I" has 'I' and is accepted.
int start = name.lastIndexOf('[') + 1;

if (start > 0)
{
// an array: of a primitive type, or "L<class>;"

if (name.charAt(start) != 'L')
return true;

name = name.substring(start + 1, name.length() - 1);
}

for (int index = 0; index < prefixes.length; index += 1)
if (name.startsWith(prefixes[index]))
return true;

// The package is all before the last dot, so "java.util.concurrent.X" does not match "java.util";
// a name without a dot has package "".
int dot = name.lastIndexOf('.');
String pkg = (dot < 0) ? "" : name.substring(0, dot);

for (int index = 0; index < packages.length; index += 1)
if (pkg.equals(packages[index]))
return true;

for (int index = 0; index < classes.length; index += 1)
if (name.equals(classes[index]))
return true;

return false;
}

private static void applyOutbound(Object payload)
{
initTransforms();
transform(payload, outboundTransform);
}

/**
 * A null result means a logged failure, but a null object sent by the peer also comes back as
 * null.
 */
private Object readMessage(Request req)
{
if (input == null && !openInput())
return null;

Object result = null;

try
{
result = input.readObject();
}

catch (ClassNotFoundException ex)
{
logException("GEN0015E", ex);
}

catch (ObjectStreamException ex)
{
logException("GEN0007E", ex);
}

catch (EOFException ex)
{
logException("GEN0012E", ex);
}

catch (IOException ex)
{
logException("GEN0008E", ex);
}

catch (Error ex)
{
// Log the request being read, then let the error propagate.

Messages.log("GEN0173E", ex.getClass());
logRequest(req);
throw ex;
}

return result;
}

/**
 * Reads a follow-up object only after requireTwoPhase accepts the request; a rejected request
 * returns null without reading.
 */
public Object receive(Request req)
{
try
{
requireTwoPhase(req);
}

catch (MessageException ex)
{
logException("GEN0024I", ex);
return null;
}

Object result = readMessage(req);

if (result == null)
Messages.log("GEN0020I", new Integer(req.typeCode),
new Integer(req.subType));

else if (isWrapped(result))
applyInbound(result);

return result;
}

public Request nextRequest()
{
// Non-Request objects are logged and dropped, giving null; a Request's machineName becomes
// localName for later log lines.
Object result = readMessage(null);

if (result == null)
return null;

Request req = null;

try
{
req = (Request)result;
}

catch (ClassCastException ex)
{
logException("GEN0013E", ex);
}

if (req != null)
{
// Must follow the read so the peek stream reflects the request just received.
updateCompression();
localName = req.machineName;

if (isWrapped(req.requestData))
applyInbound(req.requestData);
}

return req;
}

/**
 * No close happens here; the next obtain re-inits this instance with a new socket.
 */
public void release()
{
pool.give(this);
}

public static void setCompressed(boolean useCompression)
{
compressed = useCompression;
}

public static void resetMode()
{
configure(false);
}

public static void configure(boolean traceTraffic)
{
// The result of aa chooses between setting nativeAvailable and setting useFallback; neither flag
// is ever reset here.
if (aa())
nativeAvailable = true;

else
useFallback = true;

verbose = traceTraffic;
}

public void setUnbuffered()
{
unbuffered = true;
}

private native void ac(int fileno)
throws MessageException;

private static boolean isWrapped(Object payload)
{
return payload instanceof Settings;
}

/**
 * getFields walks public fields, inherited ones included; static fields are skipped, and each
 * value the transformer accepts is replaced by its result.
 */
private static void transform(Object bean, ObjectTransformer func)
{
initTransforms();

Field[] fields = bean.getClass().getFields();

for (int index = 0; index < fields.length; index += 1)
{
if ((fields[index].getModifiers() & Modifier.STATIC) != 0)
continue;

try
{
Object field = fields[index].get(bean);

if (func.accepts(field))
{
Object result = func.transform(field);
fields[index].set(bean, result);
}
}

catch (Exception ex)
{
// fields that cannot be read or set are skipped
}
}
}

/**
 * With no payload the request goes once, carrying its own requestData (which 0). With a payload,
 * the request goes first (which 1) and, if that reply's type is 4 or less, the payload follows
 * (which 2) and its reply is returned. Settings data is transformed outbound before sending and
 * inbound afterwards.
 */
public PooledEnvelope prepare(Request req, Object payload)
{
if (req.machineName == null)
req.machineName = hostName;

int which;

Object data;

if (payload == null)
{
which = 0;
data = req.requestData;
}

else
{
which = 1;
data = payload;
}

boolean wrapped = isWrapped(data);

if (wrapped)
applyOutbound(data);

PooledEnvelope env = attemptRead(req, req, which);

if (payload != null && env != null && env.type <= 4)
env = attemptRead(req, payload, 2);

updateCompression();

if (wrapped)
applyInbound(data);

return env;
}

/**
 * Returns false without sending when the two-phase check rejects. A Copyable payload is replaced
 * by Copyable.copy before the outbound transform touches it.
 */
public boolean complete(Request req, PooledEnvelope env)
{
if (env.type != 0)
logRequestFailure(req, env);

try
{
checkEitherTwoPhase(req, env);
}

catch (MessageException ex)
{
logException("GEN0024I", ex);
return false;
}

if (env.payload instanceof Copyable)
env.payload = Copyable.copy((Copyable)env.payload);

if (isWrapped(env.payload))
applyOutbound(env.payload);

boolean result = sendObject(env, req);

if (!result)
Messages.log("GEN0019I", new Integer(req.typeCode),
new Integer(req.subType));

return result;
}

private static void applyInbound(Object value)
{
initTransforms();
transform(value, inboundTransform);
}

public boolean send(Object obj)
{
return sendObject(obj, (Request)null);
}

/**
 * Flushes after each object so the peer can read it at once; I/O failures are logged and give
 * false.
 */
public boolean sendObject(Object obj, Request req)
{
if (output == null && !openOutput())
return false;

boolean result = false;

try
{
output.writeObject(obj);
output.flush();
result = true;
}

catch (ObjectStreamException ex)
{
logException("GEN0009E", ex);
}

catch (IOException ex)
{
logException("GEN0010E", ex);
}

catch (Error ex)
{
// Log what was being sent, then let the error propagate.

Messages.log("GEN0177E", ex.getClass());
logRequest(req);
Messages.log("GEN0175E", obj.getClass());

if (obj instanceof PooledEnvelope)
{
Serializable payload = ((PooledEnvelope)obj).payload;

if (payload != null)
Messages.log("GEN0176E", payload.getClass());
}

throw ex;
}

return result;
}
}

/* end of request/RequestChannel.java */
