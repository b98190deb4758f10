package com.torreren.workout.yoga;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.wh.workout.yoga.R;

/**
 * Privacy notice with two buttons tagged "agree" and "disagree". Both clicks go to the caller's
 * listener, which reads the tag and dismisses the dialog. It can't be cancelled by Back or an
 * outside touch, so one of the buttons must be pressed.
 */
public class PrivacyPopupDialog extends Dialog {

    View.OnClickListener onClickListener;
    Activity activity;

    public PrivacyPopupDialog(Context context, View.OnClickListener onClickListener, Activity activity) {
        super(context, R.style.AlertDialogCustom);
        this.onClickListener = onClickListener;
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_privacy, null);
        setContentView(view);
        setCancelable(false);
        view.findViewById(R.id.btn_agree).setOnClickListener(onClickListener);
        view.findViewById(R.id.btn_disagree).setOnClickListener(onClickListener);
    }
}
