package com.ibm.replication.hw;

public class StorageSystem {
}
