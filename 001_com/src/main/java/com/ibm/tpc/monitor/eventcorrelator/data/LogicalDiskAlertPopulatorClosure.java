/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.ibm.tpc.monitor.eventcorrelator.data;

 class LogicalDiskAlertPopulatorClosure{ }
