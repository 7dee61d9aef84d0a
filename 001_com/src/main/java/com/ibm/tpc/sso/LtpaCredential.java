/*
 * Holds the fields of a single-sign-on credential: principal, realm, groups, expiration, host,
 * token, and the forwardable and administrator flags. Every accessor and the value methods are
 * synchronized on the instance. The groups array is copied both when it is set and when it is
 * read, so outside code never holds the internal array. equals and hashCode compare the same eight
 * fields, and toString masks the token.
 */
package com.ibm.tpc.sso;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Calendar;

public class LtpaCredential implements Serializable
{
  /**
   * Works like Arrays.hashCode, with null elements counting as 0 and a null array as 0; for {"a"}
   * the result is 31*1+97=128.
   */
  private static int hashCode(Object[] array)
  {
    int PRIME = 31;
    if (array == null) return 0;
    int result = 1;
    for (int index = 0; index < array.length; index++) {
      result = 31 * result + (array[index] == null ? 0 : array[index].hashCode());
    }
    return result;
  }

  static final long serialVersionUID = -5988939114599351495L;
  static final String[] ZERO_GROUPS = new String[0];
  /**
   * Line separator used between the lines built by toString.
   */
  static final String cr = System.getProperty("line.separator");

  private Calendar expiration;
  private boolean forwardable;
  /**
   * Starts as the shared empty array, and setGroups only ever stores that array or a fresh copy,
   * so it is never null.
   */
  private String[] groups = ZERO_GROUPS;
  private String hostName;
  private String principal;
  private String realm;
  private String ltpaToken2;
  private boolean isAdministrator;

  public synchronized Calendar getExpiration()
  {
    // Returns the stored Calendar itself without copying it, so changes the caller makes to it
    // show up in this credential.
    return this.expiration;
  }

  public synchronized void setExpiration(Calendar expiration) {
    this.expiration = expiration;
  }

  public synchronized boolean isForwardable() {
    return this.forwardable;
  }

  public synchronized void setForwardable(boolean forwardable) {
    this.forwardable = forwardable;
  }

  /**
   * Returns a new array on every call, even when there are no groups, so callers can change the
   * result freely.
   */
  public synchronized String[] getGroups() {
    int length = this.groups.length;
    String[] cGroups = new String[length];
    if (length > 0) System.arraycopy(this.groups, 0, cGroups, 0, length);
    return cGroups;
  }

  public synchronized void setGroups(String[] groups) {
    // Null or an empty array resets to the shared empty array.
    if (groups != null)
    {
      int length = groups.length;
      this.groups = ZERO_GROUPS;
      if (length > 0) {
        // A fresh copy means later changes to the caller's array do not affect this credential.
        this.groups = new String[length];
        System.arraycopy(groups, 0, this.groups, 0, length);
      }
    } else {
      this.groups = ZERO_GROUPS;
    }
  }

  public synchronized String getHostName() {
    return this.hostName;
  }

  public synchronized void setHostName(String hostName) {
    this.hostName = hostName;
  }

  public synchronized String getPrincipal() {
    return this.principal;
  }

  public synchronized void setPrincipal(String principal) {
    this.principal = principal;
  }

  public synchronized String getRealm() {
    return this.realm;
  }

  public synchronized void setRealm(String realm) {
    this.realm = realm;
  }

  public synchronized String getLtpaToken2() {
    return this.ltpaToken2;
  }

  public synchronized void setLtpaToken2(String token)
  {
    this.ltpaToken2 = token;
  }

  public synchronized boolean isAdministrator() {
    return this.isAdministrator;
  }

  public synchronized void setAdministrator(boolean isAdministrator) {
    this.isAdministrator = isAdministrator;
  }

  public synchronized String toString()
  {
    StringBuffer sb = new StringBuffer();
    sb.append(cr).append("LtpaCredential[").append(cr)
      .append(" principal = ").append(this.principal).append(cr)
      .append(" realm = ").append(this.realm).append(cr)
      .append(" groups = ").append(this.groups != null ? Arrays.asList(this.groups) : null).append(cr)
      .append(" expiration = ").append(this.expiration != null ? this.expiration.getTime() : null).append(cr)
      .append(" forwardable = ").append(this.forwardable).append(cr)
      .append(" hostName = ").append(this.hostName).append(cr)
      .append(" ltpaToken2 = ").append(this.ltpaToken2 != null ? "****" : null).append(cr)
      .append(" isAdministrator = ").append(this.isAdministrator).append(cr)
      .append("]").append(cr);
    return sb.toString();
  }

  public synchronized int hashCode() {
    int PRIME = 31;
    int result = 1;
    result = 31 * result + (this.expiration == null ? 0 : this.expiration.hashCode());
    // 1231 and 1237 are the values Boolean.hashCode uses for true and false.
    result = 31 * result + (this.forwardable ? 1231 : 1237);
    result = 31 * result + hashCode(this.groups);
    result = 31 * result + (this.hostName == null ? 0 : this.hostName.hashCode());
    result = 31 * result + (this.isAdministrator ? 1231 : 1237);
    result = 31 * result + (this.ltpaToken2 == null ? 0 : this.ltpaToken2.hashCode());
    result = 31 * result + (this.principal == null ? 0 : this.principal.hashCode());
    result = 31 * result + (this.realm == null ? 0 : this.realm.hashCode());
    return result;
  }

  public synchronized boolean equals(Object obj) {
    if (this == obj) return true;
    if (obj == null) return false;
    // getClass is compared instead of instanceof, so a subclass instance never equals a plain
    // LtpaCredential.
    if (getClass() != obj.getClass()) return false;
    LtpaCredential other = (LtpaCredential)obj;
    if (this.expiration == null) {
      if (other.expiration != null) return false;
    } else if (!this.expiration.equals(other.expiration)) {
      return false;
    }
    if (this.forwardable != other.forwardable) return false;
    // Arrays.equals compares the arrays element by element; since groups is never null, two
    // credentials without groups compare equal.
    if (!Arrays.equals(this.groups, other.groups)) return false;
    if (this.hostName == null) {
      if (other.hostName != null) return false;
    } else if (!this.hostName.equals(other.hostName)) {
      return false;
    }
    if (this.isAdministrator != other.isAdministrator) return false;
    if (this.ltpaToken2 == null) {
      if (other.ltpaToken2 != null) return false;
    } else if (!this.ltpaToken2.equals(other.ltpaToken2)) {
      return false;
    }
    if (this.principal == null) {
      if (other.principal != null) return false;
    } else if (!this.principal.equals(other.principal)) {
      return false;
    }
    if (this.realm == null) {
      if (other.realm != null) return false;
    } else if (!this.realm.equals(other.realm)) {
      return false;
    }
    return true;
  }
}
