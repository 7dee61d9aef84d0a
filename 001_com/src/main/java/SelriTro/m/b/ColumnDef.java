package SelriTro.m.b;

/**
 * ColumnDef of a checked table, kept in a file.
 */
public class ColumnDef extends FileDef {
}
