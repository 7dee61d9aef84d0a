package SelriTro.cache.model;

import java.io.Serializable;

/**
 * Name lookup results of a scanned host.
 */
public class ResultInfo implements Serializable {
   static final long serialVersionUID = 1L;
}
