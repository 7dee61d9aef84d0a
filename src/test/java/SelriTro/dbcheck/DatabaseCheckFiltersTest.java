/*
 * Unit tests of the database check's name filters, top-rows selection, statistics collectors and
 * LIKE matcher. Each test builds its model objects by hand through public fields, links rows and
 * rules into lists through next, and checks the fields that the code under test writes back.
 */
package SelriTro.dbcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import SelriTro.data.catalog.DirEntry;
import SelriTro.m.model.BlockDef;
import SelriTro.m.model.BlockEntry;
import SelriTro.m.model.FilterRule;
import SelriTro.m.model.ProcedureDef;
import SelriTro.m.model.ProcessContext;
import SelriTro.m.model.RequestData;
import SelriTro.m.model.RowDef;

import org.junit.Test;

/**
 * The filters and collectors of the database check.
 */
public class DatabaseCheckFiltersTest {
   /**
    * Sets only the names the filters compare and the sortKey that TopRowsFilter orders by.
    */
   private static RowDef row(String schema, String name, String table, long key) {
      RowDef r = new RowDef();
      r.schemaName = schema;
      r.name = name;
      r.table = table;
      r.sortKey = key;
      return r;
   }

   /**
    * As the first test shows, requestId -1 makes a rule apply to request 4, while a rule for
    * request 9 is left alone.
    */
   private static FilterRule rule(int requestId, String schema, String column, String value) {
      FilterRule f = new FilterRule();
      f.requestId = requestId;
      f.schema = schema;
      f.column = column;
      f.value = value;
      return f;
   }

   @Test
   public void filterRulesMatchLikePatternsAndNormalizeNames() {
      RequestData req = new RequestData();
      req.id = 4;
      req.checkType = 1;
      ProcessContext ctx = new ProcessContext();
      // With checkType 1 the schema is compared, and the quoted column name keeps its case once
      // the quotes are removed.
      ctx.filters = rule(-1, "APP%", "\"Col_1\"", "T%");
      ctx.filters.next = rule(9, "%", "%", "%");
      FilterRules rules = new FilterRules(req, ctx);
      // Constructing FilterRules rewrites the rules in place, setting the wildcard flags and
      // normalising the names.
      assertTrue(ctx.filters.schemaWild);
      // quotes are removed and the case kept; '_' still makes a pattern
      assertEquals("Col_1", ctx.filters.column);
      assertTrue(ctx.filters.columnWild);

      RowDef hit = row("APPDATA", "Col_1", "TABLE1", 0);
      assertTrue(rules.accept(hit));
      assertEquals(1, ctx.filters.matched.size());
      // the second rule belongs to request 9 only
      assertEquals(null, ctx.filters.next.matched);
      // SYS fails the schema pattern APP%, and lowercase col_1 fails because checkType 1 compares
      // the column with its case kept.
      assertFalse(rules.accept(row("SYS", "Col_1", "TABLE1", 0)));
      assertFalse(rules.accept(row("APPDATA", "col_1", "TABLE1", 0)));
   }

   @Test
   public void checkTypeZeroIgnoresSchemaAndComparesInUpperCase() {
      RequestData req = new RequestData();
      ProcessContext ctx = new ProcessContext();
      // checkType keeps its default value here. The schema "nomatch" would reject "ANY" if it were
      // compared, so the accept shows the schema is skipped, and col_a becomes COL_A.
      ctx.filters = rule(-1, "nomatch", "col_a", "tab%");
      FilterRules rules = new FilterRules(req, ctx);
      assertEquals("COL_A", ctx.filters.column);
      assertTrue(rules.accept(row("ANY", "COL_A", "TABLE", 0)));
   }

   @Test
   public void topRowsKeepTheLargestKeysOfEachBlock() {
      DirEntry dir = new DirEntry();
      dir.limit = 3;
      dir.blocks = new BlockEntry();
      dir.blocks.procedure = new ProcedureDef();
      // With keys 5, 1, 7, 4 and a limit of 3, the smallest key (1) is dropped and the kept rows
      // come out in ascending order: 4, 5, 7.
      long[] keys = { 5, 1, 7, 4 };
      RowDef head = null;
      // The list is built from the end so that it runs n0 to n3 with keys 5, 1, 7, 4.
      for (int i = keys.length - 1; i >= 0; --i) {
         RowDef r = row("S", "n" + i, "t", keys[i]);
         r.next = head;
         head = r;
      }
      dir.blocks.procedure.rows = head;
      TopRowsFilter top = new TopRowsFilter(dir, new RequestData(), new ProcessContext());
      top.visitTop(dir.blocks.procedure);
      top.reset();
      RowDef[] kept = dir.blocks.columns;
      assertEquals(3, kept.length);
      assertEquals(4, kept[0].sortKey);
      assertEquals(5, kept[1].sortKey);
      assertEquals(7, kept[2].sortKey);
   }

   @Test
   public void collectorsSumRecordsAndBuckets() throws Exception {
      DirEntry dir = new DirEntry();
      dir.id = 2;
      dir.blocks = new BlockEntry();
      ProcedureDef p = new ProcedureDef();
      p.key = 11;
      StatsCollector stats = new StatsCollector(null, dir, new RequestData(), new ProcessContext());
      stats.start(p);
      Record local = new Record();
      local.code = 1;
      local.sizeIn = 10;
      local.rowsIn = 3;
      stats.onRecord(local);
      BlockDef block = new BlockDef();
      block.rowCount = 5;
      block.skipped = true;
      // The skipped block's rowCount of 5 is added to the record's sizeIn of 10, giving sumIn 15.
      // sumRowsIn takes only the record's 3.
      stats.onRow(block);
      assertEquals(11, dir.blocks.stats.key);
      assertEquals(15, dir.blocks.stats.sumIn);
      assertEquals(1, dir.blocks.stats.countA);
      assertEquals(2, dir.blocks.stats.countB);
      assertEquals(3, dir.blocks.stats.sumRowsIn);

      SizeHistogram hist = new SizeHistogram(null, dir, new RequestData(), new ProcessContext());
      hist.start(p);
      Record big = new Record();
      big.sizeIn = 5000000;
      hist.onRecord(big);
      hist.onRow(block);
      // The block is counted in bucket 0, and the 5000000-byte record goes to bucket 7 with its
      // size summed there.
      assertEquals(1, dir.blocks.sizeStats.counts[0]);
      assertEquals(1, dir.blocks.sizeStats.counts[7]);
      assertEquals(5000000, dir.blocks.sizeStats.sums[7]);
   }

   @Test
   public void summaryRecordAddsItsTimes() throws Exception {
      DirEntry dir = new DirEntry();
      dir.blocks = new BlockEntry();
      StatsCollector stats = new StatsCollector(null, dir, new RequestData(), new ProcessContext());
      stats.start(new ProcedureDef());
      Record summary = new Record();
      // Code 255 marks a summary record: its input and output times are summed, its size is added
      // to sumIn, and it is counted under countC.
      summary.code = 255;
      summary.sizeIn = 4096;
      summary.rowsOut = 12;
      summary.timeIn = 7;
      summary.timeOut = 9;
      stats.onRecord(summary);
      assertEquals(7, dir.blocks.stats.sumTimeIn);
      assertEquals(9, dir.blocks.stats.sumTimeOut);
      assertEquals(4096, dir.blocks.stats.sumIn);
      assertEquals(1, dir.blocks.stats.countC);
   }

   @Test
   public void likeMatcherHandlesPercentAndUnderscore() {
      LikeMatcher m = new LikeMatcher();
      assertTrue(m.matches("abc", "a%"));
      // '_' matches exactly one character and '%' matches any run, including none, so "a%b" fails
      // on "a" because the b is missing.
      assertTrue(m.matches("abc", "_b_"));
      assertFalse(m.matches("a", "a%b"));
      assertTrue(LikeMatcher.hasWildcards("x_y"));
      assertFalse(LikeMatcher.hasWildcards("xy"));
   }
}
