// Stand-in for the policy expression engine (com.ibm.autonomic.policy), which no registry serves:
// a SensorLookup over a map of property names to values; it offers no sensor operations.
package com.ibm.autonomic.policy.expression;

import java.util.Map;

public class SensorLookupImpl implements SensorLookup {

    private final Map<?, ?> values;

    public SensorLookupImpl(Map<?, ?> values) {
        this.values = values;
    }

    public Object getSensorValue(String property) {
        return values.get(property);
    }

    public Object getSensorOperation(SensorOperation operation) {
        return null;
    }
}
