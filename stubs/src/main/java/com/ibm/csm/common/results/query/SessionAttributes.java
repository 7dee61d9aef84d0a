// Stand-in for the replication-server client (com.ibm.csm), which no registry serves:
// the named attributes of a session and their values.
package com.ibm.csm.common.results.query;

public class SessionAttributes {

    public enum Attribute { h1Pool, h2Pool }

    public static class Value {

        private final Object value;

        public Value(Object value) {
            this.value = value;
        }

        public Object getValue() {
            return value;
        }
    }
}
