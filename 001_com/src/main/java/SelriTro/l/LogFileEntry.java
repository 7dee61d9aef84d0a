/*
 * One run of consecutive log numbers, start through end, linked toward newer runs.
 */
package SelriTro.l;

import SelriTro.util.BaseNode;

class LogFileEntry extends BaseNode {
   public int start;

   public int end;
}
