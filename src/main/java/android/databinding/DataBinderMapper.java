/*
 * Maps a data-binding layout to its generated binding in two steps. getLayoutId reads the tag on a
 * root view and returns the layout resource id. getDataBinder then binds the view with the class
 * for that id. An unknown tag gives 0 and an unknown id gives null, so callers must check both
 * results. convertBrIdToString covers the variable ids only.
 */
package android.databinding;

import android.view.View;

import com.alretra.help.R;
import com.alretra.help.databinding.CollectGoodsBinding;
import com.alretra.help.databinding.CollectNewsBinding;
import com.alretra.help.databinding.FavoriteItemBinding;
import com.alretra.help.databinding.ItemPointDetailBinding;
import com.alretra.help.databinding.ItemSignBinding;
import com.alretra.help.databinding.ItemSignTaskBinding;
import com.alretra.help.databinding.LogisticBinding;
import com.alretra.help.databinding.NoticeBinding;
import com.alretra.help.databinding.PresenterRecordItemBinding;

/**
 * The 1.3.1 runtime (DataBindingUtil, ViewDataBinding) calls this class, which the data-binding
 * annotation processor normally generates into the app. It maps each binding layout of the app,
 * known by the tag on its root view, to its binding class.
 */
class DataBinderMapper {
    static final int TARGET_MIN_SDK = 19;

    public DataBinderMapper() {
    }

    /**
     * The view must be the root of the layout named by layoutId, because each bind call reads that
     * layout's own views. For example, R.layout.item_sign leads to ItemSignBinding.bind(view,
     * bindingComponent). The component is handed through unchanged.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        switch (layoutId) {
            case R.layout.item_collect_goods:
                return CollectGoodsBinding.bind(view, bindingComponent);
            case R.layout.item_collect_news:
                return CollectNewsBinding.bind(view, bindingComponent);
            case R.layout.item_favorite:
                return FavoriteItemBinding.bind(view, bindingComponent);
            case R.layout.item_logistic:
                return LogisticBinding.bind(view, bindingComponent);
            case R.layout.item_notice:
                return NoticeBinding.bind(view, bindingComponent);
            case R.layout.item_point_detail:
                return ItemPointDetailBinding.bind(view, bindingComponent);
            case R.layout.item_presenter_record:
                return PresenterRecordItemBinding.bind(view, bindingComponent);
            case R.layout.item_sign:
                return ItemSignBinding.bind(view, bindingComponent);
            case R.layout.item_sign_task:
                return ItemSignTaskBinding.bind(view, bindingComponent);
            // Any layout id outside these nine cases gives null, including a layout that is not a
            // binding layout, so the caller must check for null.
            default:
                return null;
        }
    }

    /**
     * Only for layouts whose root is a merge tag; the app has none.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    /**
     * Tags are matched exactly in the form "layout/<name>_0", so a tag of any other form falls to
     * the default case.
     */
    int getLayoutId(String tag) {
        // This check must stay before the switch, because switching on a null String throws
        // NullPointerException.
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/item_collect_goods_0":
                return R.layout.item_collect_goods;
            case "layout/item_collect_news_0":
                return R.layout.item_collect_news;
            case "layout/item_favorite_0":
                return R.layout.item_favorite;
            case "layout/item_logistic_0":
                return R.layout.item_logistic;
            case "layout/item_notice_0":
                return R.layout.item_notice;
            case "layout/item_point_detail_0":
                return R.layout.item_point_detail;
            case "layout/item_presenter_record_0":
                return R.layout.item_presenter_record;
            case "layout/item_sign_0":
                return R.layout.item_sign;
            case "layout/item_sign_task_0":
                return R.layout.item_sign_task;
            // An unknown tag gives 0, the same result as a null tag, so the caller cannot tell the
            // two cases apart.
            default:
                return 0;
        }
    }

    /**
     * Names of the variable ids: 0 is every variable, 1 is ItemSignTaskBinding's task.
     */
    String convertBrIdToString(int id) {
        // Only ids 0 and 1 have names; any other id gives null.
        switch (id) {
            case 0:
                return "_all";
            case 1:
                return "task";
            default:
                return null;
        }
    }
}
