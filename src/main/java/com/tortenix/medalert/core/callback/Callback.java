/*
 * Listener interface that receives one result of type T through onResult.
 */
package com.tortenix.medalert.core.callback;

public interface Callback<T> {
    public void onResult(T t);
}
