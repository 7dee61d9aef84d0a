package com.ibm.csm.common.hw.base;

public class GenericPathIdentification {
}
