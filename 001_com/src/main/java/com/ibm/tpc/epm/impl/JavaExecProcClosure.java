/*
 * Declares an empty package-private class with no members.
 */
package com.ibm.tpc.epm.impl;

class JavaExecProcClosure {}
