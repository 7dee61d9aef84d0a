package com.ibm.ps.uil.util;

/**
 * Status markings of input components and notebook pages. A component whose status changes fires
 * the property "IUILStatus::statusProperty".
 */
public interface IUilStatus {

    /** Marks a field or tab whose value is in error. */
    UilAbstractStatusBorder ERROR_BORDER = new UilErrorBorder();

    /** Marks a field or tab that needs a value. */
    UilAbstractStatusBorder REQUIRED_BORDER = new UilRequiredBorder();
}
