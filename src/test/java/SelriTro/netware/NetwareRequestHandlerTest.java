/*
 * Checks that with Agent.netwareMode off, the handler turns the envelope it was given into an
 * STA0157E error reply, keeping type 12 and leaving no payload.
 */
package SelriTro.netware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import SelriTro.agent.svp.Agent;
import SelriTro.request.PooledEnvelope;
import SelriTro.request.Request;

import org.junit.Test;

/**
 * A NetWare discovery request on an agent that does not serve NetWare hosts.
 */
public class NetwareRequestHandlerTest {
   @Test
   public void agentWithoutNetwareAnswersNotAvailable() {
      // netwareMode is a static field, so this value stays set for later tests in the same JVM.
      Agent.netwareMode = false;
      PooledEnvelope env = PooledEnvelope.create((short) 12, null);
      new NetwareRequestHandler().handle(new Request(), env, null);
      assertEquals(12, env.type);
      assertEquals(null, env.payload);
      assertTrue(env.target, env.target.endsWith("STA0157E: Host discovery is not available on this agent."));
   }
}
