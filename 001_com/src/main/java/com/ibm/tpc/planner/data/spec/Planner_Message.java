package com.ibm.tpc.planner.data.spec;

import java.io.Serializable;

/**
 * A message the planner hands back with a plan.
 */
public class Planner_Message implements Serializable
{

	/**
	 * The security planner passes "I" as the type, and null args for messages that take none.
	 */
	private String type;
	public void setType(String type) {
		this.type = type;
	}

	private String messageId;
	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	private String[] argList;
	public void setArgList(String[] argList) {
		this.argList = argList;
	}
}
