/*
 * Serializable payload naming a new state byte and a service provider number.
 */
package SelriTro.request;

import java.io.Serializable;

public class StateChangeReq implements Serializable
{
	static final long serialVersionUID = 6067303699799091331L;

	public byte newState;

	public short serviceProvider;
}

/* end of request/StateChangeReq.java */
