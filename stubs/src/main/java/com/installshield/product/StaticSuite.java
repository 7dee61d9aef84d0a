// Stand-in for the installer framework's com.installshield.product.StaticSuite: a suite of products fixed at build time.
package com.installshield.product;

public class StaticSuite extends GenericSoftwareObject {
}
