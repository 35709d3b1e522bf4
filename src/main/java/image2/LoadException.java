package image2;

/**
 * Describes a failure that occurred during loading.
 */
public class LoadException
{
	/**
	 * Choice enum specifying the kind of error that occurred during loading.
	 */
	public enum ErrorType2
	{
		IO_ERROR,
		DECODING_ERROR,
		NETWORK_DENIED,
		OUT_OF_MEMORY,
		UNKNOWN
	}

	public LoadException(ErrorType2 type, Throwable cause)
	{
	}
}
