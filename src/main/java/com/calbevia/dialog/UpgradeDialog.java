/*
 * Upgrade prompt built from an UpgradeBean and a start-up flag passed through the fragment
 * arguments. A forced upgrade gives a dialog with only the confirm button, and back keys, outside
 * touches and cancelling cannot close it; otherwise a cancel button is added. Confirm starts
 * DownloadService with the bean's update URL. Cancel may open HomeActivity and finish the current
 * activity.
 */
package com.calbevia.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.calbevia.R;
import com.calbevia.activity.HomeActivity;
import com.calbevia.model.UpgradeBean;
import com.calbevia.net.DownloadService;

public class UpgradeDialog extends DialogFragment
        implements DialogInterface.OnClickListener, DialogInterface.OnKeyListener {
    /**
     * Storing both values in the arguments Bundle lets them survive fragment recreation;
     * putSerializable requires the bean to be Serializable.
     */
    public static UpgradeDialog newInstance(UpgradeBean upgrade, boolean isInStart) {
        UpgradeDialog dialog = new UpgradeDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("upgrade_params", upgrade);
        bundle.putBoolean("upgrade_is_start", isInStart);
        dialog.setArguments(bundle);
        return dialog;
    }

    private void goHome() {
        // Without arguments the flag defaults to true, so only a dialog created with isInStart
        // false stays on the current screen.
        if(getArguments() != null && !getArguments().getBoolean("upgrade_is_start", true)) {
            return;
        }

        startActivity(new Intent(getActivity(), HomeActivity.class));
        getActivity().finish();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        View container = getActivity().getLayoutInflater().inflate(R.layout.upgrade_dialog, null);
        UpgradeBean upgrade = getUpgradeBean();
        // A missing bean falls back to a default one, so the dialog can still be built.
        if(upgrade == null) {
            upgrade = new UpgradeBean();
        }

        builder.setView(container).setOnKeyListener(this).setCancelable(!upgrade.isForceUpgrade()).setMessage(upgrade.versionDesc).setPositiveButton("确定", this);

        if (!upgrade.isForceUpgrade()) {
            builder.setNegativeButton("取消", this);
        }

        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(!upgrade.isForceUpgrade());
        return dialog;
    }

    private UpgradeBean getUpgradeBean() {
        if (getArguments() == null)
            return null;

        // Returns null when the argument is absent or of another type, so callers need only one
        // null check.
        return getArguments().getSerializable("upgrade_params") instanceof UpgradeBean
                ? (UpgradeBean)getArguments().getSerializable("upgrade_params") : null;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case Dialog.BUTTON_POSITIVE:
                Toast.makeText(getActivity(), "Positive", Toast.LENGTH_SHORT).show();
                UpgradeBean upgrade = getUpgradeBean();
                // An empty or missing update URL shows an error toast and starts nothing.
                if (upgrade == null || TextUtils.isEmpty(upgrade.updateUrl)) {
                    Toast.makeText(getActivity(), getString(R.string.upgrade_error), Toast.LENGTH_SHORT).show();
                    break;
                }

                Intent intent = new Intent(getActivity(), DownloadService.class);
                intent.putExtra("down_url", upgrade.updateUrl);
                getActivity().startService(intent);
                // 开始升级，不结束当前Activity
                break;
            case Dialog.BUTTON_NEGATIVE:
                Toast.makeText(getActivity(), "Negative", Toast.LENGTH_SHORT).show();
                goHome();
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        UpgradeBean upgrade = getUpgradeBean();

        if (upgrade == null)
            return false;

        return upgrade.isForceUpgrade();
    }
}
