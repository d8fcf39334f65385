/*
 * Callbacks for folder scanning: start, loaded folder list, or no images.
 */
package app.image;

import java.util.List;

public interface ImageFolderListener {

    void onFoldersLoaded(List<ImageFolder> folders);

    void onStart();

    void onEmpty();
}
