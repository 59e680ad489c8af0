/*
 * Stand-in for EasyPermissions 1.x (pub.devrel.easypermissions; only the AndroidX 3.0 is served,
 * which cannot mix with the support library): a dialog that sends the user to the app's system
 * settings page, for permissions the system will no longer ask for. The host gets
 * DEFAULT_SETTINGS_REQ_CODE in onActivityResult when the user comes back.
 */
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;

public class AppSettingsDialog {
    public static final int DEFAULT_SETTINGS_REQ_CODE = 16061;

    private final Object host;
    private final Context context;

    private AppSettingsDialog(Object host, Context context) {
        this.host = host;
        this.context = context;
    }

    public void show() {
        new AlertDialog.Builder(context)
                .setTitle("Permissions Required")
                .setMessage("This app may not work correctly without the requested permissions. "
                        + "Open the app settings screen to modify app permissions.")
                .setPositiveButton(android.R.string.ok, (dialog, which) -> openSettings())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void openSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (host instanceof Fragment) {
            ((Fragment) host).startActivityForResult(intent, DEFAULT_SETTINGS_REQ_CODE);
        } else {
            ((Activity) host).startActivityForResult(intent, DEFAULT_SETTINGS_REQ_CODE);
        }
    }

    public static class Builder {
        private final Object host;
        private final Context context;

        public Builder(Activity activity) {
            host = activity;
            context = activity;
        }

        public Builder(Fragment fragment) {
            host = fragment;
            context = fragment.getContext();
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(host, context);
        }
    }
}
