package SelriTro.net.share.session;

import SelriTro.cache.model.ColumnInfo2;
import SelriTro.cache.model.ResultInfo;
import SelriTro.cache.stats.ResultCache;
import SelriTro.cache.stats.Source;
import SelriTro.k.core.DeviceKey;

/**
 * Resolves owner ids through the sessions of a NetWare server. info is the account the sessions
 * run under, handed on from the source of the previous volume.
 */
public class SessionSource extends Source {
   /**
    * Public and mutable, so it can be handed on to the next volume's source.
    */
   public ResultInfo info;

   /**
    * The handles are kept as given; this class never closes them.
    */
   private final long session;

   private final long volumeSession;

   private final DeviceKey key;

   public SessionSource(ResultCache cache, long session, long volumeSession, ResultInfo info,
         DeviceKey key) {
      super(cache);
      this.session = session;
      this.volumeSession = volumeSession;
      this.info = info;
      this.key = key;
   }

   public native ColumnInfo2 lookup(long id, boolean group);
}
