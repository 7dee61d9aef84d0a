package com.ibm.replication;

public class ClientException extends Exception {
}
