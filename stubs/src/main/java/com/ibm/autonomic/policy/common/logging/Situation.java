// Stand-in for the policy expression engine (com.ibm.autonomic.policy), which no registry serves:
// what the engine was doing when it logged a record.
package com.ibm.autonomic.policy.common.logging;

public class Situation {

    public static final Situation CREATE = new Situation("CREATE");

    private final String name;

    private Situation(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
