/*
 * Lets the user choose a device's icon from a grid of built-in icon names, or supply a custom
 * picture from the gallery or camera, and saves the choice under the device's sn. initValues reads
 * sn, type and devType from the intent extras. It builds the list with getLogo, marks the current
 * choice through getTargetLogo and hands the list to DeviceLogoAdapter in showLogo. Album and
 * camera clicks request permissions first; permissionSuccess then launches a picker with request
 * code 0 or 1. onActivityResult decodes the result into bitmap, sets logoName to the custom flag
 * on success, and rebuilds the list. saveDeviceLogo persists logoName, writes custom pictures to
 * "<sn>.jpg", then leaves through onBackPressed.
 */
package com.obrelor.smarthome.app.activity.device.devicelogo;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.activity.main.MainActivity;
import com.obrelor.smarthome.app.activity.setup_wizard.SettingGuideSwitchReplaceActivity;
import com.obrelor.smarthome.app.base.BaseActivity;
import com.obrelor.smarthome.app.network.bean.scene.SceneLogo;
import com.obrelor.smarthome.app.network.constants.Constants;

import androidx.core.content.ContextCompat;

import app.common.DeviceHelper;
import app.common.ErrorHandler;
import util.ImageDecoder;
import app.common.PreferenceUtils;
import app.common.SmartHomeUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 设备logo设置页
 */
public class DeviceLogoActivity extends BaseActivity<DeviceLogoPresenter>
        implements View.OnClickListener, DeviceLogoAdapter.OnItemClickListener {

    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.header_title)
    TextView headerTitle;
    @BindView(R.id.rv_logo)
    RecyclerView rvLogo;
    @BindView(R.id.bt_next)
    TextView btNext;
    @BindView(R.id.iv_album)
    ImageView ivAlbum;
    @BindView(R.id.iv_cam)
    ImageView ivCam;

    /**
     * Keys for the intent extras read in initValues; the launching screen must use the same
     * strings.
     */
    private final String SN_KEY = "sn";
    private final String TYPE_KEY = "type";
    private final String DEV_TYPE_KEY = "devType";

    /**
     * Custom pictures and camera shots go in the "/image" folder under this directory; initValues,
     * permissionSuccess, openCamera and saveBitmap all build paths from it.
     */
    public static String CACHE_PATH = SmartHomeUtils.getDownloadDir();

    /**
     * These codes double as keys for getPermissions and permissionSuccess.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static final int REQUEST_EXTERNAL_CAMERA = 2;

    /**
     * Only verifyStoragePermissions reads these two arrays; onClick builds its lists through
     * getPermissions.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static String[] PERMISSION_CAMERA = {Manifest.permission.CAMERA};

    /**
     * Static, so it is shared by every instance: openCamera sets it, showCameraBitmap decodes from
     * it, and saveBitmap deletes that file after writing the copy.
     */
    private static String temCameraFileName = "";

    private String sn;
    /**
     * Empty until saveBitmap stores the saved path here; onActivityResult passes it as the custom
     * entry's path.
     */
    private String filename = "";
    private String devType;
    public static final int TYPE_ADD = 1;
    public static final int TYPE_MODIFY = 2;
    /**
     * Bundle.getInt gives 0 when the extra is missing, which onBackPressed treats like
     * TYPE_MODIFY.
     */
    private int type = TYPE_ADD;//记录设备是modify还是add进来的
    /**
     * Most recent decoded custom picture; showLogo hands it to the adapter and saveBitmap writes
     * it out.
     */
    private Bitmap bitmap;

    private List<SceneLogo> logoArr = new ArrayList<>();
    /**
     * Either a built-in icon name or Constants.CUSTOM_PICTURE_FLAG; this is the value
     * saveDeviceLogo persists.
     */
    private String logoName = "";

    /**
     * From API 33, READ_MEDIA_IMAGES replaces the two external-storage permissions, and camera
     * requests add CAMERA on top. For example, code 2 on API 30 gives READ, WRITE and CAMERA. An
     * unknown code gives an empty array.
     */
    public String[] getPermissions(int requestCode) {
        ArrayList<String> list = new ArrayList<>();
        switch (requestCode) {
            case REQUEST_EXTERNAL_STORAGE:
                if (Build.VERSION.SDK_INT >= 33) {
                    list.add(Manifest.permission.READ_MEDIA_IMAGES);
                } else {
                    list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                    list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                break;
            case REQUEST_EXTERNAL_CAMERA:
                //存储权限
                if (Build.VERSION.SDK_INT >= 33) {
                    list.add(Manifest.permission.READ_MEDIA_IMAGES);
                } else {
                    list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                    list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                //相机权限
                list.add(Manifest.permission.CAMERA);
                break;
            default:
                break;
        }
        return list.toArray(new String[list.size()]);
    }

    /**
     * 获取对应场景对象
     */
    private SceneLogo getTargetLogo(String logo) {
        // With no list, a fresh socket entry is returned; it is not in logoArr, so checking it
        // marks nothing on screen.
        if (logoArr == null || logoArr.isEmpty()) {
            return new SceneLogo("ic_small_socket", 0, "ic_small_socket");
        }
        for (SceneLogo sceneLogo : logoArr) {
            // An empty logo returns the first entry at once, so the first icon is preselected. For
            // devType "0" that is "ic_small_socket", because indexes 0 and 1 are blanked.
            if (!TextUtils.isEmpty(logo)) {
                if (logo.equals(sceneLogo.getSceneName())) {
                    return sceneLogo;
                }
            } else {
                return sceneLogo;
            }
        }
        // A name with no match, such as the custom flag when no custom entry was added, also falls
        // back to a detached default.
        return new SceneLogo("ic_small_socket", 0, "ic_small_socket");
    }

    /**
     * 返回设备Logo列表
     */
    private List<SceneLogo> getLogo(int type, String filepath) {
        // Names are resolved by the adapter as "<name>_checked" and "<name>_normal" mipmaps, so
        // each needs both images.
        String[] logoDevice = {
                "ic_small_socket_group",
                "ic_small_switch",
                "ic_small_socket",
                "ic_small_eu_socket",
                "ic_small_light",
                "ic_small_bed",
                "ic_small_lamp",
                "ic_small_coffee",
                "ic_small_water",
                "ic_small_fan",
                "ic_small_warmer",
                "ic_small_pot",
                "ic_small_merry",
                "ic_small_color",
                "ic_small_fish",
                "ic_small_tv"
        };

        //按设备类型去掉不适用的图标
        if (TextUtils.equals(devType, String.valueOf(0))) {
            // Blanked slots are dropped by the loop below. devType "0" drops indexes 0 and 1, "1"
            // drops 0, 2 and 3, and "2" drops 1, 2 and 3. Any other value keeps all sixteen.
            logoDevice[0] = logoDevice[1] = "";
        }
        if (TextUtils.equals(devType, String.valueOf(1))) {
            logoDevice[0] = logoDevice[2] = logoDevice[3] = "";
        }
        if (TextUtils.equals(devType, String.valueOf(2))) {
            logoDevice[1] = logoDevice[2] = logoDevice[3] = "";
        }
        // This local list shadows the field; callers must assign the result to logoArr themselves.
        List<SceneLogo> logoArr = new ArrayList<>();
        for (int i = 0; i < logoDevice.length; i++) {
            if (!TextUtils.isEmpty(logoDevice[i])) {
                logoArr.add(new SceneLogo(logoDevice[i], 0, logoDevice[i]));
            }
        }

        // This type parameter is the switch for adding a custom entry (1 adds it), not the field
        // of the same name. The custom entry always goes last and carries the file path with the
        // custom flag.
        if (type == 1) {
            SceneLogo sceneLogo = new SceneLogo(filepath, 0, Constants.CUSTOM_PICTURE_FLAG);
            logoArr.add(sceneLogo);
        }
        return logoArr;
    }

    @Override
    protected Class<DeviceLogoPresenter> getPresenterClass() {
        return DeviceLogoPresenter.class;
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        initValues();
    }

    @Override
    public int getContentViewResId() {
        return R.layout.device_activity_device_logo;
    }

    private void initValues() {
        // getExtras returns null for an intent with no extras, so this screen must be started with
        // them.
        Bundle extras = getIntent().getExtras();
        sn = extras.getString(SN_KEY);
        type = extras.getInt(TYPE_KEY);
        devType = extras.getString(DEV_TYPE_KEY);

        btnBack.setVisibility(View.VISIBLE);
        headerTitle.setText(R.string.device_logo_setting);
        btnBack.setOnClickListener(this);
        btNext.setOnClickListener(this);
        ivAlbum.setOnClickListener(this);
        ivCam.setOnClickListener(this);

        // The list starts with built-in icons only. Only modify mode with a saved custom flag and
        // an existing "<sn>.jpg", the path saveBitmap writes, adds the custom entry.
        logoArr = getLogo(0, "");
        if (type == TYPE_MODIFY) {
            //加载设备原来的Logo
            logoName = SmartHomeUtils.getDeviceIconName(sn, devType);

            if (logoName.equals(Constants.CUSTOM_PICTURE_FLAG)) {
                String path = CACHE_PATH + "/image/" + sn + ".jpg";

                if (new File(path).exists()) {
                    logoArr = getLogo(1, path);
                }
            }
        }
        // checkedLogo must come from logoArr for the check mark to show, which getTargetLogo only
        // does when logoName matches an entry.
        checkedLogo = getTargetLogo(logoName);
        checkedLogo.setChecked(true);
        // Next is enabled at once because a logo is always preselected.
        btNext.setEnabled(true);
        showLogo(logoArr);
    }

    private SceneLogo checkedLogo;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.bt_next:
                saveDeviceLogo();
                break;
            case R.id.iv_album:
                requestPermission(getPermissions(REQUEST_EXTERNAL_STORAGE), REQUEST_EXTERNAL_STORAGE);
                break;
            case R.id.iv_cam:
                // The camera request also asks for storage, since the shot is written under
                // CACHE_PATH.
                requestPermission(getPermissions(REQUEST_EXTERNAL_CAMERA), REQUEST_EXTERNAL_CAMERA);

                break;
        }
    }

    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        switch (requestCode) {
            case REQUEST_EXTERNAL_STORAGE:
                // The picker opens only if storage is mounted and the "/image" folder exists or
                // can be made; otherwise the grant does nothing.
                if (SmartHomeUtils.isExternalStorageMounted()) {
                    File file = new File(CACHE_PATH + "/image");
                    if (file.exists() || file.mkdirs()) {
                        openPhoneAlbum();
                    }
                }
                break;
            case REQUEST_EXTERNAL_CAMERA:
                //权限申请成功
                if (SmartHomeUtils.isExternalStorageMounted()) {
                    File file = new File(CACHE_PATH + "/image");
                    if (file.exists() || file.mkdirs()) {
                        openCamera();
                    }
                }
                break;
            default:
                // Unknown codes return early and leave the Next button as it is.
                return;
        }
        btNext.setEnabled(true);
    }


    /**
     * 添加照片
     */
    private void openPhoneAlbum() {
        Intent intentAlbum = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intentAlbum.setType("image/*");
        // Request code 0 is the one onActivityResult treats as an album pick.
        startActivityForResult(intentAlbum, 0);
    }

    /**
     * 打开相机拍照
     */
    private void openCamera() {
        Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1; currentTimeMillis keeps names unique within
        // a day.
        String fileName = calendar.get(Calendar.YEAR) + "-"
                + (calendar.get(Calendar.MONTH) + 1) + "-"
                + calendar.get(Calendar.DAY_OF_MONTH)
                + "-" + System.currentTimeMillis() + ".jpg";
        temCameraFileName = CACHE_PATH + "/image/" + fileName;

        File f = new File(temCameraFileName);
        Uri imageUri;
        // Before API 24 a plain file Uri is used. API 29 and later go through the app's
        // FileProvider authority, which must match the manifest. API 24 to 28 insert a MediaStore
        // row that points at the file path.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            imageUri = Uri.fromFile(f);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            imageUri = FileProvider.getUriForFile(mContext,
                    "com.obrelor.smarthome.app.fileprovider", f);
        } else {
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, f.getAbsolutePath());
            imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    contentValues);
        }
        imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // Request code 1 is the one onActivityResult treats as a camera shot.
        startActivityForResult(imageCaptureIntent, 1);
    }


    /**
     * 动态获取内存存储权限
     */
    public static void verifyStoragePermissions(Activity activity, String permission, boolean is_cam) {
        try {
            //检测是否有写的权限
            int per = ContextCompat.checkSelfPermission(activity, permission);
            if (per != PackageManager.PERMISSION_GRANTED) {
                // 没有写的权限，去申请写的权限，会弹出对话框
                ActivityCompat.requestPermissions(activity,
                        is_cam ? PERMISSION_CAMERA : PERMISSIONS_STORAGE,
                        REQUEST_EXTERNAL_STORAGE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results leave the list and selection untouched.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 0) {//相册
                showPictureBitmap(data);
            }
            if (requestCode == 1) {//拍照
                showCameraBitmap(data);
            }
            // The custom entry is added only when a bitmap is held. That can be one kept from an
            // earlier pick when the album returned no Uri.
            if (bitmap != null) {
                logoArr = getLogo(1, filename);
            } else {
                logoArr = getLogo(0, filename);
            }
            // Rebuilding logoArr replaces the entries, so the selection is reapplied from logoName.
            SceneLogo sl = getTargetLogo(logoName);
            sl.setChecked(true);
            showLogo(logoArr);

        }
    }


    public void showCameraBitmap(Intent data) {
        ImageDecoder.Options option = new ImageDecoder.Options();
        // The display size is passed as the target width and height for decoding.
        WindowManager wm = getWindowManager();
        option.width = wm.getDefaultDisplay().getWidth();
        option.height = wm.getDefaultDisplay().getHeight();
        option.path = temCameraFileName;
        // logoName is cleared first so a failed decode leaves no logo selected rather than the old
        // one.
        logoName = "";
        bitmap = new ImageDecoder().decodeFile(mContext, option);
        if (bitmap != null) {
            logoName = Constants.CUSTOM_PICTURE_FLAG;
        }
    }


    /**
     * A null Uri leaves logoName and bitmap unchanged.
     */
    public void showPictureBitmap(Intent data) {
        // The Uri is logged before the null check, so a missing Uri logs "null".
        Uri uri = data.getData();
        String uriStr = String.valueOf(data.getData());
        Log.d("uri", "" + uriStr);
        if (uri != null) {
            logoName = "";
            ImageDecoder.Options option = new ImageDecoder.Options();
            option.uri = uri;
            WindowManager wm = getWindowManager();
            option.width = wm.getDefaultDisplay().getWidth();
            option.height = wm.getDefaultDisplay().getHeight();
            bitmap = new ImageDecoder().decodeUri(mContext, option);
            if (bitmap != null) {
                logoName = Constants.CUSTOM_PICTURE_FLAG;
            }
        }
    }


    /**
     * Stores logoName under the "dev_logo" key for this sn before leaving. Custom pictures also
     * write the bitmap to "<sn>.jpg", the path initValues checks.
     */
    private void saveDeviceLogo() {
        PreferenceUtils.putString("dev_logo", sn, logoName);

        // Built-in icons need only the name, so a file is written only for the custom flag.
        if (logoName.equals(Constants.CUSTOM_PICTURE_FLAG)) {
            saveBitmap(bitmap);
        }

        // In add mode this moves on to the next screen instead of returning.
        onBackPressed();

    }

    private void saveBitmap(Bitmap bm) {
        // A null bitmap writes no file, even though the custom flag was already stored.
        if (bm == null) return;
        FileOutputStream fOut = null;
        // The file is named after sn so initValues can find it later; the local name shadows the
        // field.
        String filename = sn + ".jpg";
        String path = CACHE_PATH + "/image/" + filename;
        this.filename = path;
        try {
            File file = new File(path);
            // Any old picture is deleted first so the new JPEG replaces it.
            if (file.exists()) {
                file.delete();
            }
            fOut = new FileOutputStream(path);
            // The image is saved as a JPEG at quality 50; the stream is flushed only if compress
            // reports success.
            if (bm.compress(Bitmap.CompressFormat.JPEG, 50, fOut)) {
                try {
                    fOut.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The camera's full-size shot is removed once the smaller copy exists.
            if (!TextUtils.isEmpty(temCameraFileName)) {
                file = new File(temCameraFileName);
                if (file.exists()) {
                    file.delete();
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fOut != null) {
                    fOut.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onItemClick(int position) {
        setData(position);
    }

    private void setData(int position) {
        if (logoArr != null) {
            // Tapping the custom entry stores the custom flag, because that entry's scene name is
            // the flag.
            logoName = logoArr.get(position).getSceneName();
            // All checks are cleared so only one entry is ever marked.
            for (SceneLogo sl : logoArr) {
                sl.setChecked(false);
            }
            logoArr.get(position).setChecked(true);
            logoAdapter.notifyDataSetChanged();
        }
    }

    private DeviceLogoAdapter logoAdapter;

    private void showLogo(List<SceneLogo> logos) {
        // A new adapter is built on each call, so the current bitmap and list are always the ones
        // shown.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rvLogo.setLayoutManager(layoutManager);
        logoAdapter = new DeviceLogoAdapter(logos);
        logoAdapter.setBitmap(bitmap);
        rvLogo.setAdapter(logoAdapter);
        logoAdapter.setItemClickListener(this);
    }

    @Override
    public void ErrorHandle(int i) {
        ErrorHandler.handleError(this, i);
    }

    @Override
    public void onBackPressed() {
        // TYPE_ADD moves forward to the next screen and finishes this one; modify mode and unknown
        // types use the normal back behaviour.
        switch (type) {
            case TYPE_ADD:
                toNextActivity(DeviceHelper.isSs6US() ? SettingGuideSwitchReplaceActivity.class : MainActivity.class);
                finish();
                break;
            default:
                super.onBackPressed();
                break;
        }
    }
}
