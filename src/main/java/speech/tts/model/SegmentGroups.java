package speech.tts.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The matched cell groups of the target and of the input, in matching order. Both start out empty.
 */
public class SegmentGroups {
    public List<List<Segment>> targetGroups=new ArrayList<List<Segment>>();
    public List<List<Segment>> inputGroups=new ArrayList<List<Segment>>();
}
