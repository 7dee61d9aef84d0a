package SelriTro.m.model;

/**
 * Node of the check model identified by a numeric key.
 */
public class LinkedNode {
   public int key;
}
