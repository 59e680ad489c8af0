/*
 * LoadSir status callback that supplies the item_empty layout as its status page.
 */
package com.alretra.help.ui.pageStatus;

import com.kingja.loadsir.callback.Callback;
import com.alretra.help.R;

public class EmptyCallBack extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.item_empty;
    }
}
