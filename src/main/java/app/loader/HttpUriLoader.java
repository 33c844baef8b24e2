package app.loader;

import android.net.Uri;

import com.bumptech.glide.load.Options;

import androidx.annotation.NonNull;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * A simple model loader for translating Uri models for loading http and https images into {@link
 * UrlModel} using a wrapped {@link ModelLoader} for handling {@link UrlModel} models.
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

  public final ModelLoader<UrlModel, Data> urlLoader;

  public HttpUriLoader(ModelLoader<UrlModel, Data> concreteLoader) {
    this.urlLoader = concreteLoader;
  }

  @Override
  public LoadData<Data> buildLoadData(@NonNull Uri uri,int width,int height,@NonNull Options options) {
    // The Uri is turned back into its string form. The wrapped UrlModel loader does all the work,
    // and width, height and options pass through unchanged.
    UrlModel url = new UrlModel(uri.toString());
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
    public ModelLoader<Uri, InputStream> buildLoader(ModelLoaderRegistry multiFactory) {
      // The registry supplies the UrlModel-to-InputStream loader, so no http handling lives in
      // this class.
      return new HttpUriLoader<>(
          multiFactory.build(UrlModel.class, InputStream.class)
      );
    }

    @Override
    public void teardown() {
      // Do nothing.
    }
  }
}
