package SelriTro.parser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a configuration file of name/value word pairs; # and slash-star comments are skipped and
 * quoted values may hold blanks.
 */
public class ConfigParser {
   private final ConfigTokenizer tokenizer;

   public ConfigParser(String configName) throws IOException {
      tokenizer = new ConfigTokenizer(this, configName);
   }

   /**
    * @return the pairs in file order, each as {name, value}
    */
   public List readPairs() throws IOException {
      List pairs = new ArrayList();
      try {
         String name;
         while ((name = tokenizer.readWord()) != null) {
            // Words alternate name, value; a name with no value after it is an error.
            String value = tokenizer.readWord();
            if (value == null) {
               // The line number shows where the file ended without the value.
               throw new IOException("no value for " + name + " at line " + tokenizer.lineno());
            }
            pairs.add(new String[] { name, value });
         }
      } finally {
         // Closes the reader even when reading fails.
         tokenizer.closeReader();
      }
      return pairs;
   }
}
