/*
 * Adds and removes callbacks of type T on one delegate object.
 */
package jxbrowser.callback.network;

public interface ICompositeDelegate<T> {
    void add(T callback);

    void remove(T callback);
}
