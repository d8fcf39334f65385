/*
 * Lists the recite contents that belong to the textbook the user chose. refresh asks
 * UserSubInfoManager for the current textbook selection, then refreshRecords fetches the matching
 * content list for the stored grade and semester. setState switches between the list, empty, retry
 * and network-error layouts. The adapter is built once in onCreate and attached in
 * onActivityCreated, which also runs the first refresh. Later refreshes come from the reload
 * button, from the fragment being shown again and from EventBus events, which are registered only
 * while a view exists.
 */
package cn.dralabex.studyhelper.xsapp.function.recite;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.dralabex.studyhelper.xsapp.bean.recite.BSContent;
import cn.dralabex.studyhelper.xsapp.function.recite.adapter.ReciteContentAdapter;
import cn.dralabex.studyhelper.xsapp.manager.account.gradesemester.GradeSemesterName;
import cn.dralabex.studyhelper.xsapp.manager.account.TextBookSelectListener;
import cn.dralabex.studyhelper.xsapp.manager.account.TextSelectWithCloseListener;
import cn.dralabex.studyhelper.xsapp.manager.account.UserSubInfoManager;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;
import cn.dralabex.studyhelper.xsapp.util.DialogHelper;
import cn.dralabex.studyhelper.xsapp.util.KeyValue;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ScreenUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;
import cn.dralabex.studyhelper.xsapp.util.view.GridSpaceItemDecoration;

import app.ui.binding.ReciteAccountBinding;
import app.net.api.HttpManager;

import java.util.List;

import org.apache.log4j.Logger;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReciteAccountFragment extends Fragment {
    Logger logger = Logger.getLogger(getClass());
    /**
     * Holds one shared fragment. getInstance creates it on the first call and returns that same
     * object afterwards.
     */
    private static ReciteAccountFragment instance;
    private ReciteAccountBinding binding;
    private String userName, userId;
    private ReciteContentAdapter adapter;

    public static ReciteAccountFragment getInstance() {
        if (instance == null) {
            instance = new ReciteAccountFragment();
        }
        return instance;
    }

    /**
     * isFromChooser separates a pick made in the textbook dialog from an automatic refresh. On a
     * network error, an automatic refresh switches to the error layout, while a chooser pick keeps
     * the current screen and only shows a toast. On success, only a chooser pick writes the
     * textbook name to the header and saves it.
     */
    private void refreshRecords(String textBookId, boolean isFromChooser) {
        ProgressDialogUtil.show(getContext());
        GradeSemesterName gradeSemesterName = UserSubInfoManager.getInstance().getGradeSemesterInfo();
        // The "1" type argument is the same value passed to loadTextBooks and
        // showSelectTextBookDialog, so all three calls work on the same kind of textbook.
        HttpManager.getInstance().getSysBsList("1", gradeSemesterName.getGrade(), gradeSemesterName.getSemester(), textBookId,
                new HttpManager.BSContentListCallback() {
                    @Override
                    public void onNetworkError() {
                        if (!isFromChooser) {
                            showError();
                        } else {
                            ToastUtil.showCenterToast("网络异常，请检查网络");
                        }
                    }

                    @Override
                    public void onServerError(int code, String message) {
                        ToastUtil.showCenterToast(message);
                        if (!isFromChooser) {
                            showError();
                        }
                    }

                    @Override
                    public void onBSContentList(int count, List<BSContent> contents) {
                        // The response can arrive after onDestroyView has set binding to null, so
                        // every view update is skipped in that case.
                        if (binding != null) {
                            if (isFromChooser) {
                                binding.userNameText.setText(userName);
                                // The selection is saved only after the list loads, so a failed
                                // fetch does not change the stored textbook.
                                UserSubInfoManager.getInstance().saveTextBook("1", userName);
                            }
                            binding.countText.setText(String.format("共%d篇", count));
                            // A count of 0 selects state 3, an empty message with the import
                            // button still shown. Otherwise the list is shown, filled and scrolled
                            // back to the first item, so a newly chosen textbook does not open at
                            // the old scroll position.
                            if (count == 0) {
                                showEmpty();
                            } else {
                                showList();
                                adapter.setContents(contents);
                                binding.list.scrollToPosition(0);
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        ProgressDialogUtil.hide();
                    }

                    @Override
                    public void onSuccess() {

                    }
                });
    }
    /**
     * Every managed layout is hidden first, then the set for the requested state is shown. State 0
     * shows import, content and the list. State 1 shows content and the empty layout without
     * import, which is the retry case. State 3 shows content, import and the empty layout. State 2
     * shows only the network error. Any other value leaves everything hidden, and nothing happens
     * once the view is gone.
     */
    private void setState(int stateType) {
        if (binding != null) {
            binding.emptyLayout.setVisibility(View.GONE);
            binding.contentLayout.setVisibility(View.GONE);
            binding.netErrorLayout.setVisibility(View.GONE);
            binding.importLayout.setVisibility(View.GONE);
            binding.list.setVisibility(View.GONE);
            binding.hintLayout.setVisibility(View.GONE);

            if (stateType == 0) {
                binding.importLayout.setVisibility(View.VISIBLE);
                binding.contentLayout.setVisibility(View.VISIBLE);
                binding.list.setVisibility(View.VISIBLE);
            } else if (1 == stateType) {
                binding.contentLayout.setVisibility(View.VISIBLE);
                binding.emptyLayout.setVisibility(View.VISIBLE);
            } else if (3 == stateType) {
                binding.contentLayout.setVisibility(View.VISIBLE);
                binding.importLayout.setVisibility(View.VISIBLE);
                binding.emptyLayout.setVisibility(View.VISIBLE);
            } else if (2 == stateType) {
                binding.netErrorLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showEmpty(){
        setState(3);
    }

    private void showRetry(){ setState(1);}

    private void showError(){
        setState(2);
    }

    private void showList() {
        setState(0);
    }

    private DialogHelper permissionHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ReciteAccountBinding.inflate(inflater, container, false);
        // Registered with each new view, as onDestroyView unregisters.
        EventBus.getDefault().register(this);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        setHasOptionsMenu(true);
        // This unregister pairs with the register in onCreateView, and clearing binding makes the
        // late network callbacks above skip their view work.
        EventBus.getDefault().unregister(this);
        binding = null;
    }

    @Override
    public void onHiddenChanged(boolean isVisibleToUser) {
        if (!isVisibleToUser) {
            refresh();
        }
        super.onHiddenChanged(isVisibleToUser);
    }

    /**
     * Does nothing without a view. The progress dialog is hidden on error, on empty and on
     * selection. A selection stores the name and id, shows the name, and then hands over to
     * refreshRecords, which opens its own progress dialog.
     */
    public void refresh() {
        if (binding != null) {
            ProgressDialogUtil.show(getContext());
            UserSubInfoManager.getInstance().loadTextBooks("1", new TextSelectWithCloseListener() {

                @Override
                public void onError(String error) {
                    ToastUtil.showCenterToast(error);
                    showError();
                    ProgressDialogUtil.hide();
                }

                @Override
                public void onEmpty() {
                    // Having no textbook at all shows state 1, the empty layout without the import
                    // button.
                    showRetry();
                    ProgressDialogUtil.hide();
                }

                @Override
                public void onSelected(String textbookName, String textId) {
                    if (binding != null) {
                        userName = textbookName;
                        userId = textId;
                        binding.userNameText.setText(textbookName);
                        ProgressDialogUtil.hide();
                        refreshRecords(textId,false);
                    }
                }

                @Override
                public void onNoSelection() {

                }
            });
        }
    }

    /**
     * Events are delivered on the main thread. For "EVENT_RECITE_ADD_COUNT" the value must be a
     * String content id, whose count the adapter raises by one. "EVENT_REFRESH_INFO" reloads
     * everything, and other keys are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(KeyValue keyValue) {
        if ("EVENT_RECITE_ADD_COUNT".equals(keyValue.getKey())) {
            String bsId = (String) keyValue.getValue();
            adapter.increaseBsCount(bsId);
        } else if ("EVENT_REFRESH_INFO".equals(keyValue.getKey())) {
            refresh();
        }
    }

    /**
     * adapter comes from onCreate and must already exist when setAdapter is called here.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The chooser result goes through refreshRecords with isFromChooser true, so the header
        // only shows the new name once its list has loaded.
        binding.importButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                UserSubInfoManager.getInstance().showSelectTextBookDialog("1", getContext(), new TextBookSelectListener() {
                    @Override
                    public void onTextBookSelected(String textbookName, String textId) {
                        userName = textbookName;
                        userId = textId;
                        refreshRecords(textId, true);
                    }

                    @Override
                    public void onCancel() {

                    }
                });

            }
        });
        binding.reloadButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                refresh();
            }
        });
        // Two columns with 12dp spacing both ways, converted to pixels.
        binding.list.setLayoutManager(new GridLayoutManager(getContext(), 2));
        binding.list.addItemDecoration(new GridSpaceItemDecoration(2, ScreenUtil.dpToPx(12.0F), ScreenUtil.dpToPx(12.0F)));
        binding.list.setAdapter(adapter);
        // This is the first load for a new view. The adapter keeps its old contents until the
        // response replaces them.
        refresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate rather than with the view, so the same adapter and its data survive
        // view recreation. onDataChanged writes the adapter's item count as the "共%d篇" total.
        adapter = new ReciteContentAdapter(getContext(), getActivity(), "");
        adapter.setActionListener(new ReciteContentAdapter.ContentActionListener() {
            @Override
            public void onDataChanged() {
                binding.countText.setText(String.format("共%d篇", adapter.getItemCount()));
            }

            @Override
            public void onArticleClick(int pos, BSContent content) {
                // The detail screen gets this fragment's simple class name as its source, plus the
                // item's content type and sub-content id.
                ReciteDetailShowActivity.launch(getContext(), ReciteAccountFragment.class.getSimpleName(),
                        content.getContentType(), content.getSubContentID());
            }

            @Override
            public void onFolderClick(int pos, BSContent content) {
            }
        });
        permissionHelper = new DialogHelper();
    }
}
