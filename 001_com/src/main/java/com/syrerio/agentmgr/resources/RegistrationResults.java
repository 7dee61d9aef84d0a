package com.syrerio.agentmgr.resources;

/** The certificate chain the agent manager issues on registration. */
public class RegistrationResults extends CertChainResults
{
}
