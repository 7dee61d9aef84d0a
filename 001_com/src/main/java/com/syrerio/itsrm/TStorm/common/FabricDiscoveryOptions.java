/*
 * Parses, stores and rebuilds a four-field option string for fabric discovery. The constructor
 * splits a comma separated string into community, scan timeout, user name and password. The
 * setters change one field at a time, and getOptionsString joins the fields back into the same
 * form. The password is held encrypted: setPassword encrypts, setPasswordStr and the constructor
 * store text as given, and getPasword decrypts.
 */
package com.syrerio.itsrm.TStorm.common;

import com.syrerio.itsrm.common.Encrypt;
import com.syrerio.itsrm.common.Util;
import com.syrerio.itsrm.logging.TraceLogger;

public class FabricDiscoveryOptions
{
  private String defaultCommunityStr;
  private int scanTimeout;
  private String scanTimeoutStr;
  private String userNameStr;
  private String passwordStr;

  public FabricDiscoveryOptions(String options)
  {
    if (TraceLogger.enableTrace) TraceLogger.entry(FabricDiscoveryOptions.class.getName(), "FabricDiscoveryOptions", "options");
 
    this.scanTimeout = 0;
    this.defaultCommunityStr = "";
    this.userNameStr = "";
    this.passwordStr = "";
    if (!Util.isEmpty(options))
    {
      // options are comma separated: community,timeout,user,password
      int firstSeparator = options.indexOf(44);
      if (firstSeparator != -1)
      {
        this.defaultCommunityStr = options.substring(0, firstSeparator);
        int secondSeparator = options.indexOf(44, firstSeparator + 1);
        if (secondSeparator != -1)
        {
          this.scanTimeoutStr = options.substring(firstSeparator + 1, secondSeparator);
          if (Util.isEmpty(this.scanTimeoutStr))
            this.scanTimeout = 0;
          else {
            // A non-numeric timeout throws NumberFormatException out of the constructor.
            this.scanTimeout = Integer.parseInt(this.scanTimeoutStr); }
          int thirdSeparator = options.indexOf(44, secondSeparator + 1);
          if (thirdSeparator != -1)
          {
            this.userNameStr = options.substring(secondSeparator + 1, thirdSeparator);
            this.passwordStr = options.substring(thirdSeparator + 1, options.length());
          }
        }
      }
    }
    if (TraceLogger.enableTrace) TraceLogger.exit(FabricDiscoveryOptions.class.getName(), "FabricDiscoveryOptions");
  }

  public void setScanTimeout(String limit)
  {
    if (TraceLogger.enableTrace) TraceLogger.entry(FabricDiscoveryOptions.class.getName(), "setScanLimit", "limit");

    this.scanTimeoutStr = limit;
    // Empty input means timeout 0. Anything else must parse as an int, or NumberFormatException is
    // thrown.
    if (Util.isEmpty(limit))
      this.scanTimeout = 0;
    else {
      this.scanTimeout = Integer.parseInt(limit);
    }
    if (TraceLogger.enableTrace) TraceLogger.exit(FabricDiscoveryOptions.class.getName(), "setScanTimeout");
  }

  public int getScanTimeout() {
    return this.scanTimeout;
  }

  public String getScanTimeoutString() {
    return this.scanTimeoutStr;
  }

  public void setDefaultCommunity(String comm) {
    this.defaultCommunityStr = comm;
  }

  public String getDefaultCommunity() {
    return this.defaultCommunityStr;
  }

  public void setUserName(String name) {
    this.userNameStr = name;
  }

  public String getUserName() {
    return this.userNameStr;
  }

  public void setPassword(String pwd)
  {
    String pwdEncrypted = "";
    String nullString = "";
    // Empty input and a failed encryption both end with the stored password empty, because
    // pwdEncrypted stays empty and is stored after the try.
    if (!Util.isEmpty(pwd))
    {
      try
      {
        pwdEncrypted = Encrypt.encrypt(pwd);
      }
      catch (Exception e) {
        if (TraceLogger.enableTrace) TraceLogger.exception(FabricDiscoveryOptions.class.getName(), "setPassword", e);

        this.passwordStr = nullString;
      }
    }
    this.passwordStr = pwdEncrypted;
  }

  public void setPasswordStr(String encryptedPwd) {
    this.passwordStr = encryptedPwd;
  }

  public String getPasword() {
    String pwdDecrypted = "";
    String nullString = "";
    // Returns empty when nothing is stored or decryption fails, so callers cannot tell those cases
    // from an empty password.
    if (!Util.isEmpty(this.passwordStr)) {
      try
      {
        pwdDecrypted = Encrypt.decrypt(this.passwordStr);
      }
      catch (Exception e) {
        if (TraceLogger.enableTrace) TraceLogger.exception(FabricDiscoveryOptions.class.getName(), "getPassword", e);

        return nullString;
      }
    }
    return pwdDecrypted;
  }

  public String getOptionsString()
  {
    if (TraceLogger.enableTrace) TraceLogger.entry(FabricDiscoveryOptions.class.getName(), "getOptionsString", "");

    StringBuffer optionsString = new StringBuffer();

    optionsString.append(this.defaultCommunityStr + ',');
    // A zero timeout is written as an empty field, so "c,0,u,p" parsed and rebuilt becomes
    // "c,,u,p", which parses back to the same timeout.
    if (this.scanTimeout != 0)
      optionsString.append(this.scanTimeoutStr + ',');
    else
      optionsString.append(',');
    optionsString.append(this.userNameStr + ',');
    // The password goes out in its stored encrypted form, which is the form the constructor takes
    // in.
    optionsString.append(this.passwordStr);

    String traceResult = optionsString.toString();
    // the result holds the password, so it is not traced
    if (TraceLogger.enableTrace) TraceLogger.exit(FabricDiscoveryOptions.class.getName(), "getOptionsString");

    return traceResult;
  }
}
