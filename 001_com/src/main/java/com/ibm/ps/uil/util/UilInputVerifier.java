package com.ibm.ps.uil.util;

import javax.swing.InputVerifier;

/**
 * Base of the widgets' input verifiers.
 */
public abstract class UilInputVerifier extends InputVerifier {
}
