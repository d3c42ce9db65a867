package image.transcode;

import compare.ComparisonUtils;

import java.util.ArrayList;

/**
 * Lookups scan transcoders in list order and the first match wins, so insertion order sets
 * priority.
 */
public final class TranscoderRegistry {
  public final ArrayList<TranscoderEntry<?, ?>> transcoders = new ArrayList<>();

  /**
   * Returns a transcoder to perform the conversion described by the given Class combination.
   *
   * @param resourceClass The class being converted.
   * @param transcodedClass The class being converted to.
   * @param <Z> The type being converted from.
   * @param <R> The type being converted to.
   * @throws IllegalArgumentException If the given classes cannot be transcoded.
   */
  public synchronized <Z, R> ResourceTranscoder<Z, R> getTranscoder(Class<Z> resourceClass,
      Class<R> transcodedClass) {
    // the resource already is of the requested class, so no registered transcoder is needed
    if (transcodedClass.isAssignableFrom(resourceClass)) {
      // For example, Bitmap to Object takes this path without looking at the list.
      return (ResourceTranscoder<Z, R>) ComparisonUtils.identity;
    }
    for (TranscoderEntry<?, ?> entry : transcoders) {
      // An entry matches when its source is a supertype of the request and its target a subtype of
      // the wanted class. For example, Drawable to byte[] serves BitmapDrawable to byte[].
      if (entry.fromClass.isAssignableFrom(resourceClass)
          && transcodedClass.isAssignableFrom(entry.toClass)) {
        return (ResourceTranscoder<Z, R>) entry.transcoder;
      }
    }
    // Also reached when the list is empty.
    throw new IllegalArgumentException(
        "No transcoder registered to transcode from " + resourceClass + " to " + transcodedClass);
  }

  /**
   * Returns a list of classes the given class may be transcoded to.
   *
   * @param resourceClass The class to transcode from.
   * @param transcodedClass The class to transcode to.
   */
  public synchronized ArrayList getTranscodeClasses(Class resourceClass, Class transcodedClass) {
    ArrayList transcodeClasses = new ArrayList<>();
    // no transcoding needed when the resource class already is assignable to the target
    if (transcodedClass.isAssignableFrom(resourceClass)) {
      transcodeClasses.add(transcodedClass);
      return transcodeClasses;
    }
    for (TranscoderEntry<?, ?> entry : transcoders) {
      if (entry.fromClass.isAssignableFrom(resourceClass)
          && transcodedClass.isAssignableFrom(entry.toClass)
          && !transcodeClasses.contains(entry.toClass)) {
        transcodeClasses.add(entry.toClass);
      }
    }
    // May be empty. Unlike getTranscoder, no exception is thrown.
    return transcodeClasses;
  }

  public static final class TranscoderEntry<Z, R> {
    public final Class<Z> fromClass;
    public final Class<R> toClass;
    public final ResourceTranscoder<Z, R> transcoder;

    public TranscoderEntry(Class<Z> fromClass, Class<R> toClass, ResourceTranscoder<Z, R> transcoder) {
      this.fromClass = fromClass;
      this.toClass = toClass;
      this.transcoder = transcoder;
    }
  }
}
