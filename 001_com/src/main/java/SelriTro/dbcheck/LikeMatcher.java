/*
 * Matches text against an SQL LIKE pattern in which '%' stands for any run of characters and '_'
 * for exactly one, using recursive backtracking at each '%'.
 */
package SelriTro.dbcheck;

public class LikeMatcher
{
    private int textIndex;

    private int patternIndex;

    private int textLen;

    private int patternLen;

    private String text;

    private String pattern;

    private boolean matchFrom(int txtInx, int patInx)
    {
        while (true)
        {
            /* at the end of both, match succeeds */
            if (txtInx == textLen && patInx == patternLen)
                return true;

            /* at the end of pattern, match fails */
            if (patInx == patternLen)
                return false;

            /* if a '%' is encountered, apply recursive backtracking logic */
            if (pattern.charAt(patInx) == '%')
            {
                // Consecutive '%' are skipped; a pattern ending in '%' matches whatever text
                // remains.
                while (true)
                {
                    /* skip multiple '%'s */
                    if (pattern.charAt(patInx) != '%')
                        break;
                    patInx++;
                    if (patInx == patternLen)
                        return true;
                }
                // Tries the rest of the pattern at each later text position; "abc" against "a%c"
                // fails at "b" and succeeds at "c".
                while (txtInx < textLen)
                {
                    this.textIndex    = txtInx;
                    this.patternIndex = patInx;
                    if (matchFrom(txtInx, patInx))
                        return true;
                    txtInx = this.textIndex;
                    patInx = this.patternIndex;
                    txtInx++;
                }
                return false;
            }

            /* at the end of text, and the pattern character is not '%' */
            if (txtInx == textLen)
                return false;
            // '_' accepts any single character; other characters must be equal, case included.
            if (pattern.charAt(patInx) != '_' &&
                pattern.charAt(patInx) != text.charAt(txtInx))
                return false;
            txtInx++;
            patInx++;
        }
    }

    /**
     * The strings and lengths are kept in fields, so concurrent calls on one instance would share
     * them.
     */
    public boolean matches(String txt, String pat)
    {
        this.text    = txt;
        this.pattern = pat;
        textLen      = txt.length();
        patternLen   = pat.length();
        return matchFrom(0, 0);
    }

    /**
     * Scans from the end; an empty string has no wildcards and returns false.
     */
    public static boolean hasWildcards(String str)
    {
        char currChar;
        for (int inx=str.length()-1;inx>=0;inx--)
        {
            currChar = str.charAt(inx);
            if (currChar == '%' || currChar == '_')
                return true;
        }
        return false;
    }
}
