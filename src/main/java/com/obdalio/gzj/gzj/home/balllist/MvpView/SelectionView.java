/*
 * Empty view interface that declares no methods, so implementing it requires nothing.
 */
package com.obdalio.gzj.gzj.home.balllist.MvpView;

public interface SelectionView {
}
