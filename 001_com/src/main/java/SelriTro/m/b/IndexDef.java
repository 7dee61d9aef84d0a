package SelriTro.m.b;

/**
 * IndexDef of a checked table, kept in a file.
 */
public class IndexDef extends FileDef {
}
