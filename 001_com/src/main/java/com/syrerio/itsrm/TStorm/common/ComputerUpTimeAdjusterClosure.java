/*
 * Declares an empty, package-private class with no fields or methods.
 */
package com.syrerio.itsrm.TStorm.common;

class ComputerUpTimeAdjusterClosure {}
