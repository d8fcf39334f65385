/*
 * Full-screen pager over the manager's import items, opened at the index passed in the "INDEX"
 * extra. It shows a "(n/total)" counter and warns by toast when a drag hits the first or last
 * page. It can delete the current photo or hand it to the crop screen and store the edited result.
 * Deleting first animates to a neighbouring page and removes the item 700 ms later. A one-permit
 * semaphore keeps a second delete from starting before the first has finished. The activity
 * listens to the manager between onCreate and onDestroy so single-item changes redraw their page.
 */
package cn.dralabex.studyhelper.xsapp.function.importContent;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.function.importContent.photo.PreviewPhotoPagerAdapter;
import cn.dralabex.studyhelper.xsapp.util.DialogHelper;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;
import cn.dralabex.studyhelper.xsapp.util.view.crop.CropHelper;

import app.ui.binding.ActivityPreViewPhotoBinding;
import app.content.kcimport.ImportListener;
import app.content.kcimport.KCImportManager;
import app.ld.model.ResourceItem;

import java.io.File;
import java.util.concurrent.Semaphore;

public class KcPreViewPhotoMainActivity extends BaseActivity implements ImportListener {

    ActivityPreViewPhotoBinding binding;

    /**
     * Holds its single permit except while a delete's delayed removal is pending.
     */
    Semaphore deleteLock;
    private int startIndex;
    DialogHelper dialogHelper;
    private PreviewPhotoPagerAdapter adapter;
    /**
     * Recorded on each ACTION_DOWN. On ACTION_UP it sets movedLeft: true when the finger ended at
     * or left of this x, i.e. a swipe toward later pages.
     */
    private float touchStartX;
    /**
     * True once the pager has gone into SETTLING since the last DRAGGING. The end-of-list toast is
     * shown only when this is false.
     */
    private boolean isSettling = false;
    private boolean movedLeft = false;
    public static void start(Context context, int index) {
        context.startActivity(new Intent(context, KcPreViewPhotoMainActivity.class).putExtra("INDEX", index));
    }

    @Override
    public void onItemChanged(int position) {
        adapter.notifyItemChanged(position);
    }

    /**
     * List-wide changes are not handled here; delPhoto refreshes the adapter itself after removing
     * an item.
     */
    @Override
    public void onListChanged() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityPreViewPhotoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Defaults to the first photo when no index was passed.
        startIndex = getIntent().getIntExtra("INDEX", 0);

        // One permit, so a second confirmed delete is ignored until the delayed removal has
        // released it.
        deleteLock = new Semaphore(1);
        dialogHelper = new DialogHelper();

        adapter = new PreviewPhotoPagerAdapter(getContext(), KCImportManager.getInstance().getImportItems());
        binding.vpPhotos.setAdapter(adapter);

        binding.vpPhotos.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

            // A toast is shown when the pager returns to IDLE without settling after a drag, and
            // the current page is an end in the swipe direction. Example: with 5 photos on index
            // 4, a leftward drag that does not turn the page shows "已经是最后一张了哦！".
            @Override
            public void onPageScrollStateChanged(int state) {
                logger.debug("onPageScrollStateChanged : " + state);
                if(state == ViewPager2.SCROLL_STATE_DRAGGING){
                    isSettling = false;
                }
                if(state == ViewPager2.SCROLL_STATE_SETTLING){
                    isSettling = true;
                }


                //如果到了第一项或最后一项，提示没有更多
                if(state == ViewPager2.SCROLL_STATE_IDLE && !isSettling){
                    if(movedLeft){
                        // 如果是往左边滑动
                        if(ViewPager2.SCROLL_STATE_IDLE == state && binding.vpPhotos.getCurrentItem() == adapter.getItemCount() -1){
                            ToastUtil.showCenterToast("已经是最后一张了哦！");
                        }
                    }else {
                        //如果往右边滑动
                        if(ViewPager2.SCROLL_STATE_IDLE == state && binding.vpPhotos.getCurrentItem() == 0){
                            ToastUtil.showCenterToast("已经是第一张了哦！");
                        }
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                binding.tvIndex.setText(String.format("(%d/%d)", position + 1, adapter.getItemCount()));
                super.onPageSelected(position);
            }
        });

        // Jumps straight to the requested photo without animation.
        binding.vpPhotos.setCurrentItem(startIndex, false);

        KCImportManager.getInstance().addListener(this);
    }

    @Override
    protected void onDestroy() {
        KCImportManager.getInstance().removeListener(this);
        super.onDestroy();
    }

    /**
     * Confirms, then deletes the current photo. The only photo is removed at once and the screen
     * closes. Otherwise the pager animates to the previous page if this is the last one, or to the
     * next page if not, and sets the counter to its value after deletion. The item is removed 700
     * ms later and the pager jumps to the old position.
     */
    public void delPhoto(View view) {
        dialogHelper.showConfirmCancel(getContext(), "确认删除该照片么？", "取消", "确定",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogHelper.dismissConfirmCancel();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A delete is still pending, so this confirmation only closes the dialog.
                        if (!deleteLock.tryAcquire()) {
                            dialogHelper.dismissConfirmCancel();
                            return;
                        }
                        dialogHelper.dismissConfirmCancel();
                        int position = binding.vpPhotos.getCurrentItem();
                        logger.debug("删除位置：" + position);
                        ResourceItem item = adapter.getItem(position);

                        if(adapter.getItemCount() == 1){
                            KCImportManager.getInstance().removePhoto(item);
                            finish();
                            return;
                        }

                        // Example with 5 photos. Deleting index 4 animates to 3 and shows "(4/4)";
                        // after removal setCurrentItem(4) is clamped by ViewPager2 to 3. Deleting
                        // index 1 animates to 2 and shows "(2/4)"; after removal that photo is at
                        // index 1, which is where the pager returns.
                        if (position == adapter.getItemCount() - 1) {
                            binding.vpPhotos.setCurrentItem(position - 1, true);
                            binding.tvIndex.setText(String.format("(%d/%d)", position, adapter.getItemCount() - 1));
                        } else {
                            binding.vpPhotos.setCurrentItem(position + 1, true);
                            binding.tvIndex.setText(String.format("(%d/%d)", position + 1, adapter.getItemCount() - 1));
                        }

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The captured item, not a position, is removed, so the right
                                // photo goes even though the page has changed since.
                                KCImportManager.getInstance().removePhoto(item);
                                adapter.notifyDataSetChanged();

                                binding.vpPhotos.setCurrentItem(position, false);
                                // Returns the permit, so a later delete can start.
                                deleteLock.release();
                            }
                        }, 700);

                    }
                });
    }

    /**
     * Records the horizontal direction of every gesture before the pager handles it, then passes
     * the event on unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
                if (ev.getX() - touchStartX > 0) {
                    movedLeft = false;
                } else {
                    movedLeft = true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Opens the crop screen on the current photo's original file, writing to its cut path and
     * passing its stored crop parameter, with mode "2". The outcome returns through
     * onActivityResult.
     */
    public void editPhoto(View view) {
        ResourceItem item = adapter.getItem(binding.vpPhotos.getCurrentItem());
        CropHelper crop =  CropHelper.of(Uri.fromFile(new File(item.getOriPath())), Uri.fromFile(new File( item.getCutPath())));
                crop.withKey(item.getCutParam())
                .withMode("2")
                .start(KcPreViewPhotoMainActivity.this);

    }

    public void finish(View view) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The path in the "output" extra replaces the photo on the current page.
        if (requestCode == CropHelper.REQUEST_CROP && resultCode == RESULT_OK) {
            final String resultPath = data.getStringExtra("output");
            KCImportManager.getInstance().editPhoto(binding.vpPhotos.getCurrentItem(), resultPath);
            // The page is redrawn so the new file shows.
            adapter.notifyItemChanged(binding.vpPhotos.getCurrentItem());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
