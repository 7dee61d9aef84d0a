/*
 * Plain holder with one field per statistic a scan can gather; each collector writes its own field
 * when it finishes, so statistics that were not collected stay null.
 */
package SelriTro.cache.model;

import java.io.Serializable;

/**
 * Results of a scan's collectors.
 */
public class StatsRecord implements Serializable {
   static final long serialVersionUID = 1L;

   public String name;
   public Object owner;
   /**
    * Head of the chain of subtree totals, linked through SpanNode.link.
    */
   public SpanNode spans;
   public ShareHandle shareHandle;
   public StatsBlock statsBlock;
   public AgeTotals lastAccessAge;
   public AgeTotals creationAge;
   public AgeTotals lastModifiedAge;
   public AgeTotals flaggedAge;
   public SizeStats primaryEntries;
   public SizeStats secondaryEntries;
   public CollectorTarget openStats;
   public CollectorTarget seekStats;
   public CollectorTarget modeStats;
   public CollectorTarget readStats;
   public CollectorTarget writeStats;
}
