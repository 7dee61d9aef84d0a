/*
 * Checks how ReportCode.deriveCode chooses the derived code's subtype, that clone gives the copy
 * its own levels array while staying equal, and the bounds of lookupIndex.
 */
package SelriTro.report.codes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import org.junit.Test;

/**
 * Report codes: derivation, copies and the subtype index.
 */
public class ReportCodeTest {
   @Test
   public void derivedCodeFollowsTheSubtype() {
      ReportCode rc = new ReportCode((byte) 2);
      rc.type = 5;
      rc.subtype = ReportCode.CODE_11;
      rc.kind = ReportCode.KIND_ZERO;
      // From subtype CODE_11 with mode 0, the derived code gets CODE_41, keeps CODE_11 as
      // previousType and takes the status 7; once mode is 1, the same call gives CODE_10.
      ReportCode d = rc.deriveCode(7);
      assertEquals(ReportCode.CODE_41, d.subtype);
      assertEquals(ReportCode.CODE_11, d.previousType);
      assertEquals(7, d.status);
      rc.mode = 1;
      assertEquals(ReportCode.CODE_10, rc.deriveCode(0).subtype);
   }

   @Test
   public void copiesOwnTheirArraysAndIndexIsBounded() {
      ReportCode rc = new ReportCode();
      rc.levels = new int[] { 1 };
      ReportCode copy = (ReportCode) rc.clone();
      assertNotSame(rc.levels, copy.levels);
      assertEquals(rc, copy);
      assertEquals(15, ReportCode.lookupIndex(12));
      assertEquals(-1, ReportCode.lookupIndex(69));
      assertEquals(-1, ReportCode.lookupIndex(-1));
   }
}
