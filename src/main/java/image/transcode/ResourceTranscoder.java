package image.transcode;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

/**
 * Transcodes from an intermediate resource to the final transcoded resource type.
 *
 * @param <Z> The type of the resource being converted.
 * @param <R> The type of the resource produced.
 */
public interface ResourceTranscoder<Z, R> {
  /**
   * Transcodes the given resource of type Z to a resource of type R.
   *
   * @param toTranscode The resource to transcode.
   * @param options The options for this conversion.
   */
  Resource<R> transcode(Resource<Z> toTranscode, Options options);
}
