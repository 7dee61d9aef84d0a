/*
 * Maps Domain.PrimitiveFields constants to case numbers by ordinal, as CuStatDefSwitchMap does:
 * f_domID, f_domName and f_domTreeID get 1, 2 and 3, and any other constant keeps 0.
 */
package com.syrerio.itsrm.TStorm.common;

class DomainSwitchMap {
    static final int[] PRIMITIVE_FIELDS = new int[Domain.PrimitiveFields.values().length];

    static {
        try {
            PRIMITIVE_FIELDS[Domain.PrimitiveFields.f_domID.ordinal()] = 1;
        } catch (NoSuchFieldError ex) {}
        try {
            PRIMITIVE_FIELDS[Domain.PrimitiveFields.f_domName.ordinal()] = 2;
        } catch (NoSuchFieldError ex) {}
        try {
            PRIMITIVE_FIELDS[Domain.PrimitiveFields.f_domTreeID.ordinal()] = 3;
        } catch (NoSuchFieldError ex) {}
    }
}
