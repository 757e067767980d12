/*
 * Base for full-screen dialogs: onCreate centres the window, makes it fill the screen and lets a
 * touch outside cancel it; show ignores calls while already showing, and every key-down event is
 * consumed.
 */
package com.dorvetec.ohbike.GUI;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.zendesk.sdk.R;

public class BaseDialog extends android.app.Dialog{
    protected boolean isRtl = false;

    public BaseDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        // True only when the app_name string from the context's resources equals one fixed value;
        // AdDialog reads it to pick which skip button stays visible.
        isRtl = context.getResources().getString(R.string.app_name).equals("IsraBike");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
    }

    private void initWindow() {
        getWindow().setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        getWindow().getWindowManager();

        WindowManager.LayoutParams params = getWindow().getAttributes();

        getWindow().setAttributes(params);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);//设置对话框填满屏幕
    }

    @Override
    public void show() {
        if(isShowing()){
            return;
        }
        super.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Returning true for every key keeps Dialog's own key handling from running, back key
        // included.
        return true;
    }
}
