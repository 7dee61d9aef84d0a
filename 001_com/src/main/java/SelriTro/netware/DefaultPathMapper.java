/*
 * Turns a share's path into a slash-separated device path, or returns null to reject the share;
 * the migrator's large-block flag is always cleared first.
 */
package SelriTro.netware;

import SelriTro.k.model.ShareEntry;

/**
 * Maps a share to the path used for its device entry.
 */
class DefaultPathMapper  {
  private final VolumeMigrator owner;

  DefaultPathMapper(VolumeMigrator migrator) {
    owner= migrator;
  }

  public String mapPath(ShareEntry path) {
    String fileName;
    boolean accept;

    VolumeMigrator.setLargeBlocks(owner, false);
    fileName= path.name;
    // With duplicate checking on, only an administrative share named one letter plus '$', such as
    // "C$", is accepted; otherwise every share is.
    if ( ! VolumeMigrator.isCheckDuplicates(owner) )
      accept= true;
    else
      accept= fileName.length() == 2 &&
        Character.isLetter(fileName.charAt(0)) &&
        fileName.charAt(1) == '$' &&
        path.administrative;
    if ( accept )
      return path.path.replace('\\', '/');
    return null;
  }
}
