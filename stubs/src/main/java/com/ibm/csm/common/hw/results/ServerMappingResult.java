package com.ibm.csm.common.hw.results;

public class ServerMappingResult {
}
