/*
 * Builds centred dialogs of a fixed window size from a layout, through a Builder. Setters fill the
 * Builder, with the view-based ones editing the inflated layout in place, and create copies the
 * values into a new CustomDialog with the chosen style or the default theme. onCreate sets the
 * view as content and writes gravity, width and height into the window attributes.
 * cancelOnTouchOutside governs both touch-outside cancelling and whether key-downs reach Dialog's
 * own handling.
 */
package com.dorvetec.ohbike.GUI;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import bee.beeapp.android.R;

public class CustomDialog extends Dialog {
    private Context context;
    private boolean cancelOnTouchOutside;
    /**
     * Passed to the window as is: pixel sizes or LayoutParams constants such as MATCH_PARENT; 0
     * when the Builder never set them.
     */
    private int width;
    private int height;
    private View view;

    private CustomDialog(Builder builder) {
        super(builder.context);
        this.context = builder.context;
        this.height = builder.height;
        this.width = builder.width;
        this.cancelOnTouchOutside = builder.cancelOnTouchOutside;
        this.view = builder.view;
    }

    private CustomDialog(Builder builder, @StyleRes int styleRes) {
        super(builder.context, styleRes);
        this.context = builder.context;
        this.height = builder.height;
        this.width = builder.width;
        this.cancelOnTouchOutside = builder.cancelOnTouchOutside;
        this.view = builder.view;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view comes from Builder.setView, which must have been called before the dialog is
        // shown.
        this.setContentView(view);
        this.setCanceledOnTouchOutside(cancelOnTouchOutside);

        Window window = this.getWindow();
        WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
        windowLayoutParams.gravity = Gravity.CENTER;
        windowLayoutParams.height = height;
        windowLayoutParams.width = width;
        window.setAttributes(windowLayoutParams);
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // With cancelling off, every key-down is consumed, so back does not close the dialog
        // either.
        if (!cancelOnTouchOutside) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public final static class Builder {
        private Context context;
        private boolean cancelOnTouchOutside;
        @StyleRes
        private int styleRes = -1;
        private int height;
        private int width;
        private View view;

        /**
         * The last dialog returned by create, which Builder.dismiss closes; each create replaces
         * it.
         */
        private CustomDialog dialog;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Inflated with no parent, so the root's own layout params from XML are dropped. This must
         * come before setGooglePlayScore, setOnClickListener and setTexts, which all read this
         * view.
         */
        public Builder setView(@LayoutRes int layout) {
            view = LayoutInflater.from(context).inflate(layout, null);
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setStyle(int styleRes) {
            this.styleRes = styleRes;
            return this;
        }

        public Builder setCancelOnTouchOutside(boolean cancel) {
            this.cancelOnTouchOutside = cancel;
            return this;
        }

        public Builder setGooglePlayScore() {
            // The layout must hold TextViews with these two ids; each text joins two string
            // resources.
            TextView googlePlayScoreTitle = (TextView) view.findViewById(R.id.dialog_score_title);
            TextView googlePlayScoreSubTitle = (TextView) view.findViewById(R.id.dialog_score_subtitle);
            googlePlayScoreTitle.setText(context.getString(R.string.googleplay_score_title) + context.getString(R.string.googleplay_score_title_name));

            googlePlayScoreSubTitle.setText(context.getString(R.string.googleplay_score) + context.getString(R.string.googleplay_score_play));
            return this;
        }

        public Builder setOnClickListener(@IdRes int idRes, View.OnClickListener listener) {
            view.findViewById(idRes).setOnClickListener(listener);
            return this;
        }

        public Builder dismiss() {
            if (dialog != null) {
                dialog.dismiss();
            }
            return this;
        }


        /**
         * Pairs ids[i] with texts[i], so texts needs at least as many entries as ids; an id that
         * is not found or is not a TextView is skipped, and empty arrays change nothing.
         */
        public Builder setTexts(int[] ids, String[] texts) {
            int len = ids.length;
            for (int i = 0; i < len; i++) {
                View textView = view.findViewById(ids[i]);
                if (textView instanceof TextView) {
                    TextView tv = (TextView) textView;
                    tv.setText(texts[i]);
                }
            }
            return this;
        }


        /**
         * Each call builds a new dialog from the Builder's values at that moment, so size, style
         * and cancel settings changed afterwards do not affect it.
         */
        public CustomDialog create() {
            if (styleRes != -1) {
                dialog = new CustomDialog(this, styleRes);
            } else {
                dialog = new CustomDialog(this);
            }
            return dialog;
        }



    }
}
