package SelriTro.util;

import java.io.Serializable;

/**
 * Version of one agent module as reported by the agent.
 */
public class VersionInfo implements Serializable {
   static final long serialVersionUID = 1L;

   /**
    * Carries minor and patch only, with no major byte.
    */
   public byte minor;

   public byte patch;
}
