package SelriTro.cache.model;

import java.io.Serializable;

/**
 * Link of a scan entry to the directory it reports on.
 */
public class EntryLink implements Serializable {
   static final long serialVersionUID = 1L;
}
