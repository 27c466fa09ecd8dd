/*
 * String-valued Attribute that is compared and hashed by its value alone; EMPTY carries a null
 * value.
 */
package unnamed;

import java.util.Arrays;

public final class Tag implements Attribute {
    public static final Tag EMPTY = new Tag(null);

    public final String value;

    public Tag(String str) {
        this.value = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Tag)) {
            return false;
        }
        Tag other = (Tag) obj;
        return ParcelWriter.equal(this.value, other.value);
    }

    /**
     * Arrays.hashCode of one element gives 31 plus the value's hash, or 31 when the value is null.
     */
    @Override
    public final int hashCode() {
        Object[] objArr = {this.value};
        return Arrays.hashCode(objArr);
    }
}
