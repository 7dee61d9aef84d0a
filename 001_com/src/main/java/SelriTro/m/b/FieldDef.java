package SelriTro.m.b;

/**
 * FieldDef of a checked table, kept in a file.
 */
public class FieldDef extends FileDef {
}
