// Stand-in for the native trace facility's Java binding (com.tkg.at), which no registry serves:
// one argument of a trace point.
package com.tkg.at;

public interface Caster {
}
