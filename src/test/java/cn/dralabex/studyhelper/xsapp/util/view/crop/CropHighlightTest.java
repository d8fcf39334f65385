package cn.dralabex.studyhelper.xsapp.util.view.crop;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The crop box over a shown (rotated) preview: moved by a drag, kept inside the image, mapped back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CropHighlightTest {

    @Test
    public void boxMovesWithinTheImageAndMapsBackToTheSource() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CropViewBase view = new CropViewBase(activity, null);
        view.layout(0, 0, 400, 400);
        // a 200x100 preview shown at 90 degrees: the view sees a 100x200 image, doubled to fit
        CropBitmap shown = new CropBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888), 90);
        view.setBitmap(shown, true);
        assertEquals(100, shown.getWidth());
        CropHighlight box = new CropHighlight(view);
        box.setup(view.getUnrotatedMatrix(), new Rect(0, 0, 100, 200), new RectF(10, 10, 60, 60), false);
        assertEquals(new Rect(20, 20, 120, 120), box.computeCropRect(2)); // preview sampled at 1/2

        // the box is drawn at twice its size: a touch at its middle takes the whole box
        assertEquals(CropHighlight.MOVE, box.getHit(170, 70));
        box.handleMotion(CropHighlight.MOVE, 40, 20);
        assertEquals(new Rect(30, 20, 80, 70), box.computeCropRect(1));
        box.handleMotion(CropHighlight.MOVE, 400, 0); // stops at the image's right edge
        assertEquals(new Rect(50, 20, 100, 70), box.computeCropRect(1));
    }
}
