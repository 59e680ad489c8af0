/*
 * Shows the news tags loaded through TypeModel in a grid of check boxes and submits the ids of the
 * checked tags, together with the resolved town id, through TypeModel.initUser. The adapter and
 * the submit handler share two structures: mList, the tags in grid order, and mSelect, the checked
 * state per grid position. A submit goes ahead only when at least three tags are checked. When the
 * response code is zero or above, the returned user data is saved and MainActivity opens with
 * townId and typeId extras. Otherwise the response's message is shown as a toast.
 */
package com.alretra.help.ui.news;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.alretra.help.MainActivity;
import com.alretra.help.R;
import com.alretra.help.base.BaseActivity;
import com.alretra.help.bean.Tag;
import com.alretra.help.bean.TagList;
import com.alretra.help.bean.UserInfo;
import com.alretra.help.ui.news.location.TypeModel;
import com.alretra.help.utils.DensityUtils;
import com.alretra.help.utils.GlobalConfig;
import com.alretra.help.utils.PreferenceHelper;
import com.alretra.help.utils.ToastUtils;
import com.alretra.help.utils.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectNewTabActivity extends BaseActivity {
    @BindView(R.id.gv_type)
    GridView mGridView;
    /**
     * Tags in grid order; a grid position indexes both this list and mSelect.
     */
    private List<Tag> mList = new ArrayList<>();
    /**
     * Checked state keyed by grid position; a position appears only once it was pre-checked or
     * toggled, and an entry may hold false after the user unchecks it.
     */
    private Map<Integer, Boolean> mSelect = new HashMap<>();
    private int townId;
    TypeModel mModel;
    /**
     * Comma-joined ids of the checked tags, set on a valid submit and passed on as the typeId
     * extra.
     */
    private String tagsId;
    Unbinder unbinder;
    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectnewstab);
        unbinder = ButterKnife.bind(this);
        // Town id falls back in order: stored user info, then the "townId" preference, then
        // GlobalConfig.townId (the town the town screen picked); it stays 0 if all three are
        // empty.
        townId = UserManager.getInstance()
                .loadUserInfo()
                .getTownId();
        if (townId==0) {
            String id = PreferenceHelper.getInstance(this).getString("townId");
            // Integer.valueOf throws NumberFormatException if the stored text is not a number.
            if (!TextUtils.isEmpty(id))
                townId = Integer.valueOf(id);
            if (townId==0 && !TextUtils.isEmpty(GlobalConfig.townId))
                townId = Integer.valueOf(GlobalConfig.townId);
        }
        // The adapter reads mList live, so the grid stays empty until the first TagList arrives.
        mGridView.setAdapter(mAdapter);
        initModel();
    }

    /**
     * Takes the activity-scoped TypeModel, starts the tag load, then observes the list; each
     * emitted TagList is appended to mList rather than replacing it.
     */
    private void initModel() {
        mModel = ViewModelProviders.of(this)
                .get(TypeModel.class);
        mModel.loadTags();
        mModel.getTagList().observe(this, new Observer() {
            @Override public void onChanged(@Nullable Object result) {
                addTags((TagList) result);
            }

            public void addTags(@Nullable TagList data) {
                mList.addAll(data.getData());
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    BaseAdapter mAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // Views are recycled, so a reused CheckBox takes this row's state from mSelect.
            if (view == null) view = LayoutInflater.from(SelectNewTabActivity.this)
                    .inflate(R.layout.item_news_style, null);
            // The row fills the column width and is 36dp tall, converted to pixels for the device
            // density.
            view.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams
                    .MATCH_PARENT, DensityUtils.dpToPx(SelectNewTabActivity.this, 36.0F)));
            final CheckBox tab = (CheckBox) view.findViewById(R.id.tv_title);
            tab.setText(mList.get(position).getName());
            // A reused row's listener belongs to its previous position, so it is dropped before
            // the row is set, and this row's listener is attached after setChecked.
            tab.setOnCheckedChangeListener(null);
            // Tags flagged 1 by the server start checked and are recorded as selected without any
            // user action, the first time they show; the row then shows what the map records.
            if (mList.get(position).getCheckFlag()==1 && !mSelect.containsKey(position)) {
                tab.setChecked(true);
                mSelect.put(position,tab.isChecked());
            }
            tab.setChecked(Boolean.TRUE.equals(mSelect.get(position)));
            tab.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    mSelect.put(position, isChecked);
                }
            });
            return view;
        }
    };

    @OnClick({R.id.tv_submint})
    public void onClickedView(View view) {
        switch (view.getId()) {
            case R.id.tv_submint:
                // An empty map means no row was ever pre-checked or toggled.
                if (mSelect.size()==0) {
                    ToastUtils.showToast("至少选择3个标签");
                    return;
                }
                // Joins the ids of the checked positions, each followed by a comma; for example,
                // positions 0 and 2 with ids 5 and 9 give "5,9,". HashMap iteration order is not
                // defined, so the id order can vary.
                StringBuffer bf = new StringBuffer();
                for (Map.Entry<Integer, Boolean> entry : mSelect.entrySet()) {
                    final Integer key = entry.getKey();
                    if (entry.getValue()) {
                        // The key is a grid position, so it indexes mList directly.
                        bf.append(mList.get(key)
                                .getId());
                        bf.append(",");
                    }

                }
                // every tracked tag may have been unchecked again
                if (bf.length() == 0) {
                    ToastUtils.showToast("至少选择3个标签");
                    return;
                }
                // Drops the trailing comma, so "5,9," becomes "5,9".
                tagsId = bf.toString()
                        .substring(0, bf.length() - 1);
                String[] types = tagsId.split(",");
                // Counts the checked tags; "5,9" splits into 2 parts and is rejected.
                if (types.length<3) {
                    ToastUtils.showToast("至少选择3个标签");
                    return;
                }
                LogUtils.d("townId:" + townId + "\ntagsId:" + tagsId);
                // The town id is sent as text, which is "0" when no source supplied one.
                mModel.initUser(tagsId, townId + "");
                // The first submit tap adds the one observer; later taps reuse it.
                if (!mModel.getUserInfo().hasObservers())
                mModel.getUserInfo().observe(this, new Observer() {
                    @Override public void onChanged(@Nullable Object result) {
                        handleUserInfo((UserInfo) result);
                    }

                    public void handleUserInfo(@Nullable UserInfo userInfo) {
                        LogUtils.d("initUser data:" + new Gson().toJson(userInfo));
                        // A response code of zero or above is success: the returned data becomes
                        // the stored user info before leaving this screen.
                        if (userInfo.getRe() >= 0) {
                            UserManager.getInstance()
                                    .saveUserInfo(userInfo
                                            .getData());
                            enterToMain();
                        } else {
                            mToast(userInfo.getWord());
                        }
                    }
                });
                break;
        }
    }

    private void enterToMain(){
        Intent intent = new Intent(SelectNewTabActivity.this, MainActivity.class);
        // MainActivity receives the resolved town id and the same comma-joined id string that was
        // sent to initUser.
        intent.putExtra("townId", townId);
        intent.putExtra("typeId", tagsId);
        startActivity(intent);
        // Finishing removes this screen from the back stack, so Back from MainActivity does not
        // return here.
        finish();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Releases the view bindings made in onCreate once the activity is torn down.
        unbinder.unbind();
    }
}
