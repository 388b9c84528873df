/*
 * Shows a list of SceneLogo entries as grid cells. Built-in names load checked or normal mipmaps;
 * the custom-flag entry shows a bitmap, with an overlay when it is checked. A row tap passes the
 * position stored in the view's tag to OnItemClickListener, which the activity uses to move the
 * selection.
 */
package com.obrelor.smarthome.app.activity.device.devicelogo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.network.bean.scene.SceneLogo;
import com.obrelor.smarthome.app.network.constants.Constants;

import app.common.SmartHomeUtils;

import java.util.List;

public class DeviceLogoAdapter extends RecyclerView.Adapter<DeviceLogoAdapter.ViewHolder>
        implements View.OnClickListener {

    /**
     * This is the activity's list object itself; the activity changes the checked flags and then
     * calls notifyDataSetChanged.
     */
    private List<SceneLogo> mLogo;
    private OnItemClickListener mItemClickListener;
    /**
     * The custom picture, either given through setBitmap or decoded from the entry's path on first
     * bind and then kept.
     */
    private Bitmap bitmap;


    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImg;
        View fdeviceView;
        View deviceView;
        LinearLayout linearLayout;

        public ViewHolder(View view) {
            super(view);
            // Both fields hold the row's root view.
            deviceView = fdeviceView = view;
            ivImg = view.findViewById(R.id.iv_img);
            linearLayout = view.findViewById(R.id.bgGroundLayout);
        }
    }

    @Override
    public DeviceLogoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.device_logo_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // One listener serves every row; the row is identified through the tag set in
        // onBindViewHolder.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public int getItemCount() {
        return mLogo.size();
    }

    public DeviceLogoAdapter(List<SceneLogo> logos) {
        mLogo = logos;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SceneLogo logo = mLogo.get(position);

        String img = logo.getSceneName();

        if (img.equals(Constants.CUSTOM_PICTURE_FLAG)) {//自定义图片
            // The overlay layout marks the custom picture as selected; built-in icons show
            // selection with their "_checked" image instead.
            holder.linearLayout.setVisibility(logo.isChecked() ? View.VISIBLE : View.GONE);
            // The path is decoded only when no bitmap was supplied, and the result is cached for
            // later binds.
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeFile(logo.getName());
            }
            if (bitmap != null) {
                holder.ivImg.setImageBitmap(bitmap);
            }

        } else {
            holder.linearLayout.setVisibility(View.GONE);
            String checkedName = img + "_checked";
            String normalName = img + "_normal";
            // For example, "ic_small_fan" uses "ic_small_fan_checked" when checked and
            // "ic_small_fan_normal" otherwise.
            int checkedResId = SmartHomeUtils.getMipmapId(checkedName);
            int normalResId = SmartHomeUtils.getMipmapId(normalName);
            holder.ivImg.setImageResource(logo.isChecked() ? checkedResId : normalResId);
        }
        // The tag is reset on every bind so recycled views report their current position.
        holder.itemView.setTag(position);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public void onClick(View view) {
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick((Integer) view.getTag());
        }

    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
