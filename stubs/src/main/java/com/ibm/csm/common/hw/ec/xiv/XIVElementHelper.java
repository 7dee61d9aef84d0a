package com.ibm.csm.common.hw.ec.xiv;

public class XIVElementHelper {
}
