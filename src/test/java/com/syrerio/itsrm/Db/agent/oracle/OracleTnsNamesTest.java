/*
 * Builds a StreamTokenizer for tnsnames text and hands it to OracleTnsNames.parse. Parsing yields
 * a chain of OracleInstance linked through oiNext. The sample holds three services, yet only two
 * instances result, and the list comes back with the last service of the text first.
 */
package com.syrerio.itsrm.Db.agent.oracle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.StreamTokenizer;
import java.io.StringReader;

import org.junit.Test;

/** The tnsnames.ora parser of the data types: TCP addresses become instances, others not. */
public class OracleTnsNamesTest {
    private static OracleInstance parse(String text) throws Exception {
        // After resetSyntax, letters, digits, '.', '_' and '-' make up words, so host and service
        // names arrive as single tokens. Everything up to a space counts as whitespace, '#' starts
        // a comment to the end of the line, and '(', ')' and '=' come through as single-character
        // tokens.
        StreamTokenizer t = new StreamTokenizer(new StringReader(text));
        t.resetSyntax();
        t.wordChars('a', 'z');
        t.wordChars('A', 'Z');
        t.wordChars('0', '9');
        t.wordChars('.', '.');
        t.wordChars('_', '_');
        t.wordChars('-', '-');
        t.whitespaceChars(0, ' ');
        t.commentChar('#');
        return new OracleTnsNames(t).parse();
    }

    @Test
    public void tcpAddressesOfEachServiceBecomeInstances() throws Exception {
        // ORCL's IPC address is skipped and only its TCP address is kept. The EXTPROC entry yields
        // no instance even though it has a TCP address. SALES writes its protocol in lower case,
        // so the protocol is matched regardless of case.
        OracleInstance i = parse("# sample\n"
            + "ORCL = (DESCRIPTION = (ADDRESS_LIST = (ADDRESS = (PROTOCOL = TCP)(HOST = db1.example)(PORT = 1521))"
            + " (ADDRESS = (PROTOCOL = IPC)(KEY = EXTPROC)))\n (CONNECT_DATA = (SID = ORCL)(SERVICE_NAME = orcl.example)))\n"
            + "EXTPROC = (DESCRIPTION = (ADDRESS = (PROTOCOL = TCP)(HOST = h)(PORT = 1))(CONNECT_DATA = (HS = OK)))\n"
            + "SALES = (DESCRIPTION = (ADDRESS = (PROTOCOL = tcp)(HOST = db2)(PORT = 1522))(CONNECT_DATA = (SID = S1)))\n");
        // The head of the list is SALES, the last service in the text.
        assertEquals("SALES", i.oiNetServiceName);
        assertEquals("db2", i.oiHost);
        assertEquals("1522", i.oiPort);
        i = i.oiNext;
        assertEquals("ORCL", i.oiNetServiceName);
        assertEquals("db1.example", i.oiHost);
        assertEquals("ORCL", i.oiSid);
        assertEquals("orcl.example", i.oiServiceNames);
        assertNull(i.oiNext);
    }
}
