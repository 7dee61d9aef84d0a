// Stand-in for the installer framework's com.installshield.util.MnemonicString: a caption whose
// mnemonic character is marked with a preceding '&' ("&&" is a plain '&').
package com.installshield.util;

public class MnemonicString {
    private final String text;

    public MnemonicString(String text) {
        this.text = text;
    }

    /** The marked character, or 0 when there is none. */
    public char getMnemonicChar() {
        for (int i = 0; i < text.length() - 1; i++) {
            if (text.charAt(i) != '&') continue;
            if (text.charAt(i + 1) != '&') return text.charAt(i + 1);
            i++;
        }
        return 0;
    }

    public static String stripMn(String text) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '&' && i + 1 < text.length()) c = text.charAt(++i);
            b.append(c);
        }
        return b.toString();
    }
}
