/*
 * Filters directory listings by file name alone; dir is ignored.
 */
package SelriTro.server;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts counter configuration files: TSRMsrv_<build>.cfg.
 */
class ConfigFileFilter implements FilenameFilter {
   public boolean accept(File dir, String name) {
      // The prefix and suffix make 12 characters together, so the part between them must hold at
      // least one.
      return name.startsWith("TSRMsrv_") && name.endsWith(".cfg") && name.length() > 12;
   }
}
