/*
 * A dialog that tells the user which permissions are needed and asks whether to open the
 * permission settings page. The constructor copies the requested permission names. onCreate
 * inflates the layout by name, reveals one explanatory row per recognised permission and wires two
 * buttons. Each button closes the dialog and then reports the choice through
 * RequestPermissionCallback.
 */
package com.game.sdk.ui.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import com.game.sdk.util.MResource;

import java.util.ArrayList;

public class RequestPermissionDialog extends Dialog{

    /**
     * Holds a separate list filled once by addAll, so later changes to the caller's list do not
     * change which rows initView reveals.
     */
    private ArrayList<String> permissions = new ArrayList<>();

    private RequestPermissionCallback callback;

    public RequestPermissionDialog(@NonNull Context context, RequestPermissionCallback callback, ArrayList<String> permissions) {
        // The theme, like every layout and view id here, is resolved by name through MResource at
        // runtime rather than through generated resource constants.
        super(context, MResource.getIdentifier(context, "style", "Theme.SDKTransparent"));
        this.callback = callback;
        this.permissions.addAll(permissions);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layout_id = MResource.getLayoutID(getContext(), "a_sdk_dialog_request_permission");
        View view = LayoutInflater.from(getContext()).inflate(layout_id, null);
        setContentView(view);

        initView(view);
        initListener(view);
        // With back-key cancel and outside taps both disabled, the dialog can only end through one
        // of the two buttons, so a non-null callback always hears onOpen or onCancel.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void initView(View view) {
        // Only these two permissions have rows; any other name in the list adds nothing to the
        // view.
        if (permissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            view.findViewById(MResource.getIdentifier(getContext(), "id", "tv_phone_storage")).setVisibility(View.VISIBLE);
        }

        if (permissions.contains(Manifest.permission.READ_PHONE_STATE)) {
            view.findViewById(MResource.getIdentifier(getContext(), "id", "tv_phone_info")).setVisibility(View.VISIBLE);
        }
    }

    private void initListener(View view) {
        view.findViewById(MResource.getIdentifier(getContext(), "id", "tv_open")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, and with a null callback a tap
                // just closes it.
                dismiss();
                if (callback != null) {
                    callback.onOpen();
                }
            }
        });

        view.findViewById(MResource.getIdentifier(getContext(), "id", "tv_cancel")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
    }

    public interface RequestPermissionCallback {
        /**
         * 打开权限设置页
         */
        void onOpen();

        /**
         * 取消打开权限设置页
         */
        void onCancel();
    }
}
