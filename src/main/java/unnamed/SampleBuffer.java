/*
 * tr1 subclass whose copy builds a new instance that shares field d, taken as kr1, with a new
 * index, status and offset.
 */
package unnamed;

public final class SampleBuffer extends tr1 {
	public SampleBuffer()
	   {
	      super(0);
	   }

	SampleBuffer(kr1 listeners, int index, g62 status, long offset)
	   {
	      super(listeners, index, status, offset);
	   }

	   public final SampleBuffer copy(int index, g62 status, long offset) {
	      return new SampleBuffer((kr1)this.d, index, status, offset);
	   }
}
