// Stand-in for the installer framework's com.installshield.product.ProductException: a product
// action that failed, with the framework's error code (601 for an action's own failure).
package com.installshield.product;

public class ProductException extends Exception {
    private final int code;

    public ProductException(int code) {
        super("product action failed (" + code + ")");
        this.code = code;
    }

    public ProductException(int code, String message) {
        super(message);
        this.code = code;
    }

    public ProductException(int code, Throwable cause) {
        super(cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
