/*
 * Static helpers used across the app: converting dp to pixels, launching other apps through
 * intents (browser, mail, dialer, Play Store, system settings), showing sized CustomDialog popups,
 * AES block encryption, numeric checks and formatting, click debouncing and downscaled bitmap
 * decoding. The dialog helpers need an Activity because getScreenWidth casts the context to
 * Activity to size each dialog as a share of the screen width. The bitmap decoders first decode
 * only the image bounds, then calculateInSampleSize turns those bounds into a sample size before
 * the real decode. The only shared state is lastClickTime, which allowClick reads and writes under
 * the class lock.
 */
package com.dorvetec.ohbike.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import bee.beeapp.android.R;

import com.dorvetec.ohbike.GUI.CustomDialog;
import com.dorvetec.ohbike.model.zendesk.ZendeskHelper;
import com.dorvetec.ohbike.ohbikewebview.bridge.WebBridge;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AppUtils {

    /**
     * dp转像素
     * @param context
     * @param dp
     * @return
     */
    public static int dp2px(Context context,float dp){
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: density 2.0
        // and dp 10.3 give 20.6 + 0.5 = 21.1, so 21 pixels.
        return (int) (dp*scale+0.5f);
    }


    /**
     * 通过浏览器打开网页
     * @param context
     * @param url
     */
    public static void openBrowser(Context context,String url) {
        Uri uri=Uri.parse(url);
        Intent intent=new Intent(Intent.ACTION_VIEW,uri);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        // Any failure to start the activity, such as no app handling the URL, is caught and only
        // printed, so the caller gets no signal.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /*
     * 发送邮件
     */
    public static void sendEmail(Context context, String email) {
        Uri uri = Uri.parse("mailto:"+email);
        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
        // Unlike openBrowser, this call is not wrapped, so a failure to find a mail app reaches
        // the caller.
        context.startActivity(it);
    }

    public static void dialPhone(Context context, String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        // NEW_TASK lets the dialer start even when the context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * 跳转GooglePlay 好评界面
     * @param context
     */
    public static void openAppMarket(Context context){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
        intent.setPackage("com.android.vending");
        // The intent is pinned to the Play Store package, and resolveActivity returns null when
        // that package is not installed; in that case the method silently does nothing.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }


    /**
     * 显示应用的好评弹窗
     * @param context
     * @param bridge
     */
    public static void showScoreDialog(final Context context, final WebBridge bridge){
        // The Activity check is needed because getScreenWidth casts the context to Activity; any
        // other context returns without showing anything.
        if(context == null || !(context instanceof Activity)){
            return;
        }

        final CustomDialog.Builder dialog = new CustomDialog.Builder(context);
        int width = getScreenWidth(context);
        // Width is 80% of the screen, e.g. 864 px on a 1080 px screen, and height wraps the layout
        // content.
        dialog.setCancelOnTouchOutside(true)
                .setView(R.layout.dialog_score)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT).setWidth((int)(width * 0.8))
                .setStyle(R.style.Dialog).setGooglePlayScore()
                .setOnClickListener(R.id.btn_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }).setOnClickListener(R.id.btn_ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAppMarket(context);
                // The bridge is told the rating is complete as soon as the store is opened,
                // whether or not the user leaves a rating.
                bridge.userGiveMarksCompleted();
                dialog.dismiss();
            }
        }).create().show();
    }

    /**
     * 更新弹窗
     * @param context
     * @param force
     * @param info
     */
    public static void showUpdateDialog(final Context context,int force, String info){
        if(context == null || !(context instanceof Activity)){
            return;
        }

        int width = getScreenWidth(context);
        final CustomDialog.Builder dialog = new CustomDialog.Builder(context);
        // A force value of 2 makes the update mandatory: outside touches are ignored and OK opens
        // the store without dismissing, so the dialog stays up. Any other value gives a
        // dismissable dialog with a cancel button.
        if(2 == force){
            dialog.setCancelOnTouchOutside(false).setView(R.layout.dialog_force_app_update_info)
                    .setOnClickListener(R.id.btn_ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openAppMarket(context);
                        }
                    });
        }else {
            dialog.setCancelOnTouchOutside(true).setView(R.layout.dialog_app_update_info)
                    .setOnClickListener(R.id.btn_ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openAppMarket(context);
                            dialog.dismiss();
                        }
                    }).setOnClickListener(R.id.btn_cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
        }

        // The info string goes into the title view of whichever layout was chosen above.
        dialog.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setWidth((int)(width * 0.8)).setStyle(R.style.Dialog).setTexts(new int[]{R.id.dialog_app_info_title}, new String[]{info}).create().show();
    }


    /**
     * 提示去系统设置开启权限的弹窗
     * @param context
     */
    public static void showPermissionDialog(final Context context){
        if(context == null || !(context instanceof Activity)){
            return;
        }

        final CustomDialog.Builder dialog = new CustomDialog.Builder(context);
        int width = getScreenWidth(context);
        dialog.setCancelOnTouchOutside(true).setView(R.layout.dialog_permission)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT).setWidth((int)(width * 0.8)).setStyle(R.style.Dialog)
                .setOnClickListener(R.id.btn_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }).setOnClickListener(R.id.btn_ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This opens the top-level system settings screen, and the user must find the
                // permission from there.
                Intent intent=new Intent(Settings.ACTION_SETTINGS);
                context.startActivity(intent);
                dialog.dismiss();
            }
        }).create().show();
    }

    /**
     * 显示创建ticket的对话框
     * @param context
     * @param ticketId
     * @param text
     */
    public static void showTicketDialog(final Context context,final String ticketId,final String[] text){
        if(context == null || !(context instanceof Activity)){
            return;
        }

        int[] id = {R.id.dialao_to_ticket_title};
        int width = getScreenWidth(context);
        final CustomDialog.Builder dialog = new CustomDialog.Builder(context);
        // This dialog is narrower than the others, at 70% of the screen width.
        dialog.setCancelOnTouchOutside(true).setView(R.layout.dialog_to_ticket)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT).setWidth((int) (width * 0.7))
                .setStyle(R.style.Dialog).setTexts(id, text)
                .setOnClickListener(R.id.btn_ticket_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }).setOnClickListener(R.id.btn_ticket_ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZendeskHelper.openRequest(context,ticketId);
                dialog.dismiss();
            }
        }).create().show();
    }

    /**
     *获取屏幕的宽
     * @param context
     * @return
     */
    public static int getScreenWidth(Context context){
        // The cast throws ClassCastException for a non-Activity context, which is why the dialog
        // helpers check the context first; the width is in pixels.
        return ((Activity) context).getWindow().getWindowManager().getDefaultDisplay().getWidth();
    }

    /**
     * 获取资源文件里的布尔类型数据
     * @param context
     * @param id
     * @return
     */
    public static boolean getBooleanResource(Context context,int id){
        // Only the exact lowercase string true yields true, while TRUE, 1 or any other text gives
        // false; an unknown id throws from getString.
        String flag = context.getResources().getString(id);
        if(flag.equals("true")){
            return true;
        }else {
            return false;
        }
    }

    /**
     * Decrypts with AES in ECB mode and no padding, so cdata must be a multiple of 16 bytes and
     * key must be 16, 24 or 32 bytes; any failure, including a wrong key or data length, returns
     * null instead of throwing.
     */
    public static byte[] aesDecrypt(byte[] cdata, byte[] key){

        try{

            SecretKeySpec keySpec = new SecretKeySpec(key, "AES");

            Cipher mAesCtx = Cipher.getInstance("AES/ECB/NoPadding");

            mAesCtx.init(Cipher.DECRYPT_MODE, keySpec);

            cdata = mAesCtx.doFinal(cdata);

            return cdata;

        }catch(Exception e){

            return null;
        }
    }

    /**
     * Works like aesDecrypt in reverse: because of NoPadding the caller must pad sdata to a
     * multiple of 16 bytes, otherwise doFinal fails and null is returned.
     */
    public static byte[] aesEncrypt(byte[] sdata, byte[] key){

        try{

            SecretKeySpec keySpec = new SecretKeySpec(key, "AES");

            Cipher mAesCtx = Cipher.getInstance("AES/ECB/NoPadding");

            mAesCtx.init(Cipher.ENCRYPT_MODE, keySpec);

            sdata = mAesCtx.doFinal(sdata);

            return sdata;

        }catch(Exception e){

            return null;
        }
    }

    public static boolean isNumeric(String str){
        // Accepts an optional leading + or - followed by one or more digits: -42 and +7 match,
        // while 1.5 or a lone sign do not; there is no range check, so digit strings too long for
        // a long still match.
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]+$");
        return pattern.matcher(str).matches();
    }

    public static float divideToFloat(long d1,long d2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        // Each long passes through its Double string form, so 2 becomes 2.0; the quotient is
        // rounded half up to scale places, so 2 divided by 3 at scale 2 gives 0.67, and a zero d2
        // makes divide throw ArithmeticException.
        BigDecimal b1 = new BigDecimal(Double.toString(d1));
        BigDecimal b2 = new BigDecimal(Double.toString(d2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * This is shared by every caller in the process and starts at 0, so the first call passes for
     * any normal threshold.
     */
    private static long lastClickTime; // 用来记录上一次点击时间
    /**
     *
     * @param threshold   阀值 逻辑处理实际间隔为 阀值 + 300 毫秒
     * @return true 执行操作
     *         false 不执行操作
     */
    public static synchronized boolean allowClick(long threshold){
        boolean allowed = true;
        if ( ( System.currentTimeMillis() - lastClickTime ) < threshold + 300 ) {
            allowed = false;
            LogBuffer.logDebug("dwfrggtdewdew", ( System.currentTimeMillis() - lastClickTime ) + "" );
        }
        LogBuffer.logDebug("dwfrggtdewdew" ,System.currentTimeMillis() - lastClickTime + "==");
        // The timestamp is updated even when a call is rejected, so repeated fast taps keep
        // pushing the window forward: with threshold 500 the window is 800 ms, and calls 600 ms
        // and then 1300 ms after an allowed one are both rejected, since each gap is under 800.
        lastClickTime = System.currentTimeMillis() ;
        return allowed ;
    }


    /**
     *根据图片大小与目标大小计算inSampleSize
     * @param options
     * @param reqWidth
     * @param reqHeight
     */
    private static void calculateInSampleSize(BitmapFactory.Options options, //BitmapFactory图片加载操作类
                                              int reqWidth, int reqHeight) { //目标宽、高度
        //获取Options的宽、高
        final int width = options.outWidth;
        final int height = options.outHeight;
        // Also sets a 100 KB decode buffer and RGB_565, which stores 2 bytes per pixel and no
        // alpha, so the decoded bitmaps never have transparency.
        options.inTempStorage=new byte[100*1024];
        options.inPreferredConfig= Bitmap.Config.RGB_565;//设置编码格式
        int inSampleSize = 1;
        if (width >  reqWidth
                || height > reqHeight) {
            // The sample size is the larger of height over reqWidth and width over reqHeight, each
            // rounded: a 4000x3000 image with target 1000x800 gives max(round(3000/1000)=3,
            // round(4000/800)=5) = 5, and an image within both bounds keeps 1.
            inSampleSize = Math.max(Math.round((float) height / reqWidth),
                    Math.round((float) width / reqHeight));
        }
        // Clearing inJustDecodeBounds here is what makes the caller's second decode produce pixels
        // instead of only sizes.
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
    }


    public static Bitmap decodeScaledBitmap(Context context, byte[] picData){
        // The target is half the screen in each direction, and context must be an Activity because
        // of getScreenWidth.
        int width=AppUtils.getScreenWidth(context);
        int height = NotchUtil.getScreenHeight(context);
        return decodeByteArrayScaled(picData,width/2,height/2);
    }



    /**
     * 按目标大小从文件解码图片
     * @param path
     * @param imgWidth
     * @param imgHeight
     * @return
     */
    public static Bitmap decodeFileScaled(String path, int imgWidth, int imgHeight) {
        Bitmap resizeBitmap = null;

        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass fills only outWidth and outHeight without allocating pixels; for an
            // unreadable path they stay -1, so the sample size stays 1 and the second decode
            // returns null.
            options.inJustDecodeBounds = true;

            // 图片大小
            BitmapFactory.decodeFile(path, options);

            //根据图片、目标大小返回合适的inSampleSize
            calculateInSampleSize(options, imgWidth, imgHeight);

            // Any decode failure gives null; the soft reference is read at once, so the caller
            // receives a normal reference to the bitmap.
            SoftReference<Bitmap> softRef= new SoftReference<Bitmap>(BitmapFactory.decodeFile(path, options));//以软引用的方式创建一个Bitmap对象
            resizeBitmap = softRef.get();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return resizeBitmap;
    }

    /**
     * 按目标大小从字节数组解码图片
     * @param picData
     * @param imgWidth
     * @param imgHeight
     * @return
     */
    public static Bitmap decodeByteArrayScaled(byte[] picData, int imgWidth, int imgHeight) {
        Bitmap resizeBitmap = null;
        InputStream in=null;
        try
        {
            in = new ByteArrayInputStream(picData);

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;

            // 图片大小
            BitmapFactory.decodeByteArray(picData, 0, picData.length, options);

            //根据图片、目标大小返回合适的inSampleSize
            calculateInSampleSize(options, imgWidth, imgHeight);

            SoftReference<Bitmap> softRef= new SoftReference<Bitmap>(BitmapFactory.decodeStream(in, null, options));//以软引用的方式创建一个Bitmap对象
            resizeBitmap = softRef.get();
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if(in!=null)
            {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return resizeBitmap;
    }

    public static String currentTimestamp() {
        // A new formatter is built on every call because SimpleDateFormat is not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        // TimeZone.getTimeZone falls back to GMT for an ID it does not recognise, so the output is
        // in GMT either way.
        format.setTimeZone(TimeZone.getTimeZone("gmt"));
        return format.format(new Date());
    }

    public static String bytesToHex(byte[] bytes) {
        String tmp = "";
        // Masking with 0xFF maps negative bytes to 0..255, and padding keeps two uppercase digits
        // per byte: {0x0A, (byte)0xFF} gives 0AFF.
        for(int i=0;i<bytes.length;i++){
            String hex=Integer.toHexString(bytes[i] & 0xFF);//将bytes[i]转换为0-255之间的16进制数
            if(hex.length()==1){ //当hex为一位十六进制数时，前面补0
                hex='0'+hex;
            }
            tmp+=hex.toUpperCase();//将十六进制中字母小写改成大写形式
        }
        return tmp;
    }
}
