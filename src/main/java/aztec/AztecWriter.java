/*
 * Turns a string into a scaled Aztec barcode bitmap using ZXing. encode reads optional hints for
 * charset, error-correction percent and layer count. encodeAztec checks the format, converts the
 * text to bytes and runs the ZXing encoder. renderBitMatrix then enlarges the symbol by a
 * whole-number factor and centres it in the requested size.
 */
package aztec;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;

import java.nio.charset.Charset;
import java.util.Map;

import com.google.zxing.aztec.encoder.AztecCode;
import com.google.zxing.aztec.encoder.Encoder;

import com.google.zxing.common.BitMatrix;

public final class AztecWriter implements Writer {

	/**
	 * Characters outside this charset are replaced when the text is turned into bytes, so wider
	 * text needs a CHARACTER_SET hint.
	 */
	private static final Charset DEFAULT_CHARSET = Charset.forName("ISO-8859-1");

	private static BitMatrix encodeAztec(String contents,
			BarcodeFormat format,
			int width,
			int height,
			Charset charset,
			int eccPercent,
			int layers) {
		if (format != BarcodeFormat.AZTEC) {
			throw new IllegalArgumentException("Can only encode AZTEC, but got " + format);
		}

		byte[] bytes = contents.getBytes(charset);

		AztecCode aztec = Encoder.encode(bytes, eccPercent, layers);

		return renderBitMatrix(aztec, width, height);

	}

	private static BitMatrix renderBitMatrix(AztecCode aztec, int width, int height) {
		BitMatrix originalMatrix = aztec.getMatrix();
		if (originalMatrix == null) {
			throw new IllegalStateException();
		}
		int originalWidth = originalMatrix.getWidth();
		int originalHeight = originalMatrix.getHeight();
		// A requested size smaller than the symbol is raised to the symbol's own size, so the
		// output never crops it; asking 10x10 for a 15x15 symbol gives 15x15 at scale 1.
		int finalWidth = Math.max(width, originalWidth);
		int finalHeight = Math.max(height, originalHeight);
		// Largest whole-number scale that fits the symbol into the output size
		int scale = Math.min(finalWidth / originalWidth, finalHeight / originalHeight);
		// Leftover pixels are split evenly as margin: a 15x15 symbol in 100x80 gets scale
		// min(6,5)=5, a 75x75 drawing, left padding 12 and top padding 2.
		int leftPadding = (finalWidth - originalWidth * scale) / 2;
		int topPadding = (finalHeight - originalHeight * scale) / 2;

		BitMatrix newMatrix = new BitMatrix(finalWidth, finalHeight);

		for (int i = 0, outputY = topPadding; i < originalHeight; i++, outputY += scale) {
			for (int j = 0, outputX = leftPadding; j < originalWidth; j++, outputX += scale) {
				if (originalMatrix.get(j, i)) {
					// Each dark module becomes a filled scale-by-scale square; light modules stay
					// unset, so the background is the matrix's default.
					newMatrix.setRegion(outputX, outputY, scale, scale);
				}
			}
		}

		return newMatrix;
	}

	@Override
	public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) {
		return encode(contents, format, width, height, null);
	}

	@Override
	public BitMatrix encode(String contents,
			BarcodeFormat format,
			int width,
			int height,
			Map<EncodeHintType, ?> hints) {
		// A layers value of 0 lets the encoder pick the smallest symbol that fits. Hint values are
		// read through toString, so either numbers or numeric strings work, and non-numeric text
		// throws NumberFormatException.
		int eccPercent = 33;
		int layers = 0;
		Charset charset = DEFAULT_CHARSET;
		if (hints != null) {
			if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
				charset = Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString());
			}
			if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
				eccPercent = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
			}
			if (hints.containsKey(EncodeHintType.AZTEC_LAYERS)) {
				layers = Integer.parseInt(hints.get(EncodeHintType.AZTEC_LAYERS).toString());
			}
		}
		return encodeAztec(contents, format, width, height, charset, eccPercent, layers);
	}
}
