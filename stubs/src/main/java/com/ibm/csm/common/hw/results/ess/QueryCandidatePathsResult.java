package com.ibm.csm.common.hw.results.ess;

public class QueryCandidatePathsResult {
}
