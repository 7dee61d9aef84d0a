package SelriTro.server;

/**
 * Monitor object guarding the client connection count.
 */
class ConnectionCountLock {
}
