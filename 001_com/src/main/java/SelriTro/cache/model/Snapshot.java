package SelriTro.cache.model;

/**
 * The state of a volume while it is locked for a scan; the Novell library keeps it.
 */
public class Snapshot {
}
