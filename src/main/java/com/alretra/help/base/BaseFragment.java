/*
 * Base for fragments whose content is wrapped by LoadSir. onCreateView inflates the subclass
 * layout, lets initView set it up, then returns LoadSir's wrapper showing the content. The
 * loadService and mReload fields are shared: showError(listener) stores the listener that the
 * wrapper's reload callback and reloadView later call. showError(View, listener) replaces
 * loadService with a new registration on another target.
 */
package com.alretra.help.base;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.kingja.loadsir.callback.Callback.OnReloadListener;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.alretra.help.ui.pageStatus.EmptyCallBack;
import com.alretra.help.ui.pageStatus.ErrorCallBack;

public abstract class BaseFragment extends Fragment {

    private LoadSir mLoadSir;
    private LoadService loadService;
    private OnReloadListener mReload;

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The method is final; subclasses supply the layout through getContentView and their setup
        // through initView. mLoadSir is only set after initView returns, so the state helpers must
        // be called later.
        View view=inflater.inflate(getContentView(),container,false);
        initView(view,savedInstanceState);
        mLoadSir = LoadSir.getDefault();
        loadService = mLoadSir.register(view, new OnReloadListener() {
            @Override
            public void onReload(View v) {
                // With no stored listener, a reload from the error page does nothing and the page
                // stays in the error state.
                if (mReload != null) {
                    mReload.onReload(v);
                    loadService.showSuccess();
                }
            }
        });
        loadService.showSuccess();
        // The wrapper, not the inflated view, becomes the fragment's view, which lets the state
        // pages cover the content.
        return loadService.getLoadLayout();
    }

    @LayoutRes
    protected abstract int getContentView();

    protected abstract void initView(View v,Bundle savedInstanceState);


    protected void showEmpty(View target){
        mLoadSir.register(target, null).showCallback(EmptyCallBack.class);
    }
    protected void reloadView(View target){
        if (mReload != null) {
            mReload.onReload(target);
            loadService.showSuccess();
        }
    }
    protected void showEmpty(){
        // Uses the service registered in onCreateView, unlike showEmpty(View), which registers a
        // new one.
        loadService.showCallback(EmptyCallBack.class);
    }

    protected void showError(View target,OnReloadListener reload){
        loadService = mLoadSir.register(target,new OnReloadListener() {
            @Override
            public void onReload(View v) {
                reload.onReload(v);
                loadService.showSuccess();
            }
        });
        loadService.showCallback(ErrorCallBack.class);
    }

    public void showError(OnReloadListener reload){
        // The listener is kept so that both the wrapper's reload and reloadView can call it later.
        mReload=reload;
        loadService.showCallback(ErrorCallBack.class);
    }

    protected void showSuccess(){
        if(loadService!=null) loadService.showSuccess();
    }


    protected void showShortToast(String text) {
        // On API 20 and up the text goes through ToastWrapper.makeText(...).show(); below that the platform Toast is
        // used.
        if(Build.VERSION.SDK_INT >= 20){
            com.norlavo.etoast2.ToastWrapper.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
        }else {
            Toast.makeText(getActivity(),text,Toast.LENGTH_SHORT).show();
        }
    }
}
