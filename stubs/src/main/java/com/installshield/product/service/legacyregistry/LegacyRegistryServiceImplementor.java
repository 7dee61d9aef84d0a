// Stand-in for the installer framework's LegacyRegistryServiceImplementor: what an implementation of
// the older product registry implements.
package com.installshield.product.service.legacyregistry;

public interface LegacyRegistryServiceImplementor extends LegacyGenericRegistryService {
}
