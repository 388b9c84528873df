/*
 * RecyclerView adapter over an untyped list that inflates item_scene for each entry. Every row
 * gets the same night-scene icon and name, whatever the list holds. The adapter is itself the
 * click listener for every row: onBindViewHolder stores the row position as the view's tag, and
 * onClick reads it back and forwards it to the registered OnItemClickListener, if any.
 */
package com.obrelor.smarthome.app.activity.main.scene;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrelor.smarthome.app.R;

import java.util.List;

public class SceneAdapter extends RecyclerView.Adapter<SceneAdapter.ViewHolder> implements View.OnClickListener {

    private List mDevice;
    private Context mcontext;

    @Override
    public void onClick(View view) {
        if (mItemClickListener != null) {
            // The tag holds the position as it was at bind time, set in onBindViewHolder.
            int position = (Integer) view.getTag();
            mItemClickListener.onItemClick(position);
        }
    }

    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    private OnItemClickListener mItemClickListener;

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImg;
        TextView tvName;
        /**
         * Both holder view fields point to the same root view that was passed in.
         */
        View deviceView;
        View fdeviceView;

        public ViewHolder(View view) {
            super(view);
            deviceView = view;
            fdeviceView = view;
            ivImg = view.findViewById(R.id.iv_img);
            tvName = view.findViewById(R.id.tv_name);
        }
    }

    public SceneAdapter(Context context, List Device) {
        mcontext = context;
        mDevice = Device;
    }

    /**
     * Returns the same value as getItemCount.
     */
    public int getContentItemCount() {
        return mDevice.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scene, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        // One shared listener, this adapter, serves every row, and the row is told apart by its
        // tag.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.ivImg.setImageResource(R.mipmap.ic_night_scene_unchecked);
        holder.tvName.setText(R.string.night_scene_name);

        // Must run on every bind, because recycled views otherwise keep the position of their
        // earlier row.
        holder.itemView.setTag(position);


    }

    @Override
    public int getItemCount() {
        return mDevice.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }
}
