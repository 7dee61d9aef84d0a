package com.ibm.csm.common;

public class CopySet {
}
