/*
 * Adds a lifecycle owner to BaseFragment that follows the fragment's view rather than the fragment
 * itself. It is created on attach and marked created when initView runs. It then follows start,
 * resume, pause and stop, reaches destroyed in onDestroyView, and is dropped on detach. Subclasses
 * observe data through getViewLifecycleOwner so observers tied to it end with the view. Several
 * callbacks also pass a class-name string to LogUtils.d.
 */
package com.alretra.help.base;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.apkfuns.logutils.LogUtils;

public abstract class BaseModelFragment extends BaseFragment {

    @Nullable
    private  ViewLifecycleOwner viewLifecycleOwner;

    @Nullable
    public LifecycleOwner getViewLifecycleOwner() {
        return viewLifecycleOwner;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A new owner is made on each attach, so a fragment attached again after a detach starts
        // with a fresh registry.
        viewLifecycleOwner = new ViewLifecycleOwner();
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        // This runs inside BaseFragment.onCreateView; subclasses overriding initView must call
        // super so the owner is marked created with the view.
        viewLifecycleOwner.getRegistry().handleLifecycleEvent(Lifecycle.Event.ON_CREATE);

    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.d(BaseModelFragment.this.getClass().getName()+":ViewCreated");

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtils.d(BaseModelFragment.this.getClass().getName()+":onActivityCreated");
    }




    @Override
    public void onStart() {
        super.onStart();
        // The null checks cover the time outside attach and detach, when no owner exists.
        if (viewLifecycleOwner != null)
        viewLifecycleOwner.getRegistry().handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (viewLifecycleOwner != null)
        viewLifecycleOwner.getRegistry().handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    public void onPause() {
        // Pause and stop reach the owner before super, the reverse of start and resume, so
        // observers see the view go down before the fragment does.
        if (viewLifecycleOwner != null)
        viewLifecycleOwner.getRegistry().handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        super.onPause();

    }

    @Override
    public void onStop() {
        if (viewLifecycleOwner != null)
        viewLifecycleOwner.getRegistry().handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        super.onStop();

    }

    @Override
    public void onDestroyView() {


        // Destroying the owner here, not in onDestroy, ends its observers with the view even while
        // the fragment object lives on.
        viewLifecycleOwner.getRegistry().handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        super.onDestroyView();
        LogUtils.d(BaseModelFragment.this.getClass().getName()+":onDestroyView");


    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.d(BaseModelFragment.this.getClass().getName()+":onDestroy");



    }

    @Override
    public void onDetach() {
        super.onDetach();


        // After detach, getViewLifecycleOwner returns null until the next attach.
        if (viewLifecycleOwner != null)
        viewLifecycleOwner = null;
        LogUtils.d(BaseModelFragment.this.getClass().getName()+":onDetach");



    }

    static class ViewLifecycleOwner implements LifecycleOwner {
        /**
         * The registry is built with this owner, which is the owner it reports state for.
         */
        private final LifecycleRegistry registry = new LifecycleRegistry(this);

        @Override public Lifecycle getLifecycle() {
            return getRegistry();
        }

        public LifecycleRegistry getRegistry() {
            return registry;
        }
    }

}
