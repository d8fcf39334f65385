/*
 * Shows the photos collected for one import as a three-column grid that can be reordered by
 * dragging, with a title field, a button to append photos by camera and a button to submit. All
 * data lives in the KCImportManager singleton: the grid, the photo count and the title are read
 * from it, title edits and drag moves are written back to it, and this activity registers as its
 * ImportListener from onCreate to onDestroy so that later changes refresh the grid. When
 * ImportManager.uploadMode is 0, loadPage first fetches every page of existing items from the
 * server and adds them to the manager; only after the last page arrives does showResult fill the
 * screen. Otherwise showResult runs at once. Appending follows the chain requestCameraAccess,
 * checkCameraPermission, then either openCamera or a system request under code 995, which
 * onRequestPermissionsResult and onActivityResult both handle.
 */
package cn.dralabex.studyhelper.xsapp.function.importContent;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.bean.zskp.KCInfo;
import cn.dralabex.studyhelper.xsapp.function.importContent.photo.ImportPhotoListAdapter;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;
import cn.dralabex.studyhelper.xsapp.util.DialogHelper;
import cn.dralabex.studyhelper.xsapp.util.InputFilterConstants;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ScreenUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;
import cn.dralabex.studyhelper.xsapp.util.statusbar.StatusBarUtil;
import cn.dralabex.studyhelper.xsapp.util.view.GridSpaceItemDecoration;

import app.ui.binding.KcImportContentResultBinding;
import app.content.kcimport.ImportListener;
import app.content.kcimport.ImportManager;
import app.content.kcimport.KCImportManager;
import app.ld.model.ResourceItem;
import app.net.api.HttpManager;
import app.paths.SessionData;

import java.util.Collections;

public class KcImportContentResultMainActivity extends BaseActivity implements ImportListener {
    KcImportContentResultBinding binding;

    DialogHelper dialogHelper;

    ImportPhotoListAdapter adapter;

    /**
     * The next page to fetch. It is incremented only after a page arrives with hasMore set, so
     * after an error it still points at the page that failed.
     */
    private int pageIndex =1;
    private int pageSize = 30;

    /**
     * Leaves at once when the manager reports no changes. Otherwise it asks first: "取消" only
     * closes the dialog, and "返回" closes it and finishes.
     */
    private void confirmExit() {
        if(!KCImportManager.getInstance().hasChanges()){
            finish();
            return;
        }

        dialogHelper.showTitleConfirmDefault(getContext(), "确认返回么？", "返回后将清空您本次编辑的内容", "取消",
                "返回", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogHelper.dismissTitleNotice();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogHelper.dismissTitleNotice();
                        finish();
                    }
                });
    }

    /**
     * Fills the screen from the manager. It runs once the data is ready: after the last page in
     * upload mode 0, or straight from onCreate in other modes.
     */
    private void showResult() {
        // The stored title is copied in before the text watcher is attached, so filling the field
        // does not write the same value back.
        if(!TextUtils.isEmpty(KCImportManager.getInstance().getTitle())){
            binding.etTitle.setText(KCImportManager.getInstance().getTitle());
        }

        // The title accepts at most 15 characters and passes through the shared whitespace filter.
        binding.etTitle.setFilters(new InputFilter[]{
                InputFilterConstants.whitespaceFilter,
                new InputFilter.LengthFilter(15)
        });

        binding.etTitle.setOnFocusChangeListener((view, hasFocus) -> {
            binding.etTitle.onFocusChange(view, hasFocus);
        });
        binding.etTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit is written straight to the manager, so submit and confirmExit see the
                // current title without reading the field.
                KCImportManager.getInstance().setTitle(binding.etTitle.getText().toString());
            }
        });

        // The adapter takes the manager's item list. The count label uses the same list, e.g. 7
        // items show "共7张".
        adapter.setItems(KCImportManager.getInstance().getImportItems());
        binding.tvCount.setText(String.format("共%d张", KCImportManager.getInstance().getImportItems().size()));
    }

    /**
     * Opens the camera if CAMERA is already granted. Otherwise it asks the system under request
     * code 995, and the answer comes back in onRequestPermissionsResult.
     */
    private void checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(getApplication(),
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                    995);
        }
    }

    /**
     * If CAMERA is granted, it goes through checkCameraPermission, which opens the camera. If not,
     * an explanation dialog appears before the system prompt, and only "同意并获取" moves on to the
     * real request.
     */
    private void requestCameraAccess() {
        if (ContextCompat.checkSelfPermission(getApplication(),
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            checkCameraPermission();

        } else {

            dialogHelper.showConfirmCancel(getContext(),
                    String.format(SessionData.permissionPurposePrompt, "相机", "使用相机拍摄照片"), "取消", "同意并获取",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogHelper.dismissConfirmCancel();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogHelper.dismissConfirmCancel();
                            checkCameraPermission();
                        }
                    });

        }
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, KcImportContentResultMainActivity.class));
    }

    /**
     * Loads the whole list recursively, one call per page of pageSize items. Each page's items are
     * appended to the manager, and while hasMore is true the next page is requested. The progress
     * dialog stays up across all pages and is hidden only after the final page or an error.
     * Example: with pageSize 30 and a server that reports more data after pages 1 and 2, three
     * calls run and pageIndex ends at 3.
     */
    private void loadPage(){
        ProgressDialogUtil.show(getContext());
        HttpManager.getInstance().getImportKcItems(KCImportManager.getInstance().getContentId(), pageIndex,
                pageSize, new HttpManager.KcInfoCallback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onKcInfo(int pointId, KCInfo  kcInfo, boolean hasMore) {
                        // Items are appended, not replaced, so a retry adds only the pages that
                        // had not loaded yet.
                        KCImportManager.getInstance().addSubContents( kcInfo.getKcInfoItems());
                        if(hasMore){
                            pageIndex+=1;
                            loadPage();
                        }else {
                            // The content layout is shown only after the last page, so a partly
                            // loaded list is never displayed.
                            showContentState();
                            showResult();
                            ProgressDialogUtil.hide();
                        }
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onNetworkError() {
                        // Shows the error layout, from which retry resumes loading.
                        showErrorState();
                        ToastUtil.showCenterToast("网络异常，请检查网络");
                        ProgressDialogUtil.hide();
                    }

                    @Override
                    public void onServerError(int code, String message) {
                        showErrorState();
                        ToastUtil.showCenterToast(message);
                        ProgressDialogUtil.hide();
                    }
                });
    }

    // state: 0 正常内容, 2 网络错误
    private void showState(int state) {
        // Callbacks may arrive when the layout was never inflated, so without this guard the calls
        // below would throw.
        if(this.binding == null)
            return;
        // Both layouts are hidden first, so exactly one is visible for state 0 or 2 and neither
        // for any other value.
        binding.llNetNormal.setVisibility(View.GONE);
        binding.llNetError.setVisibility(View.GONE);

        if (state == 0) {
            binding.llNetNormal.setVisibility(View.VISIBLE);
        } else if (2 == state) {
            binding.llNetError.setVisibility(View.VISIBLE);
        }
    }
    private void showErrorState() {
        showState(2);
    }

    private void openCamera() {
        logger.debug("点击进入追加拍照");
        startActivity(new Intent(getContext(), ImportTextByCameraActivity.class));
    }

    private void showContentState() {
        showState(0);
    }

    /**
     * Called by the manager when one item changes, so only that cell is redrawn.
     */
    @Override
    public void onItemChanged(int position) {
        adapter.notifyItemChanged(position);
    }

    /**
     * Starts the camera flow; the camera activity adds photos through the manager, which then
     * calls onListChanged.
     */
    public void append(View view) {
        requestCameraAccess();
    }

    /**
     * Called by the manager when items are added or removed. It redraws every cell, recounts, and
     * scrolls to the last cell so an appended photo is visible. With 8 items it scrolls to
     * position 7.
     */
    @Override
    public void onListChanged() {
        adapter.notifyDataSetChanged();
        binding.tvCount.setText(String.format("共%d张", KCImportManager.getInstance().getImportItems().size()));
        binding.rvList.scrollToPosition(adapter.getItemCount()-1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Request code 995 is also used when the app's system settings page is opened from the
        // denial dialog. Coming back rechecks the permission: if it was granted there the camera
        // opens, otherwise the system request is made again.
        if(requestCode == 995){
            checkCameraPermission();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets a white status bar, only on Lollipop and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtil.applyColor(this, getResources().getColor(R.color.color_ffffff));
        }
        binding = KcImportContentResultBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());


        binding.tvTitle.setOnBackClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                confirmExit();
            }
        });
        dialogHelper = new DialogHelper();

        // Three columns with 6 dp of spacing both ways.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        binding.rvList.setLayoutManager(layoutManager);
        binding.rvList.addItemDecoration(new GridSpaceItemDecoration(3, ScreenUtil.dpToPx(6.0F),
                ScreenUtil.dpToPx(6.0F)));
        adapter = new ImportPhotoListAdapter(getContext());
        adapter.setOnItemClickListener(new ImportPhotoListAdapter.OnImportPhotoClickListener() {
            @Override
            public void onItemClick(int pos, ResourceItem item) {
                // The preview is opened at the item's index in the manager's list, not at the
                // adapter position pos.
                KcPreViewPhotoMainActivity.start(getContext(), KCImportManager.getInstance().getImportItems().indexOf(item));
            }
        });
        binding.rvList.setAdapter(adapter);

        // Lets the user reorder by dragging in any direction. Swipe flags are 0, so onSwiped is
        // never used.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
                //拖拽时变为半透明
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    // While a cell is dragged it is drawn at 30% opacity. clearView resets it to
                    // full opacity when the drag ends.
                    viewHolder.itemView.setAlpha(0.3f);
                }
                super.onSelectedChanged(viewHolder, actionState);
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // 恢复
                viewHolder.itemView.setAlpha(1f);
                super.clearView(recyclerView, viewHolder);
            }

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                return ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN |
                        ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // Moves the item by swapping adjacent pairs, so the cells in between shift by one
                // place and keep their order. Example: from 1 to 4 swaps (1,2), (2,3), (3,4); the
                // dragged item ends at 4 and the old 2 to 4 become 1 to 3.
                int fromPosition = viewHolder.getAdapterPosition();
                int toPosition = target.getAdapterPosition();

                if (fromPosition < toPosition) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(adapter.getItems(), i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(adapter.getItems(), i, i - 1);
                    }
                }

                // Returning true tells ItemTouchHelper the move was applied, so it keeps tracking
                // the drag from the new position.
                adapter.notifyItemMoved(fromPosition, toPosition);
                recyclerView.scrollToPosition(toPosition);
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }
        });
        itemTouchHelper.attachToRecyclerView(binding.rvList);

        // Without this registration, onItemChanged and onListChanged would never be called. It is
        // paired with the removal in onDestroy.
        KCImportManager.getInstance().addListener(this);

        // Mode 0 titles the screen "编辑" and loads from the server first; any other mode titles it
        // "导入结果" and shows what the manager already holds.
        if (ImportManager.uploadMode == 0) {
            binding.tvTitle.setTitle("编辑");
            loadPage();
        } else {
            binding.tvTitle.setTitle("导入结果");
            showResult();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters so the manager stops calling into this activity after it is destroyed.
        KCImportManager.getInstance().removeListener(this);
        super.onDestroy();
    }

    /**
     * Handles the answer to the 995 request. If granted, the camera opens. If denied and the
     * system will no longer show a rationale, the dialog offers the app's settings page, and the
     * return from there lands in onActivityResult. If a rationale may still be shown, the dialog's
     * "下一步" asks again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 995) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                openCamera();

            } else {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(KcImportContentResultMainActivity.this,
                        Manifest.permission.CAMERA)) {
                    dialogHelper.showConfirmCancel(getContext(),
                            String.format(SessionData.permissionPromptWithFeature, "相机",
                                    "“追加内容”的拍照功能"), "取消", "去设置",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogHelper.dismissConfirmCancel();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogHelper.dismissConfirmCancel();
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                            Uri.fromParts("package", getPackageName(), null));
                                    startActivityForResult(intent, 995);
                                }
                            });
                } else {
                    dialogHelper.showConfirmCancel(getContext(),
                            String.format(SessionData.permissionRequestPrompt, "相机", "“追加内容”的拍照"), "取消", "下一步",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogHelper.dismissConfirmCancel();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogHelper.dismissConfirmCancel();
                                    checkCameraPermission();
                                }
                            });

                }

            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Resumes at the current pageIndex, i.e. at the page that failed.
     */
    public void retry(View view) {
        loadPage();
    }

    /**
     * The manager performs the submission; this screen closes only when onSubmitted is called
     * back.
     */
    public void submit(View view) {
        KCImportManager.getInstance().submit(getContext(), new ImportManager.SubmitCallback() {
            @Override
            public void onSubmitted(String pointId , int contentId) {
                finish();
            }
        });
    }
}
