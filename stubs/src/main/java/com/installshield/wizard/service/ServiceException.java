// Stand-in for the installer framework's com.installshield.wizard.service.ServiceException: a
// service call that failed or that this platform cannot do.
package com.installshield.wizard.service;

public class ServiceException extends Exception {
    private final int code;

    public ServiceException(int code, String message) {
        super(message);
        this.code = code;
    }

    public ServiceException(Throwable cause) {
        super(cause);
        this.code = 0;
    }

    public int getCode() {
        return code;
    }
}
