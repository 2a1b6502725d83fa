/*
 * Binds each OddsBean into an item_odds row showing a company label and two rows of three odds
 * cells, marked European and Asian by the existing comments. The `type` passed at construction
 * picks the label table: 0 uses the football mapping, and any other value uses the basketball one.
 * Only the first row shows the header block. Tapping a row hands its bean to the OddsClick set
 * through setOddsClick, and the tap is dropped while none is set.
 */
package com.obdalio.gzj.gzj.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.base.ListviewAdapter.ListViewAdapter;
import com.obdalio.gzj.gzj.base.ListviewAdapter.ViewHolder;
import com.obdalio.gzj.gzj.bean.OddsBean;
import com.obdalio.gzj.gzj.tool.IsString;

import java.util.List;

public class OddsAdapter extends ListViewAdapter<OddsBean> {

    /**
     * Fixed for the adapter's lifetime, because only the constructor assigns it; any value other
     * than 0 falls into the basketball branches below.
     */
    private int type;//0 是足球 1是篮球
    private int mPosition;
    private OddsClick oddsClick;
    public OddsAdapter(Context context, List<OddsBean> mDatas,int type) {
        super(context, mDatas, R.layout.item_odds);
        this.type = type;
    }


    @Override
    protected void convert(ViewHolder holder, final OddsBean oddsBean, int position) {
        TextView textView = holder.getView(R.id.tv_company_name);
         // The same company_id can give different labels per sport: id 4 gets its own label under
         // football but shares a label with id 1 under basketball.
         if (type==0)
            textView.setText(getSelect(oddsBean.getCompany_id()));
        else textView.setText(getBasketSelect(oddsBean.getCompany_id()));

        LinearLayout ll_title = holder.getView(R.id.ll_title);

        // The else branch is needed because list rows are recycled, so a view last used at
        // position 0 would otherwise keep its header at a later position.
        if (position == 0) ll_title.setVisibility(View.VISIBLE);
        else ll_title.setVisibility(View.GONE);
        LinearLayout text =  holder.getView(R.id.ll_item_layout); //选择背景
        TextView euOne = holder.getView(R.id.tv_eu_1);
        TextView euTwo = holder.getView(R.id.tv_eu_2);
        TextView euThree = holder.getView(R.id.tv_eu_3);
        TextView asiaOne = holder.getView(R.id.tv_asia_1);
        TextView asiaTwo = holder.getView(R.id.tv_asia_2);
        TextView asiaThree = holder.getView(R.id.tv_asia_3);
        // Cells C, F, B and E are always filled, each passed through IsString.isString before
        // display.
        euThree.setText(IsString.isString(oddsBean.getC()));//欧
        asiaThree.setText(IsString.isString(oddsBean.getF()));//亚

        euOne.setText(IsString.isString(oddsBean.getB()));//欧
        asiaOne.setText(IsString.isString(oddsBean.getE()));//亚

        // The middle cells are blanked only when a basketball adapter gets a bean of type 2. A
        // football adapter shows A and D whatever the bean type. They are cleared rather than
        // skipped so a reused row drops the previous bean's values.
        if (oddsBean.getType()==2&&type != 0){
            euTwo.setText("");
            asiaTwo.setText("");
        }else {
            euTwo.setText(IsString.isString(oddsBean.getA()));//欧
            asiaTwo.setText(IsString.isString(oddsBean.getD()));//亚
        }

        // A new listener is attached on each bind, so the tap reports the bean now shown in this
        // row rather than one bound earlier.
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (oddsClick!=null)oddsClick.onClick(oddsBean);
            }
        });

    }

    public OddsClick getOddsClick() {
        return oddsClick;
    }

    public void setOddsClick(OddsClick oddsClick) {
        this.oddsClick = oddsClick;
    }

    public interface OddsClick{
        void onClick(OddsBean oddsBean);
    }


    /**
     * Basketball ids come in pairs that share one label (1/4, 2/5, 3/6, 31/34, 9/12), and 8 and 11
     * also give the same label. Any other id returns an empty string, leaving the name cell blank.
     */
    private String getBasketSelect(int company_id) {
        switch (company_id) {
            case 1:
            case 4:
                return "澳门";
            case 2:
            case 5:
                return "易胜博";
            case 3:
            case 6:
                return "皇冠";
            case 11:
                return "Bet365";
            case 8:
                return "Bet365";
            case 31:
            case 34:
                return "利记";
            case 9:
            case 12:
                return "韦德";

        }

        return "";
    }


    /**
     * Football mapping: each listed id has its own label, and unlisted ids fall to the default
     * empty string.
     */
    private String getSelect(int company_id) {
        switch (company_id) {
            case 1:
                return "澳门";
            case 3:
                return "ＳＢ/皇冠";
            case 4:
                return "立博";
            case 7:
                return "SNAI";
            case 8:
                return "Bet365";
            case 9:
                return "威廉希尔";
            case 12:
                return "易胜博";
            case 14:
                return "韦德";
            case 17:
                return "明陞";
            case 19:
                return "Interwette";
            case 31:
                return "利记";
            case 35:
                return "盈禾";
            case 42:
                return "18bet";
            case 45:
                return "ManbetX/万博";
            case 47:
                return "平博";
            case 48:
                return "香港马会";
            case 22:
                return "10BET";
            case 23:
                return "金宝博";
            case 24:
                return "12bet/沙巴";
            default:
                return "";
        }
    }

}
