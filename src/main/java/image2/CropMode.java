package image2;

import android.widget.ImageView;

public enum CropMode
{
	/**
	 * The image is fitted inside the target view.
	 */
	FIT_INSIDE,

	/**
	 * The image fills the target view and may be cropped.
	 */
	CROP;

	/**
	 * Maps a ScaleType of {@link ImageView} to a {@link CropMode}.
	 */
	public static CropMode fromImageView(ImageView imageView)
	{
		switch (imageView.getScaleType())
		{
			case FIT_CENTER:
			case FIT_XY:
			case FIT_START:
			case FIT_END:
			case CENTER_INSIDE:
				return FIT_INSIDE;
			default:
				return CROP;
		}
	}
}
