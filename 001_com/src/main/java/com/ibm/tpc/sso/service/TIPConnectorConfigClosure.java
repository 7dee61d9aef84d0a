/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.ibm.tpc.sso.service;

class TIPConnectorConfigClosure {}
