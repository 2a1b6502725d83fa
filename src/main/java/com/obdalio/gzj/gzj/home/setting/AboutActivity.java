/*
 * Shows the installed version name and, when the check-update text is tapped, asks the server
 * whether a newer build exists for this app's channel. baseOnJson parses the reply into an
 * UpgradeBean, and baseOnSucess casts its object back to that type, so the two must stay in step.
 * If AppUtils.isUpgrade accepts the bean, the user goes to UpgradeActivity carrying it; otherwise
 * a toast says there is no new version. Failures show the server message as a toast.
 */
package com.obdalio.gzj.gzj.home.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.base.BaseNewActivity;
import com.obdalio.gzj.gzj.bean.UpgradeBean;
import com.obdalio.gzj.gzj.httpbase.BaseRequest;
import com.obdalio.gzj.gzj.httpbase.HttpRequestTool;
import com.obdalio.gzj.gzj.tool.AppUtils;
import com.obdalio.gzj.gzj.tool.IntentUtil;
import com.obdalio.gzj.gzj.tool.IsString;
import com.obdalio.gzj.gzj.ui.HeadView;

import java.util.HashMap;
import java.util.Map;

/**
 * 关于我们
 */

public class AboutActivity extends BaseNewActivity implements View.OnClickListener, BaseRequest {
    private HeadView mHeadView;
    //版本
    private TextView mVersion;
    //检查更新
    private TextView mInspectionVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }

    @Override
    public void initData() {
        // initData reads all three views, so it relies on initView having found them first.
        mVersion.setText(IsString.isString(AppUtils.getVersionName(this)));
        mInspectionVersion.setOnClickListener(this);
        mHeadView.setContent("版本信息");
    }

    @Override
    public void initView() {
        mVersion = findView(R.id.tv_version);
        mInspectionVersion = findView(R.id.tv_inspection_version);
        mHeadView = findView(R.id.hv_headview);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_inspection_version://检查更新
                // The channel comes from the app's metadata, so each build asks the server about
                // updates for its own channel only.
                Map<String, String> map = new HashMap<>();
                map.put("channel", AppUtils.getAppMetaData(this));
                // Flag 0 is passed along, but no callback here checks it, because this activity
                // makes only this one request.
                HttpRequestTool.getInstance().getIsAppUpgrade(map, 0, this);
                break;
        }
    }


    @Override
    public void baseOnSucess(Object object, int flag) {
        // The cast holds only because baseOnJson returns an UpgradeBean; changing the parse type
        // there would make this line throw ClassCastException.
        UpgradeBean bean = (UpgradeBean) object;
        if (AppUtils.isUpgrade(this, bean)) {
            IntentUtil.get().goActivity(this, UpgradeActivity.class, bean);
        } else {
            Toast.makeText(this, "没有新版本", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public Object baseOnJson(String json, int flag) throws Exception {
        return JSON.parseObject(json, UpgradeBean.class);
    }

    @Override
    public void baseOnFaild(String failureMsg, int flag, int status) {
        Toast.makeText(this, IsString.isString(failureMsg), Toast.LENGTH_SHORT).show();
    }
}
