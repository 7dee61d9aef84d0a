package SelriTro.report.data.codes;

import java.io.Serializable;

/**
 * Request data addressed by an index (kernel).
 */
public class IndexedRequestData implements Serializable {
   /**
    * Fixed serial version keeps stored data readable while the fields stay compatible.
    */
   static final long serialVersionUID = 1L;

   public int kernel;
}
