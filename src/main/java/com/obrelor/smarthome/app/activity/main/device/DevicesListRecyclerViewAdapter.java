/*
 * Fills the home page's device list, one row per DeviceItem. bindView styles each row by status
 * (-1 offline, 1 on): name colour, icon, and switch icon. The name is joined with a related
 * device's mark when there is one, and an action strip is chosen by model. LAN devices get a local
 * badge instead of the strip. Tapping the switch goes through setStatus, which rejects offline
 * devices and then either calls the device directly on the LAN (setLocalStatus) or sends the
 * request through the web service (setWebStatus). Long presses and non-local switch taps are
 * passed to the listeners set through the two setters.
 */
package com.obrelor.smarthome.app.activity.main.device;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.cons.TendaApplication;
import com.obrelor.smarthome.app.network.NetWorkUtils;
import com.obrelor.smarthome.app.network.api.ServiceHelper;
import com.obrelor.smarthome.app.network.bean.device.DeviceItem;
import com.obrelor.smarthome.app.network.bean.localsmart.SocketSwitch;
import com.obrelor.smarthome.app.network.bean.switchstatus.SwitchStatus;
import com.obrelor.smarthome.app.network.constants.Constants;
import com.obrelor.smarthome.app.network.retrofit.ICompletionListener;
import com.obrelor.smarthome.app.widget.NiceImageView;
import com.obrelor.smarthome.app.widget.adapter.BaseRecyclerAdapter;

import java.io.File;
import java.util.List;

import androidx.core.content.ContextCompat;

import app.common.ErrorHandler;
import app.common.ToastUtils;
import app.common.SmartHomeUtils;

/**
 * 功能：首页设备页面列表适配器
 */
public class DevicesListRecyclerViewAdapter extends BaseRecyclerAdapter<DevicesListRecyclerViewAdapter.DevicesListViewHolder, DeviceItem> {

    /**
     * Kept for colour lookups while binding and for error handling in the LAN request callback.
     */
    Context mContext;
    private ItemChildClickListener childClickListener;
    private ItemOnLongClickLister itemOnLongClickLister;
    public DevicesListRecyclerViewAdapter(List<DeviceItem> datas, Context context) {
        super(datas, context);
        mContext = context;
    }
    @Override
    public DevicesListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = mLayoutInflater.inflate(R.layout.item_main_devices, parent, false);
        return new DevicesListViewHolder(view);
    }

    @Override
    protected void bindView(DevicesListViewHolder holder, final int position) {

        final DeviceItem deviceItem = datas.get(position);
        String sn = deviceItem.getSn();
        // The divider is hidden only on the last row; with 3 items, position 2 hides it.
        boolean isShowLine = position != getItemCount()-1;
        holder.line.setVisibility(isShowLine? View.VISIBLE:View.GONE);
        //根据网络连接情况设置设备名称颜色
        int nameColor;
        if (deviceItem.getStatus() == -1)//离线时，名称设置为灰色
            nameColor = R.color.black_l_80_p;
        else
            nameColor = R.color.print_txt_c;
        holder.tvMainDevicesItemName.setTextColor(ContextCompat.getColor(mContext,nameColor));
        //设备图标动态设置
        String path = SmartHomeUtils.getDownloadDir();
        // Returns either the custom-picture flag or a base resource name used to look up the
        // built-in icons.
        String deviceIconName = SmartHomeUtils.getDeviceIconName(sn, deviceItem.type);
        // A custom picture is read from "<download dir>/image/<sn>.jpg". If the file is missing,
        // the row shows no icon, at full alpha.
        if (deviceIconName.equals(Constants.CUSTOM_PICTURE_FLAG)) {// 本地图标，根据sn号从本地获取图标路径
            String picturePath = path + "/image/" + sn + ".jpg";
            File file = new File(picturePath);
            if (file.exists()){
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 4; //图片宽高都为原来的1/4，即图片为原来的1/16
                Bitmap bitmap = BitmapFactory.decodeFile(picturePath, options);
                holder.ivMainDevicesItemIcon.setImageBitmap(bitmap);
                if (deviceItem.getStatus() == -1)//离线时，图标设置为半透明
                    holder.ivMainDevicesItemIcon.setAlpha(0.6f);
                else
                    holder.ivMainDevicesItemIcon.setAlpha(1.0f);
            } else {
                // Clearing the image matters because holders are recycled and could still show
                // another device's bitmap.
                holder.ivMainDevicesItemIcon.setImageResource(0);
                holder.ivMainDevicesItemIcon.setAlpha(1.0f);
            }

        } else {// 通用图标，根据type号获取图标资源文件
            // The alpha is reset because a recycled holder may still carry the 0.6 set for an
            // offline custom picture.
            holder.ivMainDevicesItemIcon.setAlpha(1.0f);
            // For a base name N, the online icon is resource N_online and the offline icon is N
            // itself; status -1 picks N.
            int mipmapIdon = SmartHomeUtils.getMipmapId(deviceIconName + "_online");
            int mipmapIdoff = SmartHomeUtils.getMipmapId(deviceIconName);
            holder.ivMainDevicesItemIcon.setImageResource(deviceItem.getStatus() == -1 ? mipmapIdoff : mipmapIdon);
        }


        //是否为关联设备
        if(deviceItem.getRelevance() == null || deviceItem.getRelevance().getRelativeDeviceItem() == null)
            holder.tvMainDevicesItemName.setText(deviceItem.getMark());
        else {
            // A related device's mark is appended after "*", so marks "Lamp" and "Fan" show as
            // "Lamp*Fan".
            String relativeMark = deviceItem.getRelevance().getRelativeDeviceItem().getMark();
            holder.tvMainDevicesItemName.setText(deviceItem.getMark() + "*" + relativeMark);
        }
        // Any status other than 1, including offline -1, shows the closed icon.
        holder.tbMainDevicesItemSwitch.setImageResource(deviceItem.getStatus() == 1 ? R.mipmap.light_open : R.mipmap.light_close);
        //点击去反转开关状态
        holder.tbMainDevicesItemSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires setChildClickListener to have been called before a non-local row's
                // switch is tapped. For LAN rows the listener is skipped, and the toggle is sent
                // directly.
                if (!deviceItem.isLocal()) {//非局域网模式下，回调点击事件
                    childClickListener.itemChildClick(v, position);
                }
                setStatus(position);
            }
        });
        // 长按设备Item回调
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                itemOnLongClickLister.itemLongClick(v, position);
                // Returning true consumes the long press, so it is not also handled as a normal
                // click.
                return true;
            }
        });

        String modelStr = deviceItem.getModel();
        if (!TextUtils.isEmpty(modelStr)) {
            // A non-numeric model string makes parseInt throw a NumberFormatException while the
            // row binds.
            int model = Integer.parseInt(modelStr);
            if (model == -1) {
                holder.llMainDevicesActions.setVisibility(View.GONE);
            } else {
                // Model 0 is a countdown with a formatted time, model 1 a timer and model 2 a
                // plan. Both of those show remain_time as it is. For models 0 and 1 an action of 1
                // shows "close" and anything else "open". Model 2 uses its own pair of labels.
                switch (model) {
                    case 0:
                        holder.llMainDevicesActions.setVisibility(View.VISIBLE);
                        holder.ivMainDevicesActionIcon.setImageResource(R.mipmap.countdown_icon_open);
                        holder.tvMainDevicesItemAction.setText(deviceItem.getAction() == 1 ? R.string.close : R.string.open);
                        setCountDownTime(holder, deviceItem);
                        break;
                    case 1:
                        holder.llMainDevicesActions.setVisibility(View.VISIBLE);
                        holder.ivMainDevicesActionIcon.setImageResource(R.mipmap.timer_button_icon);
                        setTimeView(holder, deviceItem);
                        holder.tvMainDevicesItemAction.setText(deviceItem.getAction() == 1 ? R.string.close : R.string.open);
                        break;
                    case 2:
                        holder.llMainDevicesActions.setVisibility(View.VISIBLE);
                        holder.ivMainDevicesActionIcon.setImageResource(R.mipmap.plans_button_icon);
                        setTimeView(holder, deviceItem);
                        holder.tvMainDevicesItemAction.setText(deviceItem.getAction() == 1 ? R.string.close_already : R.string.close_timing);
                        break;
                }
            }
        }else {
            holder.llMainDevicesActions.setVisibility(View.GONE);
        }

        // Local mode overrides the model choice above: the action strip is always hidden for LAN
        // devices.
        if(deviceItem.isLocal()){//局域网模式，隐藏操作栏并显示local标识
            holder.llMainDevicesActions.setVisibility(View.GONE);
            holder.tvMainDeviceLocal.setVisibility(View.VISIBLE);
        }else {
            holder.tvMainDeviceLocal.setVisibility(View.GONE);
        }
    }

    @Override
    protected void click(DevicesListViewHolder holder) {
        super.click(holder);
    }

    /**
     * Its fields are filled by ButterKnife.bind in the constructor, so they are ready as soon as
     * onCreateViewHolder returns.
     */
    protected class DevicesListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_main_devices_item_icon)
        NiceImageView ivMainDevicesItemIcon;
        @BindView(R.id.tv_main_devices_item_name)
        TextView tvMainDevicesItemName;
        @BindView(R.id.tv_main_device_local)
        TextView tvMainDeviceLocal;
        @BindView(R.id.iv_main_devices_action_icon)
        ImageView ivMainDevicesActionIcon;
        @BindView(R.id.tv_main_devices_item_time)
        TextView tvMainDevicesItemTime;
        @BindView(R.id.tv_main_devices_item_action)
        TextView tvMainDevicesItemAction;
        @BindView(R.id.ll_main_devices_actions)
        LinearLayout llMainDevicesActions;
        @BindView(R.id.tb_main_devices_item_switch)
        ImageView tbMainDevicesItemSwitch;
        @BindView(R.id.line)
        View line;

        public DevicesListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 倒计时时间显示
     */
    private void setCountDownTime(DevicesListViewHolder holder, DeviceItem deviceItem) {
        // remain_time is in seconds, shown as HH:MM:SS, e.g. 3725 -> "01:02:05". Hours are not
        // wrapped, so 100 h shows as "100:00:00". An empty value shows no time.
        if (!TextUtils.isEmpty(deviceItem.getRemain_time())) {
            // A non-numeric remain_time makes parseInt throw a NumberFormatException.
            int intTime = Integer.parseInt(deviceItem.getRemain_time());
            int hour = intTime / 3600;
            int minuter = intTime % 3600 / 60;
            int second = intTime % 60;
            StringBuffer time = new StringBuffer();
            time.append((hour < 10 ? "0" + hour : "" + hour) + ":");
            time.append((minuter < 10 ? "0" + minuter : "" + minuter) + ":");
            if (second < 10) {
                time.append("0" + second);
            } else {
                time.append(second);
            }
            holder.tvMainDevicesItemTime.setText(time);
        } else {
            holder.tvMainDevicesItemTime.setText("");
        }

    }

    /**
     * Timer and plan rows show remain_time as stored, without the HH:MM:SS formatting that
     * countdown rows get.
     */
    private void setTimeView(DevicesListViewHolder holder, DeviceItem deviceItem) {
        holder.tvMainDevicesItemTime.setText(deviceItem.getRemain_time());
    }

    public void setChildClickListener(ItemChildClickListener childClickListener) {
        this.childClickListener = childClickListener;
    }

    public void setItemOnLongClickLister(ItemOnLongClickLister itemOnLongClickLister) {
        this.itemOnLongClickLister = itemOnLongClickLister;
    }

    /**
     * Points two shared singletons at this device before sending: the application's serial number
     * and the socket service's base URL. Any later request through that socket service therefore
     * also targets this device.
     */
    public void setLocalStatus(final DeviceItem deviceItem) {
        //设置当前操作的设备。
        TendaApplication.getInstance().setSerialNo(deviceItem.getSn());
        //设置局域网地址
        String socketUrl= "http:"+deviceItem.getIp() + ":" + deviceItem.getPort();
        ServiceHelper.getInstance().setSmartSocketUrl(socketUrl);
        // Toggles the state: status 1 sends 0, and any other status sends 1. Offline devices (-1)
        // never get here, because setStatus stops them first.
        final int action = deviceItem.getStatus()==1?0:1;
        JsonObject object = new JsonObject();
        object.addProperty("status", action);

        // On failure the item is left unchanged, and the error code goes to ErrorHandler. On
        // success the item's status is set to the sent value and saved through NetWorkUtils. The
        // whole list is then redrawn, so the row's icons update.
        ServiceHelper.getInstance().getDisposable(ServiceHelper.getInstance().getSmartSocketService().setSocketSwitch(object),null, new ICompletionListener<Object>() {
            @Override
            public void onFailure(int errCode) {
                ErrorHandler.handleError(mContext, errCode);
            }

            @Override
            public void onSuccess(Object data) {

                deviceItem.setStatus(action);
                if(deviceItem.isLocal()){
                    NetWorkUtils.getInstence().updateDeviceStatus(deviceItem);
                }
                notifyDataSetChanged();
            }
        });

    }

    /**
     * 反转开关状态
     */
    public void setStatus(int positon) {
        // Positions at or past the item count are ignored without any feedback.
        if (positon < getItemCount()) {
            final DeviceItem deviceItem = datas.get(positon);
            if (deviceItem.getStatus() == -1) {//设备离线时不能切换状态
                ToastUtils.showToastRes(R.string.device_offline);
                return;
            }
           if(deviceItem.isLocal()){
                setLocalStatus(deviceItem);
            }else {
                setWebStatus(deviceItem);
            }
        }
    }

    /**
     * Sends the toggled state (1 becomes 0, anything else becomes 1) and the device's serial
     * number to the web service. Both callbacks are empty, so this method never changes the item's
     * status or redraws the list.
     */
    public void setWebStatus(final DeviceItem deviceItem) {
        final int action = deviceItem.getStatus() == 1 ? 0 : 1;
        SwitchStatus switchStatus = new SwitchStatus(action, deviceItem.getSn());
        switchStatus.setTypeNull(deviceItem.type);
        ServiceHelper.getInstance().getDisposable(ServiceHelper.getWebService().switchStatusSet(switchStatus), SocketSwitch.class,
                new ICompletionListener<SocketSwitch>() {
                    @Override
                    public void onFailure(int errCode) {
                    }


                    @Override
                    public void onSuccess(SocketSwitch data) {
                    }
                });
    }

    /**
     * 子视图点击事件回调
     */
    public interface ItemChildClickListener {
        /**
         * viewItem点击回调
         *
         * @param view 点击的子视图
         * @param positon 哪个item点击了
         */
        void itemChildClick(View view, int positon);
    }

    /***
     * 长按事件回调
     */
    public interface ItemOnLongClickLister {
        /**
         * viewItem长按回调
         *
         * @param view 长按的视图
         * @param positon 哪个item被长按了
         */
        void itemLongClick(View view, int positon);
    }

}
