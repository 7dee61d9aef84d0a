/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.ibm.tpc.srvmon.util;

class DumpCreatorClosure {}
