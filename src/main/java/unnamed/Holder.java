/*
 * Wraps a single mp3 that is created at construction and is final afterwards.
 */
package unnamed;

public final class Holder {
    public final mp3 value;
    
    public Holder() {
        super();
        this.value = new mp3();
    }
}
