/*
 * Caches advert images in the app's private files directory so they can be shown later without a
 * download. preloadAdv walks an advert list: it deletes the cached image of each advert whose
 * isDisplayed is true and starts an asynchronous Glide download for any image not yet on disk. The
 * download callback writes the bitmap through writeAdvImg. Every method finds a file from its URL
 * alone by the same name rule, so readAdvImg, isExist and deleteAdvImg find what the download
 * wrote. writeAdvImg and deleteAdvImg lock the singleton, so a write and a delete don't overlap.
 */
package cn.com.calvelor.www.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import cn.com.calvelor.www.data.model.AdvertInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 广告页预加载管理
 */
public class PreloadAdvUtil
{

    /*文件名前缀*/
    private static final String IMG_HEAD = "adv_";

    private static PreloadAdvUtil instance;

    private PreloadAdvUtil(){}

    public static PreloadAdvUtil getInstance(){
        if(instance == null){
            instance = new PreloadAdvUtil();
        }
        return instance;
    }

    /**
     * 预加载广告图片到本地
     * 
     * @param context  Context
     * @param adverts  广告列表
     */
    public void preloadAdv( Context context , List<AdvertInfo.Advert> adverts )
    {

        // A null or empty list does nothing; adverts with an empty image URL are skipped inside
        // the loop.
        if ( context == null || adverts == null || adverts.size() == 0 ) return;

        for (AdvertInfo.Advert advert : adverts)
        {
            String imgUrl = advert.getImgUrl();

            if ( !TextUtils.isEmpty(imgUrl) )
            {
                //根据广告是否已经过展示期，抉择删除或缓存广告图

                /*超过展示期，移除*/
                if ( advert.isDisplayed() )
                {
                    /*移除广告图*/
                    deleteAdvImg(context, advert.getImgUrl());
                    continue;
                }

                /*并没有超过展示期*/
                if (!isExist(context, advert.getImgUrl()))
                {
                    // The download runs in the background and this call returns before the file
                    // exists. So isExist can still be false right after it, and a second
                    // preloadAdv before it finishes starts another download.
                    new AdvImageLoader(context, imgUrl).loadImage();
                }
            }
        }
    }

    /**
     * 保存广告页图片
     */
    public synchronized void writeAdvImg(File outFile, Bitmap bitmap){

        if ( outFile != null && bitmap != null )
        {
            try {
                if(!outFile.exists()){
                    outFile.createNewFile();
                }

                // The stream is closed once the bitmap has been written.
                FileOutputStream fos = new FileOutputStream(outFile);
                boolean isSuccess;
                try {
                    // The format follows the file's extension through getCompressFormat. Quality
                    // 100 applies to JPEG and WEBP and is ignored by PNG.
                    isSuccess = bitmap.compress(getCompressFormat(outFile.getAbsolutePath()), 100, fos);
                } finally {
                    fos.close();
                }
                LogUtil.i("=====保存广告图" + (isSuccess ? "成功" : "失败"));

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 读取广告页图片
     */
    public Bitmap readAdvImg(Context context, String url){

        Bitmap decodeStream = null;

        // Returns null when the context or URL is empty or no cached file exists for the URL.
        if ( context != null && !TextUtils.isEmpty(url) && isExist(context, url) )
        {
            File file = getAdvImgFile(context, url);
            if(file != null){

                try {
                    // The input stream is closed after decoding. A file that can't be decoded
                    // yields null.
                    FileInputStream fis = new FileInputStream(file);
                    try {
                        decodeStream = BitmapFactory.decodeStream(fis);
                    } finally {
                        fis.close();
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return decodeStream;
    }

    /**
     * 移除广告页图片
     */
    public synchronized void deleteAdvImg(Context context, String url)
    {
        if ( context != null && !TextUtils.isEmpty(url) && isExist(context, url) )
        {
            File file = getAdvImgFile(context, url);
            boolean delete = file.delete();
            LogUtil.i("=====删除广告图" + ( delete ? "成功" : "失败"));
        }
    }

    /**
     * 获取广告页文件 File对象
     *
     * @param context Context
     * @param url 广告图片url
     */
    public File getAdvImgFile(Context context, String url){
        // The name is adv_ plus the URL's hashCode plus its extension. A URL ending in pic.png
        // maps to adv_<hash>.png, with a minus sign in it when the hash is negative.
        return  ( context != null && !TextUtils.isEmpty(url)) ?
                context.getFileStreamPath(IMG_HEAD + url.hashCode() + getExtName(url))
                : null;
    }

    /**
     * 判断广告图是否存在
     * @param context Context
     * @param url 广告图片url
     * @return true 存在 ; flase 不存在
     */
    public boolean isExist( Context context, String url ) {
        // Uses the same name rule as getAdvImgFile, so the two always agree on which file a URL
        // means.
        return ( context != null && !TextUtils.isEmpty(url)) ?
                context.getFileStreamPath(IMG_HEAD + url.hashCode() + getExtName(url)).exists() : false;
    }

    /**
     * 获取文件名后缀
     *
     * @param fileName 有效文件名
     */
    public String getExtName( String fileName )
    {
        if (TextUtils.isEmpty(fileName))
            return "";
        int i = fileName.lastIndexOf(".");
        // Takes the text from the last dot only if no slash follows it. x/pic.png gives .png,
        // x.y/pic gives an empty string, and pic.png?w=1 gives .png?w=1, which then ends up in the
        // file name.
        return ( i == -1 || fileName.indexOf('/', i) != -1 ) ? "" : fileName.substring(i);
    }

    /**
     * 广告图片 下载器
     */
    private class AdvImageLoader
    {

        private AdvImageLoader(Context context, String url){
            // Keeps the application context so the Glide load isn't bound to the lifetime of
            // whichever Activity passed its context in.
            this.appContext = context.getApplicationContext();
            this.imgUrl = url;
        }

        private Context appContext;
        private String imgUrl;

        private void loadImage(){

            Glide.with(appContext)
                    .load(imgUrl)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {

                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                            saveBitmap(resource, glideAnimation);
                        }

                        public void saveBitmap(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {

                            if(bitmap != null)
                            {
                                File file = getAdvImgFile(appContext, imgUrl);
                                if(file != null) {
                                    writeAdvImg(file, bitmap);
                                }
                            }
                        }
                   });

        }

    }

    /**
     * 广告页图片保存文件类型
     *
     * @param fileName 文件名
     */
    private Bitmap.CompressFormat getCompressFormat(String fileName)
    {
        if( TextUtils.isEmpty(fileName) ) {
            return Bitmap.CompressFormat.PNG;
        }

        String postfix = getExtName(fileName);

        // Only .png, .jpg and .webp, in any case, pick a format; anything else, .jpeg included, is
        // saved as PNG.
        return  ( ".png".equalsIgnoreCase(postfix) ) ? Bitmap.CompressFormat.PNG
                : ( ".jpg".equalsIgnoreCase(postfix) ) ?  Bitmap.CompressFormat.JPEG
                : (".webp".equalsIgnoreCase(postfix) ) ? Bitmap.CompressFormat.WEBP
                : Bitmap.CompressFormat.PNG ;
    }

}
