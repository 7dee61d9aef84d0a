package com.ibm.csm.common;

public class CSMException extends Exception {
}
