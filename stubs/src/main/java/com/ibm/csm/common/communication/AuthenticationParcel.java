package com.ibm.csm.common.communication;

public class AuthenticationParcel {
}
