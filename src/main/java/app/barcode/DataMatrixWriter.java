/*
 * Turns text into a Data Matrix symbol in four stages run by encode: it encodes the contents into
 * codewords, looks up a symbol size that fits them, appends error-correction codewords and places
 * the bits into the data area. encodeMatrix then wraps each data region in its solid and
 * alternating edge modules, and toBitMatrix copies the result into the returned BitMatrix. The
 * output always has the chosen symbol's size; the width and height arguments are only checked for
 * being non-negative.
 */
package app.barcode;

import java.util.Map;

import com.google.zxing.common.BitMatrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Dimension;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;

import com.google.zxing.qrcode.encoder.ByteMatrix;

import com.google.zxing.datamatrix.encoder.DefaultPlacement;
import com.google.zxing.datamatrix.encoder.ErrorCorrection;
import com.google.zxing.datamatrix.encoder.HighLevelEncoder;
import com.google.zxing.datamatrix.encoder.SymbolInfo;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;

/**
 * This object renders a Data Matrix code as a BitMatrix.
 *
 */
public final class DataMatrixWriter implements Writer {

  /**
   * Walks the data area row by row and writes each module into the full symbol. Around each region
   * it adds an alternating row before the first row, a solid row after the last, a solid module
   * before the first column and an alternating module after the last. matrixX and matrixY advance
   * apart from x and y because of these added modules. Example: one 8x8 region in a 10x10 symbol
   * gives row 0 alternating and rows 1 to 8 each as a dark module, eight data bits, then a module
   * dark only when y is even. Row 9 is solid.
   */
  private static BitMatrix encodeMatrix(DefaultPlacement placement, SymbolInfo symbolInfo) {
    int matrixWidth = symbolInfo.getSymbolDataWidth();
    int matrixHeight = symbolInfo.getSymbolDataHeight();

    ByteMatrix matrix = new ByteMatrix(symbolInfo.getSymbolWidth(), symbolInfo.getSymbolHeight());

    int matrixY = 0;

    for (int y = 0; y < matrixHeight; y++) {
      // Fill the top edge with alternate 0 / 1
      int matrixX;
      if ((y % symbolInfo.matrixHeight) == 0) {
        matrixX = 0;
        for (int x = 0; x < symbolInfo.getSymbolWidth(); x++) {
          matrix.set(matrixX, matrixY, (x % 2) == 0);
          matrixX++;
        }
        matrixY++;
      }
      matrixX = 0;
      for (int x = 0; x < matrixWidth; x++) {
        // Fill the left edge with full 1
        if ((x % symbolInfo.matrixWidth) == 0) {
          matrix.set(matrixX, matrixY, true);
          matrixX++;
        }
        matrix.set(matrixX, matrixY, placement.getBit(x, y));
        matrixX++;
        // Fill the right edge with alternate 0 / 1
        if ((x % symbolInfo.matrixWidth) == (symbolInfo.matrixWidth - 1)) {
          matrix.set(matrixX, matrixY, (y % 2) == 0);
          matrixX++;
        }
      }
      matrixY++;
      // Fill the bottom edge with full 1
      if ((y % symbolInfo.matrixHeight) == (symbolInfo.matrixHeight - 1)) {
        matrixX = 0;
        for (int x = 0; x < symbolInfo.getSymbolWidth(); x++) {
          matrix.set(matrixX, matrixY, true);
          matrixX++;
        }
        matrixY++;
      }
    }

    return toBitMatrix(matrix);
  }

  /**
   * Copies cells equal to 1 as set bits; every other cell, including any never written, stays
   * clear.
   */
  private static BitMatrix toBitMatrix(ByteMatrix input) {
    int width = input.getWidth();
    int height = input.getHeight();
    BitMatrix output = new BitMatrix(width, height);
    output.clear();
    for (int x = 0; x < width; ++x) {
      for (int y = 0; y < height; ++y) {
        if (input.get(x, y) == 1) {
          output.set(x, y);
        }
      }
    }
    return output;
  }

  @Override
  public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) {
    return encode(contents, format, width, height, null);
  }

  @Override
  public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) {

    // A null contents throws NullPointerException here rather than this message.
    if (contents.isEmpty()) {
      throw new IllegalArgumentException("Found empty contents");
    }

    if (format != BarcodeFormat.DATA_MATRIX) {
      throw new IllegalArgumentException("Can only encode DATA_MATRIX, but got " + format);
    }

    if (width < 0 || height < 0) {
      throw new IllegalArgumentException("Requested dimensions are too small: " + width + 'x' +
          height);
    }

    SymbolShapeHint shape = SymbolShapeHint.FORCE_NONE;
    Dimension minSize = null;
    Dimension maxSize = null;
    // Each hint is cast directly, so a value of the wrong type raises ClassCastException. Absent
    // hints keep the defaults of no shape constraint and no size bounds.
    if (hints != null) {
      SymbolShapeHint requestedShape = (SymbolShapeHint) hints.get(EncodeHintType.DATA_MATRIX_SHAPE);
      if (requestedShape != null) {
        shape = requestedShape;
      }
      Dimension requestedMinSize = (Dimension) hints.get(EncodeHintType.MIN_SIZE);
      if (requestedMinSize != null) {
        minSize = requestedMinSize;
      }
      Dimension requestedMaxSize = (Dimension) hints.get(EncodeHintType.MAX_SIZE);
      if (requestedMaxSize != null) {
        maxSize = requestedMaxSize;
      }
    }

    //1. step: Data encodation
    String encoded = HighLevelEncoder.encodeHighLevel(contents, shape, minSize, maxSize);

    // The final true makes lookup throw instead of returning null when no symbol holds the encoded
    // length within the shape and size limits.
    SymbolInfo symbolInfo = SymbolInfo.lookup(encoded.length(), shape, minSize, maxSize, true);

    //2. step: ECC generation
    String codewords = ErrorCorrection.encodeECC200(encoded, symbolInfo);

    //3. step: Module placement in Matrix

    DefaultPlacement placement = new DefaultPlacement(codewords,
        symbolInfo.getSymbolDataWidth(),
        symbolInfo.getSymbolDataHeight());
    // place() must run before encodeMatrix reads bits from the placement.
    placement.place();

    // 4. step: low-level encoding
    return encodeMatrix(placement, symbolInfo);
  }

}
