/*
 * Screen callbacks for showing a page of items, an error, or an ad string, and for reporting the
 * current page index.
 */
package com.obdalio.gzj.gzj.home.lucky.MvpView;

import com.obdalio.gzj.gzj.bean.FinepushBase;

import java.util.List;

public interface HomeLuckyView {
    public void showLuckyEnd(List<FinepushBase> list);

    public void showLuckyNotEnd(List<FinepushBase> list);

    public void showError(String string);

    public void showAD(String ad);

    public int getPage();
}
