// Stand-in for the installer framework's com.installshield.product.actions.ExecAction: the product
// action that runs a program; the project names it only to pack it with its own runner.
package com.installshield.product.actions;

import com.installshield.product.ProductAction;

public class ExecAction extends ProductAction {
}
