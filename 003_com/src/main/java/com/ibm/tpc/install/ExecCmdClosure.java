/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.ibm.tpc.install;

class ExecCmdClosure {
}
