/*
 * Starts folder scanning. create calls onStart at once, then builds a loader on the application
 * context and starts its scan. getFolderImages reads one folder's paths by its index in the loaded
 * list.
 */
package app.image;

import android.content.Context;

import java.util.List;

public class ImagePicker {

    private ImageFolderLoader loader;

    private ImagePicker(Context context, ImageFolderListener listener) {
        this.loader = new ImageFolderLoader(context.getApplicationContext(), listener);
        this.loader.startLoading();
    }

    public static ImagePicker create(Context context, ImageFolderListener listener) {
        listener.onStart();
        return new ImagePicker(context, listener);
    }

    /**
     * @param index 文件夹的位置
     * @return 某文件夹下的所有图片的路径
     */
    public List<String> getFolderImages(int index) {
        if (this.loader == null) {
            return null;
        }
        return this.loader.getImagesInFolder(index);
    }

}
