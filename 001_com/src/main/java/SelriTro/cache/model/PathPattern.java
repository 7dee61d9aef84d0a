package SelriTro.cache.model;

import java.io.Serializable;

/**
 * A path pattern that selects the entries of a scan.
 */
public class PathPattern implements Serializable {
   static final long serialVersionUID = 1L;
}
