package SelriTro.m.model;

import SelriTro.data.catalog.DirEntry;

import java.io.Serializable;

/**
 * State of one database check run, as the server sends it: the requests to check, the output
 * directories and the filter rules.
 */
public class ProcessContext implements Serializable {
   /**
    * Fixed serial version, so contexts sent by the server still read while the fields stay
    * compatible.
    */
   static final long serialVersionUID = 1L;
   public RequestData requests;
   public DirEntry dirs;
   public FilterRule filters;
}
