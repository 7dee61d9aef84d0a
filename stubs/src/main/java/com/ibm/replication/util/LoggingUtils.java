package com.ibm.replication.util;

public class LoggingUtils {
}
