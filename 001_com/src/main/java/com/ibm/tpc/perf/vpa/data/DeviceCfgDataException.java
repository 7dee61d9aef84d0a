package com.ibm.tpc.perf.vpa.data;

/**
 * The device configuration data could not be read; the reason code says why (e.g. 4, 5 for an
 * internal or repository error), with an optional message key, inserts and cause.
 */
public class DeviceCfgDataException extends Exception
{
	private static final long serialVersionUID = 1L;

	private final short reason;
	private final Object[] inserts;

	public DeviceCfgDataException(short reason, String messageKey, Object[] inserts, Throwable cause)
	{
		// Without a message key, the text is "reason " plus the code, so the reason still shows.
		super(messageKey == null ? "reason " + reason : messageKey, cause);
		this.reason = reason;
		// Inserts are kept as passed. They may be null.
		this.inserts = inserts;
	}
}
