/*
 * Presenter that connects a BasketballView to the model and the BasketballData singleton.
 * getRefreshData fetches the list, and on success getData shows the list for the current page
 * along with the follow count. The first getData also starts BasketballWebSocket, with this
 * presenter as its BasketSocketView. Socket callbacks then come back through refreshALL,
 * refreshRow and reloadData. setAttention posts a follow change and updates the shared data in
 * place.
 */
package com.obdalio.gzj.gzj.home.balllist.Basketball;

import com.obdalio.gzj.gzj.bean.BasketBallListBase;
import com.obdalio.gzj.gzj.bean.FollowBean;
import com.obdalio.gzj.gzj.callback.MvpCallback;
import com.obdalio.gzj.gzj.tool.IsString;
import com.obdalio.gzj.gzj.tool.LogUtils;

import java.util.List;
import java.util.Map;

public class BasketballPresenter  implements BasketSocketView{
    private BasketballView mBasketballView;
    private BasketballModel mBasketballModel;

    /**
     * Set per presenter instance, so each new presenter starts the socket again on its first
     * getData.
     */
    private boolean isWebSocket=true;

    public BasketballPresenter(BasketballView mBasketballView){
        this.mBasketballView=mBasketballView;
        mBasketballModel = new BasketballModel();
    }

    public void getRefreshData() {
        mBasketballModel.getBasketBallData(new MvpCallback() {
            @Override
            public void onSuccess(Object o) {
                getData();
            }

            @Override
            public void onFailed(String error, int code) {
                mBasketballView.showError(error, code);
            }
        });
    }

    public void getData() {
        mBasketballView.showData(getSelectData(mBasketballView.getThisPage()));
        mBasketballView.showAttentionNumber(BasketballData.getSingleton().getAttenList().size());

        if (isWebSocket){
            isWebSocket=false;
            BasketballWebSocket.getSingleton().initScoket(this);
        }
    }

    /**
     * Page 0 maps to all matches, page 1 to started matches, and any other index to followed
     * matches.
     */
    public List<BasketBallListBase> getSelectData(int index) {
        if (index == 0) {
            return BasketballData.getSingleton().getAllList();
        } else if (index == 1) {
            return BasketballData.getSingleton().getStrteList();
        } else {
            return BasketballData.getSingleton().getAttenList();
        }
    }

    public boolean isData(){
        return  BasketballData.getSingleton().getHomeData().size()>0;
    }

    @Override
    public void refreshALL() {
        // Rebuilds from the home data already loaded, without a network request.
        BasketballData.getSingleton().initData();
        getData();
    }

    @Override
    public void refreshRow(long lineId) {
        if (mBasketballView!=null) {
            LogUtils.e("shuaxin",""+lineId);
            mBasketballView.refreshRow(lineId);
        }
    }

    @Override
    public void reloadData() {
        getRefreshData();
    }

    public void getHideNumber() {
        // Wraps the hidden count in the label's fixed text on either side.
        mBasketballView.showHideNumber("隐藏"+ IsString.isString(BasketballData.getSingleton().getHideNumber())+"场");
    }

    public void setAttention(Map<String, String> parem){
       mBasketballModel.attention(parem, new MvpCallback<FollowBean>() {
           @Override
           public void onSuccess(FollowBean o) {
               if (o!=null) {
                   // Looks the match up by tournament id. A reply for an id not in the map changes
                   // nothing.
                   BasketBallListBase base = BasketballData.getSingleton().getAllMap().get(o.getTournament_id());

                   if (base != null) {
                       base.setIs_follow(o.getIs_follow());
                       refreshRow(o.getTournament_id());
                       // On unfollow, the is_follow value set above makes attenSort drop the
                       // entry. On follow, the entry is added first and attenSort then regroups
                       // it.
                       if (o.getIs_follow() == 1) {
                           BasketballData.getSingleton().getAttenList().add(base);
                           BasketballData.getSingleton().attenSort();
                       } else {
                           BasketballData.getSingleton().attenSort();
                       }
                       // Only pages above 1, the followed page, reload the shown list; other pages
                       // just update the count.
                       if (mBasketballView.getThisPage()>1){
                           getData();
                       }else {
                           mBasketballView.showAttentionNumber(BasketballData.getSingleton().getAttenList().size());
                       }
                   }
               }
           }

           @Override
           public void onFailed(String error, int code) {
               // The failure code is replaced with 0 before reaching the view.
               mBasketballView.showError(error,0);
           }
       });
    }
}
