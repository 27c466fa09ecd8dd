// Stand-in for a queue's data-available listener: told how many items arrived.
package unnamed;

public interface BufferListener {
    void onBufferAvailable(int count);
}
