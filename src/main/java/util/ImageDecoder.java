/*
 * Decodes a bitmap from a path or a content Uri in two passes. The first reads only the image
 * size, then sampled picks the largest power-of-two sample that still leaves both sides at least
 * the requested size (or 1), and the second pass decodes with it.
 */
package util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * 按目标尺寸缩小采样解码图片；失败返回 null
 */
public class ImageDecoder {

    public static class Options {
        public int width;
        public int height;
        public String path;
        public Uri uri;
    }

    public Bitmap decodeFile(Context context, Options options) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(options.path, bounds);
        return BitmapFactory.decodeFile(options.path, sampled(bounds, options));
    }

    public Bitmap decodeUri(Context context, Options options) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(options.uri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        } catch (IOException | RuntimeException e) {
            return null;
        }
        // The first stream is used up by the bounds pass, so the Uri is opened again; a failure to
        // open or read returns null.
        try (InputStream in = context.getContentResolver().openInputStream(options.uri)) {
            return BitmapFactory.decodeStream(in, null, sampled(bounds, options));
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private BitmapFactory.Options sampled(BitmapFactory.Options bounds, Options options) {
        int sample = 1;
        // Example: a 4000x3000 image requested at 1000x700 doubles to 4 and stops there, because
        // 4000/8 is below 1000, giving about 1000x750; a zero width or height keeps sample 1.
        while (options.width > 0 && options.height > 0
                && bounds.outWidth / (sample * 2) >= options.width && bounds.outHeight / (sample * 2) >= options.height) {
            sample *= 2;
        }
        BitmapFactory.Options result = new BitmapFactory.Options();
        result.inSampleSize = sample;
        return result;
    }
}
