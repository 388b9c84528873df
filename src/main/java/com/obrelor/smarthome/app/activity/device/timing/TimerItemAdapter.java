/*
 * Renders each timer rule as a list row showing its time or a sunrise/sunset label, its enabled
 * switch, its on/off action and its repeat days. The switch toggle and the long-press delete do
 * not edit the shown list. Each builds a fresh TimeItem copy and passes it to the hosting
 * TimerListActivity's upDateTimeList, and the list changes only when the presenter's server reply
 * refreshes it. The context passed in must be a TimerListActivity, since both handlers cast it.
 */
package com.obrelor.smarthome.app.activity.device.timing;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.network.bean.timing.TimeItem;
import com.obrelor.smarthome.app.widget.adapter.WeekAdapter;
import com.obrelor.smarthome.app.widget.adapter.BaseRecyclerAdapter;

import java.util.List;

import androidx.core.content.ContextCompat;

import app.common.ConfirmDialog;

public class TimerItemAdapter extends BaseRecyclerAdapter<TimerItemAdapter.MyHolder, TimeItem> {
    /**
     * Kept so the click handlers can cast it to TimerListActivity and so rows can resolve colours
     * and strings.
     */
    private Context mContext;


    public TimerItemAdapter(List<TimeItem> datas, Context mContext) {
        super(datas, mContext);
        this.mContext=mContext;
    }




    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with no parent, so layout attributes on the row's root are not
        // resolved against the RecyclerView.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_timer_list, null);
        return new MyHolder(v);
    }

    /**
     * Its view fields are filled in through MyHolder_ViewBinding by ButterKnife.bind in the
     * constructor.
     */
    public  class MyHolder  extends RecyclerView.ViewHolder{



        @BindView(R.id.iv_timer_item_icon)
        ImageView ivTimerItemIcon;
        @BindView(R.id.tv_timer_item_time)
        TextView tvTimerItemTime;
        @BindView(R.id.tv_timer_amPm)
        TextView tvTimerAmPm;
        @BindView(R.id.gv_timer_item_week)
        GridView gvTimerItemWeek;
        @BindView(R.id.btn_switch)
        ImageView btnSwitch;
        @BindView(R.id.line)
        View line;
        @BindView(R.id.tv_timer_action)
        TextView tvTimerAction;
        @BindView(R.id.tv_timer_item_week)
        TextView tvTimerItemWeek;

        public MyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    protected void bindView(MyHolder holder, final int position) {
        // datas is the list held by BaseRecyclerAdapter, which the activity replaces through
        // update.
        final TimeItem timeItem = datas.get(position);

        final int rule_type=timeItem.rule_type;

        // A rule_status of 1 means enabled. Any other value shows the switch as off.
        holder.btnSwitch.setImageResource(timeItem.getRule_status()==1? R.drawable.switch_on :R.drawable.switch_off);
        holder.btnSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status is flipped in a copy, so 1 becomes 0 and any other value becomes 1.
                // The original item stays unchanged until the server's list replaces it.
                TimeItem toggledItem=new TimeItem(timeItem.getId(),timeItem.getRule_status()==1?0:1,timeItem.getActive_time(),timeItem.getAction(),rule_type,timeItem.getWeekday());
                ((TimerListActivity) mContext).upDateTimeList(false,rule_type,toggledItem);
            }
        });
        // Rule type 1 shows the sunrise label and 2 shows the sunset label. Any other type shows
        // active_time as stored.
        if (rule_type==1){
            holder.tvTimerItemTime.setText(R.string.time_sunrise);
        }else if (rule_type==2){
            holder.tvTimerItemTime.setText(R.string.time_sunset);
        }else {
            holder.tvTimerItemTime.setText(timeItem.getActive_time());
        }
        // Rows are recycled, so both colour cases must be set on every bind.
        int colorTime=ContextCompat.getColor(mContext,timeItem.getRule_status()==1?R.color.blue:R.color.black);
        holder.tvTimerItemTime.setTextColor(colorTime);

        // Hides the divider under the last row only. For 5 items, position 4 gets INVISIBLE, which
        // still keeps the divider's space.
        holder.line.setVisibility(position == getItemCount() - 1 ? View.INVISIBLE : View.VISIBLE);
        //长按删除
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The dialog is built with the cancel and delete texts. Only its confirm listener
                // sends the deletion; cancelling does nothing.
                final ConfirmDialog dialog = new ConfirmDialog(mContext,mContext.getResources().getString(R.string.txt_cancel),mContext.getResources().getString(R.string.time_del));
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.show();
                dialog.setListener(new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onClick() {
                        // Unlike the toggle, this copy keeps the current status. It is sent with
                        // isDelete true, so the presenter routes it to a delete endpoint.
                        TimeItem deletedItem=new TimeItem(timeItem.getId(),timeItem.getRule_status(),timeItem.getActive_time(),timeItem.getAction(),rule_type,timeItem.getWeekday());
                        ((TimerListActivity) mContext).upDateTimeList(true,rule_type,deletedItem);
                    }
                });
                return true;
            }
        });

        /**
         *        工作日"1:1:1:1:1:0:0"*
         单    日："0:0:0:0:0:0:0"*
         每    天："1:1:1:1:1:1:1"*
         */

        final String weekday=timeItem.getWeekday();
        // weekday holds seven colon-separated 0/1 flags, compared as exact strings. Empty or all
        // zeros shows the one-time label. A value such as "1:1:1:1:1:1:0" matches no preset and
        // falls through to the per-day grid.
        if (TextUtils.isEmpty(weekday)||weekday.equals("0:0:0:0:0:0:0")){
            holder.gvTimerItemWeek.setVisibility(View.GONE);
            holder.tvTimerItemWeek.setVisibility(View.VISIBLE);
            holder.tvTimerItemWeek.setText(R.string.timer_only);

        }else if (weekday.equals("1:1:1:1:1:1:1")){
            //每天
            holder.gvTimerItemWeek.setVisibility(View.GONE);
            holder.tvTimerItemWeek.setVisibility(View.VISIBLE);
            holder.tvTimerItemWeek.setText(R.string.timer_everyday);
        }else if(weekday.equals("0:0:0:0:0:1:1")){
            holder.gvTimerItemWeek.setVisibility(View.GONE);
            holder.tvTimerItemWeek.setVisibility(View.VISIBLE);
            holder.tvTimerItemWeek.setText(R.string.timer_weekend);
        }else if(weekday.equals("1:1:1:1:1:0:0")){
            holder.gvTimerItemWeek.setVisibility(View.GONE);
            holder.tvTimerItemWeek.setVisibility(View.VISIBLE);
            holder.tvTimerItemWeek.setText(R.string.timer_weekdays);
        }else {
            // Every branch sets the visibility of both views, because a recycled row may still
            // show the other one. A new WeekAdapter is built on each bind.
            holder.gvTimerItemWeek.setVisibility(View.VISIBLE);
            holder.tvTimerItemWeek.setVisibility(View.GONE);
            holder.gvTimerItemWeek.setAdapter(new WeekAdapter(timeItem.getWeekday(), mContext));
        }

        // Only an action of 1 counts as on. Every other value shows the off icon, colour and text.
        boolean on = timeItem.getAction() == 1 ? true:false;
        holder.ivTimerItemIcon.setImageResource(on?R.drawable.icon_timer_offline_on : R.drawable.icon_timer_offline_off);
        int color=ContextCompat.getColor(mContext,on?R.color.check_blue:R.color.black);
        holder.tvTimerAction.setTextColor(color);
        holder.tvTimerAction.setText(on ? R.string.txt_on : R.string.txt_off);

    }

}
