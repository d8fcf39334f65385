/*
 * Static helpers that load a drawable resource, Uri or URL string into an ImageView through Glide.
 * Each one first casts the context to Activity and does nothing if that activity is null,
 * finishing or destroyed, so callers must pass an Activity. The rounded and circle variants also
 * show a fixed placeholder while loading. The cacheable variants wrap the URL in
 * CacheableGlideUrl, so images whose URLs differ only in their query string hit the same cache
 * entry.
 */
package cn.dralabex.studyhelper.xsapp.util;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import cn.dralabex.studyhelper.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.net.MalformedURLException;
import java.net.URL;

public class GlideHelper {

    /**
     * Returns true for null or finishing activities, and on API 17 and later also for destroyed
     * ones; below API 17 only the first two checks apply.
     */
    public static boolean isActivityDestroyed(Activity activity)
    {
        if(activity == null)
        {
            return true;
        }
        if(activity.isFinishing())
        {
            return true;
        }
        // Activity.isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older devices skip
        // this check.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
        {
            if (activity.isDestroyed())
            {
                return true;
            }
        }
        return false;
    }

    public static void loadImage(final Context ctx, int resId, ImageView img){
        if (!GlideHelper.isActivityDestroyed((Activity) ctx))
        {
            Glide.with(ctx).load(resId).into(img);
        }
    }

    public static void loadRoundedImage(final Context ctx, int resId, ImageView img, int radius){
        if (!GlideHelper.isActivityDestroyed((Activity) ctx))
        {
            RequestOptions options = new RequestOptions();
            // Order matters: CenterCrop first fills the view's bounds, then RoundedCorners rounds
            // that cropped image with a radius given in pixels.
            options.transforms(new CenterCrop(), new RoundedCorners(radius));
            Glide.with(ctx).load(resId).apply(options).into(img);
        }
    }

    public static void loadUri(final Context ctx, Uri uri, ImageView img){
        if (!GlideHelper.isActivityDestroyed((Activity) ctx))
        {
            Glide.with(ctx).load(uri).into(img);
        }
    }

    public static void loadUrl(final Context ctx, String url, ImageView img){
        if(GlideHelper.isActivityDestroyed((Activity) ctx))
        {
            return;
        }
        Glide.with(ctx).load(url).into(img);
    }

    public static void loadRoundedUrl(final Context ctx, String url, ImageView img, int radius){
        if(GlideHelper.isActivityDestroyed((Activity) ctx))
        {
            return;
        }
        RequestOptions options = new RequestOptions();
        options.transforms(new CenterCrop(), new RoundedCorners(radius));
        // The placeholder is shown until the download finishes.
        Glide.with(ctx).load(url).placeholder(R.mipmap.bg_dymb_no_bg).apply(options).into(img);
    }


    public static void loadCircleUrl(final Context ctx, String url, ImageView img, int radius){
        if(GlideHelper.isActivityDestroyed((Activity) ctx))
        {
            return;
        }
        RequestOptions options = new RequestOptions();
        // CircleCrop first cuts the image to a circle, and RoundedCorners is then applied to the
        // cropped result.
        options.transforms(new CircleCrop(), new RoundedCorners(radius));
        Glide.with(ctx).load(url).placeholder(R.mipmap.bg_dymb_no_bg).apply(options).into(img);
    }

    public static void loadUrlWithColorPlaceholder(final Context ctx, String url, int strokeWidth, ImageView img){
        if (!GlideHelper.isActivityDestroyed((Activity) ctx)) {
            // The stroke color is read from resources each call through ContextCompat and passed
            // with strokeWidth to CircleCropTransformation.
            Glide.with(ctx).load(url).transform(new CircleCropTransformation(ctx, strokeWidth, ContextCompat.getColor(ctx,R.color.color_ffffff))).into(img);
        }
    }

    public static void loadCacheableUrl(final Context ctx, String url, ImageView img){
        if (!GlideHelper.isActivityDestroyed((Activity) ctx)) {
            // new URL throws MalformedURLException for a string such as one without a scheme; the
            // catch only prints the trace, so the view keeps its old content.
            try {
                CacheableGlideUrl cacheableGlideUrl = new CacheableGlideUrl(new URL(url));
                Glide.with(ctx).load(cacheableGlideUrl).into(img);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
    }

    public static void loadCacheableRoundedUrl(final Context ctx, String url, ImageView img, int radius){
        if (!GlideHelper.isActivityDestroyed((Activity) ctx))
        {
            try {
                // The options are built inside the try, but only new URL can throw here.
                RequestOptions options = new RequestOptions();
                options.transforms(new CenterCrop(), new RoundedCorners(radius));

                CacheableGlideUrl cacheableGlideUrl = new CacheableGlideUrl(new URL(url));
                Glide.with(ctx).load(cacheableGlideUrl).placeholder(R.mipmap.bg_dymb_no_bg).apply(options).into(img);
            }
            catch (MalformedURLException e)
            {
                e.printStackTrace();
            }
        }
    }
}
