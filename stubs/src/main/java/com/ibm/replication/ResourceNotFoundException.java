package com.ibm.replication;

public class ResourceNotFoundException extends Exception {
}
