// Stand-in for the installer framework's com.installshield.product.Product: the product, root of the product tree.
package com.installshield.product;

public class Product extends GenericSoftwareObject {
}
