package com.ibm.tpc.planner.api;

/**
 * A plan could not be made. The message key (PLNMSG_...) and its inserts say why.
 */
public class PlannerException extends Exception
{
	private static final long serialVersionUID = 1L;

	private final String messageKey;
	private final String[] inserts;

	public PlannerException(String messageKey, String[] inserts, Throwable cause)
	{
		// The message is the key, then the inserts as a list, for example "key [a, b]". Null
		// inserts leave just the key.
		super(messageKey + (inserts == null ? "" : " " + java.util.Arrays.toString(inserts)), cause);
		this.messageKey = messageKey;
		this.inserts = inserts;
	}
}
