/*
 * Extends the base process with two optional class names, written to the base properties as
 * ep_sjhandler and ep_sjselector only when they are non-blank, and with password helpers around
 * the inherited credential. The credential is held in encrypted form: the encrypted accessors pass
 * it straight through, while the decrypted ones run SRMCrypto on the way out or in and turn any
 * failure into an IllegalArgumentException.
 */
package com.ibm.tpc.epm.impl;

import com.ibm.tpc.epm.api.IExternalProcess;
import com.syrerio.srm.util.SRMCrypto;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;

/**
* This is BasicJavaExternalProcess class.
* It represents all information associated with a Java external process.
*
 */
public abstract class BasicJavaExternalProcess extends BasicExternalProcess implements IExternalProcess
{
  protected String cSJHdlrClassName = null;
  protected String cSJSlctrClassName = null;

  public BasicJavaExternalProcess()
  {
    super();
  }

  public String getSJHdlrClassName()
  {
    // Blank or whitespace-only names read as null, and other names come back trimmed, so " Foo "
    // gives "Foo"; fillBaseProperties relies on the null to skip the key.
    return ((cSJHdlrClassName != null) && (cSJHdlrClassName.trim().length() != 0))
        ? cSJHdlrClassName.trim() : null;
  }

  public void setSJHdlrClassName(String pClassName)
  {
    cSJHdlrClassName = pClassName;
  }

  public String getSJSslctrCLassName()
  {
    return ((cSJSlctrClassName != null) && (cSJSlctrClassName.trim().length() != 0))
        ? cSJSlctrClassName.trim() : null;
  }

  public void setSJSlctrClassName(String pClassName)
  {
    cSJSlctrClassName = pClassName;
  }

  @Override
  protected void storeBaseProperties(OutputStream pOutStream) throws IOException
  {
    Properties mBaseProperties = new Properties();

    fillBaseProperties(mBaseProperties);

    mBaseProperties.store(pOutStream, "Base parameters");
  }

  @Override
  protected void fillBaseProperties(Properties mBaseProperties)
  {
    super.fillBaseProperties(mBaseProperties);

    // Each optional key is added only when its getter returns non-null, so blank names leave the
    // key out of the file entirely.
    if (getSJHdlrClassName() != null)
    {
      mBaseProperties.setProperty("ep_sjhandler", getSJHdlrClassName());
    }
    if (getSJSslctrCLassName() != null)
    {
      mBaseProperties.setProperty("ep_sjselector", getSJSslctrCLassName());
    }
  }

  @Override
  protected abstract void storeSubJobProperties(OutputStream pOutStream) throws IOException;

  public String getEncryptedPassword()
  {
    return getCredential();
  }

  public String getDecryptedPassword() throws IllegalArgumentException
  {
    String retVal = getCredential();

    // A null or empty credential is returned as it is, without attempting decryption.
    if (retVal != null && retVal.length() > 0)
    {
      try
      {
        retVal = SRMCrypto.decrypt(retVal);
      }
      catch (Exception exc)
      {
        throw new IllegalArgumentException(
          "Password decryption error for subjob " + getSubJobId() + " (" + getCredential() + ")", exc);
      }
    }

    return retVal;
  }

  public void setEncryptedPassword(String newPwd)
  {
    setCredential(newPwd);
  }

  public void setDecryptedPassword(String newPwd) throws IllegalArgumentException
  {
    String result = null;

    // Null or empty input stores a null credential, so a later getDecryptedPassword call returns
    // null.
    if (newPwd != null && newPwd.length() > 0)
    {
      try
      {
        result = SRMCrypto.encrypt(newPwd);
      }
      catch (Exception exc)
      {
        throw new IllegalArgumentException(
          "Password encryption error for subjob " + getSubJobId(), exc);
      }
    }
    setCredential(result);
  }
}
