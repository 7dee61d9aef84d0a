/*
 * Writes small agent data files to a temporary folder and reads them back with ParserAPI and the
 * data types' parse methods. In this layout a #-line names tab-separated fields, and <Name> and
 * </Name> bound an entity. An entity nested inside another of the same type is chained to it. Each
 * test closes its ParserAPI at the end.
 */
package com.ibm.tpc.server.sra.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.syrerio.itsrm.TStorm.common.Domain;
import com.syrerio.itsrm.TStorm.common.Filesystem;
import com.syrerio.itsrm.TStorm.common.UserOrGroup;
import com.syrerio.itsrm.TStorm.common.FoundComputer;
import com.syrerio.itsrm.common.GeneralException;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** An agent data file written by hand in the layout, read back by the data types. */
public class ParserAPITest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Writes the text as UTF-8 to a new file in the temporary folder and returns its path;
     * TemporaryFolder deletes the file after the test.
     */
    private String file(String text) throws Exception {
        File f = tmp.newFile();
        FileOutputStream out = new FileOutputStream(f);
        out.write(text.getBytes("UTF-8"));
        out.close();
        return f.getPath();
    }

    @Test
    public void foundComputerListAndDomainReadBack() throws Exception {
        // hostB's block sits inside hostA's, so it becomes hostA's fcNext. A literal null field
        // reads back as Java null, and true and false read back as booleans. The Domain block
        // follows the closed FoundComputer.
        ParserAPI p = new ParserAPI(file("#fcID\tfcName\tfcDomain\tfcOSType\tfcNameIsLocal\n"
                + "<FoundComputer>\n1\thostA\tnull\t2\ttrue\n"
                + "<FoundComputer>\n2\thostB\tWORK\t3\tfalse\n</FoundComputer>\n"
                + "</FoundComputer>\n"
                + "#domID\tdomName\tdomTreeID\n<Domain>\n7\tnull\t-1\n</Domain>\n"));
        FoundComputer fc = new FoundComputer();
        assertTrue(fc.parseData(p, null));
        assertEquals(1, fc.fcID);
        assertEquals("hostA", fc.fcName);
        assertNull(fc.fcDomain);
        assertTrue(fc.fcNameIsLocal);
        assertEquals("hostB", fc.fcNext.fcName);
        assertEquals("WORK", fc.fcNext.fcDomain);
        assertEquals(3, fc.fcNext.fcOSType);
        assertNull(fc.fcNext.fcNext);

        Domain dom = new Domain();
        // Set beforehand to show that parsing overwrites it: the file's null replaces "old".
        dom.domName = "old";
        assertTrue(dom.parseData(p, null));
        assertEquals(7, dom.domID);
        assertNull(dom.domName);
        // No entity follows the Domain, so the next lookup yields null.
        assertNull(p.findNextEntity(null));
        p.closeParserAPI();
    }

    @Test
    public void scannedFilesystemFlagReadsBack() throws Exception {
        // Y in fsScanned reads back as true.
        ParserAPI p = new ParserAPI(file("#fsID\tfsScanned\n<Filesystem>\n5\tY\n</Filesystem>\n"));
        Filesystem fs = new Filesystem();
        assertTrue(fs.parseData(p, null));
        assertTrue(fs.fsScanned);
        p.closeParserAPI();
    }

    @Test
    public void userWithItsDomainLoads() throws Exception {
        // The Domain nested in the User block is read into ugDomain by loadUserOrGroup.
        ParserAPI p = new ParserAPI(file("#ugID\tugName\n<User>\n3\tbob\n"
                + "#domID\tdomName\tdomTreeID\n<Domain>\n7\tWORK\t-1\n</Domain>\n</User>\n"));
        UserOrGroup ug = new UserOrGroup();
        assertTrue(ug.loadUserOrGroup(p, null));
        assertEquals("WORK", ug.ugDomain.domName);
        p.closeParserAPI();
    }

    @Test
    public void rowNotMatchingHeaderIsRejected() throws Exception {
        // The header names two fields but the row has only one, so parseData returns false rather
        // than throwing.
        ParserAPI p = new ParserAPI(file("#fcID\tfcName\n<FoundComputer>\n1\n</FoundComputer>\n"));
        assertFalse(new FoundComputer().parseData(p, null));
        p.closeParserAPI();
    }

    @Test
    public void badNestingIsAnError() throws Exception {
        // Three malformed cases: a closing tag that does not match the open one, an entity that is
        // never closed, and data outside any entity. Each makes findNextEntity throw
        // GeneralException.
        for (String text : new String[] {"<Fabric>\n1\n</Domain>\n", "<Fabric>\n1\n", "1\n"}) {
            ParserAPI p = new ParserAPI(file(text));
            try {
                p.findNextEntity(null);
                fail(text);
            } catch (GeneralException expected) {
            }
            p.closeParserAPI();
        }
    }
}
