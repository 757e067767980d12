/*
 * Guide dialog that pages through guide images in a ViewPager, with one dot indicator per page.
 * onCreate takes the page count from a string resource, then initPages builds pages and dots
 * before setupPageListener wires the page listener and buttons. When isRtl is set, the image order
 * is reversed and the pager opens on its last page, so the first image still comes first. The
 * start button appears only on the final page of the guide, and every wired button dismisses the
 * dialog.
 */
package com.dorvetec.ohbike.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import bee.beeapp.android.R;

import com.dorvetec.ohbike.GUI.BaseDialog;
import com.dorvetec.ohbike.adapter.GuidePagerAdapter;
import com.dorvetec.ohbike.util.PreferenceStore;
import com.dorvetec.ohbike.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideDialog extends BaseDialog implements View.OnClickListener {

    private Context mContext;
    private ViewPager viewPager;
    private Button startButton;

    private boolean firstStart;
    private Button skipButton;
    private ArrayList<View> pageViews;
    private ArrayList<View> dotViews;

    /**
     * Default left-to-right order; initPages swaps in the reversed array when isRtl is set, and
     * each page index below count reads from it, so count must not exceed its seven entries.
     */
    private int[] guideImages = {
            R.drawable.guide1,
            R.drawable.guide2,
            R.drawable.guide3,
            R.drawable.guide4,
            R.drawable.guide5,
            R.drawable.guide6,
            R.drawable.guide7};

    private List<Bitmap> bitmaps = new ArrayList<>();

    /**
     * Starts as the array length, 7, and is overwritten in onCreate from guide_image_count;
     * parseInt throws NumberFormatException if that string is not an integer.
     */
    int count = guideImages.length;
    //界面上的小圆点
    private LinearLayout dotsLayout;

    public GuideDialog(Context con, boolean firstStart) {
        super(con, R.style.Dialog);
        mContext = con;
        this.firstStart = firstStart;
        super.setContentView(R.layout.guide_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewPager = (ViewPager) findViewById(R.id.guide_viewpager);
        startButton = (Button) findViewById(R.id.guideButton);
        skipButton = (Button) findViewById(R.id.skipButton);
        dotsLayout = (LinearLayout) findViewById(R.id.doll_LinearLayout);
        count = Integer.parseInt(mContext.getResources().getString(R.string.guide_image_count));

        // initPages must run first because the listener indexes dotViews, which initPages creates.
        // Since the listener is not yet registered, the RTL jump to the last page fires no
        // onPageSelected, so the start button keeps its layout visibility until the user pages.
        initPages();
        setupPageListener();
    }

    private void setupPageListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The guide's final page is position count - 1 left-to-right but position 0 in
                // RTL, because the pages are reversed; with count 7 the button shows at 6 or at 0
                // respectively.
                if (!isRtl) {
                    if (position == count - 1) {
                        startButton.setVisibility(View.VISIBLE);
                        animateStartButton();
                    } else
                        startButton.setVisibility(View.GONE);
                } else {
                    if (position == 0) {
                        startButton.setVisibility(View.VISIBLE);
                        animateStartButton();
                    } else
                        startButton.setVisibility(View.GONE);

                }

                //显示小圆点
                for (int i = 0; i < dotViews.size(); i++) {
                    // Left-to-right, dot i is selected when it equals position. In RTL the dots
                    // are mirrored and selected when position equals size - i - 1, so with 7 dots
                    // position 6 lights dot 0.
                    if (!isRtl) {
                        dotViews.get(i).setBackgroundResource(R.drawable.guide_doll_select);
                        if (position != i) {
                            dotViews.get(i).setBackgroundResource(R.drawable.guide_doll_unselect);
                        }
                    } else {
                        dotViews.get(i).setBackgroundResource(R.drawable.guide_doll_unselect);
                        if (position == dotViews.size() - i - 1) {
                            dotViews.get(i).setBackgroundResource(R.drawable.guide_doll_select);
                        }
                    }

                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        startButton.setOnClickListener(this);
        skipButton.setOnClickListener(this);
    }

    private void animateStartButton() {
        // The fade-in runs only when firstStart is true; otherwise the button simply appears.
        if (firstStart) {
            AnimationSet animation = new AnimationSet(true);
            AlphaAnimation fade = new AlphaAnimation(0.0f, 1.0f);
            fade.setDuration(500);
            animation.addAnimation(fade);
            startButton.startAnimation(animation);
        }
    }

    private void initPages() {

        // 将要分页显示的View装入数组中
        pageViews = new ArrayList<>();
        dotViews = new ArrayList<>();
        // The reversed array replaces the field before the loop. With fewer pages than images the
        // directions differ: count 5 shows guide1 to guide5 left-to-right but guide7 down to
        // guide3 in RTL.
        if (isRtl) {
            guideImages = new int[]{  //仅仅倒序，无改动任何图片
                    R.drawable.guide7,
                    R.drawable.guide6,
                    R.drawable.guide5,
                    R.drawable.guide4,
                    R.drawable.guide3,
                    R.drawable.guide2,
                    R.drawable.guide1
            };
        }
        for (int i = 0; i < count; i++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_viewpager, null);
            ImageView mImageView = (ImageView) view.findViewById(R.id.guideImg);

            //添加小圆点的图标
            ImageView doll = new ImageView(mContext);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    AppUtils.dp2px(mContext, 5f), AppUtils.dp2px(mContext, 5f));
            layoutParams.setMargins(AppUtils.dp2px(mContext, 2f), 0, AppUtils.dp2px(mContext, 2f), 0);//均匀间隔
            doll.setLayoutParams(layoutParams);
            // Dot 0 starts selected in both directions; in RTL the pager opens at count - 1, which
            // the mirrored mapping also assigns to dot 0.
            if (i == 0) {
                doll.setBackgroundResource(R.drawable.guide_doll_select);
            } else {
                doll.setBackgroundResource(R.drawable.guide_doll_unselect);
            }

            dotsLayout.addView(doll);
            dotViews.add(doll);

            // The resource flag decides whether the image is the view background, stretched to its
            // bounds, or its content, scaled by the ImageView's scale type.
            if (AppUtils.getBooleanResource(mContext, R.string.guide_image_isbackground)) {
                mImageView.setBackgroundResource(guideImages[i]);
            } else {
                mImageView.setImageResource(guideImages[i]);
            }

            pageViews.add(view);
        }
        // 调整控件距离底部的距离
        layoutControls();

        // 填充ViewPager的数据适配器
        viewPager.setAdapter(new GuidePagerAdapter(mContext, pageViews));
        // In RTL the skip control moves to leftSkipButton, which shares this click handler and so
        // also dismisses.
        if (isRtl) {
            // 从最后一页开始
            viewPager.setCurrentItem(count - 1);

            View view = findViewById(R.id.leftSkipButton);
            skipButton.setVisibility(View.GONE);
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(this);
        }
    }

    /**
     * Replaces the params that the layout file gave the dots and start button. The dots become
     * full width at the bottom with a 12 dp margin, and the button becomes 125 by 35 dp, centred
     * 25 dp above the bottom. Both views need a RelativeLayout parent.
     */
    private void layoutControls() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.bottomMargin = AppUtils.dp2px(mContext, 12);
        dotsLayout.setLayoutParams(params);

        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(AppUtils.dp2px(mContext, 125), AppUtils.dp2px(mContext, 35));
        buttonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        buttonParams.bottomMargin = AppUtils.dp2px(mContext, 25);
        startButton.setLayoutParams(buttonParams);
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            for (Bitmap bitmap : bitmaps) {
                if (bitmap != null) {
                    bitmap.recycle();
                }
            }
            bitmaps.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        // Shown only for an Activity context with guide_image_show true; isFirstEnter1 is stored
        // as false only after showing, so a skipped show leaves it unchanged.
        if (mContext != null && mContext instanceof Activity) {
            if (AppUtils.getBooleanResource(mContext, R.string.guide_image_show)) {
                super.show();
                PreferenceStore.put(mContext, "isFirstEnter1", false);
            }


        }
    }

    @Override
    public void onClick(View v) {
        this.dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
