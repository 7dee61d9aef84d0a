package com.ibm.csm.common.hw.base.ess;

public class ESSPPRCCandidatePath {
}
