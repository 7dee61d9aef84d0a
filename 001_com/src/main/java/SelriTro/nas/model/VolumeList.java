package SelriTro.nas.model;

import SelriTro.n.storage.Volume2;

/**
 * A chain of volumes.
 */
public class VolumeList {
   /**
    * Head of the chain, null when empty; further volumes follow through Volume2.next.
    */
   public Volume2 first;
}
