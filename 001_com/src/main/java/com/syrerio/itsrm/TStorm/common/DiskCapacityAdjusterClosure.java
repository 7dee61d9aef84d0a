/*
 * An empty package-private class; it declares no fields or methods.
 */
package com.syrerio.itsrm.TStorm.common;

class DiskCapacityAdjusterClosure {
}
