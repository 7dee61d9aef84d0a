// Stand-in for the installer framework's com.installshield.util.HtmlToTextConverter: plain text of an
// HTML message for the console (breaks and paragraphs become new lines, tags are dropped, the
// common entities are decoded).
package com.installshield.util;

public class HtmlToTextConverter {

    public String convertText(String html) {
        String s = html.replaceAll("(?i)<br\\s*/?>", "\n").replaceAll("(?i)</?p\\s*/?>", "\n").replaceAll("(?i)<li>", "\n - ");
        s = s.replaceAll("<[^>]*>", "");
        return s.replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&");
    }
}
