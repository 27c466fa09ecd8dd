/*
 * A list of strings whose backing entries may be String, ByteString or byte[] values. get decodes
 * an entry as UTF-8 and, when the bytes pass a check, writes the decoded String back into its slot
 * so later reads skip decoding. Every method that changes the list calls ensureMutable first and
 * then raises modCount; set leaves modCount alone because the size does not change. The
 * no-argument form is frozen and empty, while the sized and ArrayList forms are mutable.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

public final class LazyStringArrayList extends AbstractProtoList
        implements RandomAccess, LazyStringList
{
    static {
        new LazyStringArrayList();
    }

    /**
     * Holds a mix of String, ByteString and byte[] entries; getRaw returns them undecoded.
     */
    public final List list;

    /**
     * Frozen empty list: super(false) marks it immutable, so any change fails in ensureMutable.
     */
    public LazyStringArrayList()
    {
        super(false);
        list = Collections.emptyList();
    }

    public LazyStringArrayList(int i)
    {
        super(true);
        list = new ArrayList(i);
    }

    /**
     * Takes the given ArrayList as the backing list without copying it, so changes made through
     * either reference show in both.
     */
    public LazyStringArrayList(ArrayList arraylist)
    {
        super(true);
        list = arraylist;
    }

    @Override
    public final Object getRaw(int i)
    {
        return list.get(i);
    }

    @Override
    public final void addByteString(ByteString bytestring)
    {
        ensureMutable();
        list.add(bytestring);
        modCount++;
    }

    @Override
    public final ProtoFieldList mutableCopyWithCapacity(int i)
    {
        // The requested capacity must hold every current entry; asking for 3 when size is 5 throws
        // IllegalArgumentException.
        if(i < size())
        {
            throw new IllegalArgumentException();
        }
        ArrayList arraylist = new ArrayList(i);
        // Copies the raw entries, so undecoded ByteString or byte[] values stay undecoded in the
        // copy.
        arraylist.addAll(list);
        return new LazyStringArrayList(arraylist);
    }

    @Override
    public final void add(int i, Object obj)
    {
        String s = (String)obj;
        ensureMutable();
        list.add(i, s);
        modCount++;
    }

    @Override
    public final boolean addAll(int i, Collection collection)
    {
        ensureMutable();
        Collection collection1 = collection;
        // Lazy sources are read through asUnmodifiableList, which for this class yields raw
        // entries, so they are added without being decoded through get.
        if(collection instanceof LazyStringList)
        {
            collection1 = ((LazyStringList)collection).asUnmodifiableList();
        }
        boolean flag = list.addAll(i, (Collection)collection1);
        modCount++;
        return flag;
    }

    @Override
    public final boolean addAll(Collection collection)
    {
        return addAll(size(), collection);
    }

    @Override
    public final LazyStringList getUnmodifiableView()
    {
        // A frozen list cannot change, so it serves as its own view; a mutable one is wrapped so
        // that callers cannot change it.
        if(isMutable)
        {
            return new UnmodifiableLazyStringList(this);
        } else
        {
            return this;
        }
    }

    @Override
    public final void clear()
    {
        ensureMutable();
        list.clear();
        modCount++;
    }

    @Override
    public final String get(int i)
    {
        List list1 = list;
        Object obj = list1.get(i);
        if(obj instanceof String)
        {
            return (String)obj;
        }
        if(obj instanceof ByteString)
        {
            ByteString bytestring = (ByteString)obj;
            Charset charset = Internal.UTF_8;
            String s;
            // An empty ByteString decodes straight to the empty string without calling toString.
            if(bytestring.size() == 0)
            {
                s = "";
            } else
            {
                s = bytestring.toString(charset);
            }
            // Cache the decoded form only when the bytes are valid UTF-8
            if(bytestring.isValidUtf8())
            {
                list1.set(i, s);
            }
            return s;
        }
        // Any other entry is cast to byte[] and decoded; an entry of another type makes the cast
        // throw ClassCastException.
        byte bytes[] = (byte[])obj;
        obj = new String(bytes, Internal.UTF_8);
        KeyTemplateSpec processor = Utf8.processor;
        int length = bytes.length;
        Utf8.processor.getClass();
        // The decoded String replaces the array only when KeyTemplateSpec.partialHash over all the
        // bytes, starting from state 0, returns 0; otherwise the array stays and is decoded again
        // on every get.
        if(KeyTemplateSpec.partialHash(0, 0, length, bytes) == 0)
        {
            list1.set(i, obj);
        }
        return ((String) (obj));
    }

    @Override
    public final List asUnmodifiableList()
    {
        return Collections.unmodifiableList(list);
    }

    @Override
    public final Object remove(int i)
    {
        // The removed entry is decoded only for the return value and nothing is cached, since it
        // has already left the list.
        ensureMutable();
        Object obj = list.remove(i);
        modCount++;
        if(obj instanceof String)
        {
            return (String)obj;
        }
        if(obj instanceof ByteString)
        {
            ByteString bytestring = (ByteString)obj;
            Charset charset = Internal.UTF_8;
            String s;
            if(bytestring.size() == 0)
            {
                s = "";
            } else
            {
                s = bytestring.toString(charset);
            }
            return s;
        } else
        {
            return new String((byte[])obj, Internal.UTF_8);
        }
    }

    @Override
    public final Object set(int i, Object obj)
    {
        String s = (String)obj;
        ensureMutable();
        obj = list.set(i, s);
        if(obj instanceof String)
        {
            return (String)obj;
        }
        if(obj instanceof ByteString)
        {
            ByteString bytestring = (ByteString)obj;
            Charset charset = Internal.UTF_8;
            if(bytestring.size() == 0)
            {
                return "";
            } else
            {
                return bytestring.toString(charset);
            }
        } else
        {
            return new String((byte[])obj, Internal.UTF_8);
        }
    }

    @Override
    public final int size()
    {
        return list.size();
    }
}
