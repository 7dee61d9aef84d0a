package com.ibm.replication.hw;

public class StorwizeV7000 {
}
