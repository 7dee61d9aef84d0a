package com.ibm.csm.client;

public class CSMClient {
}
