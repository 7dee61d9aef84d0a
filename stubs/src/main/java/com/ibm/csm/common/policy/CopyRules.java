package com.ibm.csm.common.policy;

public class CopyRules {
}
