package cn.dralabex.studyhelper.xsapp.function.studio;

import static cn.dralabex.studyhelper.xsapp.function.studio.StudioScreens.open;
import static cn.dralabex.studyhelper.xsapp.function.studio.StudioScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.function.ScreenTestSupport;
import server.BackendServer;

/** Repeating an English course's words and sentences after the recording: each repeat is recorded, uploaded and reported. */
@RunWith(RobolectricTestRunner.class)
public class StudioRepeatScreensTest {

    @Test
    public void wordsAndSentencesOfTheCourseAreListedAndRepeated() {
        BackendServer server = ScreenTestSupport.start();
        ScreenTestSupport.signIn(server, "studio-repeat");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // A microphone hands its samples over as they come (8000 a second for Mp3Recorder); Robolectric's
        // default source answers at once, so a second's recording would grow without bound.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                try {
                    Thread.sleep(sizeInShorts / 8);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return sizeInShorts;
            }
        });
        StudioFunctionDcgdActivity words = open(StudioFunctionDcgdActivity.class,
                app -> StudioFunctionDcgdActivity.start(app, "studio-e1", "Unit 1 Hello"));
        waitFor(() -> words.binding.list.getAdapter() != null && words.binding.list.getAdapter().getItemCount() > 0);
        assertEquals(2, words.binding.list.getAdapter().getItemCount());
        record(words.binding.list, words.adapter.getPlayingPosition());
        waitFor(() -> server.store.all("wordLearnReports").stream().anyMatch(r -> r.has("soundUri")));

        StudioFunctionKwgdActivity sentences = open(StudioFunctionKwgdActivity.class,
                app -> StudioFunctionKwgdActivity.start(app, "studio-e1", "1"));
        waitFor(() -> sentences.binding.rvList.getAdapter() != null && sentences.binding.rvList.getAdapter().getItemCount() > 0);
        assertEquals(2, sentences.binding.rvList.getAdapter().getItemCount());
        record(sentences.binding.rvList, sentences.adapter.getCurrentIndex());
        waitFor(() -> server.store.all("sentenceLearnReports").stream().anyMatch(r -> r.has("soundUri")));
    }

    /** Taps the row's record button, lets the recorder show its volume for a second, then taps done. */
    private static void record(RecyclerView list, int position) {
        // The row is drawn again as recording starts, so it is looked up at each step.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ll_voice).performClick();
        waitFor(() -> "00:01".equals(((TextView) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.tv_voice_time)).getText().toString()));
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.btn_voice_complete).performClick();
    }
}
