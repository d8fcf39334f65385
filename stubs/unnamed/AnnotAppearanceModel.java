// PDF engine stand-in: the Glide model (and cache key) of one annotation's appearance bitmap at a size.
package unnamed;

import android.content.Context;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.bririzo.core.annotation.CPDFAnnotation;
import com.bumptech.glide.load.Key;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class AnnotAppearanceModel implements Key {
    final Context context;
    final CPDFAnnotation annotation;
    final RectF rect;
    final CPDFAnnotation.AppearanceType appearanceType;

    public AnnotAppearanceModel(Context context, CPDFAnnotation annotation, RectF rect, CPDFAnnotation.AppearanceType appearanceType) {
        this.context = context;
        this.annotation = annotation;
        this.rect = new RectF(rect);
        this.appearanceType = appearanceType;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((System.identityHashCode(annotation) + ":" + annotation.getRect() + ":" + rect + ":" + appearanceType)
                .getBytes(StandardCharsets.UTF_8));
    }
}
