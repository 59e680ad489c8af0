/*
 * Callback interface whose one method receives the clicked sub-title view.
 */
package com.alretra.help.ui.mine.info;

import android.view.View;

interface SubTitleClickListener {
    void onSubClicked(View view);
}
