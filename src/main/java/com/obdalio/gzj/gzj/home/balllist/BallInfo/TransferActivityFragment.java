/*
 * One-method hook that passes a value of type T to whoever implements it.
 */
package com.obdalio.gzj.gzj.home.balllist.BallInfo;

public interface TransferActivityFragment<T> {
    void setTransfer(T t);
}
