/*
 * Drives the knowledge-card import screens under Robolectric against a local BackendServer. The
 * flows covered are picking photos through the system picker or the in-app album, previewing and
 * re-cropping a photo, cropping an EXIF-rotated shot, submitting a titled card and editing it
 * later. Each photo-based test first starts the backend, calls ImportManager.configure and resets
 * the KCImportManager singleton, because that singleton carries the import items from screen to
 * screen and would otherwise keep items from an earlier test. Screens are chained by reading the
 * intent one activity started from its shadow and building the next activity from it. Asynchronous
 * work is awaited with waitFor, polling the server store or the manager until the expected change
 * appears.
 */
package cn.dralabex.studyhelper.xsapp.function.importContent;

import static cn.dralabex.studyhelper.xsapp.function.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import app.content.kcimport.ImportManager;
import app.content.kcimport.KCImportManager;
import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.bean.zskp.KCInfo;
import cn.dralabex.studyhelper.xsapp.function.importContent.photo.AlbumPhotoListAdapter;
import cn.dralabex.studyhelper.xsapp.function.importContent.photo.ImportPhotoListAdapter;
import cn.dralabex.studyhelper.xsapp.util.GsonUtil;
import cn.dralabex.studyhelper.xsapp.util.view.crop.CropImageActivity;
import cn.dralabex.studyhelper.xsapp.function.ScreenTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;

import server.BackendServer;

/**
 * Robolectric simulates activities, the content resolver and the main looper in the JVM; the tests
 * marked GraphicsMode NATIVE get real bitmap encoding and decoding, which the pixel-size and album
 * checks depend on.
 */
@RunWith(RobolectricTestRunner.class)
public class KcImportTest {

    /** Photos picked from the album become one titled knowledge card on the server. */
    @Test
    public void importsPickedPhotosAsAKnowledgeCard() throws Exception {
        // The returned server's store is what the final assertions query; signing in binds the
        // session to user id "u-import" before any screen is built.
        BackendServer server = ScreenTestSupport.start();
        ScreenTestSupport.signIn(server, "u-import");
        // As the knowledge-card list sets up a new import from several photos.
        ImportManager.configure("", "1", 2, 1, 1);
        // Clears items left in the singleton by an earlier test; without it the count label and
        // the stored cardCount would include them.
        KCImportManager.getInstance().reset();

        // setup() runs create, start and resume, so the view binding exists before its buttons are
        // clicked.
        ImportTextByCameraActivity camera = Robolectric.buildActivity(ImportTextByCameraActivity.class).setup().get();
        camera.binding.llSelectAlbum.performClick();
        // Under Robolectric the picker is not launched; its shadow only records the intent and the
        // request code, and both are replayed below.
        ShadowActivity.IntentForResult pick = shadowOf(camera).getNextStartedActivityForResult();
        Intent picked = new Intent();
        // Two photos are returned the way a multi-select picker does it, as ClipData items: the
        // first comes from newRawUri and the second is appended, so the camera screen has to read
        // every item rather than only getData().
        ClipData clip = ClipData.newRawUri("photos", photo("a.png"));
        clip.addItem(new ClipData.Item(photo("b.png")));
        picked.setClipData(clip);
        // receiveResult calls the camera screen's onActivityResult with the request code of the
        // recorded pick, and that screen then starts the result screen checked next.
        shadowOf(camera).receiveResult(pick.intent, Activity.RESULT_OK, picked);

        Intent next = shadowOf(camera).getNextStartedActivity();
        assertEquals(KcImportContentResultMainActivity.class.getName(), next.getComponent().getClassName());
        KcImportContentResultMainActivity result = Robolectric.buildActivity(KcImportContentResultMainActivity.class, next).setup().get();
        // The count label reflects the two clip items, so one picked photo would read 共1张.
        assertEquals("共2张", result.binding.tvCount.getText().toString());

        result.binding.etTitle.setText("有理数");
        result.binding.btnOk.performClick();
        // The save reaches the server asynchronously after the click, so the store is polled until
        // a card with the typed title exists.
        waitFor(() -> server.store.find("kcInfos", "title", "有理数") != null);
        JsonObject card = server.store.find("kcInfos", "title", "有理数");
        // cardCount equals the number of photos picked, one per clip item.
        assertEquals(2, card.get("cardCount").getAsInt());
    }

    /** Editing an imported card: its pictures come back from the server's addresses, and a new title is saved. */
    @Test
    public void editingACardLoadsItsPicturesBackAndSavesTheNewTitle() throws Exception {
        BackendServer server = ScreenTestSupport.start();
        ScreenTestSupport.signIn(server, "u-kcedit");
        ImportManager.configure("", "1", 2, 1, 1);
        KCImportManager manager = KCImportManager.getInstance();
        manager.reset();
        // The photo is put straight into the manager, skipping the picker, so that a card exists
        // on the server before the edit starts.
        manager.addPhotoPaths(java.util.Collections.singletonList(photo("c.png").getPath()));
        manager.setTitle("整式");
        // submit only needs some Activity as its host, so a bare one is built.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The one-element array lets the lambda hand out the content id, which the callback
        // receives once the card is stored; waitFor blocks until that happens.
        String[] id = new String[1];
        manager.submit(host, (contentId, type) -> id[0] = contentId);
        waitFor(() -> id[0] != null);

        // As the card's menu opens the edit.
        ImportManager.configure("", "1", 2, 0, 1);
        // The card's stored JSON is turned into a KCInfo and given to the manager, so the edit
        // screen starts from the server's record and not from the photo added above.
        manager.setContentInfo(GsonUtil.fromJson(server.store.find("kcInfos", "contentID", id[0]).toString(), KCInfo.class));
        // No intent is passed because the screen takes the card from the manager singleton.
        KcImportContentResultMainActivity edit = Robolectric.buildActivity(KcImportContentResultMainActivity.class).setup().get();
        // Both the cut file and the original file of the single item must exist on disk, which
        // shows they were fetched again from the card's addresses before the title is changed.
        waitFor(() -> manager.getImportItems().size() == 1 && new File(manager.getImportItems().get(0).getCutPath()).isFile()
                && new File(manager.getImportItems().get(0).getOriPath()).isFile());
        edit.binding.etTitle.setText("整式的加减");
        edit.binding.btnOk.performClick();
        // The new title lands on the record with the same contentID, so an edit updates the card
        // rather than adding another one.
        waitFor(() -> "整式的加减".equals(server.store.find("kcInfos", "contentID", id[0]).get("title").getAsString()));
    }

    /** The import's photo preview re-crops the shown photo on the crop screen and marks it for upload. */
    @Test
    public void previewRecropsTheShownPhotoOnTheCropScreen() throws Exception {
        // No sign-in is done here because nothing is submitted; only the preview and the crop
        // screens run.
        ScreenTestSupport.start();
        ImportManager.configure("", "1", 2, 1, 1);
        KCImportManager manager = KCImportManager.getInstance();
        manager.reset();
        manager.addPhotoPaths(java.util.Arrays.asList(photo("d.png").getPath(), photo("e.png").getPath()));
        // The second item's modified flag is cleared first, so the later assertion that it is true
        // can only pass if the crop result set it.
        manager.getImportItems().get(1).setModified(false);
        // INDEX is 0-based while the label is 1-based: INDEX 1 on a two-photo import shows
        // "(2/2)".
        KcPreViewPhotoMainActivity preview = Robolectric.buildActivity(KcPreViewPhotoMainActivity.class,
                new Intent().putExtra("INDEX", 1)).setup().get();
        waitFor(() -> "(2/2)".contentEquals(preview.binding.tvIndex.getText()));

        java.util.ArrayList<android.view.View> edits = new java.util.ArrayList<>();
        // The edit control is looked up by its visible text 编辑, and the first match is the one
        // clicked; that click starts the crop screen for a result.
        preview.binding.getRoot().findViewsWithText(edits, "编辑", android.view.View.FIND_VIEWS_WITH_TEXT);
        edits.get(0).performClick();
        ShadowActivity.IntentForResult crop = shadowOf(preview).getNextStartedActivityForResult();
        // The crop screen is built from the recorded intent, so it receives the same photo and
        // extras the preview sent.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        // Done takes effect once the crop box is placed, 800 ms after the picture is shown.
        waitFor(() -> {
            // Each poll moves the main looper on by 200 ms and presses done, so the 800 ms delay
            // has passed after about four polls, and the loop ends once the screen finishes.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            cropper.findViewById(cn.dralabex.studyhelper.R.id.btn_done).performClick();
            return cropper.isFinishing();
        });
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        // The output extra holds the crop rectangle as a string; passing the same result intent
        // back to the preview must store exactly that string as the item's cutParam.
        String rect = shadowOf(cropper).getResultIntent().getStringExtra("output");
        shadowOf(preview).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        assertEquals(rect, manager.getImportItems().get(1).getCutParam());
        assertEquals(true, manager.getImportItems().get(1).isModified());
    }

    /** A photo taken upright (stored sideways, EXIF 90) is cut from its stored pixels without being stretched. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cropsARotatedPhotoWithoutStretchingIt() throws Exception {
        ScreenTestSupport.start();
        ImportManager.configure("", "1", 2, 1, 1);
        KCImportManager.getInstance().reset();
        // The stored pixels are 400 wide and 200 high, which is landscape.
        File shot = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.jpg");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(shot.getPath());
        // EXIF orientation 6 asks viewers to rotate the image 90° clockwise, so the photo is shown
        // 200 wide and 400 high.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
        exif.saveAttributes();
        Uri cropped = Uri.fromFile(new File(RuntimeEnvironment.getApplication().getCacheDir(), "CropPhoto.jpg"));
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        // The shadow content resolver hands out this buffer whenever the cropped Uri is opened for
        // writing, so the crop result can be decoded without a real file.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerOutputStream(cropped, written);
        // As the camera screen asks for it: shown 200x400, the default box is 80x280.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropImageActivity.class).setData(Uri.fromFile(shot))
                .putExtra(MediaStore.EXTRA_OUTPUT, cropped).putExtra("init_type", "1")
                .putExtra("max_x", 4000).putExtra("max_y", 4000);
        // The box is 80 wide and 280 high on the rotated 200x400 view. Mapped back onto the
        // unrotated 400x200 pixels it has to become 280 wide and 80 high; if the box were scaled
        // onto the wrong axes, the result would be stretched and fail the size checks.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, intent).setup().get();
        waitFor(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            cropper.findViewById(cn.dralabex.studyhelper.R.id.btn_done).performClick();
            return cropper.isFinishing();
        });
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        BitmapFactory.Options size = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decoding fills only outWidth and outHeight and builds no
        // bitmap.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(written.toByteArray(), 0, written.size(), size);
        assertEquals(280, size.outWidth);
        assertEquals(80, size.outHeight);
    }

    /** The in-app album lists the device's photos; two picked are previewed and start a card import. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void albumPicksPhotosPreviewsThemAndStartsTheImport() throws Exception {
        ScreenTestSupport.start();
        ImportManager.configure("", "1", 2, 1, 1);
        KCImportManager.getInstance().reset();
        // The cursor has a single DATA column holding file paths, which is the column the album
        // reads photo paths from here; its two rows are the two files.
        MatrixCursor photos = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
        photos.addRow(new Object[]{photo("f.png").getPath()});
        photos.addRow(new Object[]{photo("g.png").getPath()});
        // Registered under the media authority, this provider answers every MediaStore query with
        // the same two-row cursor whatever the arguments are, and its write methods do nothing.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return photos; }
            public String getType(Uri uri) { return null; }
            public Uri insert(Uri uri, ContentValues v) { return null; }
            public int delete(Uri uri, String s, String[] a) { return 0; }
            public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
        });

        // PAGE_SIZE 9 is the selection limit that appears later as the denominator in 完成(2/9).
        SelectPhotoActivity album = Robolectric.buildActivity(SelectPhotoActivity.class,
                new Intent().putExtra("PAGE_TYPE", "PAGE_TYPE_CROP").putExtra("PAGE_SIZE", 9)).setup().get();
        // Loading the album is asynchronous, so the test polls until the adapter holds both rows.
        waitFor(() -> album.photoAdapter.getItemCount() == 2);
        for (int i = 0; i < 2; i++) {
            // The RecyclerView is never laid out in this test, so a holder is created and bound by
            // hand for each position before its checkbox is clicked.
            RecyclerView.ViewHolder row = album.photoAdapter.createViewHolder(album.binding.rvPhoto, 0);
            album.photoAdapter.bindViewHolder((AlbumPhotoListAdapter.PhotoViewHolder) row, i);
            row.itemView.findViewById(cn.dralabex.studyhelper.R.id.cb_check).performClick();
        }
        // Two checked out of the limit of nine gives the label 完成(2/9).
        assertEquals("完成(2/9)", album.binding.btnOk.getText().toString());
        album.binding.tvPreview.performClick();
        ShadowActivity.IntentForResult preview = shadowOf(album).getNextStartedActivityForResult();
        PreViewPhotoActivity pre = Robolectric.buildActivity(PreViewPhotoActivity.class, preview.intent).setup().get();
        // Submitting from the preview puts both photos into the import manager and starts the
        // result screen, which is checked next.
        pre.binding.btnSubmit.performClick();
        assertEquals(2, KCImportManager.getInstance().getImportItems().size());
        assertEquals(KcImportContentResultMainActivity.class.getName(), shadowOf(pre).getNextStartedActivity().getComponent().getClassName());
        // A RESULT_OK with no data coming back from the preview is enough to make the album
        // finish.
        shadowOf(album).receiveResult(preview.intent, Activity.RESULT_OK, null);
        assertEquals(true, album.isFinishing());
    }

    /** A grid row reused for a photo whose picture has not arrived keeps the placeholder, not the picture it was loading. */
    @Test
    public void aReusedRowKeepsThePlaceholderOfAPictureNotArrived() throws Exception {
        // Every card here except the seventh has nothing behind its address, so six rows can never
        // get their pictures.
        KcImportContentResultMainActivity edit = editingACardWhosePicturesHaveNotArrived("kc-rows");
        // Position 0 is the first visible grid row and already has a holder.
        ImportPhotoListAdapter.ImportPhotoHolder row =
                (ImportPhotoListAdapter.ImportPhotoHolder) edit.binding.rvList.findViewHolderForAdapterPosition(0);
        // As a recycled row: bound to the last photo, not shown so far, whose picture starts loading; then to the first.
        edit.adapter.bindViewHolder(row, 6);
        // Binding to position 6 starts a load whose picture does arrive. Rebinding to position 0
        // must drop that load, or the seventh picture would land on a row that now stands for the
        // first photo.
        edit.adapter.bindViewHolder(row, 0);
        assertShowsThePlaceholderOnceSettled(row.itemView.findViewById(R.id.iv_photo));
    }

    /** The same for a preview page, opened from the grid on the photo whose picture has not arrived. */
    @Test
    public void aReusedPreviewPageKeepsThePlaceholderOfAPictureNotArrived() throws Exception {
        KcImportContentResultMainActivity edit = editingACardWhosePicturesHaveNotArrived("kc-pages");
        // Clicking the first row starts the preview on that photo, and the intent it started is
        // used to build the preview.
        edit.binding.rvList.findViewHolderForAdapterPosition(0).itemView.performClick();
        KcPreViewPhotoMainActivity preview = Robolectric.buildActivity(KcPreViewPhotoMainActivity.class,
                shadowOf(edit).getNextStartedActivity()).setup().get();
        // ViewPager2 keeps its pages in an internal RecyclerView, which is its first child, and
        // the page holders are taken from there.
        RecyclerView pager = (RecyclerView) preview.binding.vpPhotos.getChildAt(0);
        RecyclerView.ViewHolder page = pager.findViewHolderForAdapterPosition(0);
        // As a recycled page: bound to the last photo, whose picture starts loading; then to the first.
        pager.getAdapter().bindViewHolder(page, 6);
        // The same race as in the grid: the load begun for page 6 must not show up on the page
        // that is rebound to photo 0.
        pager.getAdapter().bindViewHolder(page, 0);
        assertShowsThePlaceholderOnceSettled(page.itemView.findViewById(R.id.iv_photo));
    }

    /**
     * The edit screen of a seven-photo card of which only the last picture arrives (nothing is behind the others'
     * addresses). The grid shows six rows, so that picture is not loaded into any.
     */
    private static KcImportContentResultMainActivity editingACardWhosePicturesHaveNotArrived(String id) {
        // Each caller passes its own id, so the user and the contentID differ between the two
        // tests that use this helper.
        BackendServer server = ScreenTestSupport.start();
        ScreenTestSupport.signIn(server, "u-" + id);
        JsonObject kc = new JsonObject();
        kc.addProperty("contentID", id);
        kc.addProperty("title", "行列式");
        JsonArray cards = new JsonArray();
        for (int i = 0; i < 7; i++) {
            // Indexes 0 to 5 point to gone.png and index 6 to zl-1.png, all on the local server's
            // port, which gives six cards whose picture never arrives and one that loads.
            String url = "https://127.0.0.1:" + server.port() + (i < 6 ? "/files/zl/gone.png" : "/files/zl/zl-1.png");
            JsonObject card = new JsonObject();
            card.addProperty("subContentID", id + "-" + i);
            card.addProperty("oriCardUrl", url);
            card.addProperty("cardUrl", url);
            card.addProperty("cutParam", "0,0,0,0");
            cards.add(card);
        }
        kc.add("kcInfoItems", cards);
        server.store.add("kcInfos", "contentID", kc);
        // Called with the same arguments the edit test uses before it opens an existing card.
        ImportManager.configure("", "1", 2, 0, 1);
        KCImportManager manager = KCImportManager.getInstance();
        manager.setContentInfo(GsonUtil.fromJson(kc.toString(), KCInfo.class));
        KcImportContentResultMainActivity edit = Robolectric.buildActivity(KcImportContentResultMainActivity.class).setup().get();
        // Only the seventh item's files are awaited, since the other six can never be fetched; by
        // then the edit screen has built its items from the card.
        waitFor(() -> manager.getImportItems().size() == 7 && new File(manager.getImportItems().get(6).getCutPath()).isFile()
                && new File(manager.getImportItems().get(6).getOriPath()).isFile());
        return edit;
    }

    /** Once Glide is done with the view (its load finished, or was cleared), it shows the placeholder. */
    private static void assertShowsThePlaceholderOnceSettled(ImageView view) {
        // Glide keeps the current request on the view, so a fresh target wrapping the same view
        // reads whatever load the last bind left there.
        Request load = new DrawableImageViewTarget(view).getRequest();
        // A null request means the load was cleared, and one that is not running has finished or
        // failed; either way the drawable no longer changes.
        waitFor(() -> load == null || !load.isRunning());
        // The drawable must be built from the placeholder shape resource, not from a loaded
        // picture.
        assertEquals(R.drawable.shape_f5f5f5_8, shadowOf(view.getDrawable()).getCreatedFromResId());
    }

    /**
     * Writes a 400x300 blank PNG with the given name into the app cache and returns a file Uri to
     * it; calling it again with the same name overwrites the file.
     */
    private static Uri photo(String name) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }
}
