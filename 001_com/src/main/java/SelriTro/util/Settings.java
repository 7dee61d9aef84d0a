package SelriTro.util;

import java.io.Serializable;

/**
 * Marks a payload whose public fields are passed through the channel's transformers on the way
 * out and in.
 */
public interface Settings extends Serializable {
}
