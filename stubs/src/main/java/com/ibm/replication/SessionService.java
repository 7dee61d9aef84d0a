package com.ibm.replication;

public class SessionService {
}
