/*
 * Shows a drop-down grid of options below an anchor view and reports the one the user taps. The
 * constructor opens the popup at once, then loadData picks one of three requests by the type
 * string. Each request runs on the IO scheduler, delivers on the main thread, replaces the shared
 * tags list and refreshes the adapter. The adapter builds one checkbox cell per tag. On a tap it
 * saves the position in preferences under the type key, then passes position and tag id to the
 * callback. That saved position is read back on every bind to highlight the earlier choice, so
 * popups opened with the same type share one remembered selection.
 */
package com.alretra.help.customview;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.alretra.help.R;
import com.alretra.help.base.BaseCallBackData;
import com.alretra.help.bean.Tag;
import com.alretra.help.bean.TagList;
import com.alretra.help.net.ApiManager;
import com.alretra.help.utils.DensityUtils;
import com.alretra.help.utils.PreferenceHelper;
import com.alretra.help.utils.ToastUtils;
import com.alretra.help.utils.UserManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CityPopupWindow {
    PopupWindow popupWindow;
    /**
     * Options shown in the grid: empty until a request succeeds and replaced wholesale by each
     * accepted response, so the adapter's count is 0 before data arrives.
     */
    private List<Tag> tags = new ArrayList<>();
    /**
     * Selects which request loadData makes ("city", "tag" or "sort") and is also the preference
     * key for the remembered selection.
     */
    private String type;
    private Activity activity;
    /**
     * Holds only the cell bound most recently; each getView call overwrites it.
     */
    CheckBox checkBox;
    private View anchor;
    /**
     * Collects each request's subscription; it must exist before loadData runs, because
     * onSubscribe is invoked during subscribe.
     */
    private CompositeDisposable disposables;
    BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return tags.size();
        }

        @Override
        public Object getItem(int position) {
            return tags.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflates a fresh cell for every position without reusing convertView, and forces its
            // height to 36dp so the rows line up in the grid.
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_news_style_1, null);
            convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(activity, 36)));
            checkBox = convertView.findViewById(R.id.tv_title);
            checkBox.setText(tags.get(position).getName());
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the tapped position under the type key before the callback, so the
                    // next popup of the same type highlights it; for example, tapping the third
                    // cell of a "sort" popup stores 2 under "sort". callBack must be set through
                    // setCallBack before any tap, or this throws NullPointerException.
                    PreferenceHelper.getInstance(activity).putInt(type,position);
                    callBack.success(position,tags.get(position).getId());
                }
            });
            // highlight the option stored as selected for this type
            if (PreferenceHelper.getInstance(activity).getInt(type,0)==position){
                checkBox.setChecked(true);
                checkBox.setBackgroundResource(R.drawable.news_press_style);
                checkBox.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
            }
            return convertView;
        }
    };
    /**
     * Receives (position, tag id) on each tap.
     */
    BaseCallBackData callBack;

    public CityPopupWindow(Activity activity, String type, View anchor) {
        this.activity = activity;
        this.anchor = anchor;
        this.type = type;
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final View view = LayoutInflater.from(activity).inflate(R.layout.layout_news_sort, null);
        popupWindow.setContentView(view);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // Fully transparent background; giving the popup a background drawable is what lets
        // outside touches dismiss it on older Android releases.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // The popup appears straight away with an empty grid, before any data loads; show() is
        // needed only after a dismiss.
        popupWindow.showAsDropDown(anchor, 0, 0);
        // Created here, ahead of loadData below, so onSubscribe has a composite to add to.
        disposables = new CompositeDisposable();
        GridView gridView = view.findViewById(R.id.gv_item);
        // The grid spans the screen width with 5-pixel side margins; layout margins are in pixels,
        // not dp.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.getScreenWidth(activity), ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity= Gravity.CENTER;
        layoutParams.leftMargin = 5;
        layoutParams.rightMargin = 5;
        gridView.setLayoutParams(layoutParams);
        gridView.setBackgroundResource(R.drawable.shape_line);
        // Four columns of 70dp each; cells are 36dp tall, as set in getView.
        gridView.setNumColumns(4);
        gridView.setColumnWidth(DensityUtils.dpToPx(activity, 70));
        gridView.setAdapter(adapter);

        // Runs last, so the adapter is already attached when a response calls
        // notifyDataSetChanged.
        loadData();
    }

    /**
     * Sets the alpha of the whole activity window, where 1f is fully opaque; the city response
     * calls it with 1f to restore full opacity.
     */
    public void setWindowAlpha(float bgAlpha){
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    private void loadData() {
        // Any other type makes no request and leaves the grid empty; a null type throws
        // NullPointerException at the switch.
        switch (type) {
            case "city":
                loadCityData();
                break;
            case "tag":
                loadTagData();
                break;
            case "sort":
                loadSortData();
                break;
        }
    }

    private void loadCityData() {
        // The current user's id selects the town list; it is read once for the log and again for
        // the request.
        LogUtils.d("userId:"+ UserManager.getInstance().loadUserInfo().getId());
        ApiManager.getInstance().getApi().getLocalInfoTownList(UserManager.getInstance().loadUserInfo().getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TagList>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(TagList o) {
                        onResult(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.getMessage());
                        ToastUtils.showToast("网络异常，请稍后重试");
                        dismiss();
                    }

                    @Override
                    public void onComplete() {

                    }

                    // Applies a response only when re is positive and data is non-null. For
                    // example, re 0, or re 1 with null data, leaves tags unchanged and the popup
                    // open. A positive re with an empty list clears the grid, shows a toast and
                    // closes.
                    public void onResult(TagList data) {
                        // Restores full window opacity first, whether or not the response is
                        // usable.
                        setWindowAlpha(1f);
                        if (data.getRe() > 0 && data.getData() != null) {
                            tags.clear();
                            tags.addAll(data.getData());
                            adapter.notifyDataSetChanged();
                            if (tags.size()==0){
                                ToastUtils.showToast("该选项内容为空");
                                dismiss();
                            }
                        }
                    }
                });
    }

    /**
     * Fetches tag options with no arguments; handling matches the city request, except that the
     * window alpha is untouched and the response is logged as JSON.
     */
    private void loadTagData() {
        ApiManager.getInstance().getApi().getLocalTagList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TagList>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(TagList o) {
                        onResult(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.getMessage());
                        dismiss();
                        ToastUtils.showToast("网络异常，请稍后重试");
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void onResult(TagList data) {
                        // Serializes the whole response with Gson only for the debug log.
                        LogUtils.d("data:"+new Gson().toJson(data));
                        if (data.getRe() > 0 && data.getData() != null) {
                            tags.clear();
                            tags.addAll(data.getData());
                            adapter.notifyDataSetChanged();
                            if (tags.size()==0){
                                dismiss();
                                ToastUtils.showToast("该选项内容为空");
                            }
                        }
                    }
                });
    }

    /**
     * Fetches sort-order options; like the tag request, it takes no user id and leaves the window
     * alpha alone.
     */
    private void loadSortData() {
        ApiManager.getInstance().getApi().getLocalInfoOrderList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TagList>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(TagList o) {
                        onResult(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.getMessage());
                        dismiss();
                        ToastUtils.showToast("网络异常，请稍后重试");
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void onResult(TagList data) {
                        LogUtils.d("sort:"+new Gson().toJson(data));
                        // Same acceptance rule as the other responses: a positive re and non-null
                        // data, otherwise nothing changes.
                        if (data.getRe() > 0 && data.getData() != null) {
                            tags.clear();
                            tags.addAll(data.getData());
                            adapter.notifyDataSetChanged();
                            if (tags.size()==0){
                                dismiss();
                                ToastUtils.showToast("该选项内容为空");
                            }
                        }
                    }
                });
    }

    /**
     * position must fall within the loaded tags; before data arrives, any position throws
     * IndexOutOfBoundsException.
     */
    public String getItemName(int position) {
        return tags.get(position).getName();
    }

    public void show() {
        // Shows again below the anchor with no offset, the same placement as the constructor's (0,
        // 0).
        popupWindow.showAsDropDown(anchor);
    }

    public void dismiss(){
        // Called by every error and empty-result path as well as by callers.
        popupWindow.dismiss();
    }

    /**
     * Replaces any previous listener; it fires on every dismiss, including those from errors and
     * empty results.
     */
    public void setOnDismissListener( PopupWindow.OnDismissListener listener){
        popupWindow.setOnDismissListener(listener);
    }


    /**
     * Must be called before the user taps a cell.
     */
    public void setCallBack(BaseCallBackData callBack) {
        this.callBack = callBack;
    }
}
