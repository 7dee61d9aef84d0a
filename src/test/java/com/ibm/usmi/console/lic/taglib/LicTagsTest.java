/*
 * Runs the launch-page tags against LicPageContext and compares the text they write. The
 * build-context test checks the order and escaping of the argument lines and that the -USER and
 * -passwd values never appear. It also checks that an encrypted ssoToken ending in the LtpaToken2
 * cookie value is written. Without consoleClass the tag throws before writing anything. The other
 * tests cover the extension list read from the LIC_EXT_JNLP system property, and the codebase and
 * JRE installer URLs derived from the request URL.
 */
package com.ibm.usmi.console.lic.taglib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.Cookie;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;

import org.junit.After;
import org.junit.Test;

import com.syrerio.srm.util.SRMCrypto;

public class LicTagsTest {

    /**
     * The request URL for every page; codebase, download source and installer URL are all derived
     * from it.
     */
    private static final String URL = "https://console.example/lic/jsp/jnlp/tpcgui.jsp";

    @After
    public void clearProperty() {
        // Cleared after each test so the extension list set in one test does not reach another.
        System.clearProperty("LIC_EXT_JNLP");
    }

    private static LicPageContext page(Map params, Cookie[] cookies) {
        return new LicPageContext(URL, params, Locale.FRANCE, cookies);
    }

    @Test
    public void buildContextWritesJnlpArgumentsWithoutCredentials() throws Exception {
        Map params = new LinkedHashMap();
        params.put("consoleClass", "com.ibm.usmi.console.lic.tpc.LICConsole");
        params.put("-USER", "admin");
        params.put("-passwd", "secret");
        // The markup characters here must come out as entities, as checked on the third line.
        params.put("taskName", "Disk <manager> & co");
        // The decrypted token below must end with this cookie's value, tok.
        LicPageContext ctx = page(params, new Cookie[] { new Cookie("JSESSIONID", "x"), new Cookie("LtpaToken2", "tok") });
        BuildContextTag tag = new BuildContextTag();
        tag.setPageContext(ctx);
        assertEquals(Tag.EVAL_PAGE, tag.doEndTag());

        String[] lines = ctx.out.toString().split("\n");
        // browserLocale comes first, from the request locale: Locale.FRANCE gives fr_FR. The
        // parameters follow in insertion order without -USER and -passwd, then ssoToken,
        // downloadSource and serverName.
        assertEquals("<argument>browserLocale=fr_FR</argument>", lines[0]);
        assertEquals("<argument>consoleClass=com.ibm.usmi.console.lic.tpc.LICConsole</argument>", lines[1]);
        assertEquals("<argument>taskName=Disk &lt;manager&gt; &amp; co</argument>", lines[2]);
        assertTrue(lines[3].startsWith("<argument>ssoToken="));
        // Only the text between the prefix and the closing tag is decrypted, and only its /tok
        // ending is checked.
        String token = SRMCrypto.decrypt(lines[3].substring("<argument>ssoToken=".length(), lines[3].indexOf("</argument>")));
        assertTrue(token, token.endsWith("/tok"));
        assertEquals("<argument>downloadSource=https://console.example/lic/app/</argument>", lines[4]);
        // serverName is written although no serverName parameter was given.
        assertEquals("<argument>serverName=LICTPCServer</argument>", lines[5]);
        // Six lines in all, so nothing beyond the checked lines was written.
        assertEquals(6, lines.length);
        assertTrue(ctx.out.indexOf("admin") < 0 && ctx.out.indexOf("secret") < 0);
    }

    @Test
    public void buildContextWithoutConsoleClassFails() throws Exception {
        Map params = new LinkedHashMap();
        params.put("serverName", "srv");
        // With null cookies the context returns null from getCookies.
        LicPageContext ctx = page(params, null);
        BuildContextTag tag = new BuildContextTag();
        tag.setPageContext(ctx);
        try {
            tag.doEndTag();
            fail();
        } catch (JspException expected) {
            // The buffer is still empty when the exception arrives, so the tag fails before any
            // output.
            assertEquals("", ctx.out.toString());
        }
    }

    @Test
    public void addExtensionsWritesEveryNameOfTheList() throws Exception {
        // Each comma-separated name becomes one extension line under jsp/jnlp/plugins/, in list
        // order.
        System.setProperty("LIC_EXT_JNLP", "a.jnlp,b.jnlp,c.jnlp");
        LicPageContext ctx = page(new LinkedHashMap(), null);
        AddExtensionsTag tag = new AddExtensionsTag();
        tag.setPageContext(ctx);
        tag.doEndTag();
        assertEquals("<extension href=\"jsp/jnlp/plugins/a.jnlp\"/>\n<extension href=\"jsp/jnlp/plugins/b.jnlp\"/>\n"
                + "<extension href=\"jsp/jnlp/plugins/c.jnlp\"/>\n", ctx.out.toString());

        System.setProperty("LIC_EXT_JNLP", "only.jnlp");
        // A new context gives an empty buffer, while the same tag instance is reused through
        // setPageContext.
        ctx = page(new LinkedHashMap(), null);
        tag.setPageContext(ctx);
        tag.doEndTag();
        // A single name with no comma still yields exactly one line.
        assertEquals("<extension href=\"jsp/jnlp/plugins/only.jnlp\"/>\n", ctx.out.toString());
    }

    @Test
    public void codebaseAndJreInstallerUrlComeFromTheRequestUrl() throws Exception {
        LicPageContext ctx = page(new LinkedHashMap(), null);
        GetCodebaseTag codebase = new GetCodebaseTag();
        codebase.setPageContext(ctx);
        codebase.doEndTag();
        // The codebase is the request URL cut back to its /lic/ directory, dropping
        // jsp/jnlp/tpcgui.jsp.
        assertEquals("https://console.example/lic/", ctx.out.toString());

        ctx = page(new LinkedHashMap(), null);
        GetJreInstallerUrlTag jre = new GetJreInstallerUrlTag();
        jre.setPageContext(ctx);
        jre.doEndTag();
        // The installer URL keeps only the scheme and host of the request URL and appends
        // /jreinst/installer.
        assertEquals("https://console.example/jreinst/installer", ctx.out.toString());
    }
}
