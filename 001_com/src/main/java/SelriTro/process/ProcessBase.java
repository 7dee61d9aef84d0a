package SelriTro.process;

/**
 * Base of the agent's processes; holds their start arguments.
 */
public class ProcessBase {
   protected String[] args;

   public ProcessBase(String[] args) {
      // Kept as given, not copied; later changes to the array show here.
      this.args = args;
   }
}
