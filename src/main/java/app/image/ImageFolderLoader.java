/*
 * Queries the media store for JPEG and PNG images on a separate thread and groups their paths by
 * parent directory name. The scan thread fills folderImages and folders, then posts the folder
 * list, or an empty signal, through ImageLoadHandler so that the listener runs on the handler's
 * thread. getImagesInFolder reads the same two fields by list index, so it only gives results
 * after onFoldersLoaded.
 */
package app.image;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Message;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ImageFolderLoader {

	private Context context;
	private ImageLoadHandler mImageLoadHandler;
	private ImageFolderListener listener;
	private ScanTask scanTask;
	private HashMap<String, List<String>> folderImages = new HashMap<>();
	private List<ImageFolder> folders = new ArrayList<>();

	public ImageFolderLoader(Context context, final ImageFolderListener listener) {
		this.context = context;
		this.listener = listener;
		this.scanTask = new ScanTask() {
			@Override
			public void scan() {
				scanImages();
			}
		};
		// The handler is built here, so it binds to the Looper of the thread that constructs the
		// loader.
		this.mImageLoadHandler = new ImageLoadHandler(this.listener);
	}

	private void scanImages() {
		this.folderImages.clear();
		this.folders.clear();
		Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		ContentResolver mContentResolver = this.context.getContentResolver();
		Cursor mCursor = mContentResolver.query(mImageUri, null, MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?", new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED);
		if ((mCursor == null) || (mCursor.getCount() == 0)) {
			if (mCursor != null) {
				mCursor.close();
			}
			this.mImageLoadHandler.sendEmptyMessage(2);
			return;
		}
		while (mCursor.moveToNext()) {
			String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
			try {
				File parentFile = new File(path).getParentFile();
				// Grouping uses the directory name only, so two directories with the same name
				// share one entry. A path with no parent throws here and is skipped.
				String parentName = parentFile.getName();
				if (!this.folderImages.containsKey(parentName)) {
					List<String> list = new ArrayList<>();
					list.add(path);
					this.folderImages.put(parentName, list);
				} else {
					this.folderImages.get(parentName).add(path);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		mCursor.close();
		this.folders = buildFolders(this.folderImages);

		Message mMessage = this.mImageLoadHandler.obtainMessage();
		mMessage.obj = this.folders;
		mMessage.what = 1;
		mMessage.sendToTarget();
	}

	private List<ImageFolder> buildFolders(HashMap<String, List<String>> map) {
		List<ImageFolder> list = new ArrayList<>();
		if (map.size() == 0) {
			return list;
		}
		for (Map.Entry<String, List<String>> entry : map.entrySet()) {
			ImageFolder folder = new ImageFolder();
			String name = entry.getKey();
			List<String> value = entry.getValue();
			//按修改时间排序
			Collections.sort(value, new FileTimeComparator());
			folder.setName(name);
			folder.setCount(value.size());
			// Sorting newest first makes firstPath the newest image. Each list holds at least one
			// path, because it is created with one.
			folder.setFirstPath(value.get(0));
			list.add(folder);
		}
		return list;
	}

	List<String> getImagesInFolder(int index) {
		ArrayList<String> list = new ArrayList<>();
		if (this.folders.size() == 0) {
			return list;
		}
		// The index follows the order of folders, which is the order handed to onFoldersLoaded. An
		// index outside it throws IndexOutOfBoundsException, and the stored list itself is
		// returned, not a copy.
		ImageFolder folder = this.folders.get(index);
		List<String> items = this.folderImages.get(folder.getName());
		Collections.sort(items, new FileTimeComparator());
		return items;
	}

	void startLoading() {
		// A Thread can be started only once, so a second call throws IllegalThreadStateException.
		this.scanTask.start();
	}
}
