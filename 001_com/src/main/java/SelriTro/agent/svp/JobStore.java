package SelriTro.agent.svp;

import SelriTro.process.DbContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * The result of a job, kept on disk until the server has it. The directory is set by the system
 * property agent.jobs.dir (default: the temporary directory).
 */
public class JobStore {
   public final DbContext job;

   public final Serializable state;

   /**
    * Set by save once the file is created, even if writing then fails; null again after delete.
    */
   private File file;

   public JobStore(DbContext job, Serializable state) {
      this.job = job;
      this.state = state;
   }

   /** writes the state to a new file; returns false if it can't be written */
   public boolean save() {
      try {
         File dir = new File(System.getProperty("agent.jobs.dir", System.getProperty("java.io.tmpdir")));
         // A new unique name on every save, so one job never overwrites another's file. A missing
         // directory throws here and save returns false.
         file = File.createTempFile("job", ".ser", dir);
         ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
         try {
            out.writeObject(state);
         } finally {
            // Closed in finally, so the file handle is freed even when writeObject throws.
            out.close();
         }
         return true;
      } catch (IOException ex) {
         return false;
      }
   }

   /** removes the saved file, once the result has been delivered */
   public void delete() {
      if (file != null) {
         file.delete();
         // Cleared so a second delete does nothing.
         file = null;
      }
   }
}
