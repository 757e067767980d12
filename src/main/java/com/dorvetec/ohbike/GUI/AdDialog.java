/*
 * Shows a full-screen ad image and closes it by a skip click or a timer, opening a GuideDialog
 * first when firstStart is set. show only displays inside a WXEntryActivity and keeps a show
 * counter in PreferenceStore, so the ad appears at most three times. onCreate picks the image:
 * either a stored path, decoded on a background thread and handed back to the UI thread, or the
 * bundled drawable. onStop cancels the pending timer and recycles the displayed bitmap.
 */
package com.dorvetec.ohbike.GUI;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import bee.beeapp.android.R;

import com.dorvetec.ohbike.activity.GuideDialog;
import com.dorvetec.ohbike.util.LogBuffer;
import com.dorvetec.ohbike.util.PreferenceStore;
import com.dorvetec.ohbike.util.AppUtils;
import com.dorvetec.ohbike.util.ExecutorUtils;
import com.dorvetec.ohbike.wxapi.WXEntryActivity;

/**
 * Full-screen ad that closes on either skip button or after AD_DELAY_MS. When firstStart is set,
 * it opens a GuideDialog on closing.
 */
public class AdDialog extends BaseDialog implements View.OnClickListener{
    private Context mContext;
    /**
     * Delay in milliseconds before the timed dismiss; 15000 is fifteen seconds.
     */
    private static int AD_DELAY_MS = 15000;
    /**
     * Created lazily by scheduleDismiss together with dismissRunnable and cleared in onStop, so a
     * later show builds a fresh pair.
     */
    private Handler handler;
    private Runnable dismissRunnable;
    private boolean firstStart;
    private ImageView adImage;
    private Button skipButton;
    private Button leftSkipButton;
    private Bitmap bitmap;

    public AdDialog(@NonNull Context context, boolean firstStart) {
        super(context, R.style.Dialog);
        mContext = context;
        this.firstStart = firstStart;
        // Content is set at construction, so the findViewById calls in onCreate find the ad views.
        super.setContentView(R.layout.ad_page_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adImage = (ImageView) findViewById(R.id.adPageImg);
        skipButton = (Button) findViewById(R.id.adSkipButton);
        leftSkipButton = (Button) findViewById(R.id.adLeftSkipButton);
        leftSkipButton.setOnClickListener(this);
        skipButton.setOnClickListener(this);

        // An empty default means no ad path is stored, which selects the bundled image below.
        String adUri = (String) PreferenceStore.get(mContext,"ad_picture_url","");

        if (TextUtils.isEmpty(adUri)){
            // Decoded anew rather than taken from the resources' drawable cache, since onStop
            // recycles the bitmap shown.
            adImage.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ad_page_image));
        }else {
            loadAdImage(adUri);
        }

        // Only one of the two skip buttons stays visible, chosen by isRtl.
        if (isRtl){
            skipButton.setVisibility(View.GONE);
        }else {
            leftSkipButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Both skip buttons share this path, which matches the timed dismiss in scheduleDismiss.
        if (firstStart){
            new GuideDialog(mContext, firstStart).show();
        }
        dismiss();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removing the callback keeps the timer from dismissing or opening a GuideDialog after the
        // dialog has stopped.
        if (handler != null && dismissRunnable != null){
            handler.removeCallbacks(dismissRunnable);
            handler = null;
            dismissRunnable = null;
        }
        try {

            if (bitmap!=null&&!bitmap.isRecycled()){
                bitmap.recycle();
                bitmap=null;
            }

            // The view is cleared before its bitmap is recycled so it never draws a recycled
            // bitmap; any exception here, such as a drawable that is not a BitmapDrawable, is only
            // printed.
            if (null != adImage && null != adImage.getDrawable()){
                Bitmap bitmap=((BitmapDrawable)adImage.getDrawable()).getBitmap();
                adImage.setImageDrawable(null);
                if (bitmap!=null&&!bitmap.isRecycled()){
                    bitmap.recycle();
                }
            }
            System.gc();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        // Outside a WXEntryActivity nothing is shown and the counter is left unchanged.
        if(mContext == null || !(mContext instanceof WXEntryActivity)){
            return;
        }
        int count = (int) PreferenceStore.get(mContext,"adPageShowNumber",1);
        // The counter starts at 1 when unset: reads of 1, 2 and 3 show the ad and store 2, 3 and
        // 4, and the read of 4 returns here, so three shows in all.
        if (count > 3){
            return;
        }
        super.show();
        scheduleDismiss();
        PreferenceStore.put(mContext,"adPageShowNumber", count + 1);
    }

    /**
     * Handler() binds to the looper of the calling thread, so show must run on a thread with a
     * looper, such as the UI thread.
     */
    private void scheduleDismiss(){
        if(handler == null){
            handler = new Handler();
            dismissRunnable = new Runnable(){
                @Override
                public void run(){
                    if(firstStart){
                        new GuideDialog(mContext,firstStart).show();
                    }
                    AdDialog.this.dismiss();
                }
            };
        }
        handler.postDelayed(dismissRunnable, AD_DELAY_MS);
    }

    /**
     * decodeFileScaled gets 1080 and 1920 as its target size; the result is applied on the UI
     * thread through the Activity cast of mContext, and a null result falls back to the bundled
     * drawable.
     */
    private void loadAdImage(String adUrl){
        ExecutorUtils.runOnCachedThread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = AppUtils.decodeFileScaled(adUrl, 1080, 1920);
                ((Activity)mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogBuffer.logDebug("dwefrgt3g3==", bitmap + "adpage");
                        if(bitmap != null){
                            adImage.setImageBitmap(bitmap);
                        }else {
                            adImage.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ad_page_image));
                        }
                    }
                });
            }
        });
    }

}
