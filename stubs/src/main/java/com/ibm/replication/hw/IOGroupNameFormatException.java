package com.ibm.replication.hw;

public class IOGroupNameFormatException extends Exception {
}
