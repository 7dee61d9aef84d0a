/*
 * Writes small configuration files to a temporary folder and reads them back with
 * ConfigParser.readPairs, which gives each entry in file order as a String array whose second
 * element is the value.
 */
package SelriTro.parser;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Configuration files as read by the tokenizer: comments, quoted values, paths.
 */
public class ConfigParserTest {
   @Rule
   public TemporaryFolder tmp = new TemporaryFolder();

   @Test
   public void pairsSkipCommentsKeepQuotedBlanksAndPaths() throws Exception {
      File f = tmp.newFile("server.config");
      FileWriter w = new FileWriter(f);
      // Four lines, one only a comment, give three pairs: the trailing comment is dropped from the
      // port line, the quotes keep the blank in my host, and the slashes and dot of the path
      // survive tokenizing.
      w.write("# comment\nport 3123 # trailing\nhostname \"my host\"\nservice /opt/srv/server.Svp\n");
      w.close();
      List pairs = new ConfigParser(f.getPath()).readPairs();
      assertEquals(3, pairs.size());
      assertEquals("3123", ((String[]) pairs.get(0))[1]);
      assertEquals("my host", ((String[]) pairs.get(1))[1]);
      assertEquals("/opt/srv/server.Svp", ((String[]) pairs.get(2))[1]);
   }

   @Test(expected = java.io.IOException.class)
   public void nameWithoutValueIsAnError() throws Exception {
      File f = tmp.newFile("bad.config");
      FileWriter w = new FileWriter(f);
      w.write("port\n");
      w.close();
      new ConfigParser(f.getPath()).readPairs();
   }
}
