/*
 * Binds one sign-in task row by pushing a SignTask's name and point into two TextViews, while the
 * status Button is exposed untouched. Changes are tracked in a dirty-flag bitmask: setTask and
 * invalidateAll set a bit and request a rebind, and executeBindings later reads and clears the
 * bits and writes the text. bind accepts a view only if it carries this layout's tag.
 */
package com.alretra.help.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alretra.help.R;
import com.alretra.help.ui.mine.signin.SignInActivity;

public class ItemSignTaskBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button ivStatus;
    private long mDirtyFlags;
    @Nullable
    private SignInActivity.SignTask mTask;
    @NonNull
    private final LinearLayout mRootLayout;
    @NonNull
    private final TextView mSubtitle;
    @NonNull
    public final TextView mTitle;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the status button gets an id-based slot, index 3; the root and the two text views
        // fill slots 0 to 2 from their layout binding tags.
        sViewsWithIds.put(R.id.iv_status, 3);
    }

    public ItemSignTaskBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        ivStatus = (Button) bindings[3];
        mRootLayout = (LinearLayout) bindings[0];
        // Clearing the tag removes the binding marker that mapBindings used to find this view.
        mRootLayout.setTag(null);
        mSubtitle = (TextView) bindings[2];
        mSubtitle.setTag(null);
        mTitle = (TextView) bindings[1];
        mTitle.setTag(null);
        setRootTag(root);
        // This overwrites the -1 set above with bit 2, so the first executeBindings fills both
        // texts even before any task is set, in that case with null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 means rebind everything and bit 1 means the task changed; executeBindings
            // tests both at once with mask 3.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return (mDirtyFlags != 0L);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 1 is the only one this binding knows; any other id returns false so the
        // caller can tell it was ignored.
        if (1 == variableId) {
            setTask((SignInActivity.SignTask) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setTask(@Nullable SignInActivity.SignTask Task) {
        // The field is written before the flag is raised, so a rebind that sees bit 1 also sees
        // the new task.
        mTask = Task;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so only setTask and invalidateAll ever mark this
        // binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and zeroing the flags under the lock means a setTask that arrives during
            // binding raises a fresh bit and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String taskName = null;
        String taskPoint = null;
        SignInActivity.SignTask task = mTask;
        if ((dirtyFlags & 3) != 0) {
            // A null task leaves both strings null, which clears the texts. Example: setTask(null)
            // sets flags to 1, 1 & 3 is 1, and both TextViews receive null.
            if (task != null) {
                taskName = task.name;
                taskPoint = task.point;
            }
        }
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(mSubtitle, taskPoint);
            TextViewBindingAdapter.setText(mTitle, taskName);
        }
    }

    @NonNull
    public static ItemSignTaskBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view inflated from item_sign_task with its generated tag is accepted; any other
        // tag, including null, throws.
        if (!"layout/item_sign_task_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemSignTaskBinding(bindingComponent, view);
    }
}
