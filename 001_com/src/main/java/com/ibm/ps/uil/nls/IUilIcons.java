/*
 * Declares an empty public interface in the nls package, with no constants or methods.
 */
package com.ibm.ps.uil.nls;

public interface IUilIcons {
}
