package SelriTro.net.share.session;

import SelriTro.cache.stats.RunContext;
import SelriTro.cache.stats.SearchRunner;
import SelriTro.cache.stats.StepFactory;
import SelriTro.l.MessageException;

/**
 * Makes the directory levels of a scan that reads a NetWare volume through its session.
 */
public class SessionStepFactory implements StepFactory {
   /**
    * Handle of the volume session the created levels read through; this class never closes it.
    */
   private final long volumeSession;

   public SessionStepFactory(long volumeSession) {
      this.volumeSession = volumeSession;
   }

   public native RunContext create(SearchRunner job, boolean root) throws MessageException;
}
