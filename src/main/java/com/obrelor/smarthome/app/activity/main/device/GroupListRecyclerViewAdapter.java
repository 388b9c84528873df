/*
 * Shows device groups as list rows and sends a toggle request when a row's switch image is tapped.
 * bindView reads the group at the row's position and picks the name colour, icon, offline label
 * and switch image from its status. A switch tap first notifies childClickListener and then calls
 * setStatus, which posts an ExeGroup carrying the opposite action. A long press is handed to
 * itemOnLongClickLister. The click handlers call both listeners without a null check, so both must
 * be set before the user can tap or long-press a row.
 */
package com.obrelor.smarthome.app.activity.main.device;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.network.api.ServiceHelper;
import com.obrelor.smarthome.app.network.bean.device.GroupItem;
import com.obrelor.smarthome.app.network.bean.group.ExeGroup;
import com.obrelor.smarthome.app.network.retrofit.ICompletionListener;
import com.obrelor.smarthome.app.widget.adapter.BaseRecyclerAdapter;

import java.util.List;

import androidx.core.content.ContextCompat;

import app.common.ActivityStack;
import app.common.ErrorHandler;

public class GroupListRecyclerViewAdapter extends BaseRecyclerAdapter<GroupListRecyclerViewAdapter.DevicesListViewHolder, GroupItem> {

    /**
     * Kept to resolve the name colour in bindView; the same context is also passed to the base
     * adapter.
     */
    Context mContext;

    @Override
    protected void bindView(final DevicesListViewHolder holder, final int position) {
        // Status decides the row: -1 gives the offline label, offline icon and the first colour; 1
        // gives the on switch; any other value, such as 0, gives the online icon and the off
        // switch.
        int color;
        GroupItem group = datas.get(position);
        // status -1 means the group is offline
        if (group.getStatus() == -1) {
            color = R.color.black_l_80_p;
        } else {
            color = R.color.print_txt_c;
        }
        holder.tvOfflie.setVisibility(group.getStatus() == -1 ? View.VISIBLE : View.GONE);
        holder.tvMainGroupItemName.setTextColor(ContextCompat.getColor(mContext, color));
        holder.ivMainGroupItemIcon.setImageResource(group.getStatus() == -1 ? R.mipmap.ic_group_offline : R.mipmap.ic_group_online);
        holder.tvMainGroupItemName.setText(group.getMark());
        holder.tbMainGroupItemSwitch.setImageResource(group.getStatus() == 1 ? R.mipmap.ic_group_switch_on : R.mipmap.ic_group_switch_off);
        // The divider is hidden only under the last row: with three groups, rows 0 and 1 show it
        // and row 2 hides it.
        holder.viewLine.setVisibility(position != getItemCount() - 1 ? View.VISIBLE : View.GONE);
        // A new listener is set on every bind, replacing the one left from the view's earlier use,
        // so each tap reports the position this bind received.
        holder.tbMainGroupItemSwitch.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The listener runs before the request is sent, and the displayed switch image
                // does not change here.
                childClickListener.itemChildClick(v, position);
                setStatus(position);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override public boolean onLongClick(View v) {
                // Returning true marks the long press as consumed.
                itemOnLongClickLister.itemLongClick(v, position);
                return true;
            }
        });
    }

    @Override protected void click(DevicesListViewHolder holder) {
        super.click(holder);
    }

    @Override
    public DevicesListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent only supplies
        // the layout parameters.
        View view = mLayoutInflater.inflate(R.layout.item_main_group, parent, false);
        return new DevicesListViewHolder(view);
    }

    public GroupListRecyclerViewAdapter(List<GroupItem> datas, Context mContext) {
        super(datas, mContext);
        this.mContext = mContext;
    }

    private ItemChildClickListener childClickListener;
    private ItemOnLongClickLister itemOnLongClickLister;

    public void setChildClickListener(ItemChildClickListener childClickListener) {
        this.childClickListener = childClickListener;
    }

    public void setItemOnLongClickLister(ItemOnLongClickLister itemOnLongClickLister) {
        this.itemOnLongClickLister = itemOnLongClickLister;
    }

    /**
     * Its fields are filled by ButterKnife.bind in the constructor, so they are ready when
     * bindView runs.
     */
    protected class DevicesListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_main_group_item_icon)
        ImageView ivMainGroupItemIcon;
        @BindView(R.id.tv_main_group_item_name)
        TextView tvMainGroupItemName;
        @BindView(R.id.tv_offline)
        TextView tvOfflie;
        @BindView(R.id.tb_main_group_item_switch)
        ImageView tbMainGroupItemSwitch;
        @BindView(R.id.view_line)
        View viewLine;

        public DevicesListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public interface ItemChildClickListener{
        void itemChildClick(View view , int pos);
    }

    public interface ItemOnLongClickLister{
        void itemLongClick(View view , int pos);
    }

    /**
     * Ignores positions at or past the item count, and offline groups. Otherwise it sends the
     * opposite action for the group id: status 1 sends 0, and 0 or any other non-offline value
     * sends 1. The stored item status is not changed here.
     */
    public void setStatus(int position){
        if (position < getItemCount()){
            GroupItem groupItem = datas.get(position);
            if (groupItem.getStatus() == -1){
                return;
            }
            // toggle: an open group (1) gets closed (0), otherwise opened
            int action;
            if (groupItem.getStatus() == 1){
                action = 0;
            }else {
                action = 1;
            }
            ExeGroup exeGroup = new ExeGroup(groupItem.getGroup_id(),action);
            ServiceHelper.getInstance().getDisposable(ServiceHelper.getWebService().groupDevExecute(exeGroup), new ICompletionListener() {
                // Success does nothing, so the row keeps its old switch image until the data is
                // replaced and the row is bound again.
                @Override public void onSuccess(Object t) {

                }

                @Override public void onFailure(int errorCode) {
                    // The error is shown on whichever activity is on top of the activity stack
                    // when the request fails.
                    ErrorHandler.handleError(ActivityStack.getTopActivity(),errorCode);
                }
            });
        }
    }
}
