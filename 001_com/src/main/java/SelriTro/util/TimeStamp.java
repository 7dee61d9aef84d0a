package SelriTro.util;

import java.io.Serializable;

/**
 * Time stamp carried by a record.
 */
public class TimeStamp implements Serializable {
   /**
    * The fixed id keeps serialized instances compatible while the class form stays the same.
    */
   static final long serialVersionUID = 1L;
}
