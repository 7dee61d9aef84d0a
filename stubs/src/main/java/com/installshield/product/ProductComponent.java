// Stand-in for the installer framework's com.installshield.product.ProductComponent: a component of the product (files and actions installed together).
package com.installshield.product;

public class ProductComponent extends GenericSoftwareObject {
}
