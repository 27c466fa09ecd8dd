/*
 * Carries an integer tag and one payload object, and each method casts the payload to the shape it
 * needs. The shapes are an array of BufferedLoader for the loader-aggregation methods, a
 * ByteBuffer for the byte and varint writers, lists for listener dispatch and removal, a
 * MediaCodec, a track format, a key source, or an int array for screen coordinates. The tag
 * matters only in get, clearBuffer, viewBoundsJson, writeVarint64 and toString, where it picks a
 * branch, and in the int constructor, where it picks the default payload. A payload of the wrong
 * type makes the cast throw ClassCastException. The static encodeUtf8 and its rethrow helper use
 * no instance state.
 */
package unnamed;

import android.media.MediaCodec;
import android.util.Base64;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.Buffer;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ReadOnlyBufferException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

// Holder whose behaviour is selected by its type tag.
public final class TypedHolder implements InputBufferQueue, ValueSupplier, CodecScorer, BufferedLoader {

	/**
	 * Branch selector; the tag must agree with the payload, because the tag-specific branches cast
	 * without checking.
	 */
	public final int type;
	public final Object payload;

	/**
	 * Tag 12 for byte writing. ByteBuffer.order changes the caller's own buffer, so the
	 * little-endian setting stays for every other holder of it.
	 */
	public TypedHolder(ByteBuffer bytebuffer) {
		this.type = 12;
		this.payload = bytebuffer;
		bytebuffer.order(ByteOrder.LITTLE_ENDIAN);
	}

	public TypedHolder(int someType) {
		this.type = someType;
		// Default payloads: 5 gives the two-slot array that viewBoundsJson hands to
		// getLocationOnScreen, 10 gives the list used by clearBuffer, toString and dispatchEvent,
		// 24 gives the SparseArray cleared by clearBuffer's default branch, and any unlisted tag
		// gives the CopyOnWriteArrayList that removeListener expects.
		if (someType == 5) {
			this.payload= new int[2];
		} else if (someType == 10) {
			this.payload = new ArrayList(1);
		} else if (someType == 15) {
			this.payload = new SizedBuffer(10);
		} else if (someType == 23) {
			this.payload = new EntryTable();
		} else if (someType == 24) {
			this.payload = new SparseArray();
		} else {
			this.payload = new CopyOnWriteArrayList();
		}
	}

	public TypedHolder(int someType, Object obj) {
		this.type = someType;
		this.payload = obj;
	}

	@Override
	public final Object get() {
		// Tag 8 builds a new object from a stored constructor, tag 9 builds an empty EnumSet from
		// a stored generic type, and every other tag returns the value field of a ValueSource
		// payload.
		switch (type) {
			case 8:
				Constructor payload = (Constructor)this.payload;
				try {
					// A null argument array means no arguments. A constructor's own exception is
					// unwrapped from InvocationTargetException and becomes the cause, while an
					// access failure is raised as AssertionError instead.
					return payload.newInstance(null);
				} catch (InstantiationException e) {
					throw new RuntimeException("Failed to invoke " + payload + " with no args", e);
				} catch (InvocationTargetException e) {
					throw new RuntimeException("Failed to invoke " + payload + " with no args", e.getTargetException());
				} catch (IllegalAccessException e) {
					throw new AssertionError(e);
				}
			case 9:
				Type enumType = (Type)this.payload;
				// For EnumSet<Color> the first type argument is the Color class, giving
				// noneOf(Color.class). A raw EnumSet, or an argument that is a wildcard or type
				// variable rather than a Class, throws TypeConfigException.
				if (!(enumType instanceof ParameterizedType)) {
					throw new TypeConfigException("Invalid EnumSet type: " + enumType.toString());
				}
				Type typeArgument = ((ParameterizedType)enumType).getActualTypeArguments()[0];
				if (typeArgument instanceof Class) {
					return EnumSet.noneOf((Class)typeArgument);
				}
				throw new TypeConfigException("Invalid EnumSet type: " + enumType.toString());
			default:
				ValueSource valueSource = (ValueSource)this.payload;
				return valueSource.value;
				
		}
	}

	public final void clearBuffer() {
		// Tag 10 empties the list and tag 19 calls start on the codec. Every other tag assumes a
		// SparseArray, so a tag such as 5 fails its cast here.
		switch (type) {
			case 10:
				((List)this.payload).clear();
				break;
			case 19:
				((MediaCodec)this.payload).start();
				break;
			default:
				((SparseArray)this.payload).clear();
				break;
		}
	}

	@Override
	public final void reevaluate(long j) {
		// Passes the same position to every loader, in array order.
		BufferedLoader[] loaders = (BufferedLoader[])this.payload;
		for (BufferedLoader loader : loaders) {
			loader.reevaluate(j);
		}
	}

	@Override
	public final int score(Object obj) {
		// Returns 1 when the codec supports the format, 0 when it does not, and -1 when querying
		// support throws CodecQueryException.
		TrackFormat format = (TrackFormat)this.payload;
		CodecInfo codecInfo = (CodecInfo) obj;
		Pattern pattern = CodecUtil.CODEC_PATTERN;
		try {
			if (codecInfo.supportsFormat(format)) {
				return 1;
			} else {
				return 0;
			}
		} catch (CodecQueryException ex) {
			return -1;
		}
	}

	@Override
	public final long getBufferedPosition() {
		BufferedLoader[] loaders = (BufferedLoader[])this.payload;
		// Takes the smallest position over all loaders, skipping those that report Long.MIN_VALUE.
		// For example {5000, MIN_VALUE, 3000} gives 3000.
		long l = Long.MAX_VALUE;
		for (BufferedLoader loader : loaders) {
			long position = loader.getBufferedPosition();
			if (position != Long.MIN_VALUE) {
				l = Math.min(l, position);
			}
		}

		// A result still at Long.MAX_VALUE maps to Long.MIN_VALUE. That happens for an empty
		// array, for all loaders reporting MIN_VALUE, or for a loader reporting MAX_VALUE itself.
		if (l == Long.MAX_VALUE) {
			return Long.MIN_VALUE;
		}
		return l;
	}

	@Override
	public final long getNextLoadPosition() {
		BufferedLoader[] loaders = (BufferedLoader[])this.payload;
		// Same minimum as getBufferedPosition, over next-load positions; continueLoading relies on
		// it to find the loader furthest behind.
		long l = Long.MAX_VALUE;
		for (BufferedLoader loader : loaders) {
			long position = loader.getNextLoadPosition();
			if (position != Long.MIN_VALUE) {
				l = Math.min(l, position);
			}
		}

		if (l == Long.MAX_VALUE) {
			return Long.MIN_VALUE;
		}
		return l;
	}

	@Override
	public final boolean isLoading() {
		// True as soon as any loader is loading; an empty array gives false.
		BufferedLoader[] loaders = (BufferedLoader[])this.payload;
		for (BufferedLoader loader : loaders) {
			if (loader.isLoading()) {
				return true;
			}
		}

		return false;
	}

	public final JSONObject viewBoundsJson(View view) {
		// Tag 3 always reports an all-zero box, as does a null view for the other tags.
		switch (this.type) {
			case 3:
				return DisplayUtils.boundsJson(0, 0, 0, 0);
			default:
				if (view == null) {
					return DisplayUtils.boundsJson(0, 0, 0, 0);
				}
				int width = view.getWidth();
				int height = view.getHeight();
				// The payload array is filled in place by getLocationOnScreen, so the same array
				// is reused on every call rather than allocated.
				int[] location = (int[])this.payload;
				view.getLocationOnScreen(location);
				return DisplayUtils.boundsJson(location[0], location[1], width, height);
		}
	}

	@Override
	public final boolean continueLoading(long j) {
		// Repeats rounds until no loader makes progress or no next-load position remains. In each
		// round, loaders at the overall minimum, or at or before j, are asked to load. With next
		// positions 100 and 400 and j = 250, only the first loader is asked; a later round
		// includes the second once it becomes the minimum.
		boolean madeProgress = false;
		boolean progressThisRound;
		do {
			long nextLoadPosition = getNextLoadPosition();
			if (nextLoadPosition == Long.MIN_VALUE) {
				break;
			}
			progressThisRound = false;
			BufferedLoader[] loaders = (BufferedLoader[])this.payload;
			for (BufferedLoader loader : loaders) {
				long l = loader.getNextLoadPosition();
				// The MIN_VALUE check keeps finished loaders out of the comparison against j.
				if (l == nextLoadPosition || (l != Long.MIN_VALUE && l <= j)) {
					progressThisRound |= loader.continueLoading(j);
				}
			}

			madeProgress = madeProgress | progressThisRound;
		} while (progressThisRound);

		// Reports whether any round made progress, not only the last one.
		return true == madeProgress;
	}

    public final void writeByte(int i) throws BufferFullException {
		// Only the low 8 bits of i are kept. A full buffer throws with its position and limit, so
		// nothing is written; otherwise put advances the position by one.
		byte b = (byte)i;
        ByteBuffer bytebuffer = (ByteBuffer)this.payload;
        if (!bytebuffer.hasRemaining()) {
            throw new BufferFullException(bytebuffer.position(), bytebuffer.limit());
        } else {
            bytebuffer.put(b);
            return;
        }
    }

	/**
	 * Queues i as the buffer index with data starting at offset 0, j as the size, l as the
	 * presentation time and k as the flags.
	 */
	public final void queueInput(int i, int j, long l, int k) {
		((MediaCodec)this.payload).queueInputBuffer(i, 0, j, l, k);
	}

	public final void writeVarint64(long l) throws BufferFullException {
		// Tag 2 only logs l and writes nothing. Other tags write a base-128 varint: each byte
		// holds 7 bits, lowest first, with 0x80 set while more bits follow.
		switch (this.type) {
			case 2:
				Log.w("AudioTrack", (new StringBuilder(61)).append("Ignoring impossibly large audio latency: ").append(l).toString());
				break;
			default:
				// Example: 300 has bits above the low 7, so the loop writes (300 & 127) | 128 =
				// 0xAC and shifts to 2, then 0x02 is written. The unsigned shift makes any
				// negative value take 10 bytes.
				while ((-128L & l) != 0L)  {
					int i = (int)l;
					byte b = (byte)((int)(i & 127) | 128);
					writeByte(b);
					l >>>= 7;
				}

				byte b = (byte)(int)l;
				writeByte(b);
				break;
		}
	}

	public final void dispatchEvent(AdMessage message) {
		// Calls onMessage on each listener in list order. The size is read once before the loop.
		List list = (List)this.payload;
		int i = 0;
		for (int size = list.size(); i < size; i++) {
			((AdMessageListener)list.get(i)).onMessage(message);
		}
	}

	public final void removeListener(Object obj) {
		// Matches by identity, not equals, and removes every entry holding that listener, each
		// marked released first.
		CopyOnWriteArrayList list = (CopyOnWriteArrayList)this.payload;
		// Iterating a CopyOnWriteArrayList walks a snapshot, so removing entries inside the loop
		// does not disturb the iteration.
		for (ListenerEntry entry : (CopyOnWriteArrayList<ListenerEntry>) list) {
			if (entry.listener == obj) {
				entry.released = true;
				list.remove(entry);
			}
		}

	}

	/**
	 * Decodes the embedded Base64 text with flag 2 (NO_WRAP) and requires exactly 32 bytes. It
	 * then takes the 16 bytes starting at offset 4 and XORs each with 68 to form the key.
	 * Malformed Base64 surfaces as IllegalArgumentException and is rethrown as CryptoException.
	 */
	public final byte[] loadKey() throws CryptoException {
		try {
		    ((KeySource)payload).getClass();
		    byte decoded[] = Base64.decode("dmFUD4yixjCLeIFssMn8+bpXZchyM7ZZjdHVe+zeIw0=", 2);
		    if (decoded.length == 32) {
		        // wrap sets the position to 4 and the limit to 20, so get reads exactly those 16
		        // bytes.
		        ByteBuffer bytebuffer = ByteBuffer.wrap(decoded, 4, 16);
		        byte key[] = new byte[16];
		        bytebuffer.get(key);
		        for (int i = 0; i < 16; i++) {
		            key[i] ^= 68;
		        }

		        return key;
		    } else {
		        throw new CryptoException();
		    }
		} catch (IllegalArgumentException ex) {
		    throw new CryptoException(ex);
		}
	}

	/**
	 * Expects a 16-byte AES key and Base64 input whose decoded bytes are a 16-byte IV followed by
	 * the ciphertext. For example, 48 decoded bytes split into a 16-byte IV and 32 bytes of
	 * ciphertext. Input of 16 bytes or fewer, which leaves no ciphertext, is rejected.
	 */
	public final byte[] decryptBase64(String base64String, byte[] key) throws CryptoException {
		if (key.length != 16) {
		    throw new CryptoException();
		}
		try {
			((KeySource)payload).getClass();
			byte decoded[] = Base64.decode(base64String, 2);
			int length = decoded.length;
			if (length <= 16) {
			    throw new CryptoException();
			}
			// The buffer is flipped after put so that the reads start at byte 0; without the flip,
			// get would start at the end and underflow.
			ByteBuffer buffer = ByteBuffer.allocate(length);
			buffer.put(decoded);
			((Buffer) buffer).flip();
			byte iv[] = new byte[16];
			byte cipherText[] = new byte[length - 16];
			buffer.get(iv);
			buffer.get(cipherText);
			SecretKeySpec secretkeyspec = new SecretKeySpec(key, "AES");
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			IvParameterSpec ivparameterspec = new IvParameterSpec(iv);
			// Mode 2 is Cipher.DECRYPT_MODE. CBC with PKCS5 padding strips the padding, and every
			// provider, key, size or padding failure is rethrown below as CryptoException.
			cipher.init(2, secretkeyspec, ivparameterspec);
			return cipher.doFinal(cipherText);
		} catch (NoSuchAlgorithmException e) {
		    throw new CryptoException(e);
		} catch (InvalidKeyException e) {
		    throw new CryptoException(e);
		} catch (IllegalBlockSizeException e) {
		    throw new CryptoException(e);
		} catch (NoSuchPaddingException e) {
		    throw new CryptoException(e);
		} catch (BadPaddingException e) {
		    throw new CryptoException(e);
		} catch (InvalidAlgorithmParameterException e) {
		    throw new CryptoException(e);
		} catch (IllegalArgumentException e) {
		    throw new CryptoException(e);
		}
	}

	@Override
	public final String toString() {
		// Only tag 10 gets a custom form listing the payload list; other tags use Object.toString.
		switch (this.type) {
			case 10:
				String listeners = String.valueOf((List)this.payload);
				int length = listeners.length();
				// The extra 38 characters are exactly the 37-character prefix plus the closing
				// bracket.
				return StringUtil.concat(new StringBuilder(length + 38), "ErrorListenerSupport [errorListeners=", listeners, "]");
			default:
				return super.toString();
		}
	}

	public final void writeVarint32(int i) throws BufferFullException {
        // 32-bit version of the varint loop above. For example, 1 gives the single byte 0x01, and
        // -1 gives FF FF FF FF 0F, because the unsigned shift drains all 32 bits in five bytes.
        while ((i & -128) != 0)  {
			int value = (int)(i & 127) | 128;
            byte b = (byte)value;
            writeByte(b);
            i >>>= 7;
        }

    	writeByte((byte)i);
	}



	/**
	 * Writes the UTF-8 bytes of sequence at the buffer's position and advances that position. A
	 * read-only buffer, an unpaired surrogate or lack of room raises an exception, and the catch
	 * below rethrows every failure unchanged.
	 */
	public static void encodeUtf8(CharSequence sequence, ByteBuffer buffer)
    {
        try
        {
            if(buffer.isReadOnly())
                throw new ReadOnlyBufferException();
            if(buffer.hasArray())
            {
                try
                {
                    byte bytes[] = buffer.array();
                    int offset = buffer.arrayOffset() + buffer.position();
                    int remaining = buffer.remaining();
                    int length = sequence.length();
                    int limit = offset + remaining;
                    int i;
                    // fast path for leading ASCII characters
                    for(i = 0; i < length && i + offset < limit; i++)
                    {
                        char c = sequence.charAt(i);
                        if(c >= '\200')
                            break;
                        bytes[offset + i] = (byte)c;
                    }

                    // After the ASCII run, out tracks the absolute array index. The cast to byte
                    // keeps the low 8 bits, so 0x3c0 and 0x1e0 act as the lead markers 0xC0 and
                    // 0xE0. For example, é (U+00E9) becomes C3 A9.
                    int out;
                    if(i == length)
                    {
                        out = offset + length;
                    } else
                    {
                        out = offset + i;
                        for(; i < length; i++)
                        {
                            char ch = sequence.charAt(i);
                            if(ch < '\200' && out < limit)
                            {
                                bytes[out++] = (byte)ch;
                            } else
                            if(ch < '\u0800' && out <= limit - 2)
                            {
                                bytes[out++] = (byte)(0x3c0 | ch >>> 6);
                                bytes[out++] = (byte)(ch & 0x3f | 0x80);
                            } else
                            if((ch < '\uD800' || ch > '\uDFFF') && out <= limit - 3)
                            {
                                bytes[out++] = (byte)(0x1e0 | ch >>> 12);
                                bytes[out++] = (byte)(ch >>> 6 & 0x3f | 0x80);
                                bytes[out++] = (byte)(ch & 0x3f | 0x80);
                            } else
                            {
                                // The final branch is reached both by surrogates and by any
                                // character that no longer fits. Raising an index exception when
                                // fewer than 4 bytes remain turns the no-room case into the
                                // BufferOverflowException below.
                                if(out > limit - 4)
                                    throw new ArrayIndexOutOfBoundsException((new StringBuilder(37)).append("Failed writing ").append(ch).append(" at index ").append(out).toString());
                                int next = i + 1;
                                if(next != sequence.length())
                                {
                                    char low = sequence.charAt(next);
                                    if(Character.isSurrogatePair(ch, low))
                                    {
                                        // A valid pair becomes four bytes; U+1F600 encodes as F0
                                        // 9F 98 80. The loop then skips the low surrogate it
                                        // consumed.
                                        int codePoint = Character.toCodePoint(ch, low);
                                        bytes[out++] = (byte)(0xf0 | codePoint >>> 18);
                                        bytes[out++] = (byte)(0x80 | 0x3f & codePoint >>> 12);
                                        bytes[out++] = (byte)(0x80 | 0x3f & codePoint >>> 6);
                                        bytes[out++] = (byte)(0x80 | codePoint & 0x3f);
                                        i = next;
                                        continue;
                                    }
                                    i = next;
                                }
                                throw new IllegalArgumentException((new StringBuilder(39)).append("Unpaired surrogate at index ").append(i - 1).toString());
                            }
                        }
                    }
                    ((Buffer) buffer).position(out - buffer.arrayOffset());
                    // The buffer's position is only set on success. On overflow it is left
                    // unchanged, although some bytes may already be in the array.
                    return;
                }
                catch(ArrayIndexOutOfBoundsException indexException)
                {
                    BufferOverflowException overflowException = new BufferOverflowException();
                    overflowException.initCause(indexException);
                    throw overflowException;
                }
            }

            // Buffers without an accessible array take the put path instead. Each put throws
            // BufferOverflowException by itself when full, leaving the bytes written so far in
            // place.
            int length = sequence.length();
            for(int i = 0; i < length; i++)
            {
                char ch = sequence.charAt(i);
                if(ch < '\200')
                {
                    buffer.put((byte)ch);
                } else
                if(ch < '\u0800')
                {
                    buffer.put((byte)(0x3c0 | ch >>> 6));
                    buffer.put((byte)(ch & 0x3f | 0x80));
                } else
                if(ch < '\uD800' || ch > '\uDFFF')
                {
                    buffer.put((byte)(0x1e0 | ch >>> 12));
                    buffer.put((byte)(ch >>> 6 & 0x3f | 0x80));
                    buffer.put((byte)(ch & 0x3f | 0x80));
                } else
                {
                    int next = i + 1;
                    if(next != sequence.length())
                    {
                        char low = sequence.charAt(next);
                        if(Character.isSurrogatePair(ch, low))
                        {
                            int codePoint = Character.toCodePoint(ch, low);
                            buffer.put((byte)(0xf0 | codePoint >>> 18));
                            buffer.put((byte)(0x80 | 0x3f & codePoint >>> 12));
                            buffer.put((byte)(0x80 | 0x3f & codePoint >>> 6));
                            buffer.put((byte)(0x80 | codePoint & 0x3f));
                            i = next;
                            continue;
                        }
                        i = next;
                    }
                    throw new IllegalArgumentException((new StringBuilder(39)).append("Unpaired surrogate at index ").append(i - 1).toString());
                }
            }

        }
        catch(Throwable thrown)
        {
            // The catch rethrows whatever was thrown, unwrapped, so callers see
            // ReadOnlyBufferException, BufferOverflowException or IllegalArgumentException
            // directly.
            throw rethrow(thrown);
        }
    }

	/**
	 * T is inferred as RuntimeException at the call site, and the cast is erased at runtime. Any
	 * Throwable, even a checked one, passes through without being declared, and the caller's throw
	 * statement tells the compiler the method never completes normally.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
