package com.ibm.replication;

public class StorageSystemService {
}
