/*
 * Carries a TPC message together with a numeric single-sign-on error code that callers read back
 * through getErrorCode.
 */
package com.ibm.tpc.sso;

import com.ibm.tpc.common.api.TPCException;
import com.ibm.tpc.common.api.TPCMessage;

public class SingleSignOnException extends TPCException
{
  private static final long serialVersionUID = -6224468160938853121L;

  /**
   * Known codes are 1 to 4 plus 99 for an unknown error; the constructor accepts any int and does
   * not check it against them.
   */
  public static short SSO_AUTH_FAILED = 1;
  public static short SSO_TOKEN_EXPIRED = 2;
  public static short SSO_TOKEN_INVALID = 3;

  public static short SSO_LDAP_CONNECTION_FAILED = 4;

  public static short SSO_UNKNOWN_ERROR = 99;

  int errorCode;

  public SingleSignOnException(TPCMessage tpcMessage, int errorCode)
  {
    super(tpcMessage);
    this.errorCode = errorCode;
  }

  public int getErrorCode()
  {
    return this.errorCode;
  }
}
