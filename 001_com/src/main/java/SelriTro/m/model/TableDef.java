package SelriTro.m.model;

import SelriTro.m.b.ColumnDef;
import SelriTro.m.b.ConstraintDef;
import SelriTro.m.b.IndexDef;

/**
 * A table of the checked database with its indexes, columns, procedures and constraints.
 */
public class TableDef extends LinkedNode {
   public String name;
   public IndexDef indexes;
   public ColumnDef columns;
   /**
    * Head of the table's procedures, chained through LinkedNode.next.
    */
   public ProcedureDef procedures;
   public ConstraintDef constraints;
}
