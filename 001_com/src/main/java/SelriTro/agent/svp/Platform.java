package SelriTro.agent.svp;

/**
 * The platform the agent runs on.
 */
public class Platform {
   /** operating-system code; 6 has a separate mount table */
   public int osType;
}
