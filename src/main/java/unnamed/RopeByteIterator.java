/*
 * Walks the bytes of a RopeByteString by taking its leaf pieces one at a time from a PieceIterator
 * and reading each through a LiteralByteIterator. currentPiece is null once no pieces remain,
 * which is all that hasNext checks.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class RopeByteIterator
        extends UnmodifiableIterator
{

    public UnmodifiableIterator currentPiece;
    public final PieceIterator pieceIterator;

    public RopeByteIterator(RopeByteString rope)
    {
        super(2);
        pieceIterator = new PieceIterator(rope);
        currentPiece = fetchNextPiece();
    }

    @Override
    public final byte nextByte()
    {
        if(currentPiece == null)
        {
            throw new NoSuchElementException();
        }
        byte byte0 = currentPiece.nextByte();
        // Moves on as soon as a piece's last byte is read, so a finished piece is dropped at once.
        if(!currentPiece.hasNext())
        {
            currentPiece = fetchNextPiece();
        }
        return byte0;
    }

    public final LiteralByteIterator fetchNextPiece()
    {
        PieceIterator pieceiterator = pieceIterator;
        if(pieceiterator.hasNext())
        {
            LiteralByteString piece = pieceiterator.nextPiece();
            return new LiteralByteIterator(piece);
        } else
        {
            return null;
        }
    }

    @Override
    public final boolean hasNext()
    {
        return currentPiece != null;
    }
}
