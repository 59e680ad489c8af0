/*
 * Base for activities that hooks analytics and push start into the lifecycle, releases UMShareAPI
 * on destroy, and offers toast helpers and LoadSir page states. showError and showSuccess share
 * the loadService field, so showSuccess only undoes the most recent showError. showEmpty registers
 * its own service and keeps no handle to it.
 */
package com.alretra.help.base;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.socialize.UMShareAPI;
import com.alretra.help.ui.pageStatus.EmptyCallBack;
import com.alretra.help.ui.pageStatus.ErrorCallBack;
import com.alretra.help.utils.ToastUtils;

public class BaseActivity extends AppCompatActivity{

    private LoadSir mLoadSir;
    private LoadService loadService;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mLoadSir is set here, so the page-state helpers below can only work once onCreate has
        // run.
        mLoadSir = LoadSir.getDefault();
        PushAgent.getInstance(this).onAppStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent.onResume and onPause are paired with the activity lifecycle so that each
        // resumed stretch is reported.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 短Toast
     * @param text 内容
     */
    protected void showShortToast(String text) {
        // On API 20 and up the text goes through ToastWrapper.makeText(...).show(); below that the platform Toast is
        // used.
        if(Build.VERSION.SDK_INT >= 20){
            com.norlavo.etoast2.ToastWrapper.makeText(this, text, Toast.LENGTH_SHORT).show();
        }else {
            Toast.makeText(this,text,Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 共用状态处理
     */
    protected void showError(View target, Callback.OnReloadListener reload){
        // Each call registers target again and replaces the stored loadService.
        loadService = mLoadSir.register(target,new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                reload.onReload(v);
                // After the caller's reload runs, the same service is switched back to its
                // content.
                loadService.showSuccess();
            }
        });
        loadService.showCallback(ErrorCallBack.class);

    }

    protected void showEmpty(View target){
        mLoadSir.register(target, null).showCallback(EmptyCallBack.class);
    }
    protected void showSuccess(){
        if(loadService!=null) loadService.showSuccess();
    }


    /**
     * toast
     */
    public void mToast(String s) {
        ToastUtils.showToast(s);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(this).release();

    }
}
