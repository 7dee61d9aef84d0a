package SelriTro.m.model;

/**
 * State of one database check run: its filter rules.
 */
public class ProcessContext {
   public FilterRule filters;
}
