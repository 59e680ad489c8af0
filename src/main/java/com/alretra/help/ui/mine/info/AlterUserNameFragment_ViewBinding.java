/*
 * Binds the nickname fragment's et_name EditText into its etName field and clears that field again
 * in unbind. findRequiredViewAsType fails if the view is missing or of another type. Calling
 * unbind a second time throws an IllegalStateException.
 */
package com.alretra.help.ui.mine.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alretra.help.R;

public class AlterUserNameFragment_ViewBinding<T extends AlterUserNameFragment> implements Unbinder {
    protected T target;

    @UiThread
    public AlterUserNameFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.etName = null;

        this.target = null;
    }
}
