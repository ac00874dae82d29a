/*
 * Callback target that a periodic refresh job redraws until it reports that it is disposed.
 */
package com.ellaren.fly.buzz.views;

public interface AutoRefreshSubject {

    void refresh();

    boolean isDisposed();
}
