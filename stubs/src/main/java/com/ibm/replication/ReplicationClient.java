package com.ibm.replication;

public class ReplicationClient {
}
