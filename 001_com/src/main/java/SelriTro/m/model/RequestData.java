package SelriTro.m.model;

import SelriTro.m.b.bh;

/**
 * A database request with its check type (0 compares names in upper case).
 */
public class RequestData extends bh {
   /**
    * Compare mode for names; 0 compares them in upper case.
    */
   public byte checkType;
}
