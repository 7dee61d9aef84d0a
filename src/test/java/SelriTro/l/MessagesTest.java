/*
 * Checks how message texts are formatted for known and unknown keys, the writer returned by
 * getErrorWriter that receives reports of missing texts and MessageException output, and how
 * RotatingLogWriter rotates and numbers its files. The error-writer test swaps that shared writer
 * for one backed by a StringWriter and restores the old writer in a finally block, so later tests
 * write to the original again.
 */
package SelriTro.l;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import SelriTro.messages.Messages;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Message texts from the bundles and the rotating log writer.
 */
public class MessagesTest {
   @Rule
   public TemporaryFolder tmp = new TemporaryFolder();

   @Test
   public void messagesAreFormattedFromTheirBundle() {
      // The argument fills the placeholder of the GEN0143E text, and the tagged form puts the key
      // and a colon before the same sentence.
      assertEquals("The licence for module 2 has expired.", h.formatText("GEN0143E", "module 2"));
      assertEquals("GEN0143E: The licence for x has expired.", h.formatTagged("GEN0143E", new Object[] { "x" }));
      // Messages.format puts a timestamp in front, so the check uses a pattern instead of an exact
      // string.
      String timed = Messages.format("GEN0198I", "Server");
      // MM-dd HH:mm:ss, then key and text
      assertTrue(timed, timed.matches("\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d GEN0198I: Server restarted\\."));
      assertEquals("GEN0143E", h.getMessageCode(h.SHORT_INDENT + "GEN0143E: text"));
   }

   @Test
   public void missingTextsListTheArguments() {
      // An unknown key still yields a text: the placeholder line, then the argument a on the next
      // line.
      assertEquals("<text unavailable>\na", h.formatText("GEN9999E", "a"));
      StringWriter out = new StringWriter();
      PrintWriter old = h.getErrorWriter();
      h.setErrorWriter(new PrintWriter(out, true));
      try {
         assertEquals("<text unavailable>", h.formatText("XYZ0001E"));
         // Besides returning the placeholder, the lookup of an unknown key writes a MSG0002E
         // report to the error writer.
         assertTrue(out.toString().contains("MSG0002E"));
         // report() writes the formatted text and then the cause's message on the next line,
         // indented by LONG_INDENT.
         new MessageException("GEN0143E", new Object[] { "m" }, new Exception("cause")).report();
         assertTrue(out.toString().contains("The licence for m has expired.\n" + h.LONG_INDENT + "cause"));
      } finally {
         h.setErrorWriter(old);
      }
   }

   @Test
   public void logRotatesAfterMaxLinesAndKeepsMaxFiles() throws Exception {
      String base = new File(tmp.getRoot(), "server").getPath();
      RotatingLogWriter w = new RotatingLogWriter(base, 0, 0, false);
      // With 3 files kept and 5 lines per file, 22 lines fill files 1 to 4 and leave the last 2
      // lines in file 5; the oldest two are deleted, leaving 000003 to 000005.
      w.configure(3, 5);
      for (int i = 0; i < 22; ++i) {
         w.println("line " + i);
      }
      w.close();
      String[] names = tmp.getRoot().list();
      Arrays.sort(names);
      assertEquals(Arrays.asList("server_000003.log", "server_000004.log", "server_000005.log"),
            Arrays.asList(names));
      // a restart continues the numbering
      new RotatingLogWriter(base, 3, 5, false).close();
      // The new writer opens number 6, one past the highest existing file, and with the limit of 3
      // it deletes 000003.
      assertTrue(new File(base + "_000006.log").exists());
      assertFalse(new File(base + "_000003.log").exists());
   }
}
