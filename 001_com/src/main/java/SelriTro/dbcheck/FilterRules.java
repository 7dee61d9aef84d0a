/*
 * Matches rows against a request's filter rules. The constructor normalizes the shared FilterRule
 * objects in place and marks which parts use wildcards. accept then tests schema, column and value
 * for each rule that applies to the request and adds every matching row to that rule's matched
 * list, which CheckTask later decodes.
 */
package SelriTro.dbcheck;

import SelriTro.m.model.FilterRule;
import SelriTro.m.model.ProcessContext;
import SelriTro.m.model.RequestData;
import SelriTro.m.model.RowDef;

import java.util.ArrayList;

/**
 * Visitor that matches rows against the filter rules.
 */
public class FilterRules extends ResultVisitor {

   /**
    * The request being checked.
    */
   public RequestData schema;


   /**
    * The list of filters.
    */
   public FilterRule ruleHead;


   /**
    * The matcher compatible with "Like" syntax.
    */
  public LikeMatcher matchers = new LikeMatcher();
   

   /** Initialize the processor with the request and normalize the filter rules.
    */
   public FilterRules(RequestData origin, ProcessContext pars) { 
      // No directory is passed, because this visitor only matches rows.
      super(null, origin, pars);
      schema = origin;
      ruleHead = pars.filters;
      for (FilterRule rule = ruleHead; 
                      rule != null;
                      rule = rule.next) {
         // The rules are changed in place, so every later user of pars.filters sees the normalized
         // strings and the wildcard flags set below.
         rule.schema = normalize(rule.schema);
         rule.column = normalize(rule.column);
         rule.value = normalize(rule.value);
         // Wildcards are detected after normalization, so quotes do not hide them.
         rule.schemaWild = LikeMatcher.hasWildcards(rule.schema);
         rule.columnWild = LikeMatcher.hasWildcards(rule.column);
         rule.valueWild = LikeMatcher.hasWildcards(rule.value);
      }  
   } 


   /**
    * Normalize a value - get rid of quotes, upper case it for check type 0.
    */
   private String normalize(String value) {
      // The value must not be null. For example, with check type 0, "abc" in quotes becomes abc
      // with its case kept, while a bare abc becomes ABC. A two-character value like "" is too
      // short to strip and stays as it is.
      int len = value.length();
      if (len > 2
       && value.charAt(0) == '\"'
       && value.charAt(len - 1) == '\"') {
         return value.substring(1, len - 1);
      }
      if (schema.checkType == 0) {
         return value.toUpperCase();
      }
      return value;
   }
   
   
   /** Accept if it matches any of the rules.
    */
   public boolean accept(RowDef leaf) {
      for (FilterRule rule = ruleHead; 
                      rule != null;
                      rule = rule.next) {
         // A rule with requestId -1 applies to every request, and any other id applies only to the
         // request with that id.
         if (rule.requestId != -1
          && rule.requestId != schema.id) {
               continue;
         }
         boolean sok;
         // For check type 0 the schema part is not tested at all.
         if (schema.checkType == 0) {
            sok = true;
         } else if (rule.schemaWild) {
            sok = matchers.matches(leaf.schemaName, rule.schema);
         } else {
            sok = leaf.schemaName.equals(rule.schema);
         }
         if (sok) {
            boolean cok;
            if (rule.columnWild) {
               cok = matchers.matches((String)leaf.name, rule.column);
            } else {
               cok = leaf.name.equals(rule.column);
            }
            if (cok) {
               boolean vok;
               if (rule.valueWild) {
                  // The value part is compared against the row's table.
                  vok = matchers.matches(leaf.table, rule.value);
               } else {
                  vok = leaf.table.equals(rule.value);
               }
               if (vok) {
                  // Every matching rule records the row, not only the first, so a row can appear
                  // in several lists. matched is never set back to false here.
                  leaf.matched = true;
                  if (rule.matched == null) {
                     rule.matched = new ArrayList();
                  }
                  rule.matched.add(leaf);
               }
            }
         }
      }
      return leaf.matched;
  }
}
