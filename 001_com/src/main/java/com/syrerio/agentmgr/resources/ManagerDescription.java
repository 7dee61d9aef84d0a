package com.syrerio.agentmgr.resources;

/** A manager as it registers and reports to the agent manager. */
public class ManagerDescription extends ComponentDescription
{
}
