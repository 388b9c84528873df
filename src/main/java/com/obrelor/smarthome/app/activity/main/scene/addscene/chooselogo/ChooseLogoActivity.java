/*
 * Lets the user pick one of fourteen scene icons from a two-column grid, then either passes the
 * pick on to the naming step or saves it on an existing scene. initValues reads the mode from the
 * "type" extra, builds the icon list and wires the adapter. A tap on a row stores the chosen id in
 * img and its display name in imgName, then calls setData, which leaves only that row checked. The
 * next button reads img, imgName and the mode to decide between launching SetNameActivity and
 * calling presenter.editScene.
 */
package com.obrelor.smarthome.app.activity.main.scene.addscene.chooselogo;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.activity.main.scene.addscene.setname.SetNameActivity;
import com.obrelor.smarthome.app.base.BaseActivity;
import com.obrelor.smarthome.app.network.bean.scene.DeviceItemP;
import com.obrelor.smarthome.app.network.bean.scene.SceneLogo;
import com.obrelor.smarthome.app.network.bean.scene.UpdateScene;

import java.util.ArrayList;
import java.util.List;

import app.common.ErrorHandler;

public class ChooseLogoActivity extends BaseActivity<ChooseLogoPresenter> implements View.OnClickListener {
    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.header_title)
    TextView headerTitle;
    @BindView(R.id.rv_logo)
    RecyclerView rvLogo;
    @BindView(R.id.bt_next)
    TextView btNext;
    /**
     * Device rules from the "rules" extra, read only in type 0 mode and forwarded unchanged to
     * SetNameActivity.
     */
    private ArrayList<DeviceItemP> deviceItemPS;
    /**
     * Read from the "sid" and "mark" extras only when type is not 0; otherwise stays empty.
     * Together with img it forms the UpdateScene.
     */
    private String sid = "";
    private String mark = "";
    /**
     * Id of the chosen logo. It starts from the "img" extra, defaulting to 0. The ids given below
     * run 1 to 14, so 0 preselects no row.
     */
    private int img = 0;
    private List<SceneLogo> logo = new ArrayList<>();
    private LogoAdapter logoAdapter;
    /**
     * 0 when creating a scene; any other value reads sid and mark instead of rules. Only 1 makes
     * the next button send an update.
     */
    private int type = 0;
    /**
     * Display name of the chosen logo, sent as the "mark" extra. It stays null until convert or a
     * tap sets it.
     */
    private String imgName;

    @Override
    protected Class<ChooseLogoPresenter> getPresenterClass() {
        return ChooseLogoPresenter.class;
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_choose_logo;
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {

        initValues();
    }

    private void initValues(){
        // The launching intent must carry extras; a null bundle makes the getInt call below throw
        // a NullPointerException.
        Bundle extras = getIntent().getExtras();
        type = extras.getInt("type");
        img = extras.getInt("img",0);

        if (type == 0){
            deviceItemPS = extras.getParcelableArrayList("rules");

        }
        else {
            mark = extras.getString("mark");
            sid = extras.getString("sid");
            // In edit mode the button reads as save and is usable at once, without waiting for a
            // tap.
            btNext.setText(R.string.button_save);
            btNext.setEnabled(true);
        }
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(this);
        btNext.setOnClickListener(this);
        headerTitle.setText(R.string.choose_logo_owntitle);

        // Ids are handed out 1 to 14 in list order, so list position p holds id p + 1. For
        // example, position 3 holds id 4.
        SceneLogo menu0 = new SceneLogo("leavehome",1,getResources().getString(R.string.pic_leavehome));
        SceneLogo menu1 = new SceneLogo("gohome",2,getResources().getString(R.string.pic_gohome));
        SceneLogo menu2 = new SceneLogo("getup",3,getResources().getString(R.string.pic_getup));
        SceneLogo menu3 = new SceneLogo("sleep",4,getResources().getString(R.string.pic_sleep));
        SceneLogo menu4 = new SceneLogo("tv",5,getResources().getString(R.string.pic_tv));
        SceneLogo menu5 = new SceneLogo("music",6,getResources().getString(R.string.pic_music));
        SceneLogo menu6 = new SceneLogo("game",7,getResources().getString(R.string.pic_game));
        SceneLogo menu7 = new SceneLogo("study",8,getResources().getString(R.string.pic_study));
        SceneLogo menu8 = new SceneLogo("kitchen",9,getResources().getString(R.string.pic_kitchen));
        SceneLogo menu9 = new SceneLogo("light",10,getResources().getString(R.string.pic_light));
        SceneLogo menu10 = new SceneLogo("baby",11,getResources().getString(R.string.pic_baby));
        SceneLogo menu11 = new SceneLogo("room",12,getResources().getString(R.string.pic_room));
        SceneLogo menu12 = new SceneLogo("garage",13,getResources().getString(R.string.pic_garage));
        SceneLogo menu13 = new SceneLogo("default",14,getResources().getString(R.string.pic_default));


        logo.add(menu0);
        logo.add(menu1);
        logo.add(menu2);
        logo.add(menu3);
        logo.add(menu4);
        logo.add(menu5);
        logo.add(menu6);
        logo.add(menu7);
        logo.add(menu8);
        logo.add(menu9);
        logo.add(menu10);
        logo.add(menu11);
        logo.add(menu12);
        logo.add(menu13);


        logoAdapter = new LogoAdapter(logo);
        // Two columns, scrolling vertically.
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rvLogo.setLayoutManager(gridLayoutManager);
        rvLogo.setAdapter(logoAdapter);
        // The adapter's row click has already stored img and imgName before this callback runs, so
        // setData only has to fix the checked flags.
        logoAdapter.setOnItemClickListener(new onItemClickListener() {
            @Override
            public void onItemClick(int position) {
              setData(position);
            }
        });
    }

    /**
     * Makes the selection single: every flag is cleared, then the tapped row is set, and the whole
     * list is redrawn. Tapping position 3 after position 0 leaves only index 3 checked. On redraw,
     * convert also re-checks the row whose id equals img, which is now the same row.
     */
    private void setData(int position) {
        if (logo != null){
            for (SceneLogo sceneLogo :
                    logo) {
               sceneLogo.setChecked(false);
            }
           logo.get(position).setChecked(true);
            logoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.bt_next:
                // Sends the update through the presenter, which closes this screen on success.
                if (type==1){
                   UpdateScene scene = new UpdateScene(sid,mark,img);
                   presenter.editScene(scene);
                }
                else {
                    // Any other type goes to the naming step with the rules, type 0, and the
                    // chosen id and name.
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("rules",deviceItemPS);
                    bundle.putInt("type",0);
                    bundle.putInt("img",img);
                    bundle.putString("mark",imgName);
                    toNextActivity(SetNameActivity.class, bundle);
                }

                break;
        }
    }

    @Override
    public void ErrorHandle(int errCode) {
        ErrorHandler.handleError(this,errCode);
    }

    /**
     * Binds each SceneLogo to the adapter_logo_list layout. It picks the checked or unchecked icon
     * by name, and it writes the selection straight into the activity's img, imgName and btNext.
     */
    private class LogoAdapter extends BaseQuickAdapter<SceneLogo, BaseViewHolder> {
        private onItemClickListener onItemClickListener;

        public LogoAdapter(List<SceneLogo> data) {
            super(R.layout.adapter_logo_list, data);
        }

        public void setOnItemClickListener(onItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, SceneLogo data) {
            // Looks the icon up by name at runtime, so a name of sleep resolves to
            // ic_sleep_checked; getIdentifier returns 0 when no such mipmap exists.
            int resIdPress = mApp.getResources().getIdentifier("ic_" + data.getName() + "_checked", "mipmap", mApp.getPackageName());
            int resIdNor = mApp.getResources().getIdentifier("ic_" + data.getName() + "_unchecked", "mipmap", mApp.getPackageName());
            // This runs on every bind. Whichever row's id equals img is forced checked, enables
            // next and sets imgName. This is how an incoming img extra preselects an icon.
            if (data.getId()==img){
                btNext.setEnabled(true);
                data.setChecked(true);
                imgName = data.getSceneName();
            }

            baseViewHolder.setImageResource(R.id.iv_logo, data.isChecked() ? resIdPress : resIdNor);

            // Shows the pressed icon at once, then hands off to the listener to clear the other
            // rows. setOnItemClickListener must have been called before any tap, or the last call
            // here throws.
            baseViewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    data.setChecked(true);
                    baseViewHolder.setImageResource(R.id.iv_logo, resIdPress);
                    img = data.getId();
                    imgName = data.getSceneName();
                    btNext.setEnabled(true);
                    onItemClickListener.onItemClick(baseViewHolder.getAdapterPosition());
                }
            });

        }
    }

    /**
     * Receives the adapter position of a tapped logo row.
     */
    public interface onItemClickListener{
        void onItemClick(int position);
    }
}
