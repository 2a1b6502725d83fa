/*
 * Shows a full-width popup with options to take a photo, pick an image from the gallery or cancel,
 * and launches the matching activity for result from the host Activity. Each option first checks
 * runtime permissions: if they are granted it starts the camera or picker at once, otherwise it
 * requests them, and the host must forward the outcome to onRequestPermissionsResult, which starts
 * the action then. The camera path stores the target file's URI and path in fields that the host
 * reads through the getters after TAKE_PHOTO returns. Showing the popup dims the Activity window
 * to half opacity, and the popup's dismiss listener restores it.
 */
package com.obdalio.gzj.gzj.ui.Dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.obdalio.gzj.gzj.R;

import java.io.File;

public class MyCameraRollWindow implements View.OnClickListener {
    //拍照
    public static final int TAKE_PHOTO = 20;
    //本地相册
    public static final int LOCAL_CROP = 25;
    /**
     * Permission request codes matched in onRequestPermissionsResult; the host must pass its
     * requestCode through unchanged for either branch to run.
     */
    public static final int RESULT_CODE_CONTINGENT = 34;
    public static final int RESULT_CODE_STARTCAMERA = 35;

    private Activity context;
    private PopupWindow popupWindow;
    private TextView mPhotograph;
    private TextView mContingent_play;
    private TextView mCancel;
    /**
     * Both stay null until useCamera runs, and each camera launch overwrites them with the new
     * file.
     */
    private Uri imageUri;
    private String imagePath;

    public MyCameraRollWindow(Activity context) {
        this.context = context;
        popupWindow = initPopupWindow();
        // Must run after initPopupWindow, because the three TextView fields are only assigned
        // while the layout is inflated.
        initListener();
    }

    private void initListener() {
        mPhotograph.setOnClickListener(this);
        mContingent_play.setOnClickListener(this);
        mCancel.setOnClickListener(this);
    }

    private PopupWindow initPopupWindow() {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_camera, null);
        mPhotograph = view.findViewById(R.id.tv_photograph);
        mContingent_play = view.findViewById(R.id.tv_contingent_play);
        mCancel = view.findViewById(R.id.tv_cancel);
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so the popup spans the full width and is as
        // tall as its layout.
        PopupWindow popupWindow = new PopupWindow(view, -1, -2);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // Focusable plus outside-touchable lets a tap outside close the popup, which fires the
        // dismiss listener below.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the 0.5 dim from showAtLocation; this runs on every dismissal, including
                // the ones the option clicks trigger.
                setAlpha(1.0f);
            }
        });
        return popupWindow;
    }

    @Override
    public void onClick(View v) {
        if (R.id.tv_photograph == v.getId()) {
            //拍照
            if (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                    && PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // The camera needs both the camera permission and storage write access, because
                // the photo is saved to external storage.
                useCamera();
            } else {
                String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                ActivityCompat.requestPermissions(context, permissions, RESULT_CODE_STARTCAMERA);
            }
            // The popup closes right after the launch or the request, whatever the permission
            // outcome.
            if (popupWindow != null) {
                popupWindow.dismiss();
            }

        } else if (R.id.tv_contingent_play == v.getId()) {
            //本地
            if (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                statrLocal();
            } else {
                String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                ActivityCompat.requestPermissions(context, permissions, RESULT_CODE_CONTINGENT);
            }

            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        } else if (R.id.tv_cancel == v.getId()) {
            //取消
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        }

    }

    /**
     * The requests are made through the Activity, so the Activity receives the result and must
     * call this method itself.
     */
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case RESULT_CODE_CONTINGENT:
                // grantResults can be empty if the request is interrupted; index 0 is the single
                // storage permission requested.
                boolean b = (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
                if (b) {
                    statrLocal();
                } else {
                    Toast.makeText(context, "请开启相册读取权限", Toast.LENGTH_LONG).show();
                }
                break;
            case RESULT_CODE_STARTCAMERA:
                // Two permissions were requested, in the order camera then storage, so both
                // indexes 0 and 1 must be granted.
                boolean b1 = (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED);
                if (b1) {
                    useCamera();
                } else {
                    Toast.makeText(context, "请开启应用拍照权限", Toast.LENGTH_LONG).show();
                }
                break;

        }
    }

    private void useCamera() {
        //创建File对象，用于存储拍照后的图片
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The name is the current time in milliseconds, so each shot gets a new file in the test
        // folder.
        File outputImage = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/test/" + System.currentTimeMillis() + ".png");
        // Creates the folder on first use so the camera app has somewhere to write.
        if (!outputImage.getParentFile().exists()) {
            outputImage.getParentFile().mkdirs();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(context, "com.obdalio.gzj.gzj.fileProvider", outputImage);
        } else {
            imageUri = Uri.fromFile(outputImage);
        }
        // The plain path is kept as well, since the content URI on newer versions does not expose
        // the file path.
        imagePath = outputImage.getPath();
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        //启动相机程序
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // With EXTRA_OUTPUT the camera writes the image to the file rather than returning it; the
        // host's onActivityResult gets TAKE_PHOTO.
        context.startActivityForResult(intent, TAKE_PHOTO);
    }

    private void statrLocal() {
        // The chosen image's URI comes back as the result intent's data under LOCAL_CROP.
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        context.startActivityForResult(intent, LOCAL_CROP);
    }

    public void showAtLocation(int Gravity, int x, int y) {
        // The dim is applied before the popup is shown; anchoring to the decor view makes gravity,
        // x and y relative to the whole window.
        setAlpha(0.5f);
        popupWindow.showAtLocation(context.getWindow().getDecorView(), Gravity, x, y);
    }

    private void setAlpha(float alpha) {
        Window window = context.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // This sets the alpha of the entire Activity window: 0.5 dims it and 1.0 restores it.
        params.alpha = alpha;
        window.setAttributes(params);
    }

    public Uri getImageUri() {
        return imageUri;
    }

    public String getImagePath() {
        return imagePath;
    }
}
