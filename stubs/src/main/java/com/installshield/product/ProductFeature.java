// Stand-in for the installer framework's com.installshield.product.ProductFeature: a feature of the product (a selectable part).
package com.installshield.product;

public class ProductFeature extends GenericSoftwareObject {
}
