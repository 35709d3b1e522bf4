package app.qrcode2;

/**
 * The four error correction levels, each with its bits.
 */
public enum ErrorCorrectionLevel {

	/**
	 * The bit values don't follow declaration order, so use getBits(), never ordinal().
	 */
	L(0x01),
	M(0x00),
	Q(0x03),
	H(0x02);

	private final int bits;

	ErrorCorrectionLevel(int bits) {
		this.bits = bits;
	}

	/**
	 * @return the bits of this level
	 */
	public int getBits() {
		return bits;
	}
}
