/*
 * Starts the system camera app to capture one photo straight into a file, handing the app a
 * FileProvider Uri instead of a raw path.
 */
package cn.dralabex.studyhelper.xsapp.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

public class CameraHelper {

    /** Opens the camera app to take one photo into file; the result comes back under requestCode. */
    public static void takePhoto(Activity activity, File file, int requestCode) {
        // The parent folders have to exist before the camera app can create the file there.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        Uri uri = FileProvider.getUriForFile(activity, "cn.dralabex.studyhelper.fileprovider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Both grants let the camera app write the photo through the content Uri and read it back.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }
}
