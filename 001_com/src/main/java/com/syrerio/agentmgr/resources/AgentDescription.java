package com.syrerio.agentmgr.resources;

/** An agent as it registers and reports to the agent manager. */
public class AgentDescription extends ComponentDescription
{
}
