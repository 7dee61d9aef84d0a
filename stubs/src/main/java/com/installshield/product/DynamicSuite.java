// Stand-in for the installer framework's com.installshield.product.DynamicSuite: a suite of products chosen at install time.
package com.installshield.product;

public class DynamicSuite extends GenericSoftwareObject {
}
