/*
 * Plays one whole audio track under a title, from a local file path derived from the passed audio
 * URI. loadData sets both title views and gives the file to the player only when that path is a
 * regular file, which also switches to the normal content pane. Otherwise the layout keeps its
 * initial visibility. Retry runs loadData again, and onDestroy stops and releases the player.
 */
package cn.dralabex.studyhelper.xsapp.function.recite;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.util.FileUtil;

import app.paths.FilePaths;
import app.ui.binding.ReciteLsAllBinding;

/***
 * 播放整篇音频的页面
 */
public class ReciteLsAllActivity extends BaseActivity {
    ReciteLsAllBinding binding;
    private String title;
    private String mp3Uri;
    private String filePath;
    public static void start(Context context,String title,String mp3Uri) {
        context.startActivity(new Intent(context, ReciteLsAllActivity.class)
                .putExtra("TITLE", title)
                .putExtra("MP3_URI", mp3Uri));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ReciteLsAllBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        title = getIntent().getStringExtra("TITLE");
        mp3Uri = getIntent().getStringExtra("MP3_URI");
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding.vfpPlay.stopAndRelease();
    }

    public void finish(View view) {
        finish();
    }

    public void retry(View view) {
        loadData();
    }

    private void loadData(){
        binding.llSubTitle.setVisibility(View.GONE);
        binding.tvTitle.setText(title);
        binding.tvUtilTitle.setText(title);
        filePath = FilePaths.yytlFilePath(mp3Uri);
        // A missing file skips setupPlayer, so the content pane is never made visible.
        if(FileUtil.isRegularFile(filePath)){
           setupPlayer();
        }
    }
    /**
     * Hides the content and title panes, then shows the content pane for type 0; any other type
     * leaves both hidden.
     */
    private void showState(int type) {
        if (binding != null) {
            binding.clNormal.setVisibility(View.GONE);
            binding.llTitleView.setVisibility(View.GONE);
            if (0 == type) {
                binding.clNormal.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showContent() {
        showState(0);
    }


    private void setupPlayer(){
        binding.vfpPlay.setFilePath(filePath);
        // There is a single file to play, so the player is told there is no next track.
        binding.vfpPlay.setHasNext(false);
        showContent();
    }

}
