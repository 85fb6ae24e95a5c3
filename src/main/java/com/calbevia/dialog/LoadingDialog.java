/*
 * Title-less dialog wrapping a loading indicator animation that is started when the dialog is
 * shown again and hidden when it is dismissed.
 */
package com.calbevia.dialog;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.calbevia.R;
import com.wang.avi.AVLoadingIndicatorView;

public class LoadingDialog extends BaseDialogFragment {
    private AVLoadingIndicatorView loadingView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.loading, container, false);
        loadingView = (AVLoadingIndicatorView) rootView.findViewById(R.id.loading);
        return rootView;
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // The view exists only after the first onCreateView.
        if (loadingView != null) {
            // Restarts the animation that an earlier dismiss hid, before the fragment is added
            // again.
            loadingView.show();
        }
        return super.show(transaction, tag);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Stops the indicator, so the next show call has to start it again.
        loadingView.hide();
    }
}
