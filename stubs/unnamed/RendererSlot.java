// Stand-in for ExoPlayer's Renderer: only used as a type.
package unnamed;

public interface RendererSlot {
}
