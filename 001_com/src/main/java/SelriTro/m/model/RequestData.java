package SelriTro.m.model;

import SelriTro.m.b.bh;

/**
 * One database to check: its id, name and check type (0 compares names in upper case).
 */
public class RequestData extends bh {
   public int id;
   public String name;
   public byte checkType;
   public RequestData next;
}
