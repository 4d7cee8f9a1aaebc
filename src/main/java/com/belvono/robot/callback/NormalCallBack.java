/*
 * Single-method callback that hands one value of type T to its listener.
 */
package com.belvono.robot.callback;

public interface NormalCallBack<T> {
    void onCallBack(T t);
}
