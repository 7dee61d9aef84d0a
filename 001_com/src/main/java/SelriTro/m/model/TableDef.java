package SelriTro.m.model;

/**
 * A table of the checked database.
 */
public class TableDef {
   public String name;
}
