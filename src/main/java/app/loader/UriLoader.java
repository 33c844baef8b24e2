package app.loader;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.AssetFileDescriptorLocalUriFetcher;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.FileDescriptorLocalUriFetcher;
import com.bumptech.glide.load.data.StreamLocalUriFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

import androidx.annotation.NonNull;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * A wrapper for opening a {@link android.os.ParcelFileDescriptor}, an {@link
 * android.content.res.AssetFileDescriptor} or an {@link java.io.InputStream} for a local
 * {@link android.net.Uri}-based resource.
 *
 * @param <Data> The type of data that can be obtained for {@link Uri}s using the data fetcher.
 */
public class UriLoader<Data> implements ModelLoader<Uri, Data> {
  /**
   * Only the file, android.resource and content schemes match. handles() returns false for every
   * other scheme, including http, https and a null scheme.
   */
  public static final Set<String> SUPPORTED_SCHEMES =
      Collections.unmodifiableSet(
          new HashSet(Arrays.asList(ContentResolver.SCHEME_FILE, ContentResolver.SCHEME_ANDROID_RESOURCE,
              ContentResolver.SCHEME_CONTENT)));

  public final DataFactory<Data> uriLoader;

  public UriLoader(DataFactory<Data> uriLoader) {
    this.uriLoader = uriLoader;
  }

  /**
   * The key depends only on the Uri. Width, height and options are ignored, so every size
   * requested for one Uri gets the same key.
   */
  @Override public LoadData<Data> buildLoadData(@NonNull Uri uri,int width, int height,@NonNull Options options) {
    return new LoadData<Data>(new ObjectKey(uri), uriLoader.createFetcher(uri));
  }

  @Override public boolean handles(@NonNull Uri uri) {
    return SUPPORTED_SCHEMES.contains(uri.getScheme());
  }

  /**
   * An interface for fetching data for local Uris.
   *
   * @param <Data> The data type that will be returned (for example an {@link
   *               java.io.InputStream} or an {@link android.os.ParcelFileDescriptor}).
   */
  public interface DataFactory<Data> {
    /**
     * Each call builds a new fetcher for the given Uri. The factories below never reuse one.
     */
    DataFetcher<Data> createFetcher(Uri uri);
  }

  /**
   * Uses a {@link ContentResolver} to obtain an {@link android.os.ParcelFileDescriptor} for a
   * {@link android.net.Uri}.
   */
  public static class ParcelFactory implements ModelLoaderFactory<Uri, ParcelFileDescriptor>,
      DataFactory<ParcelFileDescriptor> {
    public final ContentResolver resolver;

    public ParcelFactory(ContentResolver contentResolver) {
      this.resolver = contentResolver;
    }

    @Override public DataFetcher<ParcelFileDescriptor> createFetcher(Uri uri) {
      return new FileDescriptorLocalUriFetcher(resolver, uri);
    }

    /**
     * The registry is not used. This factory is itself the DataFactory, so the loader and its
     * fetchers share this one ContentResolver.
     */
    @NonNull @Override public ModelLoader<Uri, ParcelFileDescriptor> build(
        MultiModelLoaderFactory multiFactory) {
      return new UriLoader<ParcelFileDescriptor>(this);
    }

    /**
     * Nothing to release, since the factory holds only the resolver reference.
     */
    @Override public void teardown() {
      // Do nothing
    }
  }

  /**
   * Uses a {@link ContentResolver} to obtain an {@link InputStream} for a {@link android.net.Uri}
   */
  public static class StreamFactory implements ModelLoaderFactory<Uri, InputStream>,
      DataFactory<InputStream> {
    public final ContentResolver resolver;

    public StreamFactory(ContentResolver resolver) {
      this.resolver = resolver;
    }

    @Override public DataFetcher<InputStream> createFetcher(Uri uri) {
      return new StreamLocalUriFetcher(resolver, uri);
    }

    /**
     * Like ParcelFactory, the registry is ignored and this factory supplies the fetchers itself.
     */
    @NonNull @Override public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
      return new UriLoader<InputStream>(this);
    }

    @Override public void teardown() {

    }
  }

  public static final class AssetFactory
      implements ModelLoaderFactory<Uri, AssetFileDescriptor>, DataFactory<AssetFileDescriptor> {
    public final ContentResolver resolver;

    public AssetFactory(ContentResolver resolver) {
      this.resolver = resolver;
    }

    @Override public DataFetcher<AssetFileDescriptor> createFetcher(Uri uri) {
      return new AssetFileDescriptorLocalUriFetcher(resolver, uri);
    }

    @Override
    public ModelLoader<Uri, AssetFileDescriptor> build(MultiModelLoaderFactory multiFactory) {
      return new UriLoader<>(this);
    }

    @Override public void teardown() {
      // Do nothing
    }
  }


}
