package speech.tts.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Two separate lists of segment groups. Both start out empty.
 */
public class SegmentGroups {
    public List<List<Segment>> primary=new ArrayList<List<Segment>>();
    public List<List<Segment>> secondary=new ArrayList<List<Segment>>();
}
