/*
 * Replaces the visible fragment with another one, recorded under the given tag.
 */
package com.alretra.help.ui.mine.info;

import android.support.v4.app.Fragment;

interface IFragmentChangeListener {
    void changeFragment(Fragment fragment, String newTag);
}
