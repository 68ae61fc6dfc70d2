/*
 * Singleton that returns the API level reported by VersionInfo.getVersion().
 */
package sdk;

import Q.VersionInfo;

public final class SdkInfo {

  public static final SdkInfo INSTANCE = new SdkInfo();

  public int getApiLevel() {
    return VersionInfo.getVersion();
  }
}
