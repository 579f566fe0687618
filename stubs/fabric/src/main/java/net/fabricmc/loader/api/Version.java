// Stand-in for Fabric Loader's Version: only the version as written.
package net.fabricmc.loader.api;

public interface Version {
  String getFriendlyString();
}
