// Stand-in for ExoPlayer's PlaylistTimeline: a timeline made of child timelines.
package unnamed;

public abstract class ArrayTimeline extends Timeline {
    public Object[] children = new Object[0];
}
