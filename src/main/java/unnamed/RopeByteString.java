/*
 * A byte string built as a binary tree node over two child byte strings; size, byte reads, copies,
 * hashing and UTF-8 checks split each requested range at leftLength and pass the parts to the left
 * and right children. concatenate is the entry point for building these trees: it flattens short
 * results into a LiteralByteString, folds short tails into an existing rope's right child, rotates
 * when the left side is deeper, and otherwise checks the minimum-length table and falls back to a
 * Balancer. equals and newCodedInput walk the leaf pieces in order through PieceIterator.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;

public final class RopeByteString
  extends ByteString
{
  // Fibonacci numbers: the minimum length a balanced rope of a given depth must have
  public static final int[] minLengthByDepth;
  private final ByteString left;
  private final ByteString right;
  private final int leftLength;
  private final int totalLength;
  /**
   * Tree depth of this node, as returned by getTreeDepth and checked against minLengthByDepth by
   * isBalanced.
   */
  private final int zzg;
  
  public RopeByteString(ByteString paramByteString1, ByteString paramByteString2)
  {
    left = paramByteString1;
    right = paramByteString2;
    leftLength = paramByteString1.size();
    totalLength = (leftLength + paramByteString2.size());
    // The depth is one more than the deeper child's, so joining children of depth 2 and 5 gives
    // depth 6.
    zzg = (Math.max(paramByteString1.getTreeDepth(), paramByteString2.getTreeDepth()) + 1);
  }
  
  public static ByteString concatenate(ByteString paramByteString1, ByteString paramByteString2)
  {
    // An empty side returns the other string unchanged, so no node is ever built with an empty
    // child.
    if (paramByteString2.size() == 0) {
      return paramByteString1;
    }
    if (paramByteString1.size() == 0) {
      return paramByteString2;
    }
    int i = paramByteString1.size() + paramByteString2.size();
    // Results under 128 bytes are copied into one flat array; for example 50 + 70 bytes become a
    // single 120-byte literal instead of a tree node.
    if (i < 128)
    {
      // Short enough to copy both sides into one flat array
      int leftSize = paramByteString1.size();
      int rightSize = paramByteString2.size();
      int combinedSize = leftSize + rightSize;
      byte[] arrayOfByte = new byte[combinedSize];
      checkRange(0, leftSize, paramByteString1.size());
      checkRange(0, leftSize, combinedSize);
      if (leftSize > 0) {
        paramByteString1.j(0, 0, leftSize, arrayOfByte);
      }
      checkRange(0, rightSize, paramByteString2.size());
      checkRange(leftSize, combinedSize, combinedSize);
      if (rightSize > 0) {
        paramByteString2.j(0, leftSize, rightSize, arrayOfByte);
      }
      return new LiteralByteString(arrayOfByte);
    }
    if ((paramByteString1 instanceof RopeByteString))
    {
      RopeByteString localRopeByteString = (RopeByteString)paramByteString1;
      // If the rope's right child plus the new bytes is under 128, for example 40 + 30, those 70
      // bytes are flattened and attached beside the untouched left child, so the tree does not
      // grow deeper.
      if (localRopeByteString.right.size() + paramByteString2.size() < 128)
      {
        // Merge the rope's right side with the new bytes into one flat array
        ByteString localRight = localRopeByteString.right;
        int leftSize = localRight.size();
        int rightSize = paramByteString2.size();
        int combinedSize = leftSize + rightSize;
        byte[] arrayOfByte = new byte[combinedSize];
        checkRange(0, leftSize, localRight.size());
        checkRange(0, leftSize, combinedSize);
        if (leftSize > 0) {
          localRight.j(0, 0, leftSize, arrayOfByte);
        }
        checkRange(0, rightSize, paramByteString2.size());
        checkRange(leftSize, combinedSize, combinedSize);
        if (rightSize > 0) {
          paramByteString2.j(0, leftSize, rightSize, arrayOfByte);
        }
        LiteralByteString localByteString = new LiteralByteString(arrayOfByte);
        return new RopeByteString(localRopeByteString.left, localByteString);
      }
      // When the rope leans left and is deeper than the new string, the new string is joined under
      // the right child instead of on top, which keeps the new node's depth from growing past what
      // the left child already sets.
      if ((localRopeByteString.left.getTreeDepth() > localRopeByteString.right.getTreeDepth()) && (localRopeByteString.zzg > paramByteString2.getTreeDepth())) {
        return new RopeByteString(localRopeByteString.left, new RopeByteString(localRopeByteString.right, paramByteString2));
      }
    }
    // A plain node is kept only if its length reaches the minimum for its new depth; for example
    // children of depth 11 totalling 200 bytes give depth 12, which needs 233, so this fails and
    // the strings are rebalanced.
    if (i >= B(Math.max(paramByteString1.getTreeDepth(), paramByteString2.getTreeDepth()) + 1)) {
      return new RopeByteString(paramByteString1, paramByteString2);
    }
    // The Balancer collects pieces on prefixesStack; the top becomes the rightmost piece and each
    // earlier entry is joined on its left, rebuilding the string in its original byte order.
    Balancer localBalancer = new Balancer();
    localBalancer.doBalance(paramByteString1);
    localBalancer.doBalance(paramByteString2);
    ArrayDeque localArrayDeque = (ArrayDeque)localBalancer.prefixesStack;
    ByteString localByteString = (ByteString)localArrayDeque.pop();
    while (!localArrayDeque.isEmpty())
    {
      ByteString localPrefix = (ByteString)localArrayDeque.pop();
      localByteString = new RopeByteString(localPrefix, localByteString);
    }
    return localByteString;
  }
  
  /**
   * Looks up the minimum length for a depth; depths past the table give Integer.MAX_VALUE, so such
   * ropes never count as balanced.
   */
  public static int B(int paramInt)
  {
    int[] arrayOfInt = minLengthByDepth;
    return paramInt < arrayOfInt.length ? arrayOfInt[paramInt] : Integer.MAX_VALUE;
  }
  
  public static ByteString C(RopeByteString paramRopeByteString)
  {
    return paramRopeByteString.left;
  }
  
  public static ByteString z(RopeByteString paramRopeByteString)
  {
    return paramRopeByteString.right;
  }
  
  @Override
  public final boolean equals(Object paramObject)
  {
    if (paramObject == this) {
      return true;
    }
    if (!(paramObject instanceof ByteString)) {
      return false;
    }
    ByteString localByteString = (ByteString)paramObject;
    if (totalLength != localByteString.size()) {
      return false;
    }
    if (totalLength == 0) {
      return true;
    }
    // A zero cached hash is treated as not yet known, so only two nonzero, differing hashes reject
    // early.
    int i = peekCachedHashCode();
    int j = localByteString.peekCachedHashCode();
    if ((i != 0) && (j != 0) && (i != j)) {
      return false;
    }
    // Walk the leaves of both strings side by side and compare the overlapping ranges
    PieceIterator thisPieces = new PieceIterator(this);
    LiteralByteString thisPiece = thisPieces.next();
    PieceIterator otherPieces = new PieceIterator(localByteString);
    LiteralByteString otherPiece = otherPieces.next();
    int thisOffset = 0;
    int otherOffset = 0;
    int compared = 0;
    for (;;)
    {
      // m and n are the bytes left in the current piece on each side; only the smaller count is
      // compared per step, so piece boundaries need not line up.
      int m = thisPiece.size() - thisOffset;
      int n = otherPiece.size() - otherOffset;
      int i1 = Math.min(m, n);
      // At least one offset is always zero, because the side whose piece ran out resets, so
      // equalsRange is called on the piece that starts fresh, with the other side's offset.
      if (thisOffset == 0 ? !thisPiece.equalsRange(otherPiece, otherOffset, i1) : !otherPiece.equalsRange(thisPiece, thisOffset, i1)) {
        return false;
      }
      compared += i1;
      // Comparing past totalLength would mean the pieces hold more bytes than the size says, which
      // is reported as an IllegalStateException.
      if (compared >= totalLength)
      {
        if (compared == totalLength) {
          return true;
        }
        throw new IllegalStateException();
      }
      if (i1 == m)
      {
        thisPiece = thisPieces.next();
        thisOffset = 0;
      }
      else
      {
        thisOffset += i1;
      }
      if (i1 == n)
      {
        otherPiece = otherPieces.next();
        otherOffset = 0;
      }
      else
      {
        otherOffset += i1;
      }
    }
  }
  
  @Override
  public final ByteString substring(int paramInt1, int paramInt2)
  {
    // checkRange yields the length of the requested range; an empty range gives the shared EMPTY
    // string and the full range returns this rope itself.
    int i = checkRange(paramInt1, paramInt2, totalLength);
    if (i == 0) {
      return ByteString.EMPTY;
    }
    if (i == totalLength) {
      return this;
    }
    if (paramInt2 <= leftLength) {
      return left.substring(paramInt1, paramInt2);
    }
    if (paramInt1 >= leftLength) {
      return right.substring(paramInt1 - leftLength, paramInt2 - leftLength);
    }
    // A range crossing the split is cut from both children; with leftLength 100, substring(90,
    // 120) joins left bytes 90–100 with right bytes 0–20.
    return new RopeByteString(left.substring(paramInt1, left.size()), right.substring(0, paramInt2 - leftLength));
  }
  
  @Override
  public final String toStringInternal(Charset paramCharset)
  {
    return new String(toByteArray(), paramCharset);
  }
  
  @Override
  public final boolean isValidUtf8()
  {
    // The UTF-8 state left by the end of the left child is carried into the right child, so a
    // multi-byte character split across the children is checked as a whole; a final 0 means valid.
    int i = left.partialIsValidUtf8(0, 0, leftLength);
    return right.partialIsValidUtf8(i, 0, right.size()) == 0;
  }
  
  static
  {
    int i = 1;
    int j = 2;
    int k = 3;
    int m = 5;
    int n = 8;
    int i1 = 13;
    int i2 = 21;
    int i3 = 34;
    int i4 = 55;
    int i5 = 89;
    int i6 = 144;
    int i7 = 233;
    int i8 = 377;
    int i9 = 610;
    int i10 = 987;
    int i11 = 1597;
    int i12 = 2584;
    int i13 = 4181;
    int i14 = 6765;
    int i15 = 10946;
    int i16 = 17711;
    int i17 = 28657;
    int i18 = 46368;
    int i19 = 75025;
    int i20 = 121393;
    int i21 = 196418;
    int i22 = 317811;
    int i23 = 514229;
    int i24 = 832040;
    int i25 = 1346269;
    int i26 = 2178309;
    int i27 = 3524578;
    int i28 = 5702887;
    int i29 = 9227465;
    int i30 = 14930352;
    int i31 = 24157817;
    int i32 = 39088169;
    int i33 = 63245986;
    int i34 = 102334155;
    int i35 = 165580141;
    int i36 = 267914296;
    int i37 = 433494437;
    int i38 = 701408733;
    int i39 = 1134903170;
    // Index 0 and 1 both hold 1, and the trailing Integer.MAX_VALUE caps the deepest index.
    minLengthByDepth = new int[] { i, i, j, k, m, n, i1, i2, i3, i4, i5, i6, i7, i8, i9, i10, i11, i12, i13, i14, i15, i16, i17, i18, i19, i20, i21, i22, i23, i24, i25, i26, i27, i28, i29, i30, i31, i32, i33, i34, i35, i36, i37, i38, i39, 1836311903, Integer.MAX_VALUE };
  }
  
  @Override
  public final CodedInputStream newCodedInput()
  {
    // Each leaf is wrapped as a read-only buffer over its own slice of its backing array, so no
    // bytes are copied here.
    ArrayList<ByteBuffer> localArrayList = new ArrayList<>();
    PieceIterator localPieceIterator = new PieceIterator(this);
    while (localPieceIterator.hasNext())
    {
      LiteralByteString localLiteralByteString = localPieceIterator.next();
      localArrayList.add(ByteBuffer.wrap(localLiteralByteString.bytes, localLiteralByteString.getOffsetIntoBytes(), localLiteralByteString.size()).asReadOnlyBuffer());
    }
    // i collects a bit per kind of buffer seen (1 array-backed, 2 direct, 4 other) and j sums the
    // remaining bytes.
    int i = 0;
    int j = 0;
    for (ByteBuffer localByteBuffer : localArrayList)
    {
      j += localByteBuffer.remaining();
      if (localByteBuffer.hasArray()) {
        i |= 0x1;
      } else if (localByteBuffer.isDirect()) {
        i |= 0x2;
      } else {
        i |= 0x4;
      }
    }
    // Only direct buffers can be decoded in place; everything else is read as a stream
    CodedInputStream localCodedInputStream;
    // The direct-buffer decoder is chosen only when every buffer was direct; any mix of kinds goes
    // to the stream decoder.
    if (i == 2) {
      localCodedInputStream = new IterableDirectByteBufferDecoder(localArrayList, j);
    } else {
      localCodedInputStream = new StreamDecoder(new IterableByteBufferInputStream(localArrayList));
    }
    return localCodedInputStream;
  }
  
  @Override
  public final ByteIterable v_2()
  {
    return new RopeByteIterator(this);
  }
  
  @Override
  public final void writeTo(ByteOutput paramByteOutput)
  {
    // Left before right keeps the output in byte order.
    left.writeTo(paramByteOutput);
    right.writeTo(paramByteOutput);
  }
  
  @Override
  public final int getTreeDepth()
  {
    return zzg;
  }
  
  @Override
  public final boolean isBalanced()
  {
    // Balanced means at least the table's minimum length for this depth; a depth-5 rope needs 8
    // bytes or more.
    return totalLength >= B(zzg);
  }
  
  @Override
  public final int size()
  {
    return totalLength;
  }
  
  @Override
  public final int partialHash(int paramInt1, int paramInt2, int paramInt3)
  {
    // paramInt1 is the running hash, paramInt2 the start offset and paramInt3 the byte count.
    int i = leftLength;
    if (paramInt2 + paramInt3 <= i) {
      return left.partialHash(paramInt1, paramInt2, paramInt3);
    }
    if (paramInt2 >= i) {
      return right.partialHash(paramInt1, paramInt2 - i, paramInt3);
    }
    // For a range crossing the split, i becomes the part taken from the left child, and that hash
    // seeds the right child; with leftLength 100, offset 90 and length 30, the left child hashes
    // 10 bytes and the right child 20 bytes from 0.
    i -= paramInt2;
    return right.partialHash(left.partialHash(paramInt1, paramInt2, i), 0, paramInt3 - i);
  }
  
  @Override
  public final int partialIsValidUtf8(int paramInt1, int paramInt2, int paramInt3)
  {
    int i = leftLength;
    if (paramInt2 + paramInt3 <= i) {
      return left.partialIsValidUtf8(paramInt1, paramInt2, paramInt3);
    }
    if (paramInt2 >= i) {
      return right.partialIsValidUtf8(paramInt1, paramInt2 - i, paramInt3);
    }
    // Same split as partialHash, carrying the left child's UTF-8 state into the right child.
    i -= paramInt2;
    return right.partialIsValidUtf8(left.partialIsValidUtf8(paramInt1, paramInt2, i), 0, paramInt3 - i);
  }
  
  @Override
  public final byte byteAt(int paramInt)
  {
    // Bounds are checked once here; internalByteAt then descends the tree without further checks.
    checkIndex(paramInt, totalLength);
    return internalByteAt(paramInt);
  }
  
  @Override
  public final byte internalByteAt(int paramInt)
  {
    // Indexes below leftLength go to the left child; the rest are shifted down by leftLength for
    // the right child.
    int i = leftLength;
    if (paramInt < i) {
      return left.internalByteAt(paramInt);
    }
    return right.internalByteAt(paramInt - i);
  }
  
  @Override
  public final Iterator<Byte> iterator()
  {
    return new RopeByteIterator(this);
  }
  
  /**
   * Copies paramInt3 bytes starting at source offset paramInt1 into paramArrayOfByte starting at
   * paramInt2.
   */
  @Override
  public final void j(int paramInt1, int paramInt2, int paramInt3, byte[] paramArrayOfByte)
  {
    int i = leftLength;
    if (paramInt1 + paramInt3 <= i)
    {
      left.j(paramInt1, paramInt2, paramInt3, paramArrayOfByte);
    }
    else if (paramInt1 >= i)
    {
      right.j(paramInt1 - i, paramInt2, paramInt3, paramArrayOfByte);
    }
    else
    {
      // paramInt1 is reused as the number of bytes taken from the left child; with leftLength 100,
      // offset 90 and count 30, 10 bytes come from left offset 90 and 20 from right offset 0,
      // written at target offset + 10.
      paramInt1 = i - paramInt1;
      left.j(i - paramInt1, paramInt2, paramInt1, paramArrayOfByte);
      right.j(0, paramInt2 + paramInt1, paramInt3 - paramInt1, paramArrayOfByte);
    }
  }
}
