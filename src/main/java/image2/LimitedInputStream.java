package image2;

import java.io.IOException;
import java.io.InputStream;

/**
 * An {@link InputStream} that delegates to {@code wrapped} and reports {@code limit} as the number
 * of available bytes.
 */
public class LimitedInputStream extends InputStream
{
	private final InputStream wrapped;
	private final int limit;

	public LimitedInputStream(InputStream wrapped, int limit)
	{
		this.wrapped = wrapped;
		this.limit = limit;
	}

	@Override
	public int read() throws IOException
	{
		return wrapped.read();
	}

	@Override
	public void reset() throws IOException
	{
		wrapped.reset();
	}

	@Override
	public long skip(long byteCount) throws IOException
	{
		return wrapped.skip(byteCount);
	}

	@Override
	public int read(byte[] buffer) throws IOException
	{
		return wrapped.read(buffer);
	}

	@Override
	public int read(byte[] buffer, int offset, int byteCount) throws IOException
	{
		return wrapped.read(buffer, offset, byteCount);
	}

	@Override
	public void mark(int readLimit)
	{
		wrapped.mark(readLimit);
	}

	@Override
	public boolean markSupported()
	{
		return wrapped.markSupported();
	}

	@Override
	public int available()
	{
		// Always reports the fixed limit, not the wrapped stream's estimate.
		return limit;
	}

	@Override
	public void close() throws IOException
	{
		wrapped.close();
	}
}
