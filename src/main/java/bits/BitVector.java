/*
 * Stores a growable sequence of bits packed into int words, with bit i at position (i & 31) of
 * word i / 32, so each word fills from its lowest bit. appendBit and appendBits grow the backing
 * array through ensureCapacity before writing, then advance size. getBit reads a position back,
 * and toString prints the bits in groups of eight.
 */
package bits;

import java.util.Arrays;

public final class BitVector implements Cloneable {
    public int size;
    public int[] words;

    public BitVector() {
        this.size = 0;
        this.words = new int[1];
    }

    public final void appendBit(boolean bit) {
        ensureCapacity(this.size + 1);
        if (bit) {
            int[] words = this.words;
            int index = this.size;
            int wordIndex = index / 32;
            // Only 1 bits are written, and a 0 bit keeps the word's existing value. For index 33,
            // this ORs 1 << 1 into word 1.
            words[wordIndex] = (1 << (index & 31)) | words[wordIndex];
        }
        this.size++;
    }

    // Appends the lowest numBits bits of value, most significant bit first.
    public final void appendBits(int value, int numBits) {
        if (numBits < 0 || numBits > 32) {
            throw new IllegalArgumentException("Num bits must be between 0 and 32");
        }
        ensureCapacity(this.size + numBits);
        while (numBits > 0) {
            // Shifting by numBits - 1 first emits the highest requested bit, so value 5 with
            // numBits 3 appends 1, 0, 1.
            appendBit(((value >> (numBits - 1)) & 1) == 1);
            numBits--;
        }
    }

    @Override
    public final Object clone() {
        return new BitVector((int[]) this.words.clone(), this.size);
    }

    public final void ensureCapacity(int capacity) {
        int[] words = this.words;
        if (capacity > words.length << 5) {
            // Rounds the bit count up to whole words, so capacity 33 gives 2 words; the copy keeps
            // the bits already stored.
            int[] grown = new int[(capacity + 31) / 32];
            System.arraycopy(words, 0, grown, 0, words.length);
            this.words = grown;
        }
    }

    public final boolean getBit(int index) {
        return (this.words[index / 32] & (1 << (index & 31))) != 0;
    }

    @Override
    public final boolean equals(Object object) {
        if (!(object instanceof BitVector)) {
            return false;
        }
        BitVector other = (BitVector) object;
        // Compares entire word arrays, including any bits beyond size.
        return this.size == other.size && Arrays.equals(this.words, other.words);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.words) + (this.size * 31);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder((this.size / 8) + 1 + this.size);
        for (int i = 0; i < this.size; i++) {
            // A space precedes each group of eight, so the output starts with a space.
            if ((i & 7) == 0) {
                builder.append(' ');
            }
            builder.append(getBit(i) ? 'X' : '.');
        }
        return builder.toString();
    }

    public BitVector(int[] words, int size) {
        this.words = words;
        this.size = size;
    }
}
