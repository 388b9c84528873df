/*
 * Lists one device's timer rules. It reads the serial and device type from the intent extras and
 * asks TimerListPresenter for the rules. The presenter answers through refreshRecycleListView or
 * ErrorHandle. Adding a rule first re-fetches the list through getTimeRuleCount, and compareCount
 * opens TimerAddActivity only while there are fewer than 20 rules. Tapping a row opens the same
 * editor for that rule. Both editor launches use request code 1, and the list the editor returns
 * replaces the shown one. Toggles and deletes from the adapter come back through upDateTimeList.
 */
package com.obrelor.smarthome.app.activity.device.timing;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.activity.device.timing.add.TimerAddActivity;
import com.obrelor.smarthome.app.base.BaseActivity;
import com.obrelor.smarthome.app.network.bean.timing.TimeItem;
import com.obrelor.smarthome.app.network.bean.timing.TimeList;
import com.obrelor.smarthome.app.widget.RecyclerViewForScrollView;
import com.obrelor.smarthome.app.widget.adapter.BaseRecyclerAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.common.ToastUtils;

import click.ClickUtils;

public class TimerListActivity extends BaseActivity<TimerListPresenter> {

    /**
     * Serial read from the "data" extra and sent with every request and every editor launch.
     */
    String sn;

    @BindView(R.id.ib_toolbar_back)
    ImageButton ibToolbarBack;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.ib_toolbar_menu)
    ImageButton ibToolbarMenu;
    @BindView(R.id.rl_timer_empty)
    RelativeLayout rlTimerEmpty;
    @BindView(R.id.rl_timer_list)
    RelativeLayout rlTimerList;
    @BindView(R.id.rlv_timer_list)
    RecyclerViewForScrollView rlvTimerList;

    private TimerItemAdapter mAdapter;
    /**
     * Shared with the adapter and replaced as a whole on each refresh. setEmpty also sorts it in
     * place.
     */
    private List<TimeItem> datas;
    private String devType;


    @Override
    public int getContentViewResId() {
        return R.layout.activity_timer_list;
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        // initData sets the layout manager and starts the first load before the toolbar is set up.
        initData();
        tvToolbarTitle.setText(R.string.timer);

        ibToolbarMenu.setVisibility(View.VISIBLE);
        ibToolbarMenu.setImageResource(R.drawable.icon_add);

    }


    private void initData() {
        rlvTimerList.setLayoutManager(new LinearLayoutManager(mContext));
        Bundle extras = getIntent().getExtras();
        // Falls back to the app's current device type when the intent has no type extra. sn falls
        // back to an empty string.
        devType= extras.getString(DEVICE_TYPE_KEY,mApp.getDevType());
        sn=extras.getString("data","");
        presenter.getTimeList(sn,devType);
    }


    @Override
    public void ErrorHandle(int code) {
        // Errors that arrive after the screen began closing are dropped, so no views are touched.
        if (isFinishing()) {
            return;
        }
        super.ErrorHandle(code);
        //刷新当前界面
        setEmpty();
    }

    @OnClick({R.id.ib_toolbar_back, R.id.ib_toolbar_menu,R.id.btn_timer_add})
    public void onClick(View v) {
        // Taps that ClickUtils reports as too fast are ignored.
        if (ClickUtils.isFastClick(v)) return;
        switch (v.getId()) {
            case R.id.ib_toolbar_back:
                onBackPressed();
                break;
            // Both add controls ask the server for the current rule list instead of counting the
            // local datas, and then continue in compareCount.
            case R.id.ib_toolbar_menu:
            case R.id.btn_timer_add:
                presenter.getTimeRuleCount(sn,devType);
                break;

        }
    }
    /**
     * Upper limit on rules per device, checked in compareCount.
     */
    private int MAX_COUNT=20;
    private boolean isMax;
    public void compareCount(List<TimeItem> timeItems){
        if (isFinishing()){
            return;
        }
        // A null list, which the presenter passes when the count request fails, counts as below
        // the limit. With 19 rules the editor opens; with 20 or more only the toast shows.
        isMax=(timeItems != null && timeItems.size() >= MAX_COUNT);
        if (!isMax){
            Bundle bundle=new Bundle();
            bundle.putString("data",sn);
            // ADD true opens the editor for a new rule. A row tap passes false together with the
            // chosen TimeItem.
            bundle. putBoolean("ADD", true);
            bundle.putString(DEVICE_TYPE_KEY,devType);
            Intent intent = new Intent(this, TimerAddActivity.class);
            intent.putExtras(bundle);
            // Request code 1 is handled in onActivityResult.
            startActivityForResult(intent,1);
        }else{
            ToastUtils.showToastRes(R.string.timer_count);
        }
    }

    private final String DEVICE_TYPE_KEY="dev_type";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled editor, or one that returns no data, leaves the list unchanged.
        if (data != null && resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // The editor returns the whole rule list under "data", and it replaces the
                    // shown list.
                    List<TimeItem> timeItems = (List<TimeItem>) data.getSerializableExtra("data");
                    refreshRecycleListView(timeItems);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Every successful presenter reply lands here, as does the editor's result.
     */
    public void refreshRecycleListView(List<TimeItem> items) {
        if (this.isFinishing()){
            return;
        }
        datas=items;
        // setEmpty runs before the adapter is created or updated, so the adapter always receives
        // the list in sorted order.
        setEmpty();
        // The adapter and its click listener are created only once. Later calls reuse it through
        // update.
        if (mAdapter==null) {
            mAdapter=new TimerItemAdapter(this.datas, mContext);
            rlvTimerList.setItemViewCacheSize(7);
            rlvTimerList.setAdapter(mAdapter);
            mAdapter.setItemOnClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void ItemClick(View v, int position) {
                    if (ClickUtils.isFastClick(v)) return;
                    // datas is read when the tap happens, so the position is checked against the
                    // latest list.
                    if (position < datas.size()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("data", sn);
                        bundle.putSerializable("TimeItem", (Serializable) datas.get(position));
                        bundle.putString(DEVICE_TYPE_KEY,devType);
                        bundle.putBoolean("ADD", false);
                        Intent intent = new Intent(mContext, TimerAddActivity.class);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 1);
                    }
                }
            });
        }else{
            if (rlvTimerList==null){
                return;
            }
            // Reattaches the adapter if the RecyclerView has lost it.
            if(rlvTimerList.getAdapter()==null){
                rlvTimerList.setAdapter(mAdapter);
            }
            mAdapter.update(datas);
        }
    }

   public void setEmpty(){
        // A null or empty list shows the empty layout. Only a non-empty list is sorted, which
        // needs TimeItem to be Comparable.
        if (datas!= null&&!datas.isEmpty()){
            Collections.sort(datas);
            rlTimerEmpty.setVisibility(View.GONE);
            rlTimerList.setVisibility(View.VISIBLE);
        }else{
            rlTimerEmpty.setVisibility(View.VISIBLE);
            rlTimerList.setVisibility(View.GONE);
        }
    }

    //删除定时时，old_rule_type==rule_type。

    public void upDateTimeList(boolean isDelete,int old_rule_type,TimeItem timeItem){

        // The request carries a one-element list holding only the changed rule.
        List<TimeItem> timerList=new ArrayList<>();
        // Tagged with the device type and the same "1" value the presenter sends when loading the
        // list.
        timeItem.setTypeNull(devType);
        timeItem.setSubNull("1");
        // old_rule_type later picks the presenter's endpoint. For adapter toggles and deletes it
        // equals the item's own rule_type.
        timeItem.old_rule_type=old_rule_type;
        timerList.add(timeItem);

        // Milliseconds are turned into whole seconds by integer division, so 5,250 ms becomes 5.
        long currentTime=System.currentTimeMillis()/1000;
        TimeList timelist=new TimeList(sn,currentTime,timerList);
        if (isDelete){
            if (presenter!=null){
                presenter.delTime(old_rule_type,timelist);
            }
        }else {
            if (presenter!=null){
                presenter.upDateTime(old_rule_type,timelist);
            }
        }
    }
}
