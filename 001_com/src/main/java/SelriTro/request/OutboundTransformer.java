package SelriTro.request;

/**
 * Transform applied to the public fields of a Settings payload before it is sent. Nothing in
 * this code base marks a field for it, so every value passes unchanged.
 */
class OutboundTransformer implements ObjectTransformer {
   public boolean accepts(Object value) {
      // Rejects every value, so a caller checking accepts first leaves all fields unchanged.
      return false;
   }

   public Object transform(Object value) {
      return value;
   }
}
