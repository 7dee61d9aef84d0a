/*
 * Japanese bundle holding one message, under the key DeleteDirectoryError.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

public class DeleteDirectoryResources_ja extends ListResourceBundle {
    
    /**
     * Declared above contents, which works because the static array is set when the class
     * initializes, before any instance can call this.
     */
    public Object[][] getContents() {
        return contents;
    }

    private static final Object[][] contents = {
        {
            "DeleteDirectoryError",
            "\u30C7\u30A3\u30EC\u30AF\u30c8\u30EA\u30FC\u307E\u305F\u306F\u30D5\u30A1\u30A4\u30EB\u306E\u524A\u9664\u3092\u5B9F\u884C\u3057\u3066\u3044\u308B\u3068\u304D\u306B\u30A8\u30E9\u30FC\u304C\u767A\u751F\u3057\u307E\u3057\u305F\u3002" }
    };

}
