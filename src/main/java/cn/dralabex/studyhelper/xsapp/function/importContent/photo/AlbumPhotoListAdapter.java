/*
 * Shows the photos of one folder as rounded thumbnails and keeps the set of picked paths, either a
 * single pick or up to maxSelect picks. setItems supplies the paths and starts an empty selection.
 * Each tap on the checkbox or on the item body toggles that path in the selection, calls the
 * OnPhotoSelectListener, and rebinds every row so checkboxes and overlays match the new state.
 * With maxSelect of 1 a new pick replaces the old one; with a larger value picks accumulate up to
 * the limit, and further picks are refused with a toast.
 */
package cn.dralabex.studyhelper.xsapp.function.importContent.photo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.xsapp.util.ToastUtil;
import cn.dralabex.studyhelper.xsapp.util.ScreenUtil;
import cn.dralabex.studyhelper.xsapp.util.GlideHelper;

import app.ui.binding.AlbumPhotoItemBinding;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class AlbumPhotoListAdapter extends RecyclerView.Adapter<AlbumPhotoListAdapter.PhotoViewHolder> {
    Logger logger = Logger.getLogger("AlbumPhotoListAdapter");

    private final Context context;
    private final LayoutInflater inflater;
    private List<String> items;
    private OnPhotoSelectListener listener;
    /**
     * Paths picked so far, in pick order. It stays null until setItems runs, so binding and the
     * selection getters require setItems first.
     */
    private List<String> selectedItems;
    /**
     * Chooses the mode: 1 means a single choice, and any other value allows up to that many picks.
     */
    private int maxSelect = 1;


    public AlbumPhotoListAdapter(Context context, int maxSelect) {
        this.context = context;
        this.maxSelect = maxSelect;
        this.inflater = LayoutInflater.from(context);
    }

    public String getItem(int position) {
        return this.items.get(position);
    }

    /**
     * Precondition: setItems has been called, or selectedItems is still null.
     */
    public int getSelectedCount() {
        return selectedItems.size();
    }

    /**
     * Returns the adapter's own list, not a copy, so any change the caller makes alters the
     * selection that the rows show.
     */
    public List<String> getSelectedItems() {
        return selectedItems;
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoViewHolder holder, int position) {
        final String path = getItem(position);
        GlideHelper.loadRoundedUrl(context, path, holder.binding.ivPhoto, ScreenUtil.dpToPx(8.0F));
        // In single mode, ivBg marks the picked photo. In multi mode it instead marks photos that
        // can no longer be picked.
        if (maxSelect == 1) {
            if (selectedItems.indexOf(path) == -1) {
                holder.binding.cbCheck.setChecked(false);
                holder.binding.ivBg.setVisibility(View.GONE);
            } else {
                holder.binding.cbCheck.setChecked(true);
                holder.binding.ivBg.setVisibility(View.VISIBLE);
            }
            holder.binding.cbCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (selectedItems.indexOf(path) == -1) {
                        // Clearing first keeps at most one path selected. Picking B while A is
                        // selected leaves only B.
                        selectedItems.clear();
                        selectedItems.add(path);
                        if (listener != null) {
                            listener.onSelected(path);
                        }
                    } else {
                        selectedItems.remove(path);
                        if (listener != null) {
                            listener.onDeselected();
                        }
                    }
                    // A full rebind is needed because the previously picked row must also lose its
                    // check and overlay.
                    notifyDataSetChanged();
                }
            });

            // Runs the same toggle as the checkbox, so a tap anywhere on the item has the same
            // effect.
            holder.binding.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (selectedItems.indexOf(path) == -1) {
                        selectedItems.clear();
                        selectedItems.add(path);
                        if (listener != null) {
                            listener.onSelected(path);
                        }
                    } else {
                        selectedItems.remove(path);
                        if (listener != null) {
                            listener.onDeselected();
                        }
                    }
                    notifyDataSetChanged();
                }
            });
        } else {
            // Hidden first so that a recycled view does not keep an overlay from its earlier
            // binding.
            holder.binding.ivBg.setVisibility(View.GONE);
            if (selectedItems.indexOf(path) == -1) {
                holder.binding.cbCheck.setChecked(false);
                // When the selection is full, every unpicked photo is covered. For example, with
                // maxSelect 3 and three picks, all other rows show ivBg.
                if (selectedItems.size() == maxSelect) {
                    holder.binding.ivBg.setVisibility(View.VISIBLE);
                }
            } else {
                holder.binding.cbCheck.setChecked(true);
            }
            holder.binding.cbCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (selectedItems.indexOf(path) == -1) {
                        // At the limit the pick is refused. The rebind restores the checkbox,
                        // which the click has already toggled on screen.
                        if (selectedItems.size() == maxSelect) {
                            ToastUtil.showCenterToast(String.format("每一次最多选择%d张照片", maxSelect));
                            notifyDataSetChanged();
                            return;
                        }
                        // Below the limit the path is appended. With maxSelect 3 and two picks,
                        // this third pick fills the selection, and the rebind covers the remaining
                        // rows.
                        selectedItems.add(path);
                        if (listener != null) {
                            listener.onSelected(path);
                        }
                    } else {
                        // remove(Object) drops the matching path, which frees a slot so the
                        // overlays clear on rebind.
                        selectedItems.remove(path);
                        if (listener != null) {
                            listener.onDeselected();
                        }
                    }
                    notifyDataSetChanged();
                }
            });

            // Mirrors the checkbox handler for taps on the item body.
            holder.binding.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (selectedItems.indexOf(path) == -1) {
                        if (selectedItems.size() == maxSelect) {
                            ToastUtil.showCenterToast(String.format("每一次最多选择%d张照片", maxSelect));
                            notifyDataSetChanged();
                            return;
                        }
                        selectedItems.add(path);
                        if (listener != null) {
                            listener.onSelected(path);
                        }
                    } else {
                        selectedItems.remove(path);
                        if (listener != null) {
                            listener.onDeselected();
                        }
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }

    @NonNull
    @Override
    public PhotoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AlbumPhotoItemBinding binding = AlbumPhotoItemBinding.inflate(inflater, parent, false);
        return new PhotoViewHolder(binding);
    }

    public void setItems(List<String> items) {
        this.items = items;
        // Each new list starts with an empty selection, discarding earlier picks.
        this.selectedItems = new ArrayList<>();
        notifyDataSetChanged();
    }

    public void setOnPhotoSelectListener(OnPhotoSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        private final AlbumPhotoItemBinding binding;

        public PhotoViewHolder(AlbumPhotoItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * onDeselected carries no path, so a listener that needs the remaining picks reads
     * getSelectedItems.
     */
    public interface OnPhotoSelectListener {
        void onSelected(String path);

        void onDeselected();
    }
}
