package com.ibm.tpc.rm.server;

/**
 * A call to the replication manager failed; the message ID (HWNRM...) and its inserts say why.
 */
public class RMException extends Exception
{
	private static final long serialVersionUID = 1L;

	private final String messageId;
	private final String[] inserts;

	public RMException(String messageId, String[] inserts, Throwable cause)
	{
		// The message is the ID alone when there are no inserts, otherwise the ID, a space and the
		// inserts as "[a, b]".
		super(messageId + (inserts == null ? "" : " " + java.util.Arrays.toString(inserts)), cause);
		this.messageId = messageId;
		this.inserts = inserts;
	}

	public String getMessageId()
	{
		return messageId;
	}

	/**
	 * Returns the array given to the constructor, not a copy, so changes to it show here; it may
	 * be null.
	 */
	public String[] getInsertArgs()
	{
		return inserts;
	}

	/** The exception the replication manager call failed with; null when there was none. */
	public Throwable getRootException()
	{
		return getCause();
	}
}
