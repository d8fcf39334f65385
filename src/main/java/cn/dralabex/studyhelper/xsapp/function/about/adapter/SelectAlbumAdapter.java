/*
 * Shows the user's picked images as a RecyclerView grid, holding at most three images, with an
 * "add" tile at the end while there is room. The list starts with only the "add" tile. Tapping
 * that tile opens the select-photo dialog, whose listener comes from the caller. addUri and
 * addPath put new images at the front, and the close button removes one after a confirm dialog.
 * Each change calls notifyDataSetChanged, so every row is bound again.
 */
package cn.dralabex.studyhelper.xsapp.function.about.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.bean.ItemInfo;
import cn.dralabex.studyhelper.xsapp.dialog.PreViewPhotoDialog;
import cn.dralabex.studyhelper.xsapp.dialog.SelectPhoteDialog;
import cn.dralabex.studyhelper.xsapp.util.DialogHelper;
import cn.dralabex.studyhelper.xsapp.util.GlideHelper;

import app.ui.binding.SelectAlbumItemBinding;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class SelectAlbumAdapter extends RecyclerView.Adapter<SelectAlbumAdapter.ItemViewHolder> {


    /**
     * Keeps the generated binding so onBindViewHolder can reach ivAlbum and ivClose directly.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        private final SelectAlbumItemBinding binding;

        public ItemViewHolder(@NonNull SelectAlbumItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Entries are keyed "uri", "path" or "add", and any "add" entry is always the last one.
     */
    private List<ItemInfo> items;

    Logger logger = Logger.getLogger("SelectAlbumAdapter");


    DialogHelper confirmHelper;
    SelectPhoteDialog selectDialog;

    PreViewPhotoDialog previewDialog;

    /**
     * The list is seeded with the "add" tile, so an empty selection still shows one tappable cell.
     */
    public SelectAlbumAdapter(Context context, SelectPhoteDialog.PhotoSelectListener listener) {
        this.context = context;
        this.confirmHelper = new DialogHelper();
        this.previewDialog = new PreViewPhotoDialog(context);

        selectDialog = new SelectPhoteDialog(context);
        selectDialog.setListener(listener);

        items = new ArrayList<>();

        items.add(new ItemInfo("add", ""));

        this.inflater = LayoutInflater.from(context);

    }

    /**
     * Example: [a, b, add] becomes [u, a, b, add]; the size is now 4, so index 3 (the "add" tile)
     * is dropped. If the list is already full, as in [a, b, c], it becomes [u, a, b, c] and the
     * oldest image c is dropped instead.
     */
    public void addUri(Uri uri) {
        items.add(0, new ItemInfo("uri", uri.toString()));
        // 最多保留 3 项，满时去掉末尾的添加项
        if (items.size() == 4) {
            items.remove(3);
        }
        notifyDataSetChanged();
    }

    /**
     * Works the same as addUri, but the entry is keyed "path" and is later loaded as a URL string.
     */
    public void addPath(String path) {
        items.add(0, new ItemInfo("path", path));
        if (items.size() == 4) {
            items.remove(3);
        }
        notifyDataSetChanged();
    }

    public void hideSelectDialog() {
        selectDialog.dismiss();
    }

    public ItemInfo getItem(int position) {
        return items.get(position);
    }

    /**
     * Returns the live list and not a copy, and it still holds the "add" entry while fewer than
     * three images are picked.
     */
    public List<ItemInfo> getItems() {
        return items;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        ItemInfo info = getItem(position);
        // The "add" tile hides the close button, so it can't be deleted.
        if ("add".equals(info.getKey())) {
            holder.binding.ivAlbum.setImageResource(R.mipmap.item_select_album);
            holder.binding.ivClose.setVisibility(View.GONE);
        } else if ("uri".equals(info.getKey())) {
            GlideHelper.loadUri(context, Uri.parse(info.getValue()), holder.binding.ivAlbum);
            holder.binding.ivClose.setVisibility(View.VISIBLE);
        } else {
            GlideHelper.loadUrl(context, info.getValue(), holder.binding.ivAlbum);
            holder.binding.ivClose.setVisibility(View.VISIBLE);
        }

        // Deleting goes through a confirm/cancel dialog; the first listener only closes it.
        holder.binding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                confirmHelper.showConfirmCancel(context, "确认删除该图片么？", "取消", "确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmHelper.dismissConfirmCancel();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position was captured when this row was bound; the notifyDataSetChanged
                        // below binds every row again, so the remaining rows get fresh indices.
                        items.remove(position);
                        // 列表原本已满时补回添加项
                        if (items.size() == 2 && !"add".equals(items.get(items.size() - 1).getKey())) {
                            items.add(new ItemInfo("add", ""));
                        }
                        notifyDataSetChanged();
                        confirmHelper.dismissConfirmCancel();
                    }
                });
            }
        });

        holder.binding.ivAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "add" tile opens the picker; any image opens a full preview of its stored
                // value.
                if ("add".equals(info.getKey())) {
                    selectDialog.show();
                } else {
                    previewDialog.showImage(info.getValue());
                    previewDialog.show();
                }
            }
        });

    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 使用 inflater 加载布局
        SelectAlbumItemBinding v = SelectAlbumItemBinding.inflate(inflater, parent, false);
        return new ItemViewHolder(v);
    }

    @Override
    public int getItemCount() {
        // Guards against a null list.
        return this.items == null ? 0 : this.items.size();
    }
}
