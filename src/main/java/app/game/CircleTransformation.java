/*
 * Crops a bitmap to its centred square and paints that square as an anti-aliased circle on a new
 * bitmap of the same size, as a Picasso transformation whose cache key is "circle". On any
 * exception the error is logged and null is returned.
 */
package app.game;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

import app.util.AppLog;

public class CircleTransformation implements Transformation
{
    @Override
    public Bitmap transform(Bitmap source)
    {
        Bitmap result = null;
        try {
            int size = Math.min(source.getWidth(), source.getHeight());

            // Offsets centre the crop: a 300x200 source gives size 200, x 50 and y 0.
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;

            Bitmap squaredBitmap = Bitmap.createBitmap(source, x, y, size, size);
            // The source is recycled only when the crop is a distinct bitmap; if the two are
            // equal, recycling would free the pixels the shader still draws from.
            if (!squaredBitmap.equals(source)) {
                source.recycle();
            }

            result = Bitmap.createBitmap(size, size, squaredBitmap.getConfig());

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            BitmapShader shader = new BitmapShader(squaredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            paint.setShader(shader);
            paint.setAntiAlias(true);

            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);

            squaredBitmap.recycle();
        }
        catch(Exception ex){
            AppLog.logException("Velvavel", ex);
        }
        return result;
    }

    @Override
    public String key() { return "circle"; }
}
