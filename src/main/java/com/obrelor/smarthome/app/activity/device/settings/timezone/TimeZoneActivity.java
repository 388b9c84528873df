/*
 * Shows a list of time zones read from timezone.json and sends the tapped one to the device. A tap
 * builds a JSON object with "time_zone" and "location", shows the loading dialog and calls the
 * presenter. The presenter then calls setTimeZoneSuccess, which waits one second, closes the
 * dialog and goes back, or ErrorHandle, which closes the dialog and passes the code on. The
 * pending timer is disposed in onDestroy.
 */
package com.obrelor.smarthome.app.activity.device.settings.timezone;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;
import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.base.BaseActivity;
import dialog.LoadingDialog;
import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.common.ErrorHandler;
import app.common.SmartHomeUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Description 智能插座时区设置
 */

public class TimeZoneActivity extends BaseActivity<TimeZonePresenter> implements View.OnClickListener {

    @BindView(R.id.ibtnToolbarBack)
    ImageButton btnBack;
    @BindView(R.id.tvToolbarTitle)
    TextView headerTitle;
    @BindView(R.id.rvCountry)
    RecyclerView rvCountry;

    /**
     * Loading dialog created after initValues; every use checks for null first.
     */
    public LoadingDialog bottomDialog;

    private TimeZoneAdapter timeZoneAdapter;
    /**
     * Replaced in initValues by the loaded list, which the adapter also holds, so a click position
     * indexes both.
     */
    private List<Country> countryList = new ArrayList<>();

    private View vCountry;
    private Disposable mBackDisposable;

    @Override
    public void initActivity(Bundle savedInstanceState) {
        initValues();
        if (bottomDialog == null) {
            bottomDialog = new LoadingDialog(mContext, 1);
        }
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_time_zone;
    }

    @Override
    protected Class<TimeZonePresenter> getPresenterClass() {
        return TimeZonePresenter.class;
    }

    private void initValues() {
        countryList = SmartHomeUtils.loadTimeZones(mContext, "timezone.json");
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(this);
        headerTitle.setText(R.string.select_timezone);

        timeZoneAdapter = new TimeZoneAdapter(countryList);
        // Shown by the adapter in place of rows when the list is empty; it is inflated from the
        // same layout the rows use.
        vCountry = LayoutInflater.from(mContext).inflate(R.layout.list_item_country_time_zone, null);
        timeZoneAdapter.setEmptyView(vCountry);
        rvCountry.setLayoutManager(new LinearLayoutManager(mContext));
        rvCountry.setAdapter(timeZoneAdapter);
        //监听点击的时区item
        timeZoneAdapter.setOnItemClickListener(new onItemClickListener() {
            @Override
            public void onItemClick(int position) {
                JsonObject device = new JsonObject();
                // The item's time zone value is sent as an integer under "time_zone"; "location"
                // comes from SmartHomeUtils.getTimeZoneId().
                device.addProperty("time_zone", Integer.valueOf(countryList.get(position).getTimezone()));
                device.addProperty("location", SmartHomeUtils.getTimeZoneId());
                if (bottomDialog != null) {
                    bottomDialog.show();
                }
                presenter.setDevice(device);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ibtnToolbarBack) {
            onBackPressed();
        }
    }

    /**
     * Failure path from the presenter: closes the dialog if it is showing, then lets ErrorHandler
     * handle the code.
     */
    @Override
    public void ErrorHandle(int errorCode) {
        if (bottomDialog != null && bottomDialog.isShowing()) {
            bottomDialog.dismiss();
        }
        ErrorHandler.handleError(this, errorCode);
    }

    public void setTimeZoneSuccess() {
        // Waits 1000 ms and then runs on the main thread, where the dialog and navigation must be
        // handled; the disposable is kept so onDestroy can cancel it.
        mBackDisposable = Observable.timer(1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                if (bottomDialog != null && bottomDialog.isShowing()) {
                    bottomDialog.dismiss();
                }
                onBackPressed();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a still-pending timer so onBackPressed is not called after the activity is
        // destroyed.
        if (mBackDisposable != null) {
            mBackDisposable.dispose();
        }
    }


    /**
     * Binds each Country's time and country name into a row and forwards row taps to the
     * activity's listener.
     */
    private class TimeZoneAdapter extends BaseQuickAdapter<Country, BaseViewHolder> {
        private onItemClickListener onItemClickListener;

        public TimeZoneAdapter(List<Country> countryList) {
            super(R.layout.list_item_country_time_zone, countryList);
        }


        @Override
        protected void convert(final BaseViewHolder holder, Country item) {
            holder.setText(R.id.tvTimeZoneTime, item.getTime());
            holder.setText(R.id.tvCountryName, item.getCountry());
            // A new listener is set on each bind; getAdapterPosition reads the row's current
            // position when it is tapped, not the position at bind time.
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            });
        }

        public void setOnItemClickListener(TimeZoneActivity.onItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }
    }

    /**
     * Callback for row taps, receiving the adapter position of the tapped row.
     */
    public interface onItemClickListener {
        void onItemClick(int position);
    }

}
