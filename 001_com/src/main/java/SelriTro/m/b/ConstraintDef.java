package SelriTro.m.b;

import SelriTro.m.model.LinkedNode;

/**
 * A constraint of a checked table and its foreign keys.
 */
public class ConstraintDef extends LinkedNode {
   /**
    * The first foreign key of this constraint. Each one is a FileDef.
    */
   public ForeignKeyDef foreignKeys;
}
