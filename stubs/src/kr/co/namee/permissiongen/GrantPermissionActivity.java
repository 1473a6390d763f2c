/**
 * Stand-in for the PermissionGen library, which can't be had here: asks for the permissions in the
 * "PARAM_PERMISSION_NAME_LIST" extra and, when all are granted, tells mGrantedListener; then finishes.
 */
package kr.co.namee.permissiongen;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import kr.co.namee.permissiongen.internal.Utils;

import java.util.List;

public class GrantPermissionActivity extends Activity {
    public static GrantedListener mGrantedListener;

    public interface GrantedListener {
        void onGrantSuccess();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] names = getIntent().getStringArrayExtra("PARAM_PERMISSION_NAME_LIST");
        List<String> denied = Utils.findDeniedPermissions(this, names == null ? new String[0] : names);
        if (denied.isEmpty()) {
            done(true);
        } else if (savedInstanceState == null) {
            requestPermissions(denied.toArray(new String[0]), 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean granted = grantResults.length > 0;
        for (int r : grantResults) {
            granted &= r == PackageManager.PERMISSION_GRANTED;
        }
        done(granted);
    }

    /** The listener serves one request: it is cleared whether or not the permissions were granted. */
    private void done(boolean granted) {
        GrantedListener listener = mGrantedListener;
        mGrantedListener = null;
        if (granted && listener != null) {
            listener.onGrantSuccess();
        }
        finish();
    }
}
