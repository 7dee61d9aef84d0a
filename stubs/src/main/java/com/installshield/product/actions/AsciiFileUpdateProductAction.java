// Stand-in for the installer framework's AsciiFileUpdateProductAction: at install time replaces, in a
// text file, every occurrence of a search string by a replacement (all three are bean properties;
// $V(...)-style references in them are resolved).
package com.installshield.product.actions;

import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductException;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;

public class AsciiFileUpdateProductAction extends ProductAction {
    private String fileName = "";
    private String searchString = "";
    private String replaceString = "";

    public String getFileName() { return fileName; }
    public void setFileName(String v) { fileName = v; }
    public String getSearchString() { return searchString; }
    public void setSearchString(String v) { searchString = v; }
    public String getReplaceString() { return replaceString; }
    public void setReplaceString(String v) { replaceString = v; }

    public void install(ProductActionSupport support) throws ProductException {
        String file = resolveString(fileName);
        String search = resolveString(searchString);
        if (search.length() == 0) return;
        try {
            Charset cs = Charset.defaultCharset();
            String text = new String(Files.readAllBytes(Paths.get(file)), cs);
            Files.write(Paths.get(file), text.replace(search, resolveString(replaceString)).getBytes(cs));
        } catch (IOException e) {
            throw new ProductException(601, e);
        }
    }
}
