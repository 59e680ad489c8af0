/*
 * Customer-service contact screen that shows a QR code image. A long press copies an image
 * resource into the app's save directory as code.jpg and asks the media scanner to index it.
 * callSaveFile is the permission-aware path: it writes at once when storage write access is
 * granted and otherwise asks for it, and EasyPermissions calls it again once the user agrees.
 * writeImg does the copy and reports the result with a toast.
 */
package com.alretra.help.ui.shop;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.apkfuns.logutils.LogUtils;
import com.alretra.help.R;
import com.alretra.help.base.BaseActivity;
import com.alretra.help.utils.StorageUtil;
import com.alretra.help.utils.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class KefuActivity extends BaseActivity {
    @BindView(R.id.tv_select)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_erweima)
    ImageView ivErWeiMa;
    Unbinder binder;

    private static final int RC_ACCESS_WRITE_NATIVE_CODE  = 0x110;

    private String imagePath;
    private String dir;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kefu);
        binder = ButterKnife.bind(this);
        tvTitle.setText(getResources().getString(R.string.contect_kefu));
        tvRight.setText("");
        // The file name is appended directly to the save-directory string. dir keeps that
        // directory so writeImg can create it if it is absent.
        imagePath = StorageUtil.getSaveDir(this) + "code.jpg";
        dir = StorageUtil.getSaveDir(this);
        ivErWeiMa.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                callSaveFile();
                // Returning false leaves the long press unconsumed, so other handling of that
                // event still runs.
                return false;
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onClickedView(View view){
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }


    /**
     * 看看有没有写文件的权限
     */
    private boolean hasWriteNativeFile(){
        return EasyPermissions.hasPermissions(this , Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @AfterPermissionGranted(RC_ACCESS_WRITE_NATIVE_CODE)
    public void callSaveFile(){
        if(hasWriteNativeFile()){
            writeImg();
        }else{
            // Have not perms, ask for them
            EasyPermissions.requestPermissions(this, "把菜头条需要你的存储权限，是否允许？",
                    RC_ACCESS_WRITE_NATIVE_CODE, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the answer to EasyPermissions, which calls callSaveFile again once it is granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the settings dialog's request code passes this check, and writeImg then runs only
        // if that code also equals the storage request code.
        if(requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE){
            switch (requestCode){
                case RC_ACCESS_WRITE_NATIVE_CODE:
                    writeImg();
                    break;
            }
        }
    }

    @SuppressLint("ResourceType")
    private void writeImg() {
        LogUtils.d("===========imagePath=======" + imagePath);
        File file= new File(imagePath);
        File dirFile = new File(dir);
        if(!dirFile.exists()){
            // The directory is created before the stream is opened, because FileOutputStream
            // throws FileNotFoundException when the parent directory is missing.
            dirFile.mkdirs();
        }
        if(file.exists()){
            file.delete();
        }

        InputStream is = getResources().openRawResource(R.mipmap.ic_kefu_code);

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // Copies in 1 KB chunks. read returns -1 at the end of the stream, and only len bytes
            // of each chunk are written, so a final short read of 300 bytes writes 300 bytes, not
            // 1024.
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer,0,len);
            }


            fos.flush();
            ToastUtils.showToast("二维码已经保存在" + imagePath);
            //通知媒体库扫描刚保存的图片
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(new File(imagePath));
            intent.setData(uri);
            sendBroadcast(intent);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ToastUtils.showToast("保存失败");
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.showToast("保存失败");
        } finally {
            // The stream is flushed and closed here on every path, and any error while closing is
            // ignored.
            try {
                if (fos != null) {
                    fos.flush();
                    fos.close();
                }

            } catch (IOException e) {

            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        binder.unbind();
    }
}
