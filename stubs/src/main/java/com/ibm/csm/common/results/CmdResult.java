package com.ibm.csm.common.results;

public class CmdResult {
}
