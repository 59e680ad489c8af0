/*
 * Lets the user pick a quantity and, for products with specifications, one option in each
 * specification row, then reports the matching item through a BaseCallBack. getData, run from
 * onViewCreated, parses the GoodsAttr JSON argument, loads the image with Glide, fills in prices
 * and lists the rows through ItemAdapter, whose grids use AttrNameAdapter. The checkboxes record
 * each choice in mapSelect and in GlobalConfig's spec fields. The submit branch of onClickedView
 * joins the mapSelect choices into a string and compares it with each item's joined values.
 * Creating the dialog through getInstance makes the data, num and content arguments exist before
 * the view is built.
 */
package com.alretra.help.ui.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.alretra.help.R;
import com.alretra.help.base.BaseCallBack;
import com.alretra.help.bean.GoodsAttr;
import com.alretra.help.utils.DensityUtils;
import com.alretra.help.utils.GlobalConfig;
import com.alretra.help.utils.StringUtils;
import com.alretra.help.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GuigeDialog extends DialogFragment {

    @BindView(R.id.iv_shop)
    ImageView ivShop;
    @BindView(R.id.tv_good_price)
    TextView tvGoodPrice;
    @BindView(R.id.tv_befor_price)
    TextView tvBeforePrice;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.et_num)
    TextView tvNum;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.lv_attr)
    ListView lvItem;

    Unbinder unbinder;
    /**
     * Filled only when isSpecification is 0, where the product has one plain item.
     */
    GoodsAttr.GoodsItemNone goodsItemNone;
    List<GoodsAttr.AttrItem> goodsItem;
    List<GoodsAttr.Specification> goodsSpecification;
    BaseCallBack callback;
    /**
     * Chosen option values in specification order, cleared and rebuilt on each submit.
     */
    List<String> tempAttrList = new ArrayList<>();
    private String attrId;
    /**
     * 0 means no specifications; any other value sends getData and submit down the
     * per-specification path.
     */
    int isSpecification;
    /**
     * Comma-separated option values to preselect, read from the content argument only on the
     * specification path.
     */
    private String conent;

    /**
     * Maps a specification name to its chosen option index. The checkboxes add or overwrite
     * entries and never remove them, and submit compares its size with the number of
     * specifications.
     */
    Map<String, Integer> mapSelect = new HashMap<>();
    private int kucun;
    private int num;

    public GuigeDialog() {
        // setStyle runs in the constructor so the no-frame guige_dialog theme is in place before
        // the dialog is created.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.guige_dialog);
    }

    /**
     * num is the starting quantity and content the comma-separated options to preselect; callback
     * must still be set through setCallBack before submit.
     */
    public static GuigeDialog getInstance(String data,int num,String content) {
        GuigeDialog dialog = new GuigeDialog();
        dialog.setCancelable(true);

        Bundle args = new Bundle();
        args.putString("data", data);
        args.putInt("num", num);
        args.putString("content", content);

        dialog.setArguments(args);

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_guige, null);

        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Filling waits until onCreateView has bound the views.
        getData();
    }

    private void getData() {
        LogUtils.d("return data:" + getArguments().getString("data"));
        GoodsAttr ga = new Gson().fromJson(getArguments().getString("data"), GoodsAttr.class);
        // Nothing is filled when parsing gives null, getRe() is not positive or the data is
        // missing; the quantity below is shown regardless.
        if (ga != null && ga.getRe() > 0 && ga.getData() != null) {
            goodsItem = ga.getData().getGoodsItem();
            goodsSpecification = ga.getData().getGoodsSpecification();
            isSpecification = ga.getData().getIsSpecification();
            Glide.with(getActivity()).load(StringUtils.addHttpPrefix(ga.getData().getImgUrl())).dontAnimate().into(ivShop);
            if (isSpecification == 0) {//无属性值
                goodsItemNone = ga.getData().getGoodsItemNone();
                // A non-score item shows only the plain price; a score item adds a
                // cash-plus-points line in tvGoodPrice.
                if (goodsItemNone.getIsScore() == 0) {
                    tvBeforePrice.setText(String.format("¥%s", goodsItemNone.getPrice()));
                    tvGoodPrice.setText("");
                } else {
                    tvBeforePrice.setText(String.format("¥%s", goodsItemNone.getPrice()));
                    tvGoodPrice.setText(String.format("¥%s+%s积分", goodsItemNone.getPriceScoreRmb(), goodsItemNone.getPriceScore()));
                }
            } else {//有属性值
                // An empty specification list leaves the ListView without an adapter.
                if (goodsSpecification.size() != 0) {
                    ItemAdapter itemAdapter = new ItemAdapter(goodsSpecification);
                    lvItem.setAdapter(itemAdapter);
                }
                // goodsItem must hold at least one entry here; the first one supplies the default
                // prices and stock.
                GoodsAttr.AttrItem attrItem = goodsItem.get(0);//取第一个为默认属性
                if (goodsItem.get(0).getIsScore() == 0) {//没有积分
                    tvBeforePrice.setText(String.format("¥%s", attrItem.getPrice()));
                    tvGoodPrice.setText("");
                } else {//有积分
                    tvBeforePrice.setText(String.format("¥%s", attrItem.getPrice()));
                    tvGoodPrice.setText(String.format("¥%s+%s积分", attrItem.getPriceScoreRmb(), attrItem.getPriceScore()));
                }
                kucun = attrItem.getStockNum();
                // Because content is read only here, preselection happens only for products with
                // specifications.
                conent = getArguments().getString("content");
            }

        }

        // Defaults to 1 when the num argument is absent.
        num = getArguments().getInt("num",1);
        tvNum.setText(String.valueOf(num));

    }


    public String getAttrId() {
        return attrId;
    }

    public void setCallBack(BaseCallBack callBack) {
        this.callback = callBack;
    }

    @OnClick({R.id.iv_delete, R.id.tv_add, R.id.tv_delete, R.id.btn_submit})
    public void onClickedView(View view) {
        switch (view.getId()) {
            case R.id.iv_delete:
                dismiss();
                break;

            case R.id.tv_add: {
                // The quantity is read back from the TextView each time, so it must hold digits.
                Integer num = Integer.valueOf(tvNum.getText().toString()) + 1;
                tvNum.setText(num.toString());
                break;
            }

            case R.id.tv_delete: {
                Integer numreduce = Integer.valueOf(tvNum.getText().toString());
                // The count never drops below 1: at 1 this branch does nothing.
                if (numreduce != 1) {
                    numreduce = numreduce - 1;
                    tvNum.setText(numreduce.toString());
                }
                break;
            }

            case R.id.btn_submit:
                // Without specifications, the plain item's id is reported with an empty attribute
                // string, and an empty quantity falls back to 1; nothing is reported if that item
                // was never loaded.
                if (isSpecification == 0) {//无属性信息
                    String num = tvNum.getText().toString();
                    if (goodsItemNone != null)//规格没有加载
                        callback.success(goodsItemNone.getId(), !TextUtils.isEmpty(num) ? Integer.parseInt(num) : 1, "");

                } else {//有属性信息
                    // Fewer chosen rows than specifications shows a toast and breaks before
                    // dismiss, so the dialog stays open for another try.
                    if (mapSelect.size() < goodsSpecification.size()) {
                        ToastUtils.showToast("请选择你要购买物品的属性");
                        break;
                    } else {
                        tempAttrList.clear();
                        // Values are collected in specification order, not map order, so the
                        // joined string lines up with the order of each item's values.
                        for (int i = 0; i < goodsSpecification.size(); i++) {
                            GoodsAttr.Specification specification = goodsSpecification.get(i);
                            //获取属性名字
                            String name = specification.getName();
                            List<String> value = specification.getValue();
                            //获取属性key的键值对
                            for (Map.Entry<String, Integer> entry : mapSelect.entrySet()) {
                                if (name.equals(entry.getKey())) {
                                    LogUtils.d("==>key:" + entry.getKey() + "==>value:" + entry.getValue());
                                    String data = value.get(entry.getValue());
                                    tempAttrList.add(data);
                                    LogUtils.d("data:" + data);
                                }
                            }
                        }
                        //拼接每个属性的名字
                        StringBuffer checkAttr = new StringBuffer();
                        // Example: specifications Color [Red, Blue] and Size [S, M] with mapSelect
                        // {Color=1, Size=0} give checkAttr BlueS. An item with values [Blue, S]
                        // joins to BlueS, matches, and is reported with the attribute string
                        // Blue,S, including its trailing comma.
                        for (int i = 0; i < tempAttrList.size(); i++) {
                            checkAttr.append(tempAttrList.get(i));
                        }
                        //比对属性名字与key
                        for (int i = 0; i < goodsItem.size(); i++) {
                            GoodsAttr.AttrItem attrItem = goodsItem.get(i);
                            String[] values = attrItem.getValue();//属性名字
                            StringBuffer joined = new StringBuffer();//属性名字拼接
                            StringBuffer commaJoined = new StringBuffer();//属性名字以逗号拼接
                            //拼接每个属性的名字
                            for (int j = 0; j < values.length; j++) {
                                joined.append(values[j]);
                                commaJoined.append(values[j]+",");
                            }
                            //判断拼接的属性名字和选中的属性是否相同
                            if (joined.toString().equals(checkAttr.toString())) {
                                attrId = attrItem.getId();
                                LogUtils.d("====id=>"+commaJoined.toString());
                                callback.success(attrId, Integer.valueOf(tvNum.getText().toString()), commaJoined.toString());
                                break;
                            } else if (i == goodsItem.size() - 1) {//没有一项匹配
                                callback.failed("属性不能为空");
                            }
                        }
                    }
                }
                dismiss();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView.
        unbinder.unbind();
    }

    /**
     * One list row per specification, showing its name and a grid of its option values.
     */
    class ItemAdapter extends BaseAdapter {

        private List<GoodsAttr.Specification> mList;

        public ItemAdapter(List<GoodsAttr.Specification> mList) {
            this.mList = mList;
        }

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
        public View getView(final int position, View convertView, ViewGroup parent) {
             ViewHolder holder;
            // Row views are reused through the ViewHolder tag, but each call still builds a new
            // AttrNameAdapter.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_goods_attr, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            GoodsAttr.Specification specification = mList.get(position);
            //获取属性名字
            holder.nameView.setText(specification.getName());
            List<String> valuelist = specification.getValue();
            //获取屏幕宽度/单个属性宽度=列数
            int num = DensityUtils.getScreenWidth(getActivity()) / DensityUtils.dpToPx(getActivity(), 65.0F);
            if (valuelist.size() != 0) {
                // The column count is the screen width divided, as integers, by the pixel size
                // DensityUtils gives for 65 dp; for example, 1080 over 195 gives 5 columns.
                holder.gridView.setNumColumns(num);
                AttrNameAdapter attrNameAdapter = new AttrNameAdapter(valuelist, position, mList);
                holder.gridView.setAdapter(attrNameAdapter);
            }

            return convertView;
        }

        private void cleanChecked(int position, TextView textView) {
            for (int i = 0; i < mList.get(position).getValue().size(); i++) {
                textView.setTextColor(getResources().getColor(R.color.color_common));
                textView.setBackgroundResource(R.drawable.shape_solid_gray_28);
            }
        }
    }

    class ViewHolder {
        TextView nameView;
        GridView gridView;

        ViewHolder(View view) {
            nameView = (TextView) view.findViewById(R.id.tv_name);
            gridView = (GridView) view.findViewById(R.id.gv_item);
        }
    }

     interface CheckedListener {
        void checked(List<View> view);
    }

    /**
     * Grid of option checkboxes for the specification at mPos; mCheckedList holds each checkbox
     * this adapter has inflated, so a change can clear them all.
     */
    class AttrNameAdapter extends BaseAdapter {

        List<String> mList;
        boolean isClick = false;
        private int mPos;
        private List<GoodsAttr.Specification> namelist;
        private List<CheckBox> mCheckedList;

        AttrNameAdapter(List<String> list, int position, List<GoodsAttr.Specification> mList) {
            this.mList = list;
            this.mPos = position;
            this.namelist = mList;
            mCheckedList = new ArrayList<>();
        }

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
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new view is inflated on every call, and each one is appended to mCheckedList.
            convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_goods_child_attr, null);
            final CheckBox tvName = (CheckBox) convertView.findViewById(R.id.tv_name);
            mCheckedList.add(tvName);
            //获取属性名字
            tvName.setText(mList.get(position));
            // If this option's text appears among the comma-separated content values, the box
            // starts checked and is recorded in mapSelect and GlobalConfig as if the user had
            // chosen it; for example, content Blue,S, checks Blue in the Color row.
            if(!TextUtils.isEmpty(conent)){
                String[] split = conent.split(",");
                for (int i=0;i<split.length;i++) {
                    if(split[i].equals(mList.get(position))){
                        GlobalConfig.specRow = mPos;
                        GlobalConfig.specOption = i;
                        GlobalConfig.specChecked = true ;

                        tvName.setChecked(true);
                        tvName.setTextColor(Color.WHITE);
                        mapSelect.put(namelist.get(mPos).getName(), position);
                    }

                }
            }

            // Any change first unchecks every box in this grid, so at most one option per row
            // stays checked; a new check then re-checks this box, turns its text white and stores
            // its index under the row's name.
            tvName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    for (int i = 0; i < mCheckedList.size(); i++) {
                        mCheckedList.get(i).setChecked(false);
                        mCheckedList.get(i).setTextColor(getResources().getColor(R.color.color_common));
                    }
                    // GlobalConfig's static spec fields keep the last row, option and checked
                    // state that was touched.
                    GlobalConfig.specRow = mPos;
                    GlobalConfig.specOption = position;
                    GlobalConfig.specChecked = isChecked;
                    if (isChecked) {
                        tvName.setChecked(true);
                        tvName.setTextColor(Color.WHITE);
                        mapSelect.put(namelist.get(mPos).getName(), position);
                    }

                }


            });

            return convertView;
        }

    }
}
