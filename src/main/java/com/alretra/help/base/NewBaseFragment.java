/*
 * Base for fragments built on fragment_base. The subclass layout is inflated into fl_container,
 * and the error and empty pages are added to that same container on first use, then shown or
 * hidden. showSuccess hides whichever of them is visible, uncovering the content. initView runs
 * after the content is in place.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norlavo.etoast2.ToastWrapper;
import com.alretra.help.R;

public abstract class NewBaseFragment extends Fragment {

    private ViewGroup mContainerView;
    private ViewGroup mErrorView;
    private ViewGroup mEmptyView;
    private ImageView mErrorImage;
    private TextView mEmptyTips;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View viewRoot=inflater.inflate(R.layout.fragment_base,container,false);
        mContainerView=viewRoot.findViewById(R.id.fl_container);
        initRealContent(inflater);
        initView(viewRoot,savedInstanceState);
        return viewRoot;
    }

    private void initRealContent(LayoutInflater inflater){
        // With a non-null root and no attach flag, inflate adds the content directly into
        // mContainerView.
        inflater.inflate(getContentView(),mContainerView);
    }


    @LayoutRes
    protected abstract int getContentView();

    protected abstract void initView(View v,Bundle savedInstanceState);

    protected void showError(final View.OnClickListener listener){
        if (mErrorView==null){
            // The throwaway FrameLayout only supplies layout params during inflation; the page is
            // added to mContainerView once and then reused.
            mErrorView= (ViewGroup) getLayoutInflater().inflate(R.layout.item_error,new FrameLayout(getActivity()),false);
            mContainerView.addView(mErrorView);
            mErrorImage=mErrorView.findViewById(R.id.iv_error);
        }
        // Each call replaces the earlier click listener, so only the latest one runs; a click runs
        // it and then hides the error page.
        mErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                mErrorView.setVisibility(View.GONE);

            }
        });
        mErrorView.setVisibility(View.VISIBLE);
    }

    protected void showEmpty(String tips){
        if(mEmptyView==null){
            mEmptyView= (ViewGroup) getLayoutInflater().inflate(R.layout.item_new_empty,new FrameLayout(getActivity()),false);
            mContainerView.addView(mEmptyView);
            mEmptyTips=mEmptyView.findViewById(R.id.tvEmptyTips);
        }
        // The tip text is replaced on every call, while the page itself is created only once.
        mEmptyTips.setText(tips);
        mEmptyView.setVisibility(View.VISIBLE);

    }

    protected void showSuccess(){
        // Pages are only hidden; they stay in the container for later reuse.
        if(mEmptyView!=null&&mEmptyView.getVisibility()==View.VISIBLE) mEmptyView.setVisibility(View.GONE);
        if(mErrorView!=null&&mErrorView.getVisibility()==View.VISIBLE) mErrorView.setVisibility(View.GONE);
    }
    protected void showShortToast(String text) {
        if(Build.VERSION.SDK_INT >= 20){
            // On API 20 and up the text goes through ToastWrapper.makeText(...).show(); below that the platform Toast
            // is used.
            ToastWrapper.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
        }else {
            Toast.makeText(getActivity(),text,Toast.LENGTH_SHORT).show();
        }
    }

}
