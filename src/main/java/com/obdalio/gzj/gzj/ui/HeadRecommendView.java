/*
 * Shows up to three recommended users in fixed slots, each with an avatar, a name, a count and a
 * follow label. setData binds the first three list entries and hides unused slots. Tapping a slot
 * opens RecommendUserDetailsActivity with that entry, and tapping a follow label reports the
 * entry's analyst id and slot index to the registered listener. changeChildStatus then updates
 * that slot's label and the stored entry's follow flag.
 */
package com.obdalio.gzj.gzj.ui;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.bean.AttentionBean;
import com.obdalio.gzj.gzj.home.lucky.MvpActivity.RecommendUserDetailsActivity;

import java.util.List;

public class HeadRecommendView extends BaseLayout {

    /**
     * Holds the caller's list itself, not a copy, so later changes to that list reach the click
     * handlers; stays null until setData receives a non-empty list.
     */
    private List<AttentionBean> data;

    private ImageView ivFirst, ivSecond, ivThird;
    private TextView tvFirstName, tvSecondName, tvThirdName;
    private TextView tvFirstAttention, tvSecondAttention, tvThirdAttention;
    private TextView tvFirstCount, tvSecondCount, tvThirdCount;
    private View relative1, relative2, relative3;

    public HeadRecommendView(Context context) {
        this(context, null);
    }

    public HeadRecommendView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeadRecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The view starts invisible, and setData with a null or empty list hides it again.
        setVisibility(View.INVISIBLE);

        ivFirst = findViewById(R.id.ivFirstAvatar);
        ivSecond = findViewById(R.id.ivSecondAvatar);
        ivThird = findViewById(R.id.ivThirdAvatar);

        tvFirstName = findViewById(R.id.tvFirstName);
        tvSecondName = findViewById(R.id.tvSecondName);
        tvThirdName = findViewById(R.id.tvThirdName);

        tvFirstAttention = findViewById(R.id.tvAttentionFirst);
        tvSecondAttention = findViewById(R.id.tvSecondAttention);
        tvThirdAttention = findViewById(R.id.tvAttentionThird);

        tvFirstCount = findViewById(R.id.tvMaxRedFirst);
        tvSecondCount = findViewById(R.id.tv_maxRed);
        tvThirdCount = findViewById(R.id.tv_maxRedThird);

        relative1 = findViewById(R.id.relative1);
        relative2 = findViewById(R.id.relative2);
        relative3 = findViewById(R.id.relative3);

        // Each slot handler checks the list is long enough for its index, so tapping a slot with
        // no entry does nothing; the entry travels as the extra named data.
        relative1.setOnClickListener(v -> {
            if (data != null && data.size() > 0) {
                getContext().startActivity(new Intent(getContext(), RecommendUserDetailsActivity.class).putExtra("data",data.get(0)));
            }
        });

        relative2.setOnClickListener(v -> {
            if (data != null && data.size() > 1) {
                getContext().startActivity(new Intent(getContext(), RecommendUserDetailsActivity.class).putExtra("data",data.get(1)));
            }
        });

        relative3.setOnClickListener(v -> {
            if (data != null && data.size() > 2) {
                getContext().startActivity(new Intent(getContext(), RecommendUserDetailsActivity.class).putExtra("data",data.get(2)));
            }
        });

        // Follow taps need a listener as well as an entry; the second argument is the slot index,
        // 0 to 2, which changeChildStatus expects back.
        tvFirstAttention.setOnClickListener(v -> {
            if (listener != null && data != null && data.size() > 0) {
                listener.onItemClick(data.get(0).getAnalyst_id(), 0);
            }
        });
        tvSecondAttention.setOnClickListener(v -> {
            if (listener != null && data != null && data.size() > 1) {
                listener.onItemClick(data.get(1).getAnalyst_id(), 1);
            }
        });
        tvThirdAttention.setOnClickListener(v -> {
            if (listener != null && data != null && data.size() > 2) {
                listener.onItemClick(data.get(2).getAnalyst_id(), 2);
            }
        });
    }

    public void setData(List<AttentionBean> data) {
        // A null or empty list leaves the previous data and labels in place and only hides the
        // whole view.
        if (data != null && data.size() > 0) {
            this.data = data;
            // One entry: slots two and three are hidden and disabled, and INVISIBLE keeps their
            // space in the layout. Slot one is never hidden here.
            if (data.size() == 1) {
                showData(data.get(0), 0);
                relative2.setVisibility(View.INVISIBLE);
                relative3.setVisibility(View.INVISIBLE);
                relative2.setEnabled(false);
                relative3.setEnabled(false);
            } else if (data.size() == 2) {
                showData(data.get(0), 0);
                showData(data.get(1), 1);
                relative3.setVisibility(View.INVISIBLE);
                relative2.setVisibility(View.VISIBLE);
                relative2.setEnabled(true);
                relative3.setEnabled(false);
            } else {
                relative2.setEnabled(true);
                relative3.setEnabled(true);
                relative2.setVisibility(View.VISIBLE);
                relative3.setVisibility(View.VISIBLE);

                showData(data.get(0), 0);
                showData(data.get(1), 1);
                showData(data.get(2), 2);
            }
        } else {
            setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Maps a slot index to its widgets, so an index outside 0 to 2 changes nothing. A follow flag
     * of 1 shows the followed label and any other value the add-follow label.
     */
    private void showData(AttentionBean data, int index) {
        switch (index) {
            case 0:
                Glide.with(ivFirst.getContext()).load(data.getFace()).into(ivFirst);
                tvFirstName.setText(data.getUsername());
                tvFirstCount.setText(data.getLink_red() + "");
                tvFirstAttention.setText(data.getFollow() == 1 ? "已关注" : "+关注");
                break;
            case 1:
                Glide.with(ivSecond.getContext()).load(data.getFace()).into(ivSecond);
                tvSecondName.setText(data.getUsername());
                tvSecondCount.setText(data.getLink_red() + "");
                tvSecondAttention.setText(data.getFollow() == 1 ? "已关注" : "+关注");
                break;
            case 2:
                Glide.with(ivThird.getContext()).load(data.getFace()).into(ivThird);
                tvThirdName.setText(data.getUsername());
                tvThirdCount.setText(data.getLink_red() + "");
                tvThirdAttention.setText(data.getFollow() == 1 ? "已关注" : "+关注");
                break;
        }
    }

    /**
     * Labels follow the same rule as showData, status 1 meaning followed; indices outside 0 to 2
     * change no label.
     */
    public void changeChildStatus(int index, int status) {
        if (index == 0) {
            tvFirstAttention.setText(status == 1 ? "已关注" : "+关注");
        } else if (index == 1) {
            tvSecondAttention.setText(status == 1 ? "已关注" : "+关注");
        } else if (index == 2) {
            tvThirdAttention.setText(status == 1 ? "已关注" : "+关注");
        }

        // A null list or an index past its end throws here; the exception is dropped, so only the
        // label changes.
        try {
            data.get(index).setFollow(status);
        } catch (Exception e) {
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.head_layout_recommend;
    }

    public void setOnItemAttentionListener(onItemAttentionListener listener) {
        this.listener = listener;
    }

    private onItemAttentionListener listener;

    /**
     * Receives the analyst id of the tapped entry and its slot index as page.
     */
    public interface onItemAttentionListener {
        void onItemClick(String id, int page);
    }
}
