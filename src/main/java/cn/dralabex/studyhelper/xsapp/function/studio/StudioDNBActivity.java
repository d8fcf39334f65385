/*
 * Plays a fixed sequence of picture-and-sound pairs one after another, then closes the screen.
 * onCreate reads a type from the intent and, for one of three known values, fills items with
 * twelve pairs on the media host before starting the player. playCurrent shows the picture at
 * currentIndex and prepares its sound asynchronously. The shared MediaPlayer drives the rest
 * through callbacks: preparation starts playback, and completion advances currentIndex and plays
 * the next pair or finishes the activity after the last one. The player's listeners must be
 * attached before the first playCurrent call, and onDestroy releases the player.
 */
package cn.dralabex.studyhelper.xsapp.function.studio;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;

import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.bean.studio.PicAndContentDataInfo;
import cn.dralabex.studyhelper.xsapp.util.GlideHelper;

import app.ui.binding.ActivityStudioDnbBinding;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class StudioDNBActivity extends BaseActivity {
    /** Where the pairs' pictures and sounds are fetched from. */
    private final String media = "https://" + System.getProperty("studyhelper.mediaHost", "media.example");

    ActivityStudioDnbBinding binding;

    private MediaPlayer player;
    private String type;

    /**
     * Filled only in onCreate, before setupPlayer, and not changed afterwards; it stays empty when
     * the type matches none of the known values.
     */
    List<PicAndContentDataInfo> items;
    /**
     * Index of the pair being shown. It is only incremented, by the completion listener or the
     * IOException path, and is checked against items.size() before each use.
     */
    private int currentIndex;

    /**
     * Shows the current pair or, once past the end, finishes the activity; with an empty list the
     * very first call finishes at once.
     */
    private void playCurrent() {
        if (currentIndex < items.size()) {
            try {
                PicAndContentDataInfo info = items.get(currentIndex);
                // The picture load starts before the sound, so the picture can appear while the
                // sound is still being prepared.
                GlideHelper.loadUrl(getContext(), info.getPicUrl(), binding.picture);
                // reset returns the player to its idle state, which setDataSource requires; after
                // a previous item has completed, setting a new source without it would throw
                // IllegalStateException.
                player.reset();
                player.setDataSource(info.getSoundUrl());
                // prepareAsync returns at once; the prepared listener starts the sound when the
                // URL is ready.
                player.prepareAsync();
            } catch (IOException e) {
                // After an IOException the player is not started, so no completion callback
                // follows; the sequence moves on to the next item here instead.
                e.printStackTrace();
                // Skipping recurses, one call deeper for each source that fails, until a source
                // opens or the end of the list is reached.
                currentIndex++;
                playCurrent();
            }
        } else {
            finish();
        }
    }

    /**
     * Listeners are attached before the first playCurrent so the prepared callback already exists
     * when the first asynchronous preparation finishes.
     */
    private void setupPlayer() {
        player = new MediaPlayer();

        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // With twelve pairs, completing index 11 raises currentIndex to 12, which equals
                // items.size(), so the activity finishes instead of playing again.
                currentIndex++;
                if (currentIndex < items.size()) {
                    playCurrent();
                } else {
                    finish();
                }
            }
        });

        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                // Returning false marks the error as unhandled, so MediaPlayer then calls the
                // completion listener and the sequence moves on to the next pair instead of
                // stalling.
                logger.error("出错：" + i);
                return false;
            }
        });

        // Each sound starts as soon as its asynchronous preparation finishes.
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // start is called only here, so a sound whose preparation fails never plays; it
                // reaches the completion listener through the error path instead.
                mediaPlayer.start();
            }
        });

        playCurrent();
    }

    /**
     * Ends the sequence early; onDestroy then releases the player even if a sound is playing or
     * still preparing.
     */
    public void back(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityStudioDnbBinding.inflate(getLayoutInflater());
        setContentView(binding.getRootView());
        setTransparentStatusBar();

        // Selects which set of pairs to build; a missing extra gives null, which matches no branch
        // and leaves items empty.
        type = getIntent().getStringExtra("EXTER_TYPE");

        items = new ArrayList<>();
        currentIndex = 0;

        // Each branch adds twelve pairs numbered 1 to 12 in order, with a pair's picture and sound
        // sharing a number in the same folder, so list position n uses files numbered n+1.
        if ("出塞".equals(type)) {
            PicAndContentDataInfo info ;
            info = new PicAndContentDataInfo();
            info.setPicUrl(media + "/test/bs/chusai/1.png");
            info.setSoundUrl(media + "/test/bs/chusai/1.mp3");
            items.add(info);
            info = new PicAndContentDataInfo();
            info.setPicUrl(media + "/test/bs/chusai/2.png");
            info.setSoundUrl(media + "/test/bs/chusai/2.mp3");
            items.add(info);
            info = new PicAndContentDataInfo();
            info.setPicUrl(media + "/test/bs/chusai/3.png");
            info.setSoundUrl(media + "/test/bs/chusai/3.mp3");
            items.add(info);
            info = new PicAndContentDataInfo();
            info.setPicUrl(media + "/test/bs/chusai/4.png");
            info.setSoundUrl(media + "/test/bs/chusai/4.mp3");
            items.add(info);
            info = new PicAndContentDataInfo();
            info.setPicUrl(media + "/test/bs/chusai/5.png");
            info.setSoundUrl(media + "/test/bs/chusai/5.mp3");
            items.add(info);
            info = new PicAndContentDataInfo();
            info.setPicUrl(media + "/test/bs/chusai/6.png");
            info.setSoundUrl(media + "/test/bs/chusai/6.mp3");
            items.add(info);
            info = new PicAndContentDataInfo();
            info.setPicUrl(media + "/test/bs/chusai/7.png");
            info.setSoundUrl(media + "/test/bs/chusai/7.mp3");
            items.add(info);
            info = new PicAndContentDataInfo();
            info.setPicUrl(media + "/test/bs/chusai/8.png");
            info.setSoundUrl(media + "/test/bs/chusai/8.mp3");
            items.add(info);
            info = new PicAndContentDataInfo();
            info.setPicUrl(media + "/test/bs/chusai/9.png");
            info.setSoundUrl(media + "/test/bs/chusai/9.mp3");
            items.add(info);
            info = new PicAndContentDataInfo();
            info.setPicUrl(media + "/test/bs/chusai/10.png");
            info.setSoundUrl(media + "/test/bs/chusai/10.mp3");
            items.add(info);
            info = new PicAndContentDataInfo();
            info.setPicUrl(media + "/test/bs/chusai/11.png");
            info.setSoundUrl(media + "/test/bs/chusai/11.mp3");
            items.add(info);
            info = new PicAndContentDataInfo();
            info.setPicUrl(media + "/test/bs/chusai/12.png");
            info.setSoundUrl(media + "/test/bs/chusai/12.mp3");
            items.add(info);
        } else if ("凉州词".equals(type)) {
            PicAndContentDataInfo info ;
            info = new PicAndContentDataInfo();
            info.setPicUrl(media + "/test/bs/liangzhouci/1.png");
            info.setSoundUrl(media + "/test/bs/liangzhouci/1.mp3");
            items.add(info);
            info = new PicAndContentDataInfo();
            info.setPicUrl(media + "/test/bs/liangzhouci/2.png");
            info.setSoundUrl(media + "/test/bs/liangzhouci/2.mp3");
            items.add(info);
            info = new PicAndContentDataInfo();
            info.setPicUrl(media + "/test/bs/liangzhouci/3.png");
            info.setSoundUrl(media + "/test/bs/liangzhouci/3.mp3");
            items.add(info);
            info = new PicAndContentDataInfo();
            info.setPicUrl(media + "/test/bs/liangzhouci/4.png");
            info.setSoundUrl(media + "/test/bs/liangzhouci/4.mp3");
            items.add(info);
            info = new PicAndContentDataInfo();
            info.setPicUrl(media + "/test/bs/liangzhouci/5.png");
            info.setSoundUrl(media + "/test/bs/liangzhouci/5.mp3");
            items.add(info);
            info = new PicAndContentDataInfo();
            info.setPicUrl(media + "/test/bs/liangzhouci/6.png");
            info.setSoundUrl(media + "/test/bs/liangzhouci/6.mp3");
            items.add(info);
            info = new PicAndContentDataInfo();
            info.setPicUrl(media + "/test/bs/liangzhouci/7.png");
            info.setSoundUrl(media + "/test/bs/liangzhouci/7.mp3");
            items.add(info);
            info = new PicAndContentDataInfo();
            info.setPicUrl(media + "/test/bs/liangzhouci/8.png");
            info.setSoundUrl(media + "/test/bs/liangzhouci/8.mp3");
            items.add(info);
            info = new PicAndContentDataInfo();
            info.setPicUrl(media + "/test/bs/liangzhouci/9.png");
            info.setSoundUrl(media + "/test/bs/liangzhouci/9.mp3");
            items.add(info);
            info = new PicAndContentDataInfo();
            info.setPicUrl(media + "/test/bs/liangzhouci/10.png");
            info.setSoundUrl(media + "/test/bs/liangzhouci/10.mp3");
            items.add(info);
            info = new PicAndContentDataInfo();
            info.setPicUrl(media + "/test/bs/liangzhouci/11.png");
            info.setSoundUrl(media + "/test/bs/liangzhouci/11.mp3");
            items.add(info);
            info = new PicAndContentDataInfo();
            info.setPicUrl(media + "/test/bs/liangzhouci/12.png");
            info.setSoundUrl(media + "/test/bs/liangzhouci/12.mp3");
            items.add(info);
        } else if ("夏日绝句".equals(type)) {
            PicAndContentDataInfo info ;
            info = new PicAndContentDataInfo();
            info.setPicUrl(media + "/test/bs/xiarijueju/1.png");
            info.setSoundUrl(media + "/test/bs/xiarijueju/1.mp3");
            items.add(info);
            info = new PicAndContentDataInfo();
            info.setPicUrl(media + "/test/bs/xiarijueju/2.png");
            info.setSoundUrl(media + "/test/bs/xiarijueju/2.mp3");
            items.add(info);
            info = new PicAndContentDataInfo();
            info.setPicUrl(media + "/test/bs/xiarijueju/3.png");
            info.setSoundUrl(media + "/test/bs/xiarijueju/3.mp3");
            items.add(info);
            info = new PicAndContentDataInfo();
            info.setPicUrl(media + "/test/bs/xiarijueju/4.png");
            info.setSoundUrl(media + "/test/bs/xiarijueju/4.mp3");
            items.add(info);
            info = new PicAndContentDataInfo();
            info.setPicUrl(media + "/test/bs/xiarijueju/5.png");
            info.setSoundUrl(media + "/test/bs/xiarijueju/5.mp3");
            items.add(info);
            info = new PicAndContentDataInfo();
            info.setPicUrl(media + "/test/bs/xiarijueju/6.png");
            info.setSoundUrl(media + "/test/bs/xiarijueju/6.mp3");
            items.add(info);
            info = new PicAndContentDataInfo();
            info.setPicUrl(media + "/test/bs/xiarijueju/7.png");
            info.setSoundUrl(media + "/test/bs/xiarijueju/7.mp3");
            items.add(info);
            info = new PicAndContentDataInfo();
            info.setPicUrl(media + "/test/bs/xiarijueju/8.png");
            info.setSoundUrl(media + "/test/bs/xiarijueju/8.mp3");
            items.add(info);
            info = new PicAndContentDataInfo();
            info.setPicUrl(media + "/test/bs/xiarijueju/9.png");
            info.setSoundUrl(media + "/test/bs/xiarijueju/9.mp3");
            items.add(info);
            info = new PicAndContentDataInfo();
            info.setPicUrl(media + "/test/bs/xiarijueju/10.png");
            info.setSoundUrl(media + "/test/bs/xiarijueju/10.mp3");
            items.add(info);
            info = new PicAndContentDataInfo();
            info.setPicUrl(media + "/test/bs/xiarijueju/11.png");
            info.setSoundUrl(media + "/test/bs/xiarijueju/11.mp3");
            items.add(info);
            info = new PicAndContentDataInfo();
            info.setPicUrl(media + "/test/bs/xiarijueju/12.png");
            info.setSoundUrl(media + "/test/bs/xiarijueju/12.mp3");
            items.add(info);
        }

        // Playback starts only after items is complete, because playCurrent and the completion
        // listener both read it.
        setupPlayer();
    }

    @Override
    protected void onDestroy() {
        // Frees the player's native resources when the screen goes away, whether the sequence
        // finished or back was pressed; clearing the field keeps later code from reusing the
        // released player.
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }
}
