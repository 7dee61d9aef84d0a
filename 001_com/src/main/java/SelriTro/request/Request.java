/*
 * Serializable request: type and subtype codes, service, machine and user names, payload data and
 * flag bits.
 */
package SelriTro.request;

import java.io.Serializable;

public class Request implements Serializable
{
	static final long serialVersionUID = -4645375894636445950L;

	/**
	 * Flags are distinct bits that can be combined, e.g. HIGH_PRIORITY | MUST_COMPLETE = 5.
	 */
	public static final byte HIGH_PRIORITY = 1;

	public static final byte TWO_PHASE = 2;

	public static final byte MUST_COMPLETE = 4;

	public short typeCode;

	public short subType;

	public String serviceName;

	public String machineName;

	public String userName;

	public Serializable requestData;

	public byte flags;
}

/* end of request/Request.java */
