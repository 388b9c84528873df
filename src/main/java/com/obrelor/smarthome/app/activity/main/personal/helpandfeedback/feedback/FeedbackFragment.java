/*
 * Screen where the user writes feedback, may add a contact and pictures, and submits them through
 * FeedbackPresenter. Pictures come from the camera, once the CAMERA permission is granted, or from
 * the gallery. Either way the image ends up as a file under the download directory, its path is
 * added to the static fileImage list, and a 160x160 thumbnail is inserted into pictureLayout.
 * Submitting checks a non-empty contact, shows a loading dialog and passes text, contact and
 * fileImage to the presenter. The presenter later calls hideLoging and showScuccess to report the
 * result.
 */
package com.obrelor.smarthome.app.activity.main.personal.helpandfeedback.feedback;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.base.BaseFragment;
import com.obrelor.smarthome.app.utils.DetectedDataValidation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import util.ImageDecoder;
import app.common.SmartHomeUtils;
import app.common.ToastUtils;
import dialog.LoadingDialog;

public class FeedbackFragment extends BaseFragment<FeedbackPresenter> implements View.OnClickListener {
    private TextView fbSubmit;
    private Dialog mFbDialog;
    private FeedbackDialog feedbackloading;
    private FeedbackDialog feedbacksuccess;
    Unbinder unbinder;
    private EditText etContent;
    private EditText etContact;
    private static String TAG = "com.obrelor.lightweight.app.activity.feedback.FeedbackActivity";
    private LinearLayout pictureLayout;
    /**
     * Absolute paths of the attached pictures, in the order they were added and sent in that
     * order. The list is static, so it is shared by every instance and is cleared on creation and
     * after a successful submit.
     */
    private static ArrayList<String> fileImage = new ArrayList<>();
    private List<View> layoutList = new ArrayList<>();
    private List<ImageView> pictureViewList = new ArrayList<>();

    private TextView textImageDescView;
    private List<View> deleteList = new ArrayList<>();
    private String ID;

    public static String CACHE_PATH = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/VendorWifi/download";

    private int pictureLayoutWidth = 0;
    /**
     * Static path of the file the camera is asked to write. It is set in permissionSuccess and
     * read back in onActivityResult for request code 1.
     */
    private static String temCameraFileName = "";

    @Override
    public int getLayoutId() {
        return R.layout.tenda_fragment_feedback;
    }

    @Override
    protected Class<FeedbackPresenter> getPresenterClass() {
        return FeedbackPresenter.class;
    }

    @Override
    public void initFragment() {

    }

    @Override
    public void ErrorHandle(int errorcode) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        fbSubmit = (TextView) getActivity().findViewById(R.id.feddback_submit);
        fbSubmit.setOnClickListener(this);
        etContent = (EditText) getActivity().findViewById(R.id.et_content);
        etContact = (EditText) getActivity().findViewById(R.id.et_contact);
        // Feedback text is capped at 300 characters as it is typed.
        etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(300)});
        // 添加图片：底部选择拍照或相册，选中的图片随反馈一起上传
        pictureLayout = (LinearLayout) getActivity().findViewById(R.id.ll_picture);
        textImageDescView = (TextView) getActivity().findViewById(R.id.tv_add_picture);
        textImageDescView.setOnClickListener(this);
        // The static list may still hold paths from an earlier screen, so it is emptied before any
        // new picture is added.
        fileImage.clear();
        initView();
    }

    public LoadingDialog bottomDialog;

    /**
     * Each call makes a new LoadingDialog and replaces bottomDialog, so hideLoging dismisses only
     * the most recent one.
     */
    public void showLoging() {
        bottomDialog = new LoadingDialog(mContext, LoadingDialog.TYPE_LOADING);
        bottomDialog.show();
    }

    /**
     * The form is cleared only on success. Only thumbnails tracked in pictureViewList are removed,
     * so other children of pictureLayout stay.
     */
    public void showScuccess() {
        bottomDialog = new LoadingDialog(mContext, LoadingDialog.TYPE_SUCCESS);
        bottomDialog.show();
        if (etContent != null) {
            etContent.setText("");
        }
        if (etContact != null) {
            etContact.setText("");
        }
        fileImage.clear();
        for (ImageView iv : pictureViewList) {
            pictureLayout.removeView(iv);
        }
        pictureViewList.clear();
    }

    public void hideLoging() {
        if (bottomDialog != null) bottomDialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.feddback_submit) {
            //feedback

            if (!TextUtils.isEmpty(etContact.getText().toString()) && !DetectedDataValidation.isPhoneOrEmail(etContact.getText().toString())) {
                // Reached only when the contact is non-empty and isPhoneOrEmail rejects it; an
                // empty contact goes straight to saveFeedback.
                ToastUtils.showToastRes(R.string.fb_contact_hint);
            } else {
                saveFeedback();
            }
        } else if (v.getId() == R.id.tv_add_picture) {
            // Sheet index 0 is camera and 1 is gallery; index 2 matches neither branch, so tapping
            // it only closes the sheet.
            ActionSheet.showSheet(mContext, new ActionSheet.OnActionSheetSelected() {
                @Override
                public void onClick(int whichButton) {
                    if (whichButton == 0) {//拍照
                        // The camera is not opened here; it starts in permissionSuccess after the
                        // permission is granted.
                        requestPermission(new String[]{Manifest.permission.CAMERA});
                    } else if (whichButton == 1) {//相册
                        Intent intentAlbum = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        intentAlbum.setType("image/*");
                        // Request code 0 marks a gallery pick in onActivityResult.
                        startActivityForResult(intentAlbum, 0);
                    }
                }
            }, null);
        }
    }

    @Override
    public void permissionSuccess(int code) {
        // A timestamped name gives each capture its own file. The parent folder is created first
        // so the camera app can write to it.
        File f = new File(SmartHomeUtils.getDownloadDir() + "/image/" + System.currentTimeMillis() + ".jpg");
        f.getParentFile().mkdirs();
        temCameraFileName = f.getAbsolutePath();
        Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The file is shared as a content URI through FileProvider; the authority string must
        // match the provider declared for the app.
        imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(mContext,
                "com.obrelor.smarthome.app.fileprovider", f));
        // Request code 1 marks a camera capture in onActivityResult.
        startActivityForResult(imageCaptureIntent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks leave the picture list and layout unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // For a camera result the stored path is used and the returned intent is not read. For any
        // other code f starts as null.
        File f = requestCode == 1 ? new File(temCameraFileName) : null;
        if (requestCode == 0 && data != null && data.getData() != null) {//相册：复制到本地再上传
            f = new File(SmartHomeUtils.getDownloadDir() + "/image/" + System.currentTimeMillis() + ".jpg");
            f.getParentFile().mkdirs();
            try (InputStream in = mContext.getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(f)) {
                byte[] buf = new byte[8192];
                // Copies in 8 KB chunks until read returns 0 or -1.
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A failed copy adds nothing to the list or the layout.
                return;
            }
        }
        // Checking isFile covers a gallery result without a URI, which leaves f null, and a camera
        // path that was never written.
        if (f != null && f.isFile()) {
            fileImage.add(f.getAbsolutePath());
            ImageView iv = new ImageView(mContext);
            ImageDecoder.Options option = new ImageDecoder.Options();
            option.width = 160;
            option.height = 160;
            option.path = f.getAbsolutePath();
            iv.setImageBitmap(new ImageDecoder().decodeFile(mContext, option));
            // Inserting at childCount - 1 keeps the layout's existing last child at the end. For
            // example, with one child the thumbnail goes to index 0, ahead of it.
            pictureLayout.addView(iv, pictureLayout.getChildCount() - 1, new LinearLayout.LayoutParams(160, 160));
            pictureViewList.add(iv);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    public void saveFeedback() {
        if (etContent != null) {
            // The loading dialog is shown before the request starts; the presenter hides it on
            // every outcome.
            showLoging();
            presenter.feedback(etContent.getEditableText().toString(), etContact.getEditableText().toString(), fileImage);
        }
    }

    private final int maxNum = 500;

    private void initView() {
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Submit is enabled only while the content has at least one non-whitespace
                // character; before the first edit its state comes from the layout.
                if (editable.toString().trim().length() > 0) {
                    fbSubmit.setEnabled(true);
                } else {
                    fbSubmit.setEnabled(false);
                }
            }
        });
    }

    private String mLan = "";


}
