/*
 * Pairs a Glide key with an int version, so both equality and the disk cache digest change when
 * the version does.
 */
package cachekey;

import com.bumptech.glide.load.Key;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import com.bumptech.glide.util.Util;

/**
 * A {@link Key} that wraps a source Key and adds an integer version.
 */
public final class VersionedKey implements Key {
  public final Key key;
  public final int version;

  public VersionedKey(int version, Key key) {
    this.version = version;
    this.key = key;
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    key.updateDiskCacheKey(messageDigest);
    // The version is appended after the inner key's bytes as four big-endian bytes. Version 3 adds
    // 00 00 00 03, so the same key at versions 3 and 4 digests differently.
    messageDigest.update(ByteBuffer.allocate(4).putInt(version).array());
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof VersionedKey) {
      VersionedKey other = (VersionedKey) o;
      return version == other.version && key.equals(other.key);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return Util.hashCode(key, version);
  }
}
