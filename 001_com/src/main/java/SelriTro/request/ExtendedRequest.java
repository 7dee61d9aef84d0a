/*
 * Request with added priority, stage, slot and timeout fields, serialized along with the base
 * fields.
 */
package SelriTro.request;

import java.io.Serializable;

public class ExtendedRequest extends Request implements Serializable
{
	static final long serialVersionUID = -3314466493385334000L;

	public byte priority;

	public byte stage;

	public short slot;

	public int timeout;
}

/* end of request/ExtendedRequest.java */
