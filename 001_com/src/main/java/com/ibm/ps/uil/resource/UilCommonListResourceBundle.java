/*
 * Common abstract base of list resource bundles; adds nothing to ListResourceBundle.
 */
package com.ibm.ps.uil.resource;

public abstract class UilCommonListResourceBundle extends java.util.ListResourceBundle {
}
