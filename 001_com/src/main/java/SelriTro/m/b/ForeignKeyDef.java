package SelriTro.m.b;

/**
 * ForeignKeyDef of a checked table, kept in a file.
 */
public class ForeignKeyDef extends FileDef {
}
