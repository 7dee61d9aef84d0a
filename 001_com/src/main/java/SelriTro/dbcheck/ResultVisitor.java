/*
 * Base for visitors over result rows: each holds the result entry, the request, the processing
 * context and an optional parent link. The visit and reset hooks do nothing by default, so
 * subclasses override only what they need and must supply accept.
 */
package SelriTro.dbcheck;

import SelriTro.m.model.BlockDef;
import SelriTro.m.model.ProcedureDef;
import SelriTro.m.model.ProcessContext;
import SelriTro.m.model.RowDef;
import SelriTro.m.b.bh;
import SelriTro.data.catalog.DirEntry;

public abstract class ResultVisitor
{
    public ResultVisitor(DirEntry result, bh parameter, ProcessContext context)
    {
        this.result    = result;
        requestData    = parameter;
        this.context   = context;
    }

    public DirEntry result;

    public ProcessContext context;

    public bh requestData;

    public ResultVisitor parent;

    public void reset(){}

    public void visitLine(Record record, RowDef row){}

    public void visitBlock(BlockDef block, RowDef row) { }

    public void visitTop(ProcedureDef procedure ) {}

    public abstract boolean accept(RowDef rowDef);

}
