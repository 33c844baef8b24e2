package app.loader;

import android.net.Uri;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import androidx.annotation.NonNull;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * A simple model loader for translating Uri models for loading http and https images into {@link
 * GlideUrl} using a wrapped {@link ModelLoader} for handling {@link GlideUrl} models.
 *
 * @param <Data> The type of data that the wrapped loader will obtain (for example,
 *               {@link InputStream}).
 */
public class HttpUriLoader<Data> implements ModelLoader<Uri, Data> {

  /**
   * Matching compares the scheme string exactly as Uri.getScheme() returns it, so only these
   * lowercase spellings are accepted.
   */
  public static final Set<String> SCHEMES = Collections.unmodifiableSet(
      new HashSet<String>(Arrays.asList("http", "https"))
  );

  public final ModelLoader<GlideUrl, Data> urlLoader;

  public HttpUriLoader(ModelLoader<GlideUrl, Data> concreteLoader) {
    this.urlLoader = concreteLoader;
  }

  @Override
  public LoadData<Data> buildLoadData(@NonNull Uri uri,int width,int height,@NonNull Options options) {
    // The Uri is turned back into its string form. The wrapped GlideUrl loader does all the work,
    // and width, height and options pass through unchanged.
    GlideUrl url = new GlideUrl(uri.toString());
    return urlLoader.buildLoadData(url, width,height,options);
  }

  @Override
  public boolean handles(@NonNull Uri uri) {
    return SCHEMES.contains(uri.getScheme());
  }

  /**
   * Factory for loading {@link InputStream}s from http/https {@link Uri}s.
   */
  public static class HttpFactory implements ModelLoaderFactory<Uri, InputStream> {

    @NonNull
    @Override
    public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
      // The registry supplies the GlideUrl-to-InputStream loader, so no http handling lives in
      // this class.
      return new HttpUriLoader<>(
          multiFactory.build(GlideUrl.class, InputStream.class)
      );
    }

    @Override
    public void teardown() {
      // Do nothing.
    }
  }
}
