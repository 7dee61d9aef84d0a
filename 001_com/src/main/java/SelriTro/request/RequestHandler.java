/*
 * Base for request handlers. Subclasses supply fetching, preparing, completing and receiving.
 * Shared helpers check the TWO_PHASE bit and throw MessageException with the request's type and
 * subtype. They also log failures.
 */
package SelriTro.request;

import SelriTro.l.MessageException;
import SelriTro.messages.Messages;

public abstract class RequestHandler
{
protected void checkFlag(Request req, int which,
PooledEnvelope env)
throws MessageException
{
// The low bit of which sets the forbidden state. With which = 3, flag = 2, so an envelope with
// TWO_PHASE gives GEN0025E. An even value gives 0, so an envelope without the bit gives GEN0026E.
int flag = (which & 1) << 1;

if (flag == (env.flags & Request.TWO_PHASE))
{
String code = (flag == 0) ? "GEN0026E" : "GEN0025E";
raise(code, req);
}
}

protected void checkEitherTwoPhase(Request req, PooledEnvelope env)
throws MessageException
{
// Fails only when neither the envelope nor the request has TWO_PHASE.
byte flags = (byte)(env.flags | req.flags);

if ((flags & Request.TWO_PHASE) == 0)
raise("GEN0027E", req);
}

protected void requireTwoPhase(Request req)
	throws MessageException
{
if ((req.flags & Request.TWO_PHASE) == 0)
	raise("GEN0028E", req);
}

public abstract Request nextRequest();

public abstract PooledEnvelope prepare(Request req, Object payload);

public abstract boolean complete(Request req, PooledEnvelope env);

public abstract Object receive(Request req);

public abstract boolean closeChannel();

public abstract void release();

private void raise(String code, Request req)
	throws MessageException
{
Object[] params = new Object[]
{
new Integer(req.typeCode), new Integer(req.subType)
};

throw new MessageException(code, params);
}

protected void logMessage(PooledEnvelope env)
{
// prints the target text past its first 15 characters, if there is any
try
{
// A target shorter than 15 characters throws here, so nothing is printed.
String text = env.target.substring(15);
Messages.getErrorWriter().println("               " + text);
}

catch (IndexOutOfBoundsException ex)
{
}
}

protected void logRequestFailure(Request req, PooledEnvelope env)
{
// Missing machine and service names show as "unknown"; userName is passed as it is.
Object[] params = new Object[]
{
(req.machineName != null) ? req.machineName : "unknown",
(req.serviceName != null) ? req.serviceName : "unknown",
new Integer(req.typeCode), new Integer(req.subType),
req.userName
};

String code;

// A known user picks GEN0098E/GEN0099W, otherwise GEN0100E/GEN0101W. An envelope type above 4
// picks the error, e.g. type 5 with a user gives GEN0098E.
if (req.userName == null)
code = (env.type > 4) ? "GEN0100E" : "GEN0101W";

else
code = (env.type > 4) ? "GEN0098E" : "GEN0099W";

Messages.logWithArgs(code, params);
Messages.getErrorWriter().println(env.target);
}
}

/* end of request/RequestHandler.java */
