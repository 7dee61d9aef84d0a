/*
 * Converts a share path to a slash path and sets the migrator's large-block flag when the share is
 * a whole volume.
 */
package SelriTro.netware;

import SelriTro.k.model.ShareEntry;
import SelriTro.messages.Messages;

/**
 * Maps paths of the form c:\vol\... to /vol/... paths.
 */
class WindowsPathMapper extends DefaultPathMapper {
  private final VolumeMigrator owner;

  WindowsPathMapper(VolumeMigrator migrator) {
    super(migrator);
    owner= migrator;
  }

  public String mapPath(ShareEntry path) {
    String osPath;

    VolumeMigrator.setLargeBlocks(owner, false);
    osPath= path.path.toLowerCase();
    // Paths not on drive c: are logged, set the migrator status to 4, and are rejected.
    if ( !osPath.startsWith("c:\\") ) {
      Messages.logArgs("NAA0066W", path.name, osPath);
      VolumeMigrator.setStatus(owner, 4);
      return null;
    }
    int length= osPath.length();
    // Exactly "c:\" is the drive root and maps to "/vol/vol0".
    if ( length == 3 )
      return "/vol/vol0";
    if ( length < 8 || !osPath.startsWith("c:\\vol\\") )
      return null;
    String wpath= path.path;
    int offset= 7;
    // Scans from just after "c:\vol\" to the next backslash. Stopping at the end or at a trailing
    // backslash marks a volume root, e.g. "c:\vol\data\" gives "/vol/data".
    while ( offset < length && wpath.charAt(offset) != '\\' )
      offset++;
    if ( offset >= length - 1 )
      VolumeMigrator.setLargeBlocks(owner, true);
    // With duplicate checking on, only volume roots are kept.
    if ( VolumeMigrator.isCheckDuplicates(owner) && !VolumeMigrator.isLargeBlocks(owner) )
      return null;
    if ( !VolumeMigrator.isLargeBlocks(owner) ) {
      // Deeper paths keep their full length minus one trailing backslash; the case is checked on
      // the lowercase copy, but the result keeps the original case.
      offset= wpath.length();
      if ( wpath.charAt(offset - 1) == '\\' )
        offset--;
    }
    return wpath.substring(2, offset).replace('\\', '/');
  }
}
