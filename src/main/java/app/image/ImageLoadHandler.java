/*
 * Delivers scan results to the listener on the handler's thread: what 1 carries the folder list
 * and what 2 signals no images. Other codes are ignored.
 */
package app.image;

import android.os.Handler;
import android.os.Message;

import java.util.List;

class ImageLoadHandler extends Handler {

	private ImageFolderListener listener;

	public ImageLoadHandler(ImageFolderListener listener) {
		this.listener = listener;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				//文件夹加载完毕
				List<ImageFolder> folders = (List<ImageFolder>) msg.obj;
				this.listener.onFoldersLoaded(folders);
				break;
			case 2:
				//文件夹为空
				this.listener.onEmpty();
				break;
		}
	}
}
