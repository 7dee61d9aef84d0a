package com.ibm.csm.client;

public class CSMClientException extends Exception {
}
