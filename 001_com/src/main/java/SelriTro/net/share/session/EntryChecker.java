package SelriTro.net.share.session;

import SelriTro.cache.model.FileEntry;

/**
 * Looks an entry up on a NetWare volume and fills in its type and space.
 */
public class EntryChecker {
   /** true when the entry's path exists on the volume */
   public static native boolean matches(long volumeSession, FileEntry entry);
}
