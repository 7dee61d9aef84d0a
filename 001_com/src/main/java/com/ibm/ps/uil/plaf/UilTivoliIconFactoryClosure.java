/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.ibm.ps.uil.plaf;

class UilTivoliIconFactoryClosure { }
