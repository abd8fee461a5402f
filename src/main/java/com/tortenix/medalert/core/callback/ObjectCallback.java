/*
 * Callback whose result type is fixed to Object, for untyped results.
 */
package com.tortenix.medalert.core.callback;

public interface ObjectCallback extends Callback<Object> {
}
