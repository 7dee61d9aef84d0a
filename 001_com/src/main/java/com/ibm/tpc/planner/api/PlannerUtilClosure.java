/*
 * Declares an empty package-private class, with no fields or methods.
 */
package com.ibm.tpc.planner.api;

class PlannerUtilClosure
{
}
