/*
 * Typed message envelope with flags, a serializable payload and target text, reused through a
 * shared pool. create and obtain reset a pooled instance, or build a new one when the pool is
 * empty. recycle clears the payload and target and hands the envelope back, so the caller must
 * stop using it afterwards, because obtain may give it out again.
 */
package SelriTro.request;

import java.io.Serializable;

public class PooledEnvelope implements Serializable
{
static final long serialVersionUID = -6242209580917123979L;

/**
 * Holds at most 40 envelopes across all callers; any further recycled ones are dropped.
 */
private static ObjectPool pool = new ObjectPool(40);

public byte flags;

public static final byte
DEFAULT_FLAGS = 0x02;

public short type;

public Serializable payload;

public String target;

public static final short
OFFSET_TYPE_CODE = 0,
OFFSET_SUB_TYPE = 4,
OFFSET_SERVICE_NAME = 8,
OFFSET_MACHINE_NAME = 12,
OFFSET_USER_NAME = 16,
OFFSET_REQUEST_DATA = 20,
OFFSET_FLAGS = 24,
OFFSET_STATE = 28,
OFFSET_PROVIDER = 32,
OFFSET_SERIAL = 34,
OFFSET_RESERVED = 36,
OFFSET_END = 76,

OFFSET_EXTRA = 80,

OFFSET_EXTRA_2 = 84,

OFFSET_EXTRA_3 = 88,

OFFSET_EXTRA_4 = 92;

public PooledEnvelope(short type, Serializable payload)
{
this(type, payload, DEFAULT_FLAGS);
}

public PooledEnvelope(short type, Serializable payload, byte flags)
{
reset(type, payload, flags);
}

public static PooledEnvelope create(short type, Serializable payload)
{
return obtain(type, payload, DEFAULT_FLAGS);
}

public static PooledEnvelope obtain(short type, Serializable payload,
byte flags)
{
PooledEnvelope result = (PooledEnvelope)pool.take();

if (result == null)
return new PooledEnvelope(type, payload, flags);

result.reset(type, payload, flags);
return result;
}

/**
 * Leaves target as it is; recycle is the step that clears it.
 */
public void reset(short type, Serializable payload, byte flags)
{
this.type = type;
this.payload = payload;
this.flags = flags;
}

public void recycle()
{
target = null;
payload = null;
pool.give(this);
}
}

/* end of request/PooledEnvelope.java */
