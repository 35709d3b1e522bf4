package app.bitset;

import java.util.Arrays;

/**
 * A growable array of bits.
 */
public final class BitVector implements Cloneable {

    /**
     * Bit i is stored in words[i / 32] at bit position i & 31, lowest bit first within each word.
     */
    private int[] words;
    private int size;

    public BitVector() {
        size = 0;
        words = new int[1];
    }
    
    /**
     * Grows the backing array so that it can hold at least the given number of bits.
     */
    private void ensureCapacity(int size) {
        // words.length << 5 is the current capacity in bits. Growth is to exactly the requested
        // bits rounded up to whole words, not doubling.
        if (size > words.length << 5) {
            int[] newBits = allocateWords(size);
            System.arraycopy(words, 0, newBits, 0, words.length);
            words = newBits;
        }
    }
    
    private static int[] allocateWords(int size) {
        // Rounds up to whole 32-bit words, so 70 bits give (70 + 31) / 32 = 3 words.
        return new int[(size + 31) / 32];
    }
    
    /**
     * Appends one bit to the bit vector.
     */
    public void appendBit(boolean bit) {
        ensureCapacity(size + 1);
        if (bit) {
            words[size / 32] |= 1 << (size & 0x1F);
        }

        size++;
    }

    /**
     * Appends the bits from the provided vector into this vector.
     */
    public void appendBitVector(BitVector other) {
        // The size is read before appending, so appending a vector to itself copies only its
        // original bits.
        int otherSize = other.size;
        // Room is reserved once, so the appendBit calls below never reallocate.
        ensureCapacity(size + otherSize);
        for (int i = 0; i < otherSize; i++) {
            appendBit(other.getBit(i));
        }
    }

    /**
     * Appends the least-significant bits, from most-significant to least-significant.
     */
    public void appendBits(int value, int numBits) {
        if (numBits < 0 || numBits > 32) {
            throw new IllegalArgumentException("Num bits must be between 0 and 32");
        }
        ensureCapacity(size + numBits);
        // Takes the highest of the low numBits first, so value 0b101 with numBits 3 appends 1, 0,
        // 1.
        for (int numBitsLeft = numBits; numBitsLeft > 0; numBitsLeft--) {
            appendBit(((value >> (numBitsLeft - 1)) & 0x01) == 1);
        }
    }

    /**
     * Creates a copy
     */
    @Override
    public BitVector clone() {
        return new BitVector(words.clone(), size);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BitVector)) {
            return false;
        }
        BitVector other = (BitVector) o;
        return size == other.size && Arrays.equals(words, other.words);
    }

    @Override
    public int hashCode() {
        return 31 * size + java.util.Arrays.hashCode(words);
    }

    /**
     * Returns true if the i-th bit is set.
     */
    public boolean getBit(int i) {
        return (words[i / 32] & (1 << (i & 0x1F))) != 0;
    }
    
    public int getSize() {
        return size;
    }
    
    public int getByteSize() {
        // Rounds up to whole bytes, so 9 bits need 2 bytes.
        return (size + 7) / 8;
    }
    
    /**
     * @param bitOffset first bit to start writing
     * @param array array to write into. Bits are packed into each byte most-significant bit first.
     * @param offset position in array to start writing
     * @param numBytes how many bytes to write
     */
    public void copyToBytes(int bitOffset, byte[] array, int offset, int numBytes) {
        // Each output byte takes the next 8 bits, with the first going into bit 7. Bits
        // 1,0,0,0,0,0,0,1 give 0x81.
        for (int i = 0; i < numBytes; i++) {
            int theByte = 0;
            for (int j = 0; j < 8; j++) {
                if (getBit(bitOffset)) {
                    theByte |= 1 << (7 - j);
                }
                bitOffset++;
            }
            array[offset + i] = (byte) theByte;
        }
    }
    
    public void xorWith(BitVector other) {
        if (size != other.size) {
            throw new IllegalArgumentException("Sizes don't match");
        }
        for (int i = 0; i < words.length; i++) {
            // The last word could be incomplete but there is no problem
            // since 0 XOR 0 == 0.
            words[i] ^= other.words[i];
        }    
    }
    
    @Override
    public String toString() {
        StringBuilder result = new StringBuilder(size);
        for (int i = 0; i < size; i++) {
            // A space comes before every group of 8 bits, including the first, so output starts
            // with a space.
            if ((i & 0x07) == 0) {
                result.append(' ');
            }
            result.append(getBit(i) ? 'X' : '.');
        }
        return result.toString();
    }

    /**
     * The array is kept as given; clone passes in a fresh copy.
     */
    BitVector(int[] words, int size) {
        this.words = words;
        this.size = size;
    }

}
