package SelriTro.m.b;

import java.io.Serializable;

/**
 * Parameters of a database request.
 */
public class bh implements Serializable {
   static final long serialVersionUID = 1L;
}
