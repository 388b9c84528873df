/*
 * Shows the user's scenes as a two-column staggered grid and lets the user add, edit or run one.
 * The presenter fetches the scene list on every resume and whenever the fragment becomes visible,
 * then calls showScene, which switches between the empty layout and the list. The add button first
 * asks the presenter for the scene count, and compareSize opens the socket chooser only while
 * fewer than MAX_COUNT scenes exist. The four preset tiles open the same chooser with an image
 * code in the bundle. The static MainActivity.hasDev flag gates all creation paths: without
 * devices, only a toast appears.
 */
package com.obrelor.smarthome.app.activity.main.scene;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.activity.main.MainActivity;
import com.obrelor.smarthome.app.activity.main.scene.addscene.choosesocket.ChooseSocketActivity;
import com.obrelor.smarthome.app.activity.main.scene.editscene.EditSceneActivity;
import com.obrelor.smarthome.app.base.BaseFragment;
import com.obrelor.smarthome.app.network.bean.scene.Scenes;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import click.ClickUtils;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.common.SmartHomeUtils;
import app.common.ToastUtils;

/**
 * The fragment registers itself as the click handler for the header menu button and the four
 * preset tiles, and all of these taps are handled in onClick. Inside this class body, the simple
 * name SceneAdapter refers to the nested adapter declared below.
 */
public class MainSceneFragment extends BaseFragment<MainScenePresenter> implements View.OnClickListener,
        com.obrelor.smarthome.app.activity.main.scene.SceneAdapter.OnItemClickListener {

    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.ib_menu)
    ImageButton ibMenu;
    @BindView(R.id.header_title)
    TextView headerTitle;
    @BindView(R.id.ll_no_scene)
    LinearLayout llNoScene;
    @BindView(R.id.ll_scene)
    LinearLayout llScene;
    @BindView(R.id.ll_getup)
    LinearLayout llGetup;
    @BindView(R.id.ll_sleep)
    LinearLayout llSleep;
    @BindView(R.id.ll_leave)
    LinearLayout llLeave;
    @BindView(R.id.ll_gohome)
    LinearLayout llGohome;
    @BindView(R.id.rv_scene)
    RecyclerView rvScene;

    /**
     * Created in initView, so it is null until onActivityCreated has run. Its data is replaced
     * wholesale by showScene.
     */
    private SceneAdapter sceneAdapter;

    private boolean isMax = false;
    private boolean hasDev = false;
    /**
     * Preset image code that onClick sets just before goChooseSocketActivity reads it: 1 leave, 2
     * go home, 3 get up, 4 sleep.
     */
    private int img;
    /**
     * Limit checked by compareSize with >=, so 11 existing rules still allow adding and 12 show
     * the over-max toast.
     */
    private int MAX_COUNT = 12;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView touches the bound views, so it must run after super.onActivityCreated has set
        // up the layout.
        initView();
    }

    @Override
    public void initFragment() {

    }

    private void initView() {

        btnBack.setVisibility(View.GONE);
        ibMenu.setImageResource(R.mipmap.btn_add);
        headerTitle.setText(R.string.scene_mode);
        // Starts with no data, and showScene fills it later through replaceData.
        sceneAdapter = new SceneAdapter(null);
        // Two columns laid out vertically, so items flow down in two staggered stacks.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rvScene.setLayoutManager(staggeredGridLayoutManager);
        rvScene.setAdapter(sceneAdapter);
        ibMenu.setOnClickListener(this);
        llGetup.setOnClickListener(this);
        llGohome.setOnClickListener(this);
        llLeave.setOnClickListener(this);
        llSleep.setOnClickListener(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment resumes, including on return from the chooser or edit
        // screens.
        presenter.getScene();
    }

    @Override
    protected Class<MainScenePresenter> getPresenterClass() {
        return MainScenePresenter.class;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mainscene;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Without devices the empty layout is shown at once. The fetch below may still switch to
        // the list if it returns rules.
        if (isVisibleToUser) {
            if (!MainActivity.hasDev) {
                llScene.setVisibility(View.GONE);
                llNoScene.setVisibility(View.VISIBLE);
            }
            presenter.getScene();
        }
    }

    @Override
    public void onClick(View view) {
        // Taps that ClickUtils judges too fast are dropped before any branch runs.
        if (ClickUtils.isFastClick(view)) {
            return;
        }

        switch (view.getId()) {
            case R.id.ib_menu:
                if (MainActivity.hasDev) {
                    // No screen opens here. The presenter fetches the list and answers through
                    // compareSize, which makes the final choice.
                    presenter.getSceneCount();
                } else {
                    ToastUtils.showToastRes(R.string.no_dev_create);
                }
                break;
            case R.id.ll_leave:
                img = 1;
                goChooseSocketActivity();
                break;
            case R.id.ll_gohome:
                img = 2;
                goChooseSocketActivity();
                break;
            case R.id.ll_getup:
                img = 3;
                goChooseSocketActivity();
                break;
            case R.id.ll_sleep:
                img = 4;
                goChooseSocketActivity();
                break;
        }
    }

    /**
     * Puts the current img code under the key "img". Without devices it shows a toast and opens
     * nothing.
     */
    private void goChooseSocketActivity() {
        if (MainActivity.hasDev) {
            Bundle bundle = new Bundle();
            bundle.putInt("img", img);
            toNextActivity(ChooseSocketActivity.class, bundle);
        } else {
            ToastUtils.showToastRes(R.string.no_dev_create);
        }
    }

    @Override
    public void onItemClick(int pos) {

    }

    /**
     * Receives presenter results, with null meaning the fetch failed.
     */
    public void showScene(Scenes scene) {

        // The network callback can arrive after the host activity is gone, so the views are left
        // alone in that case.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // Only a non-null Scenes with a non-empty rules list shows the list. Null data, null rules
        // and empty rules all clear the adapter and show the empty layout.
        if (scene != null && scene.getRules() != null && !scene.getRules().isEmpty()) {
            llNoScene.setVisibility(View.GONE);
            llScene.setVisibility(View.VISIBLE);
            sceneAdapter.replaceData(scene.getRules());
        } else {
            if (sceneAdapter != null) {
                sceneAdapter.replaceData(new ArrayList<Scenes.rules>());
            }
            llScene.setVisibility(View.GONE);
            llNoScene.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null scene, such as after a failed fetch, counts as below the limit, so the chooser still
     * opens. Unlike the preset tiles, no bundle and so no img code is passed.
     */
    public void compareSize(Scenes scene) {

        isMax = scene != null && scene.getRules() != null && scene.getRules().size() >= MAX_COUNT;

        if (!isMax) {
            toNextActivity(ChooseSocketActivity.class);
        } else {
            ToastUtils.showToastRes(R.string.over_max);
        }
    }

    /**
     * Binds one Scenes.rules entry to an item_scene row, with an edit tap on the card and a run
     * tap on the check icon.
     */
    private class SceneAdapter extends BaseQuickAdapter<Scenes.rules, BaseViewHolder> {

        public SceneAdapter(List<Scenes.rules> data) {
            super(R.layout.item_scene, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, Scenes.rules scenes) {
            // scene icons are mipmaps named after the scene's image key
            int uncheckedIcon = mApp.getResources().getIdentifier("ic_" + SmartHomeUtils.getSceneKey(scenes.getImage())
                    + "_unchecked", "mipmap", mApp.getPackageName());
            // Same lookup with the _checked suffix. Android's getIdentifier returns 0 when no
            // mipmap has that name.
            int checkedIcon = mApp.getResources().getIdentifier("ic_" + SmartHomeUtils.getSceneKey(scenes.getImage())
                    + "_checked", "mipmap", mApp.getPackageName());
            baseViewHolder.setImageResource(R.id.iv_img, uncheckedIcon).setText(R.id.tv_name, scenes.getMark());

            // Tapping the card opens the edit screen with the scene's mark, id and image code.
            baseViewHolder.getView(R.id.rl_scene).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("mark", scenes.getMark());
                    bundle.putString("sid", scenes.getScene_id());
                    bundle.putInt("img", scenes.getImage());
                    toNextActivity(EditSceneActivity.class, bundle);
                }
            });

            // Running a scene switches the row to its running state, sends the execute request and
            // restores the row after one second.
            baseViewHolder.getView(R.id.iv_checked).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    baseViewHolder.setText(R.id.tv_status, R.string.running_scene);
                    baseViewHolder.setImageResource(R.id.iv_checked, R.mipmap.ic_running);
                    baseViewHolder.setImageResource(R.id.iv_img,checkedIcon);
                    presenter.exeScene(scenes.getScene_id());
                    // Blocks repeat taps on the check icon until the timer restores it.
                    view.setClickable(false);
                    // show the running state for one second, then restore the item
                    Observable.timer(1000, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    // Runs on the main thread via observeOn, because it changes
                                    // views. It undoes each visual change made before the request.
                                    view.setClickable(true);
                                    baseViewHolder.setText(R.id.tv_status, "");
                                    baseViewHolder.setImageResource(R.id.iv_checked, R.mipmap.ic_check_state);
                                    baseViewHolder.setImageResource(R.id.iv_img,uncheckedIcon);
                                }
                            });
                }
            });
        }
    }

}
