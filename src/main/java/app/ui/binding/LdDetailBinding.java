/*
 * Collects typed references to the twenty views of the Ld detail layout: a button, seven image
 * views, five container layouts, a list, a seek bar and five text views. Either inflate overload
 * builds the layout and passes its root to bind. bind does one findViewById per field, in
 * alphabetical id order, and stops at the first null. Only when all twenty lookups succeed is the
 * holder constructed, with the root cast to ConstraintLayout. The references then stay tied to
 * that single view tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class LdDetailBinding {

    /**
     * Private and exposed only through getRoot. It is the same object as the rootView passed to
     * bind, cast to ConstraintLayout.
     */
    private final ConstraintLayout root;

    public final Button btnReload;

    public final ImageView ivBack;

    public final ImageView ivLdMod;

    public final ImageView ivLdNext;

    public final ImageView ivLdPlayState;

    public final ImageView ivLdPre;

    public final ImageView ivLdSpeed;

    public final ImageView ivVolumeHint;

    /**
     * llBottom and llHasContent are ConstraintLayout despite the ll prefix, and llTitle is a
     * RelativeLayout. bind casts to these exact types, so the layout must declare them that way.
     */
    public final ConstraintLayout llBottom;

    public final ConstraintLayout llHasContent;

    public final LinearLayout llNetError;

    public final RelativeLayout llTitle;

    public final LinearLayout llVolumeHint;

    public final RecyclerView rvList;

    public final SeekBar skProgress;

    public final MiSansTextView tvEndTime;

    /**
     * tvRead and tvSpeed are plain TextView, while the three time and title fields are
     * MiSansTextView. A type change in the layout must be mirrored here, or the cast in bind
     * fails.
     */
    public final TextView tvRead;

    public final TextView tvSpeed;

    public final MiSansTextView tvStartTime;

    public final MiSansTextView tvTitle;

    private LdDetailBinding(ConstraintLayout root

            , Button btnReload

            , ImageView ivBack

            , ImageView ivLdMod

            , ImageView ivLdNext

            , ImageView ivLdPlayState

            , ImageView ivLdPre

            , ImageView ivLdSpeed

            , ImageView ivVolumeHint

            , ConstraintLayout llBottom

            , ConstraintLayout llHasContent

            , LinearLayout llNetError

            , RelativeLayout llTitle

            , LinearLayout llVolumeHint

            , RecyclerView rvList

            , SeekBar skProgress

            , MiSansTextView tvEndTime

            , TextView tvRead

            , TextView tvSpeed

            , MiSansTextView tvStartTime

            , MiSansTextView tvTitle

    ) {
        this.root = root;
        this.btnReload = btnReload;
        this.ivBack = ivBack;
        this.ivLdMod = ivLdMod;
        this.ivLdNext = ivLdNext;
        this.ivLdPlayState = ivLdPlayState;
        this.ivLdPre = ivLdPre;
        this.ivLdSpeed = ivLdSpeed;
        this.ivVolumeHint = ivVolumeHint;
        this.llBottom = llBottom;
        this.llHasContent = llHasContent;
        this.llNetError = llNetError;
        this.llTitle = llTitle;
        this.llVolumeHint = llVolumeHint;
        this.rvList = rvList;
        this.skProgress = skProgress;
        this.tvEndTime = tvEndTime;
        this.tvRead = tvRead;
        this.tvSpeed = tvSpeed;
        this.tvStartTime = tvStartTime;
        this.tvTitle = tvTitle;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static LdDetailBinding inflate(LayoutInflater inflater) {
        // Without a parent, the inflater has no container to generate layout params for the root.
        return inflate(inflater, null, false);
    }

    public static LdDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Attaching is never left to the inflater. The parent only supplies layout params, and the
        // addView below does the attaching.
        View root = inflater.inflate(R.layout.activity_ld_detail, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent, since addView is called on it
            // directly.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Precondition: rootView is a ConstraintLayout that contains all twenty ids with the matching
     * view types. A type mismatch throws ClassCastException; an absent id throws the
     * NullPointerException below.
     */
    public static LdDetailBinding bind(View rootView) {
        int id;
        // Left early with the id of the first view that is missing.
        missingId: {
        id = R.id.btn_reload;
        Button btnReload = (Button) rootView.findViewById(id);
        if (btnReload == null) {
          break missingId;
        }

        id = R.id.iv_back;
        ImageView ivBack = (ImageView) rootView.findViewById(id);
        if (ivBack == null) {
          break missingId;
        }

        id = R.id.iv_ld_mod;
        ImageView ivLdMod = (ImageView) rootView.findViewById(id);
        if (ivLdMod == null) {
          break missingId;
        }

        id = R.id.iv_ld_next;
        ImageView ivLdNext = (ImageView) rootView.findViewById(id);
        if (ivLdNext == null) {
          break missingId;
        }

        id = R.id.iv_ld_play_state;
        ImageView ivLdPlayState = (ImageView) rootView.findViewById(id);
        if (ivLdPlayState == null) {
          break missingId;
        }

        id = R.id.iv_ld_pre;
        ImageView ivLdPre = (ImageView) rootView.findViewById(id);
        if (ivLdPre == null) {
          break missingId;
        }

        id = R.id.iv_ld_speed;
        ImageView ivLdSpeed = (ImageView) rootView.findViewById(id);
        if (ivLdSpeed == null) {
          break missingId;
        }

        id = R.id.iv_volume_hint;
        ImageView ivVolumeHint = (ImageView) rootView.findViewById(id);
        if (ivVolumeHint == null) {
          break missingId;
        }

        id = R.id.ll_bottom;
        ConstraintLayout llBottom = (ConstraintLayout) rootView.findViewById(id);
        if (llBottom == null) {
          break missingId;
        }

        id = R.id.ll_has_content;
        ConstraintLayout llHasContent = (ConstraintLayout) rootView.findViewById(id);
        if (llHasContent == null) {
          break missingId;
        }

        id = R.id.ll_net_error;
        LinearLayout llNetError = (LinearLayout) rootView.findViewById(id);
        if (llNetError == null) {
          break missingId;
        }

        id = R.id.ll_title;
        RelativeLayout llTitle = (RelativeLayout) rootView.findViewById(id);
        if (llTitle == null) {
          break missingId;
        }

        id = R.id.ll_volume_hint;
        LinearLayout llVolumeHint = (LinearLayout) rootView.findViewById(id);
        if (llVolumeHint == null) {
          break missingId;
        }

        id = R.id.rv_list;
        RecyclerView rvList = (RecyclerView) rootView.findViewById(id);
        if (rvList == null) {
          break missingId;
        }

        id = R.id.sk_progress;
        // The progress field must be a SeekBar or a subclass, because of this cast.
        SeekBar skProgress = (SeekBar) rootView.findViewById(id);
        if (skProgress == null) {
          break missingId;
        }

        id = R.id.tv_end_time;
        MiSansTextView tvEndTime = (MiSansTextView) rootView.findViewById(id);
        if (tvEndTime == null) {
          break missingId;
        }

        id = R.id.tv_read;
        TextView tvRead = (TextView) rootView.findViewById(id);
        if (tvRead == null) {
          break missingId;
        }

        id = R.id.tv_speed;
        TextView tvSpeed = (TextView) rootView.findViewById(id);
        if (tvSpeed == null) {
          break missingId;
        }

        id = R.id.tv_start_time;
        MiSansTextView tvStartTime = (MiSansTextView) rootView.findViewById(id);
        if (tvStartTime == null) {
          break missingId;
        }

        // tv_title is the last lookup, so it is reported only when all nineteen earlier views were
        // found.
        id = R.id.tv_title;
        MiSansTextView tvTitle = (MiSansTextView) rootView.findViewById(id);
        if (tvTitle == null) {
          break missingId;
        }

        return new LdDetailBinding((ConstraintLayout) rootView, btnReload, ivBack, ivLdMod,
            ivLdNext, ivLdPlayState, ivLdPre, ivLdSpeed, ivVolumeHint, llBottom, llHasContent,
            llNetError, llTitle, llVolumeHint, rvList, skProgress, tvEndTime, tvRead, tvSpeed,
            tvStartTime, tvTitle);
        }
        // With ll_volume_hint absent, the lookups stop right after ll_title, and the message names
        // ll_volume_hint even if tv_read is missing too.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
